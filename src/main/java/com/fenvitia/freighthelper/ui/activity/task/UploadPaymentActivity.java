package com.fenvitia.freighthelper.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;
import com.fenvitia.freighthelper.ui.customview.SimpleIndexSelectDialog;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Receiving payment at a task point before its delivery is finished (extras as
 * TaskPointDetailActivity, plus "shouldpay", the amount due): the pay way, the amount received, a
 * refund reason when less was received, and a remark of at most 50 characters. Confirming with a pay
 * way and an amount ends the screen with RESULT_OK.
 */
public class UploadPaymentActivity extends AppCompatActivity {

    private static final int MAX_REMARK = 50;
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
        if (TextUtils.isEmpty(tvPayway.getText())) {
            Toast.makeText(this, "请选择收款方式", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etRealreceive.getText().toString().trim())) {
            Toast.makeText(this, "请输入实收金额", Toast.LENGTH_SHORT).show();
        } else if (etRemark.length() > MAX_REMARK) {
            Toast.makeText(this, "备注最多" + MAX_REMARK + "个字", Toast.LENGTH_SHORT).show();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("payway", tvPayway.getText().toString())
                    .putExtra("realpay", etRealreceive.getText().toString().trim()));
            finish();
        }
    }
}
