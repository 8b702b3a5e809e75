/*
 * Drives the payment collection screen: it requests or reuses payment QR codes and polls the
 * order's payment state until it is paid. payOrder reuses a cached code for pay_name 1 or 2 while
 * it has at least five minutes left; otherwise it requests a new code and caches a successful one.
 * Cash results (pay_type 1) go straight to finishCashPay. getPayState(true, ...) starts a Timer
 * that polls every 5 s. The first poll showing the required amounts paid shows success, speaks the
 * total through playVoice and stops the timer.
 */
package com.fenvitia.fastline.ui.presenter;

import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.api.map.NavigateAPI;
import com.fenvitia.fastline.ui.contract.FastLineGatheringContract;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 收款页面-控制器
 */

public class FastLineGatheringPresenter extends
        FastLineGatheringContract.Presenter {

    /**
     * In seconds; compared in isDataValid against invalidtime minus the current time in seconds.
     */
    public final int QCODE_INTERVAL_TIME = 5*60;//二维码剩余有效期少于5分钟则重新获取
    /**
     * In milliseconds, used both as the initial delay and as the period, so the first poll comes 5
     * s after the timer starts.
     */
    public final int TIME_INTERVAL = 5000;//获取支付状态接口间隔时间（5秒）
    private TimerTask mTimeTask;

    private Timer mTimer;

    /**
     * One cached code per pay_name, replaced on each successful request and kept for the
     * presenter's lifetime.
     */
    private CldSapKDeliveryParam.PayQcodeBean wechatPayQcode;
    private CldSapKDeliveryParam.PayQcodeBean AlipayPayQcode;



    @Override
    public void payOrder(String orderid, int fee_type, int pay_type, int pay_name) {

        //判断二维码时候过期，无过期则使用本地保存的二维码,pay_name：1为微信支付，2为支付宝支付，
        if (pay_name == 1){
            if (isDataValid(wechatPayQcode)){
                getView().showQcode(wechatPayQcode.payqcode, 0, "", pay_name);
                return;
            }
        }else if (pay_name == 2){
            if (isDataValid(AlipayPayQcode)){
                getView().showQcode(AlipayPayQcode.payqcode, 0, "", pay_name);
                return;
            }
        }

        getView().showProgress();
        CldKDeliveryAPI.getInstance ().payOrder ( orderid, fee_type,  pay_type, pay_name, System.currentTimeMillis () / 1000,
                new CldKDeliveryAPI.IPayOrderListener() {
                    @Override
                    public void onGetReqKey(String s) {

                    }

                    @Override
                    public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.PayQcodeBean result) {

                        getView().hideProgress();

                        // Cash results go to finishCashPay whatever the errCode and never touch
                        // the QR cache.
                        if(pay_type == 1){
                            getView().finishCashPay(errCode,errMsg);
                        }else{

                            if(errCode == 0){
                                //保存二维码pay_name：1为微信支付，2为支付宝支付，
                                if (pay_name == 1){
                                    wechatPayQcode = result;
                                }else if (pay_name == 2){
                                    AlipayPayQcode = result;
                                }
                                getView().showQcode(result.payqcode, errCode, errMsg, pay_name);
                            }else{
                                // On failure an empty code is shown with the error message, and
                                // the cached code for that pay_name is left unchanged.
                                getView().showQcode("", errCode, errMsg, pay_name);
                            }
                        }
                    }
                });
    }


    /**
     * 定时轮询获取 支付状态详情
     * @param isNeedGet //是否需要执行定时任务
     * @param orderid //订单id
     * @param feeType //枚举类型 1、运费 2、现金费..
     */
    @Override
    public void getPayState(boolean isNeedGet, final String orderid, final int feeType) {
        //判断是否再去想服务端发请求，无需请求则终止定时任务
        if(isNeedGet){

            // Cancels any running timer first, so repeated calls replace the poller instead of
            // stacking a second one.
            stopTimer();
            mTimeTask = new TimerTask() {
                @Override
                public void run() {
                    // Calls the private two-argument overload, so each tick sends exactly one
                    // state request.
                    getPayState(orderid,feeType);
                }
            };
            mTimer = new Timer();
            mTimer.schedule(mTimeTask, TIME_INTERVAL,TIME_INTERVAL);

        }else{
            stopTimer();
        }
    }

    private void getPayState(String orderid, final int feeType) {
        // A non-zero errcode is ignored and the timer keeps polling; only a paid state stops it.
        CldKDeliveryAPI.getInstance ().getOrderPaystate(orderid,System.currentTimeMillis () / 1000,
                new CldKDeliveryAPI.IGetPayStateListener() {
                    @Override
                    public void onGetReqKey(String s) {

                    }

                    @Override
                    public void onGetResult(int errcode, String s1, CldSapKDeliveryParam.PayState payState) {
                       if(errcode == 0 ){//成功

                           //如果是单独运费订单，则只管运费；单独现金订单，则只管是否现金是否收款；混合订单则管理两个是否都收款成功
                           if(feeType == 1){//运费订单

                               if(payState.fee_status == 1){
                                   getView().showPayStatus(true);
                                   playVoice(payState.freight_fee);
                                   // Stopping here ends polling; without it, success would be
                                   // shown and spoken again every 5 s.
                                   stopTimer();
                               }

                           }else if(feeType == 2){//现金单

                               if(payState.cash_status == 1){
                                   getView().showPayStatus(true);
                                   playVoice(payState.agent_cash);
                                   stopTimer();
                               }
                           }else{//混合订单 都要收款成功

                               if(payState.fee_status == 1 && payState.cash_status == 1){
                                   getView().showPayStatus(true);
                                   playVoice(payState.freight_fee+payState.agent_cash);
                                   stopTimer();
                               }
                           }


                       }

                    }

                });


    }


    /**
     * 播放支付成功语音
     * @param money 金额（分）
     */
    public void playVoice(int money){

        // Converts cents to yuan, e.g. 1750 becomes 17.5f.
        float payMoney = ((float) money)/100;

        // Keeps at most two decimals and drops trailing zeros, so 17.5 is spoken as "17.5" and
        // 2000 cents as "20".
        DecimalFormat df = new DecimalFormat("###.##");//格式化小数
        String voiceText = "已收款"+df.format(payMoney)+"元";
        NavigateAPI.getInstance().playVoiceText(voiceText, 1);
    }

    /**
     * 判断二维码时候过期
     * @param payQcodeBean 二维码数据
     * @return true 未过期 false 已过期或为空
     */
    private boolean isDataValid(CldSapKDeliveryParam.PayQcodeBean payQcodeBean) {
        if(payQcodeBean == null){
            return false;
        }else {
            long curTime =  System.currentTimeMillis()/1000;
           // The code counts as valid only with at least 300 s left, e.g. 1000 s ahead passes and
           // 299 s fails; the empty branch falls through to return true.
           if(payQcodeBean.invalidtime - curTime >= QCODE_INTERVAL_TIME){

           }else{
               return false;
           }
        }

        return true;
    }

    /**
     * 停止定时器
     */
    public synchronized void stopTimer() {
        // Called both from poll result callbacks and from getPayState, hence synchronized. Nulling
        // the fields lets the next getPayState(true) build a fresh Timer, since a cancelled Timer
        // cannot be reused.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }
}
