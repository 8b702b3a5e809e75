/*
 * Shared constants and small data holders for a navigation engine's Java side: integer status
 * codes, size limits and category codes, enum-like and bit-flag ints, and plain structures for
 * points, rectangles, times and typed results. No member here runs logic beyond constructors,
 * narrowing casts and getters or setters. Every static field is a final constant, so the only
 * changeable state lives in individual objects. Result classes pair a data slot with an int error
 * code that starts at 0, the same value as HC_ERRORCODE_SUCCEEDED. The generic HPArrayList takes a
 * whole array as its type argument, and the typed subclasses fix that argument to String[], int[],
 * byte[] and similar.
 */
package hmi.packages;

/**
 * Everything is nested, so callers write names such as HPDefine.HPErrorCode.HC_ERRORCODE_FAILED.
 * Most nested classes are static; HPCommDef and HPScreenProportion are inner classes.
 */
public class HPDefine {

    /**
     * Status codes are plain ints compared by value. 0 means success, -1 and -3 are negative, and
     * the rest are positive, written partly in decimal and partly in hex. They are not declared in
     * numeric order: NOT_ENOUGH_MEM = 3 appears before LICENSE = 2. Nothing at run time groups
     * them into ranges.
     */
    public static final class HPErrorCode {
        // 结果代码
        public static final int HC_ERRORCODE_SUCCEEDED = 0;                    //操作成功
        public static final int HC_ERRORCODE_FAILED = -1;                       //操作失败
        public static final int HC_ERRORCODE_S_RANGE = -3;                      //操作失败

        public static final int HC_ERRORCODE_NOT_FOUND = 1;                     //要查找的数据没有找到
        public static final int HC_ERRORCODE_NOT_ENOUGH_MEM = 3;                //设备内存不足
        public static final int HC_ERRORCODE_LICENSE = 2;                       //授权失败

        public static final int HC_ERRORCODE_RP_NEARBYEND = 4;                  //起终点画面重叠
        public static final int HC_ERRORCODE_RP_NEARBYBEGIN = 5;                //起终点画面重叠
        public static final int HC_ERRORCODE_RP_NOT_SD = 6;                     //起终点画面没有和路线重叠
        public static final int HC_ERRORCODE_RP_RANGE_SP = 7;                   //起点画面外
        public static final int HC_ERRORCODE_RP_RANGE_SD = 8;                   //起点/终点join link不在画面内;
        public static final int HC_ERRORCODE_RP_RANGE_SA = 9;                   //起点/终点public link不在画面内;
        public static final int HC_ERRORCODE_RP_RANGE_PA = 10;                  //途经点的public link不在画面内;
        public static final int HC_ERRORCODE_RP_RANGE_DA = 11;                  //终点的public link不在画面内;
        public static final int HC_ERRORCODE_RP_ROAD_SA = 12;                   //起点/终点的public road不在画面内
        public static final int HC_ERRORCODE_RP_ROAD_PA = 13;                   //途经点的public link不在画面内;
        public static final int HC_ERRORCODE_RP_ROAD_DA = 14;                   //终点的public link不在画面内
        public static final int HC_ERRORCODE_RP_PARTMAP = 15;                   //起点/中间点/终点在图幅外
        public static final int HC_ERRORCODE_RP_NOT_SET = 16;                   //终点没有被设定
        public static final int HC_ERRORCODE_RP_NOT_ROUTE = 17;                 //路线不存在，起点和终点应以画面内的数据为准
        public static final int HC_ERRORCODE_RP_RECOVERED = 18;
        /**
         * RP_RECOVERED = 18 is the last decimal route-planning code. 0x13 is 19, so the
         * hex-written run continues straight on from it.
         */
        public static final int HC_ERRORCODE_DISTRICTID = 0x00000013;

