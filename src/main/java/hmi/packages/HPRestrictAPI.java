package hmi.packages;

/**
 * Class for Navi Limit
 * 
 */
public class HPRestrictAPI {

	/**
	 * Valid indices run from 0 to 6. enuRestrictPriorityIndexMax (7) is the count of entries, one
	 * past the last valid index, so never use it as an index.
	 */
	public static class HPRestrictPriorityIndex {
		public final static int enuRestrictPriorityIndexWeight = 0;
		public final static int enuRestrictPriorityIndexRuleSomeTime = 1;
		public final static int enuRestrictPriorityIndexRuleAnyTime = 2;
		public final static int enuRestrictPriorityIndexSomeTime = 3;
		public final static int enuRestrictPriorityIndexAnyTime = 4;
		public final static int enuRestrictPriorityIndexWidth = 5;
		public final static int enuRestrictPriorityIndexHeight = 6;
		/**
		 * This is a count, so loops over priority indices stop before it. The Priority array in
		 * HPRestrictUserSetting has 12 entries, more than this count.
		 */
		public final static int enuRestrictPriorityIndexMax = 7;
	}

	/**
	 * Restrict Sort Type
	 * 
	 */
	public static class HPRestrictSortType {
		/**
		 * sort by default(descend by update date)
		 * 
		 */
		public final static int enuRestrictSortTypeNone = 0;

		/**
		 * sort by distance to center (descend).
		 * 
		 */
		public final static int enuRestrictSortTypeCenter = 1;

		/**
		 * sort by Priority.
		 * 
		 */
		public final static int enuRestrictSortTypePriority = 2;

	}

	/**
	 * Restrict Item type
	 * 
	 */
	public static class HPRestrictType {
		/**
		 * Type none
		 * 
		 */
		public final static int enuRestrictTypeNone = 0;

		/**
		 * Type polygon
		 * 
		 */
		public final static int enuRestrictTypePolygon = 1;

		/**
		 * Type line
		 * 
		 */
		public final static int enuRestrictTypeLine = 2;

		/**
		 * Type point
		 * 
		 */
		public final static int enuRestrictTypePoint = 3;
	}

	/**
	 * Restrict parameter type
	 * 
	 */
	public static class HPRestrictParamType {
		/**
		 * Type None
		 * 
		 */
		public final static int enuRestrictParamTypeNone = 0;

		/**
		 * Type DrvieCondtion
		 * 
		 */
		public final static int enuRestrictParamDrvieCondtion = 1;

		/**
		 * Type TruckSetting
		 * 
		 */
		public final static int enuRestrictParamTruckSetting = 2;

		/**
		 * Type ResultType
		 * 
		 */
		public final static int eRestrictParamType_ResultType = 3;

		/**
		 * Type TimeDistance
		 * 
		 */
		public final static int eRestrictParamType_TimeDistance = 4;

		/**
		 * Type TimeInterval
		 * 
		 */
		public final static int eRestrictParamType_TimeInterval = 5;

		/**
		 * Clear Map Restrict.
		 * 
		 */
		public final static int eRestrictParamType_ClearMapRestrict = 6;

		/**
		 * Play voice type param
		 * 
		 */
		public final static int eRestrictParamType_PlayVoiceType = 7;

		/**
		 * Max
		 * 
		 */
		public final static int enuRestrictParamTypeMax = 8;
	}

	/**
	 * Vehicle type
	 * 
	 */
	public final class HPTRVehicleType {
		/**
		 * Type all.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_ALL = 1;

		/**
		 * Type Motor.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_MOTOR = 2;

		/**
		 * Type non motor.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_NON_MOTOR = 3;

		/**
		 * Truck.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_TRUCK = 4;

		/**
		 * Heavy truck.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_HEAVY_TRUCK = 5;

		/**
		 * Medium truck.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_MEDIUM_TRUCK = 6;

		/**
		 * Light truck.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_LIGHT_TRUCK = 7;

		/**
		 * Mini truck.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_MINI_TRUCK = 8;

		/**
		 * Low speed truck.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_LOWSPEED_TRUCK = 9;

		/**
		 * Trailer.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_TRAILER = 10;

		/**
		 * Dangerous transport.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_DANGEROUS_TRANSPORT = 11;

		/**
		 * Big bus.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_BIG_BUS = 12;

		/**
		 * Medium bus.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_MEDIUM_BUS = 13;

		/**
		 * Small bus.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_SMALL_BUS = 14;

		/**
		 * Mini bus.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_MINI_BUS = 15;

		/**
		 * Public transport.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_PUBLIC_TRANSPORT = 16;

		/**
		 * Taxi.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_TAXI = 17;

		/**
		 * Dumper.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_DUMPER = 18;

		/**
		 * Special operating.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_SPECIAL_OPERATING = 19;

		/**
		 * 360 car.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_360_CAR = 20;

		/**
		 * MAX.
		 * 
		 */
		public final static int TR_VEHICLE_TYPE_MAX = 21;
	}

	/**
	 * Display Type
	 * 
	 */
	public final class HPRestrictDisplayType {
		/**
		 * These are bit flags that can be combined with |, as the short eDisplayType ("one or
		 * more") and setHighLightItem take them: POINT | POLYGON is 0x5, and all three make 0x7.
		 * This inner class is not static, so it cannot be instantiated without an HPRestrictAPI
		 * instance. Its constants are still read through the class name.
		 */
		public final static int eRstrDisplayType_None = 0x00000000;
		public final static int eRstrDisplayType_POINT = 0x00000001;
		public final static int eRstrDisplayType_LINE = 0x00000002;
		public final static int eRstrDisplayType_POLYGON = 0x00000004;
	}

	/**
	 * Limit date type
	 * 
	 */
	public final class HPRestrictLimitDateType {
		/**
		 * These are sequential values, not flags, so do not combine them with |. Exactly one
		 * applies per rule. They run from 0 to 9, so they fit the byte LimitDateType fields.
		 * ALLDAY is 0, which is what a freshly constructed rule holds before anything fills it.
		 */
		public final static int LIMIT_DATE_TYPE_ALLDAY = 0;
		public final static int LIMIT_DATE_TYPE_WORKDAY = 1;
		public final static int LIMIT_DATE_TYPE_HOLIDAY = 2;
		public final static int LIMIT_DATE_TYPE_TIME_RANGE = 3;
		public final static int LIMIT_DATE_TYPE_PLATE_ODD_EVEN = 4;
		public final static int LIMIT_DATE_TYPE_PLATE_WEEKLY_ROTATION = 5;
		public final static int LIMIT_DATE_TYPE_PLATE_DATE_ROTATION = 6;
		public final static int LIMIT_DATE_TYPE_PLATE_DATE_NUMBER = 7;
		public final static int LIMIT_DATE_TYPE_PLATE_DATE_ODD = 8;
		public final static int LIMIT_DATE_TYPE_PLATE_DATE_EVEN = 9;
	}

	/**
	 * Limit district type
	 * 
	 */
	public final class HPRestrictLimitDistrictType {
		/**
		 * These are sequential values from 0 to 4, not flags. ALL is 0, so a LimitDistrictType
		 * byte left at its Java default reads as LIMIT_DISTRICT_TYPE_ALL.
		 */
		public final static int LIMIT_DISTRICT_TYPE_ALL = 0;
		public final static int LIMIT_DISTRICT_TYPE_OUT_CITY = 1;
		public final static int LIMIT_DISTRICT_TYPE_OUT_PROVINCE = 2;
		public final static int LIMIT_DISTRICT_TYPE_IN_CITY = 3;
		public final static int LIMIT_DISTRICT_TYPE_IN_CUSTOM = 4;
	}

	/**
	 * Limit license plate type
	 * 
	 */
	public final class HPRestrictLimitLicensePlateType {
		/**
		 * ALL is 0, so a LicensePlateLimit byte left at its Java default reads as all plates.
		 * HPRestrictDriveCondition.BlueYellowPlate is documented as blue = 0 and yellow = 1, while
		 * here BLUE is 1 and YELLOW is 2. Convert a value when moving it between the two.
		 */
		public final static int LIMIT_LICENSE_PLATE_ALL = 0;
		public final static int LIMIT_LICENSE_PLATE_BLUE = 1;
		public final static int LIMIT_LICENSE_PLATE_YELLOW = 2;
	}

	/**
	 * Limit rule type
	 * 
	 */
	public final class HPRestrictLimitType {
		/**
		 * These are powers of two, so one value can hold several rule kinds: ROAD | TURN is 5, and
		 * REGION | POINT is 10. Once more than one bit may be set, test with (value & flag) != 0,
		 * not ==. NONE is 0 and matches no flag. All five flags together make 31, which still fits
		 * the byte LimitType fields.
		 */
		public final static int RULE_TYPE_LIMIT_NONE = 0;
		public final static int RULE_TYPE_LIMIT_ROAD = 1;
		public final static int RULE_TYPE_LIMIT_REGION = 2;
		public final static int RULE_TYPE_LIMIT_TURN = 4;
		public final static int RULE_TYPE_LIMIT_POINT = 8;
		public final static int RULE_TYPE_LIMIT_PASSCODE = 16;
	}

	/**
	 * Limit Item
	 * 
	 */
	public static class HPRestrictItem {
		/**
		 * Restrict Type:point/line/polygon
		 * 
		 */
		public byte eType;

		/**
		 * LayerIndex
		 * 
		 */
		public int lLayerIndex;

		/**
		 * ObjIndex, If 0xFFFFFFFF, No link data.
		 * 
		 */
		public int lObjIndex;

		/**
		 * District Index,if <=0, data is on duty.
		 * 
		 */
		public int iDistrictOrder;

		/**
		 * Cell ID,if iDistrictOrder>0 ignore.
		 * 
		 */
		public int iCellID;

		/**
		 * Line data is online.
		 * 
		 */
		public boolean bOnline;

		/**
		 * Data, Maybe the Polygon,Line or Point.
		 * 
		 */
		public Object ObjInfo;
	}

	/**
	 * Limit Rule DateRange
	 * 
	 */
	public static class HPRestrictDateRange {

		/**
		 * Every date part is a signed byte and reads negative from 128 upward. Mask with & 0xFF
		 * before comparing.
		 */
		public byte FromYear;

		public byte FromMonth;

