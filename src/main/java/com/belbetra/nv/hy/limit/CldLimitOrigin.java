package com.belbetra.nv.hy.limit;

/**
 * 限行来源
 */
public enum CldLimitOrigin {
	/** 引擎数据中的限行 */
	CLDENGIN,
	/** 企业自定义限行 */
	ENTERPRISE
}
