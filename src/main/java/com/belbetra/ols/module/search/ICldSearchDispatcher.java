/*
 * Two-step request contract. In the implementations here, dealParam sets parm.url from the
 * parameter's type, and httpRequest then posts parm.jsonPost to that URL, so dealParam must run
 * first.
 */
package com.belbetra.ols.module.search;

import com.belbetra.net.CldResponse;
import com.belbetra.olsbase.CldKReturn;

public interface ICldSearchDispatcher {
	void dealParam(CldKReturn parm, Object param);
	
	<T> void httpRequest(CldKReturn parm, Class<T> clazz, boolean retryWhenError, CldResponse.ICldResponse<T> responseListener);
}
