/*
 * Carries no data; its explicit no-argument constructor does nothing.
 */
package com.fenvitia.freighthelper.bean.eventbus;

public class CarVacantEvent {
	public CarVacantEvent() {}

}
