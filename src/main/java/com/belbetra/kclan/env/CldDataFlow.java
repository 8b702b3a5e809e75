package com.belbetra.kclan.env;

/**
 * 流量数据，由CldKclanEnv.getDataFlow交给底层填写
 */
public class CldDataFlow {
}
