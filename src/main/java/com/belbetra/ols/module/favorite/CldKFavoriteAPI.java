/*
 * Singleton entry point that forwards favorites and destination-history requests to
 * CldBllKFavorite, fixing the data type for favorites.
 */
package com.belbetra.ols.module.favorite;

public class CldKFavoriteAPI {

	private static CldKFavoriteAPI cldKFavoriteAPI = null;

	private CldKFavoriteAPI() {
	}

	public static CldKFavoriteAPI getInstance() {
		if (null == cldKFavoriteAPI) {
			cldKFavoriteAPI = new CldKFavoriteAPI();
		}
		return cldKFavoriteAPI;
	}

	public void uninit() {
		CldBllKFavorite.getInstance().uninit();
	}

	/**
	 * 获取收藏目的地数据
	 * @param pageSize  页尺寸
	 * @param pageIndex  页码
	 * @param favoriteListener
	 */
	public synchronized void getFavorites(int pageSize,int pageIndex,CldBllKFavorite.IOlsFavoriteListener favoriteListener) {
		// Hard-codes dataType 1, so this entry point fetches only favorites; history goes through
		// getCldDestinations instead.
		CldBllKFavorite.getInstance().getFavorites(pageSize,pageIndex, 1,favoriteListener);
	}
	
	/**
	 * 获取历史目的地数据
	 * @param dataSize  页尺寸
	 * @param sourceType  数据源
	 * @param destinationListener
	 */
	public synchronized void getCldDestinations(int dataSize, String sourceType, CldBllKFavorite.IOlsDestinationListener destinationListener) {

		// Forwards the arguments unchanged; the result arrives later through destinationListener.
		CldBllKFavorite.getInstance().getCldDestinations(dataSize, sourceType, destinationListener);
	}

}
