package com.fenvitia.freighthelper.ui.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A list of choices; the chosen one's index and text go to the callback.
 */
public class SimpleIndexSelectDialog {

    public interface OnSimpleIndexSelectCallBack {
        void OnIndexSelect(int index, String select);
    }

    /**
     * @param cancelable whether the back key and a touch outside close the list without a choice
     */
    public static void ShowSelectDialog(Context context, final String[] items, boolean cancelable,
            final OnSimpleIndexSelectCallBack callBack) {
        // which is a position in items, so items[which] is the tapped text.
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list closes before the callback runs.
                dialog.dismiss();
                callBack.OnIndexSelect(which, items[which]);
            }
        }).create();
        // Cancelling calls no callback, so the caller learns nothing of it.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
