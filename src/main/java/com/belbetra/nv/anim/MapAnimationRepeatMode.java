package com.belbetra.nv.anim;

/**
 * 动画重复方式
 */
public enum MapAnimationRepeatMode {
	/** 只执行一次 */
	ONCE,
	/** 无限重复 */
	INFINITE
}
