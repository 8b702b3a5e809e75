package com.belbetra.mapapi.search.app.api;

/**
 * <h1>离线搜索所需要的参数配置类</h1>
 * 离线搜索在使用前需要进行参数配置，具体做法如下：<br>
 * 1.创建搜索引擎初始化参数Param：SearchInitParam param = new SearchInitParam();<br>
 * 2.设置厂商code:param.prover = "xxx";<br>
 * 3.设置搜索引擎key:param.key = "xxx";<br>
 * 4.设置数据存放目录（离线、在线上传数据的存放目录）:param.approot = "xxx";<br>
 * 5.创建动态参数监听实现类DynamicParam：SearchInitParam.IDynamicParamListener listener = new IDynamicParamListener(){...}<br>
 * 6.设置动态参数监听实现类DynamicParam：param.dynamicParamListener = listener;<br>
 * 7.设置搜索参数：SearchManager.setting(param);
 * <p>
 */
public class SearchInitParam {

    /** 应用类型 **/
    public int apptype = 37;
    /** 应用名称 **/
    public String appname = "SDKAndroid";
    /** 业务标识 **/
    public int bussinessid = 10;
    /** 应用标识 **/
    public int appid = 31;
    /** 应用版本号 **/
    public String appver = "SearchSDK";
    /** 设备秘钥 **/
    public String key = "";
    /** 厂商编码 **/
    public String prover;
    /** 城市编码 **/
    public int cid;
    /** 是否开启区划查询功能 **/
    public int txSearchOpen = 1;
    /**
     * 动态参数的提供监听器.</br> 动态参数包括：duid、kuid、svrTime、searchDomain、busPlanDomain等
     */
    public IDynamicParamListener dynamicParamListener;
    /**
     * 是否使用百度数据
     */
    public boolean isUseBaiduData = true;

    /**
     * app运行根目录
     */
    public String approot = "";

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    public long getDuid() {
        // The listener is asked on every call, so the value can change between calls. With no
        // listener set, the user id is 0.
        return null != this.dynamicParamListener ? this.dynamicParamListener.getDuid() : 0;
    }

    /**
     * 获取卡卡用户id
     *
     * @return 卡卡用户ID
     */
    public long getKuid() {
        // Same rule as getDuid: with no listener set, the result is 0.
        return null != this.dynamicParamListener ? this.dynamicParamListener.getKuid() : 0;
    }

    /**
     * 获取时间（*非本地时间*，无监听器时取本地时间）
     *
     * @return UTC格式时间（秒）
     */
    public long getSvrTime() {
        // Without a listener this falls back to the local clock. Integer division turns
        // milliseconds into whole seconds, e.g. 1700000000999 ms gives 1700000000.
        return null != this.dynamicParamListener ? this.dynamicParamListener.getSvrTime() : System.currentTimeMillis()
                / 1000;
    }

    /**
     * 获取搜索服务器地址
     *
     * @return 搜索服务器地址
     */
    public String getSearchDomain() {
        // The fixed default is used only when no listener is set. With a listener, its return
        // value is passed through unchanged, even if it is null.
        return null != this.dynamicParamListener ? this.dynamicParamListener.getSearchDomain()
                : "http://search.example/";
    }

    /**
     * 获取公交规划服务器地址
     *
     * @return 公交规划服务器地址
     */
    public String getBusPlanDomain() {
        // Same fallback rule as getSearchDomain.
        return null != this.dynamicParamListener ? this.dynamicParamListener.getBusPlanDomain()
                : "http://navi1.example/cgi/";
    }

    /**
     * 动态参数提供监听
     */
    public interface IDynamicParamListener {
        /**
         * 获取用户id.
         * @return 用户id
         */
        long getDuid();

        /**
         * 获取卡卡用户id
         * @return 卡卡用户ID
         */
        long getKuid();

        /**
         * 获取时间（*非本地时间*）
         * @return UTC格式时间
         */
        long getSvrTime();

        /**
         * 获取搜索服务器地址
         * @return 搜索服务器地址
         */
        String getSearchDomain();

        /**
         * 获取公交规划服务器地址
         * @return 公交规划服务器地址
         */
        String getBusPlanDomain();
    }
}
