/*
 * Java front for a native route-planning engine. Nested constant holders define the bit flags and
 * integer codes the engine takes. Nested data classes carry points, roads, route schemes and
 * results across the boundary. The public methods forward to private native hp* methods, sometimes
 * adding a selector flag. Mutating calls such as setStarted, plan, select and display call
 * HPLog.d(HPLog.getMethodName()) and run the native call synchronized on
 * HPGLRenderer.SynMapViewUpdate, so they never run at the same time as other code holding that
 * monitor. Many query calls skip both. Results come back as an int status plus caller-allocated
 * out objects that the native side fills.
 */
package hmi.packages;

public class HPRoutePlanAPI {
	
	//RP参数类型
	public final class HPRPParamType
	{
		/**
		 * Plain int codes numbered 0 through 26 with no gaps. Nothing in this class checks an int
		 * against that range before it reaches a native call.
		 */
		public static final int eRpParamType_DisplayMRList = 0;
		public static final int eRpParamType_TruckRuleList = 1;
		public static final int eRpParamType_TruckRestrictionLevels = 2;
		public static final int eRpParamType_TruckRestrictionSettings = 3;
		public static final int eRpParamType_JamLevel = 4;
		public static final int eRpParamType_MRVersion = 5;
		public static final int eRpParamType_StrategyConfigList = 6;
		public static final int eRpParamType_DragCoefficientList = 7;
		public static final int eRpParamType_CoincidenceDegree = 8;
		public static final int eRpParamType_TimeProportion = 9;
		public static final int eRpParamType_DistanceProportion = 10;
		public static final int eRpParamType_ConditionText = 11;
		public static final int eRpParamType_FeatureText = 12;
		public static final int eRpParamType_NoneFeatureIdxText = 13;
		public static final int eRpParamType_AvoidCondition = 14;
		public static final int eRpParamType_ForbidCondition = 15;
		public static final int eRpParamType_PlanMinDistance = 16;
		public static final int eRpParamType_CsRoutePlan = 17;
		public static final int eRpParamType_AvoidCongestion = 18;
		public static final int eRpParamType_FileHandleCount = 19;
		public static final int eRpParamType_RPMemoryMode = 20;
		public static final int eRpParamType_DistacneOfGetUIDs = 21;
		public static final int eRpParamType_SetTopAcirtRoute = 22;
		public static final int eRpParamType_StartTimeForTrack = 23;
        public static final int eRpParamType_SetTopALimitRoute = 24;
        public static final int eRpParamType_IgnoreFerryAvoidCondition = 25;// 设置是否忽略200m及以上渡轮
        public static final int eRpParamType_SetLicenseNumberFlag = 26;
	}
	
    /**
     * Declared static, unlike the neighbouring final inner constant holders. Because it holds only
     * compile-time static final constants, both forms are read the same way, for example
     * HPRoutePlanAPI.HPRPLicenseNumberFlag.eRpLicenNumber_Plan, without any HPRoutePlanAPI
     * instance.
     */
    public static class HPRPLicenseNumberFlag {
    	public static final int eRpLicenNumber_Default = 0;	//获取返回删除限行限号的策略路段。算路时不使用.
    	public static final int eRpLicenNumber_Plan = 1;	//不获取删除限行限号的策略路段。算路时使用
    	public static final int eRpLicenNumber_None = 2;	//走限行限号忽略策略，即不删除
	}
    
    /**
     * Both values fit in the 7-bit field that NAVI_HC_RP_SETLICENSECONDITION keeps. For example,
     * NAVI_HC_RP_SETLICENSECONDITION(erpvtYellowLicense, 0x02) gives 0x02 | (8 << 11) = 0x4002,
     * and NAVI_HC_RP_GETLICENSE(0x4002) reads 8 back.
     */
    public final class HPRPLicenseNumberType {
    	public static final int erpvtBlueLicense = 4;			//蓝牌车
    	public static final int erpvtYellowLicense = 8;		//黄牌车
	}
	
	//标志位，BIT0
	public final class HPRPFeature
	{
		/**
		 * Single-bit flags, so several can be OR-ed into one int. eRpFeature_None is 0 and
		 * contributes nothing to a combination.
		 */
		public static final int eRpFeature_None = 0x000000;
		public static final int eRpFeature_Time = 0x000001;
		public static final int eRpFeature_Distance = 0x000002;
		public static final int eRpFeature_TrafficLight = 0x000004;
		
		/**
		 * 0xFF sets all eight low bits. It covers Time, Distance and TrafficLight plus five bits
		 * that have no named constant here.
		 */
		public static final int eRpFeature_All = 0x0000FF;//算路项目
	}
	
    //路线状况，BIT1
    public final class HPRPRestrainFalg
    {
    	/**
    	 * Single-bit flags in bits 0 to 10, then bits 28 and 29 for the two forbidden flags. None
    	 * of them touch bits 24 to 27, where HPRPVehicleType puts its values, so both sets can
    	 * share one int without clashing.
    	 */
    	public static final int erprCheckPoints = 0x00000001;
    	public static final int erprRestrictWeight = 0x00000002;//限重
    	public static final int erprConstruction = 0x00000004;//施工
    	public static final int erprVehicle = 0x00000008;		//车辆
    	public static final int erprDate	= 0x00000010;	   	//月份
    	public static final int erprTime    = 0x00000020;		//时间段  
    	public static final int erprTurn= 0x00000040;    		//禁转
    	public static final int erprRestrictHeight    = 0x00000080;	//限高

    	public static final int erprRestrictWidth     = 0x00000100;	//限宽
    	public static final int erprRestrictAxle      = 0x00000200;	//限轴
    	public static final int erprPlateNumber     = 0x00000400;	//单双号
    	
    	/**
    	 * Bit 28, well above the restriction bits. A mask of 0x30000000 tests both forbidden flags
    	 * at once.
    	 */
    	public static final int erprForbidden = 0x10000000;  //禁止通行
    	public static final int erprForbiddenTurn= 0x20000000;  //禁止转弯
    }
    
    //车辆类型, BIT2
    public final class HPRPVehicleType
    {
    	/**
    	 * erpvtCar is 0, so OR-ing it into a value changes nothing. Detecting it means checking
    	 * that bits 24 to 27 (mask 0x0F000000) are all zero, not testing a bit. The truck sizes
    	 * are one bit each: 0x01000000 is bit 24 and 0x08000000 is bit 27.
    	 */
    	public static final int erpvtCar = 0x00000000;			//小车
    	public static final int erpvtMiniTruck = 0x01000000;		//微型车
    	public static final int erpvtLightTruck = 0x02000000;		//轻型车
    	public static final int erpvtMediumTruck = 0x04000000;	//中型车
    	public static final int erpvtHeavyTruck = 0x08000000;		//重型车
    }
    
    //高速偏好,suggested路线，最快路线
    public final class HPRPCondition
    {
    	/**
    	 * Mostly single-bit flags, but bit 0x04 has no constant. eRpCondition_PT (0x21) is the
    	 * union of eRpCondition_Walk (0x20) and eRpCondition_Suggestted (0x01), so a mask test for
    	 * either of those also matches PT. PT has to be compared with == instead.
    	 */
    	public static final int eRpCondition_None = 0x00000000;
    	public static final int eRpCondition_Suggestted = 0x00000001;		//推荐路线
    	public static final int eRpCondition_HighWay = 0x00000002;			//高速优先
    	public static final int eRpCondition_ShortestDistance = 0x00000008;	//最短距离
    	public static final int eRpCondition_LeastToll = 0x00000010;		//不走高速
    	public static final int eRpCondition_Walk = 0x00000020;				//步行
    	public static final int eRpCondition_PT = 0x00000021;				//公交
    	public static final int eRpCondition_Max = 0x00000080;			//最大的属性值，没有实际含义
    	/**
    	 * 0x01 | 0x02 | 0x08 | 0x10 = 0x1B (27). Walk, PT and Max are not part of it.
    	 */
    	public static final int eRpCondition_All = (eRpCondition_Suggestted | eRpCondition_HighWay | eRpCondition_ShortestDistance | eRpCondition_LeastToll);
    }
    
    public final class HPRPTag
    {
    	/**
    	 * The only tag constant, and it equals zero.
    	 */
    	public static final int eRpTag_None = 0;
    }
    
	//提供回调函数给前端
	public interface HPSearchStatusInterface
	{
		/**
		 * Implementations reach the engine through HPRPRecallAPI.setReCSearchStatus followed by
		 * setReCApi. What the returned int means is left to the native caller.
		 */
		public int OnSearchStatus(int SearchStatus);
	}
	
    //提供回调函数给前端
    public interface HPCellInInterface
	{
		/**
		 * Same parameter list as HPCellOutInterface.OnCellOut, so one class can implement both.
		 * The pair is registered through HPRPRecallAPI and setReCApi.
		 */
		public int OnCellIn(int CellID, int DistrictOrder ,int LinkID, boolean Compared);
	}
    
    public interface HPCellOutInterface
	{
		public int OnCellOut(int CellID, int DistrictOrder ,int LinkID, boolean Compared);
	}
    
    public interface HPModifyNameInterface
	{
		/**
		 * uiName arrives as a Java String, and lLength is passed next to it as a separate int.
		 * Nothing here ties lLength to uiName.length().
		 */
		public int OnModifyName(int iIndex, int eType, String uiName, int lLength);
	}
    
    //分支道路的轮询回调
    public interface HPRPApplyBranchRoadInterface
	{
		/**
		 * getRpRouteBranchRoad hands an implementation of this interface to the native side
		 * together with its HPLongResult, typed here as Object applyParams. The points array comes
		 * with numOfPoints as a separate count.
		 */
		public int onApply(Object applyParams, Object roadData, int roadIndex, Object[] points, int numOfPoints);
	}
	
	/**
	 * Position entry used inside HPRPRouteSchemeItem for the start, destination and the avoided
	 * and passed arrays.
	 */
	public static class HPRPRouteSchemePos
	{
        /**
         * Declared as Object but written only through the typed setPoint, so getPoint's cast
         * matches. It starts as null, so getPoint on a fresh instance returns null.
         */
        private Object wPoint;		//内含HPWPoint对象
        public String uiName;
        public int lDistrictID;

		public HPDefine.HPWPoint getPoint() {
			return (HPDefine.HPWPoint)wPoint;
		}

		public void setPoint(HPDefine.HPWPoint point) {
			this.wPoint = point;
		}
	}
	
	/**
	 * Saved route scheme that moves through rsGetCurrent, rsAdd, rsGetItem and rsSetItem. The four
	 * position holders start as null and are reached only through the typed accessors.
	 */
	public static class HPRPRouteSchemeItem {

		private Object startedPos;//起点 包含HPRPRouteSchemePos对象
		private Object destinationPos;//终点 包含HPRPRouteSchemePos对象
		private Object[] pAvoidedPos;//航点、经由点、规避点，起终点之间
		private Object[] pPassedPos;
		/**
		 * Nothing in this class derives these two counts from the array lengths. A caller that
		 * fills pAvoidedPos or pPassedPos sets the matching count itself, within the 0 to 255
		 * range noted.
		 */
		public int uiNumberOfAvoid;                   // [0, 255]
		public int uiNumberOfPass;                    // [0, 255]
		public long ulKey;                          /// 路线方案的key
		public int eCondition; ///< value is one of  HPRPCondition. 
		public String uiName;                         //uiLength, >= 0 /// 需要保存的方案需要有此项，路线方案名字：地名－地名。
		public int lTotalTime; /// 路线总用时
		public int lTotalDistance; /// 路线总长度
		public boolean blModified;  ///是否被前端修改后是否重新进行了算路已经重新计算并更新了lTotalTime和lTotalDistance
		 
		 
		public HPRPRouteSchemePos getStartedPos() {
			return (HPRPRouteSchemePos)startedPos;
		}

		public void setStartedPos(HPRPRouteSchemePos startedPos) {
			this.startedPos = startedPos;		
		}

		public HPRPRouteSchemePos getDestinationPos() {
			return (HPRPRouteSchemePos)destinationPos;
		}

		public void setDestinationPos(HPRPRouteSchemePos destinationPos) {
			this.destinationPos = destinationPos;
		}

		/**
		 * The cast back to HPRPRouteSchemePos[] matches the type setpAvoidedPos takes. It returns
		 * null until that setter runs.
		 */
		public HPRPRouteSchemePos[] getpAvoidedPos() {
			return (HPRPRouteSchemePos[])pAvoidedPos;
		}

		public void setpAvoidedPos(HPRPRouteSchemePos[] pAvoidedPos) {
			this.pAvoidedPos = pAvoidedPos;
		}

		public HPRPRouteSchemePos[] getpPassedPos() {
			return (HPRPRouteSchemePos[])pPassedPos;
		}

		public void setpPassedPos(HPRPRouteSchemePos[] pPassedPos) {
			this.pPassedPos = pPassedPos;
		}

	}
	
