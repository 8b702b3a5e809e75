package com.fenvitia.freighthelper.ui.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.bean.MtqDeliReceiveData;
import com.belbetra.ols.module.delivery.bean.MtqGoodDetail;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;
import com.fenvitia.freighthelper.ui.customview.SimpleIndexSelectDialog;
import com.fenvitia.freighthelper.utils.GsonTool;
import com.fenvitia.freighthelper.utils.PhotoGrid;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receiving payment at a task point before its delivery is finished (extras as
 * TaskPointDetailActivity, with "shouldpay", the amount due, and "goods", the point's goods as JSON):
 * the pay way, the amount received, the refund (what is due less what was received) and its reason,
 * a remark of at most 50 characters, and photos of the goods and of the receipt. Confirming with a
 * pay way and an amount uploads the photos and ends the screen with RESULT_OK and the payment
 * ("receive", MtqDeliReceiveData as JSON, the photos as their ids).
 */
public class UploadPaymentActivity extends AppCompatActivity {

    /**
     * The remark counter shows the length over this limit, and confirm refuses a longer remark.
     */
    private static final int MAX_REMARK = 50;
    /**
     * The chosen entry's text, not its index, is what goes into the payment; the same holds for
     * REFUND_REASONS.
     */
    private static final String[] PAY_WAYS = {"现金", "微信", "支付宝", "月结"};
    private static final String[] REFUND_REASONS = {"货物破损", "货物短少", "客户拒收", "其他"};

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.tv_goodinfo)
    TextView tvGoodinfo;
    @BindView(R.id.tv_checkscanrecord)
    TextView tvCheckscanrecord;
    @BindView(R.id.lv_goodinfo)
    NoScrollGridView lvGoodinfo;
    @BindView(R.id.pll_goodinfo)
    PercentLinearLayout pllGoodinfo;
    @BindView(R.id.tv_payway)
    TextView tvPayway;
    @BindView(R.id.pll_payway)
    PercentLinearLayout pllPayway;
    @BindView(R.id.tv_shouldreceive)
    TextView tvShouldreceive;
    @BindView(R.id.et_realreceive)
    EditText etRealreceive;
    @BindView(R.id.pll_feeinfo)
    PercentLinearLayout pllFeeinfo;
    @BindView(R.id.tv_refundamount)
    TextView tvRefundamount;
    @BindView(R.id.tv_refundreason)
    TextView tvRefundreason;
    @BindView(R.id.pll_refundreason)
    PercentLinearLayout pllRefundreason;
    @BindView(R.id.gv_goodreceipt)
    NoScrollGridView gvGoodreceipt;
    @BindView(R.id.gv_goodpic)
    NoScrollGridView gvGoodpic;
    @BindView(R.id.pll_pic)
    PercentLinearLayout pllPic;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.pll_remark)
    PercentLinearLayout pllRemark;
    @BindView(R.id.tv_starttrans)
    TextView tvStarttrans;
    @BindView(R.id.pll_starttransportingBtn)
    PercentLinearLayout pllStarttransportingBtn;
    @BindView(R.id.tv_hint_payinfo)
    TextView tvHintPayinfo;
    @BindView(R.id.tv_hint_returninfo)
    TextView tvHintReturninfo;
    @BindView(R.id.tv_hint_recpic)
    TextView tvHintRecpic;
    @BindView(R.id.pll_recpic)
    PercentRelativeLayout pllRecpic;
    @BindView(R.id.pll_returnInfo)
    PercentLinearLayout pllReturnInfo;
    @BindView(R.id.tv_recnumhint)
    TextView tvRecnumhint;
    @BindView(R.id.tv_picnumhint)
    TextView tvPicnumhint;
    @BindView(R.id.tv_wordcount)
    TextView tvWordcount;
    @BindView(R.id.tv_input_hint)
    TextView tvInputHint;
    @BindView(R.id.tv_selectadr)
    TextView tvSelectadr;
    @BindView(R.id.sv_root)
    ScrollView svroot;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.pll_adrmark)
    PercentLinearLayout pll_adrmark;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.tv_pointname)
    TextView tv_pointname;
    @BindView(R.id.tv_kcode)
    TextView tv_kcode;

    private PhotoGrid mGoodPics;
    private PhotoGrid mReceiptPics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_payment);
        ButterKnife.bind(this);
        tvTitle.setText("收款确认");
        Intent intent = getIntent();
        tv_pointname.setText(intent.getStringExtra("pointname"));
        tv_kcode.setText(intent.getStringExtra("kcode"));
        tvAddress.setText(intent.getStringExtra("address"));
        tvShouldreceive.setText(intent.getStringExtra("shouldpay"));
        // A null result means no goods and shows an empty list rather than failing.
        MtqGoodDetail[] goods = GsonTool.getInstance().fromJson(intent.getStringExtra("goods"), MtqGoodDetail[].class);
        lvGoodinfo.setAdapter(goodsAdapter(this, goods == null ? new ArrayList<MtqGoodDetail>() : Arrays.asList(goods)));
        mGoodPics = new PhotoGrid(this, gvGoodpic, 10, 4);
        mReceiptPics = new PhotoGrid(this, gvGoodreceipt, 20, 4);
        etRealreceive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The refund is worked out again from the shown amount due on every edit. An empty
                // or unparsable amount shows "".
                tvRefundamount.setText(refund(tvShouldreceive.getText().toString(), s.toString().trim()));
            }
        });
        // This sets the counter once at the start, because afterTextChanged runs only after a
        // change.
        tvWordcount.setText("0/" + MAX_REMARK);
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvWordcount.setText(s.length() + "/" + MAX_REMARK);
            }
        });
    }

    @OnClick({R.id.iv_titleleft, R.id.iv_titleright, R.id.tv_checkscanrecord, R.id.pll_payway, R.id.pll_refundreason,
            R.id.tv_starttrans, R.id.tv_selectadr})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.iv_titleright:
                // The intent is copied so the waybill screens get the same task point extras.
                startActivity(new Intent(getIntent()).setClass(this, WaybillScanActivity.class));
                break;
            case R.id.tv_checkscanrecord:
                startActivity(new Intent(getIntent()).setClass(this, WayBillNumberActivity.class));
                break;
            case R.id.pll_payway:
                SimpleIndexSelectDialog.ShowSelectDialog(this, PAY_WAYS, true,
                        new SimpleIndexSelectDialog.OnSimpleIndexSelectCallBack() {
                            @Override
                            public void OnIndexSelect(int index, String select) {
                                tvPayway.setText(select);
                            }
                        });
                break;
            case R.id.pll_refundreason:
                SimpleIndexSelectDialog.ShowSelectDialog(this, REFUND_REASONS, true,
                        new SimpleIndexSelectDialog.OnSimpleIndexSelectCallBack() {
                            @Override
                            public void OnIndexSelect(int index, String select) {
                                tvRefundreason.setText(select);
                            }
                        });
                break;
            case R.id.tv_selectadr:
                Toast.makeText(this, tvAddress.getText(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_starttrans:
                confirm();
                break;
        }
    }

    private void confirm() {
        // The checks run in this order and only the first failure is shown. A refund reason is
        // never required.
        if (TextUtils.isEmpty(tvPayway.getText())) {
            Toast.makeText(this, "请选择收款方式", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etRealreceive.getText().toString().trim())) {
            Toast.makeText(this, "请输入实收金额", Toast.LENGTH_SHORT).show();
        } else if (etRemark.length() > MAX_REMARK) {
            Toast.makeText(this, "备注最多" + MAX_REMARK + "个字", Toast.LENGTH_SHORT).show();
        } else {
            // Every value is read from the views at confirm time. The amount received is only
            // checked for being non-empty.
            final MtqDeliReceiveData receive = new MtqDeliReceiveData();
            receive.payway = tvPayway.getText().toString();
            receive.shouldpay = tvShouldreceive.getText().toString();
            receive.realpay = etRealreceive.getText().toString().trim();
            // This is the displayed refund text, so it is "" whenever either amount failed to
            // parse.
            receive.refund = tvRefundamount.getText().toString();
            receive.refund_reason = tvRefundreason.getText().toString();
            receive.remark = etRemark.getText().toString().trim();
            final String corpid = getIntent().getStringExtra("corpid");
            // The uploads are chained: receipts start only after the goods callback. goodspics is
            // set before that, so the check below sees both results.
            mGoodPics.upload(corpid, new PhotoGrid.IUploadListener() {
                @Override
                public void onUploaded(String mediaids) {
                    receive.goodspics = mediaids;
                    mReceiptPics.upload(corpid, new PhotoGrid.IUploadListener() {
                        @Override
                        public void onUploaded(String mediaids) {
                            receive.receiptpics = mediaids;
                            // A null id string from either upload counts as failure. The screen
                            // stays open with its input, and confirming again uploads both sets
                            // again.
                            if (receive.goodspics == null || mediaids == null) {
                                Toast.makeText(UploadPaymentActivity.this, "图片上传失败，请检查网络", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            setResult(RESULT_OK, new Intent().putExtra("receive", GsonTool.getInstance().toJson(receive)));
                            finish();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A true return means the goods grid took this result, so the receipt grid does not see it
        // as well.
        if (!mGoodPics.onActivityResult(requestCode, resultCode, data)) {
            mReceiptPics.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The refund: the amount due less the amount received, 0 when all was received, "" without
     * both amounts.
     */
    static String refund(String shouldpay, String realpay) {
        try {
            BigDecimal refund = new BigDecimal(shouldpay).subtract(new BigDecimal(realpay));
            // Overpayment gives "0", never a negative refund. toPlainString keeps exponents out,
            // and the scale follows the inputs. For example, "100" less "80.5" gives "19.5", and
            // "100.00" less "80" gives "20.00".
            return refund.signum() > 0 ? refund.toPlainString() : "0";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * One line for each of the goods: name, amount and unit, weight (t) and volume (m³).
     */
    static ArrayAdapter<String> goodsAdapter(Context context, List<MtqGoodDetail> goods) {
        List<String> lines = new ArrayList<>();
        for (MtqGoodDetail good : goods) {
            // A null field is printed as "null" by the string concatenation.
            lines.add(good.name + "  " + good.amount + good.unit + "  " + good.weight + "吨  " + good.volume + "方");
        }
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines);
    }
}
