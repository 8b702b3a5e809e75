package com.belbetra.navisdk.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 导航语音播报时的音频焦点控制：播报开始时申请焦点让其他音频降低音量，结束时释放.
 */
public class CldVoiceControlUtil {
	/**
	 * A single listener instance, because abandonAudioFocus releases only focus requested with
	 * this same listener.
	 */
	private static final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
		}
	};

	/**
	 * @param context 上下文，为null时不处理
	 * @param start true：申请音频焦点；false：释放音频焦点
	 */
	public static void controlAudioState(Context context, boolean start) {
		if (context == null) {
			return;
		}
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager == null) {
			return;
		}
		if (start) {
			// May-duck lets other audio keep playing at lower volume during the prompt. The
			// request result is ignored.
			audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		} else {
			audioManager.abandonAudioFocus(focusListener);
		}
	}
}
