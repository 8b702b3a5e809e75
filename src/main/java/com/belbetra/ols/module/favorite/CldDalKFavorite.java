package com.belbetra.ols.module.favorite;

/**
 * 收藏夹数据层：收藏夹与历史目的地每次从服务器获取，本地不保存，uninit无数据需清理.
 */
public class CldDalKFavorite {

	private static CldDalKFavorite instance;

	private CldDalKFavorite() {
	}

	public static synchronized CldDalKFavorite getInstance() {
		if (instance == null) {
			instance = new CldDalKFavorite();
		}
		return instance;
	}

	/**
	 * Empty because favorites and history are fetched each time and nothing is kept locally.
	 */
	public void uninit() {
	}
}
