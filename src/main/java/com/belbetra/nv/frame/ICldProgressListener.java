package com.belbetra.nv.frame;

/**
 * 封装离线版地图初始化中一些回调数据
 *
 */

public interface ICldProgressListener {

    /**
     * 初始化开始 
     */
    public void onStart();

    /**
     * 调整加载地图进度条
     * @param ii
     * @param nn
     */
    public void updateProgress(int ii, int nn);

    /**
     * 取消初始化
     */
    public void onCancel();

    /**
     * 失败返回
     * @param error 错误码
     * @param text
     */
    public void onFailure(int error, String text);

    /**
     * 成功
     */
    public void onSuccess();

    /**
     * 获取字体路径
     */
    public String onSetFontPath();

    /**
     * 开始拷贝数据
     */
    public void onMoveDataStart();

    /**
     * 结束拷贝数据
     */
    public void onMoveDataFinish();

    /**
     * 开始解压数据
     */
    public void onLoadUnZipDataStart();

    /**
     * 解压数据进度
     */
    public void onLoadUnZipDataProgress(int id, int sum, int per);

    /**
     * 结束解压数据
     */
    public void onLoadUnZipDataEnd();

}
