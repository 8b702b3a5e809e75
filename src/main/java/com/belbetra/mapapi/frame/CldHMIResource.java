/*
 * Holds only integer image resource IDs, grouped into nested holder classes by the screen element
 * they serve, with no methods, instances or mutable state. Every field is a public static final
 * int set from a literal, so Java treats it as a compile-time constant and copies the number into
 * each class that reads it; after changing a value, every user must be recompiled or it keeps the
 * old number. Names are not unique keys: the paired JV direction IDs, the six lane background and
 * splitter IDs at 42610, and the two green navigation car marks at 1493000 each share one value.
 */
package com.belbetra.mapapi.frame;

/**
 * 资源id
 * 
 *
 */
public class CldHMIResource {
	
	/**
	 * HMI车标ID
	 * 
	 *
	 */
	public static final class HMICarMarkIcon {
	   
	    /**
	     * 车标-灰-2D
	     */
	    public static final int IMG_BLK_CARMARK_2d_gray   = 1566000;
	    
	    /**
	     * 车标-绿-2D
	     */
	    public static final int IMG_BLK_CARMARK_2d_green  = 1490000;
		
	    /**
	     * 车标-灰-3D
	     */
	    public static final int IMG_BLK_CARMARK_3d_gray   = 1565000;
	    
	    /**
	     * 车标-绿-3D 导航状态
	     */
	    public static final int IMG_BLK_CARMARK_Navi_3d_green     = 1493000;
	  
	    /**
	     * 车标-灰-2D 导航状态
	     */
	    public static final int IMG_BLK_CARMARK_Navi_2d_gray   = 1568000;
	    
	    /**
	     * 车标-灰-3D 导航状态
	     */
	    public static final int IMG_BLK_CARMARK_Navi_3d_gray   = 1567000;
	    
		/**
	     * 箭头图片（2d）
	     */
	    public static final int IMG_BLK_CARMARK_forword    = 1561000;

	    /**
	     * 车标-绿-2D 导航状态
	     */
	    public static final int IMG_BLK_CARMARK_Navi_2d_green   = 1493000;
	    
	    /**
	     * 箭头图片-绿（3D）
	     */
	    public static final int IMG_BLK_CARMARK_3d_green      =1562000;

	    /**
	     * 2d定位成功状态,迷城（没有点的圆图）
	     */
	    public static final int IMG_BLK_CARMARK_circle    = 1489000;
	    
	    /**
	     * 2D定位失败下的文字
	     */
	    public static final int IMG_BLK_CARMARK_locCircle    = 1492000;
	    
	    /**
	     * 圆形图（3D）定位成功状态
	     */
	    public static final int IMG_BLK_CARMARK_3d_circle      =1499000;
	   
	    /**
	     * 朝北字母
	     */
	    public static final int IMG_BLK_CARMARK_3d_northWord = 1503000;
	    
	}
	
	/**
	 * HMI绘制PIN点ID
	 * 
	 *
	 */
	public static final class HMIDrawPinId {
		/**
		 * 隐藏操作内容
		 */
		public static final int IMG_BLK_HIDE_OPERATION = 4170;
		
		/**
		 * 显示操作内容
		 */
		public static final int IMG_BLK_SHOW_OPERATION = 4160;
		
		/**
		 * 绘制途径点Pin点
		 */
		public static final int IMG_BLK_ROUTESYMBOL_PASS = 1067000;
		
		/**
		 * 绘制终点Pin点
		 */
		public static final int IMG_BLK_ROUTESYMBOL_DEST = 1070000;
		
		/**
		 * 绘制起点Pin点
		 */
		public static final int IMG_BLK_ROUTESYMBOL_START = 1066000;
		
		/**
		 * 绘制回避Pin点
		 */
		public static final int IMG_BLK_ROUTESYMBOL_AVOID = 6000;
	}
	
	/**
	 * HMI引导图标ID
	 * 
	 *
	 */
	public static final class HMIDirectionId {
		/**
		 * 直行
		 */
		public static final int IMG_BLK_DIRECTION_STRIGHT = 9660;
		
		/**
		 * 直行-江苏
		 */
		public static final int IMG_BLK_JVDIRECTION_STRIGHT = 9660;
		
		/**
		 * 靠左
		 */
		public static final int IMG_BLK_DIRECTION_HALFLEFT = 9670;
		
		/**
		 * 靠左-江苏
		 */
		public static final int IMG_BLK_JVDIRECTION_HALFLEFT = 9670;
		
		/**
		 * 靠右
		 */
		public static final int IMG_BLK_DIRECTION_HALFRIGHT = 9680;
		
