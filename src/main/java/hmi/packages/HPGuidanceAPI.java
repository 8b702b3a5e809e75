package hmi.packages;

import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPString;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPOSALDefine.HPEdoDistrict;
import hmi.packages.HPRoutePlanAPI.HPRoadUID;
import hmi.packages.HPVoiceAPI.HPVoiceId;

public class HPGuidanceAPI {

	/**
	 * Structure About Current Guidance Information
	 * 
	 */
	public static class HPGDInfo {
		/**
		 * The three sub-objects are kept as Object and cast back in their getters. Each getter
		 * assumes the type created here, so only the setter's declared type may replace one.
		 */
		private Object jv = new HPGDJV();
		private Object pinEx = new HPGDPinExInfo();
		private Object RTGuideInfo = new HPRestrictGuideInfo();
		/**
		 * total Length
		 */
		public int lTotalDistance;
		/**
		 * total Time
		 */
		public int lTotalTime;
		/**
		 * remaining Distance
		 */
		public int lRemDistance;
		/**
		 * remaining Time
		 */
		public int lRemTime;
		/**
		 * remaining Distance to the next Pass
		 */
		public int lPassRemDistance;
		/**
		 * remaining Time to the next Pass
		 */
		public int lPassRemTime;

		/**
		 * Clears the junction view and the distance and time totals, so the single cached instance
		 * can be refilled by the next native call.
		 */
		public void reset() {
			((HPGDJV) jv).reset();
			lTotalTime = 0;
			lTotalDistance = 0;
			lRemTime = 0;
			lRemDistance = 0;
			lPassRemDistance = 0;
		}

		public HPGDJV getJv() {
			return (HPGDJV) jv;
		}

		public HPGDPinExInfo getPinEx() {
			return (HPGDPinExInfo) pinEx;
		}

		public HPRestrictGuideInfo getRTGuideInfo() {
			return (HPRestrictGuideInfo) RTGuideInfo;
		}

		/**
		 * Replaces the held instance. An object returned earlier by getRTGuideInfo stays with its
		 * caller and no longer reflects this info.
		 */
		public void setRTGuideInfo(HPRestrictGuideInfo rTGuideInfo) {
			RTGuideInfo = rTGuideInfo;
		}
	}

	/**
	 * Enlarged Guide Sign Type
	 * 
	 */
	public final class HPGDExtType {
		public static final int eGDEXTTYPE_Nothing = 0;  /*!<Nothing*/
		public static final int eGDEXTTYPE_Left = 1;  /*!<Left*/
		public static final int eGDEXTTYPE_Center = 2;  /*!<Center*/
		public static final int eGDEXTTYPE_Right = 3;  /*!<Right*/
	} ;

	/**
	 * Highway Guidance Type
	 * 
	 */
	public final class HPGDHWGPType {
		public static final int eGDHWGPType_None = 0;  /*!<Nothing*/
		public static final int eGDHWGPType_SAPA = 1;  /*!<Momo Road and Service Area*/
		public static final int eGDHWGPType_JC = 2;  /*!<Junction*/
		public static final int eGDHWGPType_IC = 3;  /*!<Crossing Exit*/
		public static final int eGDHWGPType_TG = 4;  /*!<Toll Gate*/
	} ;

	/**
	 * JV Picture Display Type, For Specific Picture Information and Display
	 * Information
	 * 
	 */
	public final class HPGDJVDriection {
		public static final int eGDJVDir_Stright = 0;                     /*!<Straight*/
		public static final int eGDJVDir_HalfRight = 1;                   /*!<Slightly Right*/
		public static final int eGDJVDir_JustRight = 2;             /*!<Near Right*/
		public static final int eGDJVDir_MuchRight = 3;             /*!<Completely Right*/
		public static final int eGDJVDir_Uturn = 4;                    /*!<Turn Around*/
		public static final int eGDJVDir_JustLeft = 5;               /*!<Near Left*/
		public static final int eGDJVDir_HalfLeft = 6;               /*!<Slightly Left*/
		public static final int eGDJVDir_None  = 7;             /*!<No Direction*/
		/**
		 * Values 8 to 15 encode side and lane. Left lane n is 7 + n and right lane n is 11 + n:
		 * for example, left lane 3 is 10 and right lane 2 is 13.
		 */
		public static final int eGDJVDir_Left1 = 8;                     /*!<Turn Left Lane 1th*/
		public static final int eGDJVDir_Left2 = 9;                     /*!< Turn Left Lane 2th*/
		public static final int eGDJVDir_Left3 = 10;                     /*!<Turn Left Lane 3th*/
		public static final int eGDJVDir_Left4 = 11;                     /*!<Turn Left Lane 4th*/
		public static final int eGDJVDir_Right1 = 12;                   /*!<Turn Right Lane 1th*/
		public static final int eGDJVDir_Right2 = 13;                   /*!< Turn Right Lane 2th*/
		public static final int eGDJVDir_Right3 = 14;                   /*!< Turn Right Lane 3th*/
		public static final int eGDJVDir_Right4 = 15;                   /*!< Turn Right Lane 4th*/
		

		/**
		 * Values 16 to 27 form four groups of three (ahead, left, right), in the order over, not
		 * over, under, not under. Each group starts at 16 + 3 * g: for example, UnderAhead is 16 +
		 * 3 * 2 = 22.
		 */
		public static final int eGDJVDir_OverAhead = 16;               /*!<On it*/
		public static final int eGDJVDir_OverLeft = 17;              /*!<User on the left to the JV*/
		public static final int eGDJVDir_OverRight = 18;             /*!<User on the right to the JV*/
		public static final int eGDJVDir_DontoverAhead = 19;               /*!<Can't go on it*/
		public static final int eGDJVDir_DontoverLeft = 20;              /*!<User can't go on the left to the JV*/
		public static final int eGDJVDir_DontoverRight = 21;             /*!<User can't go on the right to the JV*/
		public static final int eGDJVDir_UnderAhead = 22;               /*!<Below It*/
		public static final int eGDJVDir_UnderLeft = 23;              /*!<User to the left of the below JV*/
		public static final int eGDJVDir_UnderRight = 24;             /*!<User under the right to the JV*/
		public static final int eGDJVDir_DontunderAhead = 25;               /*!<Can't go under it*/
		public static final int eGDJVDir_DontunderLeft = 26;              /*!<User can't go to the left under JV*/
		public static final int eGDJVDir_DontunderRight = 27;             /*!<User can't go on the right under JV*/
	} ;

	/**
	 * JV Picture Display Type, For Specific JV Picture
	 * Information and Display Information
	 * 
	 */
	public final class HPGDJvType {
		public static final int eGDJVType_None = 0;  /*!<No Magnified Picture*/
		public static final int eGDJVType_ZV = 1;  /*!<Dangerous Picture*/
		public static final int eGDJVType_Bridge = 2;  /*!<Above Bridge */
		public static final int eGDJVType_SpecialFPic = 3;  /*!<Specifically On the freeway*/
		public static final int eGDJVType_SpecialHPic = 4;  /*!<High Speed Intersection*/
		/**
		 * Values 5 to 10 are all regular pictures and differ only by their two-letter suffix.
		 */
		public static final int eGDJVType_NormalPic_LL = 5; /*!<Regular Pictures*/
		public static final int eGDJVType_NormalPic_RR = 6;
		public static final int eGDJVType_NormalPic_NL = 7;
		public static final int eGDJVType_NormalPic_NR = 8;
		public static final int eGDJVType_NormalPic_RL = 9;
		public static final int eGDJVType_NormalPic_LR = 10;
		public static final int eGDJVType_M2A = 11;         /*!<Main Road Branch Road*/
		public static final int eGDJVType_A2M = 12;         /*!<Branch Road for the Main Road*/
		public static final int eGDJVType_TG = 13;          /*!<Toll Data*/
		public static final int eGDJVType_InSA = 14;          /*!<In the Service Area*/
		public static final int eGDJVType_PassSA = 15;     /*!<Over the Service Area*/
		public static final int eGDJVType_Tunnel = 16;      /*!<Tunnels*/
		public static final int eGDJVType_GeneralUTurn = 17;     /*!<General Turn Around Mark*/
		public static final int eGDJVType_GeneralHTurn = 18;         /*!<General Demonstration of Large Intersection*/
		public static final int eGDJVType_SpecialUTurn = 19;   /*!<Special Turn Around Picture*/


		public static final int eGDJVType_SpecialHTurn = 20;       /*!<Special Demonstration of Large Intersection*/
		public static final int eGDJVType_Ferry = 21;   /*!<Ferry*/
		public static final int eGDJVType_Viaduct = 22;                   /*!<Viaduct Map*/
		/**
		 * One past the last type, Viaduct = 22. It fits an array size or an exclusive upper bound
		 * for range checks.
		 */
		public static final int eGDJVType_Max = 23;      /*!<Parameter Boundary Value*/


	} ;

	/**
	 * JV Map Normal Graphic Type and Exit Type
	 * 
	 */
	public final class HPGDJVNormalGPCType {
		public static final int eGPCTYPE_GENERAL = 0; /*!<General*/
		public static final int eGPCTYPE_COMPLEX = 1; /*!<Composite*/
		public static final int eGPCTYPE_VIADUCT = 2; /*!< Viaduct*/
		public static final int eGPCTYPE_TUNNEL = 3; /*!<Tunnels*/
		public static final int eGPCTYPE_ENTEXP = 4; /*!<Entrance diagram */
		public static final int eGPCTYPE_EXITEXP = 5; /*!<Exit diagram */
		public static final int eGPCTYPE_SAPA = 6; /*!<Service Area*/
		public static final int eGPCTYPE_DEST = 7; /*!<Destination*/
		public static final int eGPCTYPE_SPECPOINT = 8; /*!<Feature point Map*/	
		/**
		 * The numbering skips 9 after SPECPOINT.
		 */
		public static final int eGPCTYPE_HIGHWAY = 10; /*!<Highway Map*/
		public static final int eGPCTYPE_WALKWAY = 11; /*!<Walkway Map*/
		public static final int eGPCTYPE_ROWMATRIX = 12; /*!<Roundabout matrix diagram*/

		/**
		 * One past the highest value. Because 9 is unassigned, a table sized by this value has one
		 * unused slot.
		 */
		public static final int eGPCTYPE_MAX = 13; /*!<Parameter Boundary Value*/

	} ;

	/**
	 * Icon types for remaining roads
	 * 
	 */
	public final class HPGDRDIconType {
		public static final int eGDRdIconType_Dest = 0;  /*!<Destination*/
		public static final int eGDRdIconType_Pass = 1;  /*!<Pass*/
		public static final int eGDRdIconType_Start = 2;  /*!<Starting point*/
		/**
		 * For Stright through None, each value here equals the HPGDJVDriection value plus 3
		 * (HalfRight 1 vs 4, None 7 vs 10). The two sets cannot be used interchangeably.
		 */
		public static final int eGDRdIconType_Stright = 3; /*!<Straight*/
		public static final int eGDRdIconType_HalfRight = 4;/*!<Slightly Right*/
		public static final int eGDRdIconType_JustRight = 5;/*!<Near Right*/
		public static final int eGDRdIconType_MuchRight = 6;/*!<Completely Right*/
		public static final int eGDRdIconType_Uturn = 7;  /*!<Turn Around*/
		public static final int eGDRdIconType_JustLeft = 8; /*!<Near Left*/
		public static final int eGDRdIconType_HalfLeft = 9;/*!<Slightly Left*/
		public static final int eGDRdIconType_None = 10; /*!<No Direction Icon*/
		public static final int eGDRdIconType_SAPA = 11;  /*!<Momo Road and Service Area*/
		public static final int eGDRdIconType_ENTEXP = 12; /*!<Entrance*/
		public static final int eGDRdIconType_EXITEXP = 13;/*!<Exit*/
		public static final int eGDRdIconType_JC = 14; /*!<Junction*/
		public static final int eGDRdIconType_IC = 15;/*!<Exit*/
		public static final int eGDRdIconType_TG = 16;/*!<Toll Gate*/
		public static final int eGDRdIconType_Walkway_Footbridge = 17;/*!<Footbridge*/
		public static final int eGDRdIconType_Walkway_Passageway = 18;/*!<Passageway*/
		public static final int eGDRdIconType_Walkway_Subway = 19;/*!<Subway*/
	} ;

	/**
	 * Pinpoint Guide Icon Type
	 * 
	 */
	public final class HPGDSPGPType {
		public static final int eGDSPGPType_Normal = 0;  /*!<Normal*/
		public static final int eGDSPGPType_Dest = 1;  /*!<End Point*/
		public static final int eGDSPGPType_Pass = 2;  /*!<Pass*/
		public static final int eGDSPGPType_Walkway_Footbridge = 3;  /*!<Footbridge*/
		public static final int eGDSPGPType_Walkway_Passageway = 4;  /*!<Passageway*/
		public static final int eGDSPGPType_Walkway_Subway = 5;  /*!<Subway*/	
		public static final int eGDSPGPType_StrightLane = 6; /*!<Dedicated lane*/

	} ;

	/**
	 * Type for Drawing Road Icons and Route Segmentation
	 * 
	 */
	public final class HPGDRDIconPulledOutRoadType {
		public static final int eGDRdPulledOutRoadType_Normal = 0; /*!<Normal*/
		public static final int eGDRdPulledOutRoadType_Aux = 1; /*!<Frontage Road*/
		public static final int eGDRdPulledOutRoadType_UTurn = 2;/*!<U-turn*/

	} ;

	/**
	 * Guide Window Type
	 * 
	 */
	public final class HPGDPinExInfoType {
		public static final int eGDPinExInfoType_None = 0;//< User has no guide information
		public static final int eGDPinExInfoType_Camera = 1;//< Common camera information shall prevail
		public static final int eGDPinExInfoType_Safety = 2;//< Security Information Shall prevail
		public static final int eGDPinExInfoType_CustomCamera = 3;//< Custom Camera Information Shall prevail
	} ;

