package com.belbetra.nbapi.navi.model;

/**
 * 导航中的安全播报信息，由 ICldNaviListener.onSafetyInfoUpdate 传出。
 */
public class SafetyInfo {
}