        public static final int HC_ERRORCODE_OUTPARTMAP = 0x00000014;
        public static final int HC_ERRORCODE_FRAMEBUFFER = 0x00000015;
        public static final int HC_ERRORCODE_INPARAMS = 0x00000016;//传入参数不正确，如不在有效范围内
        public static final int HC_ERRORCODE_MSGAPI = 0x00000017;//消息API错误
        public static final int HC_ERRORCODE_SCREENBUFFERAPI = 0x00000018;//屏幕缓存AP错误
        public static final int HC_ERRORCODE_MAPAPI = 0x00000019;//地图API错误（绘图错误等）
        public static final int HC_ERRORCODE_VOICEDATA = 0x0000001B;//语音包异常
        public static final int HC_ERRORCODE_FILEPATH = 0x0000001A;//路径路程
        public static final int HC_ERRORCODE_REPEATED = 0x0000001C;//重复调用
        public static final int HC_ERRORCODE_INITPARAMS = 0x0000001D;//初始化参数错误
        public static final int HC_ERRORCODE_DECRYPTED = 0x0000001E;
        public static final int HC_ERRORCODE_THREAD = 0x0000001F;
        public static final int HC_ERRORCODE_NOT_ZV = 0x00000020;       //没有对接参数
        public static final int HC_ERRORCODE_NOT_INIT = 0x00000021;     //内部数据没有初始化
        public static final int HC_ERRORCODE_FWRITE = 0x00000022;       //写文件出错
        public static final int HC_ERRORCODE_FSEEK = 0x00000023;        //移动文件指针错误
        public static final int HC_ERRORCODE_FILENAMELEN = 0x00000024;  //文件路径过长
        public static final int HC_ERRORCODE_OVERFLOW = 0x00000025;     //数组长度不足
        public static final int HC_ERRORCODE_EXISTED = 0x00000026;     //已存在
        public static final int HC_ERRORCODE_NO_GROUP = 0x00000027;     //查找分组未找到
        public static final int HC_ERRORCODE_RECOGNIZED = 0x00000028;   //不能识别
        public static final int HC_ERRORCODE_STARTED = 0x00000029;      //已经开始
        public static final int HC_ERRORCODE_DISTANCE = 0x0000002A;      //两点距离出错
        public static final int HC_ERRORCODE_EMPTY = 0x0000002B;      //空间不足
        public static final int HC_ERRORCODE_BMAP = 0x0000002C;      //加载BMAP出错
        public static final int HC_ERRORCODE_MAP_PANNING = 0x0000002D;      //地图移动中
        public static final int HC_ERRORCODE_MAP_ASING = 0x0000002E;      //地图放大缩小中
        public static final int HC_ERRORCODE_NOGPS = 0x0000002F;      //没有检测到GPS
        public static final int HC_ERRORCODE_GPS_MSG_QUEUE = 0x00000030;      //GPS消息队列
        public static final int HC_ERRORCODE_LOC_CONDITION = 0x00000031;      //定位条件不足
        public static final int HC_ERRORCODE_LOC_NODISTURBED = 0x00000032;
        public static final int HC_ERRORCODE_LOC_GPRMC_V = 0x00000033;      //GPRMC定位无效
        public static final int HC_ERRORCODE_MUTE = 0x00000037;      //静音
        public static final int HC_ERRORCODE_SYSFONT = 0x00000038;    //系统字库
        public static final int HC_ERRORCODE_FREETYPE = 0x00000039;    ///freetype

        public static final int HC_ERRORCODE_PLAYING = 0x0000003A;    ///播放中
        public static final int HC_ERRORCODE_TIMEOUT = 0x0000003B;    ///超时

        public static final int HC_ERRORCODE_DOWNLOADING = 0x0000003C;    ///正在下载
        public static final int HC_ERRORCODE_BOF = 0x0000003D;    ///已经到数据头部
        public static final int HC_ERRORCODE_EOF = 0x0000003E;    ///已经到数据尾部

        public static final int HC_ERRORCODE_UNDERFLOW = 0x0000003F;    ///小于数据起始地址
        public static final int HC_ERRORCODE_NOT_GETTED = 0x00000041;    ///没有取

        public static final int HC_ERRORCODE_RP_NOTBACKUP = 0x00000040;    ///没有备份
        public static final int HC_ERRORCODE_RP_RANGE_PP = 0x00000043;    ///全局位置数值不在范围内

        public static final int HC_ERRORCODE_RP_ROAD_PP = 0x00000044;    ///道路id等于0
        public static final int HC_ERRORCODE_RP_ROAD_SP = 0x00000042;    ///起点道路id等于0
        public static final int HC_ERRORCODE_RP_ROAD_PD = 0x00000046;    ///终点道路id等于0
        public static final int HC_ERRORCODE_RP_ROAD_SD = 0x00000047;    ///终点道路id等于0

        public static final int HC_ERRORCODE_RP_RANGE_PD = 0x00000045;    ///全局位置数值不在范围内

        public static final int HC_ERRORCODE_OUTSCREEN = 0x00000048;    ///位置不在屏幕内
        public static final int HC_ERRORCODE_CANCEL = 0x00000049;    ///取消

        public static final int HC_ERRORCODE_HIGHWAY = 0x0000004B;    ///道路不规范
        public static final int HC_ERRORCODE_REENTRANT = 0x0000004C;    ///重入
        public static final int HC_ERRORCODE_RP_DETAILLINKS = 0x0000004A;    ///正在计算详细路线

        ///在线服务
        public static final int HC_ERRORCODE_SERVICEAPI = 0x0000004E;    ///服务器错误
        public static final int HC_ERRORCODE_UPLOADING = 0X0000004D;     ///正在上传
        /**
         * These three, 0x34 to 0x36 (52 to 54), fill the gap between LOC_GPRMC_V at 0x33 and MUTE
         * at 0x37, even though they are declared down here.
         */
        public static final int HC_ERRORCODE_EMU_ING = 0x00000034;      //模拟导航中
        public static final int HC_ERRORCODE_PS_NORESULT = 0x00000035;  //PS未搜索
        public static final int HC_ERRORCODE_PS_NOCENTER = 0x00000036;

        public static final int HC_ERRORCODE_ABGROUPOVERFLOW = 0x0000004F;    ///组数不能
        public static final int HC_ERRORCODE_RP_COUNT = 0x00000050;    ///路线规划次数大于3，不再规划
        public static final int HC_ERRORCODE_RP_AVOIDRD = 0x00000051;    ///路线规划次数过多，直接返回
        public static final int HC_ERRORCODE_RP_NOCONDITION = 0x00000052;
        public static final int HC_ERRORCODE_RP_SHAPEPOINTS = 0x00000053;    ///路线形状点缓冲区不足，直接返回
        /**
         * The CSRP block jumps from RP_SHAPEPOINTS at 0x53 (83) to 0x69 (105) and runs without
         * gaps to 0x74 (116).
         */
        public static final int HC_ERRORCODE_CSRP_PASSPOINT = 0x00000069;	///取途径点过程中出现严重堆内存不足
        public static final int HC_ERRORCODE_CSRP_CAL = 0x0000006A;	       ///生成一星路线失败
        public static final int HC_ERRORCODE_CSRP_ROUTE_NOT_EXIST = 0x0000006B;    ///投入进来的路线不存在
        public static final int HC_ERRORCODE_CSRP_NOT_ENOUGH = 0x0000006C;	///可用途径点不足
        public static final int HC_ERRORCODE_CSRP_OVERFLOW = 0x0000006D;	       ///越界
        public static final int HC_ERRORCODE_CSRP_MAX_STATION = 0x0000006E;   ///最大途径点4个
        public static final int HC_ERRORCODE_CSRP_NOT_FOUND = 0x0000006F;        ///没有找到最优值

