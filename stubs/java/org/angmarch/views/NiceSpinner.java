package org.angmarch.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Small replacement for the NiceSpinner library: a text showing the chosen item of a list; a tap
 * opens the list under it, a choice is shown and handed to the item click listener.
 */
public class NiceSpinner extends AppCompatTextView {

    private List<String> mItems;
    private int mSelectedIndex;
    private AdapterView.OnItemClickListener mListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    public void attachDataSource(List<String> items) {
        mItems = items;
        setSelectedIndex(0);
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        setText(mItems == null || mItems.isEmpty() ? "" : mItems.get(index));
    }

    private void showList() {
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popup.dismiss();
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
        popup.show();
    }
}
