/*
 * Supplies search hot words from two sources and refreshes the stored ones from a server query.
 * getHotWord first reads the newest four words from the local database, but only in the CM project
 * type. If that gives nothing, it falls back to a comma-separated list from the type codes.
 * updateHotWord asks the server for hot queries and saves the non-empty names to the database. It
 * saves them only when the reply meets the requested count. getNearHotQueries is the database read
 * that getHotWord relies on.
 */
package com.belbetra.nv.api.hotword;

import android.text.TextUtils;

import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.module.search.CldBllKSearch;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtHotQuery;
import com.belbetra.typecode.CldTypeCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CldHotWordUtil {
	/**
	 * Holds the most recent request parameters. The result callback reads this field when the
	 * reply arrives, so a later updateHotWord call changes the count that an earlier pending
	 * request is checked against.
	 */
	private static CldKSearchAPI.CldOlsHotQueryParam param;
	
	/**
	 * CM项目获取默认热词：走本地，获取最近的热词
	 * 无结果或其他项目：从类型编码获取默认热词
	 * @return 热词
	 */
	public static List<String> getHotWord() {
		List<String> lst = null;
		
		if ( CldNvBaseEnv.getProjectType() == CldNvBaseEnv.ProjectType.TYPE_CM ) {
			// This returns an empty list unless the table holds at least four rows.
			lst = getNearHotQueries(4);
		}
		
		if (lst == null || lst.size() == 0) {
            List<String> hotWords = new ArrayList<String>();
            String hotStr = CldTypeCode.getTypeName(1);
            if(!TextUtils.isEmpty(hotStr)){
            	String[] hotStrs = hotStr.split(",");
                // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from
                // the fallback list. For example, "a,b" becomes ["a", "b"].
                hotWords = Arrays.asList(hotStrs);
            }
            
            lst = hotWords;
		}

		return lst;
	}
    
    /**
     * 请求并更新热词到数据库（请求成功后更新）
     * @param param 热词请求传参
     */
    public static void updateHotWord(CldKSearchAPI.CldOlsHotQueryParam param){
    	if(param != null){
			CldHotWordUtil.param = param;
			CldBllKSearch.getInstance().requestHotQuery(param, new CldKSearchAPI.ICldHotQueryListener() {
				@Override
				public void onResult(int errCode, ProtHotQuery.HotQueryResult result) {
					if (errCode == 0) {
						if(result != null && CldHotWordUtil.param != null){
							// The raw reply must already reach count before filtering.
							if(result.queries != null && result.queries.size() >= CldHotWordUtil.param.count){
								List<CldHotQueryDB> lstTemp = new ArrayList<CldHotQueryDB>();
								for(int i = 0; i<result.queries.size(); i++){
									String temp = result.queries.get(i);
									if(!TextUtils.isEmpty(temp)){
										CldHotQueryDB tempDb = new CldHotQueryDB();
										tempDb.setName(temp);
										lstTemp.add(tempDb);
									}
								}
	
								// The count is checked again after empty names are dropped. For
								// example, with count 4, five queries of which two are empty leave
								// three entries, and nothing is saved.
								if(lstTemp.size() >= CldHotWordUtil.param.count){
									CldDbUtils.saveAll(lstTemp);
								}
							}
						}
					}
				}
			});
    	}
    }
    
	/**
	 * 获取当前最近的count条热词(从本地数据库获取)
	 * 
	 * @param count
	 *            条数
	 * @return 最近的指定条数热词
	 */
	public static List<String> getNearHotQueries(int count) {
		List<String> lstOfStrHQ = new ArrayList<String>();

		try {
			List<CldHotQueryDB> lstOfHQ = CldDbUtils.getDbInstance().findAll(Selector.from(CldHotQueryDB.class));
			// The check requires at least count rows, so a count larger than the table gives an
			// empty list. A count of 0 also gives an empty list.
			if (lstOfHQ != null && lstOfHQ.size() > 0 && lstOfHQ.size() >= count && count >= 0) {
				for (int i = 0; i < count; i++) {
					// Rows are taken in the order findAll returns them, and null or empty names
					// are skipped, so the result can hold fewer than count words.
					if (lstOfHQ.get(i) != null && !TextUtils.isEmpty(lstOfHQ.get(i).getName())) {
						lstOfStrHQ.add(lstOfHQ.get(i).getName());
					}
				}
			}

		} catch (DbException e) {
			// A database failure is printed, and the caller gets an empty list.
			e.printStackTrace();
		}

		return lstOfStrHQ;
	}
}
