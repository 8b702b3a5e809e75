/*
 * Carries no data; receivers can act only on its type.
 */
package com.fenvitia.freighthelper.bean.eventbus;

public class FreightPointStatusRefreshEvent {
}