		public byte FromDay;

		public byte ToYear;

		public byte ToMonth;

		public byte ToDay;
	}

	/**
	 * Limit Rule TimeRange
	 * 
	 */
	public static class HPRestrictTimeRange {

		/**
		 * These are signed shorts, so a value above 32767 reads negative. Widen them with & 0xFFFF
		 * when comparing.
		 */
		public short FromTime;

		public short ToTime;
	}

	/**
	 * Rule extend
	 * 
	 */
	public static class HPRestrictLimitRuleExtend {

		/**
		 * The count fields here are signed bytes, and the footers and week fields are shorts. Mask
		 * the bytes with & 0xFF and the shorts with & 0xFFFF before using them.
		 */
		public short FooterLimitLicenses;

		public byte NumLimitLicenses;

		public byte NumPermitLicenses;

		public byte PermitDay;

		public short FooterPermitLicenses;

		public short FooterWeekRotate;

		public short WeekLimit;

		public short FooterDateRotate;
	}

	/**
	 * License number
	 * 
	 */
	public static class HPRestrictLicenseNumber {

		/**
		 * Both fields are signed bytes. Read them as (b & 0xFF).
		 */
		public byte ProvinceOrderID;

		public byte LicenseNumber;
	}

	/**
	 * Line Item
	 * 
	 */
	public static class HPRestrictLine {

		/**
		 * This short widens with its sign when passed to the int district parameters of the lookup
		 * methods. A stored 0x8000 arrives as -32768, not 32768.
		 */
		public short LimitDistrictOrder;

		public short StartZLevel;

		public short EndZLevel;

		public int MinX;

		public int MaxX;

		public int MinY;

		public int MaxY;

		public int NameID;

		public short LimitGrade;

		/**
		 * Java bytes are signed, so a count from 128 to 255 reads negative: 200 reads as -56. Mask
		 * NumLimits, NumPoints and the other byte counts and offsets with & 0xFF before using them
		 * as loop bounds.
		 */
		public byte NumLimits;

		public byte NumPoints;

		public byte FooterLimits;

		public byte LimitPointType;

		public int FooterPoints;
	}

	/**
	 * Polygon Item
	 * 
	 */
	public static class HPRestrictPolygon {

		/**
		 * This is one of two separate int pointer fields. TriangInfoBytes and IfTriangInfoFlag
		 * describe the same triangle data.
		 */
		public int TriangInfoPtr;

		public int TriangInfoPtr2;

		public short LimitDistrictOrder;

		public int MinX;

		public int MaxX;

		public int MinY;

		public int MaxY;

		public byte NumLimits;

		/**
		 * This is a signed short, so a point count above 32767 reads negative. Widen it with &
		 * 0xFFFF before using it as a bound. The same applies to NumParents and FooterLimits.
		 */
		public short NumPoints;

		public short NumParents;

		public int FooterPoints;

		public int FooterParents;

		public short FooterLimits;

		public int TriangInfoBytes;

		public boolean IfTriangInfoFlag;
	}

	/**
	 * Point Item
	 * 
	 */
	public static class HPRestrictPoint {

		public short LimitDistrictOrder;

		public byte LimitTurnType;

		/**
		 * real data is int
		 * 
		 */
		public int X;

		/**
		 * real data is int
		 * 
		 */
		public int Y;

		/**
		 * This is a signed byte, so a level of 128 or more reads negative.
		 */
		public byte ZLevel;

		/**
		 * This is a byte count and reads negative from 128 upward. Mask it with & 0xFF, as with
		 * the byte limits beside it.
		 */
		public byte NumLimits;

		/**
		 * only three restrict
		 * 
		 */
		public byte HeightLimit;

		/**
		 * Like HeightLimit, this is a signed byte. WeightLimit and AxleLimit are shorts.
		 */
		public byte WidthLimit;

		public short WeightLimit;

		public short AxleLimit;

		public short FooterLimits;
	}

	/**
	 * online link travel vehicle limit
	 * 
	 */
	public static class HPRestrictLinkRestraints {

		/**
		 * Every byte field here is signed. Mask the counts with & 0xFF.
		 */
		public byte TurnType;

		/**
		 * the type of vehicle limit turn
		 * 
		 */
		public byte LimitDirection;

		/**
		 * to identify traversing vehicle restrictions
		 * 
		 */
		public byte PassCode;

		/**
		 * vehicle max width when vehicle to pass this link
		 * 
		 */
		public short WidthLimit;

		/**
		 * vehicle max height when vehicle to pass this link
		 * 
		 */
		public short HeightLimit;

		/**
		 * unit:50, max 6.5t, type:int
		 * 
		 */
		public short WeightLimit;

		/**
		 * unit:50,max 13t ,type:int
		 * 
		 */
		public short AxleLimit;

		/**
		 * vehicle limit turn number
		 * 
		 */
		public byte NumTurnLimits;

		/**
		 * vehicle restrict pass number
		 * 
		 */
		public short NumTravelLimits;

		/**
		 * offset to vehicle limit buff with online link vehicle limit num
		 * 
		 */
		public int FooterTurnLimits;

		/**
		 * offset to vehicle limit buff with vehicle restrict pass online link
		 * vehicle limit num
		 * 
		 */
		public int FooterTravelLimits;

		/**
		 * district index
		 * 
		 */
		public short LimitDistrictOrder;
	}

	/**
	 * online link turn limits vehicle limit for user(s)
	 * 
	 */
	public static class HPRestrictNaviLimitRule {

		/**
		 * online link turn limit rule identify
		 * 
		 */
		public int LimitID;

		/**
		 * online link turn limit area
		 * 
		 */
		public byte LimitDistrictType;

		/**
		 * type of limited vehicle param
		 * 
		 */
		public byte LimitDateType;

		/**
		 * reserved
		 * 
		 */
		public short WeightLimit;

		/**
		 * vehicle type
		 * 
		 */
		public int VehicleType;

		/**
		 * limit license plate num type
		 * 
		 */
		public byte LicensePlateLimit;

		/**
		 * time range
		 * 
		 */
		public byte NumTimeLimits;

		/**
		 * date range
		 * 
		 */
		public byte NumDateLimits;

		/**
		 * offset to date/time param buff
		 * 
		 */
		public int FooterTimeLimits;

		/**
		 * This is the offset to the date ranges that pairs with NumDateLimits. It is an int here,
		 * while the same field in HPRetrictLimitRule is a short.
		 */
		public int FooterDateLimits;

		/**
		 * offset to HPRestrictLimitRule
		 * 
		 */
		public int FooterLimitEx;

		/**
		 * or limit rule in same footer with the LimitID
		 * 
		 */
		public byte LimitType;

		/**
		 * limit rule unique identify
		 * 
		 */
		public int LimitUID;
	}

	/**
	 * 
	 * vehicle turn limit for user(s)
	 */
	public static class HPRestrictLinkTurnLimit {

		/**
		 * node id
		 * 
		 */
		public int NodeID;

		/**
		 * target district order
		 * 
		 */
		public short TargetDistrictOrder;

		/**
		 * target link id
		 * 
		 */
		public int TargetLinkID;

		/**
		 * This is a signed byte, like the other byte fields in this structure.
		 */
		public byte TargetCellAdjCode;

		/**
		 * vehicle limit turn type
		 * 
		 */
		public byte TurnType;

		/**
		 * local cell turn limit num
		 * 
		 */
		public byte NumLimits;

		public byte LimitFlag;

		/**
		 * offset to turn road
		 * 
		 */
		public int FooterRoadUID;

		/**
		 * offset to HPRestrictNaviLimitRule
		 * 
		 */
		public int FooterLimits;
	}

	/**
	 * User Setting
	 * 
	 */
	public static class HPRestrictUserSetting {

		/**
		 * Display type, one or more
		 * 
		 */
		public short eDisplayType;

		/** Priority order */
		public byte[] Priority = new byte[12];

		/**
		 * enu line show style
		 */
		public byte eLineShowStyle;

		/**
		 * enu polygon show style
		 */
		public byte ePolygonShowStyle;

		/**
		 * enu point show style
		 */
		public byte ePointShowStyle;

		/**
		 * the flag to indicate change of restrict data for the layers
		 * 
		 */
		public byte b5DisplayIndex;

		/**
		 * the flag to indicate change of restict data for 3D view
		 * 
		 */
		public byte b5Display3DIndex;

		/**
		 * the show scale index settings for the layers for 2D
		 * 
		 */
		public byte[] DisplayScaleIndex = new byte[12];

		/**
		 * the show scale index settings for the layers for 3D
		 * 
		 */
		public byte[] Display3DScaleIndex = new byte[12];

		/**
		 * eanbled to evoid restrict road of new route
		 * 
		 */
		public boolean b1AvoidRestrict;

		/**
		 * enabled to send limit refresh msg
		 * 
		 */
		public byte blSugRouteRestrict;
	}

	/**
	 * This holder pairs the district, cell and link identity with a full HPRestrictLinkRestraints.
	 */
	public static class HPHMIRestrictLinkRestraints {

		public int eRestrictFlag;

		public short iDistrictOrder;

		public int lLinkID;

		public int lCellID;

		/**
		 * trInfo is package-private and created with the holder, so a constructed element never
		 * has a null trInfo. An HPHMIRestrictLinkRestraints[] allocated with new still holds nulls
		 * until each element is constructed.
		 */
		HPRestrictLinkRestraints trInfo = new HPRestrictLinkRestraints();
	}

	/**
	 * Every field is a plain int filled per segment. IndexOfNaviRule and NumOfNaviRule are kept
	 * together.
	 */
	public static class HPRestrictSugPolygonSegment {

		public int Distance;

		public int StartDisOrder;

		public int EndDisOrder;

		public int StartLinkID;

		public int EndLinkID;

		public int Length;

		public int IndexOfNaviRule;

		public int NumOfNaviRule;

		public int StartCellID;

		public int EndCellID;
	}

	/**
	 * new route detail
	 * 
	 */
	public static class HPRestrictNewRouteInfo {

		/**
		 * Callers read wPoint and lrRect directly. Replacing either with null leaves that field
		 * null for the next getNewRouteInfo call.
		 */
		public HPDefine.HPWPoint wPoint;

		public HPDefine.HPLRect lrRect;

