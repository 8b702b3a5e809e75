/*
 * Holds a keyword correction result: the suggested keywords, the correction type, and an error
 * code read through getErrorcode.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtCorrect;

import java.util.ArrayList;
import java.util.List;

public class CldSearchCorrect {
    // 职责：
    // 1、封装搜索关键词纠错结果：具体见 CldCorrectResult 


    //---------------------------------------------------------------------
    /**
     * 关键词纠错结果类
     */
    public static class CldCorrectResult {
        /**  关键词信息列表. */
        public List<String> keyword = new ArrayList<String>();
        /**  关键词纠错类型. */
        public ProtCorrect.CorrectType type;
        /**  错误信息. */
        private ProtCommon.ErrorCode status;

        /**
         * 构造方法
         */
        public CldCorrectResult() {
            this.keyword = new ArrayList<String>();
            // The type defaults to CORRECT_REPLACE until it is set otherwise.
            this.type = ProtCorrect.CorrectType.CORRECT_REPLACE;
        }

        /**
         * 查询错误信息.
         *
         * @return 错误信息
         * @see ProtCommon.ErrorCode
         */
        public ProtCommon.ErrorCode getErrorcode() {
            // A null status reads as success. Each call builds a new ErrorCode with code 0 and
            // message "success!", so callers never get null here.
            return (status == null) ? new ProtCommon.ErrorCode(0, "success!") : status;
        }
    }
}
