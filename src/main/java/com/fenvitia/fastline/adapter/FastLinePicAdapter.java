package com.fenvitia.fastline.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetra.net.CldHttpClient;
import com.fenvitia.freighthelper.R;

import java.util.List;

/**
 * 照片网格：已选照片，未满时最后一格为添加照片
 */
public class FastLinePicAdapter extends BaseAdapter {

    private Context mCtx;
    private List<String> mPicPathList;
    private int mMaxCount;

    public FastLinePicAdapter(Context context, List<String> picPathList, int maxCount) {
        mCtx = context;
        mPicPathList = picPathList;
        mMaxCount = maxCount;
    }

    @Override
    public int getCount() {
        // The add cell takes one slot until the grid is full. With max 9, 3 photos give 4 cells
        // and 9 photos give 9 cells with no add cell.
        return Math.min(mPicPathList.size() + 1, mMaxCount);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so null is returned for it.
        return position < mPicPathList.size() ? mPicPathList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every cell, photo or add, is a square of this size.
        int size = mCtx.getResources().getDimensionPixelSize(R.dimen.fastline_pic_size);
        View view;
        // Only reached while photos < mMaxCount; otherwise getCount() leaves no slot past the last
        // photo.
        if (position == mPicPathList.size()) {
            TextView tvAdd = new TextView(mCtx);
            tvAdd.setGravity(Gravity.CENTER);
            tvAdd.setText("添加照片");
            view = tvAdd;
        } else {
            ImageView ivPic = new ImageView(mCtx);
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = mPicPathList.get(position);
            // Paths starting with "http" are loaded from the network; anything else is read as a
            // local file.
            if (path.startsWith("http")) {
                CldHttpClient.loadImageView(path, ivPic, 0, 0);
            } else {
                ivPic.setImageBitmap(BitmapFactory.decodeFile(path));
            }
            view = ivPic;
        }
        view.setBackgroundResource(R.drawable.fastline_pic_bg);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        return view;
    }
}