		/**
		 * 靠右-江苏
		 */
		public static final int IMG_BLK_JVDIRECTION_HALFRIGHT = 9680;
		
		/**
		 * 左转
		 */
		public static final int IMG_BLK_DIRECTION_JUSTLEFT = 9690;
		
		/**
		 * 左转-江苏
		 */
		public static final int IMG_BLK_JVDIRECTION_JUSTLEFT = 9690;
		
		/**
		 * 右转
		 */
		public static final int IMG_BLK_DIRECTION_JUSTRIGHT = 9700;
		
		/**
		 * 右转-江苏
		 */
		public static final int IMG_BLK_JVDIRECTION_JUSTRIGHT = 9700;
		
		/**
		 * 掉头
		 */
		public static final int IMG_BLK_DIRECTION_UTURN = 9710;
		
		/**
		 * 掉头-江苏
		 */
		public static final int IMG_BLK_JVDIRECTION_UTURN = 9710;
		
		/**
		 * 急转弯
		 */
		public static final int IMG_BLK_DIRECTION_MUCHRIGHT = 9720;
		
		/**
		 * 急转弯-江苏
		 */
		public static final int IMG_BLK_JVDIRECTION_MUCHRIGHT = 9720;
		
		/**
		 * 途径点和目的地
		 */
		public static final int IMG_BLK_DIRECTION_DEST = 9730;
		
		/**
		 * 途径点和目的地-江苏
		 */
		public static final int IMG_BLK_JVDIRECTION_DEST = 9730;
		
		/**
		 * 途径点(江苏无图)
		 */
		public static final int IMG_BLK_DIRECTION_PASS = 9730;
		
		/**
		 * 途径点-江苏(江苏无图)
		 */
		public static final int IMG_BLK_JVDIRECTION_PASS = 9730;
		
		/**
		 * 高速靠左
		 */
		public static final int IMG_BLK_DIRECTION_HALFLEFT1 = 9770;
		
		/**
		 * 高速靠右
		 */
		public static final int IMG_BLK_DIRECTION_HALFRIGHT1 = 9780;
		
		/**
		 * 高速左转
		 */
		public static final int IMG_BLK_DIRECTION_JUSTLEFT1 = 9790;
		
		/**
		 * 高速右转
		 */
		public static final int IMG_BLK_DIRECTION_JUSTRIGHT1 = 9800;
		
		/**
		 * 高速掉头
		 */
		public static final int IMG_BLK_DIRECTION_UTURN1 = 9810;
		
		/**
		 * 高速急转弯
		 */
		public static final int IMG_BLK_DIRECTION_MUCHRIGHT1 = 9820;
	}
	
