/*
 * Map marker for one route limit, narrow road, check point or toll point. The constructor reads
 * the position and a type code from the data object, picks focused and unfocused image ids through
 * CldRouteLimit, sizes the marker from a background image and hides it when the type is 0 or the
 * limit is passed. updateState later re-derives this for route limits, and setFocus swaps image
 * and size. CldTruckUtil.checkLimitValid gates each draw.
 */
package com.belbetra.navisdk.hy.utils;

import com.belbetra.nv.hy.base.CheckPoint;
import com.belbetra.nv.hy.base.NarrowRoad;
import com.belbetra.nv.hy.base.RLimit;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.TollPoint;
import com.belbetra.nv.hy.main.CldDisLimit;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.MapMarker;
import com.belbetra.nv.map.overlay.listener.IOverlayDrawListener;

import hmi.packages.HPDefine;

import java.util.List;

public class CldRouteLimitMarker extends MapMarker {
	// style取值：0 未获取焦点，1 已获取焦点，2 离当前位置最近
	public int style = 0;


	/**
	 * These ids, like the image ids, are multiplied by 100 before being passed to
	 * setMarkerSizeByBGImg.
	 */
	private int markerBGId1 = 50080;// focus background
	private int markerBGId2 = 18820;// tip background
	private int imgId = 0;// 当前图标ID

	private int unFcousId   = 0; //未获取焦点的图标
	private int fcousId     = 0; //获取焦点的图标
	
	/**
	 * One of the CldLimitDisplayType codes; it stays 0 for any other data type.
	 */
	public int displayType = 0;
	public int dataIndex = 0;

	/**
	 * 绘制监听
	 */
	private IOverlayDrawListener drawListener = new IOverlayDrawListener() {

		@Override
		public void onDrawEx(int hOSVSN, Overlay overlay) {
		}
	};

	/**
	 * 限行标记是否可以绘制
	 */
	private final Overlay.IOverlayDrawAllowListener drawAllowListener = new Overlay.IOverlayDrawAllowListener() {
		@Override
		public boolean isAllow() {
			// The decision is delegated to CldTruckUtil, which receives this marker.
			return CldTruckUtil.checkLimitValid(CldRouteLimitMarker.this);
		}
	};

	/**
	 * Base constructor registering both listeners and scale 1; the public constructors chain
	 * through it, so every marker has them.
	 */
	@SuppressWarnings("unused")
	private CldRouteLimitMarker() {
		setOnDrawListener(drawListener);
		setOnDrawAllowListener(drawAllowListener);
		setScal(1);
	}

	public CldRouteLimitMarker(Object data, int index) {
		this(data, index, false);
	}

	@SuppressWarnings("deprecation")
	public CldRouteLimitMarker(Object data, int index, boolean hasFocus) {
		this();

		// Style 2 marks the nearest limit; such a marker is not clickable and setFocus leaves it
		// unchanged.
		style = hasFocus ? 2 : 0;

		HPDefine.HPWPoint point  = null; 
		int      _type  = 0;
		boolean  _pass  = false;

		// Only these four data types are recognised; any other object leaves point null and type
		// 0, so the marker is hidden. The pass flag is read only from RouLimitObject.
		if (data instanceof RouLimitObject) {
			RouLimitObject rLimit = (RouLimitObject) data;
			point = rLimit.wpt;
			displayType = CldLimitDisplayType.Limit;
			_type = getSubLimitType(rLimit.lstRules);
			_pass = rLimit.pass;
		} else if (data instanceof NarrowRoad) {
			NarrowRoad rLimit = (NarrowRoad) data;
			point = rLimit.mHPWPoint;
			displayType = CldLimitDisplayType.NarrowRoad;
			_type = rLimit.getHyType();
		} else if (data instanceof CheckPoint) {
			CheckPoint rLimit = (CheckPoint) data;
			point = rLimit.mHPWPoint;
			displayType = CldLimitDisplayType.CheckPoint;
			_type = rLimit.getHyType();
            } else if (data instanceof TollPoint) { 
                TollPoint rLimit = (TollPoint) data;
                point = rLimit.mHPWPoint;
                displayType = CldLimitDisplayType.TollPoint;
                _type = rLimit.getHyType(); 
		}
		
		if ( _type == 0) {
			// 无限行无需显示
			setVisible(false);
		} else {
			setVisible(!_pass);
		}
		
		// For the nearest marker both ids come from the focused image set.
		unFcousId = CldRouteLimit.getIns().getImageId(_type, hasFocus?1:0);
		fcousId   = CldRouteLimit.getIns().getImageId(_type, 1);
		imgId     = unFcousId;

		// The nearest marker is sized by the tip background, others by their own icon.
		int imgBG = hasFocus ? markerBGId2 : imgId;
		setMarkerSizeByBGImg(imgBG * 100, getScal());

		
		setPosition(point);
		// Kept so updateState can re-read the data later.
		setDataEx(data);
		dataIndex = index;
		
		// 最近限行不可点击
		setCanClick(!hasFocus);
	}

