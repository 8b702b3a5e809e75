package com.belbetra.ols.module.delivery;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belbetra.base.CldBase;
import com.belbetra.ols.module.delivery.bean.MtqStorePos;
import com.belbetra.setting.CldSetting;

import java.util.Arrays;
import java.util.List;

/**
 * 货运数据：当前用户所在的企业（企业id与名称存于设置，重启后仍可用），已标注门店的位置（表storepos）。
 */
public class CldDalKDelivery {
	/**
	 * Settings key. The ids are stored joined with ",", so the list ["12","34"] is stored as
	 * "12,34".
	 */
	private static final String KEY_CORPIDS = "deli_corpids";

	private static CldDalKDelivery instance;

	/** 企业id，以","分隔 */
	private String corpIds = null;

	private CldDalKDelivery() {
	}

	public static CldDalKDelivery getInstance() {
		if (instance == null) {
			synchronized (CldDalKDelivery.class) {
				if (instance == null) {
					instance = new CldDalKDelivery();
				}
			}
		}
		return instance;
	}

	/**
	 * 第一个企业id，无企业时为空串
	 */
	public String getFirstCorpId() {
		// Settings are read only while the field is still null. After setCorpIds the in-memory
		// value is used. If nothing is stored, the read is repeated on every call.
		if (corpIds == null) {
			corpIds = CldSetting.getString(KEY_CORPIDS);
		}
		if (TextUtils.isEmpty(corpIds)) {
			return "";
		}
		// "12,34" gives "12". A value without a comma is a single id and is returned whole.
		int end = corpIds.indexOf(',');
		return end < 0 ? corpIds : corpIds.substring(0, end);
	}

	public void setCorpIds(List<String> ids) {
		corpIds = TextUtils.join(",", ids);
		CldSetting.put(KEY_CORPIDS, corpIds);
	}

	// ---- 企业名称与已标注门店的位置 ----

	private static final String KEY_CORPNAMES = "deli_corpnames";

	private SQLiteDatabase storePosDb;

	/**
	 * 所有企业id，与getFirstCorpId同序
	 */
	public List<String> getCorpIds() {
		// getFirstCorpId runs first so that corpIds is loaded from settings before it is split.
		// When no corp is known the result is an empty list, not [""].
		String first = getFirstCorpId();
		return Arrays.asList(first.isEmpty() ? new String[0] : corpIds.split(","));
	}

	/**
	 * 与企业id同序的企业名称
	 */
	public void setCorpNames(List<String> names) {
		// Names are joined with "\n", not ",", so a name may itself contain a comma. The order
		// must match the ids given to setCorpIds.
		CldSetting.put(KEY_CORPNAMES, TextUtils.join("\n", names));
	}

	/**
	 * 企业名称，不知道时为企业id
	 */
	public String getCorpName(String corpid) {
		int i = getCorpIds().indexOf(corpid);
		String[] names = CldSetting.getString(KEY_CORPNAMES).split("\n");
		// The id itself is returned when the corp is unknown, when fewer names than ids were
		// stored, or when the name at that index is empty.
		return i >= 0 && i < names.length && !TextUtils.isEmpty(names[i]) ? names[i] : corpid;
	}

	private synchronized SQLiteDatabase getStorePosDb() {
		if (storePosDb == null) {
			// The database is opened once and kept open by the singleton. The method is
			// synchronized so two threads cannot open it twice.
			storePosDb = CldBase.getAppContext().openOrCreateDatabase("delivery.db", Context.MODE_PRIVATE, null);
			storePosDb.execSQL("CREATE TABLE IF NOT EXISTS storepos (_kcode TEXT PRIMARY KEY, _x INTEGER, _y INTEGER, "
					+ "_regioncode INTEGER, _regionname TEXT)");
		}
		return storePosDb;
	}

	/**
	 * 记下标注的门店位置（同一K码的替换）
	 */
	public void saveStorePos(MtqStorePos pos) {
		// REPLACE overwrites any row with the same _kcode primary key, so each K code keeps only
		// its latest position.
		getStorePosDb().execSQL("REPLACE INTO storepos (_kcode, _x, _y, _regioncode, _regionname) VALUES (?, ?, ?, ?, ?)",
				new Object[] { pos.kCode, pos.x, pos.y, pos.regionCode, pos.regionName });
	}

	/**
	 * 标注过的门店位置，没有时为null
	 */
	public MtqStorePos getStorePos(String kcode) {
		if (TextUtils.isEmpty(kcode)) {
			return null;
		}
		Cursor c = getStorePosDb().rawQuery("SELECT _x, _y, _regioncode, _regionname FROM storepos WHERE _kcode = ?",
				new String[] { kcode });
		try {
			// _kcode is the primary key, so there is at most one row. Returning null here means
			// the store was never marked.
			if (!c.moveToFirst()) {
				return null;
			}
			MtqStorePos pos = new MtqStorePos();
			pos.kCode = kcode;
			pos.x = c.getInt(0);
			pos.y = c.getInt(1);
			pos.regionCode = c.getInt(2);
			pos.regionName = c.getString(3);
			return pos;
		} finally {
			// The cursor is closed on every path, including the early null return.
			c.close();
		}
	}
}