	/**
	 * HMI车道图标ID
	 * 
	 *
	 */
	public static final class HMIDrawLaneId {
		/**
			左转
		 */
		public static final int IMG_BLK_LANE_TURNLEFT_L = 50260;
		/**
			左转
		 */
		public static final int IMG_BLK_LANE_TURNLEFT_G = 50270;
		/**
			右转
		 */
		public static final int IMG_BLK_LANE_TURNRIGHT_G = 50290;
		/**
			右转
		 */
		public static final int IMG_BLK_LANE_TURNRIGHT_L = 50280;
		/**
			掉头
		 */
		public static final int IMG_BLK_LANE_TURNAROUNDLEFT_L = 50300;
		/**
			掉头
		 */
		public static final int IMG_BLK_LANE_TURNAROUNDLEFT_G = 50310;
		/**
			掉头
		 */
		public static final int IMG_BLK_LANE_TURNAROUNDRIGHT_L = 50320;
		/**
			掉头
		 */
		public static final int IMG_BLK_LANE_TURNAROUNDRIGHT_G = 50330;
		/**
			直行
		 */
		public static final int IMG_BLK_LANE_STRAIGHT_L = 50240;
		/**
			直行
		 */
		public static final int IMG_BLK_LANE_STRAIGHT_G = 50250;
		/**
			左转靠右
		 */
		public static final int IMG_BLK_LANE_STRAIGHTLEFT_L = 50340;
		/**
			左转靠右
		 */
		public static final int IMG_BLK_LANE_STRAIGHTLEFT_G = 50350;
		/**
			右转靠右
		 */
		public static final int IMG_BLK_LANE_STRAIGHTRIGHT_L = 50360;
		/**
			右转靠右
		 */
		public static final int IMG_BLK_LANE_STRAIGHTRIGHT_G = 50370;
		/**
			直行掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTTURNAROUNDLEFT_L = 50380;
		/**
			直行掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTTURNAROUNDLEFT_G = 50390;
		/**
			直行右转掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTTURNAROUNDRIGHT_L = 50400;
		/**
			直行右转掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTTURNAROUNDRIGHT_G = 50410;
		/**
			掉头左转
		 */
		public static final int IMG_BLK_LANE_TURNLEFTRIGHT_L = 50420;
		/**
			掉头左转
		 */
		public static final int IMG_BLK_LANE_TURNLEFTRIGHT_G = 50430;
		/**
			左转掉头
		 */
		public static final int IMG_BLK_LANE_TURNLEFTAROUND_L = 50440;
		/**
			左转掉头
		 */
		public static final int IMG_BLK_LANE_TURNLEFTAROUND_G = 50450;
		/**
			右转掉头
		 */
		public static final int IMG_BLK_LANE_TURNRIGHTAROUND_L = 50460;
		/**
			右转掉头
		 */
		public static final int IMG_BLK_LANE_TURNRIGHTAROUND_G = 50470;
		/**
			右转左转掉头
		 */
		public static final int IMG_BLK_LANE_TURNRIGHTLEFTAROUND_L = 50480;
		/**
			右转左转掉头
		 */
		public static final int IMG_BLK_LANE_TURNRIGHTLEFTAROUND_G = 50490;
		/**
			掉头左转
		 */
		public static final int IMG_BLK_LANE_RIGHTAROUNDLEFTTURN_L = 50500;
		/**
			掉头左转
		 */
		public static final int IMG_BLK_LANE_RIGHTAROUNDLEFTTURN_G = 50510;
		/**
			直行左转靠右
		 */
		public static final int IMG_BLK_LANE_STRAIGHTLEFTRIGHT_L = 50520;
		/**
			直行左转靠右
		 */
		public static final int IMG_BLK_LANE_STRAIGHTLEFTRIGHT_G = 50530;
		/**
			小车掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTLEFTAROUND_L = 50540;
		/**
			小车掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTLEFTAROUND_G = 50550;
		/**
			直行右转掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTRIGHTAROUND_L = 50560;
		/**
			直行右转掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTRIGHTAROUND_G = 50570;
		/**
			直行左转右转掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTRIGHTLEFTAROUND_L = 50580;
		/**
			直行左转右转掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTRIGHTLEFTAROUND_G = 50590;
		/**
			直行左转右转掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTLEFTRIGHTAROUND_L = 50600;
		/**
			直行左转右转掉头
		 */
		public static final int IMG_BLK_LANE_STRAIGHTLEFTRIGHTAROUND_G = 50610;
		/**
			右转左转靠右
		 */
		public static final int IMG_BLK_LANE_LEFTRIGHTLEFTAROUND_L = 50620;
		/**
			右转左转靠右
		 */
		public static final int IMG_BLK_LANE_LEFTRIGHTLEFTAROUND_G = 50630;
		/**
			右转左转靠右
		 */
		public static final int IMG_BLK_LANE_LEFTRIGHTRIGHTAROUND_L = 50640;
		/**
			右转左转靠右
		 */
		public static final int IMG_BLK_LANE_LEFTRIGHTRIGHTAROUND_G = 50650;
		/**
			车道进入主路
		 */
		public static final int IMG_BLK_LANE_LEFTRIGHTRIGHTAROUNDSTRAIGHT_L = 50680;
		/**
			车道进入主路
		 */
		public static final int IMG_BLK_LANE_LEFTRIGHTRIGHTAROUNDSTRAIGHT_G = 50690;
		/**
			右转左转靠右
		 */
		public static final int IMG_BLK_LANE_LEFTRIGHTLEFTAROUNDSTRAIGHT_L = 50660;
		/**
			右转左转靠右
		 */
		public static final int IMG_BLK_LANE_LEFTRIGHTLEFTAROUNDSTRAIGHT_G = 50670;
		/**
			只有公交车道
		 */
		public static final int IMG_BLK_LANE_BUS_L = 50700;
		/**
			只有公交车道
		 */
		public static final int IMG_BLK_LANE_BUS_G = 50710;
		/**
			可变车道
		 */
		public static final int IMG_BLK_LANE_VARROADWAY_L = 50760;
		/**
			可变车道
		 */
		public static final int IMG_BLK_LANE_VARROADWAY_G = 50770;
		/**
			公交车道直行
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHT_L = 50800;
		/**
			公交车道直行
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHT_G = 50810;
		/**
			公交车道左转
		 */
		public static final int IMG_BLK_LANE_BUSLEFT_L = 50820;
		/**
			公交车道左转
		 */
		public static final int IMG_BLK_LANE_BUSLEFT_G = 50830;
		/**
			公交车道右转
		 */
		public static final int IMG_BLK_LANE_BUSRIGHT_L = 50840;
		/**
			公交车道右转
		 */
		public static final int IMG_BLK_LANE_BUSRIGHT_G = 50850;
		/**
			公交车道掉头
		 */
		public static final int IMG_BLK_LANE_BUSLEFTAROUND_L = 50860;
		/**
			公交车道掉头
		 */
		public static final int IMG_BLK_LANE_BUSLEFTAROUND_G = 50870;
		/**
			公交车道掉头
		 */
		public static final int IMG_BLK_LANE_BUSRIGHTAROUND_L = 50880;
		/**
			公交车道掉头
		 */
		public static final int IMG_BLK_LANE_BUSRIGHTAROUND_G = 50890;
		/**
			公交车道直行左转
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFT_L = 50900;
		/**
			公交车道直行左转
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFT_G = 50910;
		/**
			公交车道直行右转
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTRIGHT_L = 50920;
		/**
			公交车道直行右转
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTRIGHT_G = 50930;
		/**
			公交车道直行掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTAROUND_L = 50940;
		/**
			公交车道直行掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTAROUND_G = 50950;
		/**
			公交车道直行掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTRIGHTAROUND_L = 50960;
		/**
			公交车道直行掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTRIGHTAROUND_G = 50970;
		/**
			公交车道左转右转
		 */
		public static final int IMG_BLK_LANE_BUSLEFTRIGHT_L = 50980;
		/**
			公交车道左转右转
		 */
		public static final int IMG_BLK_LANE_BUSLEFTRIGHT_G = 50990;
		/**
			公交车道左转掉头
		 */
		public static final int IMG_BLK_LANE_BUSLEFTLEFTAROUND_L = 51000;
		/**
			公交车道左转掉头
		 */
		public static final int IMG_BLK_LANE_BUSLEFTLEFTAROUND_G = 51010;
		/**
			公交车道靠右转
		 */
		public static final int IMG_BLK_LANE_BUSRIGHTRIGHTAROUND_L = 51020;
		/**
			公交车道靠右转
		 */
		public static final int IMG_BLK_LANE_BUSRIGHTRIGHTAROUND_G = 51030;
		/**
			公交车道右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSRIGHTLEFTAROUND_L = 51040;
		/**
			公交车道右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSRIGHTLEFTAROUND_G = 51050;
		/**
			公交车道左转右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSLEFTRIGHTAROUND_L = 51060;
		/**
			公交车道左转右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSLEFTRIGHTAROUND_G = 51070;
		/**
			公交车道左转直行靠右
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTRIGHT_L = 51080;
		/**
			公交车道左转直行靠右
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTRIGHT_G = 51090;
		/**
			公交车道左转直行掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTLEFTAROUND_L = 51100;
		/**
			公交车道左转直行掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTLEFTAROUND_G = 51110;
		/**
			公交车道直行右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTRIGHTRIGHTAROUND_L = 51120;
		/**
			公交车道直行右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTRIGHTRIGHTAROUND_G = 51130;
		/**
			公交车道左转直行掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTRIGHTLEFTAROUND_L = 51140;
		/**
			公交车道左转直行掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTRIGHTLEFTAROUND_G = 51150;
		/**
			公交车道直行掉头转弯
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTRIGHTAROUND_L = 51160;
		/**
			公交车道直行掉头转弯
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTRIGHTAROUND_G = 51170;
		/**
			公交车道左转右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSLEFTRIGHTLEFTAROUND_L = 51180;
		/**
			公交车道左转右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSLEFTRIGHTLEFTAROUND_G = 51190;
		/**
			公交车道左转右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSLEFTRIGHTRIGHTAROUND_L = 51200;
		/**
			公交车道左转右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSLEFTRIGHTRIGHTAROUND_G = 51210;
		/**
			公交车道直行左转右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTRIGHTLEFTAROUND_L = 51220;
		/**
			公交车道直行左转右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTRIGHTLEFTAROUND_G = 51230;
		/**
			公交车道直行左转右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTRIGHTRIGHTAROUND_L = 51240;
		/**
			公交车道直行左转右转掉头
		 */
		public static final int IMG_BLK_LANE_BUSSTRAIGHTLEFTRIGHTRIGHTAROUND_G = 51250;
		
