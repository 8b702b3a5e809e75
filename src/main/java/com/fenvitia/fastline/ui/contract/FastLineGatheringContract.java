/*
 * Declares a view's callbacks and the abstract methods of its Presenter. Presenter extends
 * BasePresenter typed to this View, so an implementation reaches the QR-code, progress and
 * pay-status callbacks through getView without casting.
 */
package com.fenvitia.fastline.ui.contract;

import com.fenvitia.fastline.ui.base.BasePresenter;
import com.fenvitia.fastline.ui.base.BaseView;

public interface FastLineGatheringContract {
    interface View extends BaseView {
        void showQcode(String Qcodelink, int payType, String machineID, int merchOrderNo);
        void showProgress();
        void hideProgress();
        void showPayStatus(boolean mPayment);
        void finishCashPay(int mType, String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void payOrder(String machineID, int merchOrderId, int payType,int payment);
        public abstract void getPayState(boolean mShowPro,  String machineID, int payType);
    }
}
