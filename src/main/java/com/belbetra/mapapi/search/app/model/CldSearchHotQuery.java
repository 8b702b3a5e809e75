/*
 * Holds the hot-query keyword list and its error code.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.ols.module.search.parse.ProtCommon;

import java.util.List;

public class CldSearchHotQuery {
    // 职责：
    // 1、封装搜索关键词迭代结果：具体见 CldHotQueryResult


    //---------------------------------------------------------------------
    /**
     * 搜索关键词迭代结果类
     */
    public static class CldHotQueryResult {
        /**  搜索关键词列表. */
        public List<String> queries;
        /**  错误信息. */
        private ProtCommon.ErrorCode status;

        /**
         * 查询错误信息.
         *
         * @return 错误信息
         * @see ProtCommon.ErrorCode
         */
        public ProtCommon.ErrorCode getErrorcode() {
            // Returns a new success code (0, "success!") when status is null. queries has no
            // default, unlike the error code, and may be null.
            return (status == null) ? new ProtCommon.ErrorCode(0, "success!") : status;
        }
    }
}