	/**
	 * Icons for Specific Camera or Security Equipment
	 * 
	 */
	public final class HPGDCameraCode {
		public static final int eGDCameraCode_None = 0;//< No Guide Pictures
		public static final int eGDCameraCode_RedLight = 1;//< Red Light Camera
		public static final int eGDCameraCode_Fixed = 2;//< Fixed Camera
		public static final int eGDCameraCode_Unfixed = 3;//< Variable Speed Camera
		public static final int eGDCameraCode_Points = 4;//< Stretch Camera
		public static final int eGDCameraCode_Violations = 5;//< Monitor Illegal Activities
		public static final int eGDCameraCode_NoParking = 6;//< Illegal Parking Camera
		public static final int eGDCameraCode_ChangeLanes = 7;//< Prohibit or Change Lanes
		public static final int eGDCameraCode_WrongDirection = 8;// Wrong Way Camera
		public static final int eGDCameraCode_RailWay = 9;//< Rail Surveillance
		public static final int eGDCameraCode_Bus = 10;//< Bus Dedicated Camera
		public static final int eGDCameraCode_AccidentProne = 11;//< Accident-prone
		public static final int eGDCameraCode_Downhill = 12;//< Downhill
		public static final int eGDCameraCode_School = 13;//< School
	} ;

	/**
	 * State of a Stretch (Points) Camera Section
	 * 
	 */
	public final class HPGDCameraPointsState {
		public static final int eGDCameraPointsState_None = 0;//< Not in a section
		public static final int eGDCameraPointsState_Start = 1;//< Section start
		public static final int eGDCameraPointsState_End = 2;//< Section end
		public static final int eGDCameraPointsState_Left = 3;//< Left the section
	} ;

	/**
	 * Information on Specific Types of Security Equipment
	 * 
	 */
	public final class HPGDSafetyCode {
		public static final int eGDSafetyCode_None = 0;//< No Known Security Information
		/**
		 * Safety codes start at 1001 and have gaps, from 1020 to 1029 and from 1032 to 1037.
		 * Compare against the constants rather than use the values as indices.
		 */
		public static final int eGDSafetyCode_SharpedLeft = 1001;//< Left Turn
		public static final int eGDSafetyCode_SharpedRight = 1002;//< Right Turn
		public static final int eGDSafetyCode_SharpedZ = 1003;//< Twist and Turn
		public static final int eGDSafetyCode_Continuous = 1004;//< All Continuous / M s-shaped bend
		public static final int eGDSafetyCode_Village = 1005;//< Village
		public static final int eGDSafetyCode_School = 1006;//< Passing Schools
		public static final int eGDSafetyCode_Dangerous = 1007;//< Dangerous
		public static final int eGDSafetyCode_AccidentProne = 1008;//< Multiple Traffic
		public static final int eGDSafetyCode_Ascent = 1009;//< Ramp
		public static final int eGDSafetyCode_DropOff = 1010;//< Steep
		public static final int eGDSafetyCode_Rock = 1011;//< Stone Road
		public static final int eGDSafetyCode_Hill = 1012;//< Hills
		public static final int eGDSafetyCode_Crosswind = 1013;//< Cross Wind
		public static final int eGDSafetyCode_Slippery = 1014;//< Sliding
		public static final int eGDSafetyCode_Dam = 1015;//< Show Dam
		public static final int eGDSafetyCode_NoGuardsRW = 1016;//< Railway without barrier
		public static final int eGDSafetyCode_GuardsRW = 1017;//< Railway with barrier
		public static final int eGDSafetyCode_ArchBridge = 1018;//< Arch Bridge
		public static final int eGDSafetyCode_LongDownhill = 1019;//< Long Downhill Descent 
		public static final int eGDSafetyCode_VehicleImport = 1030;//< Vehicle Open
		public static final int eGDSafetyCode_VehicleImport2 = 1031;//< Vehicle Access 2
		public static final int eGDSafetyCode_YellowBox = 1039;//< Yellow
		/**
		 * 1038 is declared after 1039; declaration order is not numeric order.
		 */
		public static final int eGDSafetyCode_EasySeeper = 1038;//< For collection rate
		public static final int eGDSafetyCode_CarriagewayNarrows = 1040;//< Narrow Lane
	} ;

	/**
	 * Frontend Query with Highway Guide Connection Information
	 * 
	 */
	public static class HPGDEdoCombineRoadInfo {
		/**
		 * Road number
		 */
		public String uiCombiRoadNo;//[HPDefine.HP_MAX_ROAD_NO_LENGTH];
		/**
		 * Road Name
		 */
		public String uiCombiRoadName;//[HPDefine.HP_MAX_ROAD_NAME_LENGTH];
		/**
		 * Total number of paths combined consecutively
		 */
		public int lTotal;
		/**
		 * Continuous combined paths, starting index
		 */
		public short lFirstLinkIndex;
		/**
		 * Remaining length
		 */
		public int lDistance;
		/**
		 * Travel length
		 */
		public int lTollLength;
		/**
		 * Last Path for Continuous Merging, End Index
		 */
		public short lLastLinkIndex;
		/**
		 * Road type
		 */
		public byte eRoadType;
	};

	/**
	 * Pinpoint Information
	 * 
	 */
	public static class HPGDPinInfo {
		
		/**
		 * Held as Object and cast back in getPoint. Only HPWPoint instances, set through setPoint,
		 * or null may be stored here.
		 */
		private Object tPoint = new HPDefine.HPWPoint();       // Pin point coordinates.
		/**
		 * Pinpoint GD Guide Icon Type
		 */
		public short eSPGPType;
		/**
		 * Pinpoint Highway Guide Icon Type
		 */
		public short eHWGPType;
		/**
		 * Uit8: Voice Hint Pins 0:no voice hint
		 */
		public byte blVoiceHint;
		/**
		 * Uit8: Pin Point Walkway Direction 0: No Direction Broadcasting
		 */
		public byte blDirectionName; 
		/**
		 * Uit8: Pinpoints of Consecutive Roads Need to Be Merged
		 */
		public byte blCombined;      
		/**
		 * Unit8: Combinedly Align and Iterate #of the First Pinpoint
		 */
		public byte combinedIdx;
		/**
		 * Direction field
		 */
		public byte eDirection; 
		/**
		 * Same Pin Road Number should be deleted when blDirectionName is zero
		 */
		public String uiRoadNo; //[HP_MAX_ROAD_NO_LENGTH];
		/**
		 * Pin Road Name
		 */
		public String uiName1;  //[HP_MAX_PinName1_LENGTH];
		/**
		 * Pin Road Name2
		 */
		public String uiName2;  //[HP_MAX_PinName1_LENGTH];
		/**
		 * Pin Service Area Name, MOMO Road Information
		 */
		public String uiName3;  //[HP_MAX_PinName2_LENGTH];
		/**
		 * Total Travel Length
		 */
		public int lTotalLength;
		/**
		 * Travel Length from the Remaining Waypoints to This Waypoint 
		 */
		public int lRemLength;
		/**
		 * Pinpoints for true Tunnels when & connectors for front ends when whether jumping directly to Tunnels during Simulation Plays in the Tunnels
		 */
		public byte blInTunnel;  
		/**
		 * Ignore Flag
		 */
		public boolean b1Ignore;
		/**
		 * Ring Road Flag
		 */
		public boolean b1RingRoad;  
		/**
		 * Bit1-2 is Enhanced Guide Sign Type, When Guidance Signage is Enhanced
		 */
		public byte b2HWEntExt;  
		/**
		 * Bit3-6 Pinpoint Enlarged Guide Sign Type, Distinguishing between Equipment Enlargement and Guide
		 */
		public byte eExtType;  

		/**
		 * Get Pinpoint coordinates
		 * 
		 * @return Pinpoint coordinates
		 */
		public HPDefine.HPWPoint getPoint() {
			return (HPDefine.HPWPoint) tPoint;
		}

		/**
		 * Set Pinpoint coordinates
		 * 
		 * @param tPoint
		 *            Pinpoint coordinates
		 */
		public void setPoint(HPDefine.HPWPoint tPoint) {
			// Stores the given object itself, not a copy. Later changes to that object show
			// through getPoint, and null is accepted.
			this.tPoint = tPoint;
		}
		
		public void reset() {
			// setPoint accepts null, so the coordinates are zeroed only when a point is present.
			// All other fields below are reset either way.
			if(tPoint!=null) {
				((HPDefine.HPWPoint)tPoint).x = 0;
				((HPDefine.HPWPoint)tPoint).y = 0;
			}
			eSPGPType = 0;
			eHWGPType = 0;
			blVoiceHint = 0;
			blDirectionName = 0;
			blCombined = 0;
			combinedIdx = 0;
			eDirection = 0;
			// Names are reset to empty strings rather than null, so code that reads a reset pin
			// can call string methods on them without a null check.
			uiRoadNo = "";
			uiName1 = "";
			uiName2 = "";
			uiName3 = "";
			lTotalLength = 0;
			lRemLength = 0;
			blInTunnel = 0;
		}
		 public HPGDPinInfo() {
		}
		public HPGDPinInfo(HPGDPinInfo info) {
			// tPoint already holds a fresh HPWPoint from its field initializer, which runs before
			// this body. The copy therefore gets its own point and does not share info's. Both
			// info and info.getPoint() must not be null.
			HPDefine.HPWPoint twPoint= (HPDefine.HPWPoint)tPoint;
			twPoint.x = info.getPoint().x;
			twPoint.y = info.getPoint().y;
			eSPGPType = info.eSPGPType;
			eHWGPType = info.eHWGPType;
			blVoiceHint = info.blVoiceHint;
			blDirectionName = info.blDirectionName;
			blCombined = info.blCombined;
			combinedIdx = info.combinedIdx;
			eDirection = info.eDirection;
			// The strings are shared with info. Java strings are immutable, so sharing them has
			// the same effect as copying.
			uiRoadNo = info.uiRoadNo;
			uiName1 = info.uiName1;
			uiName2 = info.uiName2;
			uiName3 = info.uiName3;
			lTotalLength = info.lTotalLength;
			lRemLength = info.lRemLength;
			blInTunnel = info.blInTunnel;
			b1Ignore = info.b1Ignore;
			b1RingRoad = info.b1RingRoad;
			b2HWEntExt = info.b2HWEntExt;
			eExtType = info.eExtType;
		}
	} ;

	/**
	 * Real-Road Crossing Information
	 * 
	 */
	public static class HPNarrowRoadInfo {
		/**
		 * Total Travel Length
		 */
		public int Distance;
		/**
		 * Cell#
		 */
		public int CellID; 
		/**
		 * Different District ID
		 */
		public short DistrictOrder;
		/**
		 * What the path number is
		 */
		public short LinkID;
		/**
		 * Link index start at 1
		 */
		public short LinkIndex;
		/**
		 * Seg index, start at 1
		 */
		public short SegIndex;
		/**
		 * Road Level
		 */
		public int roadGrade;   
		/**
		 * Point Coordinates
		 */
		public HPDefine.HPWPoint wpoint = new HPDefine.HPWPoint();
		/**
		 * Nearby Road Name, Return Empty Characters if No Name Could Be Found
		 */
		public String roadName;//[HPDefine.HP_MAX_PINEX_NAME_LENGTH];
		
	};

	/**
	 * Pin point expansion information: camera, safety and overspeed or ultra-low speed warning
	 * 
	 */
	public static class HPGDPinExInfo {
		/**
		 * Limit Speed, High Speed Rail Road Section Shall Prevail
		 */
		public int lSpeedLimit;
		/**
		 * Total Length
		 */
		public int lTotalLength;
		/**
		 * Remaining Length, If Yes Camera, Remaining Length = Camera Distance
		 */
		public int lRemLength;
		/**
		 * Image Type
		 */
		public short eType;
		/**
		 * Monitoring Status
		 */
		public short eStatus;
		/**
		 * Prompt Code
		 */
		public int lCode;
		/**
		 * Temporary Interim Speed Limit
		 */
		public int lTKSpeedLimit;
	} ;

	/**
	 * Parameter type of HP_GuideInfo
	 * 
	 */
	public final class HPGDParamType {
		public static final int eGDParamType_RDScroll = 0; /*!< Remaining Road Scrolling Effect, bool, eGDRdScrollEffectEnableFlag*/
		public static final int eGDParamType_SearchRange = 1; /*!< Guidance Nearby Point Range, uint32, int unit: SECOND_OF_ARC(8) */
		public static final int eGDParamType_VDVersion = 2; /*!< Vector Version Number, uint32, eGDParamVDVersion*/
		public static final int eGDParamType_ExtendData = 3; /*!< Extended Data, HP_GAScheme*/
		public static final int eGDParamType_DownloadToll = 4; /*!< Refresh the Tollgate Data, eGdTollDataRefresh*/
		public static final int eGDParamType_DownloadTraffic = 5; /*!< Refresh radio station status not supported for now, eGdTmcDataRefresh*/
		public static final int eGDParamType_OfflineEdo = 6; /*!<  Frontend Queries Edo Information*/
		public static final int eGDParamType_ETAData = 7; /*!< Output ETA data,  bit0 : Left High speed */
		public static final int eGDParamType_RDOptimize = 8; /*!< HPRouteOptimize*/
		public static final int eGDParamType_DownloadSpeedLimit = 9; /*!< Refresh speed limit data*/
		public static final int eGDParamType_MinMapJuncSettings = 10; /*!< Parameters of Mini Maps at Intersections Corresponding to Different Accuracies,  HPMinMapJuncSettings */
		public static final int eGDParamType_ToParkSpotLength = 11; /*!< At Low Speed or Stationary, Simulation Data Shifting Meters, Format: Uint16 // Distance */
		public static final int eGDParamType_NeedToDisplayJVInDistance = 12; /*!< Registration callback, See HP_NeedToDisplayJVInDistanceCBP, daytime returned 0, nightly returned 1*/
		public static final int eGDParamType_DownloadHadData = 13; /*!< Download Auto Driving Data*/
		public static final int eGDParamType_DownloadDristrict = 14; /*!< Refresh Advanced Data Points, uint8, 0~4 */
		public static final int eGDParamType_DownloadTG = 15; /*!< Refresh Toll Station Data, uint8, Bit0 Download Toll Station*/
		public static final int eGDParamType_CrossTime = 16; /*!< C Crossing Time, Parameter input and output format: HPCruisingTimeSet, set time, current time 0*/
		public static final int eGDParamType_ForeRefresh = 17; /*!< Forced Refresh, Parameters of eGDForeRefresh type, Close Only: No need for parameters, Local: HPArea, Link: int, Surrounding: HPLocationPlus
*/
	}; 
	