		/**
		 * 多车道图片底版
		 */
		public static final int IMG_BLK_LANE_BG_1 = 42610;
		
		/**
		 * 多车道图片底版
		 */
		public static final int IMG_BLK_LANE_BG_2 = 42610;
		
		/**
		 * 多车道图片底版
		 */
		public static final int IMG_BLK_LANE_BG_3 = 42610;
		
		/**
		 * More车道图片底版
		 */
		public static final int IMG_BLK_LANE_MORE_G= 42610;
		
		/**
		 * 单车道线
		 */
		public static final int IMG_BLK_LANE_SPLIT_THIN = 42610;
		
		/**
		 * 道路分隔线
		 */
		public static final int IMG_BLK_LANE_SPLIT_WISE = 42610;
	}
	
	/**
	 * HMI引导路口模型放大示意图片
	 * 
	 *
	 */
	public static final class HMISafeTipsId {
		/**
		 * 路口
		 */
		public static final int IMG_BLK_SAFETY_1001 = 7930;
		/**
		 * Same value as IMG_BLK_SAFETY_1001 (7930), so both tip codes draw one image. Because both
		 * are compile-time constants with equal values, using them as separate case labels in one
		 * switch fails to compile as a duplicate label. A reverse lookup from 7930 also cannot
		 * tell which of the two codes produced it.
		 */
		public static final int IMG_BLK_SAFETY_1002 = 7930;
		/**
		 * 禁止左转
		 */
		public static final int IMG_BLK_SAFETY_1003 = 7900;
		/**
		 * 禁止右转
		 */
		public static final int IMG_BLK_SAFETY_1004 = 7910;
		/**
		 * 禁止左转，禁止右转
		 */
		public static final int IMG_BLK_SAFETY_1005 = 7790;
		/**
		 * 禁止掉头
		 */
		public static final int IMG_BLK_SAFETY_1006 = 7970;
		/**
		 * 禁止直行
		 */
		public static final int IMG_BLK_SAFETY_1007 = 7920;
		/**
		 * 限制直行
		 */
		public static final int IMG_BLK_SAFETY_1008 = 7950;
		/**
		 * 测速摄像头
		 */
		public static final int IMG_BLK_SAFETY_1009 = 7860;
		/**
		 * 交通信号灯
		 */
		public static final int IMG_BLK_SAFETY_1010 = 7960;
		/**
		 * 货车
		 */
		public static final int IMG_BLK_SAFETY_1011 = 7800;
		/**
		 * 管制线路
		 */
		public static final int IMG_BLK_SAFETY_1012 = 7840;
		/**
		 * 新能源
		 */
		public static final int IMG_BLK_SAFETY_1013 = 7810;
		/**
		 * 危化品
		 */
		public static final int IMG_BLK_SAFETY_1014 = 7820;
		/**
		 * 限高
		 */
		public static final int IMG_BLK_SAFETY_1015 = 7830;
		/**
		 * 限宽
		 */
		public static final int IMG_BLK_SAFETY_1016 = 7940;
		/**
		 * 限速
		 */
		public static final int IMG_BLK_SAFETY_1017 = 7870;
		/**
		 * 限载
		 */
		public static final int IMG_BLK_SAFETY_1018 = 7850;
		/**
		 * 限重
		 */
		public static final int IMG_BLK_SAFETY_1019 = 7880;
		/**
		 * 热门路口
		 */
		public static final int IMG_BLK_SAFETY_1020 = 8000;
		/**
		 * 免费停车
		 */
		public static final int IMG_BLK_SAFETY_1031 = 8130;
		/**
		 * 收费站
		 */
		public static final int IMG_BLK_SAFETY_1038 = 8110;
		/**
		 * 加油站
		 */
		public static final int IMG_BLK_SAFETY_1039 = 8120;
		/**
		 * 停车场
		 */
		public static final int IMG_BLK_SAFETY_1040 = 8100;
	}
	