		/**
		 * Both values are 64-bit Java longs. Narrowing them to int drops the high 32 bits.
		 */
		public long lLastPlanTime;

		public long lRouteUID;

		/**
		 * Both distances are ints, separate from the long time and UID fields above.
		 */
		public int lForkTotalDistance;

		public int lForkRemDistance;

		public int lETATime;

		public int lSaveTime;

		public boolean bDisplayTip;

		public boolean bOnRoute;

		public byte lPlanResult;

		public HPRestrictNewRouteInfo() {
			// Both are allocated here, so a fresh instance passed to getNewRouteInfo never holds
			// null in wPoint or lrRect.
			wPoint = new HPDefine.HPWPoint();
			lrRect = new HPDefine.HPLRect();
		}
	}

	/**
	 * HPLimit recall interface
	 * 
	 */
	public static class HPRestrictRecallApi {

		/**
		 * Both callbacks are held as Object and cast back in the getters. The typed setters are
		 * the only Java writers, so the casts cannot fail for values stored here. A callback never
		 * set comes back as null.
		 */
		private Object mOnRouteRestrictUpdated;

		private Object mOnRouteRestrictQueryValue;

		public HPRestrictRouteRestrictUpdatedInterface getmOnRouteRestrictUpdated() {
			return (HPRestrictRouteRestrictUpdatedInterface) mOnRouteRestrictUpdated;
		}

		public void setmOnRouteRestrictUpdated(HPRestrictRouteRestrictUpdatedInterface mOnRouteRestrictUpdated) {
			this.mOnRouteRestrictUpdated = mOnRouteRestrictUpdated;
		}

		public HPRestrictQueryValueInterface getmOnRouteRestrictQueryValue() {
			return (HPRestrictQueryValueInterface) mOnRouteRestrictQueryValue;
		}

		public void setmOnRouteRestrictQueryValue(HPRestrictQueryValueInterface mOnRouteRestrictUpdated) {
			// Despite the parameter's name, this stores the query-value callback. The
			// route-restrict-updated callback is set only through setmOnRouteRestrictUpdated, and
			// setting one leaves the other unchanged.
			this.mOnRouteRestrictQueryValue = mOnRouteRestrictUpdated;
		}
	}

	/**
	 * HPLimit RouteRestrictUpdated interface,including route restricts change in engine
	 * 
	 */
	public interface HPRestrictRouteRestrictUpdatedInterface {
		/**
		 * The int returned by this callback goes back to its caller.
		 */
		int OnRouteRestrictUpdated(int restrictIndex, int updateType);
	}

	/**
	 * HPLimit QueryValue interface. engine query value
	 * 
	 */
	public interface HPRestrictQueryValueInterface {
		/**
		 * valueType selects which value is being queried, and the int returned answers it.
		 */
		int OnRouteRestrictQueryValue(int restrictIndex, int valueType);
	}

	/***
	 * HPLimitCarCondition
	 */
	public static class HPRestrictDriveCondition
	{

		/**
		 * license number
		 * 
		 */
		public String LicenseNumber;

		/**
		 * VehicleType
		 * 
		 */
		public short VehicleType;

		/**
		 * Blue=0,yellow=1
		 * 
		 */
		public short BlueYellowPlate;

		/**
		 * sunday=0x00,monday= 0x01,tuesday=0x02,wednesday=0x04,thursday=0x08
		 * friday=0x10,saturday=0x20
		 */
		public short Week;

		/**
		 * year, 2012
		 */
		public short Year;
		/**
		 * month,1~12
		 */
		public short Month;
		/**
		 * day of one month, 1~31
		 */
		public short Date;
		public short IsWorkday;
		public short IsHoliday;

		/**
		 * seconds from 0:00:00, determined by hour and minute
		 */
		public short FromTime;
		/**
		 * date span
		 */
		public short DateSpan;
		/**
		 * time span, in minute
		 */
		public short TimeSpan;
		/**
		 * vehicle weight grade
		 * 
		 */
		public short WeightGrade;

	}

	/**
	 * Rule restrict format
	 * 
	 */
	public static class HPRetrictLimitRule {
		/**
		 * Line Point Type
		 * 
		 */
		public byte LimitType;

		/**
		 * LimitID
		 * 
		 */
		public short LimitID;

		/**
		 * Only record online cell id
		 * 
		 */
		public int FooterCells;

		/**
		 * LimitUID
		 * 
		 */
		public int LimitUID;

		/**
		 * online cell num
		 * 
		 */
		public byte NumCells;

		/**
		 * LimitDistrictType
		 * 
		 */
		public byte LimitDistrictType;

		/**
		 * LimitDateType
		 * 
		 */
		public byte LimitDateType;

		/**
		 * Both counts are signed bytes. Read them as (b & 0xFF) when looping with the index-based
		 * getters.
		 */
		public byte NumDateLimits;

		public byte NumTimeLimits;

		public short WeightLimit;

		/**
		 * VehicleType
		 * 
		 */
		public int VehicleType;

		// /< desc's len
		public short LenDesc;

		/**
		 * LicensePlateLimit
		 * 
		 */
		public byte LicensePlateLimit;

		// /< date range limit offset

		public short FooterDateLimits;

		// /< time range limit offset

		public short FooterTimeLimits;

		/**
		 * This is a short, so offsets from 32768 to 65535 read negative. Widen it with & 0xFFFF.
		 * The int FooterLimitEx in HPRestrictNaviLimitRule has no such limit.
		 */
		public short FooterLimitEx; // /< Limit rule

		public int DescOffset; // /< desc offset
	}

	/**
	 * 设置道路限制搜索方式
	 * 
	 * @param in_lOnline
	 *            搜索方式：<br>
	 *            0：搜索内存（默认）<br>
	 *            1：只搜索离线包<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int setSearchOnlineType(int in_lOnline) {
		// Per the doc, 0 searches memory and is the default, and 1 searches only the offline
		// package.
		return hpSetSearchOnlineType(in_lOnline);
	}
	
	private native int hpSetSearchOnlineType(int in_lOnline);

	/**
	 * 获取固定大巴车类型
	 * 
	 * @param out_plUnPassedTypeCode
	 *            输出参数，返回大巴车限制未经过的路线类型 <br>
	 *            参见{@link HPDefine.HPRoadClass}<br>
	 *            参见{@link HPDefine.HPRoadTypeClass}<br>
	 * @param out_plPassedTypeCode
	 *            输出参数，返回大巴车限制能经过的路线类型 <br>
	 *            参见{@link HPDefine.HPRoadClass}<br>
	 *            参见{@link HPDefine.HPRoadTypeClass}<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getALimitLineTypeCode(HPDefine.HPLongResult out_plUnPassedTypeCode,
			HPDefine.HPLongResult out_plPassedTypeCode) {
		// Results come back through HPLongResult holders because Java passes ints by value. The
		// caller reads both holders after the call returns.
		return hpGetALimitLineTypeCode(out_plUnPassedTypeCode, out_plPassedTypeCode);
	}
	
	/**
	 * The native signatures take Object for every holder and array. The typed public wrapper is
	 * therefore the only compile-time check on what reaches native code, so call through the
	 * wrapper.
	 */
	private native int hpGetALimitLineTypeCode(Object out_plUnPassedTypeCode,
			Object out_plPassedTypeCode);

	/**
	 * 设置固定大巴车类型
	 * 
	 * @param in_lUnPassedTypeCode
	 *            大巴车限制未经过的路线类型 <br>
	 *            参见{@link HPDefine.HPRoadClass}<br>
	 *            参见{@link HPDefine.HPRoadTypeClass}<br>
	 * @param in_lPassedTypeCode
	 *            大巴车限制能经过的路线类型 <br>
	 *            参见{@link HPDefine.HPRoadClass}<br>
	 *            参见{@link HPDefine.HPRoadTypeClass}<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int setALimitLineTypeCode(int in_lUnPassedTypeCode, int in_lPassedTypeCode) {
		// Both codes are plain ints that go straight to native code.
		return hpSetALimitLineTypeCode(in_lUnPassedTypeCode, in_lPassedTypeCode);
	}
	
	private native int hpSetALimitLineTypeCode(int in_lUnPassedTypeCode, int in_lPassedTypeCode);

	public int setInitFlag(int in_lInitFlag) {
		// The flag is an int that is passed straight through.
		return hpSetInitFlag(in_lInitFlag);
	}

	private native int hpSetInitFlag(int in_lInitFlag);

	public int setPlanFlag(int in_lPlanFlag) {
		// The flag is an int that is passed straight through.
		return hpSetPlanFlag(in_lPlanFlag);
	}

	private native int hpSetPlanFlag(int in_lPlanFlag);

	public int displayNewRoute(boolean bDisplay) {
		// The native side takes an int flag, so true is sent as 1 and false as 0.
		return hpDisplayNewRoute(bDisplay ? 1 : 0);
	}

	private native int hpDisplayNewRoute(int bDisplay);

	/**
	 * 判断新路线是否正在显示
	 * 
	 * @param out_piErrorCode
	 *            输出参数，返回接口执行结果 <br>
	 *            如果成功，返回 true <br>
	 *            发生错误的情况如下： <br>
	 *            HP_ERROR_INVALID_CALL：无效接口调用。<br>
	 *            HP_ERROR_INVALID_ARGUMENT:参数无效。<br>
	 * @return 正在显示时返回 true，否则返回 false
	 */
	public boolean isNewRouteDisplaying(HPDefine.HPIntResult out_piErrorCode) {
		int err = hpIsNewRouteDisplaying();

		// The raw native result is copied before it is tested. While a route is displaying, the
		// holder therefore receives 1, not the 0 that other calls in this class report for
		// success. A null holder skips the copy, and the boolean is still returned.
		if (null != out_piErrorCode) {
			out_piErrorCode.setData(err);
		}

		// True only when the native call returns exactly 1. Every other value, including 0 and
		// each error code, reads as false, so a false result alone cannot tell "not displaying"
		// apart from a failed call.
		if (1 == err) {
			return true;
		} else {
			return false;
		}
	}

	private native int hpIsNewRouteDisplaying();

	public int planNewRoute() {
		// This has no arguments and starts planning on the native side.
		return hpPlanNewRoute();
	}

	private native int hpPlanNewRoute();

	private native int hpGetNewRouteInfo(Object out_pRouteInfo);

