package com.belbetra.mapapi.search.busline;

/**
 * busline search manager class
 *
 */
public class BuslineSearch extends AbsBuslineSearch {

    private int totalCountBusLine;
    private int totalCountBusStation;
	private BuslineResult buslineResult;
	private BuslineResult buslineResultDetail;
	private OnBuslineSearchResultListener mOnBuslineSearchListener = null;
	private OnBuslineSearchResultListener mOnBuslineDetailSearchListener = null;
	private OnBusStationSearchResultListener mOnBusStationSearchResultListener = null;

	/**
	 * Instances come only from newInstance().
	 */
	private BuslineSearch() {

	}

	/**
	 * generate a new busline search object
	 * @return the new busline search object
	 */
	public static BuslineSearch newInstance() {
		return new BuslineSearch();
	}

	/**
	 * get the latest busline result
	 * @return the busline result
	 */
	public BuslineResult getLastBusLines() {
		return buslineResult;
	}

    /**
     * get the latest busline detail result
     * @return the busline detail result
     */
	public BuslineResult getLastBusLinesDetail() {
		return buslineResultDetail;
	}

	/**
	 * set the busline search result listener
     * @see OnBuslineSearchResultListener
	 * @param listener the listener for getting busline result
	 */
	public void setOnBuslineSearchResultListener(
			OnBuslineSearchResultListener listener) {
		mOnBuslineSearchListener = listener;
	}

    /**
     * set the busStation search result listener
     *
     * @param listener the listener for getting busStation result
     */
    public void setOnBusStationSearchResultListener(
            OnBusStationSearchResultListener listener) {
        mOnBusStationSearchResultListener = listener;
    }

	/**
	 * set the busline detail search result listener
     * @see OnBuslineSearchResultListener
	 * @param listener the listener for getting bus detail result
	 */
	public void setOnBuslineDetailSearchResultListener(
			OnBuslineSearchResultListener listener) {
		mOnBuslineDetailSearchListener = listener;
	}

    @Override
    protected void setBuslineData(int errorCode, AbsBuslineResult result) {
        // The count is reset before the listener check, so it reads 0 when no listener is set. In
        // that case the result is not stored, and getLastBusLines keeps the earlier one.
        totalCountBusLine = 0;
        if (mOnBuslineSearchListener != null) {
            // A null or foreign result is replaced by an empty BuslineResult and reported with
            // code -1, so the listener never receives null. The count stays 0.
            if (result == null || !(result instanceof BuslineResult)) {
                buslineResult = new BuslineResult();
                mOnBuslineSearchListener.onGetBuslineSearchResult(-1, buslineResult);
            } else {
                buslineResult = (BuslineResult) result;
                if (buslineResult != null) {
                    totalCountBusLine = buslineResult.totalCount;
                }
                mOnBuslineSearchListener.onGetBuslineSearchResult(errorCode, buslineResult);
            }
        }
    }

    @Override
    protected void setBuslineDetailData(int errorCode, AbsBuslineResult result) {
        // Same substitution as for bus lines: a null or foreign result becomes an empty
        // BuslineResult with code -1. No count is kept for details.
        if (mOnBuslineDetailSearchListener != null) {
            if (result == null || !(result instanceof BuslineResult)) {
                buslineResultDetail = new BuslineResult();
                mOnBuslineDetailSearchListener.onGetBuslineSearchResult(-1, buslineResultDetail);
            } else {
                buslineResultDetail = (BuslineResult) result;
                mOnBuslineDetailSearchListener.onGetBuslineSearchResult(errorCode, buslineResultDetail);
            }
        }
    }

    @Override
    protected void setBusStationData(int errorCode, BusStationResult result) {
        // Unlike the bus line count, this count is recorded even without a listener. A null result
        // gives 0 and is passed on unchanged with the caller's error code.
        totalCountBusStation = 0;
        if (result != null) {
            totalCountBusStation = result.totalCount;
        }
        if (mOnBusStationSearchResultListener != null) {
            mOnBusStationSearchResultListener.onGetBusStationResult(errorCode, result);
        }
    }

    public int getTotalBusStationsCount() {
        return totalCountBusStation;
    }

    public int getTotalBusLinesCount() {
        return totalCountBusLine;
    }

	/**
	 * release the bus result buffer
	 */
	@Override
	public void destroy() {
		// After this, the getters return null and 0, and later callbacks reach no listener.
		buslineResult = null;
		buslineResultDetail = null;
		mOnBuslineSearchListener = null;
		mOnBuslineDetailSearchListener = null;
        mOnBusStationSearchResultListener = null;
        totalCountBusStation = 0;
        totalCountBusLine = 0;
		super.destroy();
	}

}
