/*
 * Marker type with no methods that limits which views a BasePresenter accepts.
 */
package com.fenvitia.fastline.ui.base;

public interface BaseView {
}
