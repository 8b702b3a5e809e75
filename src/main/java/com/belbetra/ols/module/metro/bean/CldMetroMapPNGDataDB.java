/*
 * Row type for a stored metro map image. Each public field is mapped to a column of the same name.
 * The string id is the primary key and is set by the caller, since it does not auto-increment. The
 * other columns hold the city id, the raw PNG bytes, a directory, a file name and a check number.
 */
package com.belbetra.ols.module.metro.bean;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;

public class CldMetroMapPNGDataDB {
    @Id
    @NoAutoIncrement
    @Column(column="id")
    public String id;
    @Column(column="cityId")
    public int cityId;
    @Column(column="name")
    public String name;
    @Column(column="pngData")
    public byte[] pngData;
    @Column(column="pngDir")
    public String pngDir;
    @Column(column="pngName")
    public String pngName;      //png名称如 郑州市5号线.png
    @Column(column="checkNum")
    public long checkNum;
}
