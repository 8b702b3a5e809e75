/*
 * Manages one shared loading dialog with an optional message and cancel button, which can be
 * dismissed from anywhere. The static showProgress overloads resolve the message text and funnel
 * into createDialog. createDialog stores the cancel listener statically, then builds and shows the
 * dialog on the given Activity's UI thread. The cancel button's click handler is attached when the
 * dialog's window focus changes. A back-key press followed by its release cancels the same way:
 * both notify the listener first and then call cancelProgress, which dismisses the dialog and
 * clears the shared reference so the next call builds a fresh one.
 */
package com.belbetra.navisdk.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbetra.mapapi.frame.CldSdkCxt;
import com.belbetra.navi.sdk.R;

public class CldProgress extends Dialog{

	
	/**
	 * Single shared instance. createDialog builds a new dialog only while this is null.
	 */
	private static CldProgress progressDialog = null;
	/**
	 * Listener from the latest createDialog call, replaced even when an existing dialog is kept.
	 */
	private static CldProgressListener listener;
	/**
	 * Content view of the shared dialog, which onWindowFocusChanged uses to find the cancel
	 * button.
	 */
	private static View dialogView;
	/**
	 * Set on back-key down, so a back-key up counts only when its press also reached this dialog.
	 */
	private boolean hasOnKeyDown;

	public CldProgress(Context context) {
		super(context);

	}

	public CldProgress(Context context, int theme) {
		super(context, theme);

	}

	public CldProgress(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private static CldProgress createDialog(Context context, final String msg,
			final CldProgressListener onCancelListener) {
		listener = onCancelListener;
		// A null context falls back to the SDK app context. The dialog is built only when the
		// resulting context is an Activity; otherwise nothing is shown and the current shared
		// dialog, possibly null, is returned.
		if (context == null){
			context = CldSdkCxt.getAppContext();
		}
		if (context instanceof Activity) {
			final Activity act = (Activity) context;
			if (act != null) {
				// runOnUiThread runs at once when already on the UI thread but posts otherwise. In
				// that case the value returned below may still be null or the previous dialog.
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An existing dialog is kept as it is, so a new message or a change in
						// cancel-button visibility is not applied to it.
						if (progressDialog == null) {
							progressDialog = new CldProgress(act, 0);
							progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialogView = LayoutInflater.from(act).inflate(R.layout.layout_progress_dialog, null);
							progressDialog.setContentView(dialogView);
							progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
							progressDialog.setCanceledOnTouchOutside(false);
							
							LinearLayout progress_line = (LinearLayout) dialogView.findViewById(R.id.progress_line);
							progress_line.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.progress_line_bg));
							
							ImageView btn_cancel = (ImageView) dialogView.findViewById(R.id.btn_cancel);
							btn_cancel.setImageDrawable(act.getResources().getDrawable(R.drawable.progress_btn_cancel));
							
							ProgressBar pb_loading = (ProgressBar) dialogView.findViewById(R.id.pb_loading);
							Drawable drawable = act.getResources().getDrawable(R.drawable.progress_animation);
							pb_loading.setIndeterminateDrawable(drawable);
							
							if (!TextUtils.isEmpty(msg)) {
								TextView tv_msg = (TextView) dialogView.findViewById(R.id.id_tv_loadingmsg);
								if (tv_msg != null) {
									tv_msg.setText(msg);
									Configuration config = act.getResources().getConfiguration();
									if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖
										tv_msg.setTextColor(Color.BLACK);// 字体颜色
									} else {
										tv_msg.setTextColor(Color.BLACK);// 字体颜色
									}
								}
							}
							
							// Without a cancel listener the cancel button is hidden, leaving the
							// back key as the only way to cancel.
							if(onCancelListener==null){
								((ImageView) dialogView.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
							}
							progressDialog.show();
						}
					}
				});
			}
		}
		return progressDialog;
	}
	
	public static CldProgress showProgress() {
		createDialog(null, null, null);
		return progressDialog;
	}
	
	public static CldProgress showProgress(int msgId) {
		createDialog(null, CldSdkCxt.getAppContext().getResources().getString(msgId), null);
		return progressDialog;
	}
	
	public static CldProgress showProgress(Context context, int msgId) {
		createDialog(context, CldSdkCxt.getAppContext().getResources().getString(msgId), null);
		return progressDialog;
	}
	
	public static CldProgress showProgress(String msg) {
		createDialog(null, msg, null);
		return progressDialog;
	}
	
	// ///////////////////////////同步支持返回取消-start///////////////////////////
	public static CldProgress showProgress(CldProgressListener cancelListener) {
		createDialog(null, null, cancelListener);
		return progressDialog;
	}
	
	public static CldProgress showProgress(String message, CldProgressListener cancelListener) {
		createDialog(null, message, cancelListener);
		return progressDialog;
	}
	
	public static CldProgress showProgress(int messageId, CldProgressListener cancelListener) {
		createDialog(null, CldSdkCxt.getAppContext().getResources().getString(messageId), cancelListener);
		return progressDialog;
	}
	
	public static CldProgress showProgress(Context context, String message, CldProgressListener cancelListener) {
		createDialog(context, message, cancelListener);
		return progressDialog;
	}
	
	public static CldProgress showProgress(Context context, int messageId, CldProgressListener cancelListener) {
		createDialog(context, CldSdkCxt.getAppContext().getResources().getString(messageId), cancelListener);
		return progressDialog;
	}
	// ///////////////////////////同步支持返回取消-end///////////////////////////
	
	public static void cancelProgress() {
		// Only a showing dialog is cancelled and its reference cleared. A dialog that exists but
		// is not showing stays referenced, and createDialog then builds no new one.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	
	public static boolean isShowProgress() {
		if (progressDialog != null){
			return progressDialog.isShowing();
		}
		return false;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			if(progressDialog != null){
				// The click handler is attached again on every focus change. If dialogView has
				// been cleared by reset, the lookup throws and the exception is printed.
				ImageView btn_cancel = (ImageView) dialogView.findViewById(R.id.btn_cancel);
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is notified before the dialog is dismissed.
						if(listener != null){
							listener.onCancel();
						}
						cancelProgress();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back-key press is consumed so Dialog's default back handling does not run;
		// cancelling happens on the release instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hasOnKeyDown = true;
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only a release that follows a press seen here cancels. The flag is cleared in every
		// case, so a later stray release does nothing.
		if(keyCode == KeyEvent.KEYCODE_BACK && hasOnKeyDown){
			hasOnKeyDown = false;
			if(listener!=null){
				listener.onCancel();
			}
			CldProgress.cancelProgress();
			return true;
		}
		hasOnKeyDown = false;
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Clears the static listener and view but leaves progressDialog untouched.
	 */
	public static void reset(){
		listener = null;
		dialogView = null;
	}
	
	public interface CldProgressListener {
		/**
		 * 取消同步操作
		 */
		void onCancel();
	}
}