        public static final int HC_ERRORCODE_CSRP_NOT_CHOOSE = 0X00000070;

        public static final int HC_ERRORCODE_CSRP_TOO_NEAR = 0X00000071;  ///太近,不适应一星路线
        public static final int HC_ERRORCODE_CSRP_IN_NUM_OVERFLOW = 0X00000072;  ///输入起终点+途径点数量不应大于5
        public static final int HC_ERRORCODE_CSRP_RECALL = 0X00000073;  ///重复调用计算一星函数
        public static final int HC_ERRORCODE_CSRP_NOT_SET_DISTANCE = 0X00000074;  ///没有设定离路距离


        /**
         * The GD block starts at 0x3E8 = 1000, which is GD_SVAL itself. Each following constant
         * adds one, up to EDO_NO_SWITCH at 0x3F9 = 1017.
         */
        public static final int HC_ERRORCODE_GD_SVAL = 0X000003E8;  ///GD 模块起始值
        public static final int HC_ERRORCODE_GD_SYS = 0X000003E9;  ///GD 系统错误
        public static final int HC_ERRORCODE_GD_NOROUTE = 0X000003EA;  ///GD 没有路线
        public static final int HC_ERRORCODE_GD_NOTONSUGGESTROUTE = 0X000003EB;  ///模拟导航不处在推荐路线上
        public static final int HC_ERRORCODE_GD_ROUTEDESC_EOF = 0X000003EC;  ///到线路尾
        public static final int HC_ERRORCODE_GD_ROUTEDESC_BOF = 0X000003ED;  ///到线路头
        public static final int HC_ERRORCODE_GD_BOUNDARYNODE = 0X000003EE;  ///边界node
        public static final int HC_ERRORCODE_GD_DUMMYLINK = 0X000003EF;  ///dummy
        public static final int HC_ERRORCODE_GD_NEAR_DEST = 0X000003F0;  ///距离目的地很近
        public static final int HC_ERRORCODE_GD_OUT_ROAD_IS_DUMMY_LINK = 0X000003F1 ;    //在终点位置时，搜索不建议路线导致此错误
        public static final int HC_ERRORCODE_GD_GEN_ZV_FAILED = 0X000003F2 ;    //生成zv数据失败
        public static final int HC_ERRORCODE_GD_OUT_OF_MAX_SEG_CNT = 0X000003F3 ;    //最大分段数超限，不再生成zv
        public static final int HC_ERRORCODE_GD_END_OF_FULL_ROUTE = 0X000003F4 ;    //完整路线到头
        public static final int HC_ERRORCODE_GD_EMUPOINT_EOF = 0x000003F5;    //到模拟点尾部
        public static final int HC_ERRORCODE_GD_EMUPOINT_BOF = 0x000003F6;    //到模拟点头部
        public static final int HC_ERRORCODE_GD_JV_NO_VOICE = 0x000003F7;    //语音数据结束
        public static final int HC_ERRORCODE_GD_VD_NO_SWITCH = 0x000003F8;
        public static final int HC_ERRORCODE_GD_EDO_NO_SWITCH = 0x000003F9;

        /**
         * 0X100 is 256. The file and data codes that follow occupy 0xC9 to 0xD9 (201 to 217),
         * below this value.
         */
        public static final int HC_ERRORCODE_SWITCH_OFF = 0X00000100;    ///某功能开关未开启

        public static final int HC_ERRORCODE_BUF_OVERFLOW = 0X000000D0;    ///缓冲区过小
        public static final int HC_ERRORCODE_UNZIP_FAILED = 0X000000D1;    ///解压失败
        public static final int HC_ERRORCODE_ERR_MAPVERSION = 0X000000CE;    ///地图版本错误
        public static final int HC_ERRORCODE_ERR_FMTVERSION = 0X000000CF;    ///格式版本错误
        public static final int HC_ERRORCODE_ERR_PARAMS = 0X000000D2;    ///参数错误
        public static final int HC_ERRORCODE_ERR_UNKNOWN = 0X000000D3;    ///不知错误
        public static final int HC_ERRORCODE_TIME_OUT = 0X000000D4;    ///超时
        public static final int HC_ERRORCODE_DAL_FAILED = 0X000000D5;
        public static final int HC_ERRORCODE_MEANINGLESS = 0x000000D6;    ///无意义调用
        public static final int HC_ERRORCODE_FILE_LOST = 0x000000D7;    ///丢失文件
        public static final int HC_ERRORCODE_COMM_REQUESTED = 0X000000D8;  ///已经有通信请求了
        public static final int HC_ERRORCODE_EMPTY_CELL = 0X000000D9;  ///没有蜂窝数据了
        /**
         * Counting the codes just above, every value from 0xC9 to 0xD9 (201 to 217) is used
         * exactly once, though the constants are declared out of order. For example, FOPEN_FAILED
         * = 201 is declared near the end.
         */
        public static final int HC_ERRORCODE_MAPDATA_ERR = 0X000000CC;   // 地图数据错误
        public static final int HC_ERRORCODE_NO_MAPDATA = 0X000000CD;    //无地图数据
        public static final int HC_ERRORCODE_SELF_CHECK_ERR = 0X000000CB;    //自检失败
        public static final int HC_ERRORCODE_FOPEN_FAILED = 0X000000C9;    //文件打开失败
        public static final int HC_ERRORCODE_FREAD_FAILED = 0X000000CA;    //文件读取失败
        /**
         * 100000 is larger than every other code in this class, including the TMC block that
         * starts at 5000.
         */
        public static final int HC_ERRORCODE_MAX = 100000;
        /**
         * 0x54 is 84, the value right after RP_SHAPEPOINTS (0x53 = 83), although it is declared
         * after the 0xC9 to 0xD9 block.
         */
        public static final int HC_ERRORCODE_FREAD = 0X00000054;    ///读文件

