/*
 * Collects a freight consignment, either as a new order or as the pickup of an existing order, and
 * submits it through the delivery API. Intent extras decide the mode. With an express bean, the
 * screen fills itself from that order and its detail; without one, it starts empty and preloads
 * the address book. Sender and receiver arrive through GetAddressEvent posts, goods and payment
 * fields come from the form, and photos come back from camera or gallery through request codes
 * that encode the photo's slot. On submit, checkIsOrderLegal validates the form, uploadPic uploads
 * the photos one by one and keeps their media ids, and then commitOrder, pickupOrder or rejectPick
 * sends the request and opens the status or payment screen.
 */
package com.fenvitia.fastline.ui.activity.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbetra.nv.map.CldMapApi;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.fenvitia.fastline.adapter.FastLinePicAdapter;
import com.fenvitia.fastline.bean.eventbus.GetAddressEvent;
import com.fenvitia.fastline.bean.eventbus.UpdatePickListEvent;
import com.fenvitia.fastline.manager.AddressBookManager;
import com.fenvitia.fastline.manager.DictionaryManager;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.fastline.ui.activity.FastLineScanActivity;
import com.fenvitia.fastline.ui.activity.delivery.FastLineGatheringActivity;
import com.fenvitia.fastline.ui.dialog.FastLineExplainDialog;
import com.fenvitia.fastline.utils.InputFilterMinMax;
import com.fenvitia.freighthelper.MainApplication;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeNaviActivity;
import com.fenvitia.freighthelper.ui.activity.task.ImagePagerActivity;
import com.fenvitia.freighthelper.ui.customview.ClearEditGrayText;
import com.fenvitia.freighthelper.ui.customview.SimpleIndexSelectDialog;
import com.fenvitia.freighthelper.utils.FileUtils;
import com.fenvitia.freighthelper.utils.GsonTool;
import com.fenvitia.freighthelper.utils.ImageTools;
import com.fenvitia.freighthelper.utils.PermissionUtil;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import hmi.packages.HPDefine;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastLineOrderActivity extends BaseButterKnifeNaviActivity {
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_search)
    ClearEditGrayText etSearch;
    @BindView(R.id.rl_order)
    ViewGroup rlOrder;
    @BindView(R.id.rl_pick)
    ViewGroup rlPick;
    @BindView(R.id.iv_sendarrow)
    ImageView ivSendarrow;
    @BindView(R.id.tv_sendhint)
    TextView tvSendhint;
    @BindView(R.id.tv_sendinfo)
    TextView tvSendInfo;
    @BindView(R.id.tv_sendaddress)
    TextView tvSendAddress;
    @BindView(R.id.rl_sendinfo)
    ViewGroup rlSendInfo;
    @BindView(R.id.iv_receivearrow)
    ImageView ivReceivearrow;
    @BindView(R.id.tv_receivehint)
    TextView tvReceiveHint;
    @BindView(R.id.tv_receiveinfo)
    TextView tvReceiveInfo;
    @BindView(R.id.tv_receiveaddress)
    TextView tvReceiveAddress;
    @BindView(R.id.rl_receiveinfo)
    ViewGroup rlReceiveInfo;
    @BindView(R.id.et_goodstype)
    EditText etGoodsType;
    @BindView(R.id.et_packagenum)
    EditText etPackageNum;
    @BindView(R.id.et_goodsweight)
    EditText etGoodsWeight;
    @BindView(R.id.et_packagevolume)
    EditText etPackageVolume;
    @BindView(R.id.et_freightmoney)
    EditText etFreightMoney;
    @BindView(R.id.cb_sendpay)
    CheckBox cbSendpay;
    @BindView(R.id.cb_topay)
    CheckBox cbTopay;
    @BindView(R.id.cb_otherpay_yes)
    CheckBox cbOtherpayYes;
    @BindView(R.id.cb_otherpay_no)
    CheckBox cbOtherpayNo;
    @BindView(R.id.et_otherpay_money)
    EditText etOtherpayMoney;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.btn_order)
    Button btnOrder;
    @BindView(R.id.btn_pack)
    Button btnPack;
    @BindView(R.id.tv_waybill)
    TextView tvWaybill;
    @BindView(R.id.btn_refusepack)
    Button btnRefusePack;
    @BindView(R.id.gv_pic)
    GridView gvPic;
    /**
     * Order summary passed in as JSON. Null means a new order is being placed; non-null switches
     * the screen to pickup mode and is the baseline that pickupOrder compares edits against.
     */
    private CldSapKDeliveryParam.ExpressBean mExpressBean;
    /**
     * Full order detail. It may arrive as an extra, be fetched in initView, or be built in
     * commitOrder. After a successful submit it is serialized to the next screen, so both submit
     * paths write the entered values into it.
     */
    private CldSapKDeliveryParam.ExpressDetial mExpressDetial;
    /**
     * Read from the from_pick_up extra. When true, the address taps open the edit screen with the
     * current address instead of the address list.
     */
    private boolean isPickUp;
    /**
     * 1 for sender, 2 for receiver. The address taps set it so that onGetAddress knows which side
     * the returned address fills.
     */
    private int mAddressType;
    /**
     * Payer choice, kept in step with the two pay checkboxes: 2 when the sender pays, 1 when
     * payment is collected on arrival. It also decides which screen opens after a successful
     * submit.
     */
    private int mPayFrom;
    //获取照片相关
    public static final int IMAGE_CAPTURE = 2;
    /**
     * Request codes for adding a photo. Replacing a photo adds (position + 1) * 1000, so the
     * append requests from selectPic arrive as plain 2 or 5.
     */
    public static final int IMAGE_SELECT = 5;
    /**
     * Local paths shown in the photo grid. Its indexes line up with picResponseIdlist when the
     * media ids are joined for a request.
     */
    private List<String> mPicPathList = new ArrayList<String>();//图片本地路径
    /**
     * Paths of photos waiting to be uploaded. modifyUploadPic and removeUploadPic keep it in step
     * when a grid photo is replaced or deleted.
     */
    private List<String> uploadreceiptlistpath = new ArrayList<String>();//待上传照片本地路径
    FastLinePicAdapter mPicAdpater;
    /**
     * Media ids returned by the server, stored at the same index as the picture in mPicPathList
     * and joined with '|' when a request is sent.
     */
    private String[] picResponseIdlist = new String[3];//已经合上传服务器的图片数组id
    /**
     * Addresses currently chosen. They stay null until an address event arrives or updateUI builds
     * them, and checkIsOrderLegal blocks submit while either is null.
     */
    private CldSapKDeliveryParam.AddressBean mSendAddressBean;
    private CldSapKDeliveryParam.AddressBean mReceiveAddressBean;

    /**
     * Index of the next picture to upload; submit starts from here. After a failed upload, a retry
     * resumes at that picture. Replacing or deleting a photo resets it to 0, so every picture is
     * uploaded again.
     */
    private int mUploadPicIndexs = 0;
    @Override
    public int getLayoutId() {
        return R.layout.fastline_activity_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the form is filled so that address events posted by the address screens
        // reach onGetAddress. initControl runs after initView, so the checkbox states set in
        // initView do not fire the listeners.
        EventBus.getDefault().register(this);
        initData();
        initView();
        initControl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in onCreate, so no event is delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // Restores the order summary and detail from their JSON extras. An absent or empty extra
        // leaves the field null, which initView reads as a new order or as a detail that must be
        // fetched.
        String strbean = getIntent().getStringExtra("express_bean");
        if (!TextUtils.isEmpty(strbean)) {
            mExpressBean =
                    GsonTool.getInstance().fromJson(strbean, CldSapKDeliveryParam.ExpressBean.class);
        }
        strbean = getIntent().getStringExtra("express_detail");
        if (!TextUtils.isEmpty(strbean)) {
            mExpressDetial =
                    GsonTool.getInstance().fromJson(strbean, CldSapKDeliveryParam.ExpressDetial.class);
        }
        isPickUp = getIntent().getBooleanExtra("from_pick_up", false);
    }

    private void initControl() {
        //一定要在initView里面赋值选择状态，不然会刷新
        cbSendpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPayFrom = 2;
                    cbTopay.setChecked(false);
                } else {
                    if (!cbTopay.isChecked()) {
                        cbSendpay.setChecked(true);
                    }
                }
            }
        });

        cbTopay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPayFrom = 1;
                    cbSendpay.setChecked(false);
                } else {
                    if (!cbSendpay.isChecked()) {
                        cbTopay.setChecked(true);
                    }
                }
            }
        });

        // The collect-on-delivery pair works the same way and also toggles the amount field. That
        // field's visibility later tells checkIsOrderLegal and the submit methods whether an
        // amount must be read.
        cbOtherpayNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbOtherpayYes.setChecked(false);
                    etOtherpayMoney.setVisibility(View.INVISIBLE);
                } else {
                    if (!cbOtherpayYes.isChecked()) {
                        cbOtherpayNo.setChecked(true);
                    }
                }
            }
        });

        cbOtherpayYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbOtherpayNo.setChecked(false);
                    etOtherpayMoney.setVisibility(View.VISIBLE);
                } else {
                    if (!cbOtherpayNo.isChecked()) {
                        cbOtherpayYes.setChecked(true);
                    }
                }
            }
        });

        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap at the position equal to the list size is the cell after the last picture
                // and acts as the add button. Picture cells whose path contains '.jpg' open the
                // change/view/delete menu; other cells open the image viewer.
                if (i == mPicPathList.size()) {
                    //选择添加照片方式
                    selectPic();
                } else if (mPicPathList.get(i).contains(".jpg")) {
                    //点击后替换照片
                    modifyPic(i);
                } else {
                    imageBrower(i, (ArrayList<String>) mPicPathList);
                }
            }
        });

        // Each numeric field gets a filter from 0 up to the cap named in its message: 50 packages,
        // 1000 kg, 100 cubic metres, 1000 yuan freight and 1000000 yuan collection. These caps
        // bound the later conversions to cents.
        etPackageNum.setFilters(new InputFilter[]{new InputFilterMinMax(0, 50, this, "包裹数量输入不超过50件")});
        etGoodsWeight.setFilters(
                new InputFilter[]{new InputFilterMinMax(0, 1000, this, "货物重量不超过1000KG")});
        etPackageVolume.setFilters(
                new InputFilter[]{new InputFilterMinMax(0, 100, this, "货物体积不超过100方")});
        etFreightMoney.setFilters(
                new InputFilter[]{new InputFilterMinMax(0, 1000, this, "运费金额不超过1000元")});
        etOtherpayMoney.setFilters(
                new InputFilter[]{new InputFilterMinMax(0, 1000000, this, "代收货款不超过1000000元")});
    }

    private void initView() {
        rlReceiveInfo.setVisibility(View.INVISIBLE);
        rlSendInfo.setVisibility(View.INVISIBLE);
        // Goods type is chosen from the dictionary dialog opened in onClick, so direct typing is
        // blocked.
        etGoodsType.setFocusable(false);
        // Defaults are set before initControl attaches the listeners, so these setChecked calls
        // fire nothing and mPayFrom has to be set by hand.
        mPayFrom = 2;
        cbOtherpayNo.setChecked(true);
        cbSendpay.setChecked(true);
        etOtherpayMoney.setVisibility(View.INVISIBLE);

        mPicPathList.clear();
        // The adapter shares mPicPathList, so every change to that list is followed by
        // notifyDataSetChanged to redraw the grid.
        mPicAdpater = new FastLinePicAdapter(this, mPicPathList, 3);
        gvPic.setAdapter(mPicAdpater);

        //获取字典列表
        getDictionaryList();

        //获取一次地址簿
        if (mExpressBean == null) {
            // Preloads the address book for a new order. The request goes through the shared
            // counter so that the dialog closes only after every pending load has returned.
            showProgess();
            AddressBookManager.getInstance().getAllAddressList(0, new AddressBookManager.IDealAddress() {
                @Override
                public void onGetRusult(int errCode, String errMsg) {
                    closeshowProgress();
                }
            });
        }

        // No summary means "place order" mode: only the order button and the order header show.
        // Otherwise the screen is in pickup mode, with the pickup and refuse buttons.
        if (mExpressBean == null) {
            mTitle.setText("下单");
            btnOrder.setVisibility(View.VISIBLE);
            btnRefusePack.setVisibility(View.INVISIBLE);
            btnPack.setVisibility(View.INVISIBLE);
            rlOrder.setVisibility(View.VISIBLE);
            rlPick.setVisibility(View.INVISIBLE);
        } else {
            mTitle.setText("揽件");
            btnOrder.setVisibility(View.INVISIBLE);
            btnRefusePack.setVisibility(View.VISIBLE);
            btnPack.setVisibility(View.VISIBLE);
            rlOrder.setVisibility(View.INVISIBLE);
            rlPick.setVisibility(View.VISIBLE);
            // A detail from the intent fills the form at once. Otherwise the detail is fetched,
            // and updateUI runs in the callback even on failure, filling what it can from
            // mExpressBean while mExpressDetial stays null.
            if (mExpressDetial != null) {
                updateUI();
            } else {
                showProgess();
                FastLineOrderManager.getInsance()
                        .getKorderDetail(2, mExpressBean.orderid, mExpressBean.cut_orderid,
                                new CldKDeliveryAPI.IGetOrderDetailListener() {
                                    @Override
                                    public void onGetResult(int errCode, String errMsg,
                                                            CldSapKDeliveryParam.ExpressDetial result) {
                                        if (errCode != 0) {
                                            Toast.makeText(FastLineOrderActivity.this, errMsg, Toast.LENGTH_SHORT)
                                                    .show();
                                            mExpressDetial = null;
                                        } else {
                                            mExpressDetial = result;
                                        }
                                        updateUI();
                                        closeshowProgress();
                                    }

                                    @Override
                                    public void onGetReqKey(String reqKey) {

                                    }
                                });
            }
        }
    }

    //加载框显示：多个加载功能中共用加载框
    private volatile int showProgessCnt = 0;//需要加载的功能次数

    private void showProgess() {
        WaitingProgressTool.showProgress(this);
        showProgessCnt++;
    }

    //关闭加载框
    private void closeshowProgress() {
        showProgessCnt--;
        if (showProgessCnt == 0) {
            WaitingProgressTool.closeshowProgress();
        }
    }

    /**
     * Builds the sender (type 1) and receiver (type 2) beans from the order summary, replacing any
     * beans chosen earlier. It needs mExpressBean to be non-null. pickupOrder later compares the
     * edited beans against these same summary fields.
     */
    private void generateAddressBean() {
        mSendAddressBean = new CldSapKDeliveryParam.AddressBean();
        mReceiveAddressBean = new CldSapKDeliveryParam.AddressBean();
        mSendAddressBean.type = 1;
        mSendAddressBean.name = mExpressBean.send_name;
        mSendAddressBean.phone = mExpressBean.send_phone;
        mSendAddressBean.address = mExpressBean.send_address;
        mSendAddressBean.regioncode = mExpressBean.send_regioncode;
        mSendAddressBean.regionname = mExpressBean.send_regionname;

        mReceiveAddressBean.type = 2;
        mReceiveAddressBean.name = mExpressBean.receive_name;
        mReceiveAddressBean.phone = mExpressBean.receive_phone;
        mReceiveAddressBean.address = mExpressBean.receive_address;
        mReceiveAddressBean.regioncode = mExpressBean.receive_regioncode;
        mReceiveAddressBean.regionname = mExpressBean.receive_regionname;
    }

    //获取字典列表
    private void getDictionaryList() {
        // Fetches the dictionary only while the cached list is empty, so reopening the screen
        // reuses the entries already loaded for the goods type and refusal dialogs.
        if (DictionaryManager.getInstance().getmDicList().size() == 0) {
            DictionaryManager.getInstance().getDictionaryList(this);
        }
    }

    /**
     * Fills the form from mExpressBean, which must be non-null; goods fields come from
     * mExpressDetial when it is present. It is called once per screen, from initView or from the
     * detail callback.
     */
    private void updateUI() {
        //运单号
        etSearch.setText(mExpressBean.cut_orderid);
        tvWaybill.setText(mExpressBean.cut_orderid);

        //generateAddressBean objects
        generateAddressBean();

        //发件人信息
        rlSendInfo.setVisibility(View.VISIBLE);
        tvSendhint.setVisibility(View.INVISIBLE);
        tvSendInfo.setText(mSendAddressBean.name + "   " + mSendAddressBean.phone);
        // Region name and street are joined and every comma is removed. Example: region "A,B" with
        // street "C" shows "ABC".
        String address = mSendAddressBean.regionname + mSendAddressBean.address;
        address = address.replace(",", "");
        tvSendAddress.setText(address);

        //收件人信息
        rlReceiveInfo.setVisibility(View.VISIBLE);
        tvReceiveHint.setVisibility(View.INVISIBLE);
        tvReceiveInfo.setText(mReceiveAddressBean.name + "   " + mReceiveAddressBean.phone);
        address = mReceiveAddressBean.regionname + mReceiveAddressBean.address;
        address = address.replace(",", "");
        tvReceiveAddress.setText(address);

        // Locale.US pins '.' as the decimal separator, so the shown text can be read back with
        // Float.parseFloat. Money uses up to two decimals (1250 cents shows "12.5"), weight
        // exactly two (3.5 shows "3.50"), and volume four (0.25 shows "0.2500").
        DecimalFormat df = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));
        DecimalFormat df2 = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
        DecimalFormat df4 = new DecimalFormat("##0.0000", new DecimalFormatSymbols(Locale.US));
        float payMoney = (float) mExpressBean.freight_fee / (float) 100;
        // The fee is stored in cents. A zero fee leaves the field empty, so checkIsOrderLegal asks
        // for a value before submit.
        if (mExpressBean.freight_fee > 0) {
            payMoney = (float) mExpressBean.freight_fee / (float) 100;
            etFreightMoney.setText(df.format(payMoney));
        }
        // When updateUI runs from initView, the listeners are not attached yet, so mPayFrom is set
        // directly for the pay-on-arrival case, while the sender case keeps the default 2. When it
        // runs from the detail callback, the listeners fire and reach the same result.
        if (mExpressBean.pay_from == 2) {
            cbSendpay.setChecked(true);
            cbTopay.setChecked(false);
        } else {
            cbSendpay.setChecked(false);
            cbTopay.setChecked(true);
            mPayFrom = 1;
        }
        // A positive collection amount (in cents) selects "yes" and shows the amount; anything
        // else selects "no" and hides the field, so the amount is neither validated nor sent.
        if (mExpressBean.agent_cash > 0) {
            cbOtherpayYes.setChecked(true);
            cbOtherpayNo.setChecked(false);
            etOtherpayMoney.setVisibility(View.VISIBLE);
            payMoney = (float) mExpressBean.agent_cash / (float) 100;
            etOtherpayMoney.setText(df.format(payMoney));
        } else {
            cbOtherpayYes.setChecked(false);
            cbOtherpayNo.setChecked(true);
            etOtherpayMoney.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mExpressBean.customer_note)) {
            etRemarks.setText(mExpressBean.customer_note);
        }
        //货物信息
        if (mExpressDetial != null) {
            // The detail is expected to carry at least one goods entry. The first entry is the one
            // shown here and later compared in pickupOrder.
            CldSapKDeliveryParam.FastLineGoods goodsBean = mExpressDetial.goods.get(0);
            //货物类型
            etGoodsType.setText(goodsBean.goodsname);
            //包裹数量
            etPackageNum.setText("" + goodsBean.amount);
            //货物重量
            if (goodsBean.weight > 0) {
                etGoodsWeight.setText("" + df2.format(goodsBean.weight));
            }
            //货物体积
            if (goodsBean.volume > 0) {
                etPackageVolume.setText("" + df4.format(goodsBean.volume));
            }
            //图片
            if (!TextUtils.isEmpty(goodsBean.goodspics)) {
                goodsBean.goodspics.split(",");
            }
        }
    }

    @OnClick({
            R.id.iv_titleleft, R.id.iv_sendarrow, R.id.iv_receivearrow, R.id.iv_pic, R.id
            .iv_pic1, R.id.iv_pic2,R.id.btn_order, R.id.et_goodstype, R.id.iv_scan, R.id.rl_sendinfo,
            R.id.tv_sendhint, R.id.tv_receivehint, R.id.rl_receiveinfo, R.id.btn_refusepack,
            R.id.btn_pack
    })
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            // Scanning needs the camera permission. The scanner's result comes back through
            // onActivityResult with request code 25 and result code 26.
            case R.id.head: //条码
                if (PermissionUtil.isNeedPermission(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "请打开摄像头权限", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(this, FastLineScanActivity.class);
                    startActivityForResult(intent, 25);
                }
                break;
            case R.id.iv_sendarrow:
            case R.id.tv_sendhint:
            case R.id.rl_send_info:
                // Records which side is being edited before leaving, because the address returns
                // later as an event, not as an activity result.
                mAddressType = 1;
                // In pickup mode, the current bean is passed as JSON to the edit screen so the
                // existing address can be corrected. Otherwise the address list is opened to pick
                // or add one.
                if (isPickUp) { //直接跳转编辑界面
                    intent = new Intent(FastLineOrderActivity.this, FastLineAddressEditActivity.class);
                    intent.putExtra("from_pick_up", true);
                    intent.putExtra("address_type", 1);
                    String str = GsonTool.getInstance().toJson(mSendAddressBean);
                    intent.putExtra("address_bean", str);
                    startActivity(intent);
                } else {
                    intent = new Intent(FastLineOrderActivity.this, FastLineAddressManagerActivity.class);
                    intent.putExtra("address_type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.iv_receivearrow:
            case R.id.tv_receive_hint:
            case R.id.rl_receive_info:
                mAddressType = 2;
                if (isPickUp) { //直接跳转编辑界面
                    intent = new Intent(FastLineOrderActivity.this, FastLineAddressEditActivity.class);
                    intent.putExtra("from_pick_up", true);
                    intent.putExtra("address_type", 2);
                    String str = GsonTool.getInstance().toJson(mReceiveAddressBean);
                    intent.putExtra("address_bean", str);
                    startActivity(intent);
                } else {
                    intent = new Intent(FastLineOrderActivity.this, FastLineAddressManagerActivity.class);
                    intent.putExtra("address_type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.et_goods_type:
                // Shows the goods type entries from the dictionary in the explain dialog (type 1);
                // the chosen text fills the non-focusable goods field.
                final ArrayList<String> list = DictionaryManager.getInstance().getDictionaryByType(DictionaryManager.DictionaryType.FAST_LINE_GOODS_TYPE);
                FastLineExplainDialog dialog = new FastLineExplainDialog(FastLineOrderActivity.this, 1,
                        list, new FastLineExplainDialog.OnExplianResult() {
                    @Override
                    public void onResult(String result) {
                        etGoodsType.setText(result);
                    }
                });
                dialog.show();
                break;
            case R.id.btn_order: //揽件快递
                // Role 1 places a new order, with status 0 and no description.
                commitOrderEx(1, 0, "");
                break;
            case R.id.btn_refuse_pack://无法揽件
                // The refusal reason is chosen from the dictionary's reject list, and the chosen
                // text is sent as the description with role 2 and status 2.
                final ArrayList<String> resufeList = DictionaryManager.getInstance().getDictionaryByType(DictionaryManager.DictionaryType.FAST_LINE_REJECT_PICK_EXPLAIN);
                FastLineExplainDialog dialog2 = new FastLineExplainDialog(FastLineOrderActivity.this, 6,
                        resufeList, new FastLineExplainDialog.OnExplianResult() {
                    @Override
                    public void onResult(String result) {
                        rejectPickEx(2, 2, result);
                    }
                });
                dialog2.show();
                break;
            case R.id.btn_pack: //揽件
                // Role 2 with status 0 submits the pickup of the existing order.
                pickupOrderEx(2, 0, "");
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned code replaces the waybill text, and the cursor moves to its end.
        if (requestCode == 25 && resultCode == 26) {
            String result = data.getStringExtra("scan_result");
            if (!TextUtils.isEmpty(result)) {
                etSearch.setText(result);
                etSearch.setSelection(result.length());
            }
        }
        if (resultCode == RESULT_OK && resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 拍照返回
                case IMAGE_CAPTURE:
                    String afterCompressPicPath2 =
                            ImageTools.compress(this, MainApplication.getTmpCacheFilePath() + "/image.jpg");
                    if (afterCompressPicPath2 == null || TextUtils.isEmpty(afterCompressPicPath2)) {//压缩失败提示
                        Toast.makeText(this, "获取图片失败,请检查设置是否允许储存空间权限", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        uploadreceiptlistpath.add(afterCompressPicPath2);
                        mPicPathList.add(afterCompressPicPath2);
                        mPicAdpater.notifyDataSetChanged();
                    }
                    break;
                //从图库选择
                case IMAGE_SELECT:
                    // The picked URI is resolved to a file path before compressing. Any exception
                    // from either step is printed and the picture is not added.
                    Uri originalUri = data.getData(); // 选中时的图片路径
                    Uri selectedImage;
                    selectedImage = originalUri;
                    try {
                        String fp = FileUtils.getRealFilePath(this, selectedImage);
                        String afterCompressPicPath = ImageTools.compress(this, fp);
                        if (afterCompressPicPath == null || TextUtils.isEmpty(afterCompressPicPath)) {//压缩失败提示
                            Toast.makeText(this, "获取图片失败,请检查设置是否允许储存空间权限", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            uploadreceiptlistpath.add(afterCompressPicPath);
                            mPicPathList.add(afterCompressPicPath);
                            mPicAdpater.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

            // 请求码：(图片位置+1)*1000 + 获取方式
            if (requestCode >= 1000) {
                int position;
                // 修改相片 拍照
                if ((requestCode % 1000) == IMAGE_CAPTURE) {
                    position = requestCode / 1000 - 1;
                    // The range check drops results whose slot no longer exists, for example after
                    // a deletion.
                    if ((position >= 0) && (position < mPicPathList.size())) {
                        String afterCompressPicPath2 =
                                ImageTools.compress(this, MainApplication.getTmpCacheFilePath() + "/image.jpg");
                        if (afterCompressPicPath2 == null || TextUtils.isEmpty(
                                afterCompressPicPath2)) {//压缩失败提示
                            Toast.makeText(this, "获取图片失败,请检查设置是否允许储存空间权限", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // The upload list is matched by the old path, so it is updated before
                            // mPicPathList.set overwrites that path.
                            modifyUploadPic(uploadreceiptlistpath, mPicPathList.get(position),
                                    afterCompressPicPath2);
                            mPicPathList.set(position, afterCompressPicPath2);
                            mPicAdpater.notifyDataSetChanged();
                        }
                    }
                } else if ((requestCode % 1000) == IMAGE_SELECT) {  // 修改相片 图库选择
                    position = requestCode / 1000 - 1;
                    if ((position >= 0) && (position < mPicPathList.size())) {
                        Uri originalUri = data.getData(); // 选中时的图片路径
                        Uri selectedImage;
                        selectedImage = originalUri;
                        try {
                            String fp = FileUtils.getRealFilePath(this, selectedImage);
                            String afterCompressPicPath = ImageTools.compress(this, fp);
                            if (afterCompressPicPath == null || TextUtils.isEmpty(
                                    afterCompressPicPath)) {//压缩失败提示
                                Toast.makeText(this, "获取图片失败,请检查设置是否允许储存空间权限",
                                        Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                modifyUploadPic(uploadreceiptlistpath, mPicPathList.get(position),
                                        afterCompressPicPath);
                                mPicPathList.set(position, afterCompressPicPath);
                                mPicAdpater.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAddress(GetAddressEvent event) {
        // Runs on the main thread for each GetAddressEvent. The side filled follows mAddressType
        // from the last address tap, and the event's bean becomes the current sender or receiver
        // that the submit methods read.
        CldSapKDeliveryParam.AddressBean bean = event.bean;
        if (mAddressType == 1) {
            rlSendInfo.setVisibility(View.VISIBLE);
            tvSendhint.setVisibility(View.INVISIBLE);
            tvSendInfo.setText(bean.name + "   " + bean.phone);
            String address = bean.regionname + bean.address;
            address = address.replace(",", "");
            tvSendAddress.setText(address);
            mSendAddressBean = bean;
        } else {
            rlReceiveInfo.setVisibility(View.VISIBLE);
            tvReceiveHint.setVisibility(View.INVISIBLE);
            tvReceiveInfo.setText(bean.name + "   " + bean.phone);
            String address = bean.regionname + bean.address;
            address = address.replace(",", "");
            tvReceiveAddress.setText(address);
            mReceiveAddressBean = bean;
        }
    }

    /**
     * 启动相机
     *
     * @param path -- 全路径（不包含形参指定的文件名）
     */
    public void captureImage(String path, int position) {
        /*在应用的Cache路径中设置包含file信息的intent，当拍照完成，图片写入此文件.
         * file名称一定要给全，不显示的给出jpeg路径名，以jpg等扩展名结尾。否则返回的data= null
		 */
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The camera gets a content URI with read and write grants. The file name image.jpg
        // matches the path that onActivityResult compresses, so each capture overwrites the
        // previous raw file.
        Uri contentUri = FileUtils.getUriForFile(this, new File(path, "image.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Position -1 gives plain IMAGE_CAPTURE (2) for appending; position p gives (p + 1) * 1000
        // + 2, e.g. 1002 for slot 0.
        startActivityForResult(intent, IMAGE_CAPTURE + (position + 1) * 1000);
    }

    /**
     * 从相册选照片
     */
    public void selectImage(int position) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // Position -1 gives plain IMAGE_SELECT (5); position p gives (p + 1) * 1000 + 5, e.g. 3005
        // for slot 2.
        startActivityForResult(intent, IMAGE_SELECT + (position + 1) * 1000);
    }

    /**
     * 使用网格列表进入图片预览界面进行预览
     *
     * @param position 图片在图片列表中的位置
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // The viewer receives the whole path list and the index to open at, so it can page through
        // all photos.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Storage permission is checked first because captured and picked images are read from files;
     * the camera option also checks the camera permission. Passing -1 makes the result append a
     * new photo.
     */
    public void selectPic() {
        //存储权限检测
        if (PermissionUtil.isNeedPermissionForStorage(this)) {
            Toast.makeText(this, "请打开储存空间权限", Toast.LENGTH_SHORT).show();
        } else {
            SimpleIndexSelectDialog.ShowSelectDialog(this, new String[]{"拍照", "图库"}, true,
                    new SimpleIndexSelectDialog.OnSimpleIndexSelectCallBack() {
                        @Override
                        public void OnIndexSelect(int index, String select) {
                            switch (index) {
                                case 0:
                                    // 拍照
                                    // 权限检测
                                    if (PermissionUtil.isNeedPermission(FastLineOrderActivity.this,
                                            Manifest.permission.CAMERA)) {
                                        Toast.makeText(FastLineOrderActivity.this, "请打开摄像头权限",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        captureImage(MainApplication.getTmpCacheFilePath(), -1);
                                    }
                                    break;
                                case 1:
                                    // 从图库选取
                                    selectImage(-1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Offers change by camera, change from gallery, view and delete for the photo at position.
     * Both change options encode position into the request code so the result replaces that slot.
     */
    public void modifyPic(final int position) {
        //存储权限检测
        if (PermissionUtil.isNeedPermissionForStorage(this)) {
            Toast.makeText(this, "请打开储存空间权限", Toast.LENGTH_SHORT).show();
        } else {
            SimpleIndexSelectDialog.ShowSelectDialog(this,
                    new String[]{"更改-拍照", "更改-图库", "查看", "删除"}, true,
                    new SimpleIndexSelectDialog.OnSimpleIndexSelectCallBack() {

                        @Override
                        public void OnIndexSelect(int index, String select) {
                            switch (index) {
                                case 0:
                                    // 拍照
                                    // 权限检测
                                    if (PermissionUtil.isNeedPermission(FastLineOrderActivity.this,
                                            Manifest.permission.CAMERA)) {
                                        Toast.makeText(FastLineOrderActivity.this, "请打开摄像头权限",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        captureImage(MainApplication.getTmpCacheFilePath(), position);
                                    }
                                    break;
                                case 1:
                                    selectImage(position);
                                    break;
                                case 2:
                                    imageBrower(position, (ArrayList<String>) mPicPathList);
                                    break;
                                case 3:
                                    // The path is removed from the pending-upload list while it
                                    // can still be read at position, and only then from the grid
                                    // list. The reset inside removeUploadPic makes the next submit
                                    // re-upload every remaining picture and rewrite the ids from
                                    // index 0.
                                    if ((mPicPathList != null) && (position < mPicPathList.size())) {
                                        removeUploadPic(uploadreceiptlistpath,
                                                mPicPathList.get(position));
                                        mPicPathList.remove(position);
                                        mPicAdpater.notifyDataSetChanged();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Swaps the first entry equal to originStr for TargetStr; with no match, the list is left as
     * it is. Resetting mUploadPicIndexs makes the next submit upload all pictures again, so
     * picResponseIdlist matches the new set.
     */
    public void modifyUploadPic(List<String> tlist, String originStr, String TargetStr) {
        mUploadPicIndexs = 0;
        int i = 0;
        for (i = 0; i < tlist.size(); i++) {
            if (tlist.get(i).equals(originStr)) {
                tlist.set(i, TargetStr);
                break;
            }
        }
    }

    /**
     * Removes the first entry equal to TargetStr through the iterator and resets mUploadPicIndexs
     * for the same reason as modifyUploadPic.
     */
    public void removeUploadPic(List<String> tlist, String TargetStr) {
        mUploadPicIndexs = 0;
        Iterator<String> it = tlist.iterator();
        while (it.hasNext()) {
            String x = it.next();
            if (x.equals(TargetStr)) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Validates, then uploads the pictures first when there are any. uploadPic ends by calling the
     * same submit method that the branch without pictures calls directly.
     */
    private void commitOrderEx(int roletype, int status, String desc) {
        if (checkIsOrderLegal()) {
            if (mPicPathList.size() > 0) {
                //下单需要上传图片到服务器
                uploadPic(mUploadPicIndexs, roletype, status, desc, false);
            } else {
                if (roletype == 1) {
                    commitOrder();
                } else if (roletype == 2) {
                    rejectPick(roletype, status, desc);
                }
            }
        }
    }

    /**
     * Pickup needs mExpressDetial because pickupOrder writes the edited values into it and reads
     * its first goods entry. Without it, submit stops with a toast.
     */
    private void pickupOrderEx(int roletype, int status, String desc) {
        if (mExpressDetial == null) {
            Toast.makeText(this, "订单详情获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkIsOrderLegal()) {
            if (mPicPathList.size() > 0) {
                //下单需要上传图片到服务器
                uploadPic(mUploadPicIndexs, roletype, status, desc, true);
            } else {
                pickupOrder();
            }
        }
    }

    /**
     * Checks fields in a fixed order and shows a toast for the first missing one: waybill, sender,
     * receiver, goods type, package count, freight, then the collection amount if its field is
     * visible. Weight, volume and remarks are optional.
     */
    private boolean checkIsOrderLegal() {
        boolean bFlag = false;
        //运单号
        String cut_orderid = etSearch.getText().toString();
        if (TextUtils.isEmpty(cut_orderid)) {
            Toast.makeText(this, "请输入运单号", Toast.LENGTH_SHORT).show();
        } else if (mSendAddressBean == null) {
            Toast.makeText(this, "请输入发货人的姓名、地址", Toast.LENGTH_SHORT).show();
        } else if (mReceiveAddressBean == null) {
            Toast.makeText(this, "请输入收货人的姓名、地址", Toast.LENGTH_SHORT).show();
        } else {
            //货物类型
            String strEdit = etGoodsType.getText().toString();
            if (TextUtils.isEmpty(strEdit)) {
                Toast.makeText(this, "请选择货物类型", Toast.LENGTH_SHORT).show();
            } else {
                //包裹数量
                strEdit = etPackageNum.getText().toString();
                if (TextUtils.isEmpty(strEdit)) {
                    Toast.makeText(this, "请输入包裹数", Toast.LENGTH_SHORT).show();
                } else {
                    //运费金额
                    String freightFee = etFreightMoney.getText().toString();
                    if (TextUtils.isEmpty(freightFee)) {
                        Toast.makeText(this, "请输入运费金额", Toast.LENGTH_SHORT).show();
                    } else {
                        if (etOtherpayMoney.getVisibility() == View.VISIBLE) {
                            String str = etOtherpayMoney.getText().toString();
                            if (TextUtils.isEmpty(str)) {
                                Toast.makeText(this, "请输入代收货款金额", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                        bFlag = true;
                    }
                }
            }
        }
        return bFlag;
    }

    private void commitOrder() {
        //运单号
        String cut_orderid = etSearch.getText().toString();
        // The checks repeat here because uploadPic calls this method directly once the uploads
        // finish. After them it builds one goods entry and sends the new order with ispickup set
        // to 1.
        if (TextUtils.isEmpty(cut_orderid)) {
            Toast.makeText(this, "请输入运单号", Toast.LENGTH_SHORT).show();
        } else {
            int ispickup = 1;
            if (mSendAddressBean == null) {
                Toast.makeText(this, "请输入发货人的姓名、地址", Toast.LENGTH_SHORT).show();
            } else if (mReceiveAddressBean == null) {
                Toast.makeText(this, "请输入发货人的姓名、地址", Toast.LENGTH_SHORT).show();
            } else {
                //发件人姓名、地址，地址信息
                int send_regioncode = mSendAddressBean.regioncode;
                String send_regionname = mSendAddressBean.regionname;
                String send_name = mSendAddressBean.name;
                String send_phone = mSendAddressBean.phone;
                String send_address = mSendAddressBean.address;
                int send_x = mSendAddressBean.x;
                int send_y = mSendAddressBean.y;
                //收货人信息
                int receive_regioncode = mReceiveAddressBean.regioncode;
                String receive_regionname = mReceiveAddressBean.regionname;
                String receive_name = mReceiveAddressBean.name;
                String receive_phone = mReceiveAddressBean.phone;
                String receive_address = mReceiveAddressBean.address;
                int receive_x = mReceiveAddressBean.x;
                int receive_y = mReceiveAddressBean.y;
                //货物信息
                CldSapKDeliveryParam.FastLineGoods goods = new CldSapKDeliveryParam.FastLineGoods();
                //货物类型
                String strEdit = etGoodsType.getText().toString();
                if (TextUtils.isEmpty(strEdit)) {
                    Toast.makeText(this, "请选择货物类型", Toast.LENGTH_SHORT).show();
                } else {
                    goods.goodsname = strEdit;
                    //包裹数量
                    strEdit = etPackageNum.getText().toString();
                    if (TextUtils.isEmpty(strEdit)) {
                        Toast.makeText(this, "请输入包裹数", Toast.LENGTH_SHORT).show();
                    } else {
                        goods.amount = Integer.parseInt(strEdit);
                        //货物重量
                        strEdit = etGoodsWeight.getText().toString();
                        if (!TextUtils.isEmpty(strEdit)) {
                            goods.weight = Float.parseFloat(strEdit);
                        }
                        //货物体积
                        strEdit = etPackageVolume.getText().toString();
                        if (!TextUtils.isEmpty(strEdit)) {
                            goods.volume = Float.parseFloat(strEdit);
                        }
                        //图片
                        if (mPicPathList.size() > 0) {
                            String mediaid = "";
                            for (int i = 0; i < mPicPathList.size(); i++) {
                                if (i != 0) {
                                    mediaid = mediaid + "|";
                                }
                                mediaid += picResponseIdlist[i];
                            }
                            goods.mediaid = mediaid;
                        }
                        ArrayList<CldSapKDeliveryParam.FastLineGoods> goodsList = new ArrayList<>();
                        goodsList.add(goods);
                        //运费
                        int pay_from = mPayFrom;
                        String freightFee = etFreightMoney.getText().toString();
                        if (TextUtils.isEmpty(freightFee)) {
                            Toast.makeText(this, "请输入运费金额", Toast.LENGTH_SHORT).show();
                        } else {
                            float tmp = Float.parseFloat(freightFee);
                            // Converts yuan to cents, rounded to the nearest cent, so "9.9" gives
                            // 990. The 1000 yuan input cap keeps the result at or below 100000.
                            int freight_fee = Math.round(tmp * 100);
                            int agent_cash = 0;
                            if (etOtherpayMoney.getVisibility() == View.VISIBLE) {
                                String str = etOtherpayMoney.getText().toString();
                                if (TextUtils.isEmpty(str)) {
                                    Toast.makeText(this, "请输入代收货款金额", Toast.LENGTH_SHORT)
                                            .show();
                                    return;
                                } else {
                                    float cash = Float.parseFloat(str);
                                    agent_cash = Math.round(cash * 100);
                                }
                            }
                            String customer_note = etRemarks.getText().toString(); //备注
                            // Seconds since the epoch.
                            long uptime = System.currentTimeMillis() / 1000;

                            // The map centre is sent as the GPS position, with both coordinates
                            // truncated to int.
                            HPDefine.HPWPoint point = CldMapApi.getNMapCenter();
                            int gpsx = (int) point.x;
                            int gpsy = (int) point.y;

                            // When no detail exists, one is built from the entered values so the
                            // next screen can show the new order.
                            if (mExpressDetial == null) {
                                mExpressDetial = new CldSapKDeliveryParam.ExpressDetial();
                                mExpressDetial.send_address = send_address;
                                mExpressDetial.send_name = send_name;
                                mExpressDetial.send_regionname = send_regionname;
                                mExpressDetial.send_phone = send_phone;
                                mExpressDetial.cut_orderid = cut_orderid;

                                mExpressDetial.receive_phone = receive_phone;
                                mExpressDetial.receive_regionname = receive_regionname;
                                mExpressDetial.receive_name = receive_name;
                                mExpressDetial.receive_address = receive_address;
                                mExpressDetial.goods = goodsList;
                            }
                            // Reminds the courier to confirm the goods are in hand, and shows the
                            // progress dialog until the callback closes it.
                            Toast.makeText(this, "请确认您已拿到货物", Toast.LENGTH_SHORT).show();
                            WaitingProgressTool.showProgress(this);
                            FastLineOrderManager.getInsance().commitOrder(cut_orderid, ispickup,
                                    send_regioncode, send_regionname, send_name, send_phone, send_address,
                                    send_x, send_y, receive_regioncode, receive_regionname, receive_name,
                                    receive_phone, receive_address, receive_x, receive_y, pay_from,
                                    freight_fee, agent_cash, customer_note, goodsList, uptime, gpsx, gpsy,
                                    new CldKDeliveryAPI.ICommitOrderListener() {
                                        @Override
                                        public void onGetResult(int errCode, String errMsg,
                                                                CldSapKDeliveryParam.CommintOrderResult result) {
                                            WaitingProgressTool.closeshowProgress();
                                            if (errCode != 0) {
                                                Toast.makeText(FastLineOrderActivity.this, errMsg,
                                                        Toast.LENGTH_SHORT).show();
                                            } else {//上传成功后界面切换
                                                // Pay on arrival (1) goes to the order status
                                                // screen. Otherwise the payment screen opens with
                                                // the freight in cents, the new order id, fee_type 1
                                                // and the from_order flag.
                                                if (pay_from == 1) {//到付跳转到订单详情页
                                                    Intent intent = new Intent(FastLineOrderActivity.this,
                                                            FastLineOrderStatusActivity.class);
                                                    String str = GsonTool.getInstance()
                                                            .toJson(mExpressDetial);
                                                    intent.putExtra("express_detail", str);
                                                    intent.putExtra("orderStatus", true);
                                                    startActivity(intent);
                                                    finish();
                                                } else {//收款
                                                    Intent intent = new Intent(FastLineOrderActivity.this,
                                                            FastLineGatheringActivity.class);
                                                    String str = GsonTool.getInstance()
                                                            .toJson(mExpressDetial);
                                                    intent.putExtra("express_detail", str);
                                                    intent.putExtra("pay_money", freight_fee);
                                                    intent.putExtra("orderid", result.orderid);
                                                    intent.putExtra("fee_type", 1);
                                                    intent.putExtra("from_order", true);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onGetReqKey(String reqKey) {

                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads pictures one at a time by recursion. Each success stores the media id at picIndex
     * and calls itself with picIndex + 1, and when picIndex reaches the list size the matching
     * submit runs. Example: two pictures give uploads at 0 and 1, then index 2 calls commitOrder,
     * pickupOrder or rejectPick. An upload error stops the chain with a toast, and
     * mUploadPicIndexs keeps the failed index.
     */
    public void uploadPic(final int picIndex, final int roletype, final int status, final String desc,
                          final boolean pick) {
        mUploadPicIndexs = picIndex;
        String base64_pic = null;
        if (picIndex >= mPicPathList.size()) {
            WaitingProgressTool.showProgress(this);
            // Role 1 places the order; role 2 runs pickupOrder or rejectPick depending on pick.
            if (roletype == 1) {
                Toast.makeText(this, "正在下单", Toast.LENGTH_SHORT).show();
                commitOrder();
            } else if (roletype == 2) {
                if (pick) {
                    pickupOrder();
                } else {
                    rejectPick(roletype, status, desc);
                }
            }
        } else {
            WaitingProgressTool.showProgress(this);
            byte[] buff = null;
            try {
                // The picture file is read whole and sent as Base64 with default flags. A read
                // failure shows a "picture parse failed" toast.
                buff = FileUtils.toByteArray(mPicPathList.get(picIndex));
                base64_pic = Base64.encodeToString(buff, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "图片解析失败", Toast.LENGTH_SHORT).show();
            }
            // The upload carries the server time and the first corp id from the delivery data
            // layer.
            final long time = CldKDeviceAPI.getSvrTime();
            String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
            CldKDeliveryAPI.getInstance()
                    .uploadPicture(corpid, time, 0, 0, base64_pic, new CldKDeliveryAPI.IUploadPicListener() {
                        @Override
                        public void onGetResult(int errCode, String mediaid) {
                            // Callbacks that arrive while the activity is finishing are ignored,
                            // which ends the chain.
                            if (!FastLineOrderActivity.this.isFinishing()) {
                                if (0 == errCode) {
                                    //保存服务器上图片id
                                    picResponseIdlist[picIndex] = mediaid;
                                    uploadPic(picIndex + 1, roletype, status, desc, pick);
                                } else {
                                    Toast.makeText(FastLineOrderActivity.this, "操作失败，请检查网络", Toast.LENGTH_SHORT)
                                            .show();
                                    WaitingProgressTool.closeshowProgress();
                                }
                            }
                        }

                        @Override
                        public void onGetReqKey(String reqKey) {

                        }
                    });
        }
    }

    /**
     * A refusal skips form validation. It uploads the pictures first when there are any, then
     * rejectPick sends the status with the chosen reason.
     */
    private void rejectPickEx(int roletype, int status, String desc) {
        if (mPicPathList.size() > 0) {
            //需要先上传图片到服务器
            uploadPic(mUploadPicIndexs, roletype, status, desc, false);
        } else {
            rejectPick(roletype, status, desc);
        }
    }

    /**
     * Sends roletype, status and reason for mExpressBean.orderid, so it needs pickup mode. The map
     * centre, the '|'-joined media ids and the time in seconds go with it. Success posts
     * UpdatePickListEvent so the pickup list refreshes, then closes the screen.
     */
    private void rejectPick(int roletype, int status, String desc) {
        HPDefine.HPWPoint point = CldMapApi.getNMapCenter();
        WaitingProgressTool.showProgress(this);
        int gpsx = (int) point.x;
        int gpsy = (int) point.y;
        String mediaid = "";
        if (mPicPathList.size() > 0) {
            for (int i = 0; i < mPicPathList.size(); i++) {
                if (i != 0) {
                    mediaid = mediaid + "|";
                }
                mediaid += picResponseIdlist[i];
            }
        }

        long uptime = System.currentTimeMillis() / 1000;
        FastLineOrderManager.getInsance()
                .setKOrderStatus(roletype, mExpressBean.orderid, status, desc, gpsx, gpsy, mediaid,
                        uptime, new ICldResultListener() {
                            @Override
                            public void onGetResult(int errCode) {
                                WaitingProgressTool.closeshowProgress();
                                if (errCode == 0) {
                                    //更新首页
                                    EventBus.getDefault().post(new UpdatePickListEvent());
                                    finish();
                                } else {
                                    Toast.makeText(FastLineOrderActivity.this, "请求失败", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
    }

    private void pickupOrder() {
        //运单号
        String orderid = mExpressBean.orderid;
        // Sends the pickup of an existing order. Each field that still equals the original in
        // mExpressBean, or in the first goods entry, is sent as 0 or an empty string, so only
        // edited values carry data. Example: if the phone is unchanged, send_phone becomes ""
        // while a changed address is sent in full.
        if (mSendAddressBean == null) {
            Toast.makeText(this, "请输入发货人的姓名、地址", Toast.LENGTH_SHORT).show();
        } else if (mReceiveAddressBean == null) {
            Toast.makeText(this, "请输入发货人的姓名、地址", Toast.LENGTH_SHORT).show();
        } else {
            //发件人姓名、地址，地址信息
            int send_regioncode = mSendAddressBean.regioncode;
            String send_regionname = mSendAddressBean.regionname;
            String send_name = mSendAddressBean.name;
            String send_phone = mSendAddressBean.phone;
            String send_address = mSendAddressBean.address;
            // Coordinates for both addresses are sent as 0 on pickup.
            int send_x = 0;
            int send_y = 0;

            // The detail receives the full edited values before the blanking below, so the next
            // screen shows the current addresses.
            mExpressDetial.send_address = send_address;
            mExpressDetial.send_name = send_name;
            mExpressDetial.send_regionname = send_regionname;
            mExpressDetial.send_phone = send_phone;
            if (send_regioncode == mExpressBean.send_regioncode) {
                send_regioncode = 0;
            }
            if (send_regionname.equals(mExpressBean.send_regionname)) {
                send_regionname = "";
            }
            if (send_name.equals(mExpressBean.send_name)) {
                send_name = "";
            }
            if (send_phone.equals(mExpressBean.send_phone)) {
                send_phone = "";
            }
            if (send_address.equals(mExpressBean.send_address)) {
                send_address = "";
            }

            //收货人信息
            int receive_regioncode = mReceiveAddressBean.regioncode;
            String receive_regionname = mReceiveAddressBean.regionname;
            String receive_name = mReceiveAddressBean.name;
            String receive_phone = mReceiveAddressBean.phone;
            String receive_address = mReceiveAddressBean.address;
            int receive_x = 0;
            int receive_y = 0;

            mExpressDetial.receive_phone = receive_phone;
            mExpressDetial.receive_regionname = receive_regionname;
            mExpressDetial.receive_name = receive_name;
            mExpressDetial.receive_address = receive_address;

            if (receive_regioncode == mExpressBean.receive_regioncode) {
                receive_regioncode = 0;
            }
            if (receive_regionname.equals(mExpressBean.receive_regionname)) {
                receive_regionname = "";
            }
            if (receive_name.equals(mExpressBean.receive_name)) {
                receive_name = "";
            }
            if (receive_phone.equals(mExpressBean.receive_phone)) {
                receive_phone = "";
            }
            if (receive_address.equals(mExpressBean.receive_address)) {
                receive_address = "";
            }

            //货物信息
            CldSapKDeliveryParam.FastLineGoods goods = null;
            // 货物类型
            String strEdit = etGoodsType.getText().toString();
            String goodsname;
            int amount;
            float weight;
            float volume;
            if (TextUtils.isEmpty(strEdit)) {
                Toast.makeText(this, "请选择货物类型", Toast.LENGTH_SHORT).show();
            } else {
                goodsname = strEdit;
                if (mExpressBean != null) {
                    // goods is the same object as the detail's first entry, so the amount
                    // comparison must happen before the write-back below replaces its count.
                    goods = mExpressDetial.goods.get(0);
                }
                if (goods != null) {
                    if (goodsname.equals(goods.goodsname)) {
                        goodsname = "";
                    }
                }
                //包裹数量
                strEdit = etPackageNum.getText().toString();
                if (TextUtils.isEmpty(strEdit)) {
                    Toast.makeText(this, "请输入包裹数", Toast.LENGTH_SHORT).show();
                } else {
                    amount = Integer.parseInt(strEdit);
                    if (goods != null) {
                        if (amount == goods.amount) {
                            amount = 0;
                        }
                    }
                    // The detail keeps the full typed count for the next screen, even when amount
                    // has already become 0 because the count is unchanged.
                    mExpressDetial.goods.get(0).amount = Integer.parseInt(strEdit);

                    //货物重量
                    strEdit = etGoodsWeight.getText().toString();
                    weight = 0;
                    if (!TextUtils.isEmpty(strEdit)) {
                        weight = Float.parseFloat(strEdit);
                        if (goods != null) {
                            // The comparison is exact against the stored float. Typed "3.50"
                            // parses to 3.5, matches a stored 3.5, and is sent as 0.
                            if (weight == goods.weight) {
                                weight = 0;
                            }
                        }
                    }
                    //货物体积
                    strEdit = etPackageVolume.getText().toString();
                    volume = 0;
                    if (!TextUtils.isEmpty(strEdit)) {
                        volume = Float.parseFloat(strEdit);
                        if (goods != null) {
                            if (volume == goods.volume) {
                                volume = 0;
                            }
                        }
                    }
                    //图片
                    String mediaid = "";
                    if (mPicPathList.size() > 0) {
                        for (int i = 0; i < mPicPathList.size(); i++) {
                            if (i != 0) {
                                mediaid = mediaid + "|";
                            }
                            mediaid += picResponseIdlist[i];
                        }
                    }

                    // payfromTmp goes to the server (0 when unchanged), while pay_from keeps the
                    // real choice for picking the next screen.
                    int payfromTmp = mPayFrom;
                    if (payfromTmp == mExpressBean.pay_from) {
                        payfromTmp = 0;
                    }
                    //运费
                    int pay_from = mPayFrom;
                    String freightFee = etFreightMoney.getText().toString();
                    if (TextUtils.isEmpty(freightFee)) {
                        Toast.makeText(this, "请输入运费金额", Toast.LENGTH_SHORT).show();
                    } else {
                        float tmp = Float.parseFloat(freightFee);
                        // Example: "15" becomes 1500 cents. If the order already had 1500, the
                        // server gets 0, but the payment screen still receives the full 1500.
                        int freight_fee = Math.round(tmp * 100);
                        int freightFeeTmp = freight_fee;
                        if (freightFeeTmp == mExpressBean.freight_fee) {
                            freightFeeTmp = 0;
                        }

                        // With the collection field hidden, 0 is sent; otherwise the amount in
                        // cents is sent, or 0 when it equals the original.
                        int agent_cash = 0;
                        int agent_cashTmp = agent_cash;
                        if (etOtherpayMoney.getVisibility() == View.VISIBLE) {
                            String str = etOtherpayMoney.getText().toString();
                            if (TextUtils.isEmpty(str)) {
                                Toast.makeText(this, "请输入代收货款金额", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                float cash = Float.parseFloat(str);
                                agent_cash = Math.round(cash * 100);
                                agent_cashTmp = agent_cash;
                                if (agent_cashTmp == mExpressBean.agent_cash) {
                                    agent_cashTmp = 0;
                                }
                            }
                        }
                        String customer_note = etRemarks.getText().toString(); //备注
                        // An unchanged remark is sent as an empty string, like the other unchanged
                        // fields.
                        if (customer_note.equals(mExpressBean.customer_note)) {
                            customer_note = "";
                        }
                        //时间
                        long uptime = System.currentTimeMillis() / 1000;
                        //gps
                        HPDefine.HPWPoint point = CldMapApi.getNMapCenter();
                        int gpsx = (int) point.x;
                        int gpsy = (int) point.y;

                        // Shows the dialog, which the result callback closes before it reports the
                        // error or moves on.
                        WaitingProgressTool.showProgress(this);
                        FastLineOrderManager.getInsance().pickupOrder(orderid, send_regioncode, send_regionname,
                                send_name, send_phone, send_address, send_x, send_y, receive_regioncode,
                                receive_regionname, receive_name, receive_phone, receive_address,
                                receive_x, receive_y, payfromTmp, freightFeeTmp, agent_cashTmp,
                                customer_note, goodsname, amount, weight, volume, mediaid, uptime, gpsx,
                                gpsy, new CldKDeliveryAPI.ICommitOrderListener() {
                                    @Override
                                    public void onGetResult(int errCode, String errMsg,
                                                            CldSapKDeliveryParam.CommintOrderResult result) {
                                        WaitingProgressTool.closeshowProgress();
                                        if (errCode != 0) {
                                            Toast.makeText(FastLineOrderActivity.this, errMsg,
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            //更新首页
                                            EventBus.getDefault().post(new UpdatePickListEvent());
                                            //上传成功后界面切换
                                            if (pay_from == 1) {//到付跳转到订单详情页
                                                Intent intent = new Intent(FastLineOrderActivity.this,
                                                        FastLinePickupStatusActivity.class);
                                                String str = GsonTool.getInstance().toJson(mExpressDetial);
                                                intent.putExtra("express_detail", str);
                                                intent.putExtra("orderStatus", true);
                                                startActivity(intent);
                                                finish();
                                            } else {//收款
                                                Intent intent = new Intent(FastLineOrderActivity.this,
                                                        FastLineGatheringActivity.class);
                                                String str =
                                                        GsonTool.getInstance().toJson(mExpressDetial);
                                                intent.putExtra("express_detail", str);
                                                intent.putExtra("pay_money", freight_fee);
                                                intent.putExtra("orderid", result.orderid);
                                                intent.putExtra("fee_type", 1);
                                                intent.putExtra("from_pick_up", true);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onGetReqKey(String reqKey) {

                                    }
                                });
                    }
                }
            }
        }
    }
}