	/**
	 * Restriction Guide Information
	 * 
	 */
	public static class HPRestrictGuideInfo {
		/**
		 * Uint32: Distance Used for Voice Files
		 */
		public int Distance;
		/**
		 * Uint32: Guide Index, Used as VoiceID in Voice Files
		 */
		public int GuideIdx;
		/**
		 * Uint32: Guide Type
		 */
		public int GuideType;
		/**
		 * Uint32: Display Index, Used for Identifying Road Icons, etc.
		 */
		public int ShowIdx;
		/**
		 * Uint32: Already Broadcasting
		 */
		public int IsPlayed;
		/**
		 * Uint32: Level
		 */
		public int Level;
		/**
		 * Uint32: Forbidden Type
		 */
		public int RestrictFlag;

	}
	
	public static class HPCustomRestrict {
		/**
		 * Distance
		 */
		public int Distance;
		/**
		 * Height Restriction
		 */
		public int LimitHeight;
		/**
		 * Weight Limit
		 */
		public int LimitWeight;
		/**
		 * Bit0; Load Restrictions Bit1: Height Bit2: Width Bit3: Axle Weight Bit4: Weight Bit5: Length
		 */
		public int LimitType;
		/**
		 * Length Limit
		 */
		public int LimitLong;
		/**
		 * Breadth restrictions
		 */
		public int LimitWidth;
		/**
		 * Cell ID
		 */
		public int CellID;
		/**
		 * Road UID
		 */
		public int UID;
		/**
		 * Forbidden Type
		 */
		public int ProhibitType;
		/**
		 * The length of the guidance voice characters
		 */
		public int LenOfVoiceText;
		/**
		 * Tagging display Road Name Length
		 */
		public int LenOfRoadName;
		/**
		 * X range: 1~ie8
		 */
		public int X;
		/**
		 * Y range: 1~ie8
		 * (x, y) the starting point of the constraint
		 */
		public int Y;
		/**
		 * Guidance Voice Text
		 */
		public String pwszVoiceText;//[HPDefine.HP_MAX_RUNTIME_VC_GUIDE_TEXT_LENGTH];
		/**
		 * Feature Display Roadname
		 */
		public String pwszRoadName;//[HPDefine.HP_MAX_RUNTIME_PIN_ROAD_NAME_LENGTH];
		
	}
	
	/**
	 * The merge message type of the merge parameter within the HPVoice_Param structure
	 * 
	 */
	public final class HPGDVoiceUniqueName {
		/**
		 * The two brake names are negative, below Highest (0). These values cannot index an array
		 * directly.
		 */
		public static final int eGDVoiceUniqueName_RudelyBreak = -1;//< Sudden Brake, the Play When the Camera Cannot Play
		public static final int eGDVoiceUniqueName_BreakAndBackup = -2;//< Omit Speed (Brake) and then Speed Up (Throttle), Lower Priority than Suddenly Brake
		public static final int eGDVoiceUniqueName_Highest = 0;//< The Same High-Level Type of Broadcast in the Queue, Discarded at a Lower Level and the Low-Level Type Can Be Replaced High-Level Type Remove High-Level Types, Suppose: Lane Guidance All Uncertain Broadcast
		public static final int eGDVoiceUniqueName_Gesture = 1;//< Gesture Voice
		public static final int eGDVoiceUniqueName_Navigation = 2;//< Lane Guide, Node Spoken, Crossing Guide, etc.
		public static final int eGDVoiceUniqueName_ManuallyPromptNavi = 3;//< Manually Prompted Navigation Voice
		public static final int eGDVoiceUniqueName_Restrict = 4;//< Lane Limit Type
		public static final int eGDVoiceUniqueName_Camera = 5;//< Camera Type
		public static final int eGDVoiceUniqueName_Safety = 6;//< Safety, Overspeed and Ultra-Low Speed Warning
		public static final int eGDVoiceUniqueName_TncAndTmc = 7;//< Selection of Traffic Information
		public static final int eGDVoiceUniqueName_InAndOutRestrict = 8;//< Traffic Prohibition Information at Entrance or Exit
		public static final int eGDVoiceUniqueName_CustomCamera = 9;//< User-Defined Camera
		public static final int eGDVoiceUniqueName_District = 10;//< Entering or Exiting a District
		public static final int eGDVoiceUniqueName_Overspeed = 11;//< Overspeed or Ultra-Low Speed Warning
		public static final int eGDVoiceUniqueName_AddressBook = 12;//< Words Guided by the Address Book
		public static final int eGDVoiceUniqueName_GpsStatus = 13;//< GPS Signal
		public static final int eGDVoiceUniqueName_GoStraight = 14;//< Low-grade Road Runs Straight
		public static final int eGDVoiceUniqueName_FartherSAPins = 15;//< Pinpoint Guide for Large Block Labeling 
	} ;

	/**
	 * Default Voice Levels
	 * 
	 */
	public final class HPGDDefaultVoiceLevel {
		/**
		 * Min and Gesture share 0, so Gesture is already the lowest level.
		 */
		public static final int eGDDefaultVoiceLevel_Min = 0;//< Lower bound
		public static final int eGDDefaultVoiceLevel_Gesture = 0;//< Gesture Voice
		public static final int eGDDefaultVoiceLevel_Navigation = 1;//< Navigation
		public static final int eGDDefaultVoiceLevel_Camera = 2;//< Camera
		public static final int eGDDefaultVoiceLevel_Safety = 3;//< Safety
		public static final int eGDDefaultVoiceLevel_CustomCamera = 4;//< User-Defined Camera
		public static final int eGDDefaultVoiceLevel_District = 5;//< District
		public static final int eGDDefaultVoiceLevel_Overspeed = 6;//< Overspeed
		public static final int eGDDefaultVoiceLevel_AddressBook = 7;//< Address Book
		public static final int eGDDefaultVoiceLevel_GpsStatus = 8;//< GPS Signal
		public static final int eGDDefaultVoiceLevel_GoStraight = 9;//< Go Straight
		public static final int eGDDefaultVoiceLevel_Radar = 10;//< Radar
		public static final int eGDDefaultVoiceLevel_TncAndTmc = 11;//< Traffic Information
		public static final int eGDDefaultVoiceLevel_FartherSAPins = 12;//< Large Block Labeling
		/**
		 * One past the highest level, FartherSAPins = 12.
		 */
		public static final int eGDDefaultVoiceLevel_Max = 13;//< Upper bound
	} ;


	/**
	 * Interface for Guide Pinpoint Enhanced Display Information
	 * 
	 */
	public static class HPGDPinEXInfoDetail {
		/**
		 * Both slots start as fresh objects, so the getters have something to cast and read before
		 * any setter runs.
		 */
		private Object Camera = new HPCommonAPI.HPCamera(); //< Point of Common Camera
		private Object Safety = new HPCommonAPI.HPSafety();//< Point of Security

		public Object getCamera() {
			// A camera counts as present only when both X and Y are positive; otherwise null is
			// returned. Callers should therefore test the result for null rather than read
			// coordinates from it.
			return (((HPCommonAPI.HPCamera) Camera).X > 0 && ((HPCommonAPI.HPCamera) Camera).Y > 0) ? Camera
					: null;
		}

		/**
		 * Accepts any Object, but getCamera casts it to HPCommonAPI.HPCamera. Any other type makes
		 * getCamera throw ClassCastException, and null makes it throw NullPointerException.
		 */
		public void setCamera(Object camera) {
			Camera = camera;
		}

		public Object getSafety() {
			// As with the camera, a safety point with either coordinate zero or negative is
			// reported as absent by returning null.
			return (((HPCommonAPI.HPSafety) Safety).X > 0 && ((HPCommonAPI.HPSafety) Safety).Y > 0) ? Safety
					: null;
		}

		/**
		 * Accepts any Object, but getSafety casts it to HPCommonAPI.HPSafety. Any other type makes
		 * getSafety throw ClassCastException, and null makes it throw NullPointerException.
		 */
		public void setSafety(Object safety) {
			Safety = safety;
		}
	}

	/**
	 * Parameter Collection, See Navi_HP_GD_PARAM_TYPE
	 * 
	 */
	public static class HPGdMinMapJuncSettings {
		/**
		 * Exactly six slots: index 0 holds the farthest distance and index 5 the nearest.
		 */
		public int[] distanceList = new int[6]; //< Display Distances Starting at the Intersection, X1 ~ X6 in the Order from the Longest Distance to the Nearest Distance, result1 ~ result6 Corresponding Loading Order
	}

	/**
	 * Light Guide Information
	 * 
	 */
	public static class HPGDJV {
		private Object[] pinInfo = new HPGDPinInfo[3];
		public byte b7IndexOfRoundaboutExit;
		public byte b7NumOfRoundaboutExit;
		public byte eType;
		public byte eSPType;
		public byte blFartherSAPins;       //! Set if enlarged Pinpoint may exist farther
		public byte eDirection;
		private Object tPointOfExit;
		private Object tPointOfEntry;
		public byte b5NumOfLanes;
		public byte ucNumber;
		private Object tLaneStates;
		public short[] tExitAngles;
		public byte eExtType;
		public byte b2HWEntExt;
		public boolean b1RingRoad;
		
		public HPGDJV() {
			// All three pin slots are filled up front, so getPinInfo and reset() never meet a null
			// slot. The count 3 is repeated in the reset loop and must match the array length.
			pinInfo[0] = new HPGDPinInfo();
			pinInfo[1] = new HPGDPinInfo();
			pinInfo[2] = new HPGDPinInfo();
			// reset() clears exactly 16 entries of this array, so this length and that loop bound
			// must change together.
			tLaneStates = new byte[16];//BYTES_FOR_5BITS_ARRAY = 16 
			// reset() clears exactly 32 angles, so this length and that loop bound must change
			// together.
			tExitAngles = new short[32];
			tPointOfExit = new HPDefine.HPWPoint();
			tPointOfEntry = new HPDefine.HPWPoint();
		}
		public void reset() {
			b7IndexOfRoundaboutExit = 0;
			b7NumOfRoundaboutExit = 0;
			eType = 0;
			eSPType = 0;
			blFartherSAPins = 0;
			eDirection = 0;

			b5NumOfLanes = 0;
			ucNumber = 0;
			for (int i = 0; i < 16; i++) {
				((byte[]) tLaneStates)[i] = 0;

			}
			byte j;
			for (int i = 0; i < 32; i++) {
				tExitAngles[i] = 0;
			}
			// The pins are reset in place rather than replaced. An HPGDPinInfo obtained earlier
			// from getPinInfo therefore still belongs to this JV and sees the cleared values.
			for (j = 0; j < 3; j++) {
				HPGDPinInfo pin = (HPGDPinInfo) pinInfo[j];
				pin.reset();
			}
			// The coordinates are zeroed in place, so a point already handed out by getPointOfExit
			// or getPointOfEntry sees the reset.
			if(tPointOfExit!=null) {
				((HPDefine.HPWPoint)tPointOfExit).x = 0;
				((HPDefine.HPWPoint)tPointOfExit).y = 0;
			}
			if(tPointOfEntry!=null) {
				((HPDefine.HPWPoint)tPointOfEntry).x = 0;
				((HPDefine.HPWPoint)tPointOfEntry).y = 0;
			}
		}

		/**
		 * Get Drive-out Point Coordinates
		 * 
		 * @return Drive-out Point Coordinates
		 */
		public HPDefine.HPWPoint getPointOfExit() {
			// Returns the stored point itself, not a copy, so writing to it moves this JV's exit
			// point.
			return (HPDefine.HPWPoint) tPointOfExit;
		}

		/**
		 * Get the Coordinates of the Up Point
		 * 
		 * @return Up Point Coordinates
		 */
		public HPDefine.HPWPoint getPointOfEntry() {
			// Returns the stored point itself, not a copy, so writing to it moves this JV's entry
			// point.
			return (HPDefine.HPWPoint) tPointOfEntry;
		}

		/**
		 * Get Drive Pin Information, Up to 3 Cards
		 * 
		 * @param index
		 *            0~2
		 * 
		 * @return HPGDPinInfo
		 * 
		 */
		public HPGDPinInfo getPinInfo(int index) {
			// An index outside 0 to 2 throws ArrayIndexOutOfBoundsException. The returned object
			// is the stored one, so changing it changes this JV.
			return (HPGDPinInfo) pinInfo[index];
		}

		public void setPinInfo(int index, HPGDPinInfo pinfo) {
			pinInfo[index] = null;
			// Stores a fresh copy built from pinfo, so later edits to pinfo do not reach this JV.
			// An object returned earlier by getPinInfo(index) is detached from the slot from here
			// on. pinfo must not be null, and index must be 0 to 2.
			pinInfo[index] = new HPGDPinInfo(pinfo);
		}

		/**
		 * Get Lane States Returns an Array of Lane Structures.
		 * 
		 * @param index #of Lanes
		 * 
		 * @return Lane Structure.
		 * 
		 */
		public HPOSALDefine.NaviLaneState getLaneStates(int index) {
			HPOSALDefine.NaviLaneState state = null;
			// Only lanes below b5NumOfLanes are decoded; any other index, including a negative
			// one, yields null. b5NumOfLanes must not exceed 16, the length of tLaneStates, or the
			// array read throws ArrayIndexOutOfBoundsException.
			if (index >= 0 && index < b5NumOfLanes) {
				byte _byte = ((byte[]) tLaneStates)[index];
				state = new HPOSALDefine.NaviLaneState();
				// Each lane byte is a set of flags, one per bit, from bit 0 (0x01) to bit 7
				// (0x80). For example, 0x06 sets TurnLeft and Forward, and 0x84 sets Forward on a
				// highlighted lane.
				state.UTurn = (_byte & 0x01) == 0x01;
				state.TurnLeft = (_byte & 0x02) == 0x02;
				state.Forward = (_byte & 0x04) == 0x04;
				state.TurnRight = (_byte & 0x08) == 0x08;
				state.BusesOnly = (_byte & 0x10) == 0x10;
				state.UncertainLane = (_byte & 0x20) == 0x20;
				state.RightHandSideUTurn = (_byte & 0x40) == 0x40;
				// 0x80 is the sign bit of a Java byte, so a highlighted lane's raw byte is
				// negative. The test still holds because & widens the byte to int with sign
				// extension, which keeps bit 7 set: (byte)0x84 & 0x80 == 0x80.
				state.HighlightedLane = (_byte & 0x80) == 0x80;
			}
			return state;
		}