	/**
	 * 根据路段ID获取描述信息
	 * 
	 * @param nDistrictOrder
	 *            行政区域ID
	 * @param nCellID
	 *            网格ID
	 * @param nLinkID
	 *            路线路段ID
	 * @param eOnlineType
	 *            在线类型<br>
	 *            0表示离线库<br>
	 *            1表示在线库
	 * @param out_strRuleDesc
	 *            输出参数，描述信息
	 * @param in_out_pLenOfDescription
	 *            both input and output，传入时表明描述信息占据的长度，输出时表示返回的有效数据长度
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getDescriptionByLinkID(int nDistrictOrder, int nCellID, int nLinkID, int eOnlineType,
			HPDefine.HPString out_strRuleDesc, HPDefine.HPLongResult in_out_pLenOfDescription) {
		// in_out_pLenOfDescription carries the buffer length in and the valid length out. Reset it
		// before reuse.
		return hpGetDescriptionByLinkID(nDistrictOrder, nCellID, nLinkID, eOnlineType, out_strRuleDesc,
				in_out_pLenOfDescription);
	}

	private native int hpGetDescriptionByLinkID(int nDistrictOrder, int nCellID, int nLinkID, int eOnlineType,
			Object out_strRuleDesc, Object in_out_pLenOfDescription);

	/**
	 * 判断限制规则是否有效
	 * 
	 * @param nDistrictOrder
	 *            district的ID
	 * @param nLimitID
	 *            限制规则id
	 * @param nLimitUID
	 *            规则uid
	 * @param out_lRestrainFlags
	 *            返回顺带车限、速限、红绿灯等信息<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int isValidRule(int nDistrictOrder, int nLimitID, int nLimitUID, HPDefine.HPLongResult out_lRestrainFlags) {
		// out_lRestrainFlags is filled through a holder, like the other flag outputs.
		return hpIsValidRule(nDistrictOrder, nLimitID, nLimitUID, out_lRestrainFlags);
	}

	private native int hpIsValidRule(int nDistrictOrder, int nLimitID, int nLimitUID, Object out_lRestrainFlags);

	/**
	 * in_out_pNumOfRules carries a count in both directions, like the item searches, so reset it
	 * before reuse.
	 */
	public int getLimitRulesByDistrictId(int nDistrictOrder, HPRetrictLimitRule[] out_pRules,
			HPDefine.HPLongResult in_out_pNumOfRules, int nIsValid) {
		return hpGetLimitRulesByDistrictId(nDistrictOrder, out_pRules, in_out_pNumOfRules, nIsValid);
	}

	private native int hpGetLimitRulesByDistrictId(int nDistrictOrder, Object out_pRules,
			Object in_out_pNumOfRules, int nIsValid);

	/**
	 * 根据限制规则UID号获取道路限制数据信息
	 * 
	 * @param nDistrictOrder
	 *            district索引号
	 * @param nLimitID
	 *            限制规则ID
	 * @param nLimitUID
	 *            限制规则UID
	 * @param in_out_pRestrictItem
	 *            both input and output，输出或者输入参数，如果输入参数为
	 *            0,则查询结果存放在Engine缓冲区;否则，存放于in_out_pRestrictItem中
	 * @param in_out_plNumOfRestrict
	 *            both input and output，输出或者输入参数，传入时输出空间长度（如果为零，输出的items为
	 *            HPLRestrictItem类型），输出时输出空间中的数据个数
	 * @param eSearchDataType
	 *            指定获取的wPoint<br>
	 *            参见{@link HPRestrictType}（eRestrictTypePolygon也表示geometry）<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getItemsByLimitUID(int nDistrictOrder, int nLimitID, int nLimitUID,
			HPRestrictItem[] in_out_pRestrictItem, HPDefine.HPLongResult in_out_plNumOfRestrict,
			int eSearchDataType) {
		// nLimitID is an int, while HPRetrictLimitRule.LimitID is a short. Passing the short
		// widens it with its sign, so 0x8000 arrives as -32768. On entry, in_out_plNumOfRestrict
		// gives the capacity, and on return it gives the number of items filled. Reset it before
		// reusing the holder, or the previous count becomes the next capacity. In each item,
		// lObjIndex 0xFFFFFFFF reads as -1 in a Java int. Check eType (1 polygon, 2 line, 3 point)
		// before casting ObjInfo.
		return hpGetItemsByLimitUID(nDistrictOrder, nLimitID, nLimitUID, in_out_pRestrictItem, in_out_plNumOfRestrict,
				eSearchDataType);
	}

	private native int hpGetItemsByLimitUID(int nDistrictOrder, int nLimitID, int nLimitUID,
			Object in_out_pRestrictItem, Object in_out_plNumOfRestrict, int eSearchDataType);

	/**
	 * 获取项目是否为同名道路
	 * 
	 * @param in_pRestrictItem
	 *            HPRestrictItem信息
	 * @param in_out_pRestrictItem
	 *            both input and output，输出或者输入参数，如果输入参数为
	 *            0,则查询结果存放在Engine缓冲区;否则，存放于in_out_pRestrictItem中
	 * @param in_out_plNumOfRestrict
	 *            both input and output，输出或者输入参数，传入时输出空间长度（如果为零，输出的items为
	 *            HPLRestrictItem类型），输出时输出空间中的数据个数
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getSameRoadNameItems(HPRestrictItem in_pRestrictItem,
			HPRestrictItem[] in_out_pRestrictItem, HPDefine.HPLongResult in_out_plNumOfRestrict) {
		// in_out_plNumOfRestrict follows the capacity-in, count-out rule, as in search.
		return hpGetSameRoadNameItems(in_pRestrictItem, in_out_pRestrictItem, in_out_plNumOfRestrict);
	}

	private native int hpGetSameRoadNameItems(Object in_pRestrictItem, Object in_out_pRestrictItem,
			Object in_out_plNumOfRestrict);

	/**
	 * This uses the rule-array form of getSameRoadNameItems. in_out_pNumOfRules carries a count in
	 * both directions.
	 */
	public int getSameRoadNameRules(HPRestrictItem in_pRestrictItem, HPRetrictLimitRule[] out_pRules,
			HPDefine.HPLongResult in_out_pNumOfRules) {
		return hpGetSameRoadNameRules(in_pRestrictItem, out_pRules, in_out_pNumOfRules);
	}

	private native int hpGetSameRoadNameRules(Object in_pRestrictItem, Object out_pRules,
			Object in_out_pNumOfRules);

	/**
	 * 根据限制规则item检索形状点
	 * 
	 * @param in_pRestrictItem
	 *            HPRestrictItem数组
	 * @param in_out_pPoints
	 *            both input and output，输出或者输入参数，如果输入参数为
	 *            0,则查询结果存放在Engine缓冲区;否则，存放于in_out_pPoints中
	 * @param in_out_plNumOfPoints
	 *            both input and output，输出或者输入参数，传入时输出空间长度（如果为零，输出的items为
	 *            HPWPoint类型），输出时输出空间中的数据个数
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getShapePointByItem(HPRestrictItem in_pRestrictItem, HPDefine.HPWPoint[] in_out_pPoints,
			HPDefine.HPLongResult in_out_plNumOfPoints) {
		// in_out_plNumOfPoints follows the capacity-in, count-out rule. Reset it between calls.
		return hpGetShapePointByItem(in_pRestrictItem, in_out_pPoints, in_out_plNumOfPoints);
	}

	private native int hpGetShapePointByItem(Object in_pRestrictItem, Object in_out_pPoints,
			Object in_out_plNumOfPoints);

	/**
	 * 根据限制规则item和index获取详细的限制规则
	 * 
	 * @param in_pRestrictItem
	 *            HPRestrictItem数组
	 * @param iIndex
	 *            索引号
	 * @param out_pRules
	 *            输出参数，返回限制规则
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getLimitRuleByItem(HPRestrictItem in_pRestrictItem, int iIndex, HPRetrictLimitRule out_pRules) {
		// iIndex selects one rule of the item, and out_pRules is filled in place.
		return hpGetLimitRuleByItem(in_pRestrictItem, iIndex, out_pRules);
	}

	private native int hpGetLimitRuleByItem(Object in_pRestrictItem, int iIndex, Object out_pRules);

	/**
	 * 根据限制规则item和index获取时间限制日期列表
	 * 
	 * @param in_lDistrictOrder
	 *            district的ID
	 * @param in_pRules
	 *            limit规则信息
	 * @param iIndex
	 *            索引号
	 * @param out_pDateRange
	 *            输出参数，返回限制日期列表
	 * @param in_out_lLayerIndex
	 *            输出参数，输入参数为：cellID，输出参数：layerIndex
	 * @param in_out_lObjIndex
	 *            输出参数，输入参数为：linkID，输出参数：ObjIndex
	 * @param bOnline
	 *            到底是在线还是离线数据<br>
	 *            0：离线<br>
	 *            1：在线<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 *         或者返回 HP_ERROR_INVALID_ARGUMENT: 无效数据索引。<br>
	 */
	public int getRuleDateLimitByIndex(int in_lDistrictOrder, HPRetrictLimitRule in_pRules, int iIndex,
			HPRestrictDateRange out_pDateRange, HPDefine.HPLongResult in_out_lLayerIndex,
			HPDefine.HPLongResult in_out_lObjIndex, int bOnline) {
		// Per the doc, the two holders carry cellID and linkID in, and layerIndex and ObjIndex
		// out. Each call overwrites its own inputs, so refill both holders before every call when
		// looping over iIndex.
		return hpGetRuleDateLimitByIndex(in_lDistrictOrder, in_pRules, iIndex, out_pDateRange, in_out_lLayerIndex,
				in_out_lObjIndex, bOnline);
	}

	private native int hpGetRuleDateLimitByIndex(int in_lDistrictOrder, Object in_pRules, int iIndex,
			Object out_pDateRange, Object in_out_lLayerIndex, Object in_out_lObjIndex, int bOnline);

