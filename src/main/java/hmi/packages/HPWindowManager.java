/*
 * Wraps an Android Context and, on each call, looks up the window system service to return the
 * default Display.
 */
package hmi.packages;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class HPWindowManager {
    private Context mContext = null;

	public HPWindowManager(Context context) {
		mContext = context;
	}

	public Display getDefaultDisplay() {
		Display display = null;
		WindowManager wm;
		wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		return display;
	}
}
