/*
 * Empty event class whose type alone carries the signal.
 */
package com.fenvitia.fastline.bean.eventbus;

public class UpdateMyFastLineOrderEvent {
}
