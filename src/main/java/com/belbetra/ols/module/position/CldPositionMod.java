/*
 * Module init hook: init does nothing and returns 0, while initOnlineData starts the key request
 * loop without a listener.
 */
package com.belbetra.ols.module.position;

import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * 类名：CldPositionMod 描述：位置模块初始化
 * 
 */
public class CldPositionMod extends CldOlsInitMod {

    @Override
    public int init(Object param) {
        return 0;
    }

    @Override
    public void initOnlineData(Object param) {
        CldBllKPosition.getInstance().initKey(null);
    }
}