        ///电子狗代码
        public static final int HC_ERRORCODE_TMC_SVAL = 5000;     //tmc 模块起始值
        /**
         * The TMC codes are TMC_SVAL (5000) plus 1 through 4.
         */
        public static final int HC_ERRORCODE_TMC_FILEOPENFAILED = 5001;  ///文件打开失败
        public static final int HC_ERRORCODE_TMC_INVALIDFILE = 5002;  ///错误的文件
        public static final int HC_ERRORCODE_TMC_OUTOFMEMORY = 5003;  ///内存不足
        public static final int HC_ERRORCODE_TMC_NOZTS = 5004;  ///无ZTS文件

        /**
         * 500 and 501 are decimal values between SWITCH_OFF (256) and the GD block at 1000, so
         * they overlap no other range here.
         */
        public static final int HC_ERRORCODE_LOGINFAILED = 500;   //登录失败
        public static final int HC_ERRORCODE_LOGINAGAIN = 501;
        /**
         * 5005 takes the next number after TMC_NOZTS (5004).
         */
        public static final int HC_ERRORCODE_DATA_LOWVERSIION = 5005;
    }

    /**
     * Fixed limits and category codes. Every member is a static final compile-time constant, so
     * callers read them as HPDefine.HPCommDef.NAME without creating an enclosing instance.
     */
    public final class HPCommDef {
        public static final int MAX_WORDS_OF_RSNAME = 64;//Road Section Name
        /**
         * The qualified class name makes this forward reference legal; a bare simple name in this
         * position would not compile. Because MAX_WORDS_OF_POINAME is a compile-time constant,
         * this value is 32.
         */
        public static final int MAX_WORDS_OF_DISTRICTNAME = HPCommDef.MAX_WORDS_OF_POINAME;
        public static final int MAX_WORDS_OF_DEBUGMSG = 4096;
        public static final int MAX_WORDS_OF_DEBUGL = 4096;
        public static final int MAX_WORDS_OF_ITINERARYNAME = 64;    //行程名称
        public static final int MAX_WORDS_OF_ROADNAME = 32;     //道路名称
        public static final int MAX_WORDS_OF_ROADNO = 8;    //道路编号
        public static final int MAX_WORDS_OF_KCODE = 16;    //POI检索KeyCode
        public static final int MAX_WORDS_OF_POINAME = 32;      //POI名称
        public static final int MAX_WORDS_OF_NAME = 32;  //签名名
        public static final int MAX_WORDS_OF_FILENAME = 32;     //文件名称
        public static final int MAX_WORDS_OF_FILEPATHNAME = 128;    //文件路径名称
        public static final int MAX_WORDS_OF_TELNO = 16;    //电话号码

        /**
         * The five PS_WC limits share their category names (washroom, supermarket, highway service
         * area, gas station, hotel) with the five TYPECODE and five 8TYPECODE constants below.
         */
        public static final int MAX_NUM_OF_PS_WC_WC = 60;					//洗手间类别最大个数
        public static final int MAX_NUM_OF_PS_WC_SUPERMARKET = 40;			//超市中类别最大个数
        public static final int MAX_NUM_OF_PS_WC_HWSA = 10;				//服务区最大个数
        public static final int MAX_NUM_OF_PS_WC_GASSTATION = 40;			//加油站最大个数
        public static final int MAX_NUM_OF_PS_WC_HOTEL = 40;				//酒店最大个数
        public static final int MAX_NUM_OF_PS_CROSS = 30;                   //路口检索路口个数
        public static final int MAX_NUM_OF_PS_ROAD = 170;                   //道路检索道路个数


        public static final int NAVI_HC_PS_WC_TYPECODE = 2407;
        public static final int NAVI_HC_PS_SUPERMARKET_TYPECODE = 1401;
        public static final int NAVI_HC_PS_HWSA_TYPECODE = 1912;
        public static final int NAVI_HC_PS_GASSTATION_TYPECODE = 1920;
        public static final int NAVI_HC_PS_HOTEL_TYPECODE = 1201;

