/*
 * Runs a staged start-up for a system environment, driven by a task callback the caller supplies.
 * appInit takes the HPGlobalVars stored at object slot 22 of the environment, registers the
 * caller's listeners there, and asks task 18 for a bit mask of stages to run. Bit 1 and bit 2 each
 * run a group of caller tasks and then an HPInitAPI call, and mInitType records finished stages so
 * that repeated calls skip them. The private listeners given to HPInitAPI.init find the caller's
 * listeners again through slot 22 and renumber tasks before forwarding.
 */
package hmi.mapctrls;

import hmi.packages.HPDefine;
import hmi.packages.HPInitAPI;
import hmi.packages.HPSysEnv;

public class HPMainEntry {
    /**
     * Stages this instance has finished: bit 1 is set after initObjectsBeforeInitialization
     * succeeds, bit 2 after init succeeds. Bits are only ever ORed in, never cleared.
     */
    private int         mInitType = 0;

    /**
     * Returns 0 on success, or the non-zero code of the failing HPInitAPI call after uninit has
     * run. Slot 22 must hold an HPGlobalVars and pfnHMI_OnInitTask must not be null, or the calls
     * below throw NullPointerException.
     */
    public int appInit(Object in_pParams, HPSysEnv in_pSysEnv, int eMallocMemType,
                              HPInitAPI.HPOnInitProgressInterface pfnHMI_OnInitProgress,
                              HPInitAPI.HPOnInitTaskInterface pfnHMI_OnInitTask) {
        int         iRet;
        HPInitAPI.HPInitParams  Params = new HPInitAPI.HPInitParams();
        HPDefine.HPStringResult Data  = new HPDefine.HPStringResult();
        HPInitAPI cifs = new HPInitAPI();
		
		HPGlobalVars hp_gvp = (HPGlobalVars)in_pSysEnv.getObject(22);
		
        // 设置回调函数
        HPDefine.HPIntResult iResult = new HPDefine.HPIntResult(3);

        // Both listeners must be registered before cifs.init below, because the internal listeners
        // look them up through the global vars.
        hp_gvp.setOnInitTaskListener(pfnHMI_OnInitTask);
        hp_gvp.setOnInitProgressListener(pfnHMI_OnInitProgress);

        // 获取需要重新初始化的类型，多个标志位之间为“|”的关系
        iRet = pfnHMI_OnInitTask.OnInitTask(18, in_pSysEnv, iResult);
        // The task's return value is thrown away; the mask comes from the out parameter. With mask
        // 2 and mInitType 0, stage 1 is skipped and only stage 2 runs.
        iRet = iResult.getData();
		
        if((iRet&1) == 1 &&
            (mInitType&1) != 1) {
            // 初始化
            pfnHMI_OnInitTask.OnInitTask(1, in_pSysEnv, null);
            pfnHMI_OnInitTask.OnInitTask(2, in_pSysEnv, null);
            pfnHMI_OnInitTask.OnInitTask(3, in_pSysEnv, null);
            iRet = cifs.initObjectsBeforeInitialization(in_pSysEnv, 0, null);
            // On failure the method returns before bit 1 is set, so the next call tries this stage
            // again.
            if (iRet != 0) {
                cifs.uninit(in_pSysEnv);
                return iRet;
            }
            mInitType = mInitType|1;
			//获取projectFilePathName
            pfnHMI_OnInitTask.OnInitTask(17, in_pSysEnv, Data);
			//更新全局变量中的projectFilePathName
			hp_gvp.setProjectFilePathName(Data.getArrayList().toString());
        }

        // Reads the mask again from iResult, because iRet was overwritten by the stage 1 result.
        if((iResult.getData()&2) == 2 &&
            (mInitType&2) != 2) {
            pfnHMI_OnInitTask.OnInitTask(5, in_pSysEnv, null);
            // Task 4 fills Params, which are then passed into cifs.init.
            pfnHMI_OnInitTask.OnInitTask(4, in_pSysEnv, Params);
            pfnHMI_OnInitTask.OnInitTask(6, in_pSysEnv, null);
            pfnHMI_OnInitTask.OnInitTask(8, in_pSysEnv, null);
            pfnHMI_OnInitTask.OnInitTask(16, in_pSysEnv, null);

            // Private listeners are passed here instead of the caller's own, so that HPInitAPI's
            // task numbers are translated before they reach the caller.
            iRet = cifs.init(in_pSysEnv, Params, new HPOnInitProgressListener(), new HPOnInitTaskListener());
            if (iRet != 0) {
                cifs.uninit(in_pSysEnv);
                return iRet;
            }

            mInitType = mInitType|2;
        }
	
        // 初始化MapView
        pfnHMI_OnInitTask.OnInitTask(19, in_pSysEnv, hp_gvp);
        pfnHMI_OnInitProgress.OnInitProgress(12, in_pSysEnv, null);
        return 0;
    }
    /**
     * Passes progress on unchanged. It drops the event silently when the environment is null, slot
     * 22 is empty, or no listener is registered.
     */
    private class HPOnInitProgressListener implements HPInitAPI.HPOnInitProgressInterface  {
        @Override
        public void OnInitProgress(int eProgress, Object in_pSysEnv, Object out_pDataStruct) {
            if (in_pSysEnv == null) return;

            HPSysEnv sysEnv = (HPSysEnv)in_pSysEnv;
            HPGlobalVars hp_gvp = (HPGlobalVars)sysEnv.getObject(22);
            if(hp_gvp == null) {
                return;
            }
            HPInitAPI.HPOnInitProgressInterface listener = hp_gvp.getOnInitProgressListener();
            if(listener != null) {
                listener.OnInitProgress(eProgress, in_pSysEnv, out_pDataStruct);
            }
        }
    }
    /**
     * Returns 1 when the environment, global vars or listener is missing, or when the task number
     * is outside 0 to 7. Tasks 0 to 6 become the caller's tasks 9 to 15 (n + 9), and task 7
     * becomes 21.
     */
    private class HPOnInitTaskListener implements HPInitAPI.HPOnInitTaskInterface  {
        @Override
        public int OnInitTask(int iTaskNo, Object in_pSysEnv, Object out_pDataStruct) {
            if (in_pSysEnv == null) return 1;

            HPSysEnv sysEnv = (HPSysEnv)in_pSysEnv;
            HPGlobalVars hp_gvp = (HPGlobalVars)sysEnv.getObject(22);
            if(hp_gvp == null) {
                return 1;
            }

            HPInitAPI.HPOnInitTaskInterface listener = hp_gvp.getOnInitTaskListener();
            if(listener == null)  return 1;
            // 将内部任务号转换为上层任务号
            switch(iTaskNo) {
                case 0:
                    return listener.OnInitTask(9, in_pSysEnv, out_pDataStruct);
                case 1:
                    return listener.OnInitTask(10, in_pSysEnv, out_pDataStruct);
                case 2:
                    return listener.OnInitTask(11, in_pSysEnv, out_pDataStruct);
                case 3:
                    return listener.OnInitTask(12, in_pSysEnv, out_pDataStruct);
                case 4:
                    return listener.OnInitTask(13, in_pSysEnv, out_pDataStruct);
                case 5:
                    return listener.OnInitTask(14, in_pSysEnv, out_pDataStruct);
                case 6:
                    return listener.OnInitTask(15, in_pSysEnv, out_pDataStruct);
                case 7:
                    return listener.OnInitTask(21, in_pSysEnv, out_pDataStruct);

                default:
                    return 1;
            }
        }
    }
}
