package com.belbetra.kclan.env;

/**
 * 限行查询参数，由CldKclanEnv.getLimitData交给底层
 */
public class CldLimitParam {
}