	/**
	 * 根据限制规则信息和索引号获取时间段
	 * 
	 * @param in_lDistrictOrder
	 *            district的ID
	 * @param in_pRules
	 *            limit规则信息
	 * @param iIndex
	 *            索引号
	 * @param out_pTimeRange
	 *            输出参数，返回时间段
	 * @param in_out_lLayerIndex
	 *            输出参数，输入参数为：cellID，输出参数：layerIndex
	 * @param in_out_lObjIndex
	 *            输出参数，输入参数为：linkID，输出参数：ObjIndex
	 * @param bOnline
	 *            到底是在线还是离线数据<br>
	 *            0：离线<br>
	 *            1：在线<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 *         或者返回 HP_ERROR_INVALID_ARGUMENT: 无效数据索引。<br>
	 */
	public int getRuleTimeLimitByIndex(int in_lDistrictOrder, HPRetrictLimitRule in_pRules, int iIndex,
			HPRestrictTimeRange out_pTimeRange, HPDefine.HPLongResult in_out_lLayerIndex,
			HPDefine.HPLongResult in_out_lObjIndex, int bOnline) {
		// This has the same holder rule as getRuleDateLimitByIndex: the holders carry cellID and
		// linkID in and layerIndex and ObjIndex out. Refill them before each index.
		return hpGetRuleTimeLimitByIndex(in_lDistrictOrder, in_pRules, iIndex, out_pTimeRange, in_out_lLayerIndex,
				in_out_lObjIndex, bOnline);
	}

	private native int hpGetRuleTimeLimitByIndex(int in_lDistrictOrder, Object in_pRules, int iIndex,
			Object out_pTimeRange, Object in_out_lLayerIndex, Object in_out_lObjIndex, int bOnline);

	/**
	 * 根据限制规则信息获取限制规则扩展信息
	 * 
	 * @param in_lDistrictOrder
	 *            district的ID
	 * @param in_pRules
	 *            限制规则信息
	 * @param out_pRuleExtend
	 *            输出参数，返回限制规则扩展信息
	 * @param in_out_lLayerIndex
	 *            输出参数，输入参数为：cellID，输出参数：layerIndex
	 * @param in_out_lObjIndex
	 *            输出参数，输入参数为：linkID，输出参数：ObjIndex
	 * @param bOnline
	 *            到底是在线还是离线数据<br>
	 *            0：离线<br>
	 *            1：在线<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getRuleExtend(int in_lDistrictOrder, HPRetrictLimitRule in_pRules,
			HPRestrictLimitRuleExtend out_pRuleExtend, HPDefine.HPLongResult in_out_lLayerIndex,
			HPDefine.HPLongResult in_out_lObjIndex, int bOnline) {
		// in_out_lLayerIndex and in_out_lObjIndex are overwritten with the layer and object
		// indices, so do not reuse them as cellID and linkID for a later call without refilling
		// them.
		return hpGetRuleExtend(in_lDistrictOrder, in_pRules, out_pRuleExtend, in_out_lLayerIndex, in_out_lObjIndex,
				bOnline);
	}

	private native int hpGetRuleExtend(int in_lDistrictOrder, Object in_pRules, Object out_pRuleExtend,
			Object in_out_lLayerIndex, Object in_out_lObjIndex, int bOnline);

	/**
	 * 根据限制规则信息和索引号获取限制车牌列表
	 * 
	 * @param in_lDistrictOrder
	 *            district的ID
	 * @param in_pRules
	 *            限制规则信息
	 * @param iIndex
	 *            索引号
	 * @param out_pLimitLicense
	 *            输出参数，限制车牌部分
	 * @param in_out_lLayerIndex
	 *            输出参数，输入参数为：cellID，输出参数：layerIndex
	 * @param in_out_lObjIndex
	 *            输出参数，输入参数为：linkID，输出参数：ObjIndex
	 * @param bOnline
	 *            到底是在线还是离线数据<br>
	 *            0：离线<br>
	 *            1：在线<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getRuleLimitLicenseByIndex(int in_lDistrictOrder, HPRetrictLimitRule in_pRules, int iIndex,
			HPRestrictLicenseNumber out_pLimitLicense, HPDefine.HPLongResult in_out_lLayerIndex,
			HPDefine.HPLongResult in_out_lObjIndex, int bOnline) {
		// This uses the same in and out holder convention as the other rule getters, so refill the
		// holders for every iIndex.
		return hpGetRuleLimitLicenseByIndex(in_lDistrictOrder, in_pRules, iIndex, out_pLimitLicense, in_out_lLayerIndex,
				in_out_lObjIndex, bOnline);
	}

	private native int hpGetRuleLimitLicenseByIndex(int in_lDistrictOrder, Object in_pRules, int iIndex,
			Object out_pLimitLicense, Object in_out_lLayerIndex, Object in_out_lObjIndex, int bOnline);

	public int getRulePermitLicenseByIndex(int in_lDistrictOrder, HPRetrictLimitRule in_pRules, int iIndex,
			HPRestrictLicenseNumber out_pPermitLicense, HPDefine.HPLongResult in_out_lLayerIndex,
			HPDefine.HPLongResult in_out_lObjIndex, int bOnline) {
		return hpGetRulePermitLicenseByIndex(in_lDistrictOrder, in_pRules, iIndex, out_pPermitLicense,
				in_out_lLayerIndex, in_out_lObjIndex, bOnline);
	}

	private native int hpGetRulePermitLicenseByIndex(int in_lDistrictOrder, Object in_pRules, int iIndex,
			Object out_pPermitLicense, Object in_out_lLayerIndex, Object in_out_lObjIndex, int bOnline);

	/**
	 * 根据规则信息获取规则描述信息
	 * 
	 * @param in_lDistrictOrder
	 *            district的ID
	 * @param in_pRules
	 *            限制规则信息
	 * @param out_strRuleDesc
	 *            输出，描述信息
	 * @param in_out_lLayerIndex
	 *            输出参数，输入参数为：cellID，输出参数：layerIndex
	 * @param in_out_lObjIndex
	 *            输出参数，输入参数为：linkID，输出参数：ObjIndex
	 * @param bOnline
	 *            到底是在线还是离线数据<br>
	 *            0：离线<br>
	 *            1：在线<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getRuleDescription(int in_lDistrictOrder, HPRetrictLimitRule in_pRules,
			HPDefine.HPString out_strRuleDesc, HPDefine.HPLongResult in_out_lLayerIndex,
			HPDefine.HPLongResult in_out_lObjIndex, int bOnline) {
		// This has the same holder convention. The holders return layerIndex and ObjIndex in place
		// of the cellID and linkID passed in.
		return hpGetRuleDescription(in_lDistrictOrder, in_pRules, out_strRuleDesc, in_out_lLayerIndex, in_out_lObjIndex,
				bOnline);
	}

	private native int hpGetRuleDescription(int in_lDistrictOrder, Object in_pRules, Object out_strRuleDesc,
			Object in_out_lLayerIndex, Object in_out_lObjIndex, int bOnline);

	/**
	 * 根据输入的wPoint信息，获取此处附近的限制信息
	 * 
	 * @param in_pWPoint
	 *            指定的待查询wPoint数据<br>
	 *            参见{@link HPWPoint}<br>
	 * @param lRadius
	 *            范围半径
	 * @param in_out_pRestrictItem
	 *            both input and output，输出或者输入参数，如果输入参数为
	 *            0,则查询结果存放在Engine缓冲区;否则，存放于in_out_pRestrictItem中
	 * @param in_out_plNumOfRestrict
	 *            both input and output，输出或者输入参数，传入时输出空间长度（如果为零，输出的items为
	 *            HPLRestrictItem类型），输出时输出空间中的数据个数
	 * @param eSearchDataType
	 *            返回查询结果中限制类型。<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int searchNearBy(HPDefine.HPWPoint in_pWPoint, int lRadius, HPRestrictItem[] in_out_pRestrictItem,
			HPDefine.HPLongResult in_out_plNumOfRestrict, int eSearchDataType) {
		// in_out_plNumOfRestrict follows the same capacity-in, count-out rule as search, so reset
		// it between calls.
		return hpSearchNearBy(in_pWPoint, lRadius, in_out_pRestrictItem, in_out_plNumOfRestrict, eSearchDataType);
	}

	private native int hpSearchNearBy(Object in_pWPoint, int lRadius, Object in_out_pRestrictItem,
			Object in_out_plNumOfRestrict, int eSearchDataType);

	/**
	 * according district id to old search
	 * 
	 * @param in_lDistrictID
	 *            id of the district.
	 * @param in_out_pRestrictItem
	 *            both input and output，输出或者输入参数，如果输入参数为
	 *            0,则查询结果存放在Engine缓冲区;否则，存放于in_out_pRestrictItem中
	 * @param in_out_plNumOfRestrict
	 *            both input and output，输出或者输入参数，传入时输出空间长度（如果为零，输出的items为
	 *            HPLRestrictItem类型），输出时输出空间中的数据个数
	 * 
	 * @param eSearchDataType
	 *            指定获取的wPoint<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int search(int in_lDistrictID, HPRestrictItem[] in_out_pRestrictItem,
			HPDefine.HPLongResult in_out_plNumOfRestrict, int eSearchDataType) {
		// Per the doc, in_out_plNumOfRestrict carries the capacity on entry and the number
		// returned on exit, so set it again before each call. An element array created with new
		// holds only nulls until each element is constructed.
		return hpSearch(in_lDistrictID, in_out_pRestrictItem, in_out_plNumOfRestrict, eSearchDataType);
	}

	private native int hpSearch(int in_lDistrictID, Object in_out_pRestrictItem,
			Object in_out_plNumOfRestrict, int eSearchDataType);

	/**
	 * 判断用户点击的hp是否为显示限制
	 * 
	 * @param in_ptPoint
	 *            客户端点击的坐标
	 * @param out_pRestrict
	 *            输出参数，返回限制信息
	 * @param in_out_plNumofRestrict
	 *            Input: the length of the pRestrict array.<br>
	 *            Output: the item count of the pRestrict array.<br>
	 * @param eSearchDataType
	 *            指定获取的wPoint<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int hittestRestrict(HPDefine.HPLPoint in_ptPoint, HPRestrictItem[] out_pRestrict,
			HPDefine.HPLongResult in_out_plNumofRestrict, int eSearchDataType) {
		// in_out_plNumofRestrict is an input-output count, as in search: the array length goes in
		// and the number of hits comes out.
		return hpHittestRestrict(in_ptPoint, out_pRestrict, in_out_plNumofRestrict, eSearchDataType);
	}

	private native int hpHittestRestrict(Object in_ptPoint, Object out_pRestrict,
			Object in_out_plNumofRestrict, int eSearchDataType);

	/**
	 * 设置限制点高亮显示
	 * 
	 * @param in_pRestrict
	 *            设置需要高亮显示的限制item
	 * @param in_eDisplayType
	 *            高亮显示类型<br>
	 *            参见{@link HPRestrictDisplayType}<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 *         或者返回 HP_ERROR_INVALID_ARGUMENT 超出索引数据的最大数目。<br>
	 */
	public int setHighLightItem(HPRestrictItem in_pRestrict, int in_eDisplayType) {
		// Per the doc, in_eDisplayType takes HPRestrictDisplayType flags, and an index beyond the
		// maximum returns HP_ERROR_INVALID_ARGUMENT.
		return hpSetHighLightItem(in_pRestrict, in_eDisplayType);
	}

