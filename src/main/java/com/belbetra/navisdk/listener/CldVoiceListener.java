/*
 * Handles the voice engine's callbacks. onTextReplace rewrites text before it is spoken: voice ID
 * 178 is silenced, and for voice ID -1 a fixed suffix is stripped, listed substrings are swapped
 * using two parallel arrays, or a lone "." is silenced. It returns 1 whenever it writes in_DstText
 * and 0 otherwise. onStart and OnStop switch the audio state through CldVoiceControlUtil, and
 * OnModifyVoiceIDs passes the spoken text on to the registered e-dog listener.
 */
package com.belbetra.navisdk.listener;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.map.CldEdogTmcApi;
import com.belbetra.navisdk.utils.CldVoiceControlUtil;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.nv.sound.CldVoiceApi;

import hmi.packages.HPDefine;

public class CldVoiceListener extends CldVoiceApi.IVoiceListener {
	/**
	 * Parallel to repalceString: entry i here is replaced by entry i there, so both arrays must
	 * keep the same length and order. replaceAll treats each entry as a regular expression.
	 */
	String[] needDealString = new String[] {"_", "\u957f\u574d", "\u725b\u884c\u8857", "\u73f2\u6625", "\u73f2\u4e4c\u9ad8\u901f",
			"\u56e2\u9642", "\u56ed\u535a\u56ed\u505c\u8f66\u573a", "\u5953\u5c71", "\u978b\u884c",
			"\u53cc\u6d41\u533a", "\u95fd\u4faf\u53bf", "\u5357\u5821", "\u5b81\u5f3a", "\u957f\u5927\u96d5\u5851",
			"\u5b85\u6025\u9001", "\u6c8c\u53e3", "\u6c8c\u6d77", "\u6c8c\u9f99", "\u6c8c\u8def", "\u6c8c\u5357",
			"\u6c8c\u9633", "\u6c8c\u6cb3", "\u94c5\u5c71", "\u957f\u6e74", "\u9716\u78d0", "\u91cd\u767e\u8d85\u5e02",
			"\u6beb\u5dde", "\u5317\u5821", "\u7f8e\u5730",
			"<",">"};
	/**
	 * Entries that are empty strings delete the matched text, and the others insert inline [=...]
	 * markers next to the matched characters.
	 */
	String[] repalceString = new String[] {"", "\u957f[=chang2]\u574d", "\u725b\u884c[=hang2]\u8857", "\u73f2[=hun2]\u6625",
			"\u73f2[=hun2]\u4e4c\u9ad8\u901f", "\u56e2\u9642[=pi2]",
			"\u56ed\u535a\u56ed[=yuan2]\u3001\u505c\u8f66\u573a", "\u5953[=zha1]\u5c71", "\u978b\u884c[=hang2]",
			"\u53cc\u6d41\u533a[=qu1]", "\u95fd\u4faf[=hou4]\u53bf", "\u5357\u5821[=pu4]", "\u5b81\u5f3a[=qiang2]",
			"\u957f[=chang2]\u5927\u96d5\u5851", "\u5b85[=zhai2]\u6025\u9001\u3001", "\u6c8c[=zhuan4]\u53e3",
			"\u6c8c[=zhuan4]\u6d77", "\u6c8c[=zhuan4]\u9f99", "\u6c8c[=zhuan4]\u8def", "\u6c8c[=zhuan4]\u5357",
			"\u6c8c[=zhuan4]\u9633", "\u6c8c[=zhuan4]\u6cb3", "\u94c5[=yan2]\u5c71", "\u957f\u6e74[=ban4]",
			"\u9716\u78d0[=pan2]", "\u91cd[=chong2]\u767e\u8d85\u5e02", "\u6beb[=bo2]\u5dde",
			"\u5317[=bei3]\u5821[=pu4]", "\u7f8e\u5730[=di4]", "\u539f", ""};
	/**
	 * Applies every pair to the whole text in array order, so later patterns also see the output
	 * of earlier replacements. Null or empty text is returned unchanged.
	 */
	public String dealPlayText(String text){
		if(TextUtils.isEmpty(text)){
			return text;
		}
		for (int i =0;i<needDealString.length;i++) {
			text = text.replaceAll(needDealString[i], repalceString[i]);
		}
		
		return text;
	}
	/**
	 * Uses plain substring matching rather than regular expressions, and returns true as soon as
	 * any listed entry occurs in the text.
	 */
	private boolean isNeedChangePlayText(String text){
		if(!TextUtils.isEmpty(text)){
			for(String src : needDealString){
				if(text.contains(src)){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 语音播报内容替换回调
	 * 
	 * @param lVoiceID
	 * 播报ID
	 * @param in_SrcText
	 * 原始文本
	 * @param in_DstText
	 * 替换后文本
	 * @return int 返回非0则in_out_DstText有效
	 */
	
	@Override
	public int onTextReplace(int lVoiceID, String in_SrcText,
			HPDefine.HPString in_DstText) {
		// For ID 178, the destination is set to empty text and 1 is returned so the engine uses
		// it.
		if (178 == lVoiceID) {
			if (null == in_DstText) {
				in_DstText = new HPDefine.HPString();
			}
			//178 表示屏蔽该条TTS语音
			String text = "";
			in_DstText.setData(text);
			return 1;
		}else if(-1== lVoiceID){
			if (!TextUtils.isEmpty(in_SrcText)) {
				// The suffix check runs first. A text that is exactly the suffix is not stripped
				// and falls through to the later checks, and stripping removes exactly the
				// suffix's length from the end.
				if (!in_SrcText.equals("\u9644\u8fd1") && in_SrcText.endsWith("\u9644\u8fd1")) {
					if(null == in_DstText){
						in_DstText = new HPDefine.HPString();
					}
					in_DstText.setData(in_SrcText.substring(0,
							in_SrcText.length() - "\u9644\u8fd1".length()));
	
					return 1;
	
				} else if (isNeedChangePlayText(in_SrcText)) {
					if (null == in_DstText) {
						in_DstText = new HPDefine.HPString();
					}
					in_DstText.setData(dealPlayText(in_SrcText));
	
					return 1;
				}else if(in_SrcText.equals(".")){
					if(null == in_DstText){
						in_DstText = new HPDefine.HPString();
					}
					in_DstText.setData("");
	
					return 1;
				}
			}
			
		}
		// Other IDs, empty source text, and texts matching no rule all return 0.
		return 0;
	}

	@Override
	public int onStart() {
		CldLog.i("VI", "onStart");
		// Audio is switched on only when the app is not muted, while OnStop switches it off
		// unconditionally.
		if (!CldNvSetting.isMute()) {
			CldVoiceControlUtil.controlAudioState(CldNvBaseEnv.getAppContext(), true);
		} 
		
		return 0;
	}

	@Override
	public int OnStop() {
		CldLog.i("VI", "OnStop");
		 CldVoiceControlUtil.controlAudioState(CldNvBaseEnv.getAppContext(),false);
		return 0;
	}
	
	/**
	 * 语音播报回调，将播报文本转发给电子狗监听
	 * @param
	 * strTTS：语音播放文本
	 * 
	 */ 
	@Override
	public boolean OnModifyVoiceIDs(String strTTS){
		
		// Forwarded only when an e-dog listener is registered and the text is non-empty; the
		// method returns false in every case.
		if(CldEdogTmcApi.getInstance().getEDogListener()!=null && !TextUtils.isEmpty(strTTS)){
			CldEdogTmcApi.getInstance().getEDogListener().onVoicePlay(strTTS);
		}
		return false;
	}
}