	/**
	 * Result of one offline plan, read back with the getMTOfflineItem overload that takes this
	 * type. Each instance creates its own pair of HPPointer objects, so two items never share a
	 * buffer holder.
	 */
	public static class HPRPMTOfflineItem {
		//路径
	    public HPDefine.HPPointer		pRouteBuffer =new HPDefine.HPPointer();          //    [nLength, +more]  /// 路径指针, in & out, 收到后不能删除缓冲
	    public HPDefine.HPPointer      pRouteBuffer2 =new HPDefine.HPPointer();         //    [nLength, +more]    /// 自定义的算路方式的路径指针 in & out, 收到后不能删除缓冲
	    /**
	     * Byte size that goes with the route buffers above. The noted range is zero or more.
	     */
	    public int lSizeof;    // >= 0
	    //值类型
	    public int lTotalTime; /// 路线总用时
	    public int lTotalDistance; /// 路线总长度
	    /**
	     * Holds an HPRPCondition value such as eRpCondition_ShortestDistance (0x08), so it can be
	     * compared directly with those constants.
	     */
	    public int eRpCondition;/// Value is one of HPRPCondition.
	    public int eRpRet;//路径计算结果
		public boolean blContainFerry;  /// 是否包括渡轮线 
		public int lNumRestrict;
	}
	
	/**
	 * Display parameters. The symbol array is held as Object and exposed as int[]; it stays null
	 * until setConditionSymbolIDs runs.
	 */
	public static class HPRPDisplayMRList
	{
		private Object conditionSymbolIDs;	/* 驾车路径轨迹线上的干扰符号数组 use int[4] instead*/
        public short iReserved;               //[ 0,    0]    ///占位 4字节对齐 
        /**
         * Count kept next to the array rather than read from its length. The reserved short beside
         * it only pads the layout.
         */
        public short numOfSymbolIDs;	  /* 驾车路径轨迹线上的干扰符号数组大小 */

		public int[] getConditionSymbolIDs() {
			return (int[])conditionSymbolIDs;
		}

		public void setConditionSymbolIDs(int[] conditionSymbolIDs) {
			this.conditionSymbolIDs = conditionSymbolIDs;
		}
	}
	
    /**
     * Filled in place by getErrorInfo. The missing-city array is exposed as int[] and stays null
     * until set, with numOfMissingCity as its separate count.
     */
    public static class HPRPErrorInfo
	{	
		private Object lpMissingCityIDs;//用于存放丢失地图的城市ID
		public byte numOfMissingCity;
		public int ret;
		public String uiProvince;				//途经省份
		public int ePosType;  /*该点的类型*/
		public int iPassedIndex;      /*途经点或规避点在数组中的索引*/
		public int iAvoidedIndex;      /*途经点或规避点在数组中的索引*/
		/**
		 * One index that stands for either a passed or an avoided point. Which one is decided from
		 * its value, per the note, and the two specific indexes are given beside it.
		 */
		public int iPAIndex; //途经点与规避点，根据值判断具体是哪一个点
		public int truckRule;
		public int routes;
		public int lRpRet; // 算路错误ID

		public int[] getLpMissingCityIDs() {
			return (int[])lpMissingCityIDs;
		}

		public void setLpMissingCityIDs(int[] lpMissingCityIDs) {
			this.lpMissingCityIDs = lpMissingCityIDs;
		}
		
	}
    
       /**
        * Filled by getRoadAttributesByLinkID and getSugRoadAttributesByUID. The three type codes
        * are bytes, and the three road kinds are separate booleans.
        */
       public static class HPRPRoadAttributes
	{
		public byte ConstructType;
		public byte RoadGrade;
		public byte LinkType;
		public String RoadName;
		public boolean IsFastRoad;
		public boolean IsHighway;
		public boolean IsNationalRoad;
	}
	
	//算路过程中的回调
	public static class HPRPRecallAPI{
		
		/**
		 * The three callback holders start as null and are reached only through the typed
		 * accessors. Leaving one unset passes null for it when setReCApi hands the whole object to
		 * the native side.
		 */
		private Object ReCCellIn;
		private Object ReCCellOut;
		private Object ReCSearchStatus;
		
		public HPCellInInterface getReCCellIn() {
			return (HPCellInInterface)ReCCellIn;
		}
		public void setReCCellIn(HPRoutePlanAPI.HPCellInInterface reCCellIn) {
			this.ReCCellIn = reCCellIn;
		}
		public HPCellOutInterface getReCCellOut() {
			return (HPCellOutInterface)ReCCellOut;
		}
		public void setReCCellOut(HPRoutePlanAPI.HPCellOutInterface reCCellOut) {
			this.ReCCellOut = reCCellOut;
		}
		public HPSearchStatusInterface getReCSearchStatus() {
			return (HPSearchStatusInterface)ReCSearchStatus;
		}
		public void setReCSearchStatus(HPRoutePlanAPI.HPSearchStatusInterface reCSearchStatus) {
			this.ReCSearchStatus = reCSearchStatus;
		}		
	}

    /**
     * Per-kind counts of checked roads. getSugLinkInfo fills an instance, and several restriction
     * queries take one as the count output.
     */
    public static class HPRPSugLinkInfo
    {
    	public short NumOfCheckPoints;
    	public short NumOfConstruction;
    	public short NumOfVehicle;
    	public short NumOfTurckRestrict;
    }
    
    /**
     * One restriction hit on a route link. It is used in arrays by getSugRestrictInfo and wrapped
     * one per entry by HPRPOnlineSugRestrictInfo.
     */
    public static class HPRPSugRestrictInfo
    {
    	public int CellID;
    	public short DistrictOrder;
    	public short LinkID;
    	public byte Direction;
    	/**
    	 * Combination of HPRPRestrainFalg bits, for example erprConstruction | erprRestrictHeight
    	 * = 0x84.
    	 */
    	public int RestrictFlag;
    	public short SegIndex;
    	public short LinkIndex;
    	public int Distance;			// 距当前的点的距离
    	public byte IsNextLink;		//下一个点为该Index表示的sug的link
    }
    
    /**
     * Detailed link data that getLinkByIndex fills from a segment index and a link index within
     * that segment.
     */
    public static class HPRPLink
    {
    	public int CellID;
    	public short DistrictOrder;
    	public short LinkID;
    	public byte TypeCode;
    	public byte State;
    	public int Length;
    	public short ToNodeID;
    	public int ToNodeX;
    	public int ToNodeY;
    	public byte NumAdjLinks;
    	public byte Direction;
    	public byte FerryFlag;
    	public byte IfHighway;
    	public byte Level;
    	public byte GuidanceType;
    	public int AvgTime;
    }	
	
    /**
     * Segment data that getSegmentByIndex fills. The fields from StartPoint down are described by
     * their own comments as outside the driving layout.
     */
    public static class HPRPSegment
    {
    	public short StartNodeID;
    	public int StartX;
    	public int StartY;
    	public int StartVPX;
    	public int StartVPY;
    	public int DestX;
    	public int DestY;
    	public int DestVPX;
    	public int DestVPY;
    	public int LengthOfSegment;
    	public int NumOfLinks;
    	public byte PassFlag;
    	public byte SegmentFlag;
    	
    	public HPDefine.HPWPoint StartPoint;				// 不属于驾车结构
    	public byte IsStartOnNode;					// 只在 在线sug时使用，
    	public int StartToNodeDistance;			// StartPoint到IsStartOnNode处的距离
    	public byte IsDestOnNode;					
    	public int NodeToEndDistance;
    }    
    /**
     * Road identifier built from the cell, the district order and the UID. Arrays of it are the
     * input and output of the UID queries and the shape-point lookups.
     */
    public static class HPRoadUID
    {
    	public int CellID;
        public short DistrictOrder;
        public int UID;
    }
    
    /**
     * Cell, district and link triple that setStartDestRoad takes for the start and the
     * destination.
     */
    public static class HPRPUniRoad
    {
    	public int CellID;
    	public short DistrictOrder;
    	public short LinkID;
    }
    
    /**
     * Named point that getStarted, getDestination, getPassed and getAvoided fill, and that
     * HPOnLineRouteParams carries.
     */
    public static class HPRPPosition
    {
    	public String uiName;
    	/**
    	 * Pre-filled with a new HPWPoint, so getPoint on a fresh instance returns a point object
    	 * rather than null. It returns null only after setPoint(null).
    	 */
    	private Object wPoint = new HPDefine.HPWPoint();	//内含HPWPoint对象
    	
    	public HPDefine.HPWPoint getPoint() {
    		return (HPDefine.HPWPoint)wPoint;
    	}
    	
    	public void setPoint(HPDefine.HPWPoint point) {
    		this.wPoint = point;
    	}
    }
    
    /**
     * Date record handed unchanged to setTodayInfo. bIsHoliday and bWeek are bytes, with the week
     * day in 0 to 6 per the note.
     */
    public static class HPRPTodayInfo	//用于自定义的日期
    {
    	public int lYear;
    	public int lMonth;
    	public int lDay;
    	public byte bIsHoliday;
    	public byte bWeek;			//周几 取值0-6
    }
    
    public final class HPRPPositionType
    {
    	/**
    	 * Single-bit position kinds from 0x01 to 0x10. eRpPositionType_All (0xFF) sets every low
    	 * bit, the five named ones included.
    	 */
    	public static final int eRpPositionType_None = 0x00 ;
    	public static final int eRpPositionType_Started = 0x01 ;
    	public static final int eRpPositionType_Destination = 0x02 ;
    	public static final int eRpPositionType_Avoided = 0x04 ;
    	public static final int eRpPositionType_Passed = 0x08;
    	public static final int eRpPositionType_Node = 0x10;
    	public static final int eRpPositionType_All = 0xFF;
    }
    
    	//最大=4
    public static class HPRPSCMOptions
	{
    	/**
    	 * Starts as a fresh int[4] per instance, so getConditionList returns a four-slot array
    	 * until setConditionList replaces it.
    	 */
    	private Object conditionList = new int[4]; //SCM算路表的结构，一个节点的数据	use int[4] instead
    	/**
    	 * Stored as a byte, so a condition value above 0x7F does not keep its sign here.
    	 */
    	public byte eCondition;	//节点算路条件，取值route plan 条件
    	public byte routes;		//节点的路线条数

		public int[] getConditionList() {
			return (int[])conditionList;
		}

		public void setConditionList(int[] conditionList) {
			this.conditionList = conditionList;
		}
	}
    
    
    /**
     * Vehicle dimensions and counts, passed together with a truck setting to setVehicleParams.
     */
    public static class HPRPVehicleSetting
    {
    	public int SelfLevel;
    	public int Length;
    	public int LoadLevel;
    	public short IfTruck;
    	public short NumWeels;
    	public short NumAxles;
    	public short NumSeats;
    }
    
    /**
     * Pairs one HPRPSugRestrictInfo with a text. getOnlineSugRestrictInfo,
     * getOnlineSugRestrictInfoEx and getOnlineAllRestrictInfo fill arrays of these.
     */
    public static class  HPRPOnlineSugRestrictInfo{
    	
    	private Object ResInfo;//内含ResInfo对象
    	private Object wstrText;//内含String对象
    	
    	/**
    	 * Creates its own HPRPSugRestrictInfo, so getResInfo is non-null on a new instance, while
    	 * getWstrText stays null until set.
    	 */
    	public HPRPOnlineSugRestrictInfo()
    	{
    		setResInfo(new HPRPSugRestrictInfo());
    	}
    	
		public HPRPSugRestrictInfo getResInfo() {
			return (HPRPSugRestrictInfo)ResInfo;
		}
		public void setResInfo(HPRPSugRestrictInfo resInfo) {
			this.ResInfo = resInfo;
		}
		public String getWstrText() {
			return  (String)wstrText;
		}
		public void setWstrText(String wstrText) {
			this.wstrText = wstrText;
		}
    }
    
    /**
     * Restriction record that the getMTOfflineItem overload for restrictions fills. It is
     * HPRPSugRestrictInfo plus the Custom and Impact flags.
     */
    public static class HPRPSuggestRestrictInfo
    {
    	public int CellID;			//	 CellID
    	public short DistrictOrder;
    	public short LinkID;
    	public byte Direction;
    	public int RestrictFlag;
    	public short SegIndex;
    	public short LinkIndex;
    	public int Distance;					// 距当前的点的距离
    	public byte IsNextLink;				//下一个点为该Index表示的sug的link	
    	public boolean Custom;
    	public boolean Impact;				// true:进入检测，false: 进入检测
    }
    
	/**
	 * Values matching the out_lpContainFerry output of getComparedResult. They are 0, 1 and 2, so
	 * they are compared as values rather than tested as bits.
	 */
	public final class HPRPRouteContainFerry{
		public static final int eRpCRouteContainFerry_None = 0x00;
		public static final int eRpCRouteContainFerry_Old = 0x01;
		public static final int eRpCRouteContainFerry_New = 0x02;
	}
	
	/**
	 * Handle shared by offlinePlanInThread, waitMTOfflinePlan, getMTOfflineItem and
	 * clearMTOfflineItem. Each instance creates its own two HPPointer holders, and obj starts as
	 * null.
	 */
	public static class HPRPHandle
	{
		public HPDefine.HPPointer p1 = new HPDefine.HPPointer(); 
    	public HPDefine.HPPointer p2 = new HPDefine.HPPointer();
    	public Object obj = null;
	}
	
	/**
	 * Status of the Acirt route, filled by getAcirtRouteInfo. wPoint is pre-created, so the native
	 * side has a point object to write into.
	 */
	public static class HPRpAcirtRouteInfo
	{
		public boolean bDisplayTip;
		public boolean bOnRoute;
		public int lETATime;
		public int lForkRemDistance;
		public int lForkTotalDistance;
		/**
		 * The only long field here. It holds a plan time too wide for the int fields around it.
		 */
		public long lLastPlanTime;
		public byte lPlanResult;
		public int lSaveTime;
		public HPDefine.HPWPoint wPoint = new HPDefine.HPWPoint();
	}
	
