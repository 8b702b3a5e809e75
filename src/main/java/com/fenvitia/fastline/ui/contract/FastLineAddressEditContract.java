/*
 * Declares the callbacks of the address-edit view and the abstract methods its presenter must
 * provide. Because presenter extends BasePresenter typed to this View, getView in an
 * implementation returns this interface directly, with no cast.
 */
package com.fenvitia.fastline.ui.contract;

import com.fenvitia.fastline.ui.base.BasePresenter;
import com.fenvitia.fastline.ui.base.BaseView;

public interface FastLineAddressEditContract {
    interface View extends BaseView {

        void showAreaPicker();
        void setAreaText(String area);
        void showProgress();
        void hideProgress();
        void onFinishView(boolean mType, String msg);
    }

    abstract class presenter extends BasePresenter<View> {

        public abstract void selectArea();
        public abstract void addAddress(String name, String telNUm, String provice, String city, String address, int tag, long typeId, int isDefult);
        public abstract int getRegioncode(String city, String provice);
    }
}