	private native int hpSetHighLightItem(Object in_pRestrict, int in_eDisplayType);

	/**
	 * 获取当前车辆位置附近，某种限制类型的提示信息，
	 * 
	 * @param out_pRestrict
	 *            输出参数，检索出来的restrict items，如果此参数为
	 *            0，则不用申请内存，检索到的信息会存放在Engine缓冲区。否则存储到给定地址
	 * @param in_out_NumOfRestrict
	 *            both input and output <br>
	 *            Input: the available size of the array of pRestrict. <br>
	 *            Output: the number of items that actually returned.<br>
	 * @param eRestrictType
	 *            限制类型，见枚举定义。<br>
	 *            参见{@link #HPRestrictType}<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getCarPositionItem(HPRestrictItem[] out_pRestrict, HPDefine.HPLongResult in_out_NumOfRestrict,
			int eRestrictType) {
		// in_out_NumOfRestrict gives the available array size on entry and the actual item count
		// on return. Reset it before each call.
		return hpGetCarPositionItem(out_pRestrict, in_out_NumOfRestrict, eRestrictType);
	}

	private native int hpGetCarPositionItem(Object out_pRestrict, Object in_out_NumOfRestrict, int eRestrictType);

	/**
	 * according Center sort restrict
	 * 
	 * @param in_out_pRestrictItem
	 *            both input and output <br>
	 *            the array of restrict items,return restrict result array<br>
	 * @param in_lNumOfRestrict
	 *            restrict count;<br>
	 * @param in_eSortType
	 *            sort type.<br>
	 *            参见{@link #HPRestrictSortType}<br>
	 * @param in_pCenter
	 *            if center type,Reference point<br>
	 * @param in_pPriorityArray
	 *            if priority type,Reference priority<br>
	 * @param in_lNumOfPriority
	 *            if priority type,priority count<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int sort(HPRestrictItem[] in_out_pRestrictItem, int in_lNumOfRestrict, int in_eSortType,
			HPDefine.HPWPoint in_pCenter, byte[] in_pPriorityArray, int in_lNumOfPriority) {
		// in_lNumOfRestrict is passed independently of the array length, so it can sort just a
		// prefix. It should not exceed the number of entries the array holds. in_pCenter matters
		// only for the center sort type, and in_pPriorityArray with its count matters only for the
		// priority type.
		return hpSort(in_out_pRestrictItem, in_lNumOfRestrict, in_eSortType, in_pCenter, in_pPriorityArray,
				in_lNumOfPriority);
	}

	private native int hpSort(Object in_out_pRestrictItem, int in_lNumOfRestrict, int in_eSortType,
			Object in_pCenter, Object in_pPriorityArray, int in_lNumOfPriority);

	/**
	 * 设置limit的一些参数
	 * 
	 * @param eParamType
	 *            设置的参数类型<br>
	 *            参见{@link HPRestrictParamType}<br>
	 * @param in_pParam
	 *            对应的设置参数<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int setParams(int eParamType, Object in_pParam) {
		// in_pParam is an untyped Object. Its class has to match what eParamType selects, and
		// nothing on the Java side checks that before the native call.
		return hpSetParams(eParamType, in_pParam);
	}

	private native int hpSetParams(int eParamType, Object in_pParam);

	/**
	 * 获取limit的一些参数信息
	 * 
	 * @param eParamType
	 *            获取的参数类型<br>
	 *            参见{@link HPRestrictParamType}<br>
	 * @param out_pParam
	 *            返回参数信息<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getParams(int eParamType, Object out_pParam) {
		// out_pParam is untyped, like in setParams. The caller has to pass an object of the kind
		// eParamType selects.
		return hpGetParams(eParamType, out_pParam);
	}

	private native int hpGetParams(int eParamType, Object out_pParam);

	/**
	 * 查询在线数据的路段车辆限制
	 * 
	 * @param iDistrictOrder
	 *            district的ID
	 * @param iCellID
	 *            指定限制所在lcid
	 * @param iLinkID
	 *            指定限制所在link id
	 * @param eOnlineType
	 *            在线类型<br>
	 *            0表示离线库<br>
	 *            1表示在线库<br>
	 * @param out_pLinkRestraints
	 *            输出参数，返回限制规则<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getLinkRestraints(int iDistrictOrder, int iCellID, int iLinkID, int eOnlineType,
			HPRestrictLinkRestraints out_pLinkRestraints) {
		// eOnlineType is 0 for the offline library and 1 for the online one.
		return hpGetLinkRestraints(iDistrictOrder, iCellID, iLinkID, eOnlineType, out_pLinkRestraints);
	}

	private native int hpGetLinkRestraints(int iDistrictOrder, int iCellID, int iLinkID, int eOnlineType,
			Object out_pLinkRestraints);

	/**
	 * 查询在线数据特定路段特定规则
	 * 
	 * @param iDistrictOrder
	 *            district的ID
	 * @param iCellID
	 *            指定限制的cell id
	 * @param iLinkID
	 *            指定限制的link id
	 * @param eOnlineType
	 *            在线类型<br>
	 *            0表示离线库<br>
	 *            1表示在线库<br>
	 * @param iRuleIndex
	 *            限制规则索引<br>
	 * @param out_pNaviLimitRule
	 *            输出参数，返回限制规则<br>
	 * @param in_pDriveCondition
	 *            车辆类型等限制信息<br>
	 *            参见{@link HPRestrictDriveCondition}<br>
	 * @param out_RestrainFlags Input and Output，输入时，是当前车辆条件HPDriverConditionData结构相应的值（确保是该结构最新的值）；
	 *        输出时除具备输入时车辆条件值外，还具有顺带车限、速限、红绿灯信息<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 *         HP_ERROR_INVALID_AREA 数据是非黑区数据。<br>
	 */
	public int getNaviLimitRule(int iDistrictOrder, int iCellID, int iLinkID, int eOnlineType, int iRuleIndex,
			HPRestrictNaviLimitRule out_pNaviLimitRule, HPRestrictDriveCondition in_pDriveCondition,
			HPDefine.HPLongResult out_RestrainFlags) {
		// Per the doc, out_RestrainFlags is read on entry as well as written. Fill it with the
		// current vehicle condition before the call.
		return hpGetNaviLimitRule(iDistrictOrder, iCellID, iLinkID, eOnlineType, iRuleIndex, out_pNaviLimitRule,
				in_pDriveCondition, out_RestrainFlags);
	}

	private native int hpGetNaviLimitRule(int iDistrictOrder, int iCellID, int iLinkID, int eOnlineType,
			int iRuleIndex, Object out_pNaviLimitRule, Object in_pDriveCondition, Object out_RestrainFlags);

	/**
	 * 查询某一路段某一转向的特定限制的禁止通行限制规则
	 * 
	 * @param iDistrictOrder
	 *            district的ID
	 * @param iCellID
	 *            指定限制所在的cellid
	 * @param iLinkID
	 *            指定限制所在的linkid
	 * @param eOnlineType
	 *            在线类型<br>
	 *            0表示离线库<br>
	 *            1表示在线库<br>
	 * @param iLimitID
	 *            指定限制所在的limitid
	 * @param out_pTurnLimitRule
	 *            输出参数，返回禁止通行限制规则<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getTurnLimitRule(int iDistrictOrder, int iCellID, int iLinkID, int eOnlineType, int iLimitID,
			int iRuleIndex, HPRestrictNaviLimitRule out_pTurnLimitRule) {
		return hpGetTurnLimitRule(iDistrictOrder, iCellID, iLinkID, eOnlineType, iLimitID, iRuleIndex,
				out_pTurnLimitRule);
	}

	private native int hpGetTurnLimitRule(int iDistrictOrder, int iCellID, int iLinkID, int eOnlineType,
			int iLimitID, int iRuleIndex, Object out_pTurnLimitRule);

	/**
	 * 查询在线数据一个路段某一转向的禁止通行限制
	 * 
	 * @param iDistrictOrder
	 *            district的ID
	 * @param iCellID
	 *            指定限制所在的cellid
	 * @param iLinkID
	 *            指定限制所在的linkid
	 * @param eOnlineType
	 *            在线类型<br>
	 *            0表示离线库<br>
	 *            1表示在线库<br>
	 * @param iLimitID
	 *            指定限制所在的limitid
	 * @param out_pLinkTurnLimit
	 *            输出参数，返回禁止通行限制规则<br>
	 * @param out_lTurnOutRoadUID
	 *            输出参数，返回出去道路的linkuid<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getLinkTurnLimit(int iDistrictOrder, int iCellID, int iLinkID, int eOnlineType, int iLimitID,
			HPRestrictLinkTurnLimit out_pLinkTurnLimit, HPDefine.HPLongResult out_lTurnOutRoadUID) {
		// out_lTurnOutRoadUID returns the outgoing link's UID through a holder.
		return hpGetLinkTurnLimit(iDistrictOrder, iCellID, iLinkID, eOnlineType, iLimitID, out_pLinkTurnLimit,
				out_lTurnOutRoadUID);
	}

	private native int hpGetLinkTurnLimit(int iDistrictOrder, int iCellID, int iLinkID, int eOnlineType, int iLimitID,
			Object out_pLinkTurnLimit, Object out_lTurnOutRoadUID);

	/**
	 * 获取在线查询构造的新路线信息
	 * 
	 * @param out_pRouteInfo
	 *            返回新路线信息<br>
	 *            参见{@link HPRestrictNewRouteInfo}<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getNewRouteInfo(HPRestrictNewRouteInfo out_pRouteInfo) {
		// This forwards to the native declaration made earlier in the class.
		return hpGetNewRouteInfo(out_pRouteInfo);
	}

	
	
	/**
	 * Init the recall api interface
	 * 
	 * @param recallApi
	 *            from C++ of the user's interface
	 * @return 如果返回0说明执行成功;否则执行失败
	 */
	public int setRecallApi(HPRestrictRecallApi recallApi) {
		// getInSideRestrictIndex delivers its result through the callbacks held in recallApi.
		// Register them here before calling it; a callback field left unset is passed along as
		// null.
		return hpSetRecallApi(recallApi);
	}