	/**
	 * HMI电子眼图标ID
	 * 
	 *
	 */
	public static final class HMICameraId {
		/**
		 * First of four numbered camera series, each holding 17 constants whose name suffix runs
		 * from 0 to 160 in steps of 10. In every such series the value is the series base plus the
		 * suffix. Here the base is 7230, so TYPE1_0 = 7230 + 0 = 7230 and TYPE1_160 = 7230 + 160 =
		 * 7390.
		 */
		public static final int IMG_BLK_CAMERA_TYPE1_0 = 7230;
		/**
		 * Worked from the rule above: 7230 + 10 = 7240. Arithmetic on the base only stays inside
		 * this series for suffixes 0 to 160. For example, 7230 + 170 = 7400, which is already
		 * IMG_BLK_CAMERA_TYPE3_0, not a TYPE1 value.
		 */
		public static final int IMG_BLK_CAMERA_TYPE1_10 = 7240;
		public static final int IMG_BLK_CAMERA_TYPE1_20 = 7250;
		public static final int IMG_BLK_CAMERA_TYPE1_30 = 7260;
		public static final int IMG_BLK_CAMERA_TYPE1_40 = 7270;
		public static final int IMG_BLK_CAMERA_TYPE1_50 = 7280;
		public static final int IMG_BLK_CAMERA_TYPE1_60 = 7290;
		public static final int IMG_BLK_CAMERA_TYPE1_70 = 7300;
		public static final int IMG_BLK_CAMERA_TYPE1_80 = 7310;
		/**
		 * Middle of the series: 7230 + 90 = 7320. Each step of 10 in the suffix adds exactly 10 to
		 * the ID, so neighbouring constants differ by 10 throughout.
		 */
		public static final int IMG_BLK_CAMERA_TYPE1_90 = 7320;
		public static final int IMG_BLK_CAMERA_TYPE1_100 = 7330;
		public static final int IMG_BLK_CAMERA_TYPE1_110 = 7340;
		public static final int IMG_BLK_CAMERA_TYPE1_120 = 7350;
		public static final int IMG_BLK_CAMERA_TYPE1_130 = 7360;
		public static final int IMG_BLK_CAMERA_TYPE1_140 = 7370;
		public static final int IMG_BLK_CAMERA_TYPE1_150 = 7380;
		/**
		 * Last TYPE1 value, 7230 + 160 = 7390. The next ID up, 7400, opens the TYPE3 series.
		 * Ordered by value, the numbered series therefore run TYPE2, TYPE1, TYPE3, TYPE4, not in
		 * the order of their numbers.
		 */
		public static final int IMG_BLK_CAMERA_TYPE1_160 = 7390;
		