		/**
		 * Get Byte Array of the Lane States Returns to the Byte Array of the Lane Structure.
		 * 
		 * @param index
		 *            0~b5NumOfLanes-1
		 * 
		 * @return Lane Structure.
		 * 
		 */
		public byte getByteLaneStates(int index) {
			byte _byte = 0;
			// Out-of-range indices return 0, which reads the same as an in-range lane with no flag
			// set. Callers that need to tell these apart must check the index against b5NumOfLanes
			// themselves.
			if (index >= 0 && index < b5NumOfLanes) {
				_byte = ((byte[]) tLaneStates)[index];
			}
			return _byte;
		}
	} ;

	/**
	 * Adjacent Guide Image
	 * 
	 */
	public static class HPGDCurrentTJVInfo {
		/**
		 * True back picture
		 */
		public boolean blZV; 
		/**
		 * This is the current picture
		 */
		public boolean blIsLastNGPC; 
		/**
		 * Over JV
		 */
		public boolean blCombineNGPC;  
		/**
		 * Road Type
		 */
		public byte eRoadType;
		/**
		 * Remaining Distance
		 */
		public int lRemDistance;     
		/**
		 * Pinpoint info
		 */
		public HPDefine.HPWPoint tPoint = new HPDefine.HPWPoint();  
	};
	/**
	 * Up to 3 Enlarged Guide Schemes
	 * 
	 */
	public static class HPGDJVStatus { 
		public boolean blZV;    
		public boolean blHA;
		public boolean blNormalPic;      
		public boolean blSpecPic;
	} 
	/**
	 * Toll Station Information
	 * 
	 */
	public static class HPEdoTollStation {
		/**
		 * The X-Y Coordinates of This Point, with Range from 1 to 0xFFFFFFFF
		 */
		public int X;
		/**
		 * The X-Y Coordinates of This Point, with Range from 1 to 0xFFFFFFFF
		 */
		public int Y;
		/**
		 * The Road Section to Which This Point Belongs is Used Together with Cellid Idx, with Range from 1 to 699 Road Section Number
		 */
		public short DistrictOrder;
		/**
		 * The Road Section Where Click Occurred is Used Together with Cellid, with Range from 1 to 0xFFFFFFFF
		 */
		public int CellID;
		/**
		 * Link ID
		 */
		public int LinkID;
		/**
		 * Node Name
		 */
		public String NodeName; //[HPDefine.HP_MAX_ToolStation_Name_Length];
		/**
		 * Road Name
		 */
		public String RoadName; //[HPDefine.HP_MAX_ToolStation_Road_Length];
		/**
		 * Distance from the Route Start
		 */
		public int Distance;
	};
	/**
	 * Road Structure
	 * 
	 */
	public static class HPGDRDInfo {

		public String uiRoadNo; //[HPDefine.HP_MAX_ROAD_NO_LENGTH];
		public String uiName; //[HPDefine.HP_MAX_PinName1_LENGTH];
		/**
		 * cm
		 */
		public int lLength;          
		/**
		 * cm
		 */
		public int lIntervalLength;   
		/**
		 * Pass has been used for events, and its true value is displayed after a drive
		 */
		public boolean blPassed;       
		/**
		 * Maximum 32768, Exceeding Size {0}
		 */
		public short b15Index;       
		public short eIconType;
		public short ePulledOutRoadType;
		public short eRoadType;
		private Object wPoint = new HPDefine.HPWPoint();
		
		/**
		 * Returns the held point itself. It is created with the item and has no setter, so the
		 * reference never changes.
		 */
		public HPDefine.HPWPoint getPoint() {
			return ((HPDefine.HPWPoint) wPoint);
		}
	} ;
	/**
	 * Offline Expand a Segment of Highway Guide Information
	 * 
	 */
	public static class HPGDLinkInfo {
		/**
		 * Cell.
		 */
		public int CellID;
		/**
		 * District Order
		 */
		public short DistrictOrder;
		/**
		 * Path number, 7BIT_ MAX_LINK_ ID, Maximum 127
		 */
		public int LinkID;  
		/**
		 * Road UID
		 */
		public int UID;
		/**
		 * Starting Point
		 */
		public HPDefine.HPWPoint StartPoint = new HPDefine.HPWPoint();
		/**
		 * End point
		 */
		public HPDefine.HPWPoint EndPoint = new HPDefine.HPWPoint();
		/**
		 * 0:High Speed 1:Small Road
		 */
		public short LinkType;                
	}
	/**
	 * Voice speed limit item structure, it describe that the play point and the play repetition interval
	 * 
	 */
	public final class HPGDVoiceLevelItem {
		/**
		 * Serial #1 (Sudden Brake), 2ENDUTTER (ROTTLE), 0Kets Within the Serial #Malty
		 */
		public byte eUniqueName; 
		/**
		 * Whether to Play Related to the Left
		 */
		public boolean blPlayed;         
		/**
		 * Lowest 2Bits Identify Whether to Use Bell Wheel, High Level Voice
		 */
		public byte ePlayDingDong;
		/**
		 * One Time Implementation
		 */
		public boolean blOnlyOnce;       
		/**
		 * Delay Broadcasting
		 */
		public boolean blDelayedPlay;    
		/**
		 * Delayed Added
		 */
		public boolean blDelayedAdd;
		/**
		 * Whether You Use Broken or Not
		 */
		public byte eBrokenName; 
	};
	/**
	 * Voice switch for navigation guidance
	 * 
	 */
	public static class HPGDVoiceSettings {
		/**
		 * Turnaround Reminder Voice
		 */
		public boolean blTurn;  
		/**
		 * Every 5 minutes prompt the remaining road conditions 1
		 */
		public boolean blFar1;  
		/**
		 * Every 5 minutes prompt the remaining road conditions 2	      
		 */
		public boolean blFar2;    
		/**
		 * Turning Name 1
		 */
		public boolean blNear;  
		/**
		 * Turn name 3
		 */
		public boolean blMiddle; 
		/**
		 * Turning Name 4
		 */
		public boolean blStraight;  
		/**
		 * Ferry driving reminder	     
		 */
		public boolean blFerry; 	 
		/**
		 * Service Area, Ma Mo Road Reminder
		 */
		public boolean blSA;   
		/**
		 * Road Name Reminder with the Second Round Road Highway 2
		 */
		public boolean blHighWay;
		/**
		 * Road Name Reminder with the Second Round Road Expressway 3
		 */
		public boolean blExpressWay; 
		/**
		 * Common Road Name Reminder with Second Route Road 4
		 */
		public boolean blNormalWay;
		/**
		 * Road Name Reminder with the Second Round Road Main Road 5
		 */
		public boolean blTRoad;    
		/**
		 * Road Name Reminder at Second Round Road Tunnel 6
		 */
		public boolean blTunnel;
		/**
		 * Road Name Reminder with a Second Round of Viaduct Road 7
		 */
		public boolean blBridge;    
		/**
		 * Road Change Reminder	      
		 */
		public boolean blChangeRoad; 
		/**
		 * Camera distance reminder	 
		 */
		public boolean blCameraDistance; 
		/**
		 * Camera Reminder
		 */
		public boolean blCamera;      
		/**
		 * Red Light Camera Reminder
		 */
		public boolean blRedLightCamera;
		/**
		 * Camera GPS Speed Reminder
		 */
		public boolean blCameraGPSSpeed;
		/**
		 * Camera Overspeed Tip
		 */
		public boolean blCameraOverSpeedTip;
		/**
		 * Camera Before Safety Information	      
		 */
		public boolean blCameraFirstSafety;  
		/**
		 * HY Overspeed Tip	  
		 */
		public boolean blHYOverSpeedTip; 
		/**
		 * Temporary Speed Limit Alert
		 */
		public boolean blTkSpeedLimitTip;  
		/**
		 * Restriction Reminder
		 */
		public boolean blRestrict;      
		/**
		 * Old Road Name Reminder
		 */
		public boolean blOldRoadName; 
		/**
		 * Whether to Enable RTI Speed Limit
		 */
		public boolean blTmcState;
		/**
		 * Address Book Reminder
		 */
		public boolean blAddressBook;
		/**
		 * Districts, Ordinary Cities Village Street
		 */
		public boolean blDistrictTips;    
		/**
		 * Special Lane Reminder
		 */
		public boolean blSpecLane;  
		/**
		 * Lane Guidance Voice
		 */
		public boolean blLaneTTS;  
		/**
		 * If the Guide Point has a Jump
		 */
		public boolean blIndiffPin;  
		/**
		 * Safety Information
		 */
		public boolean blSafety;      
		/**
		 * GPS Status
		 */
		public boolean blGpsStatus;  
		/**
		 * GD Parking Lot Triggers Voice
		 */
		public boolean blGdOtParking;
		/**
		 * When you reach a fixed or mobile camera/attached camera/failed point, do you play a regular broadcast again
		 */
		public boolean blCmaAttachVoice; 
		/**
		 * When you reach a fixed or mobile camera/attached camera/failed point, do you play a new type of broadcasting again
		 */
		public boolean blPlayNewCmaAndSafety; 
		/**
		 * New Version of Tipword Enable Switch
		 */
		public boolean blReplannedRestrictionLevel; 
		/**
		 * True Traffic State Reminder
		 */
		public boolean blTmc;           
		/**
		 * Custom Camera Voice Assistant
		 */
		public boolean blCustomCamera;   
		/**
		 * Dynamic Entrance and Exit Guides
		 */
		public boolean blTurnRight;    
		public boolean blJVDemoVoice;    
		/**
		 * Toll Gate Reminder
		 */
		public boolean blTG;
		/**
		 * Traffic Light Reminder
		 */
		public boolean blTrafficLight;  
		/**
		 * Used to Control Tips at Time 1
		 */
		public int uiAddressBook;
		/**
		 * Used to Control Broadcasting at Time 2 
		 */
		public int uiNormalWay;
		/**
		 * < Used to Control Tips at Time 3       
		 */
		public int uiHighWay;     
		/**
		 * Used to Control Tips at Time 5
		 */
		public int uilExpressWay;
		/**
		 * Near Destination Distance	   
		 */
		public short uiNearDestDist;  
		/**
		 * Pass Threshold
		 */
		public byte b2PassThreshold;
		/**
		 * Section Overspeed Tip
		 */
		public byte b2SectionOverSpeedTip;    
		/**
		 * 0:Non-Enabled Designation 1:Absolute Guide 2:Right Down Diagonal 3:Show Voice + Road No.
		 */
		public byte b3RTTipLevel;  
		/**
		 * U-turn Voice Mode
		 */
		public byte b3UTurn;                 
		/**
		 * 0:0.5Km, 1:1Km, 2:5Km, 3:10Km Unit: km, Determines How Far to Know Before Voice Reminder of Distance to Each Road Segment
		 */
		public int b4LongDistHint;         
		/**
		 * Walking Incredible Distance Voice
		 */
		public byte walkWrongDistance;
		/**
		 * Walking Mismatched Angle Voice
		 */
		public byte walkWrongAngle;
		/**
		 * Walking Mismatched Off-Road Voice
		 */
		public byte walkOffRoadDistance;
		/**
		 * Walking Mismatched Duration Voice
		 */
		public byte walkWrongSeconds;
	} ;
	/**
	 * Callback Deciding Whether an Enlarged Guide Picture Is Displayed
	 * 
	 */
	public interface HPOnNeedToDisplayJVInDistanceInterface {
		/**
		 * Query Registration Before a Guide Pinpoint is About to Alert the Guide Graphic, Here You Can Decide Whether to Display It
		 * @param pInfo Open Point Information for Guide Pinpoints to Be Drawn
		 * @return If # Is Returned, the Pop-up Will Not Appear, Otherwise It Will Appear
		 */
		int onNeedToDisplayJV(HPGDCurrentTJVInfo pInfo);
	}
	/**
	 * HP_GuidanceAPI Event Status
	 */
	public final class HPGDNotification {
		public static final int eGdNotification_Passed = 0;						//< Pin Pass Callback
		public static final int eGdNotification_Dest = 1;							//< Destination Callback
		public static final int eGdNotification_Pin = 2;							//< Pin Notification
	}

	/**
	 * Notification Parameters for Arrival at a Pass Point or Destination
	 */
	public static final class HPGDNTFParamsArrival {
		public boolean blDeleted;
		public boolean blEmu;
		public boolean blNextPassing;
		public boolean blPassed;
		public boolean blShowSymbol;
		public short passedOrder;
	}
	
	public interface HPOnNotifyInterface {
		/**
		 * NOTIFY Event Callback Interface
		 * 
		 * @param eNotification Namely: HPGDNotification
		 *            
		 * @param in_pParams Namely: Depending on Different eNotification, HPGDNTFParams * pointer
		 * 
		 */
		boolean onNotify(int eNotification, Object in_pParams);
	}

	public static class HPGdLaneInfo {
		public short Direction;
		public short LaneChildId;
		/**
		 * Each movement's traffic entry is allocated up front, so none of the four is null before
		 * it is filled.
		 */
		public HPLaneRti ReverRTI = new HPLaneRti();
		public HPLaneRti LeftRTI = new HPLaneRti();
		public HPLaneRti StriaghtRTI = new HPLaneRti();
		public HPLaneRti RightRTI = new HPLaneRti();
	}
	
	public static class HPLaneRti {
		public short jamlevel ;  /*!< 拥堵程度 */
		public short spd ;    		/*!< 车流速度 */
		public int lNumOfPassUid ;    	/*!< 穿过路口的车道编号 */
		public  int lPullOutUid ;    	/*!< 拉出缩略图的车道编号 		 */ 
	}
	
