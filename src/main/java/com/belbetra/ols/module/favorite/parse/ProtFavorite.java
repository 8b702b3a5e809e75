/*
 * Data holder that extends ProtBase with a data type code, separate group and item totals, and two
 * lists: favorite groups and favorite entries.
 */
package com.belbetra.ols.module.favorite.parse;

import com.belbetra.ols.module.favorite.bean.CldOlsFavoriteGroupInfo;
import com.belbetra.ols.module.favorite.bean.CldOlsFavoriteInfo;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * Both totals are plain fields that nothing here computes from the lists.
 */
public class ProtFavorite extends ProtBase {

    /** 收藏夹数据类型 */
    public int datatype;

    /** 收藏夹组总数量 */
    public int totalgroupnum;

    /** 收藏夹总数量 */
    public int totalnum;

    /** 分组数据 */
    public List<CldOlsFavoriteGroupInfo> groupdata;

    /** 数据 */
    public List<CldOlsFavoriteInfo> data;

}
