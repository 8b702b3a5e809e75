/*
 * Carries the store object that was passed to the constructor in a public field.
 */
package com.fenvitia.freighthelper.bean.eventbus;

import com.belbetra.ols.module.delivery.bean.MtqStore;

public class OnStoreMarkClickEvent {

	public MtqStore store;

	public OnStoreMarkClickEvent(MtqStore mtqStore) {
		store = mtqStore;
	}
}
