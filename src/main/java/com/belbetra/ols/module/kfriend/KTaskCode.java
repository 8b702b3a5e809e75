package com.belbetra.ols.module.kfriend;

/**
 * 车友圈任务编号
 * 
 * 
 */
public interface KTaskCode {
	/** 登录 */
	public final static int LOGOIN = 1001;

	/** 签到 */
	public final static int SIGN = 1002;

	/** 搜索功能 */
	public final static int SEARCH = 1003;

	/** 导航功能 */
	public final static int NAVI = 1004;

	/** 报告实况 */
	public final static int REPORT = 1005;

	/** k友来电 */
	public final static int KCALL = 1006;

	/** 查实况 */
	public final static int ROAD_TRAFFIC = 1007;

	/** 前往景点/餐厅 */
	public final static int GO_TRAVEL = 1008;

	/** 连续在线 */
	public final static int CONTINUE＿ONLINE = 1009;

	/** 新手有礼 */
	public final static int NEW_CLAIM = 1010;

	/** 使用收藏夹 */
	public final static int USE_COLLECTION = 1011;

	/** 评测 */
	public final static int EVALUATE = 1012;

	/** 反馈 */
	public final static int FEEDBACK = 1013;

	/** 评分 */
	public final static int EVAL_ROATE = 1014;

	/** 每日签到任务 */
	public final static int EVERY_DAY_TASK = 1020;

	/** 累计在线 */
	public final static int CON_ONLINE = 900;

	/** 设置昵称 */
	public final static int SET_NICKNAME = 2001;

	/** 设置手机号 */
	public final static int SET_MOBILE = 2002;

	/** 设置头像 */
	public final static int SET_USER_IMAGE = 2003;

	/** 填写年龄 */
	public final static int FIGURE_AGE = 2004;

	/** 设置性别 */
	public final static int SET_GENDER = 2005;

	/** 拥有明星车型/车型达人 */
	public final static int STAR_AUTH = 2006;

	/** 补充燃油消耗等参数 */
	public final static int SET_HY_PARAM = 2007;

	/** 设置家 */
	public final static int SET_HOME = 2008;

	/** 上传车辆照片 */
	public final static int SET_LICENSE = 2016;

	/** 绑定邮箱 */
	public final static int BIND_EMAIL = 2009;

	/** 下载离线地图 */
	public final static int DOWN_LOAD_MAP = 2012;

	/** 进入周边搜索 */
	public final static int ENTER_NEAR = 2015;

	/** 设置公司 */
	public final static int SET_COMPANY_ADRESS = 2017;

	/** 设置生日 */
	public final static int SET_BIRTHDAY = 2018;

	/** 使用地图分享助手 */
	public final static int USE_SHARE_MAP = 2020;

	/** 使用车队语音 */
	public final static int USE_TEAM_VOICE = 2021;

}