	/**
	 * Single-bit option flags from 0x01 to 0x800 that can be OR-ed together. For example,
	 * eRpOption_CheckNodeData | eRpOption_OutputMissingCitys = 0x44, and eRpOption_Compared |
	 * eRpOption_Recovered = 0x03.
	 */
	public final class HPRPOption
	{
		public static final int eRpOption_None = 0x00000000; //与eRpOption_Recovered互斥
		public static final int eRpOption_Recovered = 0x00000001; //与eRpOption_None互斥
		public static final int eRpOption_Compared = 0x00000002; //确定是重算的，如果eRpOption_Recovered没置1，正常流程直接重算，如果eRpOption_Recovered置1，则只需要更新历史结果，不重算
		public static final int eRpOption_CheckNodeData = 0x00000004; //八方向算路，需要检查外扩或者周边city的Nodedata文件；非八方向可以选择带上或者不带上此标志，不影响。
		public static final int eRpOption_SingleConditionMulti = 0x00000008; //单条件多结果
		/**
		 * Name kept as declared, with the int prefix. It occupies bit 4 (0x10).
		 */
		public static final int inteRpOption_UseOnlineTMC = 0x00000010; // 使用实时路况(在线算路用)
		public static final int eRpOption_DownloadTMC = 0x00000020;  //需要下载实时路况

	    public static final int eRpOption_OutputMissingCitys = 0x00000040; //输出提示信息，缺失的数据存储在HPRPErrorInfo中
	    public static final int eRpOption_CurrentPosition = 0x00000080; //当前位置
	    public static final int eRpOption_NoNavigation = 0x00000100;

		//首条件为rpCondition_Suggestted时 不进行post_condition_adjust
		public static final int eRpOption_KeepFACondition = 0x00000200;
	    
		//Add not plan status 用于检查数据时，设置该状态可以避免重新算路
		public static final int eRpOption_NoPlan = 0x00000400;
		
		//设置该状态可以在计算路况时加入限号限行算策
		public static final int eRpOption_NumRestrict = 0x00000800;
	}
	
	/**
	 * Input to getRouteURL and importRoutePackage. Every reference field starts as null and is
	 * reached only through the typed accessors.
	 */
	public static class HPOnLineRouteParams
	{
		private Object start=null;//为HPRPPosition类对象
		private Object dest=null;//为HPRPPosition类对象
		private Object pass=null;//为HPRPPosition类对象数组
		private Object avoid=null;//为HPRPPosition类对象数组
		private Object aRoadUID=null;//为HPRoadUID类对象数组
		private Object truckSetting=null;//为插件输入的HPTruckSetting类对象
		/**
		 * Element counts kept apart from the arrays. They are shorts, so they are set to match the
		 * arrays passed to setPass, setAvoid and setaRoadUID.
		 */
		public short numOfPass;
		public short numOfAvoid;
		public short numOfARoad;
		public byte eRpCondition;
		public short direction;
		public boolean notTruckWeight; //判断是否只计算没有限重的路径
		public boolean isMulti; //检查路径是否可以多路径显示
		public boolean useTMC;//在线算路用，引擎是否使用交通状态
		public boolean useConstruction;//在线算路用，引擎是否可以不走拥堵路和施工路, 0奖道路列为拥堵路不走，1不奖道路列为拥堵路线
		public boolean downloadTMC;//在线算路用，引擎是否需要下载交通状态

		public HPRPPosition getStart() {
			return (HPRPPosition)start;
		}

		public void setStart(HPRPPosition start) {
			this.start = start;
		}

		public HPRPPosition getDest() {
			return (HPRPPosition)dest;
		}

		public void setDest(HPRPPosition dest) {
			this.dest = dest;
		}

		public HPRPPosition[] getPass() {
			return (HPRPPosition[])pass;
		}

		public void setPass(HPRPPosition[] pass) {
			this.pass = pass;
		}

		public HPRPPosition[] getAvoid() {
			return (HPRPPosition[])avoid;
		}

		public void setAvoid(HPRPPosition[] avoid) {
			this.avoid = avoid;
		}

		public HPRoadUID[] getaRoadUID() {
			return (HPRoadUID[])aRoadUID;
		}

		public void setaRoadUID(HPRoadUID[] aRoadUID) {
			this.aRoadUID = aRoadUID;
		}

		public HPOSALDefine.HPTruckSetting getTruckSetting() {
			return (HPOSALDefine.HPTruckSetting)truckSetting;
		}

		public void setTruckSetting(HPOSALDefine.HPTruckSetting truckSetting) {
			this.truckSetting = truckSetting;
		}
	} 
		
	/**
	 * Packs the condition into bits 0 to 7 and the index into bits 8 to 15, each masked to 8 bits
	 * first. For example, idx 2 with eRpCondition_ShortestDistance (0x08) gives 0x08 | (2 << 8) =
	 * 0x208 (520). An idx of 258 is masked to 2 and packs the same way.
	 */
	public static int NAVI_HC_RP_SETINDEXCONDITION(int idx, int eCondition)
    {
    	return ((eCondition) & 0xFF) | (((idx) & 0xFF) << 8);
    }
    /**
     * Keeps the condition in bits 0 to 7 and a 7-bit license code in bits 11 to 17. For example,
     * eLicense 4 with condition 0x01 gives 0x01 | (4 << 11) = 0x2001 (8193). License values above
     * 127 lose their high bits.
     */
    public static int NAVI_HC_RP_SETLICENSECONDITION(int eLicense, int eCondition)
    {
    	return ((eCondition) & 0xFF) | (((eLicense) & 0x7F) << 11);
    }
    /**
     * Takes a byte, so a packed int is narrowed by the caller first. For example, (byte) 0x208 is
     * 0x08, and the method returns 8. The & 0xFF is then cast back to byte, so a low byte of 0x80
     * or more comes out negative.
     */
    public static int NAVI_HC_RP_GETCONDITION(byte eIdxCondition)
    {
    	return ((byte)((eIdxCondition) & 0xFF));
    }
    /**
     * Shifts right by 8 and keeps 8 bits. For example, 0x208 gives (0x208 >> 8) & 0xFF = 2, which
     * undoes NAVI_HC_RP_SETINDEXCONDITION.
     */
    public static int NAVI_HC_RP_GETINDEX(short eIdxCondition)
    {
    	return ((short)(((eIdxCondition) >> 8) & 0xFF));
    }
    /**
     * Shifts right by 11 and keeps 7 bits. For example, 0x2001 gives (0x2001 >> 11) & 0x7F = 4,
     * which undoes NAVI_HC_RP_SETLICENSECONDITION.
     */
    public static short NAVI_HC_RP_GETLICENSE(int eLicenseCondition)
    {
    	return ((short)(((eLicenseCondition) >> 11) & 0x7F));
    }
    
	public int setStarted(HPDefine.HPWPoint in_pwPoint, String in_puiName)
	{
		
		int ret;
		
		// Logs once before the lock, once after acquiring it and once after the native call. A
		// trace that stops after the first line means the caller was waiting on SynMapViewUpdate.
		HPLog.d(HPLog.getMethodName());
		// Other threads synchronized on the same monitor wait until hpSetStarted returns, and the
		// return happens inside the block, so the lock is released on return.
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // A null name is replaced with a fixed default label before reaching native code, so
            // the engine never gets a null start name.
            ret= hpSetStarted(in_pwPoint,in_puiName!=null?in_puiName:"出发地");
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
	}
	
	 //set the destination
	public int setDestination(HPDefine.HPWPoint in_pwPoint, String in_puiName)
	{
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Same pattern as setStarted: a null name is replaced with a fixed destination label.
            int ret= hpSetDestination(in_pwPoint,in_puiName!=null?in_puiName:"目的地");
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
	}
	
	
	public int 	addAvoided(HPDefine.HPWPoint  in_pwPoint, String in_puiName)
	{
		HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Unlike setStarted, setDestination and addPassed, this passes in_puiName through
            // unchanged, so a null name reaches the native side as null.
            int ret= hpAddAvoided(in_pwPoint,in_puiName);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
	}
	
	
    public int addPassed(HPDefine.HPWPoint  in_pwPoint, String in_puiName)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // A null name becomes a fixed waypoint label. replacePassed and insertPassed do not
            // apply this default.
            int ret= hpAddPassed(in_pwPoint,in_puiName!=null?in_puiName:"经由地");
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
	
    /**
	 * clear the paramenter started,destination,passed
	 * @param eFlag the flag of clearing 
	 * @return int  operation result
	 */	
    public int clearParams(int eFlag)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // eFlag is forwarded unmodified, and the call holds the same lock as the setters it
            // undoes.
            int ret= hpClearParams(eFlag);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
  //清空路径
    public int clearRoute() 
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Runs under the lock, like plan, so clearing and planning never run at the same time.
            int ret= hpClearRoute();
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    public int getStarted(HPRPPosition   out_pPos)
    {
    	// No lock and no logging. The call reads into out_pPos while a locked mutation on another
    	// thread may be running.
    	return hpGetStarted(out_pPos);
    }
    
    public int getDestination(HPRPPosition  out_pPos)
    {
    	return hpGetDestination(out_pPos);
    }
    
    public int getPassedCount()
    {
    	int ret;
    	// Counts are read without the lock, so a count read here can be out of date once another
    	// thread adds or clears waypoints.
    	ret = hpGetPassedCount();
    	return ret;
    }
    
    public int getPassed( int   iIndex, HPRPPosition  out_pPos)
    {
    	int ret;
    	// iIndex goes to the native side unchecked, and the result code is the only report of a
    	// bad index.
    	ret = hpGetPassed(iIndex, out_pPos);
    	return ret;
    }
    
    public int swapPassed(int   iSIndex, int  iDIndex)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Both indexes are forwarded unchecked under the lock.
            int ret= hpSwapPassed(iSIndex, iDIndex);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public int replacePassed(int iIndex, HPDefine.HPWPoint  in_pwPoint, String uiName)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // uiName is passed as given, with no default substituted for null.
            int ret= hpReplacePassed(iIndex, in_pwPoint, uiName);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    /**
     * blBefore is an int rather than a boolean and is forwarded as-is. Nothing here checks its
     * value.
     */
    public int insertPassed(int iIndex, int blBefore, HPDefine.HPWPoint in_pwPoint, String in_puiName)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            int ret= hpInsertPassed(iIndex, blBefore, in_pwPoint, in_puiName);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public int getAvoidedCount()
    {
    	int ret;
    	ret = hpGetAvoidedCount();
    	return ret;
    }
    
    /**
     * Unlike getPassed and getAvoidedCount, this read takes the lock and logs.
     */
    public int getAvoided(int iIndex, HPRPPosition  out_pPos)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            int ret= hpGetAvoided(iIndex, out_pPos);
            
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public int swapAvoided(int   iSIndex, int  iDIndex)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Locked like swapPassed. Index checks, if any, happen on the native side.
            int ret= hpSwapAvoided(iSIndex, iDIndex);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    /**
     * The typed array is passed on as Object[]. iNumOfRoads is a separate short, so it can differ
     * from the array length.
     */
    public int setARoadUIDs(HPRoadUID[] in_ptRoadUID, short  iNumOfRoads, short blSaving)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            int ret= hpSetARoadUIDs(in_ptRoadUID, iNumOfRoads, blSaving);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    /**
     * Adds one road by cell, district and link instead of by UID. blSaving is a short forwarded
     * as-is.
     */
    public int addARoadCellLink(int lCellID, short iDistrictOrder, short iLinkID, short blSaving)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            int ret= hpAddARoadCellLink(lCellID, iDistrictOrder, iLinkID, blSaving);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public int getNumOfRoutes()
    {
    	// Unlocked read of the number of planned routes.
    	return hpGetNumOfRoutes();
    }
    
    public int getCurSelectedCondition()
    {
    	// Unlocked, whereas getCurDisplayedCondition below takes the lock. The selected and the
    	// displayed condition are read through different native calls.
    	return hpGetCurSelectedCondition();
    }
    
    public int select(int eCondition)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Changes the selected route under the lock, so renderer code synchronized on the same
            // monitor never sees a selection half made.
            int ret= hpSelect(eCondition);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public int getCurDisplayedCondition()
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Takes the lock even though it only reads, unlike getCurSelectedCondition.
            int ret= hpGetCurDisplayedCondition();
            
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public int display(int eCondition)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Changes the displayed route under the lock. It is a separate call from select, so
            // display and selection can differ.
            int ret= hpDisplay(eCondition);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public boolean containFerry(int in_condition)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Returns the native boolean directly. in_condition picks which route is checked.
            boolean ret= hpContainFerry(in_condition);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public int checkAllPoints(int eCondition, int eOption)
    {
    	return hpCheckAllPoints();
    }
    
    /**
     * eOption is forwarded as one int, so HPRPOption flags are combined with | before the call.
     * For example, eRpOption_Compared | eRpOption_Recovered = 0x03.
     */
    public int plan(int eCondition, int eOption)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // The whole planning run happens inside the synchronized block, so every other caller
            // of the monitor waits until planning returns.
            int ret= hpPlan(eCondition, eOption);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public int cancelRouteCalc()
    {
    	// Deliberately outside SynMapViewUpdate. It does not queue behind a plan call that holds
    	// the monitor, so another thread can issue it while planning is under way.
    	return hpCancelRouteCalc();
    }
    
