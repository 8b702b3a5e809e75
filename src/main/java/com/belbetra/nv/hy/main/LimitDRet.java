/*
 * Holds the result of an external restriction calculation: a list of DisLimitObject segments and
 * an error string. Both are set through package-private setters. Accessors are bounds-checked and
 * return null for a bad index, and getCorpList merges every segment's DLimit entries into one
 * deduplicated, sorted list.
 */
package com.belbetra.nv.hy.main;

import com.belbetra.nv.hy.base.DLimit;
import com.belbetra.nv.hy.base.DisLimitObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 外接限行计算方法的返回数据</br>
 */

public class LimitDRet {
	private List<DisLimitObject> lstObject;
	private String szError;//异常信息
	
	public LimitDRet(){
		szError="";
		lstObject=new ArrayList<DisLimitObject>();
	}
	/**
	 * 成功则返回数据长度，数据列表为空时返回-1
	 */
	public int count(){
		// Returns -1 only when the list was set to null; an empty list gives 0.
		return isDataValid()?lstObject.size():-1;
	}
	/**
	 * 返回有效数据对象，失败则返回null
	 */
	public DisLimitObject getDisObj(int index){
		return isIndexValid(index)?lstObject.get(index):null;
	}
	public List<DLimit> getDList(int index){
		return isIndexValid(index)?lstObject.get(index).getDList():null;
	}
	public String getKey(int index){
		return isIndexValid(index)?lstObject.get(index).getKey():null;
	}
	/**
	 * 索引有效性判定，[0-list长度)
	 */
	private boolean isIndexValid(int index){
		return isDataValid()&&index>=0&&index<lstObject.size();
	}
	private boolean isDataValid(){
		return lstObject!=null;
	}
	void setList(List<DisLimitObject> in_lstDLimit){
		lstObject=in_lstDLimit;
	}
	void  setError(String szError){
		this.szError=szError;
	}
	/**
	 * 返回异常信息
	 * @return
	 */
	public String getError(){
		return szError;
	}
	
	/**
	 * 多段限行
	 * @return
	 */
	public boolean isMultiLimit(){
		// Example: a single segment holding two DLimit entries counts as multi-limit, just as two
		// segments do.
		if (isDataValid()){
			int size=lstObject.size();
			if (size>1){
				return true;
			}else if (size>0){
				DisLimitObject obj=lstObject.get(0);
				List<DLimit> lmt=obj.getDList();
				if (lmt!=null&&lmt.size()>1){
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean isItemExisted(List<DLimit> in_corpList,DLimit in_item){
		if (in_corpList==null||in_corpList.size()<=0||in_item==null)
			return false;
		int sizes=in_corpList.size();
		for (int i=0;i<sizes;i++){
			// Entries are treated as duplicates only by equal ruid. The scan is linear, so the
			// merge costs grows with the product of merged and incoming sizes.
			if (in_corpList.get(i).ruid==in_item.ruid){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 合并各段限行数据，按ruid去重后排序；无数据时返回null
	 */
	public List<DLimit> getCorpList(){
		// Keeps the first entry seen for each ruid, in segment order, and then sorts with DLimit's
		// natural ordering. The result is null when count() is 0 or -1, and an empty list when the
		// segments hold no entries.
		if (count()>0){
			List<DLimit>corpList=new ArrayList<DLimit>();
			for (int i=0;i<count();i++){
				List<DLimit>dlist=getDList(i);
				if (dlist!=null){
					for (int j=0;j<dlist.size();j++){
						if (!isItemExisted(corpList, dlist.get(j))){
							corpList.add(dlist.get(j));
						}
					}
				}
			}
			if (corpList.size()>0){
				Collections.sort(corpList);
			}
			return corpList;
		}
		return null;
	}
	 
	
}
