package com.belbetra.ols.module.feedback.bean;

import java.util.List;
import java.util.Map;

/**
 * Filled by ProtMarkClaimDetail.protParse, where markType is inverted from the server's mark_type.
 */
public class CldMarkClaimBeanDetail {

	public String id;
	/**审核状态*/
	public int status;
	
	/**审核结果描述**/
	public String feedBackDesc;
	/**
	 * Taken from the first check_memo entry. It stays 0 and feedBackDesc stays null when there is
	 * none.
	 */
	public long feedBackUtc;
	
	public String name;
	public String address;
	public int x;
	public int y;
	
	/**电话**/
	public String tel;
	/**一级分类**/
	public String fType;
	/**二级分类**/
	public String sType;
	/**营业时间**/
	public int sTime;
	/**结束营业时间**/
	public int eTime;
	/**照片*/
	public List<String> lstOfUpImgUrl;
	/**描述**/
	public String description;
	/**联系人**/
	public String contact;
	/**联系方式**/
	public String linkinfo;
	/**申请类型 0-poi申领 1-添加poi*/
	public int markType;
	/**上传人是否为商户*/
	public boolean isMerchant;
	/**商户经营资质图片url*/
	public String merchantImgUrl;
	public String poiId;
	/**扩展信息**/
	public Map<String, String> extendMap;
}
