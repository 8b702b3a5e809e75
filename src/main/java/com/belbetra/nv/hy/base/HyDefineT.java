/*
 * Groups the module's shared integer codes into nested holder classes, each acting as a small
 * enumeration. Cnf9TRType and LimitTurn use single-bit values, so several codes can be OR-ed into
 * one mask and tested with &. HyLimitType numbers the limit kinds and pairs the basic ones with a
 * label table. MsgUParam is the one nested class with instance state; it pairs a long id with a
 * Runnable.
 */
package com.belbetra.nv.hy.base;

/**
 * 此类中定义模块内通用的类型
 * 
 */
public class HyDefineT {

    /**
     * Each value is a distinct bit, so POINT_HEIGHT|POINT_WEIGHT gives 5 and a mask is checked
     * with &; POINT_NONE (0) means no bit is set.
     */
    public static final class Cnf9TRType {
        final static public int POINT_NONE = 0x0000;
        final static public int POINT_HEIGHT = 0x0001;
        final static public int POINT_WIDTH = 0x0002;
        final static public int POINT_WEIGHT = 0x0004;
        final static public int POINT_AXLE = 0x0008;
    }

    public static final class LimitNet {
        final static public int Offline = 0;
        final static public int Online = 1;
        final static public int Auto = 2;
    }

    /**
     * The types are bits 1, 2, 4 and 8, so one int can hold several directions, e.g.
     * TypeLeft|TypeStraight = 3; TypeNone is 0 and no bit is set.
     */
    public static final class LimitTurn {
        final static public int TypeNone = 0;
        final static public int TypeLeft = 1;
        final static public int TypeStraight = 2;
        final static public int TypeRight = 4;
        final static public int TypeRound = 8;
    }

    /**
     * 限制车辆类型
     */
    public static final class HyLimitType {

        // [0,100]:基本限制类型
        final static public int None = 0; // None
        final static public int Height = 1; // height
        final static public int Width = 2; // width
        final static public int Vehicle = 3; // vehicle
        final static public int Time = 4; // time
        final static public int Date = 5; // date
        final static public int Weight = 6; // weight
        final static public int Axles = 7; // axles
        final static public int ForbiddenTurn = 8; // 交规禁行
        final static public int Turn = 9; // 交规限行
        final static public int TurnTime = 10; // 时段交规限行
        final static public int TurnL = 11; // 禁止左转
        final static public int TurnLS = 12; // 禁止左转和直行
        final static public int TurnS = 13; // 禁止直行
        final static public int TurnR = 14; // 禁止右转
        final static public int TurnRS = 15; // 禁止右转和直行
        final static public int TurnRound = 16; // 禁止掉头
        final static public int TurnLRound = 17; // 禁止左转和掉头
        final static public int TurnRRound = 18; // 禁止右转和掉头
        final static public int PlateNumber = 19; // 车牌限行
        final static public int Forbidden = 20; // 禁行
        final static public int Construction = 21; // 道路施工
        final static public int ManyLimit = 22; // 多重限制
        
        // 基础类型
        final static public int Max = 100; // Max
        final static public int Narrow = 101; //窄道
        final static public int CheckPoints = 102; //检查点
        final static public int Toll = 103; //高速收费站
        final static public int Toll_1 = 104; //省界收费站
        
        /**
         * The position in this array follows the basic type numbers, so szText[Height] (index 1)
         * is the height label and szText[Construction] (index 21) is the road-limit label. The
         * array has 24 entries, so it can only be indexed with codes 0 to 23, never with Max or
         * the point kinds above it.
         */
        final static public String[] szText = { "限行", "限高", "限宽", "限车辆类型（车种）", "时间限行",
                "日期限行", "限重", "限轴重", "交规禁行",
                "交规限行", "时段交规限行", "禁止左转", "禁止左转和直行", "禁止直行", "禁止右转", "禁止右转和直行",
                "禁止掉头", "禁止左转和掉头", "禁止右转和掉头", "车牌限行", "禁行","道路限制" ,"多限行", "限行" };
    }
    
    public static final class HLDisplay {
        final static public int All = 0;
        final static public int Only = 1;
        final static public int Exclude = 2;
    }

    /**
     * The trailing comments give the width band for each code: Size36 covers widths up to 36,
     * Size60 covers 37 to 60, and SizeClk covers the whole 0 to 60 range.
     */
    public static final class IconType {
        final static public int Size36 = 0; // 0~36Width
        final static public int Size60 = 1; // 37~60Width
        final static public int SizeClk = 2; // 0~60Width
        final static public int Ruler = 3;
    }

    public static final class TruckLicence {
        final static public int BlueMode = 0; // 蓝牌
        final static public int YellowMode = 1;// 黄牌
        final static public int OtherMode = 2;// 其它
    }

    public static final class TruckImageID {
        final static public int BLUE = 54630;
        final static public int YELLO = 54640;
    }

    /**
     * These are positions of truck parameters; Invalid (-1) marks that no position applies.
     */
    public static final class TruckParamsIndex {
        final static public int Invalid = -1;
        final static public int TruckType = 0;
        final static public int TruckLimit = 1;
        final static public int TruckHt = 2; 
        final static public int TruckWd = 3; 
        final static public int TruckWt = 4; 
        final static public int TruckLen = 5; 
    }
    
    /**
     * The codes are sparse: 5 through 8 are trucks from heavy to mini, and 14 is a car. Unlike
     * TruckWtType's 0 to 4, they do not form a dense range.
     */
    public static final class TruckTrType {
        final static public int TR_VEHICLE_TYPE_HEAVY_TRUCK   = 5;   //重型卡车
        final static public int TR_VEHICLE_TYPE_MEDIUM_TRUCK = 6; //中型卡车
        final static public int TR_VEHICLE_TYPE_LIGHT_TRUCK  = 7;  //轻型卡车
        final static public int TR_VEHICLE_TYPE_MINI_TRUCK   = 8;   //微型卡车
        final static public int TR_VEHICLE_TYPE_CAR = 14;
    }
    
    public static final class RouteWayType {
        final static public int carType = 0;
        final static public int truckType = 1;
        final static public int allTypes = 2;
    }
    
    /**
     * This set reuses RouteWayType's values 0 to 2 and adds NoChoose (-1) for the state where
     * nothing has been chosen.
     */
    public static final class ChooseRouteType {
        final static public int NoChoose = -1;
        final static public int carType = 0;
        final static public int truckType = 1;
        final static public int allChoose = 2;
    }
    
    public static final class TruckWtType{
        final static public int Unknown = 0;
        final static public int MiniTruck = 1;
        final static public int LightTruck = 2;
        final static public int MiddleTruck = 3;
        final static public int HeavyTruck = 4;
    }
    
    public static final class TruckSettingPrompt {
        final static public int Zero = 0;
        final static public int One = 1;
        final static public int Two = 2;
        final static public int Three = 3;
    }

    /**
     * A plain pair of a long uid and a Runnable; neither field is set by the class, so func stays
     * null until it is assigned.
     */
    public static class MsgUParam{
        public long uid;
        public Runnable func;
    }
}
