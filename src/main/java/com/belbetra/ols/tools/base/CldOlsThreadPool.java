/*
 * Hands each submitted task to CldTask.execute and adds no logic of its own.
 */
package com.belbetra.ols.tools.base;

import com.belbetra.utils.CldTask;

public class CldOlsThreadPool {

	public static void submit(Runnable task){
		CldTask.execute(task);
	}
	
}
