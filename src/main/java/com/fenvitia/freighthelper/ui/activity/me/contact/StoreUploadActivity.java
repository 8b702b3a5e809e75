package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.activity.SearchActivity;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;
import com.fenvitia.freighthelper.utils.CallUtil;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The form of a store: name, position (picked with the search screen), store code, contact, phone
 * and a remark of at most 50 characters, prefilled from the extras of StoreDetailActivity when a
 * store is corrected. Saving checks the name, the position and the phone and ends the screen with
 * RESULT_OK and the store's fields as extras.
 */
public class StoreUploadActivity extends AppCompatActivity {

    private static final int REQUEST_POSITION = 1;
    private static final int MAX_REMARK = 50;

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rightright)
    TextView tvRightright;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_pcd)
    TextView tvPcd;
    @BindView(R.id.tv_11)
    TextView tv11;
    @BindView(R.id.tv_storeinputhint)
    TextView tvStoreinputhint;
    @BindView(R.id.tv_storecodeinputhint)
    TextView tvStorecodeinputhint;
    @BindView(R.id.et_store)
    EditText etStore;
    @BindView(R.id.tv_position)
    EditText tvPosition;
    @BindView(R.id.et_storecode)
    EditText etStorecode;
    @BindView(R.id.iv_selectposition)
    ImageView ivSelectposition;
    @BindView(R.id.tv_kcode)
    TextView tvKcode;
    @BindView(R.id.ll_kcode)
    PercentLinearLayout llKcode;
    @BindView(R.id.tv_13)
    TextView tv13;
    @BindView(R.id.tv_nameinputhint)
    TextView tvNameinputhint;
    @BindView(R.id.tv_pichint)
    TextView tv_pichint;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_14)
    TextView tv14;
    @BindView(R.id.tv_phoneinputhint)
    TextView tvPhoneinputhint;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.gv_pic)
    NoScrollGridView gvPic;
    @BindView(R.id.tv_picnumhint)
    TextView tvPicnumhint;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_wordcount)
    TextView tvWordcount;
    @BindView(R.id.pll_remark)
    PercentLinearLayout pllRemark;
    @BindView(R.id.pb_waiting)
    PercentRelativeLayout pbWaiting;

    private PoiInfo mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_upload);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        tvTitle.setText(intent.hasExtra("storename") ? "门店纠错" : "新增门店");
        tvCompany.setText(CldDalKDelivery.getInstance().getFirstCorpId());
        etStore.setText(intent.getStringExtra("storename"));
        tvPosition.setText(intent.getStringExtra("address"));
        tvKcode.setText(intent.getStringExtra("kcode"));
        llKcode.setVisibility(intent.hasExtra("kcode") ? View.VISIBLE : View.GONE);
        etName.setText(intent.getStringExtra("linkman"));
        etPhone.setText(intent.getStringExtra("phone"));
        etRemark.setText(intent.getStringExtra("remark"));
        tvWordcount.setText(etRemark.length() + "/" + MAX_REMARK);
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

    @OnClick({R.id.iv_titleleft, R.id.tv_rightright, R.id.iv_selectposition})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.iv_selectposition:
                startActivityForResult(new Intent(this, SearchActivity.class).putExtra("type", 3), REQUEST_POSITION);
                break;
            case R.id.tv_rightright:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POSITION && data != null && data.getExtras() != null) {
            PoiInfo poiInfo = data.getExtras().getParcelable("info");
            if (poiInfo != null) {
                mPosition = poiInfo;
                tvPosition.setText(TextUtils.isEmpty(poiInfo.address) ? poiInfo.name : poiInfo.address);
            }
        }
    }

    private void save() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(etStore.getText().toString().trim())) {
            Toast.makeText(this, "请输入门店名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvPosition.getText().toString().trim())) {
            Toast.makeText(this, "请选择门店位置", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(phone) && !CallUtil.isNumberLegal(phone)) {
            Toast.makeText(this, "请输入有效的电话号码", Toast.LENGTH_SHORT).show();
        } else if (etRemark.length() > MAX_REMARK) {
            Toast.makeText(this, "备注最多" + MAX_REMARK + "个字", Toast.LENGTH_SHORT).show();
        } else {
            Intent result = new Intent().putExtra("storename", etStore.getText().toString().trim())
                    .putExtra("address", tvPosition.getText().toString().trim())
                    .putExtra("storecode", etStorecode.getText().toString().trim())
                    .putExtra("linkman", etName.getText().toString().trim())
                    .putExtra("phone", phone)
                    .putExtra("remark", etRemark.getText().toString().trim());
            if (mPosition != null) {
                result.putExtra("info", mPosition);
            }
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
