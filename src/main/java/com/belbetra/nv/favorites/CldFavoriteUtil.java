/*
 * Helpers that shorten or clean destination names for display.
 */
package com.belbetra.nv.favorites;

import android.text.TextUtils;

public class CldFavoriteUtil {
	//目的地长度
	private static int FAVORITEMAXLENGTH = 18;
	/**
	 * 目的的名称过长输出
	 */
	public static String getFavoriteMaxLength(String contentStr) {
		// Cuts names longer than 18 characters to the first 18; null or empty gives an empty
		// string.
		String temp = "";
		if(TextUtils.isEmpty(contentStr)){
			temp = "";
		}else{
			int len = contentStr.length();
			if(len > FAVORITEMAXLENGTH){
				temp = contentStr.substring(0,FAVORITEMAXLENGTH);
			}else{
				temp = contentStr;
			}
		}
		return temp;
	}
	
	/**
	 * Removes the text from the first [= through the first ], e.g. Park[=x]Gate becomes ParkGate;
	 * null becomes empty.
	 */
	public static String formatName(String name) {
		if (name == null) {
			name = "";
		} else {
			if (!TextUtils.isEmpty(name) && name.contains("[=") && name.contains("]")) {
				int index1 = name.indexOf("[=");
				int index2 = name.indexOf("]");
				if (index1 >= 0 && index2 >= 0) {
					name = name.substring(0, index1) + name.substring(index2 + 1);
				}
			}
		}
		return name;
	}
}