        /**
         * These are the eight-digit codes for the same five categories as the four-digit set
         * above. They are separate constants, not derived from the four-digit values.
         */
        public static final int NAVI_HC_PS_WC_8TYPECODE = 25040000;
        public static final int NAVI_HC_PS_SUPERMARKET_8TYPECODE = 14020000;
        public static final int NAVI_HC_PS_HWSA_8TYPECODE = 19120000;
        public static final int NAVI_HC_PS_GASSTATION_8TYPECODE = 20050000;
        public static final int NAVI_HC_PS_HOTEL_8TYPECODE = 12990000;

        public static final int PIXELS_OF_TILE = 256;		//一个图块中象素数量
        public static final int MIN_VALUE_OF_VOLUME = 0;			//Minimum Volume
        /**
         * Volume runs from 0 to 65535, the full range of an unsigned 16-bit value.
         */
        public static final int MAX_VALUE_OF_VOLUME = 65535;

        public static final int MAX_WORDS_OF_TMC_ERRORCODE = 4;

        public static final int MAX_NUM_OF_GPSSATELLITE = 32;    //最大GPS卫星数量
        public static final int MAX_WORDS_OF_TILEQUADKEY = 20;    //quad key数量

        public static final int MAX_WORDS_OF_UTEXT = 20;
        public static final int MD_MAXNUMOFZLEVEL = 10;

        public static final int MAX_NUM_OF_HWEXIT = 5;                  //高速出口最大数量
        public static final int MAX_NUM_OF_ROUNDABOUT = 32;             //圆形交叉
        /**
         * The hex literal has its top bit set, so as a Java int it is negative. The cast to int
         * leaves the value unchanged.
         */
        public static final int NAVI_HC_PARAMS_MAGIC_NUMBER = (int)0xBFADC9F1;
        public static final int NAVI_HC_FIXED_SHIFT = 10;
        public static final int MAX_GROUP_OF_ADDRESSBOOK_ITEM = 8;          //地址薄的记录个数
        public static final int MAX_NUM_OF_FILE = 8;
        public static final int MAX_NUM_OF_VOICEID = 16;

        public static final int MAX_NUM_OF_LINKS = 200;                    //最大路线link数
        public static final int MAX_NUM_OF_CHARGINGSTATION = 200;          //最大充电站数
        public static final int MAX_NUM_OF_LANE = 16;

        public static final int MIN_NUM_OF_PY = 4;							//name拼音首字母数量

        public static final int MAX_LENGTH_OF_MAP_CTEXT = 40;				//地图CTEXT长度
        public static final int MAX_WORDS_OF_POSTCODE = 8;                  //邮政编码
        public static final int MAX_WORDS_OF_POIADDRESS = 64;               //POI地址数

        public static final int MAX_BYTES_OF_MD5 = 16;                     //安全接口MD5字节数
        public static final int MAX_NUM_OF_GDPIN = 3;                    //偏离的引导路线数3
        public static final int MAX_NUM_OF_TAGS = 16;
        public static final int MAX_BYTES_OF_PARAMSSUBFLAG = 28;

        //引导规划使用常量
        public static final int MAX_LEVEL_OF_GDVOICE = 32;
        public static final int MAX_LEVEL_OF_EMU = 8;
        public static final int MAX_LEVEL_OF_TILEZOOM =20;
        public static final int MAX_NUM_OF_MTOFFLINERP = 8;

        public static final int MAX_NUM_OF_ZLEVEL = 10;
        public static final int MAX_LEVEL_OF_RPRESTRICTION = 8;


        public static final int MAX_BYTES_OF_GPS_BUFFER = 256; //GPS Buffer

        public static final int MAX_BYTES_OF_DEVICEID = 32;
        public static final int BITMAPHEADER_SIZE = 54;

        public static final int MAX_WORDS_OF_DATETIME = 16;			///<日期，形式为：yyyy-MM-dd HH:mm:ss

        public static final int MAX_WORDS_OF_MAINURL = 32; ///< 主url
        public static final int MAX_WORDS_OF_DESCRIPTION = 144; ///< 描述

        public static final int MAX_NUM_OF_PS_RESULT = 200;                 //检索的最大数目
        public static final int MAX_NUM_OF_PS_CHILDREN = 32;                //检索后显示的滚动列表位置数"..."

        //Share Map
        public static final int MAX_NUM_OF_SHAREMAP = 20;
        public static final int MAX_NUM_OF_SHAREMAP_POI = 20;

    }

    /**
     * Each value is a single distinct bit, so several can share one int and be tested with &. The
     * hex digit gives the row: digit 0 is top, digit 1 is middle, digit 2 is bottom. Within a
     * digit, 1 is left, 2 is center and 4 is right. For example, BottomCenter = 0x0200 has 2 in
     * hex digit 2, and TopLeft | MiddleLeft gives 0x0011.
     */
    public static class HPAlignment {
        public static final int TopLeft = 0x0001;
        public static final int TopCenter = 0x0002;
        public static final int TopRight = 0x0004;
        public static final int MiddleLeft = 0x0010;
        public static final int MiddleCenter = 0x0020;
        public static final int MiddleRight = 0x0040;
        public static final int BottomLeft = 0x0100;
        public static final int BottomCenter = 0x0200;
        public static final int BottomRight = 0x0400;
    }

    public static final class HPFontType {
        public static final int eHCFontType_Default = 0; //默认字库，优先字库
        public static final int eHCFontType_FreeType = 1;
        public static final int eHCFontType_System = 2;
    }


