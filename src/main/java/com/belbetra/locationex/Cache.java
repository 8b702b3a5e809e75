package com.belbetra.locationex;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 定位结果缓存（单例）。以基站/Wi-Fi组成的key缓存结果，并记下当时的邻区与热点（以'#'分隔）；
 * 取用时要求未超过Const.lMaxCache，且邻区热点的相似度不低于Const.fMinCacheSimi。
 * 最多缓存Const.iMaxCache个，满时丢弃最早的。Const.bUseCache为false时不取缓存。
 */
public class Cache {
	/**
	 * Created lazily in getInstance, which holds the class lock, so only one instance is built.
	 */
	private static Cache mInstance = null;

	private final LinkedHashMap<String, Item> mItems = new LinkedHashMap<String, Item>();

	private static class Item {
		LocationInfo locationInfo;
		Set<String> nearBys;
		long time;
	}

	private Cache() {
	}

	public static synchronized Cache getInstance() {
		if (mInstance == null) {
			mInstance = new Cache();
		}
		return mInstance;
	}

	/**
	 * 取缓存结果
	 * 
	 * @param strKey 缓存key
	 * @param sbNearBys 当前邻区与热点
	 * @return 缓存结果，无可用缓存时返回null
	 */
	public synchronized LocationInfo get(String strKey, StringBuilder sbNearBys) {
		if (!Const.bUseCache) {
			return null;
		}
		Item item = mItems.get(strKey);
		// An entry older than lMaxCache ms counts as missing but stays in the map until it is
		// overwritten or evicted.
		if (item == null || System.currentTimeMillis() - item.time > Const.lMaxCache) {
			return null;
		}
		// Example: stored {a,b,c} and current {b,c,d} give 2 shared out of 4 total, so 0.5.
		if (similarity(item.nearBys, toSet(sbNearBys)) < Const.fMinCacheSimi) {
			return null;
		}
		return item.locationInfo;
	}

	/**
	 * 加入缓存，结果为null时不缓存
	 */
	public synchronized void add(String strKey, LocationInfo locationInfo, StringBuilder sbNearBys) {
		if (locationInfo == null) {
			return;
		}
		Item item = new Item();
		item.locationInfo = locationInfo;
		item.nearBys = toSet(sbNearBys);
		item.time = System.currentTimeMillis();
		// Removing first moves a re-added key to the end of the insertion order. A plain put keeps
		// the old position, so a fresh entry could be evicted first.
		mItems.remove(strKey);
		mItems.put(strKey, item);
		// One eviction is enough because each add grows the map by at most one.
		if (mItems.size() > Const.iMaxCache) {
			Iterator<Map.Entry<String, Item>> it = mItems.entrySet().iterator();
			it.next();
			it.remove();
		}
	}

	public synchronized void resetCache() {
		mItems.clear();
	}

	private static Set<String> toSet(StringBuilder sb) {
		Set<String> set = new HashSet<String>();
		if (sb != null && sb.length() > 0) {
			// Duplicates collapse, so "a#b#a" gives {a,b}, and trailing empty pieces are dropped
			// by split.
			set.addAll(Arrays.asList(sb.toString().split("#")));
		}
		return set;
	}

	/**
	 * 相似度：交集个数/并集个数，两者都为空时为1
	 */
	private static float similarity(Set<String> a, Set<String> b) {
		Set<String> union = new HashSet<String>(a);
		union.addAll(b);
		// Two empty sets count as a full match. If only one side is empty the result is 0.
		if (union.isEmpty()) {
			return 1f;
		}
		int same = 0;
		for (String s : a) {
			if (b.contains(s)) {
				same++;
			}
		}
		return (float) same / union.size();
	}
}
