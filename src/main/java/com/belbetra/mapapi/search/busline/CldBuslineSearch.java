package com.belbetra.mapapi.search.busline;

import com.belbetra.mapapi.search.app.api.CldBusLineSearchOption;
import com.belbetra.mapapi.search.app.api.CldBuslineSearchAPI;
import com.belbetra.mapapi.search.app.api.CldOnBuslineSearchResultListener;
import com.belbetra.mapapi.search.app.model.CldBuslineResult;

/**
 * Wraps CldBuslineSearchAPI. Its results pass through the inner listeners here, which keep the
 * last result and page number before forwarding to the caller's listeners.
 */
public class CldBuslineSearch {

	private CldBuslineResult buslineResult;

	private MyOnBuslineSearchResultListener listener;

	private MyOnBuslineDetailSearchResultListener detailSearchResultListener;

	private CldOnBuslineSearchResultListener mOnBuslineSearchListener = null;
	private CldOnBuslineSearchResultListener mOnBuslineDetailSearchListener = null;

	private CldBuslineSearchAPI mCldBuslineSearchAPI;

	private CldBusLineSearchOption mBusLineSearchOption;

	private int pageNum = 0;

	/**
	 * The API object must exist before init(), which registers the inner listeners on it.
	 */
	public CldBuslineSearch() {
		this.mCldBuslineSearchAPI = CldBuslineSearchAPI.newInstance();
		init();
	}

	/**
	 * generate a new busline search object
	 *
	 * @return the new busline search object
	 */
	public static CldBuslineSearch newInstance() {
		return new CldBuslineSearch();
	}

	/**
	 * The null checks keep existing listener instances, so a repeated call registers the same
	 * objects again.
	 */
	private void init() {
		if (listener == null) {
			listener = new MyOnBuslineSearchResultListener();
		}
		mCldBuslineSearchAPI.setOnBuslineSearchResultListener(listener);
		if (detailSearchResultListener == null) {
			detailSearchResultListener = new MyOnBuslineDetailSearchResultListener();
		}
		mCldBuslineSearchAPI.setOnBuslineDetailSearchResultListener(detailSearchResultListener);
	}

	/**
	 * release the search object
	 */
	public void destroy() {
		// Once this has run, getLastBusLines and getBusLineSearchOption hand out fresh empty
		// objects.
		listener = null;
		detailSearchResultListener = null;
		mCldBuslineSearchAPI.destroy();
		mBusLineSearchOption = null;
		mOnBuslineSearchListener = null;
		mOnBuslineDetailSearchListener = null;
		buslineResult = null;
	}

	/**
	 * get the latest busline result
	 *
	 * @see CldBuslineSearch#searchBusLine(CldBusLineSearchOption)
	 * @return the busline result
	 */
	public CldBuslineResult getLastBusLines() {
		// Never returns null. The result is empty when no search has succeeded or the last one
		// failed.
		if (buslineResult == null) {
			buslineResult = new CldBuslineResult();
		}
		return buslineResult;
	}

	/**
	 * set the busline search result listener (including: the search result of {@link CldBuslineSearch#searchBusLine(CldBusLineSearchOption)})
	 *
	 * @see CldOnBuslineSearchResultListener
	 * @param mOnTransitResultListener the listener for getting busline result
	 */
	public void setOnBuslineSearchResultListener(
			CldOnBuslineSearchResultListener mOnTransitResultListener) {
		this.mOnBuslineSearchListener = mOnTransitResultListener;
	}

	/**
	 * set the busline detail search result listener (including: the search result of {@link CldBuslineSearch#searchBusLineDetail(BusLineDetailSearchOption)})
	 *
	 * @see CldOnBuslineSearchResultListener
	 * @param mOnTransitResultListener the listener for getting bus detail result
	 */
	public void setOnBuslineDetailSearchResultListener(
			CldOnBuslineSearchResultListener mOnTransitResultListener) {
		this.mOnBuslineDetailSearchListener = mOnTransitResultListener;
	}

	/**
	 * busline search
	 *
	 * @see CldOnBuslineSearchResultListener
	 * @see CldBuslineSearchAPI#searchBusLine(CldBusLineSearchOption)
	 * @param option the option of searching the bus lines
	 */

	public void searchBusLine(CldBusLineSearchOption option) {
		// A null option is ignored: no search and no callback. The page number starts from the
		// option's, and each non-empty result adds one. For example, pageNum 0 followed by one
		// result with lines gives getPageNum 1.
		if (option != null) {
			mBusLineSearchOption = option;
			this.pageNum = option.pageNum;
			mCldBuslineSearchAPI.searchBusLine(option);
		}
	}

	/**
	 * busline detail search
	 *
	 * @see com.belbetra.mapapi.search.app.api.CldOnBuslineSearchResultListener
	 * @see com.belbetra.mapapi.search.app.api.CldBuslineSearchAPI#searchBusLineDetail(BusLineDetailSearchOption)
	 * @param option the option of searching bus detail
	 */
	public void searchBusLineDetail(BusLineDetailSearchOption option) {
		// Detail results share buslineResult and pageNum with line search, so a detail success
		// also advances the page number.
		mCldBuslineSearchAPI.searchBusLineDetail(option);
	}

	/**
	 * No station listener is registered in init(), so station results are not forwarded through
	 * this class.
	 */
	public void searchBusStation(BusStationSearchOption option) {
		mCldBuslineSearchAPI.searchBusStation(option);
	}

	public CldBusLineSearchOption getBusLineSearchOption() {
		// Created once and kept, so later calls return the same object.
		if (mBusLineSearchOption == null) {
			mBusLineSearchOption = new CldBusLineSearchOption();
		}
		return mBusLineSearchOption;
	}

	public int getPageNum() {
		return pageNum;
	}

	private class MyOnBuslineSearchResultListener implements
			CldOnBuslineSearchResultListener {

		@Override
		public void onGetBuslineSearchResult(int errorCode, CldBuslineResult result) {
			// Any failure is forwarded as -1 with null, and the original error code is dropped. An
			// empty line list on success is still passed on with code 0, but the page number does
			// not advance.
			if (errorCode == 0 && result != null
					&& result instanceof CldBuslineResult) {
				buslineResult = result;

				if (buslineResult.buslines != null
						&& buslineResult.buslines.size() > 0) {
					pageNum++;
				}
				if (mOnBuslineSearchListener != null) {
					mOnBuslineSearchListener.onGetBuslineSearchResult(errorCode, buslineResult);
				}
			} else {
				buslineResult = null;
				if (mOnBuslineSearchListener != null) {
					mOnBuslineSearchListener.onGetBuslineSearchResult(-1, null);
				}
			}
		}
	}

	private class MyOnBuslineDetailSearchResultListener implements CldOnBuslineSearchResultListener {

		@Override
		public void onGetBuslineSearchResult(int errorCode, CldBuslineResult result) {
			if (errorCode == 0 && result != null
					&& result instanceof CldBuslineResult) {
				buslineResult = result;

				// an empty detail result is reported as a failure below
				if (buslineResult.buslines != null
						&& buslineResult.buslines.size() > 0) {
					pageNum++;
					if (mOnBuslineDetailSearchListener != null) {
						mOnBuslineDetailSearchListener.onGetBuslineSearchResult(errorCode, buslineResult);
					}
					return;
				}
			}
			// Reached on error, on null and on an empty list. The result is cleared, and the
			// listener gets -1 with null.
			buslineResult = null;
			if (mOnBuslineDetailSearchListener != null) {
				mOnBuslineDetailSearchListener.onGetBuslineSearchResult(-1, null);
			}
		}

	}

}
