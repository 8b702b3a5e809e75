/*
 * Reads and writes three kinds of trip history through static methods. Drive history is paged from
 * the cloud destination list that CldCloudDestination holds. Bus and walk routes are stored as
 * rows through CldDbUtils. Saving a bus or walk route first deletes rows with the same start and
 * end names, so each name pair is kept once. PAGESIZE sets both the drive page size and the cap on
 * the bus and walk lists, and the static hasNewData flag is raised after a drive save.
 */
package com.fenvitia.freighthelper.db;

import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.navisdk.utils.CldRouteUtil;
import com.belbetra.nv.favorites.CldCloudDestination;
import com.belbetra.nv.frame.CldEngine;

import hmi.packages.HPHistoryPositionAPI.HPHistoryPositionItem;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述: 行程历史记录.
 */
public class CldRouteHistoryDB {

	/**
	 * Twenty items per drive history page; also the most bus or walk rows returned.
	 */
	public static final int PAGESIZE = 20;
	/**
	 * Set to true by saveDriveRoute; no method here resets it.
	 */
	public static boolean hasNewData = false;

	/**
	 * 
	 * 类描述: 判断是否有历史记录.
	 */
	public static boolean isHasData(int page) {
		// True only if the engine core is ready, the list exists, page*20 is at most 100 (page 5
		// at most) and enough items precede the page; for example, page 3 needs at least 40 items.
		boolean flag = false;
		if (CldEngine.getInstance().isCoreInitOK()) {
			ArrayList<HPHistoryPositionItem> mAllList = CldCloudDestination
					.getInstance().getDesitinationHistoryList();
			if (mAllList != null) {
				if (page * PAGESIZE <= 100 && mAllList.size() >= (page - 1)
						* PAGESIZE) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * 
	 * 类描述: 获取行驶功能记录列表
	 */
	public static List<HPHistoryPositionItem> getDirveHistoryList(int page,
			boolean check) {
		List<HPHistoryPositionItem> mList = new ArrayList<HPHistoryPositionItem>();
		List<HPHistoryPositionItem> mSubList = new ArrayList<HPHistoryPositionItem>();
		if (page < 1) {
			return mList;
		} else {
			List<HPHistoryPositionItem> mAllList = CldCloudDestination
					.getInstance().getDesitinationHistoryList();
			if (mAllList != null) {
				// Number of items on earlier pages; for example, page 2 with 45 items gives 20
				// skipped, 25 remaining and 20 shown, while page 3 shows the last 5.
				int mDataLen = PAGESIZE * (page - 1);
				// When earlier pages already use up the list, the result is empty; a null source
				// list also yields an empty result.
				if (mAllList.size() < mDataLen) {
					return mList;
				} else {
					int mRemainSize = mAllList.size() - mDataLen;
					int mShowSize = mRemainSize > PAGESIZE ? PAGESIZE : mRemainSize;

					// check 为 true 时返回从第一条到当前页的全部记录，否则只返回当前页
					if (check) {
						for (int i = 0; i < mShowSize + mDataLen; i++) {
							HPHistoryPositionItem mDriveHistoryBean = new HPHistoryPositionItem();
							mDriveHistoryBean = mAllList.get(i);
							mList.add(mDriveHistoryBean);
						}
					} else {
						for (int i = 0; i < mShowSize; i++) {
							HPHistoryPositionItem mDriveHistoryBean = new HPHistoryPositionItem();
							mDriveHistoryBean = mAllList.get(i + mDataLen);
							mList.add(mDriveHistoryBean);
						}
					}
				}
			}
		}
		return mList;
	}

	/**
	 * 
	 * 类描述: 保存记录
	 * 
	 * @param destination
	 *            目标点
	 * @return boolean
	 */
	public static boolean saveDriveRoute(HPRPPosition destination) {
		// The destination is only checked for null; the record itself comes from the cloud sync.
		if (destination == null) {
			return false;
		}
		CldCloudDestination.getInstance().sync();

		hasNewData = true;
		return true;
	}

	/**
	 * 
	 * 类描述: 删除行驶功能记录
	 */
	public static boolean deleteDriveRoute(HPHistoryPositionItem mHPHistoryPositionItem) {
		// A return code of 0 from the delete means success.
		int del = CldCloudDestination.getInstance()
				.deleteHistoryDesitinaiton(mHPHistoryPositionItem);
		if (del == 0) {
			return true;
		}
		return false;
	}

	/*************************** 巴士历史线路 *************************************/
	/**
	 * 
	 * 类描述: 保存历史线路
	 */
	public static boolean saveBusHistoryItem(HPRPPosition mStart,
			HPRPPosition destination) {
		// Returns false when either point is invalid; both points must be valid to save.
		if (!CldRouteUtil.checkPointIsValid(destination)
				|| !CldRouteUtil.checkPointIsValid(mStart)) {
			return false;
		}
		List<BusHistoryBean> mList = CldDbUtils.getAll(BusHistoryBean.class);
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				BusHistoryBean mDr = mList.get(i);
				// Rows whose start or end name is empty are never matched, so they are never
				// deleted here.
				if (!CldRouteUtil.isEmpty(mDr.getStartname())
						&& !CldRouteUtil.isEmpty(mDr.getEndname())) {
					if (mStart.uiName.equals(mDr.getStartname())
							&& destination.uiName.equals(mDr.getEndname())) {
						CldDbUtils.delete(mDr);
					}
				}
			}
		}

		// Written after the deletes, so a repeated start and end pair is kept once, as a fresh
		// row.
		BusHistoryBean mDriveBean = new BusHistoryBean();
		mDriveBean.setStartx(mStart.getPoint().x);
		mDriveBean.setStarty(mStart.getPoint().y);
		mDriveBean.setStartname(mStart.uiName);
		mDriveBean.setEndname(destination.uiName);
		mDriveBean.setEndx(destination.getPoint().x);
		mDriveBean.setEndy(destination.getPoint().y);
		CldDbUtils.save(mDriveBean);

		return true;
	}

	/**
	 * 
	 * 类描述: 获取巴士历史线路列表
	 */
	public static List<BusHistoryBean> getBusHistoryList() {
		// Sorted on the id column with the flag set to true, then cut to the first PAGESIZE rows;
		// subList returns a view backed by the fetched list.
		List<BusHistoryBean> mList = CldDbUtils.getAll(BusHistoryBean.class,
				"id", true);
		if (mList != null) {
			if (mList.size() > PAGESIZE) {
				return mList.subList(0, PAGESIZE);
			} else {
				return mList;
			}
		}
		return new ArrayList<BusHistoryBean>();
	}

	/*************************** 步行历史 *************************************/
	/**
	 * 
	 * 类描述: 保存历史线路.
	 */
	public static boolean saveWalkHistoryItem(HPRPPosition mStart,
			HPRPPosition destination) {
		if (!CldRouteUtil.checkPointIsValid(destination)
				|| !CldRouteUtil.checkPointIsValid(mStart)) {
			return false;
		}
		List<WalkHistoryBean> mList = CldDbUtils.getAll(WalkHistoryBean.class);
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				WalkHistoryBean mDr = mList.get(i);
				// Unlike the bus variant, names are compared without an emptiness check; a row
				// with a null name never equals a start or end name.
				if (mStart.uiName.equals(mDr.getStartname())
						&& destination.uiName.equals(mDr.getEndname())) {
					CldDbUtils.delete(mDr);
				}
			}
		}

