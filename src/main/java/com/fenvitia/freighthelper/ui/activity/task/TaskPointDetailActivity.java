package com.fenvitia.freighthelper.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.nv.map.CldMapApi;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.FeedBackInfo;
import com.belbetra.ols.module.delivery.bean.MtqDeliReceiveData;
import com.belbetra.ols.module.delivery.bean.MtqDeliStoreDetail;
import com.belbetra.ols.module.delivery.bean.MtqDeliTask;
import com.belbetra.ols.module.delivery.bean.MtqGoodDetail;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.fenvitia.fastline.adapter.FastLinePicAdapter;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.TaskSpInfo;
import com.fenvitia.freighthelper.bean.eventbus.FeedBackEvent;
import com.fenvitia.freighthelper.ui.activity.task.feedback.FeedBackActivity;
import com.fenvitia.freighthelper.ui.activity.task.feedback.FeedBackDialog;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;
import com.fenvitia.freighthelper.ui.customview.SimpleIndexSelectDialog;
import com.fenvitia.freighthelper.utils.CallUtil;
import com.fenvitia.freighthelper.utils.GsonTool;
import com.fenvitia.freighthelper.utils.SPHelper;
import com.fenvitia.freighthelper.utils.TruckNaviUtil;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hmi.packages.HPDefine;

import org.greenrobot.eventbus.EventBus;

/**
 * The points (stores) of a whole-car task, loaded from the delivery service for the task the list
 * hands over ("corpid", "taskid", "carlicense"); it shows the first one not finished, and a tap on
 * the point picks another. The point shown is put into the
 * extras for the screens opened from here ("storeid", "pointname", "address", "kcode", "linkman",
 * "linkphone", "waybill" and "total" waybills, "shouldpay", "goods" as JSON, "x"/"y" in the
 * engine's coordinates). The driver navigates there, calls the contact, records the waybills,
 * starts, pauses and finishes the delivery (finishing goes through the payment upload; the payment
 * and each change are sent to the service, and the point is shown again as the service holds it)
 * and reports problems (the reasons from the service handed on as FeedBackEvent).
 */
public class TaskPointDetailActivity extends AppCompatActivity {