    public static final class HPSearchStringType {
        public static final int eSearchStringType_Auto = 0; //自动选择，根据地图资源选择拼音或者关键字
        public static final int eSearchStringType_Pinyin = 1;
        public static final int eSearchStringType_KeyWord = 2;
    }

    /**
     * The values are 0, 1, 2, 4, 6 and 8, not a contiguous range. Default is an alias of DateTime,
     * so both are 0.
     */
    public static final class HPSRSortedType {
        public static final int eSRSortedType_DateTime = 0;
        public static final int eSRSortedType_Distance = 1; //按距离优先
        public static final int eSRSortedType_Pinyin = 2;    //按拼音小分组优先
        public static final int eSRSortedType_MatchString = 4;    //相似度优先
        /**
         * 6 is Pinyin (2) plus MatchString (4), the same number as the two combined with |.
         */
        public static final int eSRSortedType_MSPY = 6;    //相似度拼音小分组优先
        public static final int eSRSortedType_Mother = 8;  //按字库结果优先
        public static final int eSRSortedType_Default = eSRSortedType_DateTime;
    }

    /**
     * Format ids are scattered: 2 to 4, 20 and 21, 30, 100, 110, and 130 and 131. A value cannot
     * be checked by a single range test.
     */
    public static class HPMdColorFormat {
        public static final int MD_COLORFMT_RGB565 = 2;
        public static final int MD_COLORFMT_RGB8 = 3;
        public static final int MD_COLORFMT_RGBA8 = 4;
        public static final int MD_COLORFMT_BGR8 = 20;
        public static final int MD_COLORFMT_BGRA8 = 21;
        public static final int MD_COLORFMT_RGB565A8 = 30;
        public static final int MD_COLORFMT_RGB16A8 = 100;
        public static final int MD_COLORFMT_RGB565GRAY = 110;

        public static final int MD_COLORFMT_PNG = 130;
        public static final int MD_COLORFMT_JPEG = 131;
    }

    /**
     * A rectangle held as four signed 16-bit edges, each in -32768 to 32767. All four edges start
     * at 0.
     */
    public static class HPIRect {
        public short left;//int
        public short top;
        public short right;
        public short bottom;

        public HPIRect() {
            left = 0;
            top = 0;
            right = 0;
            bottom = 0;
        }

        /**
         * A null argument is allowed and leaves all four edges at Java's default of 0. Otherwise
         * the edges are copied by value, so later changes to rc do not affect this object.
         */
        public HPIRect(HPIRect rc) {
            if (rc != null) {
                this.left = rc.left;
                this.top = rc.top;
                this.right = rc.right;
                this.bottom = rc.bottom;
            }
        }

        /**
         * Each int is narrowed to its low 16 bits, so values outside the short range wrap. For
         * example, right = 40000 is stored as -25536.
         */
        public HPIRect(int left, int top, int right, int bottom) {
            this.left = (short) left;
            this.top = (short) top;
            this.right = (short) right;
            this.bottom = (short) bottom;
        }
    }

    /**
     * A screen point with signed 16-bit coordinates.
     */
    public static class HPPoint {
        public short x;
        public short y;

        /**
         * Starts at (-1, -1), unlike HPIRect, whose fields start at 0. A point built this way is
         * not at the origin.
         */
        public HPPoint() {
            this.x = -1;
            this.y = -1;
        }

        public HPPoint(short ix, short iy) {
            this.x = ix;
            this.y = iy;
        }

        /**
         * Java narrows float to short by first truncating toward zero to an int and then keeping
         * the low 16 bits. So 12.9f becomes 12, -3.7f becomes -3, and 40000.5f becomes -25536.
         */
        public void setXY(float ix, float iy) {
            this.x = (short) ix;
            this.y = (short) iy;
        }
    }

    /**
     * Adds no fields. It is an HPWPoint under a separate type name, with 64-bit x and y.
     */
    public static class HPLPoint extends HPWPoint {
    }

    /**
     * A point with 64-bit long coordinates. It has no constructor, so both coordinates start at 0.
     */
    public static class HPWPoint {
        public long x;
        public long y;

    }

    /**
     * Adds a 64-bit z to HPWPoint's x and y. All three start at 0.
     */
    public static class HPLPoint3D extends HPWPoint {
        public long z;
    }

    /**
     * Record of a nearest-point match against a suggested route. The byte and short fields start
     * at 0 like the ints.
     */
    public static class HPNearestSugRouteInfo {
        public byte bInited;

        public short iRpLinkIdx;
        public short iRpSegmentIdx;
        public int lSugLinkIdx;
        public int lDetailIdx;
        /**
         * The point is allocated together with the record, so it starts non-null with all
         * coordinates 0. It is a public field, however, and can be replaced, including with null.
         */
        public HPLPoint3D tVerticalPoint = new HPLPoint3D();
        public int lVerticalDistance;
        public int lVerticalIndex;
        public byte eVerticalRet;
    }

    /**
     * The long counterpart of HPIRect. It has no constructors, so all four edges start at 0 and
     * nothing narrows the values.
     */
    public static class HPLRect {
        public long left;
        public long top;
        public long right;
        public long bottom;
    }

    /**
     * One line of map drawing data. The scalar fields are public, while the point array is reached
     * only through getPoints and setPoints.
     */
    public static class HPNaviTileDrawingDataTmcLine {
        public int lNum;
        public int lScaleValue;

        public short Len;


        //扩展参数
        public byte EventType;
        public byte Status;
        public byte Degree;
        public byte RoadType;
        public byte RoadBook;