	public static class HPGdSuggestRouteHWInfo {
		public int lNumOfEntry;    						//!<入口数 
		public int lNumOfExit;  				//!< 出口数
		public  int lHighWayTotalLength ;  	//!< 高速总里程    
		public  int lStartToFirstHWDis ;  		//!< 起点到高速距离
	}

	/**
	 * Current Narrow Road Information
	 * 
	 */
	public static class HPCurrentNarrowInfo {
		/**
		 * Road type corresponding to circuit dots of the current position
		 */
		public int lCurRoadType;
		/**
		 * Current remaining dot or grid line distance
		 */
		public int lRemainDis;
		/**
		 * The total point or grid distance of the current position
		 */
		public int lTotalDis;
		/**
		 * No. of points in line or diagonal
		 */
		public int lLimitIndex;
		/**
		 * Corresponding Grid #of Current
		 */
		public int lShowPicDis;
		/**
		 * ID of the detection point
		 */
		public int lLastDetectId;
		/**
		 * Remaining Distance to Detection
		 */
		public int lLastDetectRemainDis;
		/**
		 * Pass Point or Diagonal Distance
		 */
		public int lPassDis;
		/**
		 * Default is 0, 1 Shows
		 */
		public int lShowNarrowPic;
		/**
		 * Link Index of the Information On the Path
		 */
		public int lDestLinkIdx;
		/**
		 * Segment Index in the Path
		 */
		public int lDestSegIdx;
	} ;

	/**
	 * Guidance Event Listener
	 * 
	 */
	public static class HPGuidanceListener {
		/**
		 * Held as Object and cast back on read. Only HPOnNotifyInterface instances, set through
		 * setOnNotifyListener, or null may be stored here.
		 */
		private Object mNotifyListener;

		public HPOnNotifyInterface getOnNotifyListener() {
			return (HPOnNotifyInterface) mNotifyListener;
		}

		public void setOnNotifyListener(HPOnNotifyInterface listener) {
			mNotifyListener = listener;
		}
	}

	/**
	 * Pinpoint Guide JNI Interface
	 * 
	 * Pinpoint Data and Pinpoint Expansion Data on the Current Path
	 * 
	 * @param blReCall
	 *            Whether To Recall
	 * 
	 * @return Travel Information, if NULL, failed to obtain
	 */
	public HPGDInfo getInfo(boolean blReCall) {
		HPGDInfo info = getGdInfo();
		// The shared cached instance is returned only when the native call yields 0. Any other
		// status gives null, so a failed call never hands back a partly filled object. The object
		// returned on success is the same one on every call.
		return (info != null && getInfo(blReCall, info) == 0) ? info : null;
	}

	/**
	 * Pinpoint Guide JNI Interface
	 * 
	 * Pinpoint Data and Pinpoint Expansion Data on the Current Path
	 * 
	 * @param blReCall
	 *            Whether To Recall
	 * 
	 * @param out_pInfo
	 *            HPGDInfo For Getting Guided Travel Points and Extended
	 *            Information
	 * 
	 * @return # 0 For Successful Calls, Others Return Fail
	 */
	public int getInfo(boolean blReCall, HPGDInfo out_pInfo) {
		// The native call fills out_pInfo in place and its status is returned unchanged. 0 means
		// success, and the fields of out_pInfo are only meaningful after a 0.
		if (blReCall) {
			return hpGetInfo(blReCall, out_pInfo);
		}
		return hpGetInfo(blReCall, out_pInfo);
	}

	private HPGDInfo mGdInfo = null;

	/**
	 * Creates a single HPGDInfo on first use, owned by this API object. After that it is never
	 * replaced, only reset, so every caller of getInfo(boolean) receives the same instance.
	 */
	private HPGuidanceAPI.HPGDInfo getGdInfo() {
		if (mGdInfo == null) {
			mGdInfo = new HPGDInfo();
		}
		// The one cached HPGDInfo is cleared and handed out again on every call. Each result
		// therefore overwrites the previous one, and a caller that wants to keep an earlier
		// snapshot must copy its fields before calling getInfo again.
		mGdInfo.reset();
		return mGdInfo;
	}

	/**
	 * Get the Number of Redrawn Roads
	 * 
	 * @return # Total Redrawn Roads
	 */
	public int getRDCount() {
		return hpGetRDCount();
	}