    /**
     * Tells the payment result apart from results that are handed on to the feedback dialog.
     */
    private static final int REQUEST_PAYMENT = 1;
    /** 任务与门店的状态：0待运输，1运输中，2暂停，3完成 */
    public static final String[] STATUS = {"待运输", "运输中", "已暂停", "已完成"};
    /**
     * These values index STATUS; 0 (waiting) needs no constant.
     */
    private static final int STATUS_RUN = 1;
    private static final int STATUS_PAUSE = 2;
    private static final int STATUS_DONE = 3;

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_getpostion)
    TextView tvGetpostion;
    @BindView(R.id.tv_startnavi)
    TextView tvStartnavi;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_pointname)
    TextView tvPointname;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_kcode)
    TextView tvKcode;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.iv_simplephone)
    ImageView ivsimplephone;
    @BindView(R.id.pll_navi)
    PercentLinearLayout pllNavi;
    @BindView(R.id.tv_ordernumber)
    TextView tvOrdernumber;
    @BindView(R.id.tv_sendtitle)
    TextView tvSendtitle;
    @BindView(R.id.tv_sendname)
    TextView tvSendname;
    @BindView(R.id.tv_sendphone)
    TextView tvSendphone;
    @BindView(R.id.tv_totitle)
    TextView tvTotitle;
    @BindView(R.id.tv_toname)
    TextView tvToname;
    @BindView(R.id.tv_tophone)
    TextView tvTophone;
    @BindView(R.id.tv_totime)
    TextView tvTotime;
    @BindView(R.id.tv_totime2)
    TextView tvTotime2;
    @BindView(R.id.tv_overtime)
    TextView tvOvertime;
    @BindView(R.id.tv_overtime2)
    TextView tvOvertime2;
    @BindView(R.id.tv_shouldpay)
    TextView tvShouldpay;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_payway)
    TextView tvPayway;
    @BindView(R.id.tv_realpay)
    TextView tvRealpay;
    @BindView(R.id.pll_fee_finish)
    PercentLinearLayout pllFinishFeeInfo;
    @BindView(R.id.pll_simpleinfofoot)
    PercentLinearLayout pllSimpleinfofoot;
    @BindView(R.id.pll_simpleinfofoot2)
    PercentLinearLayout pllSimpleinfofoot2;
    @BindView(R.id.tv_checkscanrecord)
    TextView tvCheckscanrecord;
    @BindView(R.id.lv_goodinfo)
    NoScrollGridView lvGoodinfo;
    @BindView(R.id.gv_goodreceipt)
    NoScrollGridView gvGoodreceipt;
    @BindView(R.id.gv_goodpic)
    NoScrollGridView gvGoodpic;
    @BindView(R.id.pll_pic)
    PercentLinearLayout pllPic;
    @BindView(R.id.pll_remark)
    PercentLinearLayout pllRemark;
    @BindView(R.id.cupll_remark)
    PercentLinearLayout cupllRemark;
    @BindView(R.id.tv_starttrans)
    TextView tvStarttrans;
    @BindView(R.id.pll_starttranspotingbtn)
    PercentLinearLayout pllStarttransportingBtn;
    @BindView(R.id.tv_stoptrans)
    TextView tvStoptrans;
    @BindView(R.id.tv_finishtrans)
    TextView tvFinishtrans;
    @BindView(R.id.pll_TransportingBtn)
    PercentLinearLayout pllTransportingBtn;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_curemark)
    TextView tvCuRemark;
    @BindView(R.id.tv_goodinfo)
    TextView tvGoodinfo;
    @BindView(R.id.tv_feeinfo)
    TextView tvFeeinfo;
    @BindView(R.id.tv_simplename)
    TextView tvsimplename;
    @BindView(R.id.tv_simplename2)
    TextView tvsimplename2;
    @BindView(R.id.tv_simplenamehint)
    TextView tvsimplenamehint;
    @BindView(R.id.tv_simplenamehint2)
    TextView tvsimplenamehint2;
    @BindView(R.id.tv_simplephone)
    TextView tvsimplephone;
    @BindView(R.id.tv_simplephone2)
    TextView tvsimplephone2;
    @BindView(R.id.pll_orderinfo)
    PercentRelativeLayout pllorderinfo;
    @BindView(R.id.pll_goodinfo)
    PercentLinearLayout pllgoodinfo;
    @BindView(R.id.pll_feeinfo)
    PercentLinearLayout pllfeeinfo;
    @BindView(R.id.pll_scaninfo)
    PercentLinearLayout pllScaninfo;
    @BindView(R.id.sv_root)
    ScrollView svroot;
    @BindView(R.id.pll_simpleinfo)
    PercentLinearLayout pllsimpleinfo;
    @BindView(R.id.pll_simpleinfo2)
    PercentLinearLayout pllsimpleinfo2;
    @BindView(R.id.prl_taskpoint)
    PercentRelativeLayout prltaskpoint;
    @BindView(R.id.tv_recnumhint)
    TextView tvRecnumhint;
    @BindView(R.id.tv_picnumhint)
    TextView tvPicnumhint;
    @BindView(R.id.pb_waiting)
    PercentRelativeLayout pb_waiting;
    @BindView(R.id.pb_waiting2)
    PercentRelativeLayout pb_waiting2;
    @BindView(R.id.tv_titleright)
    TextView tvTitleright;
    @BindView(R.id.tv_titleright2)
    TextView tvTitleright2;
    @BindView(R.id.tv_looklookfeedback)
    TextView tvLookFeedback;
    @BindView(R.id.tv_kcodehint)
    TextView tvKcodehint;
    @BindView(R.id.prl_looklookfeedback)
    PercentRelativeLayout prlLookFeedback;
    @BindView(R.id.v_link)
    View vLink;

    /**
     * Null until the first load succeeds; until then the point picker does nothing.
     */
    private List<MtqDeliStoreDetail> mStores;
    private MtqDeliStoreDetail mStore;
    /**
     * Stays null if the service sends no list; it is handed on as it is.
     */
    private ArrayList<FeedBackInfo> mReasons;
    /**
     * Kept so that results of screens opened from the dialog can be passed back to it.
     */
    private FeedBackDialog mFeedBackDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_point_detail);
        ButterKnife.bind(this);
        tvTitle.setText("任务点详情");
        load();
        // The reasons are asked for once per screen, apart from the points; the error code is
        // ignored and only a non-null list replaces them.
        CldKDeliveryAPI.getInstance().getFeedBackReason(getIntent().getStringExtra("corpid"),
                new CldKDeliveryAPI.IGetFeedBackReasonListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, List<FeedBackInfo> list) {
                        if (list != null) {
                            mReasons = new ArrayList<>(list);
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
    }

    /**
     * Loads the task's points and shows the one shown before, else the first one not finished.
     */
    private void load() {
        // Called again after every status change the service accepts, so the overlay also covers
        // those reloads.
        pb_waiting.setVisibility(View.VISIBLE);
        CldKDeliveryAPI.getInstance().getDeliTaskDetail(getIntent().getStringExtra("corpid"),
                getIntent().getStringExtra("taskid"), new CldKDeliveryAPI.IGetTaskDetailListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, MtqDeliTask task, List<MtqDeliStoreDetail> stores) {
                        pb_waiting.setVisibility(View.GONE);
                        // When errCode is 0 the list must not be null. On an error the point
                        // already shown stays as it was.
                        if (errCode != 0 || stores.isEmpty()) {
                            Toast.makeText(TaskPointDetailActivity.this, errCode != 0 ? errMsg : "暂无任务点",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mStores = stores;
                        MtqDeliStoreDetail shown = null;
                        // A point whose id matches the "storeid" extra wins wherever it lies;
                        // otherwise the first one not finished is kept. With states [3,1,0] and no
                        // match the second point is shown; on the first load the extra is unset,
                        // so nothing matches. Every point must have a non-null storeid.
                        for (MtqDeliStoreDetail store : stores) {
                            if (store.storeid.equals(getIntent().getStringExtra("storeid"))
                                    || shown == null && store.storestatus != STATUS_DONE) {
                                shown = store;
                            }
                        }
                        // If every point is finished, the first one is shown.
                        showStore(shown != null ? shown : stores.get(0));
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
    }

    private void showStore(MtqDeliStoreDetail store) {
        mStore = store;
        List<MtqGoodDetail> goods = store.goods != null ? store.goods : new ArrayList<MtqGoodDetail>();
        // Written back into this screen's own intent: later loads pick this point again, and
        // screens started from a copy of the intent receive it.
        getIntent().putExtra("storeid", store.storeid).putExtra("pointname", store.storename)
                .putExtra("address", store.storeaddr).putExtra("kcode", store.storekcode)
                .putExtra("linkman", store.linkman).putExtra("linkphone", store.linkphone)
                .putExtra("waybill", store.waybill)
                .putExtra("total", TextUtils.isEmpty(store.waybill) ? 0 : store.waybill.split(",").length)
                .putExtra("shouldpay", store.shouldpay).putExtra("goods", GsonTool.getInstance().toJson(goods))
                .putExtra("x", store.storex).putExtra("y", store.storey);
        tvPointname.setText(store.storename);
        tvAddress.setText(store.storeaddr);
        tvKcode.setText(store.storekcode);
        tvsimplename.setText(store.linkman);
        tvsimplephone.setText(store.linkphone);
        pllgoodinfo.setVisibility(goods.isEmpty() ? View.GONE : View.VISIBLE);
        lvGoodinfo.setAdapter(UploadPaymentActivity.goodsAdapter(this, goods));
        // Without payment data an empty record is used, so the labels below come out empty.
        MtqDeliReceiveData receive = store.receive != null ? store.receive : new MtqDeliReceiveData();
        // The fee block shows when an amount is due or a payment was recorded; the paid part only
        // when a payment exists.
        pllfeeinfo.setVisibility(TextUtils.isEmpty(store.shouldpay) && store.receive == null ? View.GONE : View.VISIBLE);
        pllFinishFeeInfo.setVisibility(store.receive == null ? View.GONE : View.VISIBLE);
        tvShouldpay.setText(label("应收金额：", store.shouldpay));
        tvPayway.setText(label("收款方式：", receive.payway));
        tvRealpay.setText(label("实收金额：", receive.realpay));
        tvRefund.setText(label("退款金额：", receive.refund));
        tvRefundReason.setText(label("退款原因：", receive.refund_reason));
        pllRemark.setVisibility(TextUtils.isEmpty(receive.remark) ? View.GONE : View.VISIBLE);
        tvRemark.setText(receive.remark);
        ArrayList<String> goodsPics = pictures(receive.goodspics), receiptPics = pictures(receive.receiptpics);
        pllPic.setVisibility(goodsPics.isEmpty() && receiptPics.isEmpty() ? View.GONE : View.VISIBLE);
        showPictures(gvGoodpic, goodsPics);
        showPictures(gvGoodreceipt, receiptPics);
        showStatus(store.storestatus);
    }

    /**
     * An empty value hides the name too: ("应收金额：", "") gives "".
     */
    private static String label(String name, String value) {
        return TextUtils.isEmpty(value) ? "" : name + value;
    }

    /** The addresses of pictures, comma-separated. */
    private static ArrayList<String> pictures(String urls) {
        // For example "a.jpg,b.jpg" gives two entries; null or "" gives an empty list.
        return TextUtils.isEmpty(urls) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(urls.split(",")));
    }

    /** The pictures in the grid; a tap shows them full size. */
    private void showPictures(NoScrollGridView grid, final ArrayList<String> pics) {
        // The same list is handed to the full-size viewer, so the index tapped matches its page.
        grid.setAdapter(new FastLinePicAdapter(this, pics, pics.size()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(TaskPointDetailActivity.this, ImagePagerActivity.class)
                        .putExtra("image_urls", pics).putExtra("image_index", position));
            }
        });
    }

    private void showStatus(int status) {
        // Also written into the point itself, so the picker labels show the new state. The value
        // must lie in 0..3, since it indexes STATUS.
        mStore.storestatus = status;
        tvStatus.setText(STATUS[status]);
        tvStarttrans.setText(status == STATUS_PAUSE ? "继续运输" : "开始运输");
        // Waiting or paused shows the start button (worded "continue" when paused); running shows
        // pause and finish; finished shows neither.
        pllStarttransportingBtn.setVisibility(status == STATUS_RUN || status == STATUS_DONE ? View.GONE : View.VISIBLE);
        pllTransportingBtn.setVisibility(status == STATUS_RUN ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the point's new state to the delivery service, with where the driver is, and shows it
     * once the service took it.
     */
    private void updateStatus(final int status, String remark) {
        // The position sent is the map centre, with its coordinates cut to whole numbers, and the
        // time is in seconds.
        HPDefine.HPWPoint point = CldMapApi.getNMapCenter();
        CldKDeliveryAPI.getInstance().updateDeliTaskStatus(getIntent().getStringExtra("corpid"),
                getIntent().getStringExtra("taskid"), mStore.storeid, mStore.waybill, status, remark, (int) point.x,
                (int) point.y, System.currentTimeMillis() / 1000, new ICldResultListener() {
                    @Override
                    public void onGetResult(int errCode) {
                        // Only an accepted change marks the task and reloads the points, so the
                        // service's copy is shown; a refused one changes nothing on this screen.
                        if (errCode == 0) {
                            markModified();
                            load();
                        } else {
                            Toast.makeText(TaskPointDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The task's points with their states; the one picked is shown.
     */
    private void selectStore() {
        if (mStores == null) {
            return;
        }
        String[] names = new String[mStores.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mStores.get(i).storename + "（" + STATUS[mStores.get(i).storestatus] + "）";
        }
        SimpleIndexSelectDialog.ShowSelectDialog(this, names, true, new SimpleIndexSelectDialog.OnSimpleIndexSelectCallBack() {
            @Override
            public void OnIndexSelect(int index, String select) {
                // The index chosen follows the order of mStores, since the names were built in
                // that order.
                showStore(mStores.get(index));
            }
        });
    }

    /**
     * The task this point belongs to becomes the task changed last (its truck's state is asked for
     * by that).
     */
    private void markModified() {
        Intent intent = getIntent();
        SPHelper.getInstance(this).setRecentModifyTask(new TaskSpInfo(intent.getStringExtra("corpid"),
                intent.getStringExtra("taskid"), intent.getStringExtra("carlicense")));
    }

    /**
     * The waiting overlay is listed so that it takes taps while loading; they fall to the default
     * branch and do nothing.
     */
    @OnClick({R.id.iv_titleleft, R.id.tv_getpostion, R.id.tv_startnavi, R.id.iv_titleright, R.id.tv_kcode,
            R.id.tv_sendphone, R.id.tv_tophone, R.id.tv_checkscanrecord, R.id.tv_starttrans, R.id.tv_stoptrans,
            R.id.tv_finishtrans, R.id.tv_simplephone, R.id.tv_simplephone2, R.id.prl_taskpoint, R.id.pb_waiting,
            R.id.tv_titleright, R.id.tv_titleright2, R.id.prl_looklookfeedback})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.tv_getpostion:
                Toast.makeText(this, tvAddress.getText(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.prl_taskpoint:
                selectStore();
                break;
            case R.id.tv_startnavi:
                // The coordinates come from the extras written by showStore, 0 if none were
                // written.
                TruckNaviUtil.naviTo(this, getIntent().getIntExtra("x", 0), getIntent().getIntExtra("y", 0),
                        tvPointname.getText().toString(), tvAddress.getText().toString());
                break;
            case R.id.tv_kcode:
                Toast.makeText(this, "K码：" + tvKcode.getText(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_sendphone:
            case R.id.tv_tophone:
            case R.id.tv_simplephone:
            case R.id.tv_simplephone2:
                String phone = ((TextView) view).getText().toString();
                if (CallUtil.isNumberLegal(phone)) {
                    CallUtil.call(this, phone);
                } else {
                    Toast.makeText(this, "无效的电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_checkscanrecord:
                // A copy of this intent carries all the point's extras to the next screen.
                startActivity(new Intent(getIntent()).setClass(this, WayBillNumberActivity.class));
                break;
            case R.id.tv_starttrans:
                updateStatus(STATUS_RUN, "");
                break;
            case R.id.tv_stoptrans:
                updateStatus(STATUS_PAUSE, "");
                break;
            case R.id.tv_finishtrans:
                // Finishing does not set the state here; it waits for the payment screen's result.
                startActivityForResult(new Intent(getIntent()).setClass(this, UploadPaymentActivity.class), REQUEST_PAYMENT);
                break;
            case R.id.iv_titleright:
            case R.id.tv_titleright:
            case R.id.tv_titleright2:
                // The reasons may still be null if the service has not answered yet.
                mFeedBackDialog = new FeedBackDialog(this, getIntent().getStringExtra("corpid"),
                        new FeedBackEvent(mReasons, mStore, null));
                mFeedBackDialog.show();
                break;
            case R.id.prl_looklookfeedback:
                // Posted sticky so that the feedback screen receives it even though it subscribes
                // after the post.
                EventBus.getDefault().postSticky(new FeedBackEvent(mReasons, mStore, null));
                startActivity(new Intent(getIntent()).setClass(this, FeedBackActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAYMENT && resultCode == RESULT_OK) {
            // The payment must be uploaded first; the point is marked finished only once the
            // service has accepted it, with the payment method and amount received as the remark.
            final MtqDeliReceiveData receive = GsonTool.getInstance().fromJson(data.getStringExtra("receive"),
                    MtqDeliReceiveData.class);
            CldKDeliveryAPI.getInstance().uploadDeliReceive(getIntent().getStringExtra("corpid"),
                    getIntent().getStringExtra("taskid"), mStore.storeid, receive, CldKDeviceAPI.getSvrTime(),
                    new ICldResultListener() {
                        @Override
                        public void onGetResult(int errCode) {
                            if (errCode == 0) {
                                updateStatus(STATUS_DONE, receive.payway + "实收" + receive.realpay);
                            } else {
                                Toast.makeText(TaskPointDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else if (mFeedBackDialog != null) {
            mFeedBackDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
