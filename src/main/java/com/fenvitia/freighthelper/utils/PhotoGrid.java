package com.fenvitia.freighthelper.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.fenvitia.fastline.adapter.FastLinePicAdapter;
import com.fenvitia.freighthelper.MainApplication;
import com.fenvitia.freighthelper.ui.activity.task.ImagePagerActivity;
import com.fenvitia.freighthelper.ui.customview.SimpleIndexSelectDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A grid of photos for upload (at most max): a tap on the add cell takes a photo or picks one from
 * the gallery, a tap on a photo shows or removes it. The activity hands its results on to
 * onActivityResult (request codes request and request + 1). upload() sends the photos one by one
 * with the delivery service's picture upload.
 */
public class PhotoGrid {

    public interface IUploadListener {
        /**
         * @param mediaids the photos' ids in order, joined with "|" ("" without photos); null when an
         *                 upload failed
         */
        void onUploaded(String mediaids);
    }

    private final Activity mActivity;
    private final int mRequest;
    /**
     * Paths of the compressed copies, in shown and upload order. The adapter shares this list.
     */
    private final ArrayList<String> mPaths = new ArrayList<>();
    private final FastLinePicAdapter mAdapter;

    public PhotoGrid(Activity activity, GridView grid, int request, int max) {
        mActivity = activity;
        mRequest = request;
        mAdapter = new FastLinePicAdapter(activity, mPaths, max);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (PermissionUtil.isNeedPermissionForStorage(mActivity)) {
                    Toast.makeText(mActivity, "请打开储存空间权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cell just past the last photo is the add cell.
                final boolean add = position == mPaths.size();
                SimpleIndexSelectDialog.ShowSelectDialog(mActivity, add ? new String[]{"拍照", "图库"}
                        : new String[]{"查看", "删除"}, true, new SimpleIndexSelectDialog.OnSimpleIndexSelectCallBack() {
                    @Override
                    public void OnIndexSelect(int index, String select) {
                        if (add) {
                            // The first choice takes a photo, the second picks from the gallery.
                            take(index == 0);
                        } else if (index == 0) {
                            mActivity.startActivity(new Intent(mActivity, ImagePagerActivity.class)
                                    .putExtra("image_urls", mPaths).putExtra("image_index", position));
                        } else {
                            // Removes at the position captured when the cell was tapped.
                            mPaths.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void take(boolean camera) {
        if (!camera) {
            // Gallery results come back under request + 1, camera results under request.
            mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), mRequest + 1);
        } else if (PermissionUtil.isNeedPermission(mActivity, Manifest.permission.CAMERA)) {
            Toast.makeText(mActivity, "请打开摄像头权限", Toast.LENGTH_SHORT).show();
        } else {
            // The camera always writes to the same file. Each new photo overwrites it before it is
            // compressed into its own copy.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                    FileUtils.getUriForFile(mActivity, new File(MainApplication.getTmpCacheFilePath(), "image.jpg")));
            // These grants let the camera app write through the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mActivity.startActivityForResult(intent, mRequest);
        }
    }

    /**
     * @return whether the result was one of this grid's
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false so the activity can pass other results on.
        if (requestCode != mRequest && requestCode != mRequest + 1) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            String path = ImageTools.compress(mActivity, requestCode == mRequest
                    ? MainApplication.getTmpCacheFilePath() + "/image.jpg" : FileUtils.getRealFilePath(mActivity, data.getData()));
            if (path == null) {
                Toast.makeText(mActivity, "获取图片失败,请检查设置是否允许储存空间权限", Toast.LENGTH_SHORT).show();
            } else {
                mPaths.add(path);
                mAdapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    public void upload(String corpid, IUploadListener listener) {
        // Starts at the first photo with no ids yet.
        upload(corpid, 0, "", listener);
    }

    private void upload(final String corpid, final int index, final String mediaids, final IUploadListener listener) {
        // Reached at once when there are no photos, giving "".
        if (index >= mPaths.size()) {
            listener.onUploaded(mediaids);
            return;
        }
        String pic;
        try {
            // Each photo is read and encoded only when its turn comes.
            pic = Base64.encodeToString(FileUtils.toByteArray(mPaths.get(index)), Base64.DEFAULT);
        } catch (IOException e) {
            // A photo that cannot be read ends the whole upload. Later photos are not sent.
            listener.onUploaded(null);
            return;
        }
        CldKDeliveryAPI.getInstance().uploadPicture(corpid, CldKDeviceAPI.getSvrTime(), 0, 0, pic,
                new CldKDeliveryAPI.IUploadPicListener() {
                    @Override
                    public void onGetResult(int errCode, String msg) {
                        if (errCode != 0) {
                            // Any failure ends the chain, and the ids gathered so far are dropped.
                            listener.onUploaded(null);
                        } else {
                            // The next upload starts only after this one succeeds, so ids keep
                            // photo order: ids a and b give "a|b".
                            upload(corpid, index + 1, index == 0 ? msg : mediaids + "|" + msg, listener);
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
    }
}
