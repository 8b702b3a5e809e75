package com.fenvitia.freighthelper.db;

import android.content.Context;

import com.belbetra.db.utils.CldDbUtils;

/**
 * The app's database (search history, ...): created once at start, through the SDK's database
 * tool; mContext is the application's context for the parts that need one without a screen.
 */
public class DbManager {

	/** Version of the app's tables; a higher one rebuilds them. */
	private static final int DB_VERSION = 1;

	public static Context mContext;

	public static void init(Context context) {
		// Keeps the application context rather than the caller's, so this static field holds on to
		// no screen.
		mContext = context.getApplicationContext();
		CldDbUtils.create(DB_VERSION);
	}
}
