package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Small replacement for the picker library's selection callback: the chosen index of each column.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