		/**
		 * TYPE2 has base 7060, the lowest of all camera IDs here, so TYPE2_n = 7060 + n. The same
		 * value 7060 is also given to IMG_BLK_CAMERA_TYPE5_0, so the two names resolve to one
		 * image.
		 */
		public static final int IMG_BLK_CAMERA_TYPE2_0 = 7060;
		public static final int IMG_BLK_CAMERA_TYPE2_10 = 7070;
		public static final int IMG_BLK_CAMERA_TYPE2_20 = 7080;
		public static final int IMG_BLK_CAMERA_TYPE2_30 = 7090;
		public static final int IMG_BLK_CAMERA_TYPE2_40 = 7100;
		public static final int IMG_BLK_CAMERA_TYPE2_50 = 7110;
		public static final int IMG_BLK_CAMERA_TYPE2_60 = 7120;
		/**
		 * Traced from the base: 7060 + 70 = 7130.
		 */
		public static final int IMG_BLK_CAMERA_TYPE2_70 = 7130;
		public static final int IMG_BLK_CAMERA_TYPE2_80 = 7140;
		public static final int IMG_BLK_CAMERA_TYPE2_90 = 7150;
		public static final int IMG_BLK_CAMERA_TYPE2_100 = 7160;
		public static final int IMG_BLK_CAMERA_TYPE2_110 = 7170;
		public static final int IMG_BLK_CAMERA_TYPE2_120 = 7180;
		public static final int IMG_BLK_CAMERA_TYPE2_130 = 7190;
		public static final int IMG_BLK_CAMERA_TYPE2_140 = 7200;
		public static final int IMG_BLK_CAMERA_TYPE2_150 = 7210;
		/**
		 * Last TYPE2 value, 7060 + 160 = 7220, which is one step of 10 below
		 * IMG_BLK_CAMERA_TYPE1_0 (7230). The TYPE2 and TYPE1 blocks therefore meet with no gap and
		 * no overlap.
		 */
		public static final int IMG_BLK_CAMERA_TYPE2_160 = 7220;
		
		/**
		 * TYPE3 has base 7400, which is 10 above IMG_BLK_CAMERA_TYPE1_160 (7390). Its values
		 * follow the same rule, TYPE3_n = 7400 + n.
		 */
		public static final int IMG_BLK_CAMERA_TYPE3_0 = 7400;
		public static final int IMG_BLK_CAMERA_TYPE3_10 = 7410;
		public static final int IMG_BLK_CAMERA_TYPE3_20 = 7420;
		public static final int IMG_BLK_CAMERA_TYPE3_30 = 7430;
		public static final int IMG_BLK_CAMERA_TYPE3_40 = 7440;
		public static final int IMG_BLK_CAMERA_TYPE3_50 = 7450;
		public static final int IMG_BLK_CAMERA_TYPE3_60 = 7460;
		/**
		 * Traced from the base: 7400 + 70 = 7470.
		 */
		public static final int IMG_BLK_CAMERA_TYPE3_70 = 7470;
		public static final int IMG_BLK_CAMERA_TYPE3_80 = 7480;
		public static final int IMG_BLK_CAMERA_TYPE3_90 = 7490;
		public static final int IMG_BLK_CAMERA_TYPE3_100 = 7500;
		public static final int IMG_BLK_CAMERA_TYPE3_110 = 7510;
		public static final int IMG_BLK_CAMERA_TYPE3_120 = 7520;
		public static final int IMG_BLK_CAMERA_TYPE3_130 = 7530;
		public static final int IMG_BLK_CAMERA_TYPE3_140 = 7540;
		public static final int IMG_BLK_CAMERA_TYPE3_150 = 7550;
		/**
		 * Last TYPE3 value, 7400 + 160 = 7560. The next step, 7570, is where TYPE4 begins.
		 */
		public static final int IMG_BLK_CAMERA_TYPE3_160 = 7560;
		
