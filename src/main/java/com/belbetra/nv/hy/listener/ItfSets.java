/*
 * Groups callback and strategy interfaces as nested types of one class that has no fields or
 * methods of its own; each interface declares one to three abstract methods and holds no state.
 */
package com.belbetra.nv.hy.listener;

import com.belbetra.nv.hy.main.LimitDRet;

public class ItfSets {

    /**
     * 请求异步任务的回调
     * 
     */
    public interface IHyAsynTasker {
        /**
         * 根据执行的任务的成功与否更新数据
         * 
         * @param retType 任务返回结果类型
         * @param retObj 与任务相关的结果对象
         */
        void doFinish(int retType, Object retObj);
    }

    public interface IHyxComparator {
        boolean compare(Object itemObj, Object promise);
    }

    public interface ITranLimitType {
        String getTypeText(int type, int objType);

        int getHyType(int limitType, int objType);

        int getHpType(int type, int objType);
    }

    /**
     * Both methods map the same float argument to an int, so an implementation supplies two
     * alternative mappings side by side.
     */
    public interface IRuleP2DLevel {
        int rule0(float tl);

        int rule1(float tl);
    }

    public interface IRuleCvtVehicle {
        int getHPType(int sty);

        int getDTType(int dry);
    }

    /**
     * Read returns an untyped object, so callers must cast it to the type the matching write
     * stored.
     */
    public interface IVehFileAction {
        Object read(String path);

        boolean write(String path, Object src, Object args);
    }

    public interface ILimitDRetListener {
        void setResult(int subrule, LimitDRet ret, int diff);
    }

    public interface IGetIconListener {
        int getIcon(int iType, int limitType, String val, int vehType);
    }

    public interface IRuleRouteDetour {
        boolean getDetour(int ruleId, int category);
    }

    public interface IRefreshAfter {
        void refresh(int refresh);
    }
}
