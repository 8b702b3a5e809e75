package com.fenvitia.fastline.bean.eventbus;

/**
 * 描述：通知重置HideProgress参数
 */

public class ResetHideProgressParamEvent {
}
