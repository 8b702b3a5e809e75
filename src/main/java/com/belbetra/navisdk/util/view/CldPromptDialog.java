package com.belbetra.navisdk.util.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 确认提示框：标题、内容、确定与取消按钮。同一时间只保留一个提示框。
 */
public class CldPromptDialog {

	/**
	 * Static, so only one dialog is tracked for the whole process, whatever context it was built
	 * with.
	 */
	private static Dialog promptDialog = null;

	/**
	 * 显示提示框，之前未关闭的提示框先关闭
	 * 
	 * @param context 上下文
	 * @param title 标题，为空时不显示
	 * @param content 内容
	 * @param sureText 确定按钮文字
	 * @param cancelText 取消按钮文字
	 * @param listener 按钮监听
	 */
	public static void createPromptDialog(Context context, String title, String content, String sureText,
			String cancelText, final PromptDialogListener listener) {
		// Any earlier dialog is closed first, so only the newest one is held.
		canclePromptDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(content);
		builder.setPositiveButton(sureText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With a null listener the buttons just close the dialog.
				if (listener != null) {
					listener.onSure();
				}
			}
		});
		builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The static reference is cleared before onCancel, so a dialog opened inside
				// onCancel is kept.
				canclePromptDialog();
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		promptDialog = builder.create();
		promptDialog.show();
	}

	/**
	 * 关闭当前提示框
	 */
	public static void canclePromptDialog() {
		// Does nothing when no dialog is held. One already dismissed is only dropped.
		if (promptDialog != null) {
			if (promptDialog.isShowing()) {
				promptDialog.dismiss();
			}
			promptDialog = null;
		}
	}

	/**
	 * 提示框按钮监听
	 */
	public interface PromptDialogListener {
		void onSure();

		void onCancel();
	}
}