	private native int hpSetRecallApi(Object recallApi);

	/**
	 * 获取当前扩展道路的限制信息
	 * 
	 * @param in_forwardDistance
	 *            前方道路的距离，如果为负值，则使用系统当前值。
	 * @param in_branchDistance
	 *            分叉路口前方道路的距离，如果为负值，则使用系统当前值。
	 * @param in_eRestrictFlag
	 *            返回限制点的类型(目前只支持BIT位)<br>
	 *            参见{@link HPRestrictType}<br>
	 * @param in_driveCondition
	 *            查询的限行条件，综合计算需要checklimit的时间状态。
	 * @param out_pLinkRestraints
	 *            返回在道路延伸的距离内包含的层级最高的
	 * @param in_out_lNumOfRestrains
	 *            返回找到的RestrainsLink列表的个数
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 无效接口调用。<br>
	 */
	public int getRoadExtendRestrains(int in_forwardDistance, int in_branchDistance, int in_eRestrictFlag,
			HPRestrictDriveCondition in_driveCondition, HPHMIRestrictLinkRestraints[] out_pLinkRestraints,
			HPDefine.HPLongResult in_out_lNumOfRestrains) {
		// Per the doc, a negative distance selects the current system value, so 0 is not that
		// default. in_out_lNumOfRestrains carries the array capacity in and the number found out.
		return hpGetRoadExtendRestrains(in_forwardDistance, in_branchDistance, in_eRestrictFlag, in_driveCondition,
				out_pLinkRestraints, in_out_lNumOfRestrains);
	}

	private native int hpGetRoadExtendRestrains(int in_forwardDistance, int in_branchDistance, int in_eRestrictFlag,
			Object in_driveCondition, Object out_pLinkRestraints, Object in_out_lNumOfRestrains);

	/**
	 * 判断当前时间是否在指定限制内外
	 * 
	 * @param in_Idx
	 *            限制索引,hp_carposition这种critera中指定的是全局索引（hp_carposition为全局索引，直接用index即可，其余用getinsiderestrictindex返回值）
	 * @param bInTime
	 *            长短类型限制（目前仅支持长类型，短类型直接用getinsiderestrictindex接口融合在一起）
	 * @param iExtendMinute
	 *            扩展时间
	 * @return 0(不在限行时间内),1(在限行时间内),2(下一分钟处于限行时间)
	 */
	public int checkTimeRestrict(int in_Idx, int bInTime, int iExtendMinute) {
		// Unlike most calls here, the result is a state, not an error code: 0 means outside the
		// restricted time, 1 means inside, and 2 means the next minute falls inside. A caller that
		// treats 0 as success would read "not restricted" as success and 1 as a failure.
		return hpCheckTimeRestrict(in_Idx, bInTime, iExtendMinute);
	}

	private native int hpCheckTimeRestrict(int in_Idx, int bInTime, int iExtendMinute);

	/**
	 * 获取当前位置所包含的限制索引
	 * 
	 * @param in_lRestrictType
	 *            限制点的类型(目前只支持单independ型)<br>
	 *            参见{@link HPRestrictType}<br>
	 * @return 返回结果在setRecallApi接口中通过参数返回<br>
	 */
	public int getInSideRestrictIndex(int in_lRestrictType) {
		// The index list arrives through the callbacks registered with setRecallApi, not through
		// this return value. Those callbacks have to be in place before this call.
		return hpGetInSideRestrictIndex(in_lRestrictType);
	}

	private native int hpGetInSideRestrictIndex(int in_lRestrictType);

	/**
	 * 根据限制规则UID号查询限制是否生效
	 * 
	 * @param in_lDistrictOrder
	 *            district索引号
	 * @param in_lLimitID
	 *            限制规则ID
	 * @param in_ulRuleUID
	 *            限制规则UID
	 * @param in_lDataType
	 *            数据空间类型（主要是用于储存优先级）<br>
	 * @param in_pDriveCondition
	 *            限行条件参数。<br>
	 *            参见{@link HPRestrictDriveCondition}<br>
	 * @param out_lRestrainFlags
	 *            返回顺带车限、速限、红绿灯等信息。<br>
	 * @return if success ,return HPErrorCode::OK<br>
	 *         if failed,return HPErrorCode::NOT_OK<br>
	 *         Other Error Code<br>
	 *         HP_ERROR_INVALID_CALL：不合法的处理方式<br>
	 *         HP_ERROR_PARAMETER_WRONG：无效的参数.<br>
	 */
	public int checkLimitRuleByUID(int in_lDistrictOrder, int in_lLimitID, int in_ulRuleUID, int in_lDataType,
			HPRestrictDriveCondition in_pDriveCondition, HPDefine.HPLongResult out_lRestrainFlags) {
		// in_ulRuleUID is an int even though its name suggests unsigned, so UIDs above 0x7FFFFFFF
		// arrive negative.
		return hpCheckLimitRuleByUID(in_lDistrictOrder, in_lLimitID, in_ulRuleUID, in_lDataType, in_pDriveCondition,
				out_lRestrainFlags);
	}

	private native int hpCheckLimitRuleByUID(int in_lDistrictOrder, int in_lLimitID, int in_ulRuleUID,
			int in_lDataType, Object in_pDriveCondition, Object out_lRestrainFlags);

	/**
	 * 判断是否触摸到路线范围
	 * 
	 * @param in_ptwPoint
	 *            触摸点wPoint坐标
	 * @param lMapPointSize
	 *            地图点击范围
	 * @param lScaleValue
	 *            比例尺大小
	 * @param in_ptwRect
	 *            路线显示的最大范围
	 * @param in_lRouteType
	 *            路线类型<br>
	 *            参见{@link HPRoutePlanAPI#HPRouteType}<br>
	 * @return 如果未触摸到路线，返回 0 <br>
	 *         如果触摸到路线，返回 1<br>
	 */
	public int hittestAvoidRoute(HPDefine.HPLPoint in_ptwPoint, int lMapPointSize, int lScaleValue,
			HPDefine.HPLRect in_ptwRect, int in_lRouteType) {
		// Per the doc, this returns 1 for a hit and 0 for a miss, so the result is not an error
		// code.
		return hpHittestAvoidRoute(in_ptwPoint, lMapPointSize, lScaleValue, in_ptwRect, in_lRouteType);
	}

	private native int hpHittestAvoidRoute(Object in_ptwPoint, int lMapPointSize, int lScaleValue,
			Object in_ptwRect, int in_lRouteType);

	/**
	 * 替换原有路线并重新开始导航
	 * 
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int selectNewRoute() {
		// This has no arguments; the native side decides between the current and the new route.
		return hpSelectNewRoute();
	}

	private native int hpSelectNewRoute();

	/**
	 * 取消当前重新规划的路线,继续原有路线的导航
	 * 
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int cancelNewRoute() {
		// This has no arguments; the original route's navigation continues.
		return hpCancelNewRoute();
	}

	private native int hpCancelNewRoute();

	/**
	 * 查询设置范围内红绿灯数量
	 * 
	 * @param in_pWPoint
	 *            中心点Point<br>
	 *            参见{@link HPDefine.HPWPoint}<br>
	 * @param in_lRadius
	 *            半径<br>
	 * @param out_pRestrict
	 *            红绿灯返回的数据<br>
	 *            If Null，直接查询T8数据，替换掉旧的TTS（仅在网络查询红绿灯时使用）<br>
	 * @param in_out_plNumofRestrict
	 *            红绿灯返回的个数<br>
	 * @param in_lDataType
	 *            查询的数据类型<br>
	 * @param bOnline
	 *            查询红绿灯的来源，0端上内存，1网络<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getNearestRestrict(HPDefine.HPWPoint in_pWPoint, int in_lRadius, HPRestrictItem[] out_pRestrict,
			HPDefine.HPLongResult in_out_plNumofRestrict, int in_lDataType, int bOnline) {
		// Per the doc, a null out_pRestrict has its own meaning here and is not just an empty
		// result.
		return hpGetNearestRestrict(in_pWPoint, in_lRadius, out_pRestrict, in_out_plNumofRestrict, in_lDataType,
				bOnline);
	}

	private native int hpGetNearestRestrict(Object in_pWPoint, int in_lRadius, Object out_pRestrict,
			Object in_out_plNumofRestrict, int in_lDataType, int bOnline);

	/**
	 * 获取在线查询返回的导航限制的数量
	 * 
	 * @return count<br>
	 */
	public int getRestrictCount() {
		// This returns a count, not an error code.
		return hpGetRestrictCount();
	}

	private native int hpGetRestrictCount();