		/**
		 * TYPE4 has base 7570, so TYPE4_n = 7570 + n. For example, TYPE4_90 = 7570 + 90 = 7660.
		 */
		public static final int IMG_BLK_CAMERA_TYPE4_0 = 7570;
		public static final int IMG_BLK_CAMERA_TYPE4_10 = 7580;
		public static final int IMG_BLK_CAMERA_TYPE4_20 = 7590;
		public static final int IMG_BLK_CAMERA_TYPE4_30 = 7600;
		public static final int IMG_BLK_CAMERA_TYPE4_40 = 7610;
		public static final int IMG_BLK_CAMERA_TYPE4_50 = 7620;
		public static final int IMG_BLK_CAMERA_TYPE4_60 = 7630;
		public static final int IMG_BLK_CAMERA_TYPE4_70 = 7640;
		public static final int IMG_BLK_CAMERA_TYPE4_80 = 7650;
		public static final int IMG_BLK_CAMERA_TYPE4_90 = 7660;
		public static final int IMG_BLK_CAMERA_TYPE4_100 = 7670;
		public static final int IMG_BLK_CAMERA_TYPE4_110 = 7680;
		public static final int IMG_BLK_CAMERA_TYPE4_120 = 7690;
		public static final int IMG_BLK_CAMERA_TYPE4_130 = 7700;
		public static final int IMG_BLK_CAMERA_TYPE4_140 = 7710;
		public static final int IMG_BLK_CAMERA_TYPE4_150 = 7720;
		/**
		 * Last TYPE4 value, 7570 + 160 = 7730. The 10-step run then continues through the
		 * single-entry types: TYPE10_0 = 7740, TYPE7_0 = 7750, TYPE6_0 = 7760 and TYPE8_0 = 7770.
		 * From 7060 to 7770 that gives 72 slots, filled by 4 × 17 series values plus these 4
		 * singles, each slot used by exactly one of those names.
		 */
		public static final int IMG_BLK_CAMERA_TYPE4_160 = 7730;
		
		/**
		 * Shares 7060 with IMG_BLK_CAMERA_TYPE2_0, so both names draw the same image. The same
		 * limits as any duplicate apply: they cannot both be case labels in one switch, and a
		 * lookup by value cannot recover which name was meant.
		 */
		public static final int IMG_BLK_CAMERA_TYPE5_0 = 7060;
		
		/**
		 * Single entry with no suffix series. Its value, 7760, is the third of the four IDs that
		 * follow TYPE4_160. In value order those four run TYPE10, TYPE7, TYPE6, TYPE8, which is
		 * not their declaration order.
		 */
		public static final int IMG_BLK_CAMERA_TYPE6_0 = 7760;
		
		/**
		 * 7750 sits between IMG_BLK_CAMERA_TYPE10_0 (7740) and IMG_BLK_CAMERA_TYPE6_0 (7760) in
		 * the 10-step run.
		 */
		public static final int IMG_BLK_CAMERA_TYPE7_0 = 7750;
		
		/**
		 * 7770 is the highest ID in the contiguous camera block that starts at 7060. The next IDs
		 * below 8000 that appear in this file belong to HMISafeTipsId, whose lowest value is 7790.
		 */
		public static final int IMG_BLK_CAMERA_TYPE8_0 = 7770;
		
		/**
		 * 7940 lies outside the camera block and equals HMISafeTipsId.IMG_BLK_SAFETY_1016. A value
		 * seen at runtime therefore cannot be attributed to one holder class alone.
		 */
		public static final int IMG_BLK_CAMERA_TYPE9_0 = 7940;
		
		/**
		 * 7740 sits directly after IMG_BLK_CAMERA_TYPE4_160 (7730), even though it is declared
		 * last among the single entries before TYPE11.
		 */
		public static final int IMG_BLK_CAMERA_TYPE10_0 = 7740;
		