	/**
	 *  根据限行数据来更新状态
	 */
	public void updateState() {
		Object data  = getDataEx();
		boolean _pass  = false;
		boolean _valid = true;
		
		if (data instanceof RouLimitObject) {
			RouLimitObject rLimit = (RouLimitObject) data;
			
            // Only RouLimitObject data is re-evaluated; for other types _pass stays false and
            // _valid true, so the marker is made visible.
            int _type = getSubLimitType(rLimit.lstRules);
            int tmpImageId = CldRouteLimit.getIns().getImageId(_type, 1);
			
            // Images are re-fetched only when the focused id changed; the size then follows the
            // unfocused image even while the marker has focus.
            if ( tmpImageId != fcousId ) {
            	fcousId   = tmpImageId;
            	unFcousId = CldRouteLimit.getIns().getImageId(_type, 0);
            	imgId = isFocus()?fcousId:unFcousId;
            	
            	setMarkerSizeByBGImg(unFcousId * 100, getScal());
            }
            
            _valid = _type != 0;
            _pass  = rLimit.pass;
		}
		
		if (_pass || !_valid) {
			// 无限行无需显示
			setVisible(false);
		} else {
			setVisible( true);
		}
		// 绘制时需要做判断，是否应该绘制。
	} 


    /**
     * 获取限行类型，多条有效限行时返回组合类型
     * @return
     */
    private int  getSubLimitType(List<RLimit> list){
        // A rule counts unless hiding of non-impacting limits is on and it is a time limit with
        // valid 0. Two or more counted rules give 22, one gives that rule's type, and none or a
        // null list gives 0. E.g. with hiding on, [time limit with valid 0, non-time rule] yields
        // the non-time rule's type.
        if (list != null) { 
            int valLimit = 0;
            int lastIdx  = -1;
            boolean isHideNotImpact = CldDisLimit.getIns().isHideNotImpact();
         
            for (int i = 0; i < list.size(); i++) {
                RLimit objRLimit = list.get(i);
                // 判定是否要隐藏
                if ((!isHideNotImpact )
                 || (!objRLimit.isTimeLimit() || (objRLimit.valid != 0))) {
                    lastIdx = i;
                    valLimit ++;
                }
            }

            if ( valLimit > 1 ) {
                return 22;  // 多条限行
            }

            if ( valLimit == 1) {
               return list.get(lastIdx).type;
            }
        }

        return 0;
    }

	@Override
	public void setFocus(boolean focus) {
		// Computed before super.setFocus, since isFocus reports the new state afterwards.
		boolean change   = focus != isFocus();
		super.setFocus(focus);

		if (style != 2 && change) {
			// 最近限行不改变状态
			if (focus) {
				// 如果未绘制标签，则不获取焦点。
				if (unFcousId == CldRouteLimit.getIns().getImageId(104, 0)) {
					// When the unfocused image equals the one returned for type 104, gaining focus
					// keeps style 0 and the plain image.
					style   = 0;
					imgId   = unFcousId;
					setMarkerSizeByBGImg(imgId * 100, getScal());
				}
				else {
					// A focused marker shows the focused icon and is sized by the focus
					// background.
					style   = 1;
					imgId   = fcousId;
					setMarkerSizeByBGImg(markerBGId1 * 100, getScal());
				}
			} else {
				style = 0;
				imgId = unFcousId;
				setMarkerSizeByBGImg(imgId * 100, getScal());
			}
		}
	}
}
