/*
 * Keeps an ordered list of models and runs each lifecycle step over it. init, loadData and
 * loadDefaultData go in registration order, and unInit goes in reverse. Each step stops at the
 * first model that returns a non-zero code, and that code becomes the result. An empty list yields
 * 0.
 */
package com.belbetra.nv.frame;

import com.belbetra.log.CldLog;

import java.util.ArrayList;

public class CldBaseModelManager {
	
	/**
	 * Duplicates are allowed, so a model registered twice is initialized twice. Null is never
	 * added.
	 */
	private ArrayList<CldBaseModel> mModelList = new ArrayList<CldBaseModel>();
	
	public void regist(CldBaseModel model) {
		if (model != null) {
			mModelList.add(model);
		}
	}
	
	public void unRegist(CldBaseModel model) {
		if (model != null) {
			mModelList.remove(model);
		}
	}
	
	public int init() {
		Object o  = null;
		int ret = 0;
		long t;
		for (CldBaseModel model : mModelList) {
			o = null;
			// Models without mInterface get null as their init parameter.
			if (model.mInterface != null) {
				o = model.mInterface.getInitParams();
			}
			
			t = System.currentTimeMillis();
			ret = model.init(o);
			t = System.currentTimeMillis() - t;
			// For example, an init taking 250 ms is logged as a warning, while one taking 200 ms
			// is logged only at debug level.
			if (t > 200) {
				CldLog.w("init time too much! model name: " + model.getModelName() + ", elapse: " + t);
			} else {
				CldLog.d("init model name: " + model.getModelName() + ", elapse: " + t);
			}
			
			if (ret != 0) {
				CldLog.e("init error! model name: " + model.getModelName() + ", ret: " + ret);
				break;
			}
		}
		return ret;
	}
	
	public int unInit() {
		int ret = 0;
		long t;
		for (int i = mModelList.size() - 1; i >= 0; i--) {
			CldBaseModel model = mModelList.get(i);
			t = System.currentTimeMillis();
			ret = model.unInit();
			t = System.currentTimeMillis() - t;
			if (t > 200) {
				CldLog.w("unInit time too much! model name: " + model.getModelName() + ", elapse: " + t);
			} else {
				CldLog.d("unInit model name: " + model.getModelName() + ", elapse: " + t);
			}
			if (ret != 0) {
				CldLog.e("uninit error! model name: " + model.getModelName() + ", ret: " + ret);
				// On failure the list is not cleared, so models not yet released stay registered.
				return ret;
			}
		}
		mModelList.clear();
		return ret;
	}
	
	public int loadData() {		
		int ret = 0;
		for (CldBaseModel model : mModelList) {
			ret = model.loadData();
			if (ret != 0) {
				CldLog.e("load data error! model name: " + model.getModelName() + ", ret: " + ret);
				break;
			}
		}
		return ret;
	}
	
	public int loadDefaultData() {		
		int ret = 0;
		for (CldBaseModel model : mModelList) {
			ret = model.loadDefaultData();
			if (ret != 0) {
				CldLog.e("load default data error! model name: " + model.getModelName() + ", ret: " + ret);
				break;
			}
		}
		return ret;
	}
}
