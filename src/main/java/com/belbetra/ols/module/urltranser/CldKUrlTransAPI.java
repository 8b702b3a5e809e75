/*
 * Public entry point for URL conversion: a lazily created single instance forwards each call
 * unchanged to CldBllKUrlTrans, and results arrive only through ICldUrlTransListener.
 */
package com.belbetra.ols.module.urltranser;

public class CldKUrlTransAPI {
	
	private static CldKUrlTransAPI instance;
	
	private CldKUrlTransAPI(){
		
	}
	
	/**
	 * @return CldKUrlTransAPI的唯一实例
	 */
	public static CldKUrlTransAPI getInstance(){
		if(null == instance){
			synchronized (CldKUrlTransAPI.class) {
				if(null == instance){
					instance = new CldKUrlTransAPI();
				}
			}
			
		}
		return instance;
	}
	
	
	/**
	 * @param url 长url
	 * @param listener 参数：短url
	 */
	public void long2shortUrl(String url, final ICldUrlTransListener listener) {
		CldBllKUrlTrans.getInstance().long2shortUrl(url, listener);
	}
	
	/**
	 * @param url 短url
	 * @param listener 参数：长url
	 */
	public void short2longUrl(String url, final ICldUrlTransListener listener) {
		CldBllKUrlTrans.getInstance().short2longUrl(url, listener);
	}
	
	/**
	 * Receives the error code, 0 on success, and the converted URL, which is null whenever the
	 * code is nonzero.
	 */
	public interface ICldUrlTransListener{
		void onGetResult(int errcode,String url);
	} 

}