        /**
         * Declared as Object with package access, so code in hmi.packages can assign it directly
         * and bypass setPoints' HPLPoint[] parameter type.
         */
        Object ptPoints;

        public HPNaviTileDrawingDataTmcLine() {

        }

        /**
         * Casts the stored Object back to HPLPoint[]. It returns null when nothing has been set,
         * and throws ClassCastException if package code stored an object of another type.
         */
        public HPLPoint[] getPoints() {
            return ((HPLPoint[]) ptPoints);
        }

        /**
         * Stores the caller's array reference rather than a copy, so later edits to that array
         * show through getPoints.
         */
        public void setPoints(HPLPoint[] ptPoints) {
            this.ptPoints = ptPoints;
        }
    }

    /**
     * Java bytes are signed, so a field value above 127 reads back negative. Use value & 0xFF to
     * get 0 to 255.
     */
    public static class HPNaviResourceID {

        public byte DataFormat;//Origin format
        public byte ResouceType;//Road
        public byte ResourceIndex;
        public byte StyleFlag;
        public int ResourceID;
    }

    /**
     * Reuses HPLong64Result's single long value under its own type name. The value starts at 0 and
     * is readable only through getData.
     */
    public static class HPFile extends HPLong64Result {

    }

    /**
     * Same shape as HPFile: one long value, starting at 0, read through getData.
     */
    public static class HPPointer extends HPLong64Result {

    }

    /**
     * A file header record with a subtype flag string and two long version numbers. It has no
     * constructor, so the string starts null and both versions start at 0.
     */
    public static class HPFileHeader {
        public String sSubFlag;//28    ///<子类型校验标志
        public long ulMajorVersion;///<主版本号
        public long ulMinorVersion;///<小版本号
    }

    /**
     * Message ids 1 to 16, plus two bound values.
     */
    public static class HPMessageDef {

        /**
         * 17 is one past the highest numbered message, PLAYVOICE = 16, so an array indexed by
         * message id needs 17 slots.
         */
        public static final int NAVI_HC_MSG_MAX = 17;
        public static final int NAVI_HC_MSG_EMU_CONTINUE = 1;			//导航状态(模拟导航继续)
        public static final int NAVI_HC_MSG_EMU_STOPPED = 2;			//导航状态(模拟导航停止)
        public static final int NAVI_HC_MSG_TILE_MAP_UPDATE = 3;			//地图更新状态
        public static final int NAVI_HC_MSG_MAP_FINISHED = 4;				//地图绘制完毕。当发生平移操作时，其他消息是收集不到的，状态的完毕只能通过此消息来获得通知
        public static final int NAVI_HC_MSG_RP_PLANNED = 5;				//路线规划状态
        public static final int NAVI_HC_MSG_LOC_REFRESHED = 6;				//刷新定位
        public static final int NAVI_HC_MSG_PS_RESULT = 7;				//搜索
        public static final int NAVI_HC_MSG_PSONLIE_DISITEMLIST = 8;
        public static final int NAVI_HC_MSG_PSONLINE_RESULT = 9;
        public static final int NAVI_HC_MSG_PSONLINE_NEARBY = 10;
        public static final int NAVI_HC_MSG_KTMC_ROUTE = 11;                //实时路况路径规划
        public static final int NAVI_HC_MSG_UPDATEKCLOUD = 12;
        public static final int NAVI_HC_MSG_PSONLINE_ALONGROUTE = 13;
        public static final int NAVI_HC_MSG_RP_ROADTMC = 14;		//路况信息
        public static final int NAVI_HC_MSG_UPDATERETIMESTRICT = 15;		//更新返程限行
        public static final int NAVI_HC_MSG_PLAYVOICE = 16;
        /**
         * This value lies far above the 1 to 16 message range, so it cannot collide with any of
         * those ids.
         */
        public static final int NAVI_HC_MSG_DEFAULT_MIN = 0x434C44;

    }

    /**
     * The type argument is the whole String[], so getArrayList returns one array and a single
     * object carries the entire list.
     */
    public static class HPStringArrayIn extends HPArrayList<String[]> {

    }

    public static class HPPointArrayIn extends HPArrayList<HPPoint[]> {

    }

    //defs Common
    public static class HPArrayList<type> {
        /**
         * The length, capacity and error code are kept apart from the array itself, and all three
         * start at 0.
         */
        private int mLength = 0;
        private int mCapacity = 0;
        private int mErrorCode = 0;
        /**
         * Holds a value of the type argument, which is an array type for most subclasses. It stays
         * null until setArrayList is called.
         */
        private type mArrayList = null;

        public HPArrayList() {

        }

        /**
         * Runs the no-argument constructor first, then records the capacity. No array is
         * allocated, so getArrayList still returns null.
         */
        public HPArrayList(int capacity) {
            this();
            setCapacity(capacity);
        }

        public type getArrayList() {
            return mArrayList;
        }

        /**
         * Stores the caller's reference rather than a copy, so later changes to that array show
         * through getArrayList.
         */
        public void setArrayList(type data) {
            mArrayList = data;
        }

        public int getLength() {
            return mLength;
        }


        /**
         * Records the number only. It does not allocate an array or check the number against the
         * stored array's length.
         */
        public void setCapacity(int capacity) {
            mCapacity = capacity;
        }

