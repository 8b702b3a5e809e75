package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.bean.MtqStore;
import com.belbetra.ols.module.delivery.bean.MtqStorePos;
import com.fenvitia.fastline.adapter.FastLinePicAdapter;
import com.fenvitia.freighthelper.MainApplication;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.OnStoreMarkClickEvent;
import com.fenvitia.freighthelper.bean.eventbus.StoreMarkSuccessEvent;
import com.fenvitia.freighthelper.ui.activity.SearchActivity;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;
import com.fenvitia.freighthelper.ui.customview.SimpleIndexSelectDialog;
import com.fenvitia.freighthelper.utils.CallUtil;
import com.fenvitia.freighthelper.utils.FileUtils;
import com.fenvitia.freighthelper.utils.ImageTools;
import com.fenvitia.freighthelper.utils.PermissionUtil;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The form of a store: name, position (picked with the search screen), store code, contact, phone,
 * up to 4 photos and a remark of at most 50 characters, prefilled from the extras of
 * StoreDetailActivity when a store is corrected (its photos and the region of its kept position too),
 * or from the store to mark (OnStoreMarkClickEvent). Saving checks the name, the position and the
 * phone, uploads the photos (the store's own again, from their addresses) and sends the store with its
 * position, which marks it; the marked position is kept (MtqStorePos), StoreMarkSuccessEvent is
 * posted and the screen ends with RESULT_OK and the store as sent as extras.
 */
public class StoreUploadActivity extends AppCompatActivity {

    private static final int REQUEST_POSITION = 1;
    private static final int MAX_REMARK = 50;
    private static final int REQUEST_CAPTURE = 2;
    private static final int REQUEST_SELECT = 3;
    private static final int MAX_PICS = 4;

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
    private String mCorpId;
    private final List<String> mPicPaths = new ArrayList<>();
    private FastLinePicAdapter mPicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_upload);
        ButterKnife.bind(this);
        // The adapter shares mPicPaths, so every change to the list below is followed by
        // notifyDataSetChanged.
        mPicAdapter = new FastLinePicAdapter(this, mPicPaths, MAX_PICS);
        gvPic.setAdapter(mPicAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choosePic(position);
            }
        });
        // show() runs before the watcher is added and sets the word count itself.
        show();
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
        // Registered after show(). A pending sticky OnStoreMarkClickEvent is delivered now and
        // fills the form again with the store to mark.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The store tapped in the list of stores to mark.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStoreMarkClick(OnStoreMarkClickEvent event) {
        // Removed so a later form, opened to add a new store, is not filled with this store.
        EventBus.getDefault().removeStickyEvent(event);
        // The store becomes the same extras a correction gets. Marking and correcting then share
        // show(), position() and save(). "storename" being present makes the title the correction
        // title.
        setIntent(StoreDetailActivity.storeIntent(this, event.store));
        show();
    }

    private void show() {
        Intent intent = getIntent();
        // Without "corpid" the store goes to the driver's first company.
        mCorpId = intent.hasExtra("corpid") ? intent.getStringExtra("corpid") : CldDalKDelivery.getInstance().getFirstCorpId();
        tvTitle.setText(intent.hasExtra("storename") ? "门店纠错" : "新增门店");
        tvCompany.setText(CldDalKDelivery.getInstance().getCorpName(mCorpId));
        etStore.setText(intent.getStringExtra("storename"));
        tvPosition.setText(intent.getStringExtra("address"));
        etStorecode.setText(intent.getStringExtra("storecode"));
        tvKcode.setText(intent.getStringExtra("kcode"));
        // The code row depends on the key being present. storeIntent always puts "kcode", so the
        // row shows for any known store even if the code is null.
        llKcode.setVisibility(intent.hasExtra("kcode") ? View.VISIBLE : View.GONE);
        etName.setText(intent.getStringExtra("linkman"));
        etPhone.setText(intent.getStringExtra("phone"));
        etRemark.setText(intent.getStringExtra("remark"));
        tvWordcount.setText(etRemark.length() + "/" + MAX_REMARK);
        // The region kept from an earlier mark of this store. A new store has no code, so this
        // gives "".
        MtqStorePos kept = CldDalKDelivery.getInstance().getStorePos(intent.getStringExtra("kcode"));
        tvPcd.setText(kept == null ? "" : kept.regionName);
        mPicPaths.clear();
        // "pics" holds the photos' addresses separated by commas. A null or empty value leaves no
        // photos.
        if (!TextUtils.isEmpty(intent.getStringExtra("pics"))) {
            mPicPaths.addAll(Arrays.asList(intent.getStringExtra("pics").split(",")));
        }
        mPicAdapter.notifyDataSetChanged();
        tvPicnumhint.setText(mPicPaths.size() + "/" + MAX_PICS);
    }

    /**
     * A tap on the photo grid: the add cell (one past the photos) takes a photo or one from the
     * gallery, a photo can be removed.
     */
    private void choosePic(final int position) {
        // Storage permission is required before either adding or removing a photo.
        if (PermissionUtil.isNeedPermissionForStorage(this)) {
            Toast.makeText(this, "请打开储存空间权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cell one past the last photo is the add cell.
        final boolean add = position == mPicPaths.size();
        SimpleIndexSelectDialog.ShowSelectDialog(this, add ? new String[]{"拍照", "图库"} : new String[]{"删除"}, true,
                new SimpleIndexSelectDialog.OnSimpleIndexSelectCallBack() {
                    @Override
                    public void OnIndexSelect(int index, String select) {
                        if (!add) {
                            mPicPaths.remove(position);
                            mPicAdapter.notifyDataSetChanged();
                            tvPicnumhint.setText(mPicPaths.size() + "/" + MAX_PICS);
                        } else if (index == 1) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_SELECT);
                        } else if (PermissionUtil.isNeedPermission(StoreUploadActivity.this, Manifest.permission.CAMERA)) {
                            Toast.makeText(StoreUploadActivity.this, "请打开摄像头权限", Toast.LENGTH_SHORT).show();
                        } else {
                            // The camera writes to a fixed image.jpg in the temporary cache.
                            // onActivityResult reads that same path, so the two must stay in step.
                            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileUtils.getUriForFile(StoreUploadActivity.this,
                                            new File(MainApplication.getTmpCacheFilePath(), "image.jpg")));
                            // Lets the camera app write through the content URI to the file.
                            capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(capture, REQUEST_CAPTURE);
                        }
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
        // A position result is taken whatever the resultCode, as long as it carries "info". A
        // search left without one keeps the previous position.
        if (requestCode == REQUEST_POSITION && data != null && data.getExtras() != null) {
            PoiInfo poiInfo = data.getExtras().getParcelable("info");
            if (poiInfo != null) {
                mPosition = poiInfo;
                tvPosition.setText(TextUtils.isEmpty(poiInfo.address) ? poiInfo.name : poiInfo.address);
                tvPcd.setText((poiInfo.province == null ? "" : poiInfo.province) + (poiInfo.city == null ? "" : poiInfo.city));
            }
        } else if (resultCode == RESULT_OK && (requestCode == REQUEST_CAPTURE || requestCode == REQUEST_SELECT && data != null)) {
            String path = ImageTools.compress(this, requestCode == REQUEST_CAPTURE
                    ? MainApplication.getTmpCacheFilePath() + "/image.jpg" : FileUtils.getRealFilePath(this, data.getData()));
            // An empty path means the image could not be read or compressed, so nothing is added.
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "获取图片失败,请检查设置是否允许储存空间权限", Toast.LENGTH_SHORT).show();
            } else {
                mPicPaths.add(path);
                mPicAdapter.notifyDataSetChanged();
                tvPicnumhint.setText(mPicPaths.size() + "/" + MAX_PICS);
            }
        }
    }

    /**
     * The store's position in the engine's coordinates: the one picked, else the one it has or was
     * marked with; null when it has none.
     */
    private int[] position() {
        if (mPosition != null) {
            // The picked location is converted to engine coordinates. The int casts truncate any
            // fraction.
            LatLng cld = CoordinateConverter.LatLngConvertCld(mPosition.location);
            return new int[]{(int) cld.longitude, (int) cld.latitude};
        }
        int x = getIntent().getIntExtra("x", 0), y = getIntent().getIntExtra("y", 0);
        MtqStorePos kept = CldDalKDelivery.getInstance().getStorePos(getIntent().getStringExtra("kcode"));
        // A 0 in either coordinate counts as no position. For example, x 0 and y 5 falls back to
        // the kept position, or null if none was kept.
        if (x == 0 || y == 0) {
            return kept == null ? null : new int[]{kept.x, kept.y};
        }
        return new int[]{x, y};
    }

    private void save() {
        String phone = etPhone.getText().toString().trim();
        // Computed before the checks because a null result blocks saving.
        int[] position = position();
        if (TextUtils.isEmpty(etStore.getText().toString().trim())) {
            Toast.makeText(this, "请输入门店名称", Toast.LENGTH_SHORT).show();
        } else if (position == null) {
            Toast.makeText(this, "请选择门店位置", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(phone) && !CallUtil.isNumberLegal(phone)) {
            Toast.makeText(this, "请输入有效的电话号码", Toast.LENGTH_SHORT).show();
        } else if (etRemark.length() > MAX_REMARK) {
            Toast.makeText(this, "备注最多" + MAX_REMARK + "个字", Toast.LENGTH_SHORT).show();
        } else {
            MtqStore store = new MtqStore();
            // Null for a new store.
            store.storekcode = getIntent().getStringExtra("kcode");
            store.storename = etStore.getText().toString().trim();
            store.storeaddr = tvPosition.getText().toString().trim();
            store.storecode = etStorecode.getText().toString().trim();
            store.linkman = etName.getText().toString().trim();
            store.linkphone = phone;
            store.remark = etRemark.getText().toString().trim();
            store.storex = position[0];
            store.storey = position[1];
            pbWaiting.setVisibility(View.VISIBLE);
            // The photo chain starts at index 0 with no ids. The waiting view stays up until
            // failed() runs or the screen finishes.
            upload(store, 0, new StringBuilder());
        }
    }

    /**
     * Uploads the photos from index on, one after the other, then sends the store with their ids. A
     * photo the store has is fetched from its address first.
     */
    private void upload(final MtqStore store, final int index, final StringBuilder mediaids) {
        // Once every photo is done (or there are none, so mediaids is ""), the store is sent.
        if (index == mPicPaths.size()) {
            send(store, mediaids.toString());
            return;
        }
        // Addresses starting with "http" are the store's own photos. They are downloaded and
        // uploaded again so their ids go with the store.
        if (mPicPaths.get(index).startsWith("http")) {
            CldHttpClient.getBytes(mPicPaths.get(index), new CldResponse.ICldResponse<byte[]>() {
                @Override
                public void onResponse(byte[] data) {
                    upload(store, index, mediaids, data);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    failed("图片上传失败，请检查网络");
                }

                @Override
                public void onGetReqKey(String reqKey) {
                }
            });
            return;
        }
        try {
            upload(store, index, mediaids, FileUtils.toByteArray(mPicPaths.get(index)));
        } catch (IOException e) {
            failed("图片解析失败");
        }
    }

    private void upload(final MtqStore store, final int index, final StringBuilder mediaids, byte[] data) {
        String pic = Base64.encodeToString(data, Base64.DEFAULT);
        CldKDeliveryAPI.getInstance().uploadPicture(mCorpId, CldKDeviceAPI.getSvrTime(), 0, 0, pic,
                new CldKDeliveryAPI.IUploadPicListener() {
                    @Override
                    public void onGetResult(int errCode, String msg) {
                        // A failed upload stops the chain and the store is not sent.
                        if (errCode != 0) {
                            failed("图片上传失败，请检查网络");
                        } else if (!isFinishing()) {
                            // The msg of a successful upload is taken as the photo's id. Ids are
                            // joined with "|", with none before the first, e.g. "a|b|c". Nothing
                            // continues once the screen is finishing.
                            upload(store, index + 1, mediaids.append(index == 0 ? "" : "|").append(msg));
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
    }

    private void send(MtqStore store, String mediaids) {
        CldKDeliveryAPI.getInstance().uploadStore(mCorpId, store, mediaids, CldKDeviceAPI.getSvrTime(),
                new CldKDeliveryAPI.IUploadStoreListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, MtqStore result) {
                        if (errCode != 0 || result == null) {
                            failed(TextUtils.isEmpty(errMsg) ? "上传失败，请检查网络" : errMsg);
                            return;
                        }
                        MtqStorePos pos = new MtqStorePos();
                        // The position is kept under the store code the service returns. The
                        // region shown is kept with it for the next correction.
                        pos.kCode = result.storekcode;
                        pos.x = result.storex;
                        pos.y = result.storey;
                        pos.regionName = tvPcd.getText().toString();
                        CldDalKDelivery.getInstance().saveStorePos(pos);
                        Toast.makeText(StoreUploadActivity.this, "门店已上传", Toast.LENGTH_SHORT).show();
                        // Reloads both store lists.
                        EventBus.getDefault().post(new StoreMarkSuccessEvent());
                        // The detail screen takes these extras as its intent and shows the store
                        // as sent.
                        setResult(RESULT_OK, StoreDetailActivity.storeIntent(StoreUploadActivity.this, result));
                        finish();
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
    }

    /**
     * The screen stays open with its input, so saving can be tried again.
     */
    private void failed(String msg) {
        pbWaiting.setVisibility(View.GONE);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