	/**
	 * Get the Remaining Items of the Map
	 * 
	 * @param lIndex
	 *            0~hpGetRDCount()
	 *            
	 *@param out_pItem
	 *            (actual length can be obtained through hpGetRDCount)
	 * 
	 * @return N the Number of Redrawn Road Elements Acquired
	 */
	public int getRDItem(int lIndex, HPGDRDInfo out_pItem) {
	    // Three log lines mark method entry, lock acquired and native return. A gap between the
	    // first two shows time spent waiting for the lock.
	    HPLog.d(HPLog.getMethodName());
		// Holds HPGLRenderer.SynMapViewUpdate for the native read. It cannot overlap any other
		// block locked on that object, including the other locked calls in this class.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
		    HPLog.d(HPLog.getMethodName());
			int ret =  hpGetRDItem(lIndex, out_pItem);
		    HPLog.d(HPLog.getMethodName());
			return ret;
		}
	}

	/**
	 * Get the Links Included in the Redraw Line
	 * 
	 * @param lIndex
	 *            0~hpGetRDCount()
	 * 
	 * @param out_pItem
	 *            (actual length can be obtained through hpGetRDCount)
	 * 
	 * @param in_out_lpNum
	 *            Enter the Quantity of the Array Acquired, Correspondingly
	 *            Output the Quantity of the Array to Be Filled
	 * 
	 * @return
	 */
	public int getRDUIDs(int lIndex, HPRoadUID[] out_pItem, Object in_out_lpNum) {		HPLog.d(HPLog.getMethodName());
	// Takes the same lock as getRDItem, so reading a road's UIDs cannot overlap other work locked
	// on SynMapViewUpdate.
	synchronized (HPGLRenderer.SynMapViewUpdate) {		HPLog.d(HPLog.getMethodName());
		int ret =  hpGetRDUIDs(lIndex, out_pItem, in_out_lpNum);
		HPLog.d(HPLog.getMethodName());
		return ret;
	}
	}

	/**
	 * Set the Currently Redrawn Roads to Excluded Roads In Order to Recalculate
	 * the Road Plan and Not Pass Through This Road
	 * 
	 * @param lIndex
	 *            0~hpGetRDCount()
	 * 
	 * @return 0:Access Successful, E_CTRL_INTERNAL_ERROR:API Is Not Available
	 */
	public int setAvoidedRoadByRDItem(int lIndex) {
		HPLog.d(HPLog.getMethodName());
		// Marking a road as avoided runs under the shared renderer lock, so it does not interleave
		// with the locked reads of the same remaining-road items.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret =  hpSetAvoidedRoadByRDItem(lIndex);
			HPLog.d(HPLog.getMethodName());
			return ret;
		} 
	}

	/**
	 * Get the Length of the Path and the Length of the Path Included in Front
	 * of Current Point
	 * 
	 * @param eRpConditon
	 *            Route Plan Type, Namely HPDefine
	 * 
	 * @param out_lpTotalDistance
	 * @param out_lpTotalTime
	 * 
	 * @return 0 Indicates Successful Calls, Others Fail
	 */
	public int getTotalDistanceAndTime(int eRpConditon,
			HPLongResult out_lpTotalDistance, HPLongResult out_lpTotalTime) {
		return hpGetTotalDistanceAndTime(eRpConditon, out_lpTotalDistance,
				out_lpTotalTime);
	}

	/**
	 * Get the Estimated Time of Arrival
	 * 
	 * @param lType
	 *            Time Type, Namely HPDefine
	 *            
	 * @param eRpConditon
	 *            Route Plan Type, Namely HPDefine
	 * 
	 * @param out_lpRemDistance
	 * @param out_lpRemTime
	 * 
	 * @return 0 Indicates Successful Calls, Others Fail
	 */
	public int getRemDistanceAndTime(int lType, int eRpConditon,
			HPLongResult out_lpRemDistance, HPLongResult out_lpRemTime) {
		return hpGetRemDistanceAndTime(lType, eRpConditon, out_lpRemDistance,
				out_lpRemTime);
	}

	/**
	 * Get Voice Settings
	 * 
	 * @param out_pVoiceSettings
	 * 
	 * @return 0 Indicates Successful Calls, Others Fail
	 */
	public int getVoiceSettings(HPGDVoiceSettings out_pVoiceSettings) {
		return hpGetVoiceSettings(out_pVoiceSettings);
	}

	/**
	 * Set Voice Settings
	 * 
	 * @param in_pVoiceSettings
	 * 
	 * @return 0 Indicates Successful Calls, Others Fail
	 */
	public int setVoiceSettings(HPGDVoiceSettings in_pVoiceSettings) {
		// Writing voice settings takes the renderer lock, while getVoiceSettings reads without it.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			return hpSetVoiceSettings(in_pVoiceSettings);
		}
	}

	/**
	 * Get Voice Level List
	 * 
	 * @param out_ptVList
	 *            Array of Voice Level List
	 * 
	 * @param in_out_lpNum
	 *            First Enter the Size of the Array to Be Acquired, Output the
	 *            Size of the Array after Completion
	 * 
	 * @return 0 Indicates Successful Calls, Others Fail
	 */
	public int getVoiceLevelList(HPGDVoiceLevelItem[] out_ptVList,
			HPLongResult in_out_lpNum) {
		// The HPGDVoiceLevelItem elements belong to a non-static inner class, so each one must be
		// created from an HPGuidanceAPI instance before the array is passed in.
		return hpGetVoiceLevelList(out_ptVList, in_out_lpNum);
	}

	/**
	 * Set Voice Level List
	 * 
	 * @param in_ptVList
	 * @param lNum
	 * 
	 * @return 0 Indicates Successful Calls, Others Fail
	 */
	public int setVoiceLevelList(HPGDVoiceLevelItem[] in_ptVList, int lNum) {
		// lNum should not exceed in_ptVList.length. It reaches the native call unchanged.
		return hpSetVoiceLevelList(in_ptVList, lNum);
	}

	/**
	 * Get Large Block Labeling Road Information
	 * 
	 * @param out_ptSAPinInfo
	 *            Large Block Label Road Information Located Ahead
	 * 
	 * @param in_out_lpNum
	 *            First Enter the Size of the Array to Be Acquired, Output the
	 *            Size of the Array after Completion
	 * 
	 * @return 0:Cruise Mode Not Enabled, FEATURE_NOT_AVAILABLE:SPI Module Parse
	 *         is Empty, INVALID_AREA_EDO_DATA:Edo Data Parse is Empty,
	 *         HOR_INTERNAL_ERROR:Route Planning is Empty, HOR_NO_PATH:Route
	 *         Planning Result Parse is Empty
	 */
	public int getFartherSAPins(HPGDPinInfo[] out_ptSAPinInfo,
			HPLongResult in_out_lpNum) {
		HPLog.d(HPLog.getMethodName());
		// Takes the same renderer lock as the remaining-road calls, with the same entry, locked
		// and return log lines around it.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpGetFartherSAPins(out_ptSAPinInfo, in_out_lpNum);
			HPLog.d(HPLog.getMethodName());
			return ret;
		} 
	}

	/**
	 * Prompt the Voice ID of the Information. If You Get It Once, You Will No
	 * Longer Be Able to Get It
	 * 
	 * @param out_ptSAVoiceID
	 *            Block Label Voice ID Located Ahead
	 * 
	 * @param in_out_lpNum
	 *            First Enter the Size of the Array to Be Acquired, Output the
	 *            Size of the Array after Completion
	 *            
	 * @return 0 Indicates Successful Calls, Others Fail
	 */
	public int getFartherSAVoiceIDs(HPVoiceId out_ptSAVoiceID,
			HPLongResult in_out_lpNum) {
		return hpGetFartherSAVoiceIDs(out_ptSAVoiceID, in_out_lpNum);
	}

	/**
	 * Set Cartoon Information
	 * 
	 * @param in_out_ptJVStatus
	 *            Map Information Pops up, If You Want to Pop Up the Corresponding Enhanced Graphic Map or Specific Map see Explanation under HPGDJVStatus
	 * @return 0 Indicates Successful Calls, Others Fail
	 */
	public int setJVStatus(HPGDJVStatus in_out_ptJVStatus) {
		return hpSetJVStatus(in_out_ptJVStatus);
	}

	/**
	 * Get Cartoon Information
	 * 
	 * @param in_out_ptJVStatus
	 *            Map Information Pops up, If You Want to Pop Up the Corresponding Enhanced Graphic Map or Specific Map see Explanation under HPGDJVStatus
	 * @return 0 Indicates Successful Calls, Others Fail  
	 */
	public int getJVStatus(HPGDJVStatus in_out_ptJVStatus) {
		return hpGetJVStatus(in_out_ptJVStatus);
	}

	/**
	 * Obtain the Graphic Data under the Provided JVID, Returned in Byte Array Form
	 * 
	 * @param pbImageData
	 * @param in_out_lpDataSize
	 * @param blArrow
	 * @param in_out_pblDay
	 * @param out_peImageType
	 * @param out_piWidth
	 * @param out_piHeight
	 *            
	 * @return 0 Indicates Successful Calls, Others Fail
	 */
	public int getJVImageData(byte[] pbImageData,
			HPLongResult in_out_lpDataSize, 
			int blArrow,
			HPLongResult in_out_pblDay, 
			HPLongResult out_peImageType, 
			HPLongResult out_piWidth,
			HPLongResult out_piHeight) {
		// The trailing 0 tells the native side that pbImageData is a byte array; the int[]
		// overload passes 1. The flag must match the actual array type.
		return hpGetJVImageData(pbImageData, in_out_lpDataSize, blArrow,
				in_out_pblDay, out_peImageType, out_piWidth, out_piHeight, 0);
	}

	/**
	 * Obtain the Drawing Data under the Provided JVID, Returned in Int Array Form
	 * 
	 * 
	 * @param pbImageData
	 * @param in_out_lpDataSize
	 * @param blArrow
	 * @param in_out_pblDay
	 * @param out_peImageType
	 * @param out_piWidth
	 * @param out_piHeight
	 * 
	 * @return 0 Indicates Successful Calls, Others Fail
	 */
	public int getJVImageData(int[] pbImageData,
			HPLongResult in_out_lpDataSize, 
			int blArrow,
			HPLongResult in_out_pblDay,
			HPLongResult out_peImageType, 
			HPLongResult out_piWidth,
			HPLongResult out_piHeight) {
		// The trailing 1 tells the native side that pbImageData is an int array; the byte[]
		// overload passes 0.
		return hpGetJVImageData(pbImageData, in_out_lpDataSize, blArrow,
				in_out_pblDay, out_peImageType, out_piWidth, out_piHeight, 1);
	}
	
	/**
	 * pbImageData must hold at least int_destWidth * in_destHeight * 4. For a 200 x 100 target
	 * that is 200 * 100 * 4 = 80,000.
	 */
	public int getJVImageDataEx(byte[] pbImageData,                       //  !<缓冲区
			 int in_lDay,                //!<是否为晚上
			HPLongResult out_peImageType,     //!<获取到的类型
			 int int_destWidth,               //!<目标宽
			 int in_destHeight              //!<目标高
			) {
		HPLog.d(HPLog.getMethodName());
		// Image conversion runs under the renderer lock, so a large target size holds that lock
		// for the whole conversion.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			// The trailing 0 marks pbImageData as byte[]. The int[] overload below passes 1 for
			// the same call.
			int ret = hpGetJVImageDataEx(pbImageData,in_lDay,out_peImageType,int_destWidth,in_destHeight,0);
			HPLog.d(HPLog.getMethodName());
			return ret;
		} 
 	}
	
	/**
	 * Zoom and Conversion of Intuitionistic Map Pictures
	 * Image Data Size is: int_destWidth * in_destHeight * 4, Please Ensure That the Data Area Is Not Less than the Actual Size
	 * @param pbImageData
	 * @param in_lDay 
	 * @param out_peImageType
	 * @param int_destWidth
	 * @param in_destHeight
	 * @return
	 * Returns: Return 0 if Successful, Others Return Fail
	 */
	public int getJVImageDataEx(int[] pbImageData,                       //  !<缓冲区
			 int in_lDay,                //!<是否为晚上
			HPLongResult out_peImageType,     //!<获取到的类型
			 int int_destWidth,               //!<目标宽
			 int in_destHeight              //!<目标高
			) {
		HPLog.d(HPLog.getMethodName());
		// Takes the same lock and logging pattern as the byte[] overload. Only the data-kind flag
		// passed to the native call differs.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			// The trailing 1 marks pbImageData as int[]. The byte[] overload above passes 0 for
			// the same call.
			int ret = hpGetJVImageDataEx(pbImageData,in_lDay,out_peImageType,int_destWidth,in_destHeight,1);
			HPLog.d(HPLog.getMethodName());
			return ret;
		} 
 	}

	/*
	 * 设置引导事件侦听器
	 * 
	 * @param listener NULL表示注销侦听器
	 * 
	 * @return 0（调用成功），1（注册事件侦听器失败）
	 */
	public int setGuidanceListener(HPGuidanceListener listener) {
		// The Java reference is kept before the native registration, whatever status that returns.
		// getGuidanceListener therefore reports this listener even when registration fails.
		// Passing null clears it here as well.
		mGuidanceListener = listener;
		return hpSetGuidanceListener(listener);
	}

	private HPGuidanceListener mGuidanceListener = null;

	/**
	 * Obtain the Event Listener of the Guide
	 * 
	 * @return HPGuidanceListener
	 */
	public HPGuidanceListener getGuidanceListener() {
		return mGuidanceListener;
	}

	/*
	 * 获取路引命名
	 *
	 * @Param out_puiName 为名称缓冲区
	 * @Param out_puiGuideName 为引导缓冲区
	 * @Param lWords 缓冲区大小
	 *
	 * @return 0 调用正确，其他错误为未找到
	 */
	public int getPinName(HPString out_puiName, HPString out_puiGuideName,
			int lWords) {
		return hpGetPinName(out_puiName, out_puiGuideName, lWords);
	}

	/*
	 * 获取路引条数
	 * 
	 * @Param 无
	 * 
	 * @return ≥0 为路引个数，小于0 为出错
	 */
	public int getPinCount() {
		return hpGetPinCount();
	}

	/*
	 * 获取路引项
	 * 
	 * @Param lIndex 路引索引0~Navi_HP_GD_GetPinCount()
	 * 
	 * @param out_ptPinItem 路引项缓冲区(确保缓冲区大小，数量信息通过
	 * Navi_HP_GD_GetPinCount获取)
	 * 
	 * @return 0 调用成功，其他为出错
	 */
	public int getPinItem(int lIndex, HPGDPinInfo out_ptPinItem) {
		return hpGetPinItem(lIndex, out_ptPinItem);
	}

	/*
	 * 开放连线导航数据接口
	 * 
	 * @param blOutput <FORWARD_RELASE/>则不转发数据；否则转发nemea给B2向外发送数据。
	 * 
	 * @return 0代表设置成功
	 */
	public int hwOutputDest(short blOutput) {
		return hpHWOutputDest(blOutput);
	}

	/*
	 * 获取路引坐标
	 * 
	 * @Param lIndex 路引索引
	 * 
	 * @param out_pwPoint 坐标数据
	 * 
	 * iType，获取类型，【0表示获取放大图信息，1表示中断图信息】
	 * 
	 * @return ≥0 调用成功，其他为出错，HOR_NO_ERROR为成功，HOR_BAD_ITEM 为该类型坐标不存在
	 */
	public int getPinExPointByIndex(int lIndex, int iType, HPWPoint out_pwPoint) {
		return hpGetPinExPointByIndex(lIndex, iType, out_pwPoint);
	}

	/*
	 * 获取路引展开条数
	 * 
	 * @Param 无
	 * 
	 * @return ≥0 为个数，其他出错
	 */
	public int getPinExInfoCount() {
		return hpGetPinExInfoCount();
	}

	/*
	 * 获取路引展开项
	 * 
	 * @Param lIndex 索引Navi_HP_GD_GetPinExInfoCount()以内
	 * 
	 * @return 0 调用成功
	 */
	public int getPinExInfoByIndex(int lIndex, HPGDPinExInfo out_ptPinExInfo) {
		return hpGetPinExInfoByIndex(lIndex, out_ptPinExInfo);
	}

	/*
	 * 获取展开路引具体信息
	 * 
	 * @Param lIndex 索引Navi_HP_GD_GetPinExInfoCount()以内
	 * 
	 * @return 0 调用成功
	 */
	public int getPinExDetailByIndex(int lIndex,
			HPGDPinEXInfoDetail out_ptPinExDetail) {
		return hpGetPinExDetailByIndex(lIndex, out_ptPinExDetail);
	}

	/**
	 * 获取当前位置所处的放大图ID，包括平滑过程的ID
	 * 
	 * @param out_lpJVID
	 * @param out_lpArrowID
	 * @param out_lpCellID
	 * 
	 * @return 1-非平滑 2-平滑 0-无JV  
	 */
	public int getCurrentJVID(HPLongResult out_lpJVID,
			HPLongResult out_lpArrowID, 
			HPLongResult out_lpCellID) {
		return hpGetCurrentJVID(out_lpJVID, out_lpArrowID, out_lpCellID);
	}

	/**
	 * 获取当前道路剩余距离
	 * 
	 * @return 当前道路剩余距离 
	 */
	public int getCurrRoadRemDistance() {
		return hpGetCurrRoadRemDistance();
	}

	/**
	 * 获取下一道路名称
	 * 
	 * @param out_wstrRoadName
	 * @param in_MaxBytes
	 * @return 下一道路名称  
	 */
	public int getNextRoadName(HPString out_wstrRoadName, int in_MaxBytes) {
		return hpGetNextRoadName(out_wstrRoadName, in_MaxBytes);
	}

	/**
	 * 导航的设置  
	 * 
	 * @param eType
	 * @param in_pParams
	 * @return 导航的设置
	 */
	public int setParams(int eType, Object in_pParams) {
		// in_pParams must be of the type HPGDParamType documents for eType. It is passed to the
		// native call unchecked.
		return hpSetParams(eType, in_pParams);
	}

	/**
	 * 导航获取参数  
	 * 
	 * @param eType
	 * @param in_pParams
	 * @return 导航获取参数
	 */
	public int getParams(int eType, Object in_pParams) {
		// As with setParams, the object passed must be of the type documented for eType, since it
		// is handed on unchecked.
		return hpGetParams(eType, in_pParams);
	}

	/**
	 * 获取剩余路的地图，并得到滚动条效果的索引
	 * 
	 * @param out_pItems
	 *           
	 * @param in_out_plItemCount
	 *            输入Navi_HP_RD_ScrollItem元素的数目，输出为做完各个元素需要的整屏地图的个数 
	 * @return 获取剩余路的地图，并得到滚动条效果的索引
	 */
	public int getRDScrollItems(HPGDRDInfo[] out_pItems,
			HPLongResult in_out_plItemCount) {
		// Runs under the renderer lock so the scroll items are read without overlapping other
		// blocks locked on SynMapViewUpdate.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			return hpGetRDScrollItems(out_pItems, in_out_plItemCount);
		}
	}

	/**
	 * 获取当前路线高架道路（上下路）的总数  
	 * 
	 * @return 获取当前路线高架道路（上下路）的总数
	 */
	public int getViaductCount() {
		return hpGetViaductCount();
	}

	/**
	 * 获取某个高架道路（上下路）的数据
	 * 
	 * @param lIndex
	 *            
	 * @param out_pItem
	 *            
	 * @return 获取某个高架道路（上下路）的数据
	 */
	public int getViaductItem(int lIndex, HPGDRDInfo out_pItem) {
		HPLog.d(HPLog.getMethodName());
		// Takes the same lock and logging pattern as getRDItem, for a viaduct item instead of a
		// remaining-road item.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpGetViaductItem(lIndex, out_pItem);
			HPLog.d(HPLog.getMethodName());
			return ret;
		} 
	}

	/**
	 * 获取某个高架道路（上下路）的数据
	 * 
	 * @param lIndex
	 *            [0，hpGetViaductCount()]
	 *            
	 * @param out_ptUIDs
	 *            Hynavi_HP_Roag_UID的缓冲区 
	 * @param in_out_lpNum
	 *            缓冲区大小，返回真实数值 
	 * @return 获取某个高架道路（上下路）的数据
	 */
	public int getViaductUIDs(int lIndex, HPRoadUID[] out_ptUIDs,
			HPLongResult in_out_lpNum) {
		HPLog.d(HPLog.getMethodName());
		// Takes the same lock as getViaductItem, so an item and its UIDs can be read without
		// either overlapping other locked work.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret =  hpGetViaductUIDs(lIndex, out_ptUIDs, in_out_lpNum);
			HPLog.d(HPLog.getMethodName());
			return ret;
		} 
	}
	
	/**
	 * 获取当前路线收费站的起点到终点总长度  
	 * 
	 * @return 获取当前路线收费站的起点到终点总长度 
	 */
	public int getTollRoadCount() {
		return hpGetTollRoadCount();
	}
	
	/**
	 * 获取当前剩余路径下有收费站的点的数目(若有多个连续收费站，按1计数) 
	 * 
	 * @return 获取当前剩余路径下有收费站的点的数目(若有多个连续收费站，按1计数) 
	 */
	public int getTollRoadTotal() {
		return hpGetTollRoadTotal();
	}
	
	/**
	 * 获取每个收费站的信息（注意：获取多个收费站信息前，请先请求hpGetTollRoadTotal） 
	 * 
	 * @param index
	 * @param outTollRoadInfo
	 * @return获取每个收费站的信息（注意：获取多个收费站信息前，请先请求hpGetTollRoadTotal） 
	 */
	public int getTollRoadItem(int index,
			HPGDEdoCombineRoadInfo outTollRoadInfo) {
		return hpGetTollRoadItem(index, outTollRoadInfo);
	}
	
	/**
	 * 获取整个路线的红绿灯数量  
	 *  
	 * @return 获取整个路线的红绿灯数量  
	 */
	public int getTrafficLightCount() {
		return hpGetTrafficLightCount();
	}

	/**
	 * 获取某个收费站的数据 
	 * 
	 * @param lIndex  
	 * @param out_ptUIDs
	 * @param in_out_lpNum
	 * @return 获取某个收费站的数据 
	 */
	public int getTollRoadUIDs(int lIndex, HPRoadUID[] out_ptUIDs,
			HPLongResult in_out_lpNum) {
		HPLog.d(HPLog.getMethodName());
		// Takes the same lock and logging pattern as the viaduct UID query.
		synchronized (HPGLRenderer.SynMapViewUpdate) {	
			HPLog.d(HPLog.getMethodName());
			int ret =  hpGetTollRoadUIDs(lIndex, out_ptUIDs, in_out_lpNum);
			HPLog.d(HPLog.getMethodName());
			return ret;
		} 
	}

	/**
	 * 根据索引获取对应路线剩余长度  
	 * 
	 * @param lIndex 从0开始 代表当前路线 值为（hpGetCurrRoadRemDistance）
	 * @return 路线长度    0代表已经到达 或者 当前没有该条路线 
	 */
	public int getMulRouteTotal(int lIndex) {
		return hpGetMulRouteTotal(lIndex);
	}
	
	/**
	 * 根据索引获取对应路线红绿灯数量  
	 * 
	 * @param lIndex 从0开始 代表当前路线
	 * @return 红绿灯数量
	 */
	public int getMulTrafficLightCount(int lIndex) {
		return hpGetMulTrafficLightCount(lIndex);
	}

	/**
	 * 获取道路等级  
	 * 
	 * @param lIndex 从0开始 代表当前路线
	 * @param out_RoadGrade 道路等级  
	 * @return <0 失败   >=0  获取当前道路等级
	 */	
	public int getRoadGrade(int lIndex, HPLongResult out_RoadGrade) {
	    return hpGetRoadGrade(lIndex, out_RoadGrade);
	}

	/**
	 * 获取漫游引导车道信息
	 * 
	 * @param out_pLaneInfo
	 * @param in_out_pNumOfLanes
	 * @return 获取漫游引导车道信息
	 */	
	public int getRoamingLaneInfo(byte[] out_pLaneInfo,
			HPLongResult in_out_pNumOfLanes) {
		return hpGetRoamingLaneInfo(out_pLaneInfo, in_out_pNumOfLanes);
	}
	
	/**
	 * 获取ETA的时间和距离，如果是漫游，那么返回漫游的时间和距离。
	 * 
	 * @param out_lpRemTime 单位：s
	 * @param out_lpRemDistance 单位：m  
	 * @return 0代表获取成功 -1代表获取失败。  
	 */		
	public int  getETARemDistanceAndTime(HPLongResult out_lpRemTime,
			HPLongResult out_lpRemDistance) {
		// Note the argument order here: time first, then distance. This is the reverse of
		// getRemDistanceAndTime, so swapping the two HPLongResult objects silently swaps the
		// values.
		return hpGetETARemDistanceAndTime(out_lpRemTime, out_lpRemDistance);
		
	}
	
    /**
     * Unpacks the speed-limit half of a value that carries two 16-bit numbers. It pairs with
     * NAVI_HC_GD_CAMERA_AVERAGESPEED, which reads the other half of the same int.
     */
    public int NAVI_HC_GD_CAMERA_SPEEDLIMIT(int lSpeedLimit)
    {
        // The low 16 bits are the speed limit. For example, 0x00320050 gives 0x50 = 80, whatever
        // the upper half holds.
        return (lSpeedLimit & 0x0000ffff);
    }

    public int NAVI_HC_GD_CAMERA_AVERAGESPEED(int lSpeedLimit)
    {
        // The high 16 bits hold the average speed: for 0x00320050 this gives 0x32 = 50. The shift
        // is signed, so a packed value with bit 31 set comes back negative.
        return (lSpeedLimit >> 16);
    }
    
	/**
	 * 获取高架道路下面对应道路的信息  
	 * 
	 * @param Index 
	 * @param out_DistrictOrder 对应distrtict id
	 * @param out_CellID
	 * @param out_LinkID
	 * @param out_Length cm 
	 * @return 获取高架道路下面对应道路的信息  
	 */		
	public int getViaductItemRoad(int Index,HPLongResult out_DistrictOrder,
			HPLongResult out_CellID,
			HPLongResult out_LinkID,
			HPLongResult out_Length) {
        return hpGetViaductItemRoad(Index, out_DistrictOrder, out_CellID, out_LinkID, out_Length);
    }
	
	/**
	 * 获取驾车路线的总距离和总时间
	 * 
	 * @param eRpConditon 
	 * @param out_lpTotalDistance
	 * @param out_lpTotalTime  
	 * @return 获取开车数据的结果。  
	 */		
	public int getDriverTotalDistanceAndTime(int eRpConditon,
     HPLongResult out_lpTotalDistance,
     HPLongResult out_lpTotalTime) {
		return hpGetDriverTotalDistanceAndTime(eRpConditon,out_lpTotalDistance,out_lpTotalTime);
     }
	

	/**
	 * 获取驾车路线的剩余距离和剩余时间
	 * 
	 * @param lType 
	 * @param eRpConditon   
	 * @param out_lpRemDistance 
	 * @param out_lpRemTime   
	 * @return 获取开车数据的结果。  
	 */	
	public int getDriverRemDistanceAndTime(int lType,
			                int eRpConditon,
			                HPLongResult out_lpRemDistance,
			                HPLongResult out_lpRemTime) {
		return hpGetDriverRemDistanceAndTime(lType,eRpConditon,out_lpRemDistance,out_lpRemTime);
		
	}

	/**
	 * 获取路线道路的形状点信息
	 * 
	 * @param lIndex 
	 * @param out_ptPoints   
	 * @param in_out_lpNum 
	 * @param blVD   
	 * @param ePointType
	 *                   
	 * @return 获取开车数据的结果。
	 */	
	public int getRDItemPoints(int lIndex,
			int[] out_ptPoints, 
			HPLongResult in_out_lpNum,
			short blVD,
			short ePointType) {
		return hpGetRDItemPoints(lIndex, out_ptPoints, in_out_lpNum, blVD, ePointType);
	}
	
	/**
	 * 获取路线的RTI信息
	 * 
	 * @param in_RoadUid 
	 * @param out_pLaneInfo   
	 * @param in_out_pNumOfLanes 
	 *                   
	 * @return 获取开车数据的结果。
	 */	
	public int getLaneRTI(int in_RoadUid, 
			HPGdLaneInfo out_pLaneInfo, 
			HPLongResult in_out_pNumOfLanes) {
		return hpGetLaneRTI(in_RoadUid, out_pLaneInfo, in_out_pNumOfLanes);
	}
	
	/**
	 * 获取下一条路线的站点信息
	 * 
	 * @param out_pLaneInfo
	 * @param in_out_pNumOfLanes   
	 *                   
	 * @return 获取开车数据的结果。
	 */	
	public int getNextRoadInfo(
			HPLongResult out_pLaneInfo, 
			HPString in_out_pNumOfLanes) {
		return hpGetNextRoadInfo(out_pLaneInfo, in_out_pNumOfLanes);
	}
	
	/**
	 * 获取规划路线的高速信息
	 * 
	 * @param out_pHWInfo
	 *        高速信息
	 *                   
	 * @return 获取开车数据的结果。
	 */	
	public int getSuggestRouteHWInfo(
			HPGdSuggestRouteHWInfo out_pHWInfo) {
		return hpGetSuggestRouteHWInfo(out_pHWInfo);
	}
	
	/**
	 * 根据PINPOINT索引，获得放大图类型和模板类型，type,AttrType
	 * 
	 * @param lIndex
	 *        PINPOINT索引
	 *                   
	 * @return 获取开车数据的结果。
	 */	
	public int getJVNormalGPCType(int lIndex, 
			HPLongResult out_Type,
			HPLongResult out_AttrType) {
		return hpGetJVNormalGPCType(lIndex, out_Type, out_AttrType);
	}
	
	/**
	 * 当前位置是否存在放大图片
	 * 
	 *                   
	 * @return 0表示不存在，1表示存在。
	 */	
	public int existCurrJVPic() {
		return hpExistCurrJVPic();
	}
	
	/**
	 * 获取路线所经过的区域
	 * 
	 * @param out_pDistricts
	 *          返回路线所经区域
	 * @param in_out_plNumDistricts
	 *          返回路线的所经过的数目，并且输入数组大小                
	 * @return -1 为失败，>=0 为成功。
	 */	
	public int getOnlineRouteDistrict(
	        HPEdoDistrict[] out_pDistricts, 
	        HPLongResult in_out_plNumDistricts) {
		return hpGetOnlineRouteDistrict(out_pDistricts, in_out_plNumDistricts);
	}
	
	/**
	 * 获取进入转盘时以及驶出转盘时的弧度值
	 * 
	 * @param in_Idx
	 *        所处转盘的索引
	 * @param out_lAngle
	 *        返回进入转盘lIndex时的弧度值，该值为一百以内，当为!=0xFFFFFFFF时有效；
	 *        低16BIT为进入转盘时的弧度值，高16BIT，为驶出转盘时的弧度值             
	 * @return HOR_NO_ERROR为成功，其他为失败。
	 */		
	public int getGuidanceInOutAngle(int in_Idx, HPLongResult out_lAngle) {
     // The result packs two angles. Unpack them as entry = v & 0xFFFF and exit = v >>> 16: for
     // example, 0x00280014 gives entry 20 and exit 40. The all-ones value the doc calls invalid
     // reads as -1 in a Java int.
     return hpGetGuidanceInOutAngle( in_Idx, out_lAngle);                    
	}
	
	/** 
	* 获取高速总里程和剩余里程
	* 
	* @param plTotalDistance 总的高速里程
	* @param plTotalTime无效               
	* @return 获取高速总里程和剩余里程，非收费站
	*/
	public int  getHighWayTotalDistanceAndTime(HPLongResult plTotalDistance, HPLongResult plTotalTime) {
     return hpGetHighWayTotalDistanceAndTime(plTotalDistance,plTotalTime);
	}
	
	/**
	* 获取剩余路径的收费站信息
	* 
	* @param out_pTollStations 收费站列表
	* @param in_out_plNumOfTollStations 输入数组大小，返回数组实际大小              
	* @return 0代表成功，非0代表失败。
	*/
	public int getTollStation(HPEdoTollStation[] out_pTollStations, HPLongResult in_out_plNumOfTollStations) {
     return hpGetTollStation(out_pTollStations,in_out_plNumOfTollStations);
	}
	
	/** 
	 * 获取剩余路径的收费站信息
	 * 
	 * @param bFromStart 为1代表新的路径，其他代表老的路径
	 * @param out_pTollStation 下一个收费站指针               
	 * @return 0代表成功，非0代表失败。
	 */
	public int getNextTollStation(int bFromStart, HPEdoTollStation out_pTollStation) {
	 return hpGetNextTollStation(bFromStart, out_pTollStation);
	}
	
	/**
	 * 获取路线道路的LinkInfos
	 * 
	 * lIndex
	 *        所处的索引
	 * out_ptLinkInfos
	 *        返回时LinkInfos
	 * in_out_lpNum
	 *        缓冲区大小，返回真实数量                  
	 * @return hpgetRdCount
	 */
	public int getRDLinkInfos(int lIndex, HPGDLinkInfo[] out_ptLinkInfos, HPLongResult in_out_lpNum){
		return hpGetRDLinkInfos(lIndex, out_ptLinkInfos, in_out_lpNum);
	}

	/**
	 * 获取剩余路的道路总数
	 */
	private native int hpGetRDCount();

	/**
	 * 获取剩余路的某一项
	 */
	private native int hpGetRDItem(int lIndex, Object out_pItem);

	/**
	 * 获取剩余路某一项所包含的道路UID
	 */
	private native int hpGetRDUIDs(int lIndex, Object[] out_ptUIDs, Object in_out_lpNum);

	/**
	 * 将剩余路的某一项设为回避道路
	 */
	private native int hpSetAvoidedRoadByRDItem(int lIndex);

	/**
	 * 获取路线总距离和总时间
	 */
	private native int hpGetTotalDistanceAndTime(int eRpConditon, Object out_lpTotalDistance,
			Object out_lpTotalTime);

	/**
	 * 获取剩余距离和剩余时间
	 */
	private native int hpGetRemDistanceAndTime(int lType, int eRpConditon, Object out_lpRemDistance,
			Object out_lpRemTime);

	/**
	 * 获取语音设置
	 */
	private native int hpGetVoiceSettings(Object out_pVoiceSettings);

	/**
	 * 设置语音设置
	 */
	private native int hpSetVoiceSettings(Object in_pVoiceSettings);

	/**
	 * 获取语音等级列表
	 */
	private native int hpGetVoiceLevelList(Object[] out_ptVList, Object in_out_lpNum);

	/**
	 * 设置语音等级列表
	 */
	private native int hpSetVoiceLevelList(Object[] in_ptVList, int lNum);

	/**
	 * 获取前方大块标注的路引信息
	 */
	private native int hpGetFartherSAPins(Object[] out_ptSAPinInfo, Object in_out_lpNum);

	/**
	 * 获取前方大块标注的语音ID
	 */
	private native int hpGetFartherSAVoiceIDs(Object out_ptSAVoiceID, Object in_out_lpNum);

	/**
	 * 设置放大图状态
	 */
	private native int hpSetJVStatus(Object in_out_ptJVStatus);

	/**
	 * 获取放大图状态
	 */
	private native int hpGetJVStatus(Object in_out_ptJVStatus);

	/*
	 * 获取路引命名
	 * 
	 * @Param out_puiName 为名称缓冲区
	 * @Param out_puiGuideName 为引导缓冲区
	 * @Param lWords 缓冲区大小
	 * 
	 * @return 0 调用正确，其他错误为未找到
	 */
	private native int hpGetPinName(Object out_puiName, Object out_puiGuideName,
			int lWords);

	/*
	 * 获取路引条数
	 * 
	 * @Param 无
	 * 
	 * @return  ≥0 为路引个数，小于0 为出错
	 */
	private native int hpGetPinCount();

	/*
	 * 获取路引项
	 * 
	 * @Param lIndex 路引索引0~Navi_HP_GD_GetPinCount()
	 * 
	 * @param out_ptPinItem 路引项缓冲区(确保缓冲区大小，数量信息通过
	 * 
	 * Navi_HP_GD_GetPinCount获取)
	 * 
	 * @return  0 调用成功，其他为出错
	 */
	private native int hpGetPinItem(int lIndex, Object out_ptPinItem);

	/*
	 * 开放连线导航数据接口
	 * 
	 * @param blOutput <FORWARD_RELASE/>则不转发数据；否则转发nemea给B2向外发送数据。
	 * 
	 * @return 0代表设置成功
	 */
	private native int hpHWOutputDest(short blOutput);

	/*
	 * 获取路引坐标
	 * 
	 * @Param lIndex 路引索引
	 * 
	 * @param out_pwPoint 坐标数据
	 * 
	 * iType，获取类型，【0表示获取放大图信息，1表示中断图信息】
	 * 
	 * @return	>=0 调用成功，其他为出错，HOR_NO_ERROR为成功，HOR_BAD_ITEM 为该类型坐标不存在
	 */
	private native int hpGetPinExPointByIndex(int lIndex, int iType,
			Object out_pwPoint);

	/*
	 * 获取路引展开条数
	 * 
	 * @Param 无
	 * 
	 * @return ≥0 为个数，其他出错
	 */
	private native int hpGetPinExInfoCount();

	/*
	 * 获取路引展开项
	 * 
	 * @Param lIndex 索引Navi_HP_GD_GetPinExInfoCount()以内
	 * 
	 * @return 0 调用成功
	 */
	private native int hpGetPinExInfoByIndex(int lIndex, Object out_ptPinExInfo);

	/*
	 * 获取展开路引具体信息
	 * 
	 * @Param lIndex 索引Navi_HP_GD_GetPinExInfoCount()以内
	 * 
	 * @return 0 调用成功
	 */
	private native int hpGetPinExDetailByIndex(int lIndex,
			Object out_ptPinExDetail);

	/**
	 * 获取当前位置所处的放大图ID，包括平滑过程的ID
	 * 
	 * @param out_lpJVID
	 * @param out_lpArrowID
	 * @param out_lpCellID
	 * 
	 * @return 1-非平滑 2-平滑 0-无JV
	 */
	private native int hpGetCurrentJVID(Object out_lpJVID, Object out_lpArrowID,
			Object out_lpCellID);

	/**
	 * 获取当前道路剩余距离
	 * 
	 * @return 当前道路剩余距离
	 */
	private native int hpGetCurrRoadRemDistance();

	/**
	 * 获取下一道路名称
	 * 
	 * @param out_wstrRoadName
	 * @param in_MaxBytes
	 * @return 下一道路名称
	 */
	private native int hpGetNextRoadName(Object out_wstrRoadName, int in_MaxBytes);

	/**
	 * 导航的设置
	 * 
	 * @param eType
	 * @param in_pParams
	 * @return 导航的设置
	 */
	private native int hpSetParams(int eType, Object in_pParams);

	/**
	 * 导航获取参数
	 * 
	 * @param eType
	 * @param in_pParams
	 * @return 导航获取参数
	 */
	private native int hpGetParams(int eType, Object in_pParams);

	/**
	 * 获取剩余路的地图，并得到滚动条效果的索引
	 * 
	 * @param out_pItems
	 *            
	 * @param in_out_plItemCount
	 *            输入Navi_HP_RD_ScrollItem元素的数目，输出为做完各个元素需要的整屏地图的个数
	 * @return 获取剩余路的地图，并得到滚动条效果的索引
	 */
	private native int hpGetRDScrollItems(Object out_pItems,
			Object in_out_plItemCount);

	/**
	 * 获取当前路线高架道路（上下路）的总数
	 * 
	 * @return 获取当前路线高架道路（上下路）的总数
	 */
	private native int hpGetViaductCount();


	/**
	 * 获取某个高架道路（上下路）的数据
	 * 
	 * @param lIndex
	 *            [0，NAVI_HC_GD_GetViaductCount()]
	 *   @param out_pItem
	 *           
	 * @return 获取某个高架道路（上下路）的数据
	 */
	private native int hpGetViaductItem(int lIndex, Object out_pItem);



	/**
	 * 获取某个高架道路（上下路）的数据
	 * 
	 * @param lIndex
	 *            [0，NAVI_HC_GD_GetViaductCount()]
	 *            
	 * @param out_ptUIDs
	 *            Hynavi_HP_Roag_UID的缓冲区
	 * @param in_out_lpNum
	 *            缓冲区大小，返回真实数值
	 * @return 获取某个高架道路（上下路）的数据
	 */
	private native int hpGetViaductUIDs(int lIndex, Object[] out_ptUIDs,
			Object in_out_lpNum);

	/**
	 * 获取当前路线收费站的起点到终点总长度
	 * 
	 * @return 获取当前路线收费站的起点到终点总长度
	 */
	private native int hpGetTollRoadCount();
	
	/**
	 * 获取当前剩余路径下有收费站的点的数目(若有多个连续收费站，按1计数) 
	 * 
	 * @return 获取当前剩余路径下有收费站的点的数目(若有多个连续收费站，按1计数) 
	 */
	private native int hpGetTollRoadTotal();
	
	/**
	 * 获取每个收费站的信息（注意：获取多个收费站信息前，请先请求hpGetTollRoadTotal） 
	 * 
	 * @param index
	 * @param outTollRoadInfo
	 * @return获取每个收费站的信息（注意：获取多个收费站信息前，请先请求hpGetTollRoadTotal） 
	 */
	private native int hpGetTollRoadItem(int index, Object outTollRoadInfo);
	
	/**
	 * 获取整个路线的红绿灯数量  
	 * @return 获取整个路线的红绿灯数量  
	 */
	private native int hpGetTrafficLightCount();
	
	/**
	 * 获取某个收费站的数据
	 * 
	 * @param lIndex
	 *            [0，NAVI_HC_GD_GetTollRoadCount()]
	 * @param out_ptUIDs
	 *            返回的路线UID
	 * @param in_out_lpNum
	 *            输入时缓冲区大小，返回真实ID个数                  
	 * @return 获取某个收费站的数据
	 */
	private native int hpGetTollRoadUIDs(int lIndex, Object[] out_ptUIDs,
			Object in_out_lpNum);
	
	/**
	 * 根据索引获取对应路线剩余长度  
	 * 
	 * @param lIndex 从0开始 代表当前路线 值为（hpGetCurrRoadRemDistance）
	 *                   
	 * @return 路线长度    0代表已经到达 或者 当前没有该条路线 
	 */
	private native int hpGetMulRouteTotal(int lIndex);
	
	/**
	 * 根据索引获取对应路线红绿灯数量  
	 * 
	 * @param lIndex 从0开始 代表当前路线
	 *                   
	 * @return 红绿灯数量
	 */
	private native int hpGetMulTrafficLightCount(int lIndex);
	
	/**
	 * 获取道路等级  
	 * 
	 * @param lIndex 从0开始 代表当前路线
	 * @param out_RoadGrade 道路等级  
	 * @return <0 失败   >=0  获取当前道路等级
	 */	
	private native int hpGetRoadGrade(int lIndex, Object out_RoadGrade); 
	
	/**
	 * 获取漫游引导车道信息
	 * 
	 * @param out_pLaneInfo
	 * @param in_out_pNumOfLanes
	 * @return 获取漫游引导车道信息
	 */	
	private native int hpGetRoamingLaneInfo(Object out_pLaneInfo, Object in_out_pNumOfLanes);
	
	/**
	 * 获取ETA的时间和距离，如果是漫游，那么返回漫游的时间和距离。
	 * 
	 * @param out_lpRemTime 单位：s
	 * @param out_lpRemDistance 单位：m  
	 * @return 0代表获取成功 -1代表获取失败。  
	 */	
    private native int hpGetETARemDistanceAndTime(Object out_lpRemTime, Object out_lpRemDistance); 
    
    /**
	 * 获取高架道路下面对应道路的信息  
	 * 
	 * @param Index 
	 * @param out_DistrictOrder 对应distrtict id
	 * @param out_CellID
	 * @param out_LinkID
	 * @param out_Length cm 
	 * @return 获取高架道路下面对应道路的信息  
	 */	
	private native int hpGetViaductItemRoad(int Index,Object out_DistrictOrder,
			        Object out_CellID,
			        Object out_LinkID,
			        Object out_Length);
    /**
	 * 获取驾车路线的总距离和总时间
	 * 
	 * @param eRpConditon 
	 * @param out_lpTotalDistance
	 * @param out_lpTotalTime  
	 * @return 获取开车数据的结果。  
	 */		
	private native int  hpGetDriverTotalDistanceAndTime(int eRpConditon,
		         Object out_lpTotalDistance,
		         Object out_lpTotalTime);

	/**
	 * 获取驾车路线的剩余距离和剩余时间
	 * 
	 * @param lType 
	 * @param eRpConditon   
	 * @param out_lpRemDistance 
	 * @param out_lpRemTime   
	 * @return 获取开车数据的结果。  
	 */	
	private native int hpGetDriverRemDistanceAndTime(int lType,
			                         int eRpConditon,
			                         Object out_lpRemDistance,
			                         Object out_lpRemTime);

	/**
	 * 获取路线道路的形状点信息
	 * 
	 * @param lIndex 
	 * @param out_ptPoints   
	 * @param in_out_lpNum 
	 * @param blVD   
	 * @param ePointType
	 *                   
	 * @return 获取开车数据的结果。
	 */	
	private native int hpGetRDItemPoints(int lIndex,
		     Object out_ptPoints,
			 Object in_out_lpNum,
			 short blVD,
			 short  ePointType);


	/**
	 * 获取路线的RTI信息
	 * 
	 * @param in_RoadUid 
	 * @param out_pLaneInfo   
	 * @param in_out_pNumOfLanes 
	 *                   
	 * @return 获取开车数据的结果。
	 */	
	private native int hpGetLaneRTI(int in_RoadUid, Object out_pLaneInfo,
				Object in_out_pNumOfLanes);

	/**
	 * 获取下一条路线的站点信息
	 * 
	 * @param out_pLaneInfo
	 * @param in_out_pNumOfLanes   
	 *                   
	 * @return 获取开车数据的结果。
	 */	
	private native int hpGetNextRoadInfo(Object out_pLaneInfo,
            Object in_out_pNumOfLanes);
	
	
	/**
	 * 获取规划路线的高速信息
	 * 
	 * @param out_pHWInfo 高速信息
	 * @return 获取规划路线的高速信息
	 */
	private native int hpGetSuggestRouteHWInfo(
			Object out_pHWInfo);

	/**
	 * 根据PINPOINT索引，获得放大图类型和模板类型，type,AttrType
	 * 
	 * @param lIndex
	 *        PINPOINT索引
	 * @param out_Type   
	 * @param out_AttrType 
	 *                   
	 * @return 获取开车数据的结果。
	 */	
	private native int hpGetJVNormalGPCType(int lIndex, Object out_Type,
			Object out_AttrType);
	
	/**
	 * 当前位置是否存在放大图片
	 * 
	 *                   
	 * @return 0表示不存在，1表示存在。
	 */	
	private native int hpExistCurrJVPic();
	
	
	/**
	 * 获取路线所经过的区域
	 * 
	 * @param out_pDistricts
	 *          返回路线所经区域
	 * @param in_out_plNumDistricts
	 *          返回路线的所经过的数目，并且输入数组大小                
	 * @return -1 为失败，>=0 为成功。
	 */	
	private native int hpGetOnlineRouteDistrict(Object out_pDistricts,
        Object in_out_plNumDistricts);
	
	/**
	 * 获取进入转盘时以及驶出转盘时的弧度值
	 * 
	 * @param in_Idx
	 *        所处转盘的索引
	 * @param out_lAngle
	 *        返回进入转盘lIndex时的弧度值，该值为一百以内，当为!=0xFFFFFFFF时有效；
	 *        低16BIT为进入转盘时的弧度值，高16BIT，为驶出转盘时的弧度值             
	 * @return HOR_NO_ERROR为成功，其他为失败。
	 */		
	private native int hpGetGuidanceInOutAngle(int in_Idx, Object out_lAngle);
	


    /** 
     * 获取高速总里程和剩余里程
     * 
     * @param plTotalDistance 总的高速里程
     * @param plTotalTime无效               
     * @return 获取高速总里程和剩余里程，非收费站
     */
    private native int hpGetHighWayTotalDistanceAndTime( Object plTotalDistance, Object plTotalTime);
    
    /**
     * 获取剩余路径的收费站信息
     * 
     * @param out_pTollStations 收费站列表
     * @param in_out_plNumOfTollStations 输入数组大小，返回数组实际大小              
     * @return 0代表成功，非0代表失败。
     */
    private native int hpGetTollStation( Object out_pTollStations, Object in_out_plNumOfTollStations);
    
    /** 
     * 获取剩余路径的收费站信息
     * 
     * @param bFromStart 为1代表新的路径，其他代表老的路径
     * @param out_pTollStation 下一个收费站指针               
     * @return 0代表成功，非0代表失败。
     */
    
    private native int hpGetNextTollStation( int bFromStart, Object out_pTollStation);
    
	/**
	 * 获取路线道路的LinkInfos
	 * 
	 * lIndex
	 *        所处的索引
	 * out_ptLinkInfos
	 *        返回时LinkInfos
	 * in_out_lpNum
	 *        缓冲区大小，返回真实数量                  
	 * @return hpgetRdCount
	 */
	private native int hpGetRDLinkInfos(int lIndex, Object out_ptLinkInfos, Object in_out_lpNum);
	

	/*
	 * 设置引导事件侦听器
	 * 
	 * @param listener NULL表示注销侦听器
	 * 
	 * @return 0（调用成功），1（注册事件侦听器失败）
	 */
	private native int hpSetGuidanceListener(Object listener);

	/*
	 * 获取无论即将转弯的路口名称，地理测量距离和规划总距离及耗时
	 * 
	 * @param out_pInfo 显示方向用于储存路口名称
	 * 
	 * @return 0代表获取出行信息成功，HOR_INTERNAL_ERROR 路网内部错误，
	 * 
	 * 当前没有规划路线（没有算路）:HOR_NO_PATH,请求数据出错:HOR_INTERNAL_ERROR
	 */
	private native int hpGetInfo(boolean blReCall, Object out_pInfo);

	/**
	 * 获取放大图图像数据
	 * 
	 * @param pbImageData
	 * @param in_out_lpDataSize
	 * @param blArrow
	 * @param in_out_pblDay
	 * @param out_peImageType
	 * @param out_piWidth
	 * @param out_piHeight
	 * @param iDataKind 0为byte数组，1为int数组
	 * @return 0代表成功，其他为失败
	 */
	private native int hpGetJVImageData(Object pbImageData,
			Object in_out_lpDataSize, int blArrow, Object in_out_pblDay,
			Object out_peImageType, Object out_piWidth, Object out_piHeight,
			int iDataKind);
	
	/**
	 * 按目标尺寸获取放大图图像数据
	 * 
	 * @param pbImageData
	 * @param in_lDay
	 * @param out_peImageType
	 * @param int_destWidth
	 * @param in_destHeight
	 * @param iDataKind
	 * @return 0代表成功，其他为失败
	 */
	private native int hpGetJVImageDataEx(Object pbImageData,                       //  !<缓冲区
			                    int in_lDay,                //!<是否为晚上
			                    Object out_peImageType,     //!<获取到的类型
			                    int int_destWidth,               //!<目标宽
			                    int in_destHeight,              // !<目标高
			                    int iDataKind              //!<0 byte数组 1 int数组  
			                    );

}