		/**
		 * 7950 equals HMISafeTipsId.IMG_BLK_SAFETY_1008, so this camera type and that tip draw one
		 * image.
		 */
		public static final int IMG_BLK_CAMERA_TYPE11_0 = 7950;
		
		/**
		 * 7960 equals HMISafeTipsId.IMG_BLK_SAFETY_1010. Changing either constant alone splits
		 * them onto different images.
		 */
		public static final int IMG_BLK_CAMERA_TYPE12_0 = 7960;
		
		/**
		 * 7970 equals HMISafeTipsId.IMG_BLK_SAFETY_1006. This makes the last of four camera types,
		 * TYPE9, TYPE11, TYPE12 and TYPE13, that reuse a safety-tip value rather than a slot in
		 * the 7060–7770 block.
		 */
		public static final int IMG_BLK_CAMERA_TYPE13_0 = 7970;
	}
	
	/**
	 * HMI导航中开始，终点显示图标ID
	 * 
	 *
	 */
	public static final class START_STATUS{
		/**
		 * 从收藏、地图点选等生成的起点或终点的图标ID
		 */
		public static final int IMG_ID_START_VALUD = 41000;
		
		/**
		 * 从模拟定位生成的起点或终点的失效图标ID
		 */
		public static final int IMG_ID_START_INVALUD = 9760;
	}                          
	
	/**
	 * 通用HMI图片ID
	 * 
	 *
	 */
	public static final class KFellowID{
		/**
		 * 停止
		 */
		public static final int IMG_ID_K_FELLOW_STOP_SMALL = 56010;
		
		/**
		 * 畅通
		 */
		public static final int IMG_ID_K_FELLOW_UNBLOCKED_SMALL = 56011;
		
		/**
		 * 缓行
		 */
		public static final int IMG_ID_K_FELLOW_AMBLE_SMALL = 56012;
		
		/**
		 * 拥堵
		 */
		public static final int IMG_ID_K_FELLOW_JAM_SMALL = 56013;
		
		/**
		 * 重度拥堵
		 */
		public static final int IMG_ID_K_FELLOW_HIGH_JAM_SMALL = 56014;
		
		/**
		 * 轻度畅通
		 */
		public static final int IMG_ID_K_FELLOW_UNBLOCKED_LIGHT = 56201;
		
		/**
		 * 轻度缓行
		 */
		public static final int IMG_ID_K_FELLOW_AMBLE_LIGHT = 56202;
		
		/**
		 * 轻度拥堵
		 */
		public static final int IMG_ID_K_FELLOW_JAM_LIGHT = 56203;
		
		/**
		 * 轻度重度拥堵
		 */
		public static final int IMG_ID_K_FELLOW_HIGH_JAM_LIGHT = 56204;
		
		/**
		 * 中度停止
		 */
		public static final int IMG_ID_K_FELLOW_STOP_LARGE = 56100;
		
		/**
		 * 中度畅通
		 */
		public static final int IMG_ID_K_FELLOW_UNBLOCKED_LARGE = 56101;
		
		/**
		 * 中度缓行
		 */
		public static final int IMG_ID_K_FELLOW_AMBLE_LARGE = 56102;
		
		/**
		 * 中度拥堵
		 */
		public static final int IMG_ID_K_FELLOW_JAM_LARGE = 56103;
		
		/**
		 * 中度重度拥堵
		 */
		public static final int IMG_ID_K_FELLOW_HIGH_JAM_LARGE = 56104;
		
		/**
		 * 轻度停止
		 */
		public static final int IMG_ID_K_FELLOW_STOP_LIGHT = 56200;
	}
	/**
	 * 车速状态
	 * 
	 *
	 */
	public static final class KFellowSpeedID{
		/**
		 * 车速
		 */
		public static final int IMG_ID_K_FELLOW_SPEED = 56090;
	}
	
	/**
	 * 本地路线
	 * 
	 *
	 */
	public static final class RcEventIcon{
		/**
		 * 缓行
		 */
		public static final int IMG_ID_RC_EVENT_AMBLE = 23020;
		
		/**
		 * 拥堵
		 */
		public static final int IMG_ID_RC_EVENT_JAM = 23022;
		
		/**
		 * 重度拥堵
		 */
		public static final int IMG_ID_RC_EVENT_HIGH_JAM = 23023;
	}
	
	/**
	 * 停车ID
	 * 
	 *
	 */
	public static final class ParkIcon{
		/**
		 * 小图标ID
		 */
		public static final int IMG_ID_PARK_SMALL = 57050;
		/**
		 * 中图标ID
		 */
		public static final int IMG_ID_PARK_MIDDLE = 57060;
		/**
		 * 大图标ID
		 */
		public static final int IMG_ID_PARK_LARGE = 57070;
	}
}
