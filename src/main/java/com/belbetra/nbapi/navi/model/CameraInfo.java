package com.belbetra.nbapi.navi.model;

/**
 * 导航中的摄像头提示信息，由 ICldNaviListener 的摄像头回调传出。
 */
public class CameraInfo {
}
