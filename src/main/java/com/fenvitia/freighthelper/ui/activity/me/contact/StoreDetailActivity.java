package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.bean.MtqStore;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.CallUtil;
import com.fenvitia.freighthelper.utils.TruckNaviUtil;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * One store, from the extras handed over ("storename", "corpid", "corpname", "address", "kcode",
 * "storecode", "linkman", "phone", "remark", "pics" its photos' addresses, "x"/"y" in the engine's
 * coordinates): call its contact, navigate there, or correct its data (the same extras go to the store
 * form, whose result is shown).
 */
public class StoreDetailActivity extends AppCompatActivity {

    @BindView(R.id.title_left_img)
    ImageView titleLeftImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.tv_namefirst)
    TextView tvNamefirst;
    @BindView(R.id.tv_storename)
    TextView tvStorename;
    @BindView(R.id.tv_corpname)
    TextView tvCorpname;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_kcode)
    TextView tvKcode;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_remake)
    TextView tvRemake;
    @BindView(R.id.ll_errorcorrection)
    PercentRelativeLayout llErrorcorrection;
    @BindView(R.id.ll_navi)
    PercentRelativeLayout llNavi;
    @BindView(R.id.ll_call)
    PercentRelativeLayout llCall;
    @BindView(R.id.ll_remark)
    PercentLinearLayout ll_remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        titleText.setText("门店详情");
        titleRightImg.setVisibility(View.GONE);
        titleRightText.setVisibility(View.GONE);
        show();
    }

    /**
     * The extras of a store, as this screen and the store form read them.
     */
    public static Intent storeIntent(Context context, MtqStore store) {
        // These keys must match what show() here and StoreUploadActivity.show() read. The list,
        // the form's result and the mark event all build their extras through this.
        return new Intent(context, StoreDetailActivity.class).putExtra("storename", store.storename)
                .putExtra("corpid", store.corpid).putExtra("corpname", store.corpname)
                .putExtra("address", store.storeaddr).putExtra("kcode", store.storekcode)
                .putExtra("storecode", store.storecode).putExtra("linkman", store.linkman)
                .putExtra("phone", store.linkphone).putExtra("remark", store.remark)
                .putExtra("pics", store.pics).putExtra("x", store.storex).putExtra("y", store.storey);
    }

    private void show() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("storename");
        // The badge shows the name's first character. A null or empty name gives "" instead of
        // substring throwing.
        tvNamefirst.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        tvStorename.setText(name);
        tvCorpname.setText(intent.getStringExtra("corpname"));
        tvAddress.setText(intent.getStringExtra("address"));
        tvKcode.setText(intent.getStringExtra("kcode"));
        tvContact.setText(intent.getStringExtra("linkman"));
        tvPhone.setText(intent.getStringExtra("phone"));
        String remark = intent.getStringExtra("remark");
        tvRemake.setText(remark);
        // The remark row is hidden when there is no remark.
        ll_remark.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.title_left_img, R.id.ll_errorcorrection, R.id.ll_navi, R.id.ll_call})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_img:
                finish();
                break;
            case R.id.ll_errorcorrection:
                // Copies every store extra and retargets the intent to the form. The form sees
                // "storename" and opens as a correction, prefilled.
                startActivityForResult(new Intent(getIntent()).setClass(this, StoreUploadActivity.class), 1);
                break;
            case R.id.ll_navi:
                // A missing "x" or "y" is passed as 0.
                TruckNaviUtil.naviTo(this, getIntent().getIntExtra("x", 0), getIntent().getIntExtra("y", 0),
                        tvStorename.getText().toString(), tvAddress.getText().toString());
                break;
            case R.id.ll_call:
                String phone = tvPhone.getText().toString();
                // The number is checked before dialing; an invalid one only raises a toast.
                if (CallUtil.isNumberLegal(phone)) {
                    CallUtil.call(this, phone);
                } else {
                    Toast.makeText(this, "无效的电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the store as the correction left it
        if (resultCode == RESULT_OK && data != null) {
            // The form returns the saved store as storeIntent extras. Making them this screen's
            // intent means show(), navigation and a second correction all use the corrected data.
            setIntent(data);
            show();
        }
    }
}
