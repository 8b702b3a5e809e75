/*
 * Serializable holder for the server's holiday reply: error code, message and date/type entries,
 * plus downloadDate, which is stamped locally after download.
 */
package com.belbetra.nv.hy.utils.holiday;

import java.io.Serializable;

public class HolidayInfo implements Serializable {

	private static final long serialVersionUID = -5504100862126521775L;
	public class HolidayData {
        int date;
        int type;
    }

    public int errorCode;
    public String errorMessage;
    public HolidayData[] holiday;
    // 工具扩展字段
    public int downloadDate;

}
