/*
 * Keeps two ordered lists of map overlays, a main list and a custom list, and projects, animates,
 * draws and hit-tests them. Adding or removing through the manager re-sorts the lists through
 * refresh. On each frame drawCustomMark projects each overlay to the screen, advances any marker
 * rotate/move animation and rebuilds its touch rectangle. It then passes the overlays it could
 * project to OverlayUtils.drawOverlay. Click and long-click routing scan both lists from the end
 * against the rectangles from the last draw, so a draw must come before hit-testing for the
 * rectangles to match the screen.
 */
package com.belbetra.nv.map.overlay.impl;

import android.view.View;
import android.view.ViewGroup;

import com.belbetra.mapapi.map.Marker;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.nv.anim.CldMapAnimationPresenter;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.listener.IOverlayListener;
import com.belbetra.nv.map.overlay.listener.IOverlayOnClickListener;
import com.belbetra.nv.map.overlay.listener.IOverlayOnLongClickListener;

import hmi.packages.HPDefine.HPIRect;
import hmi.packages.HPDefine.HPPoint;
import hmi.packages.HPDefine.HPWPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CldCustomMarkManager {
	/**
	 * Caps the combined size of both lists, but only the bulk add methods check it.
	 */
	private final int MAX_OVERLAY_NUM = 9999;
	private static CldCustomMarkManager overlayManager;
	private ArrayList<Overlay> overlayList;
	private ArrayList<Overlay> overlayListCustom;
	/**
	 * Lock guarding the lists and the draw cache; several methods also synchronize on the
	 * instance, so they hold both monitors.
	 */
	private Object object = new Object();
	
	/**
	 * Rotation runs in COUNT_ROTATE steps and movement in COUNT_MOVE steps; a step advances only
	 * once more than ROTATETIME ms have passed since the marker's last step.
	 */
	private final int COUNT_ROTATE = 5;
	private final int COUNT_MOVE = 20;
	public final int ROTATETIME = 100;
	
	private IOverlayListener customMarkListener;
	
	/**
	 * Rebuilt on every drawCustomMark with the overlays whose position projected to the screen;
	 * only these are handed to the native draw.
	 */
	private ArrayList<Overlay> inScreenOverlayCache = new ArrayList<Overlay>();
	
	/**
	 * Created lazily on first call; destroy nulls it, so the next call builds a fresh manager.
	 */
	public static CldCustomMarkManager getInstatnce(){
		if (overlayManager == null) {
			overlayManager = new CldCustomMarkManager();
		}
		return overlayManager;
	}
	
	public CldCustomMarkManager(){
		overlayList = new ArrayList<Overlay>();
		overlayListCustom = new ArrayList<Overlay>();
	}
	
	/**
	 * Returns the live list, not a copy, so callers that change it bypass both the lock and the
	 * re-sort done by refresh.
	 */
	public ArrayList<Overlay> getOverlayList(){
		synchronized (object) {
			return overlayList;
		}		
	}
	
	public ArrayList<Overlay> getOverlayListCustom(){
		synchronized (object) {
			return overlayListCustom;
		}
	}
	/**
	 * 添加单个覆盖物
	 * @param overlay
	 */
	public void addOverlay(Overlay overlay) {
		synchronized(object) {
			// Duplicates (by equals) are ignored, and the lists are re-sorted only when something
			// was actually inserted.
			if (!overlayList.contains(overlay)) {
				overlayList.add(overlay);
				refresh();
			}
		}
	}
	
	public void addOverlayCustom(Overlay overlay){
		synchronized (object) {
			if (!overlayListCustom.contains(overlay)) {
				overlayListCustom.add(overlay);
				refresh();
			}
		}
	}
	/**
	 * 添加多个覆盖物
	 * @param overlays
	 * @return 成功返回0，列表为空或数量超限返回-1
	 */
	public int addOverlay(ArrayList<Overlay> overlays) {
		synchronized(object) {
			// Counts every incoming element, including nulls and duplicates that would be skipped;
			// e.g. 9990 held plus 10 incoming gives 10000 > 9999, so -1 is returned and nothing is
			// added.
			if (overlays == null || (overlays.size() + this.overlayList.size() + overlayListCustom.size()) > MAX_OVERLAY_NUM) {
				return -1;
			}
			for (int i = 0; i < overlays.size(); i++) {
				Overlay overlay = overlays.get(i);
				if (overlay != null && !this.overlayList.contains(overlay)) {
					this.overlayList.add(overlay);
				}
			}
			// Sorted once after the whole batch rather than per element.
			refresh();
		}
		return 0;
	}
	
	public int addOverlayCustom(ArrayList<Overlay> overlays){
		synchronized(object) {
			if (overlays == null || (overlays.size() + this.overlayListCustom.size() + this.overlayList.size()) > MAX_OVERLAY_NUM) {
				return -1;
			}
			for (int i = 0; i < overlays.size(); i++) {
				Overlay overlay = overlays.get(i);
				if (overlay != null && !overlayListCustom.contains(overlay)) {
					this.overlayListCustom.add(overlay);
				}
			}
			refresh();
		}
		return 0;
	}
	
	public boolean contains(Overlay hotSpot) {
		synchronized(object) {			
			return this.overlayList.contains(hotSpot);
		}
	}
	
	public boolean containsCustom(Overlay overlay){
		synchronized (object) {
			return this.overlayListCustom.contains(overlay);
		}
	}
	
	public void remove(Overlay hotSpot) {
		if (hotSpot == null) {
			return;
		}
		synchronized(object) {
			if (this.overlayList.contains(hotSpot)) {
				this.overlayList.remove(hotSpot);
				refresh();
			}
		}
	}
	
	public void removeCustom(Overlay overlay){
		synchronized (object) {
			if (overlayListCustom.contains(overlay)) {
				overlayListCustom.remove(overlay);
				refresh();
			}
		}
	}
	
	public void remove(ArrayList<Overlay> overlayLst) {
		if (overlayLst == null) {
			return;
		}
		synchronized(object) {
			// Each element that is actually removed triggers its own refresh.
			for (Overlay overlay : overlayLst) {
				if(this.overlayList.contains(overlay)) {
					this.overlayList.remove(overlay);
					refresh();
				}			
			}
		}
	}
	/**
	 * 删除所有覆盖物
	 */
	public void clear() {
		// No refresh is needed, since empty lists have nothing to sort.
		synchronized(object) {
			this.overlayList.clear();
			overlayListCustom.clear();
			inScreenOverlayCache.clear();
		}
	}
	
	public void setCustomMarkListener(IOverlayListener customMarkListener){
		this.customMarkListener = customMarkListener;
	}
	
	public synchronized Overlay isClickCustomMark(float x, float y){
		synchronized (object) {
			// The main list is tested first; the custom list is searched only when no main overlay
			// was hit.
			Overlay overlay = OverlayUtils.isClickHotSpot(x, y, this.overlayList);	
			if (overlay == null){
				overlay = OverlayUtils.isClickHotSpot(x, y, overlayListCustom);
			}
			return overlay;
		}
	}
	
	public synchronized boolean notifyClickCustomMarkList(float x, float y) {
		synchronized (object) {
		int ix = Math.round(x);
		int iy = Math.round(y);
		ArrayList<Overlay> clickList = new ArrayList<Overlay>();
		int numOfScreenhotSpot = overlayList.size();
		// Walks from the end of the sorted list, so overlays sorted later are tested first.
		for(int i = numOfScreenhotSpot - 1; i >= 0; i--) {
			Overlay overlay = overlayList.get(i);
			HPIRect overlayRect = overlay.getRect();
			// The hit test uses the rectangle computed by the last drawOverlay, so it reflects the
			// last drawn frame.
			if (overlay.isVisible() && overlay.isCanClick() && OverlayUtils.isInOverlayRect(ix, iy, overlayRect)) {
				clickList.add(overlay);
				
				IOverlayOnClickListener onClickListener = overlay.getOnClickListener();
				// The child id is resolved from the touch offset relative to the rectangle's
				// top-left; a listener returning true consumes the click and stops the scan,
				// otherwise the overlay just stays collected.
				if (onClickListener !=null && onClickListener.onClick(overlay, getClickChildId(ix - overlayRect.left, iy - overlayRect.top, overlay)) ) {
					return true;
				}
			}
		}
		int numOfCustomhotSpot = overlayListCustom.size();
		for (int i = numOfCustomhotSpot - 1; i >= 0; i--) {
			Overlay overlay = overlayListCustom.get(i);
			HPIRect overlayRect = overlay.getRect();
			if (overlay.isVisible() && overlay.isCanClick() && OverlayUtils.isInOverlayRect(ix, iy, overlayRect)) {
				clickList.add(overlay);
				IOverlayOnClickListener onClickListener = overlay.getOnClickListener();
				if (onClickListener !=null && onClickListener.onClick(overlay, getClickChildId(ix - overlayRect.left, iy - overlayRect.top, overlay)) ) {
					return true;
				}
			}
		}
		// The shared listener sees every overlay under the touch, but only when no per-overlay
		// listener consumed it.
		if (clickList.size() > 0) {
			if (customMarkListener != null) {
				return customMarkListener.onClick(clickList);
			}
		}
		return false;
		}
	}
	
	/**
	 * Only a MapMarker with a layout view can yield a child id; a touch left of or above the
	 * rectangle, or any other overlay, gives 0.
	 */
	private int getClickChildId(float x, float y, Overlay overlay){
		int childId = 0;
		if (x >= 0 && y >= 0 && overlay != null && overlay instanceof MapMarker) {
			MapMarker mapMarker = (MapMarker) overlay;
			View view = mapMarker.getLayout();
			if (view != null) {
				childId = getClickChildId(x, y, view, 0, 0);
			}
		}
		return childId;
	}
	
	/**
	 * Children are checked last-to-first and the first positive id wins; if none matches, this
	 * view's own id is returned when the point lies in its bounds. Before descending, the
	 * coordinates are shifted by the group's left/top, because child bounds are relative to the
	 * parent. E.g. group left 10, child spanning 5..20, x 18 → child sees 8 and matches.
	 */
	private int getClickChildId(float x, float y, View view, int left, int top ){
		int id = 0;
		if (x >= 0 && y >= 0 && view != null) {
			if (view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) view;
				int count = viewGroup.getChildCount();
				if(count > 0)	{
					for( int i = count - 1; i >= 0; --i) {
						View v = viewGroup.getChildAt(i);
						if(v!= null){				
							int resId = getClickChildId(x - viewGroup.getLeft(), y - viewGroup.getTop(), v, left + view.getLeft(), top + view.getTop()); 		
							if (resId > 0) {
								return resId;
							}
						}
					}
				}
			}
			if (x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom()) {
				id = view.getId();
			}
		}
		return id;
	}
	//重新排序覆盖物
	public void refresh() {
		synchronized (object) {
			OverlayUtils.sort(overlayList);
			OverlayUtils.sort(overlayListCustom);
		}
	}
	/**
	 * 绘制自定义标注
	 * @param hVSN
	 */
	public synchronized void drawCustomMark(int hVSN){
		synchronized (object) {
			// Cleared first so only overlays projected in this frame are drawn.
			inScreenOverlayCache.clear();
			Iterator<Overlay> ovListIt = overlayList.iterator();
			CldBaseGlobalvas hmi_gvp = CldBaseGlobalvas.getInstance();
			// If the globals are missing, the size is 0, which puts every positive-placed marker
			// at (0,0).
			int screenWidth = hmi_gvp != null ? hmi_gvp.glScreenWidth : 0;
			int screenHeight = hmi_gvp != null ? hmi_gvp.glScreenHeight : 0;
			boolean isNeedShowRotateMoveAnimation = false;
			while(ovListIt.hasNext()) {
				Overlay overlay = ovListIt.next();
				if (drawOverlay(overlay,screenWidth,screenHeight)) {
					isNeedShowRotateMoveAnimation = true;
				};				
			}
			//自定义图层开关
			boolean isShow = CldHotSpotManager.getInstatnce().isCustomizedLayerVisible();
			// When the customized layer is hidden, custom overlays are neither drawn nor refreshed
			// this frame.
			if(isShow){
				ovListIt = overlayListCustom.iterator();
				while (ovListIt.hasNext()) {
					Overlay overlay = ovListIt.next();
					if (drawOverlay(overlay,screenWidth,screenHeight)) {
						isNeedShowRotateMoveAnimation = true;
					};	
				}
			}
			if (inScreenOverlayCache.size() > 0) {
				OverlayUtils.drawOverlay(hVSN, inScreenOverlayCache);
			}
			// Message 9 is posted while any marker is mid-animation and withdrawn when none is.
			if (isNeedShowRotateMoveAnimation) {
				CldMapAnimationPresenter.sendMessage(9);
			}else{
				CldMapAnimationPresenter.removeMessage(9);
			}
		}
	}
	private boolean drawOverlay(Overlay overlay, int screenWidth, int screenHeight){
		boolean hasRotateMoveStorage = false;
		HPWPoint markPoint = overlay.getPosition();
		// A null projection means the overlay is skipped entirely: not cached, no rectangle
		// update, no animation step.
		HPPoint hpPoint = CldCoordUtil.world2Screen(markPoint.x, markPoint.y);
		if(hpPoint == null){
			return hasRotateMoveStorage;
		}
		if (overlay instanceof MapMarker) {
			MapMarker mapMarker = (MapMarker)overlay;
			if (mapMarker instanceof Marker) {
				Marker marker = (Marker)mapMarker;
				List<RotateMoveStorage>storages = marker.getRotateMoveStorages();
				if (storages != null && storages.size() > 0) {
					// Index -1 marks an animation that has not started, so all three counters are
					// initialised together.
					if (marker.getCurrentRotateMoveIndex() == -1) {
						marker.setCurrentRotateMoveIndex(0);
						marker.setCurrentRotateIndex(0);
						marker.setCurrentMoveIndex(0);
					}
					int rotateMoveIndex = marker.getCurrentRotateMoveIndex();
					// Once the index passes the last storage, the animation is finished and the
					// marker is drawn as is.
					if (rotateMoveIndex < storages.size()) {
						RotateMoveStorage storage = storages.get(rotateMoveIndex);
						if(storage != null){
							// Per storage the phases run in order: rotate (skipped when both
							// angles are equal), then move, then a one-step pause that moves on to
							// the next storage and resets the counters. All three phases share one
							// lastRotateTime timer.
							if (storage.fromRotate != storage.toRotate && marker.getCurrentRotateIndex() < COUNT_ROTATE) {
								hasRotateMoveStorage = true;
								int rotateAngle =  getRotateAngle(storage.fromRotate, storage.toRotate, marker.getCurrentRotateIndex());
								marker.setRotate(rotateAngle, false);
								if (System.currentTimeMillis() - marker.getLastRotateTime() > ROTATETIME) {
									marker.setLastRotateTime(System.currentTimeMillis());
									marker.setCurrentRotateIndex(marker.getCurrentRotateIndex() + 1);
								}
							} else {
								if(marker.getCurrentMoveIndex() < COUNT_MOVE){
									hasRotateMoveStorage = true;
									LatLng latLng = getAnimationMoveLocation(storage.fromLocation, storage.toLocation, marker.getCurrentMoveIndex());
									
									marker.setPosition(latLng);
									if (System.currentTimeMillis() - marker.getLastRotateTime() > ROTATETIME) {
										marker.setLastRotateTime(System.currentTimeMillis());
										marker.setCurrentMoveIndex(marker.getCurrentMoveIndex() + 1);
									}
								} else {
									hasRotateMoveStorage = true;
									if (System.currentTimeMillis() - marker.getLastRotateTime() > ROTATETIME) {
										marker.setLastRotateTime(System.currentTimeMillis());
										marker.setCurrentRotateMoveIndex(marker.getCurrentRotateMoveIndex() + 1);
										marker.setCurrentRotateIndex(0);
										marker.setCurrentMoveIndex(0);
									}
								}
								// Pins the heading to the exact target, since integer steps in
								// getRotateAngle can fall short, e.g. 0→7 gives step 1 and stops
								// at 5.
								marker.setRotate(storage.toRotate, false);
							}
						}
					}
				}
			}
			// Positive-placed markers use fractions of the screen instead of the projection, e.g.
			// 0.5 × 1080 = 540.
			if(mapMarker.isPositive()){
				hpPoint.x = (short)((mapMarker.getPositiveX() * screenWidth));
				hpPoint.y = (short)(mapMarker.getPositiveY() * screenHeight);
			}
			int rectwidrh = mapMarker.getWidth();
			int rectHeight = mapMarker.getHeight();	
			HPIRect rect = overlay.getRect();
			mapMarker.setDrawX(hpPoint.x + mapMarker.getxScreenOffset());
			mapMarker.setDrawY(hpPoint.y + mapMarker.getyScreenOffset());
			// Type 32 centres the rectangle on the draw point; type 512 puts the draw point at its
			// bottom-centre. E.g. for (100,200) and 40×30, type 32 gives 80,185,120,215 and type
			// 512 gives 80,170,120,200. Any other type keeps the old rectangle.
			if(mapMarker.getAlignType() == 32){
				rect.left = (short) (hpPoint.x + mapMarker.getxScreenOffset() - rectwidrh/2);
				rect.top = (short) (hpPoint.y + mapMarker.getyScreenOffset() - rectHeight/2);
				rect.right = (short) (hpPoint.x + mapMarker.getxScreenOffset() + rectwidrh/2);
				rect.bottom = (short) (hpPoint.y + mapMarker.getyScreenOffset() + rectHeight/2);
			}else if(mapMarker.getAlignType() == 512){
				rect.left = (short) (hpPoint.x + mapMarker.getxScreenOffset() - rectwidrh/2);
				rect.top = (short) (hpPoint.y + mapMarker.getyScreenOffset() - rectHeight);
				rect.right = (short) (hpPoint.x + mapMarker.getxScreenOffset() + rectwidrh/2);
				rect.bottom = (short) (hpPoint.y + mapMarker.getyScreenOffset());
			}
			inScreenOverlayCache.add(overlay);
		}else{
			inScreenOverlayCache.add(overlay);
		}
		return hasRotateMoveStorage;
		
	}

	/**
	 * Only resetRect checks for the nulled lists; the other methods dereference them directly.
	 */
	public void destroy() {
		overlayList = null;
		overlayListCustom = null;
		overlayManager = null;
	}
	//重新初始化触摸域	
	public void resetRect(){
		synchronized(object) {
			if(overlayListCustom != null){
				for (Overlay overlay : overlayListCustom) {
					HPIRect overlayRect =overlay.getRect();
					overlayRect.left = 0;
					overlayRect.top = 0;
					overlayRect.right = 0;
					overlayRect.bottom = 0;
				}
			}
			if(overlayList != null){
				for (Overlay overlay : overlayList) {						
					HPIRect overlayRect =overlay.getRect();
					overlayRect.left = 0;
					overlayRect.top = 0;
					overlayRect.right = 0;
					overlayRect.bottom = 0;
				}	
			}
		}		
	}
	
	/**
	 * Turns the shorter way round in equal integer steps. E.g. 350→10: toR becomes 370, diff 20,
	 * step 4, giving 354 at index 0 and 370 % 360 = 10 at index 4. For 10→300, diff 290 > 180, so
	 * step is (360−300+10)/5 = 14 counter-clockwise: index 0 gives −4 → 356, and index 4 gives
	 * 300.
	 */
	private int getRotateAngle(int fromR, int toR, int currentIndex){
		int reVal = toR;
		int stepR = 0;
		if (fromR != toR) {
			if (fromR > toR) {
				toR += 360;
			}
			stepR = (toR - fromR) / COUNT_ROTATE;
			if ((toR - fromR) > 180 ) {
				stepR = (360 - toR + fromR) / COUNT_ROTATE;
				reVal = fromR - (currentIndex + 1) * stepR;
			}else{
				reVal = fromR + (currentIndex + 1) * stepR;
			}
			reVal = (reVal + 360) % 360;
		}		
		return reVal;
	}
	
	/**
	 * Linear interpolation where index i covers (i+1)/COUNT_MOVE of the way, so index 19 lands
	 * exactly on the target; a null endpoint yields a new default LatLng.
	 */
	private LatLng getAnimationMoveLocation(LatLng fromLatlng, LatLng toLatLng, int currentIndex){
		LatLng latlng = new LatLng();
		if (fromLatlng == null || toLatLng == null) {
			return latlng;
		}
		double latDelta = toLatLng.latitude - fromLatlng.latitude;
		double lonDelta = toLatLng.longitude - fromLatlng.longitude;
		double latStep = latDelta/COUNT_MOVE;
		double lonStep = lonDelta/COUNT_MOVE;
		latlng.latitude = (fromLatlng.latitude + (currentIndex + 1) * latStep);
		latlng.longitude = (fromLatlng.longitude + (currentIndex + 1) * lonStep);
		return latlng;
	}
	
	/**
	 * Mirrors notifyClickCustomMarkList with long-click listeners, but holds only the instance
	 * monitor, not the object lock.
	 */
	public synchronized boolean notifyLongClickCustomMarkList(float x, float y) {
		int ix = Math.round(x);
		int iy = Math.round(y);
		ArrayList<Overlay> clickList = new ArrayList<Overlay>();
		int numOfScreenhotSpot = overlayList.size();
		for(int i = numOfScreenhotSpot - 1; i >= 0; i--) {
			Overlay overlay = overlayList.get(i);
			HPIRect overlayRect = overlay.getRect();
			if (overlay.isVisible() && overlay.isCanClick() && OverlayUtils.isInOverlayRect(ix, iy, overlayRect)) {
				clickList.add(overlay);
				
				IOverlayOnLongClickListener onLongClickListener = overlay.getOnLongClickListener();
				if (onLongClickListener !=null && onLongClickListener.onLongClick(overlay, getClickChildId(ix - overlayRect.left, iy - overlayRect.top, overlay)) ) {
					return true;
				}
			}
		}
		int numOfCustomhotSpot = overlayListCustom.size();
		for (int i = numOfCustomhotSpot - 1; i >= 0; i--) {
			Overlay overlay = overlayListCustom.get(i);
			HPIRect overlayRect = overlay.getRect();
			if (overlay.isVisible() && overlay.isCanClick() && OverlayUtils.isInOverlayRect(ix, iy, overlayRect)) {
				clickList.add(overlay);
				IOverlayOnLongClickListener onLongClickListener = overlay.getOnLongClickListener();
				if (onLongClickListener !=null && onLongClickListener.onLongClick(overlay, getClickChildId(ix - overlayRect.left, iy - overlayRect.top, overlay)) ) {
					return true;
				}
			}
		}
		if (clickList.size() > 0) {
			if (customMarkListener != null) {
				return customMarkListener.onLongClick(clickList);
			}
		}
		return false;
	}
}