		WalkHistoryBean mWalkBean = new WalkHistoryBean();
		mWalkBean.setStartname(mStart.uiName);
		mWalkBean.setStartx(mStart.getPoint().x);
		mWalkBean.setStarty(mStart.getPoint().y);
		mWalkBean.setEndname(destination.uiName);
		mWalkBean.setEndx(destination.getPoint().x);
		mWalkBean.setEndy(destination.getPoint().y);
		CldDbUtils.save(mWalkBean);
		return true;
	}

	/**
	 * 
	 * 类描述: 获取步行历史线路列表
	 */
	public static List<WalkHistoryBean> getWalkHistoryList() {
		List<WalkHistoryBean> mNewList = new ArrayList<WalkHistoryBean>();
		if (CldDbUtils.getAll(WalkHistoryBean.class, "id", true) != null) {
			// With more than PAGESIZE rows, the first 20 are copied into a new list; otherwise the
			// queried list is returned as is, or an empty list when the query gives null.
			if (CldDbUtils.getAll(WalkHistoryBean.class, "id", true).size() > PAGESIZE) {
				List<WalkHistoryBean> mList = CldDbUtils.getAll(
						WalkHistoryBean.class, "id", true);
				mNewList = new ArrayList<WalkHistoryBean>();

				for (int i = 0; i < PAGESIZE; i++) {
					mNewList.add(mList.get(i));
				}
			} else {
				mNewList = CldDbUtils.getAll(WalkHistoryBean.class, "id", true);
			}
		}
		return mNewList;
	}

}
