/*
 * Groups the shared integer codes used around map start-up and input-event handling, plus one
 * callback type for reporting an event exception attribute. The constant holders are final classes
 * with only static final ints, used as enumerations; nothing here maps one code to another or
 * checks that a passed value is in range.
 */
package hmi.mapctrls;

public class HPMapPublic {
	/**  事件异常属性设置回调*/
	public static interface HPSetupEventExceptionAttrInterface {
		public void OnSetupEventExceptionAttr(int attr);
	}
	
	/**
	 * eHPUEENoTouchKeyUp is 3, which equals 1 | 2, the OR of the touch-up and key-up codes.
	 */
	public static final class HPUpEventException{
		public static final int eHPUEENoTouchUp	= 1;
		public static final int eHPUEENoKeyUp		= 2;
		public static final int eHPUEENoTouchKeyUp	= 3;
	};
	
	/** Init进度回调*/
	public static final class HPOnInitProgress{
		/**
		 * Steps are numbered 0 to 12 without gaps, so the codes are ordered by start-up stage,
		 * with eHPOnInitProgress_Finisih as the highest.
		 */
		public static final int eHPOnInitProgress_HCStarted = 0;
		public static final int eHPOnInitProgress_Osal		= 1;
		public static final int eHPOnInitProgress_HCMem 	= 2;
		public static final int eHPOnInitProgress_MapPool	= 3;
		public static final int eHPOnInitProgress_Cavne1	= 4;
		public static final int eHPOnInitProgress_Cavne2	= 5;
		public static final int eHPOnInitProgress_Cavne3	= 6;
		public static final int eHPOnInitProgress_ParamFile	= 7;
		public static final int eHPOnInitProgress_Voice	= 8;
		public static final int eHPOnInitProgress_CheckMap	= 9;
		public static final int eHPOnInitProgress_PartMap	= 10;
		public static final int eHPOnInitProgress_TmcOkh	= 11;
		public static final int eHPOnInitProgress_Finisih	= 12;
	};
	
	/**  Init任务*/
	public static final class HPOnInitTask{
		/**
		 * Codes run from 0 to 21 with no gaps or repeats; inserting a task in the middle would
		 * shift every later value and change the meaning of any stored or compared code.
		 */
		public static final int eHPOnInitTask_PuglIn_FindInstance = 0;
		public static final int eHPOnInitTask_InstanceBefore = 1;//插入实例之前
		public static final int eHPOnInitTask_InstanceAfter = 2;//实例化结束后
		public static final int eHPOnInitTask_PuglIn_SetMemApi = 3;
		public static final int eHPOnInitTask_SetHCInitParams = 4;
		public static final int eHPOnInitTask_SetHCApi = 5;
		public static final int eHPOnInitTask_WindowBefore = 6;//窗口创建之前
		public static final int eHPOnInitTask_PuglIn_CreateWindow = 7;
		public static final int eHPOnInitTask_WindowAfter = 8;//窗口创建之后
		public static final int eHPOnInitTask_HCStarted = 9;//开始HC
		public static final int eHPOnInitTask_SetHCFilePath = 10;// File Paths
		public static final int eHPOnInitTask_SkipMapPatches = 11;// Skip Map Patches
		public static final int eHPOnInitTask_SetHCSysSettings = 12;// System Settings
		public static final int eHPOnInitTask_InitHC3D = 13;// 3D Params
		public static final int eHPOnInitTask_AfterHCInit = 14;// After HC Initialization
		public static final int eHPOnInitTask_SetHCUserSettings = 15;// User Settings
		public static final int eHPOnInitTask_QuickLogo = 16;//启动界面
		public static final int eHPOnInitTask_SetProjectFilePathName = 17;// Program File Paths and Names
		public static final int eHPOnInitTask_AskingForInitHC = 18;
		public static final int eHPOnInitTask_CreateModeAndSetMainMode = 19;
		public static final int eHPOnInitTask_Exit = 20;
		public static final int eHPOnInitTask_Restrict = 21;
	}
	
	/**  初始化类型*/
	public static final class HPInitType
	{
		/**
		 * eHPInitType_Nothing is 0, so an int field left at its Java default reads as this type.
		 */
		public static final int eHPInitType_Nothing = 0;
		public static final int eHPInitType_Api		= 1;
		public static final int eHPInitType_Core	= 2;
	}
}