        public int getCapacity() {
            return mCapacity;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * Here the type argument is a single String rather than an array, so getArrayList returns one
     * String.
     */
    public static class HPStringResult extends HPArrayList<String> {

    }

    public static class HPLongArrayResult extends HPArrayList<int[]> {

    }

    public static class HPLong64ArrayResult extends HPArrayList<long[]> {

    }

    public static class HPShortArrayResult extends HPArrayList<short[]> {

    }

    /**
     * Java char is an unsigned 16-bit type, so char[] holds 0 to 65535 without the sign wrap that
     * short[] would give.
     */
    public static class HPUShortArrayResult extends HPArrayList<char[]> {

    }

    public static class HPByteArrayResult extends HPArrayList<byte[]> {

    }

    public static class HPRoadUIDArrayResult extends HPArrayList<HPRoutePlanAPI.HPRoadUID[]> {

    }

    /**
     * An int value paired with an error code.
     */
    public static class HPIntResult {
        /**
         * Starts at 0, the value of HC_ERRORCODE_SUCCEEDED.
         */
        private int mErrorCode = 0;
        private int mData = 0;

        public HPIntResult() {

        }

        public HPIntResult(int data) {
            mData = data;
        }

        public int getData() {
            return mData;
        }

        public void setData(int data) {
            mData = data;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * 64-bit counterpart of HPIntResult, for values past int range (timestamps, CRCs, handles).
     */
    public static class HPLong64Result {
        private long mData = 0;

        public long getData() {
            return mData;
        }
    }

    /**
     * The data is untyped and starts null, so callers cast the result of getData. This class,
     * unlike HPIntResult, also exposes setErrorCode.
     */
    public static class HPObjectResult {
        private int mErrorCode = 0;
        private Object mData;

        public Object getData() {
            return mData;
        }

        public void setData(Object data) {
            mData = data;
        }

        public int getErrorCode() {
            return mErrorCode;
        }

        public void setErrorCode(int errorCode) {
            mErrorCode = errorCode;
        }
    }

    /**
     * Inherits HPIntResult's int, so despite its name it holds a 32-bit value. Use HPLong64Result
     * for 64 bits.
     */
    public static class HPLongResult extends HPIntResult {

    }

    public static class HPLong extends HPIntResult {

    }

    /**
     * A double value with an error code. Both start at 0.
     */
    public static class HPDoubleResult {
        private int mErrorCode = 0;
        private double mData = 0;


        public HPDoubleResult() {

        }

        public HPDoubleResult(double data) {
            mData = data;
        }

        public double getData() {
            return mData;
        }

        public void setData(double data) {
            mData = data;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * An alias of HPDoubleResult with no added members.
     */
    public static class HPDOUBLE extends HPDoubleResult {

    }

    public static class HPINT32 extends HPIntResult {

    }

    /**
     * A string value with a settable error code. The data starts null.
     */
    public static class HPString {
        private int mErrorCode = 0;
        private String mData = null;

        public String getData() {
            return mData;
        }

        public void setData(String data) {
            mData = data;
        }

        public int getErrorCode() {
            return mErrorCode;
        }

        public void setErrorCode(int errorCode) {
            mErrorCode = errorCode;
        }
    }

    /**
     * Eleven single-bit flags, bits 0 to 10, with each name spelling its hex value. All eleven
     * combined with | give 0x7FF.
     */
    public static class HPListenerStatus {
        public static final int eListenerStatus_001 = 0x00000001;
        public static final int eListenerStatus_002 = 0x00000002;
        public static final int eListenerStatus_004 = 0x00000004;
        public static final int eListenerStatus_008 = 0x00000008;
        public static final int eListenerStatus_010 = 0x00000010;
        public static final int eListenerStatus_020 = 0x00000020;
        public static final int eListenerStatus_040 = 0x00000040;
        public static final int eListenerStatus_080 = 0x00000080;
        public static final int eListenerStatus_100 = 0x00000100;
        public static final int eListenerStatus_200 = 0x00000200;
        public static final int eListenerStatus_400 = 0x00000400;
    }

    /**
     * Every field is a plain int starting at 0. Year is marked as ushort, and an int covers 0 to
     * 65535 without the sign wrap a short would have.
     */
    public static class HPSysTime {
        public int Year;//ushort
        public int Month;
        public int DayOfWeek;
        public int Day;
        public int Hour;
        public int Minute;
        public int Second;
        public int Milliseconds;

    }


    /**
     * A point with double coordinates, both starting at 0.0.
     */
    public static class HPDPoint {
        public double x;
        public double y;
    }

    /**
     * An inner, non-static class, so creating one requires an enclosing HPDefine instance, as in
     * outer.new HPScreenProportion().
     */
    public class HPScreenProportion {//比例
        public double dWProportion;//float
        public double dHProportion;//float
    }

    /**
     * A boolean value with an error code. The value starts false.
     */
    public static class HPBooleanResult {
        private boolean mData = false;
        /**
         * Has no initializer, so Java's default makes it 0, the same as the explicit 0 in the
         * other result classes.
         */
        private int mErrorCode;

        public HPBooleanResult() {

        }

        public HPBooleanResult(boolean data) {
            mData = data;
        }

        public boolean getData() {
            return mData;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * The only constructor takes both dimensions, so an HPSize cannot be built without a width and
     * a height.
     */
    public static class HPSize {
        public int width;
        public int height;

        public HPSize(int width, int height) {
            this.width = width;
            this.height = height;

        }
    }
}
