/*
 * Lets the user add or edit a contact address made of name, phone, region and detailed address.
 * onCreate reads the intent extras, prefills the form when an address is being edited, and then
 * creates the presenter. The area click hides the keyboard and calls presenter.selectArea. The
 * picker callback in showAreaPicker sets mCity, mArea and mUploadFullDistrict, and saving reads
 * those fields. Saving validates the form and then either posts GetAddressEvent with the edited
 * bean and closes (pick-up mode), or passes the values to the presenter, whose result comes back
 * through onFinishView.
 */
package com.fenvitia.fastline.ui.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.bean.eventbus.AddressModifyEvent;
import com.fenvitia.fastline.bean.eventbus.GetAddressEvent;
import com.fenvitia.fastline.manager.CityDataManager;
import com.fenvitia.fastline.ui.contract.FastLineAddressEditContract;
import com.fenvitia.fastline.ui.presenter.FastLineAddressEditPresenter;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeNaviActivity;
import com.fenvitia.freighthelper.utils.CallUtil;
import com.fenvitia.freighthelper.utils.GsonTool;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FastLineAddressEditActivity extends BaseButterKnifeNaviActivity implements FastLineAddressEditContract.View{
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.et_fast_address_edit_name)
    EditText etFastAddressEditName;
    @BindView(R.id.et_fast_address_edit_phone)
    EditText etFastAddressEditPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_fast_address_edit_address)
    EditText etFastAddressEditAddress;
    private FastLineAddressEditContract.presenter mPresenter;
    /**
     * Region levels joined by commas, for example "广东,深圳,南山"; it is what validation checks and
     * what is sent as regionname.
     */
    private String mUploadFullDistrict;
    private String mCity;
    /**
     * The lowest region level that was chosen; it is sent together with the region name.
     */
    private String mArea;
    /**
     * Taken from the "address_id" extra; -1 means no existing address was selected.
     */
    private int mSelectPosition;
    private int mAddressType;
    private CldSapKDeliveryParam.AddressBean mEditAddressbean;
    private boolean isPickUp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_address_eit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to type 1 when the caller passes no "address_type" extra.
        mAddressType = getIntent().getIntExtra("address_type", 1);
        mSelectPosition = getIntent().getIntExtra("address_id", -1);
        isPickUp = getIntent().getBooleanExtra("from_pick_up", false);
        // An existing address arrives as a JSON string and is parsed back into an AddressBean.
        String tmp = getIntent().getStringExtra("address_bean");
        mEditAddressbean = null;
        if (tmp != null) {
            mEditAddressbean = GsonTool.getInstance().fromJson(tmp, CldSapKDeliveryParam.AddressBean.class);
        }
        initView();
        initControl();
    }

    private void initView() {
        // The screen is in edit mode when a position was passed or when it was opened from
        // pick-up; otherwise it is titled as a new address.
        if (mSelectPosition != -1 || isPickUp) {
            mTitle.setText("编辑地址");
            if (mEditAddressbean != null) {
                etFastAddressEditName.setText(mEditAddressbean.name);
                etFastAddressEditPhone.setText(mEditAddressbean.phone);
                etFastAddressEditAddress.setText(mEditAddressbean.address);
                mUploadFullDistrict = mEditAddressbean.regionname;
                // The number of parts decides the levels. "广东,深圳,南山" gives three parts, so mCity
                // is "深圳" and mArea is "南山". "北京,朝阳" gives mCity "北京" and mArea "朝阳". A single
                // part sets both fields to it.
                String[] addressArray = mUploadFullDistrict.split(",");
                String regionname = "";
                if (addressArray.length == 2) {
                    mCity = addressArray[0];
                    mArea = addressArray[1];
                    if (regionname.equals("暂不选择")) {
                        mArea = addressArray[0];
                    }
                } else if (addressArray.length == 3) {
                    mCity = addressArray[1];
                    mArea = addressArray[2];
                    if (regionname.equals("暂不选择")) {
                        mArea = addressArray[1];
                    }
                } else if (addressArray.length == 1){
                    mCity = addressArray[0];
                    mArea = addressArray[0];
                }
                // The label shows the levels separated by spaces, the same format the picker
                // writes.
                String tmp = mUploadFullDistrict.replace(",", " ");
                tvArea.setText(tmp);
                tvArea.setTextColor(getResources().getColor(R.color.primary_text));
            }
        } else {
            mTitle.setText("新增地址");
        }

    }

    private void initControl() {
        mPresenter = new FastLineAddressEditPresenter();
        mPresenter.addView(this);
    }

    @OnClick({R.id.back, 2131689798, R.id.tv_save, R.id.tv_area, R.id.tv_area_action, R.id.et_fast_address_edit_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_area:
            case R.id.tv_area_action:
            case 2131689798:
            {

                // Hides the soft keyboard, if it is showing, before the area picker is requested.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                mPresenter.selectArea();
                break;
            }
            case R.id.tv_save:
                addAddress();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter when the activity is destroyed.
        mPresenter.detachView();
    }

    /**
     * Checks run in order: name, empty phone, phone format through CallUtil.isNumberLegal, region,
     * then detailed address. The first failure shows a toast and nothing is saved.
     */
    private void addAddress() {
        String name = etFastAddressEditName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else {
            String phone = etFastAddressEditPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
            } else if (!CallUtil.isNumberLegal(phone)) {
                Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            } else {
                String regionname = tvArea.getText().toString();
                // A region counts as chosen only if the comma form is non-empty and the label no
                // longer shows the "选择省市区" placeholder.
                if (TextUtils.isEmpty(mUploadFullDistrict)) {
                    Toast.makeText(this, "请选择省市区", Toast.LENGTH_SHORT).show();
                } else if (regionname.equals("选择省市区")) {
                    Toast.makeText(this, "请选择省市区", Toast.LENGTH_SHORT).show();
                } else {
                    // The comma-joined form replaces the space-separated label text for everything
                    // that is sent on.
                    regionname = mUploadFullDistrict;
                    String address = etFastAddressEditAddress.getText().toString();
                    if (TextUtils.isEmpty(address)) {
                        Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new address uses lid 0; an edited one keeps the lid of the bean it
                        // came from.
                        long lid = 0;
                        if (mEditAddressbean != null) {
                            lid = mEditAddressbean.lid;
                        }
                        // In pick-up mode the bean is updated in place, its region code comes from
                        // the presenter using the region name and mArea, and the result goes back
                        // through EventBus without calling the presenter's addAddress.
                        if (isPickUp) {
                            mEditAddressbean.address = address;
                            mEditAddressbean.regionname = regionname;
                            mEditAddressbean.regioncode = mPresenter.getRegioncode(regionname, mArea);
                            mEditAddressbean.name = name;
                            mEditAddressbean.phone = phone;
                            EventBus.getDefault().post(new GetAddressEvent(mEditAddressbean));
                            finish();
                        } else {
                            // Normal mode hands every field to the presenter; completion is
                            // reported through onFinishView.
                            mPresenter.addAddress(name, phone, regionname, mArea, address, mAddressType, lid, mSelectPosition);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void showProgress() {
        WaitingProgressTool.showProgress(this);
    }

    @Override
    public void hideProgress() {
        WaitingProgressTool.closeshowProgress();
    }

    @Override
    public void setAreaText(String areaText) {
        tvArea.setText(areaText);
        tvArea.setTextColor(getResources().getColor(R.color.primary_text));
    }

    @Override
    public void showAreaPicker() {
        CityDataManager.getInstance().getOptions1Items();
        // The three lists are nested in parallel: options2Items.get(i) holds the cities under
        // optionsItems.get(i), and options3Items.get(i).get(j) holds the districts under that
        // city, so the picker's indexes select along one chain.
        final ArrayList<String> optionsItems = CityDataManager.getInstance().getOptionsItem();
        final ArrayList<ArrayList<String>> options2Items = CityDataManager.getInstance().getOptions2Items();
        final ArrayList<ArrayList<ArrayList<String>>> options3Items = CityDataManager.getInstance().getOptions3Items();
        final int blue = getResources().getColor(R.color.blue);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optStr1 = optionsItems.get(options1);
                String optStr2 = options2Items.get(options1).get(options2);
                String optStr3 = options3Items.get(options1).get(options2).get(options3);
                String tx;
                // Municipalities leave out the city level
                if (optStr1.equals("北京") || optStr1.endsWith("天津") || optStr1.equals("上海") || optStr1.equals("重庆")) {
                    // "上海", "浦东" gives the label "上海 浦东", the region "上海,浦东" and mArea "浦东";
                    // choosing "暂不选择" keeps only "上海" for all three.
                    if (optStr3.equals("暂不选择")) {
                        tx = optStr1;
                        mArea = optStr1;
                        mUploadFullDistrict = optStr1;
                    } else {
                        tx = optStr1 + " " + optStr3;
                        mArea = optStr3;
                        mUploadFullDistrict = optStr1 + "," + optStr3;
                    }
                    mCity = optStr1;
                } else {
                    // For other provinces, choosing "暂不选择" stops at the city: "广东","深圳" gives "广东
                    // 深圳", the region "广东,深圳" and mArea "深圳". mCity is always the second level.
                    if (optStr3.equals("暂不选择")) {
                        tx = optStr1 + " " + optStr2;
                        mArea = optStr2;
                        mUploadFullDistrict = optStr1 + "," + optStr2;
                    } else {
                        tx = optStr1 + " " + optStr2 + " " + optStr3;
                        mArea = optStr3;
                        mUploadFullDistrict = optStr1 + "," + optStr2 + "," + optStr3;
                    }
                    mCity = optStr2;
                }
                tvArea.setText(tx);
                tvArea.setTextColor(getResources().getColor(R.color.primary_text));
            }
        })  .setTitleText("省市区选择")
                .setTitleColor(getResources().getColor(R.color.primary_text))
                .setTextColorCenter(blue)
                .setSubmitColor(blue)
                .setCancelColor(blue)
                .isRestoreItem(true)
                .build();


        pvOptions.setPicker(optionsItems, options2Items, options3Items);
        pvOptions.show();

    }

    @Override
    public void onFinishView(boolean update, String errMsg) {
        // The progress dialog is closed whatever the outcome.
        WaitingProgressTool.closeshowProgress();
        if (update) {
            // On success, address lists of this type are told to refresh before the screen closes.
            // On failure the form stays open with the error message, so the user can retry.
            EventBus.getDefault().post(new AddressModifyEvent(mAddressType, 0));
            finish();
        } else {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