    public void getErrorInfo(HPRPErrorInfo out_ptErrorInfo)
    {
    	// Void: the outcome is only what the native side writes into out_ptErrorInfo, which the
    	// caller allocates beforehand.
    	hpGetErrorInfo(out_ptErrorInfo);
    }
    
    public int another()
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Locked like plan, since it changes the current route.
            int ret= hpAnother();
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    public int replan(boolean blDisturbed)
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // blDisturbed is forwarded unchanged under the lock.
            int ret= hpReplan(blDisturbed);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    //将当前的方案反向，即起点和终点交换，并对途径点进行反向
    public int reverse(int eCondition)   
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Reverses start, destination and waypoints inside the lock, so no other holder of the
            // monitor sees the order half swapped.
            int ret= hpReverse(eCondition);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public int saveParams()
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Persists the current parameters while the lock keeps them from changing mid-save.
            int ret= hpSaveParams();
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    //获取路线比较结果，前提是该方案进行了比较
    public int getComparedResult
    (
        HPDefine.HPLongResult   out_lpDistance,                 //总长度，米
    	HPDefine.HPLongResult   out_lpTime,                     //总用时，秒
        HPDefine.HPLongResult   out_lpContainFerry,             //eRpCRouteContainFerry_*
        HPDefine.HPLRect         out_ptWorldRect,                //地理范围
        HPDefine.HPWPoint        out_ptWCenter                  //地理中心
    )
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // All five outputs are caller-allocated holders filled in place. The int result is the
            // only sign of whether they were written.
            int ret= hpGetComparedResult(out_lpDistance, out_lpTime, out_lpContainFerry, out_ptWorldRect, out_ptWCenter);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    //前端在本地存储了比较路线的示意图，改变后通知引擎         
    public int displayComparedRoute( boolean blDisplayed, boolean blNewTop) 
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Both booleans go through unchanged under the lock.
            int ret= hpDisplayComparedRoute(blDisplayed, blNewTop);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    public boolean isDispComparedRoute()  
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Boolean read taken under the lock, unlike most other getters here.
            boolean ret= hpIsDispComparedRoute();
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    //比较状态下，当前路线复制到比较路线,如果之前存了的比较路线则删除
    public int backup() 
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Copies the current route to the comparison slot under the lock.
            int ret= hpBackup();
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    //比较状态下，正常路线和比较路线互换
    public int recover()
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Swaps the normal and comparison routes under the lock, so a draw synchronized on the
            // same monitor never sees one half swapped.
            int ret= hpRecover();
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    //获取当前位置周边范围内道路的UID
    public int getUIDs  
    (
    	int					lRadius,
    	int					lDistance,
    	HPRoadUID[]         out_ptUIDArray,	//道路UID
    	HPDefine.HPLongResult in_out_lpNum            //存放的个数，若in_out_lpNum=0，则plRes返回0，若in_out_lpNum>0，则返回实际查找到的Restrict的数量
    )
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // out_ptUIDArray is caller-sized. in_out_lpNum carries its capacity in and the number
            // found out.
            int ret= hpGetUIDs(lRadius, lDistance, out_ptUIDArray, in_out_lpNum);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    //计算 一个位置到一组RouteUID的距离  
    public int getDistanceFromCurrPosToLine
    (
    	int                     lRadius,
    	int                     lTolerance,                   //有效距离阈值，如果车离路线的距离超过此值，就不进行计算了
    	HPDefine.HPLongResult   in_out_lpRemDistance,            //内入汽车所在位置道路的距离 ，输出当前位置到起点距离
    	HPRoadUID[]             in_ptRouteUIDArray,
    	int                     lNumOfRouteUIDs,
    	HPDefine.HPPointer      pBase,              //获取基于特定参考积分的距离
    	int                     lNum,               //存放Base的个数，若== 0，则内部不会计算plRemDistance
    	HPDefine.HPPointer      RecGetData,             // 扩展算法计算需要的中间结果，中间结果函数里面分配内存
    	HPDefine.HPPointer      ReCSwapData               // 结束后系统负责释放
    )
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // pBase, RecGetData and ReCSwapData are HPPointer holders passed straight through.
            // lNum of 0 skips the distance to the bases, per the parameter notes.
            int ret= hpGetDistanceFromCurrPosToLine(lRadius, lTolerance, in_out_lpRemDistance, in_ptRouteUIDArray, lNumOfRouteUIDs, pBase, lNum, RecGetData, ReCSwapData);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    //参考前端通知引擎的T+2原则，在悬浮车开启的情况下，算路的CellIn，CellOut
    public int setReCApi(HPRPRecallAPI RecallApi) 
    {
    	// Passes the whole holder, including any null callbacks, with no lock.
    	return hpSetReCApi(RecallApi);
    }
    
    //增加建议路线bar，获取当前路线信息
    public int rsGetCurrent( HPRPRouteSchemeItem out_pRoute)
    {
    	// Fills out_pRoute in place. Its position fields are written through the native side, not
    	// through the typed setters.
    	return hpRSGetCurrent(out_pRoute);
    }
    
    //判断将要保存的路径名称是否存在(output 1:存在相同名称的路径;output 0:不存在相同名称的路径) 
    public int rsIsSameName
    (
    	String in_puiName
    )
    {
    	return hpRSIsSameName(in_puiName);
    }
    
    /*保存路线方案，如果方案名称已经存在，就不保存（保存路线方案）
     * 注： 目的是为了方便接口的使用，不要让接口过多的知道前端的细节。例如，此处可以增加一个保存方案的成员函数，如果彻底要支持方案bar，则需要把有关的保存全部去掉，这个策略与前端一致。
     *	   这种方式下不影响在内部实现“最近搜索”信息。*/
    public int rsAdd
    (
    	HPRPRouteSchemeItem in_pRoute
    )
    {
    	// Given that rsAdd skips duplicate names, calling rsIsSameName first lets a caller tell a
    	// duplicate apart from a save.
    	return hpRSAdd(in_pRoute);
    }
    
    //获得当前路线方案数目
    public int rsGetCount()
    {
    	// Unlocked count of saved schemes, which serves as the bound for rsGetItem and rsDelete
    	// indexes.
    	return hpRSGetCount();
    }
    
    //调用者必须保证内存的分配（访问路线方案）
    public int rsGetItem
    (
    	int iIndex,
    	HPRPRouteSchemeItem  out_pRoute
    )
    {
    	// out_pRoute is allocated by the caller and filled in place.
    	return hpRSGetItem(iIndex, out_pRoute);
    }
    
    //更新方案状态：名称或者其它状态.目前只支持名称（修改或者更新保存和保存在某一个位置的路线方案）
    public int rsSetItem
    (
    	int iIndex,
    	HPRPRouteSchemeItem in_pRoute
    )
    {
    	// iIndex selects the stored scheme. Only its name is updated, per the note above.
    	return hpRSSetItem(iIndex, in_pRoute);
    }
    
    //通路径名或路徑key把路线方案Delete
    public int rsDelete
    ( 
    	int iIndex 
    )
    {
    	// Deletes by index only, despite the wording of the note, because the key is not a
    	// parameter here.
    	return hpRSDelete(iIndex);
    }
    
    //获得今天信息，检测用户输入的正确性 设定当前日期 （检测用户输入的正确性）
    public int setTodayInfo
    ( 
        HPRPTodayInfo pToday 
    )
    {
    	// Forwards the record unchanged. Any date checks are done on the native side.
    	return hpSetTodayInfo(pToday);
    }
    
    //在线sug道路信息
    public int getSugLinkInfo 
    (
    	HPRPSugLinkInfo ptLinkInfo                //并不需要分配地方来存储对应的带显示限制数据的各个不同道路信息了
    )
    {
    	// The struct is filled in place without the lock.
    	return hpGetSugLinkInfo(ptLinkInfo);
    }

	/*注： 1、并不需要分配地方来存储对应的带显示限制数据的各个不同道路信息了；2、并不马上申请内存，而是在返回的时候直接带回
	 * 点数量限制，道路数量限制，汽车限制，大车限制，高速施工*/
    //获得在线sug限制信息
    public int getSugRestrictInfo
    (
        int		eRestrictFlag,        //同名全检测、同名前检测、同名后检测、每段检测、不检测
        HPRPSugRestrictInfo[]   ptRestrictInfo,		/* 保存限制信息的内存 */

        int		lNumOfRestrictInfo,    //首先调用eRestrictFlag = enumRestrictFlag_SameNameBoth获取所有的数量，然后再调用想要的
        HPRPSugLinkInfo		ptInfoCount	/* 带检测的各个不同道路信息 */
    )
    {
    	// The typed array is passed as Object[] together with lNumOfRestrictInfo as its count. Per
    	// the note, a first call returns the total so the array can be sized.
    	return hpGetSugRestrictInfo(eRestrictFlag, ptRestrictInfo, lNumOfRestrictInfo, ptInfoCount);
    }

    //获取所有已设置的算路道路UID
    //注：把接口设计成只经过jni层，做本地缓存数据
    public int getARoadUIDs
    (
    	HPRoadUID[] out_ptUIDs,
    	HPDefine.HPLongResult   in_out_lpNum
    )
    {
    	// Reads the UIDs set by setARoadUIDs and addARoadCellLink. in_out_lpNum carries the
    	// capacity in and the count out.
    	return hpGetARoadUIDs(out_ptUIDs, in_out_lpNum);
    }
    
    //获取当前路线的条件数据，包括：推荐路径，渡轮，最短时间，高速优先，不走高速的条件索引，避开条件和搜索变量
    public int getAllConditions
    (
    	HPDefine.HPLongResult   out_pulCode,               // indicate which route we are showing, bit3 is always 1, option = type * 2; type- see :byIdx
    											//type = (code >> 3) & 0x07
    	HPDefine.HPLongResult   out_pulAvoid,
        HPDefine.HPLongResult   out_pulForbid,
        HPDefine.HPLongResult   out_lpFerryDistance
    )
    {
    	// From the note, the route type is (code >> 3) & 0x07. For example, a code of 0x2D (bits
    	// 5, 3, 2 and 0) gives 0x2D >> 3 = 5 and 5 & 7 = 5.
    	return hpGetAllConditions(out_pulCode, out_pulAvoid, out_pulForbid, out_lpFerryDistance);
    }
    
    //切换在线和离线算路
    public int switchOnline(int bOnline)
    {
    	// The flag is an int. getOnlineType reports the mode afterwards.
    	return hpSwitchOnline(bOnline);
    }
    
    //当前算路是否在线
    public int getOnlineType()
    {
    	// getRoadNameByLinkID treats a return of 1 as online.
    	return hpGetOnlineType();
    }

	/*-----获取当前点到start的距离--------*/
    public int getPointToStartDistance
    (
    	HPDefine.HPWPoint in_ptWPoint,                       //wx，wy分别为已知点的x，y轴
        int                 lRadius,
        HPDefine.HPLongResult    out_lpDistance,                  //距离
    	HPDefine.HPLongResult    out_lpVetricalLength                   //当前点到起始点的垂直距离
    )
    {
    	// Both distances come back through HPLongResult holders filled in place.
    	return hpGetPointToStartDistance(in_ptWPoint, lRadius, out_lpDistance, out_lpVetricalLength);
    }
    
    //用于城市App语音等的关闭和开启后的内存重新获取
    public int rsReInit() 
    {
    	// Re-initialises the saved route schemes after their memory is released, per the note,
    	// without the lock.
    	return hpRSReInit();
    }
    
    //重新加载历史路线保存文件
    public int rsReload()
    {
    	// Reloads saved schemes from file, separately from the route and parameter reload in
    	// reload.
    	return hpRSReload();
    }
    
    /*重新加载：(1)所有的算路参数（如起终点，途经点等）和对应计算得到的路径，除了更新这些路径的价格 
     * (2)所有的建议路线方案(这里已经包括了 (1))*/
    //用于城市App语音等的关闭和开启后的内存重新获取
    public int reload()       
    {
    	// Covers parameters, routes and saved schemes together, per the note above, with no lock
    	// held.
    	return hpReload();
    }
    
    //（输入参数为长度）获得详细的沿着路径的一系列等间距的点（用于检测离规划路线）
    public int getDetailShapePointsInLength
    (
    	int                     lRadius,                            //大于0时，两点之间238米等间隔，若为0 或者 -1时， 两点之间无等间隔计算
        int                     lLength,                            //长度
    	Object[]                out_ptPoints,    					//上面数组长度为lLength/38
    	Object					in_out_lpNumOfPoints    
    )
    {
    	// Unlike the other count outputs, in_out_lpNumOfPoints is typed Object, so any holder the
    	// native side accepts can be passed.
    	return hpGetDetailShapePointsInLength(lRadius, lLength, out_ptPoints, in_out_lpNumOfPoints);
    }
    
    /* 根据单个点获取该点所属于的道路 */
    //获取离某个位置点（输入参数为点）某一范围内最近的某一条道路UID
    public int getNearestRoadUIDByPoint
    ( 
    	HPDefine.HPWPoint in_ptWPoint,
        int                 lRadius, 
        HPRoadUID out_ptRoadUID
    )
    { 
    	// Writes the nearest road into out_ptRoadUID. lRadius bounds the search.
    	return hpGetNearestRoadUIDByPoint(in_ptWPoint, lRadius, out_ptRoadUID);
    }
    
