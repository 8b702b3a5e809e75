/*
 * Shows one fast-line waybill for signing and lets the user collect any outstanding payment,
 * attach photos and report a sign, refusal or other status for the order. onCreate sets up the
 * picture grid and parses the ExpressBean and ExpressDetial passed as JSON extras, fetching the
 * detail from the server when it is absent. updateUI then works out how much is still owed and
 * which fee type applies. Signing is blocked until the payment screen reports success through
 * onActivityResult, which clears mNeedPayMoney. Status reports go through setKOrderStatusEx:
 * uploadPic uploads the pictures one at a time, and setKOrderStatus joins their returned ids and
 * sends them with the map centre and time before closing the page.
 */
package com.fenvitia.fastline.ui.activity.delivery;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.ExpressBean;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.ExpressDetial;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.FastLineGoods;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.fenvitia.fastline.adapter.FastLinePicAdapter;
import com.fenvitia.fastline.bean.eventbus.UpdateFastTaskListAllDataEvent;
import com.fenvitia.fastline.manager.DictionaryManager;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.fastline.ui.dialog.FastLineCommonDialog;
import com.fenvitia.fastline.ui.dialog.FastLineExplainDialog;
import com.fenvitia.freighthelper.MainApplication;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeNaviActivity;
import com.fenvitia.freighthelper.ui.activity.task.ImagePagerActivity;
import com.fenvitia.freighthelper.ui.customview.SimpleIndexSelectDialog;
import com.fenvitia.freighthelper.utils.CallUtil;
import com.fenvitia.freighthelper.utils.FileUtils;
import com.fenvitia.freighthelper.utils.GsonTool;
import com.fenvitia.freighthelper.utils.ImageTools;
import com.fenvitia.freighthelper.utils.PermissionUtil;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import hmi.packages.HPDefine.HPWPoint;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 签收页
 *
 */
public class FastLineSignForActivity extends BaseButterKnifeNaviActivity {

    @BindView(R.id.ivTitleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_fastline_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_fastline_send_address)
    TextView tvSendAddress;
    @BindView(R.id.tv_fastline_waybillnum)
    TextView tvWaybillnum;
    @BindView(R.id.tv_fastline_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_fastline_send_phone)
    TextView tvSendPhone;
    @BindView(R.id.tv_fastline_receive_name)
    TextView tvReceiveName;
    @BindView(R.id.tv_fastline_receive_phone)
    TextView tvReceivePhone;
    @BindView(R.id.tv_fastline_pay)
    TextView tvPay;
    @BindView(R.id.tv_fastline_freight)
    TextView tvFreight;
    @BindView(R.id.tv_fastline_goods_money)
    TextView tvGoodsMoney;
    @BindView(R.id.iv_sign_for)
    ImageView ivPic;
    @BindView(R.id.radio_tray)
    ImageView ivPic1;
    @BindView(R.id.iv_other)
    ImageView ivPic2;
    @BindView(R.id.tv_fastline_remark_content)
    TextView tvRemarkContent;
    @BindView(R.id.rl_fastline_goods_money)
    ViewGroup rlGoodsMoney;
    @BindView(R.id.rl_fastline_total_money)
    ViewGroup rlTotalMoney;
    @BindView(R.id.tv_fastline_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.line_fastline_total_money)
    View lineToatlMoney;
    @BindView(R.id.btn_fastline_receivables)
    Button btnReceivables;
    @BindView(R.id.tv_fastline_total_money_status)
    TextView tvTotalMoneyStatus;
    @BindView(R.id.tv_fastline_goods)
    TextView tvGoods;
    @BindView(R.id.tv_fastline_package)
    TextView tvPackage;
    @BindView(R.id.tv_fastline_weight)
    TextView tvWeight;
    @BindView(R.id.tv_fastline_volume)
    TextView tvVolume;
    @BindView(R.id.gv_pic)
    GridView gvPic;
    @BindView(R.id.btn_fastline_sign)
    Button btnSign;
    @BindView(R.id.btn_fastline_refuse)
    Button btnRefuse;
    @BindView(R.id.tv_fastline_title)
    TextView mTitle;

