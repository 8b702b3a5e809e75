package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Small replacement for the picker library's linked options picker: a dialog with up to three
 * columns, where the second column lists the items of the first column's choice and the third those
 * of the second's. "确定" hands the chosen indexes to the listener, "取消" closes.
 */
public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final NumberPicker[] columns = new NumberPicker[3];
    private final int centerColor;
    private final boolean restoreItem;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener, String title, int titleColor,
            int centerColor, int submitColor, int cancelColor, boolean restoreItem) {
        this.centerColor = centerColor;
        this.restoreItem = restoreItem;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setGravity(Gravity.CENTER);
        final Button submit = new Button(context);
        submit.setText("确定");
        submit.setTextColor(submitColor);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new NumberPicker(context);
            columns[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root);
        columns[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(restoreItem ? 0 : columns[1].getValue());
            }
        });
        columns[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird(restoreItem ? 0 : columns[2].getValue());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(), columns[2].getValue(), submit);
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(columns[0], items1, 0);
        fillSecond(0);
    }

    public void show() {
        dialog.show();
    }

    private void fillSecond(int select) {
        int first = columns[0].getValue();
        fill(columns[1], items2 == null || first >= items2.size() ? null : items2.get(first), select);
        fillThird(0);
    }

    private void fillThird(int select) {
        int first = columns[0].getValue();
        int second = columns[1].getValue();
        List<T> list = null;
        if (items3 != null && first < items3.size() && second < items3.get(first).size()) {
            list = items3.get(first).get(second);
        }
        fill(columns[2], list, select);
    }

    private void fill(NumberPicker column, List<T> list, int select) {
        column.setDisplayedValues(null);
        if (list == null || list.isEmpty()) {
            column.setMinValue(0);
            column.setMaxValue(0);
            column.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(list.get(i));
        }
        column.setMinValue(0);
        column.setMaxValue(names.length - 1);
        column.setDisplayedValues(names);
        column.setValue(Math.min(select, names.length - 1));
        column.setVisibility(View.VISIBLE);
        // Below API 29 the center color is not applied in this stub; the picker library colors the
        // selected item on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            column.setTextColor(centerColor);
        }
    }
}
