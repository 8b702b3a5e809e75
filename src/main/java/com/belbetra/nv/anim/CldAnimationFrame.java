package com.belbetra.nv.anim;

import android.os.Bundle;

/**
 * 动画的一帧，applyNextFrame 把当前帧的数值写入 data，由 CldMapAnimationPresenter 读取应用
 */
public class CldAnimationFrame {
	/**
	 * Starts as an empty Bundle, so readers need no null check.
	 */
	public Bundle data = new Bundle();
}