    /**
     * Order summary parsed from the "express_bean" extra; updateUI reads it with no null check, so
     * that extra must be present.
     */
    private ExpressBean mExpressBean;
    /**
     * Goods detail and customer note; null when the extra is missing and the server fetch fails,
     * in which case updateUI blanks the goods fields.
     */
    private ExpressDetial mExpressDetial;

    /**
     * Reason strings for whichever explain dialog opens next; reloaded by dictionary type before
     * each dialog.
     */
    ArrayList<String> mDictionaryStringList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_fastline_delivery_sign_for;
    }

    /**
     * Shares the mPicPathList instance, so the list must be changed in place and followed by
     * notifyDataSetChanged for the grid to update.
     */
    FastLinePicAdapter mPicAdpater;

    /*
      0:到付运费&代收货款
      1:到付运费
      2:代收货款
     */
    private int mFeeType = -1;
    /**
     * Amount still owed, in the same hundredth units as freight_fee and agent_cash; any value
     * above zero blocks signing.
     */
    private int mNeedPayMoney;
    private boolean mIsPaySuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initControl();
    }

    private void initView(){
        mTitle.setText("签收");
        mPicPathList.clear();
        mPicAdpater = new FastLinePicAdapter(this, mPicPathList, 3);
        gvPic.setAdapter(mPicAdpater);
    }

    private void initControl(){
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A position equal to the list size is the cell after the last picture, so it
                // opens the take-or-pick chooser. Otherwise a path containing ".jpg" opens the
                // edit menu and any other path is shown in the image pager.
                if (i == mPicPathList.size()) {
                    selectPic();
                } else {
                    //点击已有图片
                    if (mPicPathList.get(i).contains(".jpg")) {
                        modifyPic(i);
                    } else {
                        imageBrower(i, (ArrayList<String>) mPicPathList);
                    }

                }
            }
        });
    }

    private void initData() {
        getDictionaryList();
        // Both objects arrive as JSON strings; the bean is parsed first because the detail fetch
        // below needs its orderid and cut_orderid.
        String strbean = getIntent().getStringExtra("express_bean");

        if (!TextUtils.isEmpty(strbean)) {
            mExpressBean = GsonTool.getInstance().fromJson(strbean, ExpressBean.class);
        }

        strbean = getIntent().getStringExtra("express_detail");
        if (!TextUtils.isEmpty(strbean)) {
            mExpressDetial = GsonTool.getInstance().fromJson(strbean, ExpressDetial.class);
            updateUI();
        } else {
            // 如果为空，需要去后台拿数据
            WaitingProgressTool.showProgress(this);
            // Fetches the detail with role 3. The callback fills the UI whether or not it
            // succeeded, leaving the goods fields blank on error, and closes the progress shown
            // above.
            FastLineOrderManager.getInsance().getKorderDetail(3, mExpressBean.orderid, mExpressBean.cut_orderid,
                    new CldKDeliveryAPI.IGetOrderDetailListener() {
                        @Override
                        public void onGetResult(int err, String errMsg, ExpressDetial items) {
                            if (err != 0) {
                                Toast.makeText(FastLineSignForActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                                mExpressDetial = null;
                            } else {
                                mExpressDetial = items;
                            }
                            updateUI();
                            WaitingProgressTool.closeshowProgress();
                        }

                        @Override
                        public void onGetReqKey(String key) {

                        }
                    });
        }
    }

    private void updateUI(){
        tvWaybillnum.setText(mExpressBean.cut_orderid);
        tvSendName.setText(mExpressBean.send_name);
        tvSendPhone.setText(mExpressBean.send_phone);
        // Commas are stripped from the region name before it is joined to the street address.
        String str = mExpressBean.send_regionname.replace(",", "") + mExpressBean.send_address;
        tvSendAddress.setText(str);
        tvReceiveName.setText(mExpressBean.receive_name);
        tvReceivePhone.setText(mExpressBean.receive_phone);
        str = mExpressBean.receive_regionname.replace(",", "") + mExpressBean.receive_address;
        tvReceiveAddress.setText(str);
        // "###.##" keeps at most two decimals and drops trailing zeros; amounts are stored in
        // hundredths, so a freight_fee of 1250 becomes 12.5 and shows as "12.5元".
        DecimalFormat df = new DecimalFormat("###.##");

        if (mExpressBean.pay_from == 1) {
            tvPay.setText("到付");
        } else {
            tvPay.setText("寄付");
        }
        float payMoney = mExpressBean.freight_fee / 100.0f;
        tvFreight.setText(df.format(payMoney) + "元");
        // A zero agent_cash hides the goods-money row completely.
        if (mExpressBean.agent_cash == 0) {
            tvGoodsMoney.setText("无");
            rlGoodsMoney.setVisibility(View.GONE);
        } else {
            payMoney = mExpressBean.agent_cash / 100.0f;
            tvGoodsMoney.setText(df.format(payMoney) + "元");
            rlGoodsMoney.setVisibility(View.VISIBLE);
        }

        //应付费用
        mNeedPayMoney = 0;
        // Both values are recomputed from scratch on each call. Freight counts only when pay_from
        // is 1 and is owed while fee_status is 0; agent_cash counts when positive and is owed
        // while cash_status is 0. Example: freight 1000 unpaid plus agent_cash 5000 unpaid gives a
        // total of 6000, mNeedPayMoney 6000 and type 0. If nothing is owed, the type stays -1.
        mFeeType = -1;
        rlTotalMoney.setVisibility(View.VISIBLE);
        lineToatlMoney.setVisibility(View.VISIBLE);
        int totalMoney = 0;
        //到付费用
        if (mExpressBean.pay_from == 1) {
            totalMoney = totalMoney + mExpressBean.freight_fee;
            if (mExpressBean.fee_status == 0) {
                mNeedPayMoney = mNeedPayMoney + mExpressBean.freight_fee;
                mFeeType = 1;
            }
        }

        //代收货款
        if(mExpressBean.agent_cash > 0){
            totalMoney = totalMoney + mExpressBean.agent_cash;
            if (mExpressBean.cash_status == 0) {
                mNeedPayMoney = mNeedPayMoney + mExpressBean.agent_cash;
                // Freight was already marked as owed, so both fees are outstanding and type 0
                // applies.
                if(mFeeType == 1){
                    mFeeType = 0;
                }else{
                    mFeeType = 2;
                }
            }
        }
        payMoney = totalMoney / 100.0f;
        tvTotalMoney.setText(df.format(payMoney) + "元");
        // A positive total shows either the collect button, when something is owed, or the paid
        // status label. A zero total hides the whole total row and its divider.
        if(totalMoney > 0) {
            if(mNeedPayMoney > 0){
                btnReceivables.setVisibility(View.VISIBLE);
                tvTotalMoneyStatus.setVisibility(View.INVISIBLE);
            }else{
                btnReceivables.setVisibility(View.INVISIBLE);
                tvTotalMoneyStatus.setVisibility(View.VISIBLE);
            }
        }else{
            rlTotalMoney.setVisibility(View.GONE);
            lineToatlMoney.setVisibility(View.GONE);
        }

        if(mExpressDetial != null) {
            DecimalFormat df2 = new DecimalFormat("##0.00");
            DecimalFormat df4 = new DecimalFormat("##0.0000");
            tvRemarkContent.setText(mExpressDetial.customer_note);
            // get(0) requires at least one goods entry, and only that first entry is shown.
            FastLineGoods goodsBean = mExpressDetial.goods.get(0);
            tvGoods.setText(goodsBean.goodsname);
            tvPackage.setText(goodsBean.amount + "件");
            // Weight keeps two decimals and volume keeps four, so 0.5 shows as "0.50kg" and
            // "0.5000方".
            tvWeight.setText(df2.format(goodsBean.weight) + "kg");
            tvVolume.setText(df4.format(goodsBean.volume) + "方");
        }else{
            tvRemarkContent.setText("");
            tvGoods.setText("");
            tvPackage.setText("");
            tvWeight.setText("");
            tvVolume.setText("");
        }

    }

    /**
     * Each listed view routes to the switch below; some ids are given as raw numbers and are
     * matched by the same numbers in the case labels.
     */
    @OnClick({R.id.ivTitleleft, R.id.btn_fastline_receivables, R.id.iv_sign_for,
            R.id.radio_tray, R.id.iv_other, 2131689881, R.id.btn_fastline_sign, 2131689884,
            R.id.btn_fastline_refuse, 2131689860, R.id.tv_fastline_receive_phone,
            R.id.tv_fastline_send_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.btn_receivables:
                //点击收款按钮，为代收或代交，进入收款页面
                Intent intent = new Intent(FastLineSignForActivity.this, FastLineGatheringActivity.class);
                // The gathering page receives the owed amount and fee type computed in updateUI.
                // Request code 29 is checked in onActivityResult together with result code 30.
                intent.putExtra("orderid", mExpressBean.orderid);
                intent.putExtra("pay_money", mNeedPayMoney);
                intent.putExtra("fee_type", mFeeType);
                startActivityForResult(intent, 29);
                break;
            case R.id.iv_sign_for:
            case R.id.radio_tray:
            case R.id.iv_other:
                break;
            case 2131689881:
                // Opens the question-reason dialog with dialog type 4 and reports the chosen text
                // as status 4.
                mDictionaryStringList = DictionaryManager.getInstance().getDictionaryByType(DictionaryManager.DictionaryType.FAST_LINE_QUESTION_REASON);
                new FastLineExplainDialog(FastLineSignForActivity.this, 4, mDictionaryStringList, new FastLineExplainDialog.OnExplianResult() {
                    @Override
                    public void onResult(String result) {
                        setKOrderStatusEx(3, 4, result);
                    }
                }).show();
                break;
            case R.id.btn_sign:
                // Signing is refused while any fee is still owed; a successful payment result in
                // onActivityResult sets mNeedPayMoney to zero.
                if(mNeedPayMoney > 0){
                    Toast.makeText(this, "请完成收款后再签收",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(mExpressDetial != null){
                    // With more than one package, the user must confirm that all were received
                    // before signfor opens the receipt dialog; a missing detail skips this check.
                    int amount = mExpressDetial.goods.get(0).amount;
                    if(amount > 1) {
                        String str = "该运单有" + amount + "件包裹,请确认已全部签收";
                        new FastLineCommonDialog(FastLineSignForActivity.this, () -> signfor(),str).show();
                    }else{
                        signfor();
                    }
                }else{
                    signfor();
                }
                break;
            case 2131689884:
                // Retention reasons use dialog type 5 and report status 5.
                mDictionaryStringList = DictionaryManager.getInstance().getDictionaryByType(DictionaryManager.DictionaryType.FAST_LINE_RETENTION_REASON);
                new FastLineExplainDialog(FastLineSignForActivity.this, 5, mDictionaryStringList, new FastLineExplainDialog.OnExplianResult() {
                    @Override
                    public void onResult(String result) {
                        setKOrderStatusEx(3, 5, result);
                    }
                }).show();
                break;
            case R.id.btn_refuse:
                // Refusal reasons use dialog type 2.
                mDictionaryStringList = DictionaryManager.getInstance().getDictionaryByType(DictionaryManager.DictionaryType.FAST_LINE_REJECTION_EXPLAIN);
                new FastLineExplainDialog(FastLineSignForActivity.this, 2,mDictionaryStringList, new FastLineExplainDialog.OnExplianResult() {
                    @Override
                    public void onResult(String result) {
                        setKOrderStatusEx(3, 3, result);
                    }
                }).show();
                break;
            case R.id.tv_receivePhone:
            case R.id.tv_sendPhone:
                // The number dialled is whatever text the tapped phone view shows, as set by
                // updateUI.
                String phoneNumber = ((TextView)view).getText().toString();
                CallUtil.call(this, phoneNumber);
                break;
            case 2131689860:
                // receive_regionname is comma-separated. With two or three parts, the last one is
                // taken, stepping back one level when it is "暂不选择"; for "A,B,暂不选择" this gives "B".
                // Any other count uses the first part.
                String[] addressArray = mExpressBean.receive_regionname.split(",");
                String regionname;
                if (addressArray.length == 2) {
                    regionname = addressArray[1];
                    if (regionname.equals("暂不选择")) {
                        regionname = addressArray[0];
                    }
                } else if (addressArray.length == 3) {
                    regionname = addressArray[2];
                    if (regionname.equals("暂不选择")) {
                        regionname = addressArray[1];
                    }
                } else {
                    regionname = addressArray[0];
                }
                Intent intent1 = new Intent(FastLineSignForActivity.this, FastLineSearchPoiActivity.class);
                intent1.putExtra("SearchPoi_address", mExpressBean.receive_address);
                intent1.putExtra("SearchPoi_regionname", regionname);
                intent1.putExtra("carid", mExpressBean.carid);
                startActivity(intent1);
                break;
        }
    }

    private void getDictionaryList() {

        // The shared dictionary is requested only when its cache is empty, so later dialogs reuse
        // entries that are already loaded.
        if (DictionaryManager.getInstance().getmDicList().size() == 0) {
            DictionaryManager.getInstance().getDictionaryList(FastLineSignForActivity.this);
        }

    }

    private void signfor() {
        // Signing uses dictionary type FAST_LINE_RECEIVE_EXPLAIN and status 0, and refusal uses
        // FAST_LINE_REJECTION_EXPLAIN and status 3.
        // All status changes are sent with role type 3.
        mDictionaryStringList = DictionaryManager.getInstance().getDictionaryByType(DictionaryManager.DictionaryType.FAST_LINE_RECEIVE_EXPLAIN);
        new FastLineExplainDialog(FastLineSignForActivity.this, 3, mDictionaryStringList, new FastLineExplainDialog.OnExplianResult() {
            @Override
            public void onResult(String result) {
                setKOrderStatusEx(3, 0, result);
            }
        }).show();
    }

    /**
     * These values are what remains of each picture request code after % 1000. New pictures use
     * index -1, so (-1 + 1) * 1000 + 2 leaves exactly 2, which reaches the plain switch below.
     */
    public static final int IMAGE_CAPTURE = 2;
    public static final int IMAGE_SELECT = 5;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment result marks the paid fees locally and in the matching order of
        // FastLineOrderManager's delivering list, so that list shows them as paid without a
        // refetch. Since 30 is not RESULT_OK, this call then returns at the check below.
        if(requestCode == 29 && resultCode == 30){
            if(data != null){
                boolean isPay = data.getBooleanExtra("payStatus", false);
                if (isPay) {
                    btnReceivables.setVisibility(View.INVISIBLE);
                    tvTotalMoneyStatus.setVisibility(View.VISIBLE);
                    btnSign.setEnabled(true);
                    mNeedPayMoney = 0;
                    // mFeeType is the type that was sent to the gathering page: 1 marks freight
                    // paid, 2 marks goods money paid, and any other value marks both.
                    if (mFeeType == 1) {
                        mExpressBean.fee_status = 1;//代收运费已收
                    } else if(mFeeType == 2){
                        mExpressBean.cash_status = 1;//代收货款已收
                    }else{
                        mExpressBean.fee_status = 1;
                        mExpressBean.cash_status = 1;
                    }

                    ArrayList<ExpressBean> expressBeanList = FastLineOrderManager.getInsance().getDiliveryingList();
                    for (ExpressBean bean:expressBeanList){
                        if(bean.orderid.equals(mExpressBean.orderid)){
                            bean.fee_status = mExpressBean.fee_status;
                            bean.cash_status = mExpressBean.cash_status;
                            break;
                        }
                    }
                }
            }

        }
        // Only RESULT_OK (-1) continues to the picture handling; cancelled or other results stop
        // here.
        if (resultCode != -1 || resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case IMAGE_CAPTURE:
                // The camera wrote its photo to the fixed image.jpg in the temp cache directory
                // chosen in captureImage. Only the path returned by ImageTools.compress is stored,
                // in both the upload list and the grid list.
                String afterCompressPicPath = ImageTools.compress(this, MainApplication.getTmpCacheFilePath() + "/"
                        + "image.jpg");
                if (afterCompressPicPath != null && !TextUtils.isEmpty(afterCompressPicPath)) {
                    uploadreceiptlistpath.add(afterCompressPicPath);
                    mPicPathList.add(afterCompressPicPath);
                    mPicAdpater.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "获取图片失败,请检查设置是否允许储存空间权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case IMAGE_SELECT:
                // The picked content Uri is resolved to a file path before compression; an
                // exception is only logged, and no picture is added.
                Uri originalUri = data.getData();
                try {
                    String fp = FileUtils.getRealFilePath(this, originalUri);
                    afterCompressPicPath = ImageTools.compress(this,
                            fp);
                    if (afterCompressPicPath != null && !TextUtils.isEmpty(afterCompressPicPath)) {
                        uploadreceiptlistpath.add(afterCompressPicPath);
                        mPicPathList.add(afterCompressPicPath);
                        mPicAdpater.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "获取图片失败,请检查设置是否允许储存空间权限", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // 请求码 = (图片位置 + 1) * 1000 + 类型，用于更改已有图片
        if(requestCode >= 1000) {
            // Editing picture 2 by camera sends 3 * 1000 + 2 = 3002, so 3002 % 1000 selects this
            // branch and 3002 / 1000 - 1 gives back index 2.
            if(requestCode % 1000 == IMAGE_CAPTURE){
                int index = requestCode / 1000 - 1;
                // Results for positions no longer in the list are ignored.
                if(index >= 0 && index < mPicPathList.size()) {
                    String afterCompressPicPath = ImageTools.compress(this, MainApplication.getTmpCacheFilePath() + "/" + "image.jpg");
                    if (afterCompressPicPath != null && !TextUtils.isEmpty(afterCompressPicPath)) {
                        // The upload-list entry is swapped first, because it is found by the old
                        // path, which mPicPathList.set then overwrites.
                        modifyUploadPic(uploadreceiptlistpath, mPicPathList.get(index), afterCompressPicPath);
                        mPicPathList.set(index, afterCompressPicPath);
                        mPicAdpater.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "获取图片失败,请检查设置是否允许储存空间权限", Toast.LENGTH_SHORT).show();
                    }
                }
            }else if(requestCode % 1000 == IMAGE_SELECT){
                int index = requestCode / 1000 - 1;
                if(index >= 0 && index < mPicPathList.size()) {
                    Uri originalUri = data.getData();
                    try {
                        String fp = FileUtils.getRealFilePath(this, originalUri);
                        String afterCompressPicPath = ImageTools.compress(this,
                                fp);
                        if (afterCompressPicPath != null && !TextUtils.isEmpty(afterCompressPicPath)) {
                            modifyUploadPic(uploadreceiptlistpath, mPicPathList.get(index), afterCompressPicPath);
                            mPicPathList.set(index, afterCompressPicPath);
                            mPicAdpater.notifyDataSetChanged();
                        } else {
                            Toast.makeText(this, "获取图片失败,请检查设置是否允许储存空间权限", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * The photo goes to path/image.jpg through a content Uri with read and write grants so the
     * camera app can write it. onActivityResult reads that same fixed file, so each capture
     * replaces the previous one.
     */
    public void captureImage(String path, int index) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri contentUri = FileUtils.getUriForFile(this,
                new File(path, "image.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent,(index + 1) * 1000 + IMAGE_CAPTURE);
    }
    /**
     * Picks any image type; the index is encoded into the request code the same way as for the
     * camera.
     */
    public void selectImage(int index) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, (index + 1) * 1000 + IMAGE_SELECT);
    }
    /**
     * Opens the pager at the given position over the full list of paths.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    /**
     * Local paths of the attached pictures in display order. The adapter and uploadPic index into
     * this list, and picResponseIdlist holds the server id for the same position.
     */
    private List<String> mPicPathList = new ArrayList<>();

    public void selectPic() {
        // Storage permission is checked before either source is offered; camera permission is
        // checked again only when the camera is chosen.
        boolean mNeedPermission = PermissionUtil.isNeedPermissionForStorage(this);
        if(mNeedPermission){
            Toast.makeText(this, "请打开储存空间权限",Toast.LENGTH_SHORT).show();
        }else {
            SimpleIndexSelectDialog.ShowSelectDialog(this, new String[]{"拍照", "图库"},true, new SimpleIndexSelectDialog.OnSimpleIndexSelectCallBack() {
                @Override
                public void OnIndexSelect(int index, String string) {
                    switch (index) {
                        case 0:
                            if(PermissionUtil.isNeedPermission(FastLineSignForActivity.this,Manifest.permission.CAMERA)){
                                Toast.makeText(FastLineSignForActivity.this, "请打开摄像头权限",Toast.LENGTH_SHORT).show();
                            }else {
                                // Index -1 marks a new picture, which gives the plain request
                                // codes 2 and 5.
                                captureImage(MainApplication.getTmpCacheFilePath(), -1);
                            }
                            break;
                        case 1:
                            selectImage(-1);
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }

    public void modifyPic(int index){
        boolean mNeedPermission = PermissionUtil.isNeedPermissionForStorage(this);
        if(mNeedPermission){
            Toast.makeText(this, "请打开储存空间权限",Toast.LENGTH_SHORT).show();
        }else {
            // index is the tapped picture position; the four menu entries replace it by camera or
            // gallery, view it, or delete it.
            SimpleIndexSelectDialog.ShowSelectDialog(this, new String[]{"更改-拍照", "更改-图库", "查看", "删除"},true, new SimpleIndexSelectDialog.OnSimpleIndexSelectCallBack() {
                @Override
                public void OnIndexSelect(int index2, String string) {
                    switch (index2) {
                        case 0:
                            if(PermissionUtil.isNeedPermission(FastLineSignForActivity.this,Manifest.permission.CAMERA)){
                                Toast.makeText(FastLineSignForActivity.this, "请打开摄像头权限",Toast.LENGTH_SHORT).show();
                            }else {
                                captureImage(MainApplication.getTmpCacheFilePath(), index);
                            }
                            break;
                        case 1:
                            selectImage(index);
                            break;
                        case 2:
                            imageBrower(index, (ArrayList<String>) mPicPathList);
                            break;
                        case 3:
                            // Deleting removes the matching upload-list entry by its path before
                            // the grid entry, then refreshes the grid.
                            if (mPicPathList != null && index < mPicPathList.size()) {
                                removeUploadPic(uploadreceiptlistpath, mPicPathList.get(index));
                                mPicPathList.remove(index);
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
     * Replaces the first entry equal to originStr. Resetting mUploadPicIndexs makes the next
     * submission upload from the first picture again, since the set of pictures changed.
     */
    public void modifyUploadPic(List<String> tlist, String originStr, String TargetStr){
        mUploadPicIndexs = 0;
        for(int i = 0;i<tlist.size();i++){
            if(tlist.get(i).equals(originStr)){
                tlist.set(i, TargetStr);
                break;
            }
        }
    }

    /**
     * Removes only the first matching entry and, like modifyUploadPic, restarts uploads from
     * picture 0 on the next submission.
     */
    public void removeUploadPic(List<String> tlist, String TargetStr){
        mUploadPicIndexs = 0;
        for(Iterator<String> it = tlist.iterator();it.hasNext();){
            String temp = it.next();
            if(temp.equals(TargetStr)){
                it.remove();
                break;
            }
        }
    }

    /**
     * Position of the next picture to upload. It is kept across submissions, so a retry after a
     * failed upload resumes at the failed picture.
     */
    private int mUploadPicIndexs;
    private List<String> uploadreceiptlistpath = new ArrayList<String>();
    /**
     * Server ids returned by uploadPicture, each stored at the same position as its picture in
     * mPicPathList; it has three slots.
     */
    private String[] picResponseIdlist = new String[3];

    /**
     * With pictures attached, uploads run first, starting at mUploadPicIndexs, and the status is
     * sent when the chain reaches the end; without pictures, the status is sent directly.
     */
    private void setKOrderStatusEx(int roleType, int status, String desc) {
        if (mPicPathList.size() > 0) {
            uploadPic(mUploadPicIndexs, roleType, status, desc);
        } else {
            setKOrderStatus(roleType, status, desc);
        }
    }

    private void setKOrderStatus(int roleType, int status, String desc) {
        // The reported position is the map centre, truncated to int, and the time is sent in
        // seconds.
        HPWPoint point = CldMapApi.getNMapCenter();
        WaitingProgressTool.showProgress(this);
        String mediaid = "";
        // Ids are joined with "|" in picture order, so ids "a" and "b" give "a|b"; with no
        // pictures the media string stays empty.
        if (mPicPathList.size() > 0) {
            for (int index = 0; index < mPicPathList.size(); index++) {
                if(index != 0) {
                    mediaid = mediaid + "|";
                }

                mediaid = mediaid + picResponseIdlist[index];
            }
        }
        FastLineOrderManager.getInsance().setKOrderStatus(roleType, mExpressBean.orderid, status, desc, (int) point.x, (int) point.y, mediaid, System.currentTimeMillis() / 1000L, new ICldResultListener() {
            @Override
            public void onGetResult(int err) {
                WaitingProgressTool.closeshowProgress();
                // On success, the task lists are told to reload through EventBus and this page
                // closes; on failure the page stays open so the user can try again.
                if (err == 0) {
                    EventBus.getDefault().post(new UpdateFastTaskListAllDataEvent());
                    finish();
                } else {
                    Toast.makeText(FastLineSignForActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 上传图片
     * @param index
     */
    public void uploadPic(int index, int roleType, int status, String desc){
        // Progress is recorded before anything else, so a failed upload leaves the index pointing
        // at the picture to retry.
        mUploadPicIndexs = index;
        // Once past the last picture, all ids are in picResponseIdlist, so the status request is
        // sent.
        if(index >= mPicPathList.size()){
            WaitingProgressTool.showProgress(this);
            setKOrderStatus( roleType, status, desc);
            return;
        }

        WaitingProgressTool.showProgress(this);
        String base64_pic = null;

        try {
            // The whole file is sent as Base64 text; a read failure only shows a toast.
            base64_pic = Base64.encodeToString(FileUtils.toByteArray(mPicPathList.get(index)),Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片解析失败",Toast.LENGTH_SHORT).show();
        }

        // The upload is stamped with server time and the first corp id from the delivery data
        // layer.
        long time = CldKDeviceAPI.getSvrTime();
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        CldKDeliveryAPI.getInstance().uploadPicture(corpid,time,0,0,base64_pic,new CldKDeliveryAPI.IUploadPicListener() {
            @Override
            public void onGetResult(int err, String msg) {
                // A callback that arrives after the page has started closing is dropped, which
                // stops the chain.
                if(isFinishing()) return;
                if(err == 0){
                    // Each success stores the returned id and recurses on the next index, so the
                    // uploads run one after another.
                    picResponseIdlist[index] = msg;
                    uploadPic(index + 1, roleType, status, desc);
                }else{
                    // On failure, the progress indicator is closed and mUploadPicIndexs still
                    // holds this index.
                    Toast.makeText(FastLineSignForActivity.this, "操作失败，请检查网络",Toast.LENGTH_SHORT).show();
                    WaitingProgressTool.closeshowProgress();
                }

            }

            @Override
            public void onGetReqKey(String reqKey) {

            }
        });
    }

}