    //获取根据某条道路RoadUID获取该道路的所有经纬度数组
    public int getShapePointsOfRoadUID
    (
    	HPRoadUID in_ptRoadUID,
    	HPDefine.HPWPoint[] out_ptPoints,							//和 in_out_lpNumOfPoints 一块使用
    	HPDefine.HPLongResult	in_out_lpNumOfPoints
    )
    {
    	// out_ptPoints is sized by the caller, and in_out_lpNumOfPoints carries its capacity in
    	// and the points written out.
    	return hpGetShapePointsOfRoadUID(in_ptRoadUID, out_ptPoints, in_out_lpNumOfPoints);
    }
    
    //设置货车参数
    public int setTruckParams
    (
    	HPOSALDefine.HPTruckSetting pTruckSetting
    )
    {
    	// Forwarded without the lock. setVehicleParams takes the same truck type alongside vehicle
    	// data.
    	return hpSetTruckParams(pTruckSetting);
    }

	/* 浅拷贝Memory接口 */
    //将在线建议路径拷贝至本地
    public int copySugRoute2Memory
    (
    	HPDefine.HPPointer pbRouteBuffer,
        int                  lSizeofBuffer
    )                                      //长度为sizeofSuggestedRouteMemory
    {
    	// Unlocked, while its counterpart memoryCopy2SugRoute locks. The buffer length comes from
    	// sizeofSugRouteMemory, per the note.
    	return hpCopySugRoute2Memory(pbRouteBuffer, lSizeofBuffer);
    }
    
    //将本地数据拷贝至在线建议路径
    public int memoryCopy2SugRoute
    (
        HPDefine.HPPointer 	 pbRouteBuffer,                      //地址对齐
        int                  lSizeofBuffer
    )
    {
    	HPLog.d(HPLog.getMethodName());
		synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            HPLog.d(HPLog.getMethodName());
            // Writing a buffer into the suggested route changes what is drawn, so it runs under
            // the same lock as plan.
            int ret= hpMemoryCopy2SugRoute(pbRouteBuffer, lSizeofBuffer);
             
			HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }
    
    //获取道路的详细数据
    public int getLinkByIndex 
    (
        short iSegIdx, 
        short iLinkIdx,
        HPRPLink out_ptRpLink
    )
    {
    	// Both indexes are shorts, so segment and link positions above 32767 can't be passed.
    	return hpGetLinkByIndex(iSegIdx, iLinkIdx, out_ptRpLink);
    }
    
    //从路线文件中获取外接矩形
    public int getRouteRectFromMemory
    (
        HPDefine.HPPointer pbRouteBuffer,
        int                    lSizeofBuffer,
        HPDefine.HPLRect         out_ptWRect               //0 ~ 1024 * 1024
    )       
    {
    	// Reads the bounds from a caller-held buffer rather than from the current route.
    	return hpGetRouteRectFromMemory(pbRouteBuffer, lSizeofBuffer, out_ptWRect);
    }
    
    //获取某个路段是否过路，该过路长度和路线长度
    public int getSegmentByIndex 
    (
        short iSegIdx,
        HPRPSegment out_ptRpSegment
    )
    {
    	// Fills out_ptRpSegment for one segment index without the lock.
    	return hpGetSegmentByIndex(iSegIdx, out_ptRpSegment);
    }
    
