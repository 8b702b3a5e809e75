package com.fenvitia.freighthelper.ui.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration of a list whose rows draw their own separators: no gap, no line.
 */
public class DecorationNoDivider extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every side is zero, so rows touch and their own lines are the only separators.
        outRect.set(0, 0, 0, 0);
    }
}
