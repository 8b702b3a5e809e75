/*
 * Shows one delivery order. It combines a summary bean passed in the intent with a detail object
 * that is either passed in too or fetched through FastLineOrderManager. onCreate runs initData,
 * which parses the extras and either fills the text at once or shows a progress dialog until the
 * fetch callback calls updateUI. initView then picks the status banner, icon and gathering button
 * from orderstatus, assiststatus and the amount still owed. The gathering button either opens
 * FastLineGatheringActivity to collect payment or prints the waybill. A successful payment result
 * sets the owed amount to zero and runs initView again.
 */
package com.fenvitia.fastline.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.fastline.manager.PrintOrderManager;
import com.fenvitia.fastline.ui.activity.delivery.FastLineGatheringActivity;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeNaviActivity;
import com.fenvitia.freighthelper.utils.CallUtil;
import com.fenvitia.freighthelper.utils.GsonTool;
import com.fenvitia.freighthelper.utils.TimeUtils;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.DecimalFormat;

public class FastLineOrderDetailActivity extends BaseButterKnifeNaviActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_waybillnum)
    TextView tvWaybillnum;
    @BindView(R.id.iv_deliveryStatus)
    ImageView ivDeliveryStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_bg)
    PercentRelativeLayout rlBg;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_send_phone)
    TextView tvSendPhone;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.tv_receive_name)
    TextView tvReceiveName;
    @BindView(R.id.tv_receive_phone)
    TextView tvReceivePhone;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.rl_statusremark)
    ViewGroup rlStatusremark;
    @BindView(R.id.tv_package)
    TextView tvPackage;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_goodsMoney)
    TextView tvGoodsMoney;
    @BindView(R.id.rl_goodsMoney)
    ViewGroup rlgoodsMoney;
    @BindView(R.id.tv_collector)
    TextView tvCollector;
    @BindView(R.id.tv_collector_phone)
    TextView tvCollectorPhone;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.rl_recevieinfo)
    ViewGroup rlReceiveInfo;
    @BindView(R.id.tv_receive_time)
    TextView tvReceiveTime;
    @BindView(R.id.rl_gathering)
    ViewGroup rlGathering;
    @BindView(R.id.btn_gathering)
    Button btnGathering;
    @BindView(R.id.tv_remark_content)
    TextView tvRemarkContent;
    @BindView(R.id.tv_status_type)
    TextView tvStatusType;
    @BindView(R.id.tv_status_remark)
    TextView tvStatusRemark;

    //付款金额
    private int mPayMoney;
    /**
     * The order summary parsed from the "express_bean" extra. initView, updateUI and onClick all
     * read it.
     */
    private CldSapKDeliveryParam.ExpressBean mExpressBean;
    /**
     * The order detail. It is null when neither the extra nor the fetch supplied one, and updateUI
     * then blanks the detail text.
     */
    private CldSapKDeliveryParam.ExpressDetial mExpressDetial;
    private int mFeeType = -1;
    /**
     * The initial 2 is always replaced in initData, which falls back to 3. Only the value 2 makes
     * onClick add the from_pick_up flag.
     */
    private int mRoletype = 2;


    @Override
    public int getLayoutId() {
        // A raw layout resource id, used as the content layout for this screen.
        return 2130903095;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView reads mPayMoney and mExpressBean,
        // which initData sets.
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * Decides the banner and button from the summary and the owed amount. It runs again after a
     * successful payment, so it must not depend on anything updateUI sets.
     */
    private void initView() {
        mTitle.setText("运单详情");
        // The gathering row is shown only when money is owed. The orderstatus 2 case below can
        // show it again as a print button.
        if (mPayMoney == 0) {
            rlGathering.setVisibility(View.GONE);
        } else {
            rlGathering.setVisibility(View.VISIBLE);
        }

        // Any nonzero assiststatus counts as finished, whatever orderstatus is. For example,
        // orderstatus 2 with assiststatus 3 takes this branch, so no print button is offered.
        if (mExpressBean.orderstatus == 6 || mExpressBean.assiststatus != 0) {
            //完成状态背景；
            rlBg.setBackgroundResource(2130837869);
            ivDeliveryStatus.setImageResource(2130837868);
            tvStatus.setText(FastLineOrderManager.getInsance()
                    .getFinishOrderStatus(mExpressBean.assiststatus));
            //设置字体颜色
            tvStatus.setTextColor(getResources().getColor(2131558584));
        } else {
            //不是完成状态
            rlBg.setBackgroundResource(2130837870);
            ivDeliveryStatus.setImageResource(2130837871);
            tvStatus.setText(FastLineOrderManager.getInsance()
                    .getStatusByOrderType(mExpressBean.orderstatus));
            // The icon is set step by step and the last match wins. These three orderstatus values
            // replace the default icon set just above.
            if (mExpressBean.orderstatus == 2) {
                ivDeliveryStatus.setImageResource(2130837866);
            }
            if (mExpressBean.orderstatus == 1) {
                ivDeliveryStatus.setImageResource(2130837867);
            }
            if (mExpressBean.orderstatus == 5) {
                ivDeliveryStatus.setImageResource(2130837873);
            }
            // An owed amount overrides both the status text and the icon. For example, orderstatus
            // 2 with mPayMoney 1500 first gets the icon at 412, which is then replaced here, and
            // the button reads as a collect action.
            if (mPayMoney != 0) {
                //待收款
                tvStatus.setText("待收款");
                ivDeliveryStatus.setImageResource(2130837872);
                btnGathering.setText("收款");
            } else if (mExpressBean.orderstatus == 2) {
                rlGathering.setVisibility(View.VISIBLE);
                btnGathering.setText("打印面单");
            }
        }
    }

    private void initData() {
        // Defaults to 0 when absent, which hides the gathering row and routes the button to
        // printing.
        mPayMoney = getIntent().getIntExtra("pay_money", 0);
        mRoletype = getIntent().getIntExtra("roletype", 3);
        String beanJson = getIntent().getStringExtra("express_bean");
        // An absent or empty extra leaves mExpressBean null.
        if (!TextUtils.isEmpty(beanJson)) {
            mExpressBean = GsonTool.getInstance()
                    .fromJson(beanJson,
                            CldSapKDeliveryParam.ExpressBean.class);
        }
        beanJson = getIntent().getStringExtra("express_detail");
        // When the detail comes with the intent, updateUI runs synchronously here, before
        // initView.
        if (!TextUtils.isEmpty(beanJson)) {
            mExpressDetial = GsonTool.getInstance()
                    .fromJson(beanJson,
                            CldSapKDeliveryParam.ExpressDetial.class);
            updateUI();
        } else {
            // Without a detail, the progress dialog stays up until the callback. The fetch is
            // keyed by role type, order id and cut order id.
            WaitingProgressTool.showProgress(this);
            FastLineOrderManager.getInsance().getKorderDetail(mRoletype, mExpressBean.orderid, mExpressBean.cut_orderid, new
                    CldKDeliveryAPI.IGetOrderDetailListener() {
                        @Override
                        public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.ExpressDetial result) {
                            // On a nonzero errCode the detail is set to null. updateUI still runs
                            // so the summary fields fill, and the progress dialog closes on both
                            // paths.
                            if (errCode != 0) {
                                Toast.makeText(FastLineOrderDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                                mExpressDetial = null;
                            } else {
                                mExpressDetial = result;
                            }
                            updateUI();
                            WaitingProgressTool.closeshowProgress();
                        }

                        @Override
                        public void onGetReqKey(String reqKey) {

                        }
                    });
        }
    }

    /**
     * Fills the sender, receiver and money fields from the bean. It fills goods, collector and
     * status-remark fields from the detail when one is present.
     */
    private void updateUI() {
        tvWaybillnum.setText(mExpressBean.cut_orderid);
        tvSendName.setText(mExpressBean.send_name);
        tvSendPhone.setText(mExpressBean.send_phone);
        // Commas are stripped from the region name, which is then joined directly to the street
        // address. For example, "A,B,C" plus "Road 5" gives "ABCRoad 5".
        String address = mExpressBean.send_regionname.replace(",", "") + mExpressBean.send_address;
        tvSendAddress.setText(address);
        tvReceiveName.setText(mExpressBean.receive_name);
        tvReceivePhone.setText(mExpressBean.receive_phone);
        address = mExpressBean.receive_regionname.replace(",", "") + mExpressBean.receive_address;
        tvReceiveAddress.setText(address);

        //付费方
        tvPay.setText("寄付");
        // df drops trailing zeros and allows up to two decimals. df2 always shows two decimals and
        // df4 always shows four.
        DecimalFormat df = new DecimalFormat("###.##");
        DecimalFormat df2 = new DecimalFormat("##0.00");
        DecimalFormat df4 = new DecimalFormat("##0.0000");
        // Only pay_from 1 changes the label. Every other value keeps the label set just above.
        if (mExpressBean.pay_from == 1) {
            tvPay.setText("到付");
        }
        // Fees are stored in hundredths of a yuan. 1250 becomes 12.5 and shows as "12.5元", and
        // 1200 shows as "12元".
        float payMoney = mExpressBean.freight_fee / 100.0f;
        tvMoney.setText(df.format(payMoney) + "元");
        //代收货款
        if (mExpressBean.agent_cash > 0) {
            rlgoodsMoney.setVisibility(View.VISIBLE);
            payMoney = mExpressBean.agent_cash / 100.0f;
            tvGoodsMoney.setText(df.format(payMoney) + "元");
        } else {
            rlgoodsMoney.setVisibility(View.GONE);
        }

        if (mExpressDetial != null) {
            tvRemarkContent.setText(mExpressDetial.customer_note);
            // Only the first goods entry is shown.
            CldSapKDeliveryParam.FastLineGoods goodsBean = mExpressDetial.goods.get(0);
            tvGoods.setText(goodsBean.goodsname);
            // A weight of 3 shows as "3.00kg", and a volume of 0.5 shows as "0.5000方".
            tvWeight.setText(df2.format(goodsBean.weight)+"kg");
            tvVolume.setText(df4.format(goodsBean.volume)+"方");
            tvPackage.setText(goodsBean.amount+"件");
            tvCollector.setText(mExpressDetial.pickname);
            tvCollectorPhone.setText(mExpressDetial.pickphone);
            // The timestamp is converted to a string before TimeUtils formats it.
            tvOrderTime.setText(TimeUtils.stampToYMDHM("" + mExpressDetial.ordertime));

            // The remark row is shown only for orderstatus 6 or 5, or for a nonzero assiststatus.
            if (mExpressBean.orderstatus != 6 && mExpressBean.orderstatus != 5 && mExpressBean.assiststatus == 0) {
                rlStatusremark.setVisibility(View.GONE);
            } else {
                rlStatusremark.setVisibility(View.VISIBLE);
                // The label stays empty when no branch matches, for example orderstatus 6 with
                // assiststatus 0.
                String remark = "";
                //签收状态说明
                if (mExpressBean.orderstatus == 5) {
                    // orderstatus 5 is tested first, so it takes priority over any assiststatus.
                    // assiststatus values 2 and 3 produce the same label.
                    remark = "签收说明：";
                } else if (mExpressBean.assiststatus == 3) {
                    remark = "拒签原因：";
                } else if (mExpressBean.assiststatus == 4) {
                    remark = "问题原因：";
                } else if (mExpressBean.assiststatus == 5) {
                    remark = "滞留原因：";
                } else if (mExpressBean.assiststatus == 6) {
                    remark = "结束原因：";
                } else if (mExpressBean.assiststatus == 2) {
                    remark = "拒签原因：";
                } else if (mExpressBean.assiststatus == 1) {
                    remark = "拒单原因：";
                }

                tvStatusType.setText(remark);
                tvStatusRemark.setText(mExpressDetial.deliver_desc);
            }
            // The receive-time row follows the detail's own orderstatus, not mExpressBean's.
            if (mExpressDetial.orderstatus == 5) {
                rlReceiveInfo.setVisibility(View.VISIBLE);
                tvReceiveTime.setText(TimeUtils.stampToYMDHM("" + mExpressDetial.delivertime));
            } else {
                rlReceiveInfo.setVisibility(View.GONE);
            }

        } else {
            // Only the text is cleared on this path. The visibility of rlStatusremark and
            // rlReceiveInfo is left unchanged.
            tvRemarkContent.setText("");
            tvGoods.setText("");
            tvWeight.setText("");
            tvVolume.setText("");
            tvCollector.setText("");
            tvCollectorPhone.setText("");
            tvOrderTime.setText("");
            tvPackage.setText("");
        }
    }


    @OnClick({R.id.iv_titleleft, R.id.btn_gathering, R.id.tv_receive_phone, R.id.tv_send_phone})
    public void onClick(View view) {
        // The handler registered for four ids dispatches on the clicked view's id.
        int id = view.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_gathering:
                // A positive amount opens the gathering screen with request code 29, and
                // onActivityResult matches on that code. The detail goes along as JSON.
                if (mPayMoney > 0) {
                    Intent intent = new Intent(this, FastLineGatheringActivity.class);
                    intent.putExtra("pay_money", mPayMoney);
                    intent.putExtra("orderid", mExpressBean.orderid);
                    intent.putExtra("fee_type", 1);
                    intent.putExtra("from_my_order_list", true);
                    String expressJson = GsonTool.getInstance().toJson(mExpressDetial);
                    intent.putExtra("express_detail", expressJson);
                    if (mRoletype == 2) {
                        intent.putExtra("from_pick_up", true);
                    }
                    startActivityForResult(intent, 29);
                } else {
                    //打印面单信息
                    PrintOrderManager.getInstance().printOrder(this, mExpressDetial);
                }
                break;
            case R.id.tv_receive_phone:
            // Both phone views dial whatever text they currently show.
            case R.id.tv_send_phone:
                TextView textView = (TextView) view;
                String phoneNumber = textView.getText().toString();
                CallUtil.call(this, phoneNumber);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from request 29 with result code 30 and non-null data is handled.
        if (requestCode == 29 && resultCode == 30 && data != null) {

            boolean isPay = data.getBooleanExtra("payStatus", false);
            // After payment, mPayMoney becomes 0 and initView hides the gathering row. For
            // orderstatus 2, it shows the row again as the print button. The text filled by
            // updateUI is left as it is.
            if (isPay) {
                mPayMoney = 0;
                initView();
            }
        }
    }
}