	/**
	 * 通过索引获取在线查询返回的导航限制详情
	 * 
	 * @param in_Idx
	 *            限制索引<br>
	 * @param out_pRestrict
	 *            限制点内容<br>
	 * @param out_RestrictLength
	 *            限制点内容长度<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getRestrictInfo(int in_Idx, HPRoutePlanAPI.HPRPSuggestRestrictInfo out_pRestrict,
			HPDefine.HPLongResult out_RestrictLength) {
		// out_RestrictLength returns the content length through a holder.
		return hpGetRestrictInfo(in_Idx, out_pRestrict, out_RestrictLength);
	}

	private native int hpGetRestrictInfo(int in_Idx, Object out_pRestrict, Object out_RestrictLength);

	/**
	 * 根据索引号获取在线查询返回的限制信息
	 * 
	 * @param in_Idx
	 *            限制索引<br>
	 * @param out_pText
	 *            提示文字<br>
	 * @param eTextType
	 *            文字类型<br>
	 *            参见{@link HPDefine.HPRPRestrictDataType}<br>
	 * @param eRestrictFlag
	 *            参见{@link HPDefine.HPRPRestrictTextFlg}<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getRestrictText(int in_Idx, HPDefine.HPString out_pText, int eTextType, int eRestrictFlag) {
		// This reads text for one index. The flag and type values go straight to native code.
		return hpGetRestrictText(in_Idx, out_pText, eTextType, eRestrictFlag);
	}

	private native int hpGetRestrictText(int in_Idx, Object out_pText, int eTextType, int eRestrictFlag);

	/**
	 * 通过距离查询在线查询返回的导航限制的信息
	 * 
	 * @param in_StartDist
	 *            起始距离<br>
	 * @param in_EndDist
	 *            结束距离<br>
	 * @param out_pRestrictIndex
	 *            限制索引数组<br>
	 * @param in_out_Num
	 *            限制索引范围内的个数
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getRestrictByDistRange(int in_StartDist, int in_EndDist, int[] out_pRestrictIndex,
			HPDefine.HPLongResult in_out_Num) {
		// out_pRestrictIndex is a plain int[] filled in place. in_out_Num is the count holder that
		// goes with it.
		return hpGetRestrictByDistRange(in_StartDist, in_EndDist, out_pRestrictIndex, in_out_Num);
	}

	private native int hpGetRestrictByDistRange(int in_StartDist, int in_EndDist, Object out_pRestrictIndex,
			Object in_out_Num);

	/**
	 * 通过类型查在线查询返回的导航限制的数目
	 * 
	 * @param in_Type
	 *            限制类型<br>
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getRestrictCountByType(int in_Type) {
		// This returns a count for the given type.
		return hpGetRestrictCountByType(in_Type);
	}

	private native int hpGetRestrictCountByType(int in_Type);

	/**
	 * 添加自定checlimit请求（主要实现第三方导航等）
	 * 
	 * @param in_CR
	 *            要进行检验的限行信息
	 * @param in_Num
	 *            个数
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int addCustomRestrict(HPGuidanceAPI.HPCustomRestrict[] in_CR, int in_Num) {
		// in_Num is passed apart from the array, so it should not exceed in_CR.length.
		return hpAddCustomRestrict(in_CR, in_Num);
	}

	private native int hpAddCustomRestrict(Object in_CR, int in_Num);

	/**
	 * 添加限制事件（通过两点添加限制区域，并以该区域作为当前车辆位置，进行dr行驶等供第三方导航调用）
	 * 
	 * @param in_CRE
	 *            要进行检验的限行信息
	 * @param in_Num
	 *            个数
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int addRestrictEvents(HPGuidanceAPI.HPCustomRestrict[] in_CRE, int in_Num) {
		// in_Num is independent of in_CRE.length, as in addCustomRestrict.
		return hpAddRestrictEvents(in_CRE, in_Num);
	}

	private native int hpAddRestrictEvents(Object in_CRE, int in_Num);

	/**
	 * 获取下一个限行提示
	 * 
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getNextRestrictTipIndex() {
		// This has no arguments and returns the next tip index.
		return hpGetNextRestrictTipIndex();
	}

	private native int hpGetNextRestrictTipIndex();

	/**
	 * 获取提示窄道信息的数目
	 * 
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getNumOfNarrowInfo() {
		// This returns a number of narrow-road items.
		return hpGetNumOfNarrowInfo();
	}

	private native int hpGetNumOfNarrowInfo();

	/**
	 * 获取指定索引的窄道
	 * 
	 * @param in_lIndex
	 *            索引
	 * @param out_item
	 *            窄道信息
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getNarrowItem(int in_lIndex, HPGuidanceAPI.HPNarrowRoadInfo out_item) {
		// in_lIndex selects one narrow-road item, and the result fills out_item in place.
		return hpGetNarrowItem(in_lIndex, out_item);
	}

	private native int hpGetNarrowItem(int in_lIndex, Object out_item);

	/**
	 * 更新指定车牌和车辆类型的窄道信息
	 * 
	 * @param in_iLicenseNumberType
	 *            车牌类型
	 * @param in_iVehicleType
	 *            车辆类型
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getNarrowInfos(int in_iLicenseNumberType, int in_iVehicleType) {
		// Both type arguments are plain ints that go straight to native code.
		return hpGetNarrowInfos(in_iLicenseNumberType, in_iVehicleType);
	}

	private native int hpGetNarrowInfos(int in_iLicenseNumberType, int in_iVehicleType);

	/**
	 * 获取当前车辆的窄道信息
	 * 
	 * @param out_pCurNarrowInfo
	 *            窄道信息
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getCurNarrowInfo(HPGuidanceAPI.HPCurrentNarrowInfo out_pCurNarrowInfo) {
		// out_pCurNarrowInfo is filled in place.
		return hpGetCurNarrowInfo(out_pCurNarrowInfo);
	}

	private native int hpGetCurNarrowInfo(Object out_pCurNarrowInfo);

	/**
	 * 获取路线收费的检查点信息
	 * 
	 * @param in_Idx
	 *            检查点索引
	 * @param out_pCheckPoints
	 *            检查点信息
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getCheckPointsInfo(int in_Idx, HPRoutePlanAPI.HPRPSuggestRestrictInfo out_pCheckPoints) {
		// in_Idx selects one checkpoint, and the result fills out_pCheckPoints in place.
		return hpGetCheckPointsInfo(in_Idx, out_pCheckPoints);
	}

	private native int hpGetCheckPointsInfo(int in_Idx, Object out_pCheckPoints);

	/**
	 * 获取路线收费检查点提示
	 * 
	 * @param in_Idx
	 *            检查点索引
	 * @param out_pText
	 *            检查点提示
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getCheckPointsText(int in_Idx, HPDefine.HPString out_pText) {
		// out_pText is filled in place for the given checkpoint.
		return hpGetCheckPointsText(in_Idx, out_pText);
	}

	private native int hpGetCheckPointsText(int in_Idx, Object out_pText);

	/**
	 * 强制更新当前road所影响的限制状况缓存（主要用于勘误状态切后的关闭等）
	 * 
	 * @param in_pDriveCondition
	 *            行车条件
	 * @param startDistance
	 *            取出多少范围的影响限制
	 * @param endDistance
	 *            取出指定范围限制个数
	 * @param lCurrentTime
	 *            修改为指定时间状况
	 * @param lPassedImpact
	 *            表明是经过了最开始的还是第一个Impact
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int refreshImpactRestricts(HPRestrictDriveCondition in_pDriveCondition, int startDistance, int endDistance,
			int lCurrentTime, int lPassedImpact) {
		// Per the doc, this forces the cached impact state to refresh for the given condition and
		// time.
		return hpRefreshImpactRestricts(in_pDriveCondition, startDistance, endDistance, lCurrentTime, lPassedImpact);
	}

	private native int hpRefreshImpactRestricts(Object in_pDriveCondition, int startDistance, int endDistance,
			int lCurrentTime, int lPassedImpact);

	/**
	 * 通过距离查询cruise
	 * 
	 * @param in_StartDist
	 *            起始距离
	 * @param in_EndDist
	 *            结束距离
	 * @param out_pNarrowIndex
	 *            限制索引
	 * @param in_out_Num
	 *            数量
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getNarrowByDistRange(int in_StartDist, int in_EndDist, int[] out_pNarrowIndex,
			HPDefine.HPLongResult in_out_Num) {
		// This follows the same array-and-count pattern as getRestrictByDistRange, using
		// narrow-road indices.
		return hpGetNarrowByDistRange(in_StartDist, in_EndDist, out_pNarrowIndex, in_out_Num);
	}

	private native int hpGetNarrowByDistRange(int in_StartDist, int in_EndDist, Object out_pNarrowIndex,
			Object in_out_Num);

	/**
	 * 获取在线查询返回的推荐分段的个数
	 * 
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getNumOfSugPolygonSegment() {
		// This returns the number of suggested segments.
		return hpGetNumOfSugPolygonSegment();
	}

	private native int hpGetNumOfSugPolygonSegment();

	/**
	 * 获取指定索引的推荐分段数据
	 * 
	 * @param in_index
	 *            分段索引
	 * @param out_pSugSegment
	 *            输出参数，推荐分段数据
	 * @param iUseRule
	 *            是否使用规则
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getItemOfSugPolygonSegment(int in_index, HPRestrictSugPolygonSegment out_pSugSegment, int iUseRule) {
		// iUseRule is an int flag that is passed straight through.
		return hpGetItemOfSugPolygonSegment(in_index, out_pSugSegment, iUseRule);
	}

	private native int hpGetItemOfSugPolygonSegment(int in_index, Object out_pSugSegment, int iUseRule);

	/**
	 * 获取指定分段指定索引的限制规则
	 * 
	 * @param in_segmentIndex
	 *            分段索引
	 * @param in_ruleindex
	 *            规则索引
	 * @param out_pSugRule
	 *            规则
	 * @return 如果成功，返回 0 <br>
	 *         发生错误的情况如下：<br>
	 *         HP_ERROR_INVALID_CALL 不合法的调用。<br>
	 */
	public int getRuleOfSugPolygonSegment(int in_segmentIndex, int in_ruleindex, HPRestrictNaviLimitRule out_pSugRule) {
		// Both indices are plain ints that go straight to native code.
		return hpGetRuleOfSugPolygonSegment(in_segmentIndex, in_ruleindex, out_pSugRule);
	}

	private native int hpGetRuleOfSugPolygonSegment(int in_segmentIndex, int in_ruleindex,
			Object out_pSugRule);

	/**
	 * 获取用户设置
	 * 
	 * @param out_pSetting
	 *            输出参数，用户设置
	 * @return 如果成功，返回 0
	 */
	public int getUserSetting(HPRestrictUserSetting out_pSetting) {
		return hpGetUserSetting(out_pSetting);
	}

	private native int hpGetUserSetting(Object out_pSetting);

	/**
	 * 设置用户设置
	 * 
	 * @param in_pSetting
	 *            用户设置
	 * @return 如果成功，返回 0
	 */
	public int setUserSetting(HPRestrictUserSetting in_pSetting) {
		return hpSetUserSetting(in_pSetting);
	}

	private native int hpSetUserSetting(Object in_pSetting);

}