    //命中测试多路径
    public int hittestMultiRoute 
    (
        HPDefine.HPLPoint in_ptwPoint,                         //测试点                
        int                 lMapPointSize,                     //测试点范围的半径，这个接口实现的时候需要自己找到更好的责任分配
        int                 lScaleValue,                       //地图比例尺
        HPDefine.HPLRect in_ptwRect                         //世界范围 [0-256*256] [0 - 1<<24]
    )
    {
    	// Locked but without the three log calls used elsewhere, so this hit test leaves no trace
    	// in the log.
    	synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            return hpHittestMultiRoute(in_ptwPoint, lMapPointSize, lScaleValue, in_ptwRect);
        }
    }
    
    //框选多路径获取多边形 
    public int highlight 
    (
        int eCondition 
    )
    {
    	// Forwarded without the lock, unlike select and display.
    	return hpHighlight(eCondition);
    }
    
    //设置在线SCM各个节点的各个项目值
    //注意：最大=4, ptSCMOptionList中的数组成员个数不对，希望用length来控制数组的大小
    public int setSCMOptionList 
    (
    	HPRPSCMOptions[] ptSCMOptionList,
        int                 lNumOfSCM
    )
    {
    	// The array goes to native code as one Object. lNumOfSCM carries the count, which the note
    	// caps at 4.
    	return hpSetSCMOptionList(ptSCMOptionList, lNumOfSCM);
    }
    
    //获得在线sug限制信息
    public int getOnlineSugRestrictInfo 
    (
        int		eRestrictFlag,                        //同名全检测、同名前检测、同名后检测、每段检测、不检测
        HPRPSugLinkInfo out_ptInfoCoun,
        HPRPOnlineSugRestrictInfo[] out_ptRestrictInfo,
        HPDefine.HPLongResult 	out_lpNumOfRestrictInfo,
        HPDefine.HPPointer		in_out_pbRestrictBuffer,                                       /* 需要存储的buffer，new一块buffer，然后检测完后删去 */
        int                 lSizeofBuffer		/* buffer的长度 */
    )
    {
    	// The restriction data lands in in_out_pbRestrictBuffer, lSizeofBuffer bytes long, which
    	// the caller owns and releases after the check, per the note.
    	return hpGetOnlineSugRestrictInfo(eRestrictFlag, out_ptInfoCoun, out_ptRestrictInfo, out_lpNumOfRestrictInfo, in_out_pbRestrictBuffer, lSizeofBuffer);
    }
    
    //设置在线限制检测
    public int setRestrictFlag
    (
    	int eRestrictFlag		/* 限制设置 */
    )
    {
    	// Sets the restriction-check mode used by later sug queries, with no lock.
    	return hpSetRestrictFlag(eRestrictFlag);
    }
    
    //获取每一条条件和所拥有的避开条件
    public int getEachConditionByIdx
    (
        int                  lIndex, 
        HPDefine.HPLongResult out_pulCode, 
        HPDefine.HPLongResult out_pulAvoid
    )
    {
    	// lIndex picks the condition. The code and the avoid flags come back in two HPLongResult
    	// holders.
    	return hpGetEachConditionByIdx(lIndex, out_pulCode, out_pulAvoid);
    }
    
    /* 根据在线建议读取的内存接口 */
    //获得在线建议路径内存大小
    public int sizeofSugRouteMemory()
    {
    	// Buffer size to allocate before calling copySugRoute2Memory.
    	return hpSizeofSugRouteMemory();
    }
    
    //获取在线RP算路的选择URL
    public int getOnlineURLUCode
    (
    	HPDefine.HPString out_sUCode
    )
    {
    	// The code comes back through an HPString holder.
    	return hpGetOnlineURLUCode(out_sUCode);
    }
    
    /* 根据rp lIndex索引来选择当前的路径，返回路径的UID currentUID, 需要加上typecode*/
    //获取在线RP UID
    public long getOnlineRouteUID 
    ( 
        int lIndex  
    )
    {
    	// The only public method returning long. The UID does not fit an int result.
    	return hpGetOnlineRouteUID(lIndex);
    }
    
    //获取路线集合中有关道路名称的数据
    public int getRoadNameByLinkID 
    (
        int                      in_CellID,
        short                    in_DistrictOrder,
        int                      in_LinkID,
        HPDefine.HPString out_wstrRoadName,
        HPDefine.HPString out_wstrRoadNo
    )
    {
    	// hpGetOnlineType is called before the lock is taken. Only when it returns 1 does the
    	// lookup run under SynMapViewUpdate with logging.
    	if(hpGetOnlineType() == 1) // 只有在线算路才加锁
    	{
	    	HPLog.d(HPLog.getMethodName());
			synchronized (HPGLRenderer.SynMapViewUpdate)
	        {
	            HPLog.d(HPLog.getMethodName());
	            int ret= hpGetRoadNameByLinkID(in_CellID, in_DistrictOrder, in_LinkID, 
			            					   out_wstrRoadName, out_wstrRoadNo);
	             
				HPLog.d(HPLog.getMethodName());
	            return ret;
	        }
    	}    		   	
    	else
    	{
    		// Any other online type, 0 included, calls the same native method with no lock and no
    		// logging.
    		return hpGetRoadNameByLinkID(in_CellID, in_DistrictOrder, in_LinkID, out_wstrRoadName, out_wstrRoadNo);
    	}
    	
    }
    
    //获得当前缓存的TMC状态数目
    public int getRpRoadTMCStateNum
    (
    )
    {
    	// Upper bound for the lIndex of getRpRoadTMCStateItem.
    	return hpGetRpRoadTMCStateNum();
    }
    
    //获取第Index+1个TMC 路线缓存的历史路况数据
    public int  getRpRoadTMCStateItem 
    (
        int lIndex,
        HPDefine.HPLongResult out_lpDistance,
        HPOSALDefine.NaviMdRPRoadTmcStateItem out_ptItem
    )
    {
    	// Logs once and never takes the lock.
    	HPLog.d(HPLog.getMethodName());
        return hpGetRpRoadTMCStateItem(lIndex, out_lpDistance, out_ptItem);
    }
    
    //缓存TMC数据 eDataType结构类型
    public int requestRpRouteCellData
    (
        int  eDataType,                       //数据类型
        int  lLength,                         //内存长度
        int lNumOfCells                       //目前完全不用，设置为-1
    )
    {
    	// lNumOfCells is forwarded as given. The note asks for -1.
    	return hpRequestRpRouteCellData(eDataType, lLength, lNumOfCells);
    }
    
    //获取分支道路
    public int getRpRouteBranchRoad 
    (
        int[] lpCellIDs,                      //需要输出道路东西的CellID数组
        int                   lNumLength,
        HPRPApplyBranchRoadInterface Apply,                // 申请的轮询回调函数
        HPDefine.HPLongResult       pApplyParams            // 申请的参数
    )
    {
    	// The callback object and its parameter holder go to native code, which may call onApply
    	// during this call.
    	return hpGetRpRouteBranchRoad(lpCellIDs, lNumLength, Apply, pApplyParams);
    }
    
    //获取某条LinkID的的UID 
    public int getRoadUIDByLinkID 
    (
        int                    in_CellID,
        short                  in_DistrictOrder,
        short                  in_LinkID,
        short                  iNumOfUID,                          //UID数组的个数，一般为1
        HPRoadUID[] out_ptRoadUIDs                         //存放RoadUID的空间
    )
    {
    	// iNumOfUID states how many RoadUID slots out_ptRoadUIDs holds. The note says this is
    	// usually 1.
    	return hpGetRoadUIDByLinkID(in_CellID, in_DistrictOrder, in_LinkID, iNumOfUID, out_ptRoadUIDs);
    }
    
    //获取多条道路RoadUID获取该多条道路的所有经纬度数组
    public int getShapePointsOfRoadUIDEx
    (
        HPRoadUID[] in_ptRoadUIDs,
        int lNumOfRoadUIDs,
        int[]				out_ptPoints,
        HPDefine.HPLongResult   in_out_lpNumOfPoints
    )
    {
    	// The same native method as the HPWPoint[] overload. Only the output array type differs,
    	// and the trailing 1 marks the flat int[] form.
    	return hpGetShapePointsOfRoadUIDEx(in_ptRoadUIDs, lNumOfRoadUIDs, out_ptPoints, in_out_lpNumOfPoints, 1 );
    }
    
    //获取多条道路RoadUID获取该多条道路的所有经纬度数组
    public int getShapePointsOfRoadUIDEx
    (
        HPRoadUID[] in_ptRoadUIDs,
        int lNumOfRoadUIDs,
        HPDefine.HPWPoint[]	out_ptPoints,
        HPDefine.HPLongResult   in_out_lpNumOfPoints
    )
    {
    	// The trailing 0 marks HPWPoint objects as the output.
    	return hpGetShapePointsOfRoadUIDEx(in_ptRoadUIDs, lNumOfRoadUIDs, out_ptPoints, in_out_lpNumOfPoints, 0 );
    }
    
    //该点所在位置是否有施工 
    public int isUseConstruction
    (
    	short                iUseConstruction
    )
    {
    	// The short argument is forwarded unchanged.
    	return hpIsUseConstruction(iUseConstruction);
    }
    
    //判断两个点在一条路上     
    public int isSameRoadOfTwoPoint  
    (
        int                       lX1,
        int                       lY1,
        int                       lX2,
        int                       lY2
    )
    {
    	// Takes the two points as four raw coordinates instead of HPWPoint objects.
    	return hpIsSameRoadOfTwoPoint(lX1, lY1, lX2, lY2);
    }
    
    /**
     * 在线sug道路信息(包括时间条件) HPRPSugLinkInfo从hpGetSugLinkInfo返回的count线路信息_out
     * 
     * @param eRestrictFlag
     * @param out_ptInfoCount
     * @param out_ptRestrictInfo
     * @param out_lpNumOfRestrictInfo
     * @param in_out_pbRestrictBuffer
     * @param lSizeofBuffer
     * @return
     */
    //在线sug道路信息 包括时间条件  并且加入了策略条件
    public int getOnlineSugRestrictInfoEx 
    (
    	int eConditon,
        int		eRestrictFlag,                        //同名全检测、同名前检测、同名后检测、每段检测、不检测
        HPRPSugLinkInfo out_ptInfoCount,		/* 带检测的各个不同道路信息 */
        HPRPOnlineSugRestrictInfo[] out_ptRestrictInfo,/* 保存限制信息的内存 */
        HPDefine.HPLongResult out_lpNumOfRestrictInfo,
        HPDefine.HPPointer in_out_pbRestrictBuffer,                                       /* 需要存储的buffer，new一块buffer，然后检测完后删去 */
        int                  lSizeofBuffer                      /* buffer的长度 */
    )
    {
    	// Same as getOnlineSugRestrictInfo with eConditon first, which picks the route whose
    	// restrictions are read.
    	return hpGetOnlineSugRestrictInfoEx(eConditon, eRestrictFlag, out_ptInfoCount, out_ptRestrictInfo, 
    			out_lpNumOfRestrictInfo, in_out_pbRestrictBuffer, lSizeofBuffer);
    }
    
    //获取路线集合中有关道路名称的数据 根据条件
    public int getRoadNameByLinkIDEx 
    (
    	int 					   eConditon,
        int                        in_CellID,
        short                      in_DistrictOrder,
        short                      in_LinkID,
        HPDefine.HPString          out_wstrRoadName,
        HPDefine.HPString          out_wstrRoadNo
    )
    {
    	// Condition-aware form of getRoadNameByLinkID. It never takes the lock, whatever the
    	// online type, and takes in_LinkID as a short.
    	return hpGetRoadNameByLinkIDEx(eConditon, in_CellID, in_DistrictOrder, in_LinkID, out_wstrRoadName, out_wstrRoadNo);
    }
    
    //货车设置计算路径策略
    public int setTruckCalcRouteRule  
    (
    	int                 lCalcRule
    )
    {
    	// The rule is an int passed as-is without the lock.
    	return hpSetTruckCalcRouteRule(lCalcRule);
    }
    
    public int setParams(int eType, Object in_pParams)
    {
    	// eType picks the parameter and in_pParams is handed over untouched. Its expected class
    	// depends on eType, and nothing in Java checks it.
    	return hpSetParams(eType, in_pParams);
    }
    
    public int getParams(int eType, Object in_pParams)
    {
    	// Takes the same pair as setParams. The object passed is what the native side reads or
    	// fills.
    	return hpGetParams(eType, in_pParams);
    }
    
    public int getNumOfItems(HPDefine.HPLongResult lNumOfItems, HPDefine.HPLongResult pNumOfSegments)
    {
    	// Both counts come back through holders. The native parameter names call the first one the
    	// number of detail links.
    	return hpGetNumOfItems(lNumOfItems, pNumOfSegments);
    }
    
    public int getRouteURL(HPOnLineRouteParams in_ptOnlineParams, HPDefine.HPString out_strURL)
    {
    	// Builds the URL from the online params into out_strURL without the lock.
    	return hpGetRouteURL(in_ptOnlineParams, out_strURL);
    }
    
    public int importRoutePackage(HPOnLineRouteParams in_ptOnlineParams, byte[] in_pbRoutePakData, int lBytes)
    {
    	// lBytes is passed apart from the array, so it can cover only part of in_pbRoutePakData.
    	// The import runs under the lock because it replaces route data.
    	synchronized (HPGLRenderer.SynMapViewUpdate)
        {
            return hpImportRoutePackage(in_ptOnlineParams, in_pbRoutePakData, lBytes);
        }
    }
    
    public int getRestrictionLevel(short[] pLevel)
    {
    	// The caller allocates the short array, and the native side fills it.
    	return hpGetRestrictionLevel(pLevel);
    }
    
    public int getCurSegIdxAndLinkIdx(HPDefine.HPLongResult lDetailIdx, HPDefine.HPLongResult bOnLink, 
    								  HPDefine.HPLongResult pSegIdx, HPDefine.HPLongResult pLinkIdx)
    {
    	// All four values are HPLongResult holders. The native names show the first as an input
    	// index and the other three as outputs.
    	return hpGetCurSegIdxAndLinkIdx(lDetailIdx, bOnLink, pSegIdx, pLinkIdx);
    }
    
    //所有的限制信息
    public int getOnlineAllRestrictInfo
    (
        int eConditon,
        int eRestrictFlag,
        HPRPSugLinkInfo out_ptInfoCount,                // 带检测的各个不同道路信息
        HPRPOnlineSugRestrictInfo[]  out_ptRestrictInfo,// 限制信息,
        HPCommonAPI.HPNaviTRInfo[]  out_ptNaviTRInfo,   // 禁转信息
        HPDefine.HPLongResult out_lpNumOfRestrictInfo,  // 存放的个数，若小于0，则plRes返回点的数量限制个数，若大于0，则返回实际查找到的Restrict的数量
        HPDefine.HPPointer in_out_pbRestrictBuffer,     // 需要存储的buffer，new一块buffer，然后检测完后删去
        int lSizeofBuffer                               // buffer的长度
    )
    {
    	// Widens getOnlineSugRestrictInfoEx with out_ptNaviTRInfo for turn restrictions. Buffer
    	// ownership is the same: the caller allocates it and releases it after the call.
    	return hpGetOnlineAllRestrictInfo(eConditon, eRestrictFlag, out_ptInfoCount, out_ptRestrictInfo,
    			out_ptNaviTRInfo, out_lpNumOfRestrictInfo, in_out_pbRestrictBuffer, lSizeofBuffer);
    }
    
    /**
	 * 获取道路详情
	 * @param in_CellID
	 * @param in_DistrictOrder
	 * @param in_LinkID
	 * @param out_ptAtrributes
	 * @return
	 */
    public int getRoadAttributesByLinkID
    (
       int      eConditon,
       int      in_CellID, 
       short    in_DistrictOrder, 
       short    in_LinkID,
       HPRPRoadAttributes out_ptAtrributes
    )
    {
    	// eConditon picks the route. The attribute fields are written into the caller's object.
    	return hpGetRoadAttributesByLinkID(eConditon, in_CellID, in_DistrictOrder, in_LinkID, out_ptAtrributes);
    }
    
    //设置途径道路
    public int setPassRoads
    (
    	int in_lFlag,                                   // 标志
        String in_pPassRoads                            // 途经道路独立,号分割
    )
    {
    	// Roads are passed as one comma-separated String, per the note, not as an array.
    	return hpSetPassRoads(in_lFlag, in_pPassRoads);
    }
    
    //判断是否经过了特制道路
    public int isPassedPriorityLink 
    ( 
    	int                       lIndex                // 传入路段索引
    )
    {
    	// lIndex is a segment index per the note. The int result reports whether the road was
    	// passed.
    	return hpIsPassedPriorityLink(lIndex);
    }
    
    //设置车辆参数
    public int setVehicleParams
    (
    	HPOSALDefine.HPTruckSetting in_pTruckSetting,
    	HPRPVehicleSetting in_pVehicleParams
    )
    {
    	// Takes both the truck setting and the vehicle record in one call, unlike setTruckParams.
    	return hpSetVehicleParams(in_pTruckSetting, in_pVehicleParams);
    }
    
    //设置货车起点
    public int setStartLink
    (
        int in_lCellID,
        int in_lLinkID
    )
    {
    	// Takes cell and link as plain ints, without a district order.
    	return hpSetStartLink(in_lCellID, in_lLinkID); 
    }
    
    
    public int getAttributesByIndex 
    (
        int                             lIndex,
        HPDefine.HPString         out_wstrTag,
        HPDefine.HPLongResult           out_pulETATime,
        HPDefine.HPLongResult           out_eFeature
    )
    {
    		// Three outputs for one route index: tag text, ETA and feature flags. The flags are
    		// HPRPFeature bits, such as 0x01 | 0x02 = 0x03 for time and distance.
    		return hpGetAttributesByIndex(lIndex, out_wstrTag, out_pulETATime, out_eFeature);
    }
    
    /**
     * 获取多个道路ID
     * 
     * @param in_CellID 道路所在的Cell
     * @param in_DistrictOrder 道路所在的城市的DistrictOrder
     * @param in_LinkID 道路在Cell中的ID
     * @param out_ptUniLinkID 道路ID
     * @param in_out_lpNum 道路ID的数目
     * @return
     */
    public int getDetailUniLinks 
    (
        int in_CellID,
        short in_DistrictOrder,
        int in_LinkID,
        HPCommonAPI.HPUniqueLinkId[] out_ptUniLinkID,
        HPDefine.HPLongResult in_out_lpNum
    )
    {
    	// in_out_lpNum carries the capacity of out_ptUniLinkID in and the count written out.
    	return hpGetDetailUniLinks(in_CellID, in_DistrictOrder, in_LinkID, out_ptUniLinkID, in_out_lpNum);
    }
    
    //可避开拥堵可避开事件 index 从0开始  bavoid: 0 可以避开，1不可以避开
    public int getYvsBRestrictionNumByIndex
    ( 
        int                             lIndex
    )
    {
        // Returns the count directly as the int result rather than through a holder.
        return hpGetYvsBRestrictionNumByIndex(lIndex);
    }
    
    /** 多线程离线算路 */
	public int offlinePlanInThread (int   eCondition, int  eOption,int lSizeofMapPool,HPRPHandle hHandle)
	{
		// Starts planning on a native worker. The handle carries the state that waitMTOfflinePlan,
		// getMTOfflineItem and clearMTOfflineItem later read.
		return hpOfflinePlanInThread(eCondition, eOption, lSizeofMapPool, hHandle);
	}
	public int waitMTOfflinePlan (HPRPHandle hHandle)
	{
		// Blocks until the plan started on the same handle returns. It holds no Java lock while
		// waiting.
		return hpWaitMTOfflinePlan(hHandle);
	}
	public int clearMTOfflineItem (HPRPHandle hHandle)
	{
		// Releases what the native side keeps for this handle. After this call, items read from
		// the handle are no longer backed by it.
		return hpClearMTOfflineItem(hHandle);
	}
	//按距离获取下一时刻车标的位置
  	public int getRouteInfoByFixedDistance(int in_Distance, HPDefine.HPWPoint out_Point, 
  									       HPDefine.HPLongResult out_Time, HPDefine.HPLongResult pSegmentIndex, 
  									       HPDefine.HPLongResult pLinkIndex, HPDefine.HPLongResult in_out_pPos)
  	{
  		// in_out_pPos carries the search position in and the updated position out, so chained
  		// calls can continue from the last point.
  		return hpGetRouteInfoByFixedDistance(in_Distance, out_Point, out_Time, pSegmentIndex, pLinkIndex, in_out_pPos);
  	}
  	public int getMTOfflineItem(HPRPHandle hHandle, int index, HPRPSuggestRestrictInfo out_pRestrict,HPDefine.HPLongResult out_RestrictLength)
	{
		// Same native method as the HPRPMTOfflineItem overload. The trailing 0 tells it to write a
		// restriction record into out_pRestrict.
		return hpGetMTOfflineItem(hHandle, index, out_pRestrict, out_RestrictLength, 0);
	}
	//获取离线算路的信息
	public int getMTOfflineItem(HPRPHandle hHandle, int index, HPRPMTOfflineItem out_pItem, HPDefine.HPLongResult out_plNum)
	{
		// The trailing 1 selects the offline item form, with out_plNum as its count output.
		return hpGetMTOfflineItem(hHandle, index, out_pItem, out_plNum, 1);
	}
    
    //获取指定道路的长度
    public int getLinkLength(short segIdx, short linkIdx)
    {
    	// Returns the length directly for the segment and link index pair.
    	return hpGetLinkLength(segIdx, linkIdx);
    }
    
    public int getLinkShapePoints(int beginSegIdx, int beginLinkIdx,
    							  int endSegIdx, int endLinkIdx,
    							  HPDefine.HPWPoint[] out_ptPoints,
    							  float[] out_pfZMeters,
    							  HPDefine.HPLongResult in_out_lpNumOfPoints,
    							  int eType) {
    	// Both output arrays are caller-sized, and in_out_lpNumOfPoints carries the capacity in
    	// and the count out. eType is forwarded unchanged.
    	return hpGetLinkShapePoints(beginSegIdx, beginLinkIdx, endSegIdx, endLinkIdx,
    								out_ptPoints, out_pfZMeters, in_out_lpNumOfPoints, eType);
    }
    
    public int getLinkZMeters(int in_CellID, int in_DistrictOrder, int in_LinkID,
			  				  HPDefine.HPDoubleResult out_pfZMeters) {
    	// The height comes back through an HPDoubleResult, the only double holder in this class.
    	return hpGetLinkZMeters(in_CellID, in_DistrictOrder, in_LinkID, out_pfZMeters);
    }
    
    // 获取Acirt路线
    public int importAcirtRoute() {
    	// Imports under the lock without logging, since it replaces the drawn Acirt route.
    	synchronized (HPGLRenderer.SynMapViewUpdate) {
    		return hpImportAcirtRoute();
    	}
    }
    
    // 更新Acirt路线状态
    public int getAcirtRouteInfo(HPRpAcirtRouteInfo out_pRouteInfo) {
    	// Fills the caller's HPRpAcirtRouteInfo, whose wPoint already exists.
    	return hpGetAcirtRouteInfo(out_pRouteInfo);
    }
    
    public int setAcirtDisplayTip(byte bTip) {
    	// The tip flag is a byte forwarded as-is.
    	return hpSetAcirtDisplayTip(bTip);
    }
    
    public int deleteAvoided(short iIndex) {
    	// Unlocked, while swapAvoided and getAvoided take the lock. The index is a short.
    	return hpDeleteAvoided(iIndex);
    }
	
    /**
     * 采集道路实时交通数据
     * 
     * @param in_ptWPoint - 点位置
     * @param in_lRadius - 采集道路的半径
     * @param bUnpassed - 暂时没有使用，传0
     * @param out_ptNearestSugRoadInfo - 道路数据
     * @return 成功返回1，失败返回0。
     */
    public int getNearestSugRoadInfoByPoint(	HPDefine.HPWPoint in_ptWPoint, 
												int in_lRadius, int bUnpassed, 
												HPDefine.HPNearestSugRouteInfo out_ptNearestSugRoadInfo) {
    	// bUnpassed is passed as 0, per the note.
    	return hpGetNearestSugRoadInfoByPoint(in_ptWPoint, in_lRadius, bUnpassed, out_ptNearestSugRoadInfo);
 	}
    
    public int getShapePointsByDetailIndex(int in_indexDetail, HPDefine.HPWPoint[] out_ptPoints, 
										   HPDefine.HPLongResult in_out_lpNumOfPoints) {
    	// The points array is sized by the caller. The count holder carries its capacity in and
    	// the number of points out.
    	return hpGetShapePointsByDetailIndex(in_indexDetail, out_ptPoints, in_out_lpNumOfPoints);
 	}
    
    /**
     * 在AcirtRoute(实时交通查询的路线)中命中测试
     * 
     * @param in_ptwPoint 该饰点,范围[0 - 256*256] [0- 1<<24]
     * @param lMapPointSize 测试点范围的半径，这个接口实现的时候需要自己找到更好的责任分配
     * @param lScaleValue 地图比例尺
     * @param in_ptwRect 世界范围，范围[0-256*256] [0 - 1<<24]
     * @param in_lRouteType
     * @return
     */
    public int hittestAcirtRoute(HPDefine.HPLPoint in_ptwPoint, 
    							 int lMapPointSize,
    							 int lScaleValue, 
    							 HPDefine.HPLRect in_ptwRect, 
    							 int in_lRouteType) {
    	// in_lRouteType is forwarded as-is. The hit test runs without the lock, unlike
    	// hittestMultiRoute.
    	return hpHittestAcirtRoute(in_ptwPoint, lMapPointSize, lScaleValue, in_ptwRect, in_lRouteType);
    }
    
    
    public int getAcirtLineTypeCode(HPDefine.HPLongResult out_plUnPassedTypeCode,
    								HPDefine.HPLongResult out_plPassedTypeCode) {
    	// Both line type codes come back in holders. setAcirtLineTypeCode takes the same pair as
    	// plain ints.
    	return hpGetAcirtLineTypeCode(out_plUnPassedTypeCode, out_plPassedTypeCode);  
    }
    
    /**
     * 设置实时交通查询的路线的线宽和颜色
     * 
     * @param lUnPassedTypeCode 暂时没有使用，默认填0
     * @param lPassedTypeCode 路线的线宽和颜色。格式：(线宽 << 24 | （（0~255R << 16) | (0~255G << 8) | (0~255B)))
     * @return
     */
    public int setAcirtLineTypeCode(int lUnPassedTypeCode,
			 	  					int lPassedTypeCode) {
        // lPassedTypeCode packs the width above the 24 colour bits. For example, width 4 in pure
        // red gives (4 << 24) | (255 << 16) | (0 << 8) | 0 = 0x04FF0000 (83820544).
        return hpSetAcirtLineTypeCode(lUnPassedTypeCode, lPassedTypeCode);  
    }
    
    /**
     * 导入车机路线
     * 
     * @param in_sFilepathName 
     * @param in_ptWPoint
     * @return 成功返回1，失败返回0。
     */
    public int importDriverRoute(String in_sFilepathName, HPDefine.HPWPoint in_ptWPoint) {
    	// Path and point are passed straight to the native side.
    	return hpImportDriverRoute(in_sFilepathName, in_ptWPoint);
    }
    
    /**
     * 获取路线shapePoints
     * 
     * @param in_pPoint1 
     * @param in_pPoint2
     * @param in_out_ptWPoint - 返回shapePoints
     * @return 成功返回1，失败返回0。
     */
    public int getShapePointsByTwoPoints(HPDefine.HPWPoint in_pPoint1, 
    								 	 HPDefine.HPWPoint in_pPoint2, 
    								 	 HPDefine.HPWPoint[] in_out_ptWPoint, 
    								 	 HPDefine.HPLongResult in_out_plNumOfPoints) {
    	// Despite its in_out name, in_out_ptWPoint receives the shape points. in_out_plNumOfPoints
    	// carries the capacity in and the count out.
    	return hpGetShapePointsByTwoPoints(in_pPoint1, in_pPoint2, in_out_ptWPoint, in_out_plNumOfPoints);
    }
    
    /**
	 * 获取道路详情
	 * @param in_RoadUID
	 * @param out_ptAtrributes
	 * @return
	 */
    public int getSugRoadAttributesByUID(HPRoadUID in_RoadUID,
 	       						  HPRPRoadAttributes out_ptAtrributes) {
    	// UID-based form of getRoadAttributesByLinkID.
    	return hpGetSugRoadAttributesByUID(in_RoadUID, out_ptAtrributes);
    }
    
    /**
     * 获取路线shapePoint的外围矩形
     * 
     * @param in_lIndex - 路段索引
     * @param out_ptWRect - 返回的外围矩形
     * @return 成功返回1，失败返回0。
     */
    public int getRouteWorldRect(int in_lIndex, HPDefine.HPLRect out_ptWRect) {
    	// in_lIndex picks the route segment whose bounds fill out_ptWRect.
    	return hpGetRouteWorldRect(in_lIndex, out_ptWRect);
    }
    
    /**
     * 获取指定索引路段的名字
     * 
     * @param SegIdx - 路段索引
     * @param SugLinkIdx - Segment下包含link的索引
     * @param in_out_pName - 返回的名字
     * @return 成功返回1，失败返回0。
     */
    public int getSugRoadNameByLinkIdx(int SegIdx, 
                                       int SugLinkIdx, 
                                       HPDefine.HPString in_out_pName) {
    	// The name is written into the caller's HPString.
    	return hpGetSugRoadNameByLinkIdx(SegIdx, SugLinkIdx, in_out_pName);
    }
    
    /**
     * 设置算路的起终点道路
     * 
     * @param pStartRoad - 起点道路(一般不用传，传0值即可)
     * @param pDestRoad - 终点道路(一般不用传，传0值即可)
     * @return 成功返回1，失败返回0。
     */
    public int setStartDestRoad(HPRPUniRoad pStartRoad, HPRPUniRoad pDestRoad) {
	    // Both roads are forwarded even when they hold zero values, per the note.
	    return hpSetStartDestRoad(pStartRoad, pDestRoad);
    }
    
    /**
     * 根据索引获取道路的详细信息
     * 
     * @param lDetailIdx - 索引
     * @param out_ptUniLinkID - 道路详细信息
     * @return 成功返回1，失败返回0。
     */
    public int getDetailUniLinkByIndex(int lDetailIdx, HPCommonAPI.HPUniqueLinkId out_ptUniLinkID) {
    	// Single-index form of getDetailUniLinks. It writes one HPUniqueLinkId.
    	return hpGetDetailUniLinkByIndex(lDetailIdx, out_ptUniLinkID);
    }
    
    /**
     * 根据RoadUID获取路的所有坐标点
     * 
     * @param in_ptRoadUIDs - 道路的UID（可传多个道路）
     * @param lNumOfRoadUIDs - 道路个数
     * @param out_ptPoints - 道路上所有的坐标点
     * @param in_out_lpNumOfPoints - 坐标点的个数
     * @param type - 坐标类型， type为0的是世界坐标， type为1的是象素坐标
     * @return 成功返回1，失败返回0。
     */
    public int getShapePointsOfRoadUIDEx2(HPRoadUID[] in_ptRoadUIDs,
                                          int lNumOfRoadUIDs,
                                          int[] out_ptPoints, /* 和 in_out_lpNumOfPoints 一块使用 */
                                          HPDefine.HPLongResult   in_out_lpNumOfPoints,
                                          int type) {
    	// Two selectors are passed: type for the coordinate space (0 world, 1 pixel) and a
    	// trailing 1 for the flat int[] output.
    	return hpGetShapePointsOfRoadUIDEx2(in_ptRoadUIDs, lNumOfRoadUIDs, out_ptPoints, in_out_lpNumOfPoints, type, 1);
    }
    
    /**
     * 根据RoadUID获取路的所有坐标点
     * 
     * @param in_ptRoadUIDs - 道路的UID（可传多个道路）
     * @param lNumOfRoadUIDs - 道路个数
     * @param out_ptPoints - 道路上所有的坐标点
     * @param in_out_lpNumOfPoints - 坐标点的个数
     * @param type - 坐标类型， type为0的是世界坐标， type为1的是象素坐标
     * @return 成功返回1，失败返回0。
     */
    public int getShapePointsOfRoadUIDEx2(HPRoadUID[] in_ptRoadUIDs,
                                          int lNumOfRoadUIDs,
                                          HPDefine.HPWPoint[] out_ptPoints, /* 和 in_out_lpNumOfPoints 一块使用 */
                                          HPDefine.HPLongResult   in_out_lpNumOfPoints,
                                          int type) {
    	// Same native call as the int[] overload, with the trailing 0 for HPWPoint objects. type
    	// still picks world or pixel coordinates.
    	return hpGetShapePointsOfRoadUIDEx2(in_ptRoadUIDs, lNumOfRoadUIDs, out_ptPoints, in_out_lpNumOfPoints, type, 0);
    }
    
    
    /**
     * 根据RoadUID获取路的所有坐标点和高程信息
     * 
     * @param in_ptRoadUIDs - 道路的UID（可传多个道路）
     * @param lNumOfRoadUIDs - 道路个数
     * @param out_ptPoints - 道路上所有的坐标点
     * @param out_pfZMeters - 高程信息
     * @param in_out_lpNumOfPoints - 坐标点的个数
     * @param type - 坐标类型， type为0的是世界坐标， type为1的是象素坐标
     * @return 成功返回1，失败返回0。
     */
    public int getShapePointsOfRoadUIDEx3(HPRoadUID[] in_ptRoadUIDs,
                                          int lNumOfRoadUIDs,
                                          int[] out_ptPoints, /* 和 in_out_lpNumOfPoints 一块使用 */
                                          float[] out_pfZMeters,
                                          HPDefine.HPLongResult   in_out_lpNumOfPoints,
                                          int type) {
    	// Adds out_pfZMeters for heights to the Ex2 form. The trailing 1 marks the int[] points
    	// array.
    	return hpGetShapePointsOfRoadUIDEx3(in_ptRoadUIDs, 
                                            lNumOfRoadUIDs, 
                                            out_ptPoints, 
                                            out_pfZMeters, 
                                            in_out_lpNumOfPoints,
                                            type,
                                            1);
    }
    
    /**
     * 根据RoadUID获取路的所有坐标点和高程信息
     * 
     * @param in_ptRoadUIDs - 道路的UID（可传多个道路）
     * @param lNumOfRoadUIDs - 道路个数
     * @param out_ptPoints - 道路上所有的坐标点
     * @param out_pfZMeters - 高程信息
     * @param in_out_lpNumOfPoints - 坐标点的个数
     * @param type - 坐标类型， type为0的是世界坐标， type为1的是象素坐标
     * @return 成功返回1，失败返回0。
     */
    public int getShapePointsOfRoadUIDEx3(HPRoadUID[] in_ptRoadUIDs,
                                          int lNumOfRoadUIDs, 
                                          HPDefine.HPWPoint[] out_ptPoints, /* 和 in_out_lpNumOfPoints 一块使用 */
                                          float[] out_pfZMeters,
                                          HPDefine.HPLongResult   in_out_lpNumOfPoints,
                                          int type) {
    	// The trailing 0 marks HPWPoint outputs. The heights array is filled the same way in both
    	// overloads.
    	return hpGetShapePointsOfRoadUIDEx3(in_ptRoadUIDs, 
                                            lNumOfRoadUIDs, 
                                            out_ptPoints, 
                                            out_pfZMeters,
                                            in_out_lpNumOfPoints, 
                                            type, 
                                            0);
    }
    
    /**
     * Every native method here is private and reached only through the public wrappers. Their
     * Object parameters take the typed holders the wrappers pass, with nothing checking the class
     * in Java.
     */
    private native int hpSetStarted(Object in_pwPoint,String in_puiName);
    private native int hpSetDestination( Object in_pwPoint, String in_puiName);
    private native int hpAddAvoided( Object in_pwPoint,String in_puiName);
    private native int hpAddPassed( Object in_pwPoint,String in_puiName);
    private native int hpClearParams(int eFlag);
	private native int hpClearRoute();   
	private native int hpGetStarted(  Object out_pPos);
    private native int hpGetDestination(  Object out_pPos);
    private native int hpGetPassedCount();
    private native int hpGetPassed( int   iIndex,  Object  out_pPos);
    private native int hpSwapPassed(int   iSIndex, int    iDIndex);
    private native int hpReplacePassed( int   iIndex,   Object  in_pwPoint, String uiName);
    private native int hpInsertPassed( int   iIndex,int blBefore, Object  in_pwPoint,String in_puiName);
    private native int hpGetAvoidedCount();
    private native int hpGetAvoided( int   iIndex,    Object out_pPos);
    private native int hpSwapAvoided(int   iSIndex, int  iDIndex);
    /**
     * Takes Object[], so the typed HPRoadUID[] passes in without a copy.
     */
    private native int hpSetARoadUIDs(Object[] in_ptRoadUID, short  iNumOfRoads, short blSaving);
    private native int hpAddARoadCellLink(int lCellID, short iDistrictOrder, short iLinkID, short blSaving);
    private native int hpGetNumOfRoutes();
    private native int hpGetCurSelectedCondition();
    private native int hpSelect( int eCondition );
    private native int hpGetCurDisplayedCondition();
    private native int hpDisplay( int eCondition );
    private native boolean hpContainFerry( int eCondition );
    private native int hpCheckAllPoints();
    /**
     * The native method behind plan. Locking happens only in the wrapper, so the native method
     * itself takes no Java monitor.
     */
    private native int hpPlan( int eCondition, int eOption);
    private native int hpCancelRouteCalc();
    private native void hpGetErrorInfo(Object out_ptErrorInfo);
    private native int hpAnother();
    private native int hpReplan(boolean blDisturbed);
    private native int hpReverse(int eCondition);
    private native int hpSaveParams();
    private native int hpGetComparedResult(Object out_lpDistance,
    										Object out_lpTime,
    										Object out_lpContainFerry,
    										Object out_ptWorldRect,
    										Object out_ptWCenter);
    private native int hpDisplayComparedRoute( boolean blDisplayed, boolean blNewTop);
    private native boolean hpIsDispComparedRoute();
    private native int hpBackup();
    private native int hpRecover();
    private native int hpGetUIDs(int lRadius, int lDistance, Object out_ptUIDArray, Object in_out_lpNum);
    private native int hpGetDistanceFromCurrPosToLine(int lRadius,
    													   int lTolerance,
    													   Object in_out_lpRemDistance,
    													   Object in_ptRouteUIDArray,
    													   int lNumOfRouteUIDs, 
    													   Object pBase,
    													   int lNum,
    													   Object RecGetData,
    													   Object ReCSwapData);
    private native int hpSetReCApi (Object RecallApi );
    private native int hpRSGetCurrent(  Object out_pRoute);
    private native int hpRSIsSameName( String in_puiName);
    private native int hpRSAdd(Object in_pRoute);
    private native int hpRSGetCount();
    private native int hpRSGetItem( int iIndex,  Object out_pRoute); 
    private native int hpRSSetItem( int iIndex, Object in_pRoute);
    private native int hpRSDelete(int iIndex);
    private native int hpSetTodayInfo(Object pToday);
    private native int hpGetSugLinkInfo(Object ptLinkInfo);
    private native int hpGetSugRestrictInfo(int eRestrictFlag,  Object[] ptRestrictInfo, int lNumOfRestrictInfo, Object ptInfoCount);
    private native int hpGetARoadUIDs(Object[] out_ptUIDs, Object in_out_lpNum);
    private native int hpGetAllConditions(Object out_pulCode,
			Object out_pulAvoid,
			Object out_pulForbid,
			Object out_lpFerryDistance);
    private native int  hpSwitchOnline(int eOnline);
    private native int  hpGetOnlineType(); 
    private native int  hpGetPointToStartDistance(Object in_ptWPoint,
    										   int lRadius,
    										   Object out_lpDistance,
    										   Object out_lpVetricalLength);
    private native int hpRSReInit();
    private native int hpRSReload();
    private native int hpReload();
    private native int hpGetDetailShapePointsInLength(int lRadius, int lLength, Object[] out_ptPoints, Object in_out_lpNumOfPoints);
    private native int hpGetNearestRoadUIDByPoint(Object in_ptWPoint,int lRadius,Object out_ptRoadUID);
    private native int hpGetShapePointsOfRoadUID(Object in_ptRoadUID, Object[]  out_ptPoints, Object in_out_lpNumOfPoints);
    private native int hpSetTruckParams(Object in_pTruckSetting);									
    private native int hpCopySugRoute2Memory( Object pbRouteBuffer, int lSizeofBuffer); 
    private native int hpMemoryCopy2SugRoute(Object pbRouteBuffer, int lSizeofBuffer);
    private native int hpGetLinkByIndex(short iSegIdx,  short iLinkIdx,Object out_ptRpLink);
    private native int hpGetRouteRectFromMemory(Object pbRouteBuffer, int lSizeofBuffer, Object out_ptWRect);
    private native int hpGetSegmentByIndex(short iSegIdx, Object out_ptRpSegment);
	private native int hpHittestMultiRoute( Object in_ptwPoint, int lMapPointSize,int lScaleValue,Object in_ptwRect);
	private native int hpHighlight( int eCondition );
	/**
	 * Takes the SCM option array as a single Object, not Object[].
	 */
	private native int hpSetSCMOptionList(Object ptSCMOptionList, int lNumOfSCM);
	private native int hpGetOnlineSugRestrictInfo(int eRestrictFlag, Object out_ptInfoCoun,Object[] out_ptRestrictInfo, Object out_lpNumOfRestrictInfo, Object in_out_pbRestrictBuffer, int lSizeofBuffer);
	private native int hpSetRestrictFlag(int eRestrictFlag);
	private native int hpGetEachConditionByIdx(int lIndex,Object out_pulCode,Object out_pulAvoid);
	private native int hpSizeofSugRouteMemory();
	private native int hpGetOnlineURLUCode(Object out_sUCode);
	/**
	 * The only native method that returns long.
	 */
	private native long hpGetOnlineRouteUID( int lIndex  );
	private native int hpGetRoadNameByLinkID(int      in_CellID,
            								 short    in_DistrictOrder,
            								 int      in_LinkID,
            								 Object out_wstrRoadName,
            								 Object out_wstrRoadNo);
	private native int hpGetRpRoadTMCStateNum();
	private native int hpGetRpRoadTMCStateItem( int lIndex,Object out_lpDistance, Object out_ptItem);
	private native int hpRequestRpRouteCellData(int  eDataType,int  lLength,int lNumOfCells);
	private native int hpGetRpRouteBranchRoad(Object lpCellIDs,int lNumLength,Object pApply,Object pApplyParams);
	private native int hpGetRoadUIDByLinkID (int   in_CellID,short  in_DistrictOrder,short in_LinkID, short  iNumOfUID, Object out_ptRoadUIDs);
	/**
	 * The last int tells the shared native method which output array type it received.
	 */
	private native int hpGetShapePointsOfRoadUIDEx( Object[] in_ptRoadUIDs,
									  						int lNumOfRoadUIDs,
									  						Object out_ptPoints,
									  						Object in_out_lpNumOfPoints,
									  						int iType);
 	
 	private native int hpIsUseConstruction(short iUseConstruction);
 	
 	private native int hpIsSameRoadOfTwoPoint(  int  lX1,  int    lY1,   int    lX2,   int    lY2);
 	
 	private native int hpGetOnlineSugRestrictInfoEx(int eConditon, int eRestrictFlag, Object out_ptInfoCount,Object[] out_ptRestrictInfo, Object out_lpNumOfRestrictInfo, Object in_out_pbRestrictBuffer, int lSizeofBuffer);
 	
 	private native int hpGetRoadNameByLinkIDEx(int eConditon, int in_CellID, short in_DistrictOrder, short in_LinkID, Object out_wstrRoadName, Object out_wstrRoadNo);
	private native int hpSetTruckCalcRouteRule(int lCalcRule);

	private native int hpSetParams(int eType, Object in_pParams);
	private native int hpGetParams(int eType, Object in_pParams);
	private native int hpGetNumOfItems(Object out_lpNumOfDLinks, Object out_lpNumOfSegments);
	private native int hpGetRouteURL(Object in_ptOnlineParams, Object out_strURL);
	private native int hpImportRoutePackage(Object in_ptOnlineParams, Object in_pbRoutePakData, int lBytes);
	private native int hpGetRestrictionLevel(Object pLevel);
	private native int hpGetCurSegIdxAndLinkIdx(Object in_Line, Object bOnLink, Object pSegIdx, Object pLinkIdx);
	private native int hpGetOnlineAllRestrictInfo(int eConditon, int eRestrictFlag,
                                                  Object out_ptInfoCount, Object out_ptRestrictInfo,
                                                  Object out_ptNaviTRInfo, Object out_lpNumOfRestrictInfo,
                                                  Object in_out_pbRestrictBuffer, int lSizeofBuffer);
    private native int hpGetRoadAttributesByLinkID(int eConditon, int in_CellID, short in_DistrictOrder, short in_LinkID, Object out_ptAtrributes);
     
    private native int hpSetPassRoads(int in_lFlag, Object in_pPassRoads);
    
    private native int hpIsPassedPriorityLink(int lIndex);
    
    private native int hpSetVehicleParams(Object in_pTruckSetting, Object in_pVehicleParams);
    private native int hpSetStartLink(int in_lCellID, int in_lLinkID);
    private native int hpGetAttributesByIndex(int lIndex, Object out_wstrTag, Object out_pulETATime, Object out_eFeature); 
    private native int hpGetDetailUniLinks(int in_CellID, short in_DistrictOrder, int in_LinkID, Object out_ptUniLinkID, Object in_out_lpNum);
    private native int hpGetYvsBRestrictionNumByIndex(int lIndex);
    
    /** 多线程离线算路 */
	private native int hpOfflinePlanInThread (int   eCondition, int  eOption,int lSizeofMapPool,Object hHandle);
	private native int hpWaitMTOfflinePlan (Object hHandle);
	private native int hpClearMTOfflineItem (Object hHandle);
	private native int hpGetRouteInfoByFixedDistance(int in_Distance, Object out_Point, 
			   										 Object out_Time, Object pSegmentIndex, 
	   					   								 Object pLinkIndex, Object in_out_pPos);
	/**
	 * A single native method serves both getMTOfflineItem overloads. iType 0 writes a restriction
	 * record and 1 writes an offline item.
	 */
	private native int hpGetMTOfflineItem(Object hHandle, int index, Object out_pItem, Object out_plNum, int iType);
	private native int hpGetLinkLength(short segIdx, short linkIdx);
	private native int hpGetLinkShapePoints(int beginSegIdx, int beginLinkIdx,
			  								int endSegIdx, int endLinkIdx,
			  								Object out_ptPoints,
			  								Object out_pfZMeters,
			  								Object in_out_lpNumOfPoints,
			  								int eType);
	private native int hpGetLinkZMeters(int in_CellID, int in_DistrictOrder, int in_LinkID,
			  							Object out_pfZMeters);
	/** ACIRT */
	private native int hpImportAcirtRoute();  // 获取Acirt路线
	private native int hpGetAcirtRouteInfo(Object out_pRouteInfo);	// 更新Acirt路线状态
	private native int hpSetAcirtDisplayTip(byte bTip);
	private native int hpDeleteAvoided (short iIndex);
	
	private native int hpGetNearestSugRoadInfoByPoint(Object in_ptWPoint,
												   int lRadius,
												   int bUnpassed,
												   Object out_ptNearestSugRoadInfo);
	private native int hpGetShapePointsByDetailIndex(int lDetailIndex,
			   										 Object in_ptWPoint,
			   										 Object in_out_plNumOfPoints);
	private native int hpHittestAcirtRoute( Object in_ptwPoint,
            								int lMapPointSize,
            								int lScaleValue,
            								Object in_ptwRect,
            								int in_lRouteType);
	
	private native int hpGetAcirtLineTypeCode(Object out_plUnPassedTypeCode,
											  Object out_plPassedTypeCode);
	private native int hpSetAcirtLineTypeCode(int lUnPassedTypeCode,
											  int lPassedTypeCode);
	private native int hpImportDriverRoute(Object in_sFilepathName,
										   Object in_ptWPoint);
	private native int hpGetShapePointsByTwoPoints(Object in_pPoint1,
											   Object in_pPoint2,
											   Object in_out_ptWPoint,
											   Object in_out_plNumOfPoints);
	private native int hpGetSugRoadAttributesByUID(Object in_RoadUID,
			   							   Object out_ptAtrributes);
	private native int hpGetRouteWorldRect(int in_lIndex, Object out_ptWRect);
	private native int hpGetSugRoadNameByLinkIdx(int SegIdx,
             								     int SugLinkIdx,
             								     Object in_out_pName);
	private native int hpSetStartDestRoad(Object pStartRoad, Object pDestRoad);
	private native int hpGetDetailUniLinkByIndex(int lDetailIdx,
			 									 Object out_ptUniLinkID);
	/**
	 * eType picks the coordinate space, and iType tells int[] (1) apart from HPWPoint[] (0).
	 */
	private native int hpGetShapePointsOfRoadUIDEx2( Object[] in_ptRoadUIDs,
            										 int lNumOfRoadUIDs,
            										 Object out_ptPoints,
            										 Object in_out_lpNumOfPoints,
            										 int eType,
            										 int iType);
	
	/**
	 * Same selector pair as Ex2, with an extra out_pfZMeters output.
	 */
	private native int hpGetShapePointsOfRoadUIDEx3(Object[] in_ptRoadUIDs,
                                                    int lNumOfRoadUIDs,
                                                    Object out_ptPoints,
                                                    Object out_pfZMeters,
                                                    Object in_out_lpNumOfPoints,
                                                    int eType,
                                                    int iType);
    
    
}
