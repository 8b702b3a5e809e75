/*
 * Holds a presenter's single view; getView returns null before addView and after detachView.
 */
package com.fenvitia.fastline.ui.base;

public class BasePresenter<T extends BaseView> {
    private T mView;

    public T getView() {
        return mView;
    }

    public void addView(T view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
