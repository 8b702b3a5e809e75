/*
 * Callback contract with one no-argument hook, onInitDuid, returning nothing.
 */
package com.belbetra.nv.frame;

public interface ICldOlsInitCallBack {
	 public void onInitDuid();
}
