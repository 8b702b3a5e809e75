package com.belbetra.olsbase.parse;

public class ProtBaseSpec {
	/**
	 * Starts at -1 so an unparsed response is never taken for success, which is 0.
	 */
	public int errorcode = -1;// 0成功、 1缺少参数、 2数值超范围、 3版本号有误、 4坐标越界、 5正在请求中、 6请求出错、 7无记录、 8范围错误、 9参数不全
    public String errormsg = "";// 成功后无需返回错误信息。否则，返回错误信息。

}
