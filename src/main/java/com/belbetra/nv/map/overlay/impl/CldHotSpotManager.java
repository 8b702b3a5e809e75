/*
 * Keeps named groups of map overlays ("hot spots"), draws them in order and routes screen clicks
 * to them through a lazily created shared instance. Callers add, replace, hide, focus or remove
 * groups; each change calls refresh, which sorts the groups by zindex and flattens the visible
 * ones into hotSpotCache. On each draw, getHotSpotDrawData filters that list into
 * inScreenhotSpotCache and updates marker screen rects. Click methods then test against
 * inScreenhotSpotCache, so they see the overlays and rects from the most recent draw. Most public
 * methods synchronize on the manager, and inScreenhotSpotCache is also locked on its own.
 */
package com.belbetra.nv.map.overlay.impl;

import android.text.TextUtils;

import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.listener.IOverlayListener;
import com.belbetra.nv.map.overlay.listener.IOverlayOnClickListener;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CldHotSpotManager {
    private static CldHotSpotManager                              hotspotManager 		= null;
    /**
     * Group key to group storage; refresh replaces it with a LinkedHashMap whose iteration order
     * is ascending zindex.
     */
    private HashMap<String, HotSpotGroupStorage>                  hotSpotMap 			= new HashMap<String, HotSpotGroupStorage>();
    private MapComparator                                         mapComparator;
    /**
     * Keys added with customized set to true; refresh skips these groups while showCustom is
     * false. clearHotSpot leaves this list as it is, so a key added again later still counts as
     * customized.
     */
    private ArrayList<String>                                     customKey 			= new ArrayList<String>();
    private boolean                                               showCustom 			= true;
    /**
     * Flattened draw order built by refresh: groups by ascending zindex, and within a group the
     * unfocused overlays first, then the focused ones.
     */
    private ArrayList<Overlay>                                    hotSpotCache 			= new ArrayList<Overlay>();
    private IOverlayListener                                      hotSpotListener		= null;
    /**
     * Subset of hotSpotCache that passed the last draw, with marker rects updated; click tests
     * read it, and it also serves as a lock object.
     */
    private ArrayList<Overlay>                                    inScreenhotSpotCache	= new ArrayList<Overlay>();
    public  boolean                                               isDrawHotSpot 		= true;
    /**
     * Keys of groups that stay stored but are left out of hotSpotCache; an entry is dropped when
     * its group is shown again or removed.
     */
    private ArrayList<String>                                    hideKeyRecord 		= new ArrayList<String>();
    
    /**
     * Shows or hides an existing hot spot group.
     * @return true if the visibility of the group was changed
     */
    public synchronized boolean setHotSpotGroupVisibleByKey(String groupKey, boolean visible) {
    	// Returns false for an unknown key and when showing a group that is not hidden; hiding
    	// returns true and refreshes even if the group was already hidden.
    	boolean result = true;
    	if(isContainsHotspots(groupKey)) {
    		if(!visible) {
    			if(!hideKeyRecord.contains(groupKey)) {
    				hideKeyRecord.add(groupKey);
    			}
        		refresh();
        		return result;
    		} else {
    			if(hideKeyRecord.contains(groupKey)) {
    				hideKeyRecord.remove(groupKey);
    				refresh();
    				return result;
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * Holds one group's overlays, its zindex and the overlays currently focused in it; each
     * setFocusItem call replaces the whole focus list.
     */
    private class HotSpotGroupStorage {
       	public  ArrayList<Overlay>                                   hotlist 		= new ArrayList<Overlay>();
        public  int                                                      zindex 		= 0;
        private ArrayList<Overlay>                                   focusItem 		= new ArrayList<Overlay>();
        
        public HotSpotGroupStorage(){}

        public ArrayList<Overlay> getFocusItem() {
			return focusItem;
		}
        
        public void setFocusItem(Overlay focusItem) {
        	clearFocusItem();
			this.focusItem.add(focusItem);
		}
        
        public void setFocusItem(ArrayList<Overlay> focusItem) {
        	clearFocusItem();
			this.focusItem.addAll(focusItem);
		}
        
        public void clearFocusItem() {
        	focusItem.clear();
        }
    }
    
    private class MapComparator implements Comparator<Map.Entry<String, HotSpotGroupStorage>>{
		@Override
		public int compare(Map.Entry<String, HotSpotGroupStorage> object1,
				Map.Entry<String, HotSpotGroupStorage> object2) {
			// Ascending zindex. Comparing with < and == rather than subtracting keeps very large
			// or very negative zindex values from overflowing.
			return  object1.getValue().zindex < object2.getValue().zindex ? -1:(object1.getValue().zindex == object2.getValue().zindex ? 0 : 1);
		}
    }

    /**
     * Builds the instance on the first call; after destroy clears the static field, the next call
     * builds a new, empty manager.
     */
    public static CldHotSpotManager getInstatnce(){
        if(hotspotManager == null){
        	hotspotManager = new CldHotSpotManager();
        }
        return hotspotManager;
    }
    
    public void setHotSpotListener(IOverlayListener listener) {
		this.hotSpotListener = listener;
	}

    /**
     * Hit-tests against the overlays kept by the last draw, so before any draw, or right after a
     * replace or remove, nothing can be found.
     */
    public synchronized Overlay isClickHotSpot(float x, float y) {
        return OverlayUtils.isClickHotSpot(x, y, inScreenhotSpotCache);
    }
    
    /**
     * Dispatches a click at the given screen position to the hot spots under it.
     */
    public synchronized boolean notifyClickHotSpotList(float x, float y) {
    	// Walks the list from its end because later entries are drawn on top, so the topmost
    	// overlay under the point is offered the click first.
    	boolean ret = false;
        int tempX = Math.round(x);
        int tempY = Math.round(y);
    	ArrayList<Overlay> clickList = new ArrayList<Overlay>();
    	synchronized (inScreenhotSpotCache) {
            int hotSpotSize = inScreenhotSpotCache.size();
            if(hotSpotSize > 0){
            	for (int i = hotSpotSize - 1; i >= 0; i--) {
                    Overlay hotSpot = inScreenhotSpotCache.get(i);
                    if (hotSpot.isVisible() && hotSpot.isCanClick() && OverlayUtils.isInOverlayRect(tempX, tempY, hotSpot.getRect())) {
                        clickList.add(hotSpot);
                        
                        // an overlay's own listener may consume the click
                        IOverlayOnClickListener clickListener = hotSpot.getOnClickListener();
                        if(clickListener != null) {
                        	// When an overlay's listener returns true, the method returns at once
                        	// and hotSpotListener is not called for the hits collected so far.
                        	if(clickListener.onClick(hotSpot, 0)) {
                        		return true;
                        	}
                        }
                    }
                }
                
                if (clickList.size() > 0) {
                	if(hotSpotListener != null) {
                		// Only overlays that are visible, clickable and whose rect contains the
                		// rounded point are passed, topmost first; without hotSpotListener the
                		// result is false.
                		ret = hotSpotListener.onClick(clickList);
                	}
                }
            }
		}
    	return ret;
    }
    
    public synchronized boolean isContainsHotspots(String key) {
        return hotSpotMap.containsKey(key);
    }

    public synchronized void addHotSpotGroup(String key, int zindex, ArrayList<Overlay> hotList) {
		addHotSpotGroup(key, zindex, hotList, false);
	}
    
    public synchronized void addHotSpotGroup(String key, int zindex, ArrayList<Overlay> hotList, boolean customized) {
        // Null or empty lists are ignored, so an existing group keeps its old overlays and a new
        // key is not created.
        if (hotList == null || hotList.size() == 0) {
            return;
        }
        
        if (hotSpotMap.containsKey(key)) {
            // For an existing key the zindex argument is ignored and the group keeps its earlier
            // zindex.
            replaceHotSpotGroup(key, hotList);
        } else {
        	HotSpotGroupStorage hots = new HotSpotGroupStorage();
        	hots.zindex = zindex;
        	ArrayList<Overlay> al = new ArrayList<Overlay>();
        	// Stores a copy, so later changes to the caller's list do not reach the group until
        	// the next add or replace.
        	al.addAll(hotList);
        	hots.hotlist = al;
        	hotSpotMap.put(key, hots);
        }
        if (customized && !TextUtils.isEmpty(key) && !customKey.contains(key)) {
            customKey.add(key);
        }
        refresh();
    }

    public synchronized ArrayList<Overlay> getHotSpot(String key) {
        return hotSpotMap.containsKey(key) ? hotSpotMap.get(key).hotlist : null;
    }

    public synchronized void replaceHotSpotGroup(String key, ArrayList<Overlay> hotList) {
        if (hotList == null || hotList.size() == 0) {
            return;
        }
        if (hotSpotMap.containsKey(key)) {
        	HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
        	
        	// Focus is cleared because the focused overlays may not be in the new list.
        	hotStorage.clearFocusItem();
        	ArrayList<Overlay> markLst = hotStorage.hotlist;
        	
            if(null==markLst){
            	markLst = new ArrayList<Overlay>();
            }
            
            // Refills the stored list in place, so a list returned earlier by getHotSpot shows the
            // new contents.
            markLst.clear();
            markLst.addAll(hotList);
            
            synchronized (inScreenhotSpotCache) {
            	// Drops the last draw's results so clicks cannot hit the old overlays before the
            	// next draw.
            	inScreenhotSpotCache.clear();
			}
            
            refresh();
        }
    }
    
    public synchronized void removeHotSpotGroup(String key){
    	if (hotSpotMap.containsKey(key)) {
    		if (hideKeyRecord != null && hideKeyRecord.contains(key)) {
    			hideKeyRecord.remove(key);
    		}
    		HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
        	ArrayList<Overlay> markLst = hotStorage.hotlist;
        	hotStorage.clearFocusItem();
    		markLst.clear();
    		hotSpotMap.remove(key);
    		
    		synchronized (inScreenhotSpotCache) {
    			inScreenhotSpotCache.clear();
    		}
    		
    		refresh();
    	}
    }
    
    public synchronized void clearHotSpot() {
    	hotSpotMap.clear();
        hotSpotCache.clear();
        hideKeyRecord.clear();
        System.gc();
    }
    
    public synchronized void destroy(){
        hotSpotMap.clear();
        hotSpotCache.clear();
        hideKeyRecord.clear();
        hotSpotCache = null;
        hotSpotMap = null;
        mapComparator = null;
        hotspotManager = null;
        System.gc();
    }
    
    public synchronized ArrayList<Overlay> getHotSpotGroupFocus(String key) {
    	HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
    	return hotStorage!=null?hotStorage.getFocusItem():null;
    }
    
    public synchronized void setHotSpotGroupFocus(String key, Overlay overlays) {
    	HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
    	if(hotStorage!=null) {
    		
    		ArrayList<Overlay> markLst = hotStorage.hotlist;
    		
    		// The cast throws ClassCastException if the overlay is not a MapMarker; an overlay not
    		// in the group leaves the focus unchanged.
    		MapMarker marker = (MapMarker)overlays;
    		if(markLst.contains(marker)){
    			hotStorage.setFocusItem(marker);
    		}
    	}
    }
    
    public synchronized void setHotSpotGroupFocus(String key, ArrayList<Overlay> overlays) {
    	HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
    	if(hotStorage!=null && 
    			overlays!=null && overlays.size()>0) {
    		ArrayList<Overlay> markLst = hotStorage.hotlist;
    		
    		MapMarker marker = null;
    		ArrayList<Overlay> tmpOvLst = new ArrayList<Overlay>();
    		for(Overlay ov : overlays) {
    			// Every entry must be a MapMarker, or the cast throws; entries not in the group
    			// are dropped, and if none remain the old focus stays and no refresh happens.
    			marker = (MapMarker)ov;
    			if(markLst.contains(marker)){
    				tmpOvLst.add(marker);
        		}
    		}
    		
    		if(tmpOvLst.size()>0) {
    			hotStorage.setFocusItem(tmpOvLst);
    			refresh();
    		}
    	}
    }

    /**
     * Re-sorts the groups by zindex and rebuilds the list of hot spots to draw.
     */
	public synchronized void refresh() {
		// A LinkedHashMap keeps insertion order, so inserting the sorted entries fixes the group
		// order at ascending zindex. For example, group A with zindex 2 and group B with zindex 1
		// give B's overlays first in hotSpotCache, so A is drawn above B.
		HashMap<String, HotSpotGroupStorage> hotSpotMapTemp =
            new LinkedHashMap<String, HotSpotGroupStorage>();
        hotSpotMapTemp.clear();
        hotSpotCache.clear();
        
		List<Map.Entry<String,HotSpotGroupStorage>> mappingList=
			 new ArrayList<Map.Entry<String,HotSpotGroupStorage>>(hotSpotMap.entrySet());
		if(mapComparator == null) {
			mapComparator = new MapComparator();
		}
		// Collections.sort is stable, so groups with equal zindex keep the order they had in the
		// previous map.
		Collections.sort(mappingList,mapComparator);
		Iterator<Map.Entry<String,HotSpotGroupStorage>> iter = mappingList.iterator();
		
		Map.Entry<String,HotSpotGroupStorage> tmpEntry = null;
		while(iter.hasNext()){
			tmpEntry = iter.next();
			hotSpotMapTemp.put(tmpEntry.getKey(), tmpEntry.getValue());
        }
		hotSpotMap = hotSpotMapTemp;
		
		Iterator<String> it = hotSpotMap.keySet().iterator();
		String key = null;
		while (it.hasNext()) {
		    key = it.next();
		    if (!showCustom && customKey != null && customKey.contains(key)) {
		        continue;
		    }
		    
		    HotSpotGroupStorage hotStorage = hotSpotMap.get(key);
		    ArrayList<Overlay> hotLst = hotStorage.hotlist;
		    if (hotLst != null) {
		    	// The group's list is sorted even when the group is hidden, so it is already in
		    	// order when shown again.
		    	OverlayUtils.sort(hotLst);
				if(!hideKeyRecord.contains(key)) {
					ArrayList<Overlay> focusItemList = hotStorage.getFocusItem();
					if(focusItemList!=null && focusItemList.size() > 0){
						boolean isFocusItem = false;
						for (Overlay ov : hotLst) {
							isFocusItem = false;
							
							// Every marker's focus flag is reset first, so overlays removed from
							// the focus list lose their focus look.
							if(ov instanceof MapMarker){
								((MapMarker)ov).setFocus(false);
							}
							
							for (Overlay focusItem : focusItemList) {
								if (ov.equals(focusItem)) {
									isFocusItem = true;
									
									if(ov instanceof MapMarker){
										((MapMarker)ov).setFocus(true);
									}
									
									break;
								}
							}
							// Focused overlays are left out here and added after the loop, so each
							// one appears exactly once.
							if (!isFocusItem) {
								hotSpotCache.add(ov);
							}
						}
						
						// focused items are appended last so they are drawn on top
						for (Overlay focusItem : focusItemList) {
							if (hotLst.contains(focusItem)) {
								hotSpotCache.add(focusItem);
							}
						}
					} else {
						for (Overlay ov : hotLst) {
							if(ov instanceof MapMarker){
								((MapMarker)ov).setFocus(false);
							}
						}
						hotSpotCache.addAll(hotLst);						
					}
				}
		    }
		}
    }
    

    private synchronized ArrayList<Overlay> getHotSpotDrawData(int hVSN) {
    	
    	synchronized (inScreenhotSpotCache) {
    		inScreenhotSpotCache.clear();
    		 
             for (Overlay overlay : hotSpotCache) {
            	 // An overlay whose draw-allow listener refuses is left out of both drawing and
            	 // click testing.
            	 if(null!=overlay.getOnDrawAllowListener()&&!overlay.getOnDrawAllowListener().isAllow()){
            		 continue;
            	 }
            	 
            	 // Polygons, lines, polylines, circles and text are kept without any
            	 // screen-position check.
            	 if (overlay instanceof MapPolygon) {
            		 MapPolygon mapPolygon = (MapPolygon) overlay;
            		 inScreenhotSpotCache.add(mapPolygon);
                     continue;
            	 }
            	 
            	 if (overlay instanceof MapLine) {
            		 MapLine mapLine = (MapLine) overlay;
            		 inScreenhotSpotCache.add(mapLine);
                     continue;
            	 }
            	 
            	 if (overlay instanceof MapPolyLine) {
            		 MapPolyLine mapPolyLine = (MapPolyLine) overlay;
            		 inScreenhotSpotCache.add(mapPolyLine);
                     continue;
            	 }
            	 
            	 if (overlay instanceof MapCircle) {
            		 MapCircle mapCircle = (MapCircle) overlay;
            		 inScreenhotSpotCache.add(mapCircle);
                     continue;
            	 }
            	 
            	 if (overlay instanceof MapText) {
            		 MapText mt = (MapText) overlay;
            		 inScreenhotSpotCache.add(mt);
                     continue;
            	 }
            	 
                 HPDefine.HPWPoint point = overlay.getPosition();
                 HPDefine.HPPoint screenPoint = CldCoordUtil.world2ScreenByVsn(hVSN, point, false);
                 // Null or negative screen coordinates skip the overlay. Only MapMarker instances
                 // are kept past this point, so any other overlay type is dropped.
                 if (screenPoint == null || screenPoint.x < 0 || screenPoint.y<0) {
                     continue;
                 }
                
                 
                 if (overlay instanceof MapMarker) {
                     MapMarker mark = (MapMarker) overlay;
                     int rectwidrh = mark.getWidth();
                     int rectHeight = mark.getHeight();
                     // A marker with zero width or height is neither drawn nor clickable.
                     if (rectwidrh == 0 || rectHeight == 0) {
                         continue;
                     }

                     // update the marker's screen rect used for click testing
                     HPDefine.HPIRect iRect = overlay.getRect();
                     mark.setDrawX(screenPoint.x + mark.getxScreenOffset());
                     mark.setDrawY(screenPoint.y + mark.getyScreenOffset());
                     // Example: screen point (100, 200), zero offsets, width 40, height 30. Type
                     // 32 gives left 80, top 185, right 120, bottom 215; type 512 gives left 80,
                     // top 170, right 120, bottom 200. With any other type the draw position moves
                     // but the rect keeps its old values. The short casts wrap values outside
                     // -32768 to 32767.
                     if(mark.getAlignType()==32){// centered on the point
                         iRect.left = (short) (screenPoint.x + mark.getxScreenOffset() - rectwidrh / 2);
                         iRect.top = (short) (screenPoint.y + mark.getyScreenOffset() - rectHeight / 2);
                         iRect.right = (short) (screenPoint.x + mark.getxScreenOffset() + rectwidrh / 2);
                         iRect.bottom = (short) (screenPoint.y + mark.getyScreenOffset() + rectHeight / 2);
                     }else if(mark.getAlignType()==512){// bottom middle on the point
                         iRect.left = (short) (screenPoint.x + mark.getxScreenOffset() - rectwidrh / 2);
                         iRect.top = (short) (screenPoint.y + mark.getyScreenOffset() - rectHeight);
                         iRect.right = (short) (screenPoint.x + mark.getxScreenOffset() + rectwidrh / 2);
                         iRect.bottom = (short) (screenPoint.y + mark.getyScreenOffset());
                     }
                     
                     inScreenhotSpotCache.add(overlay);
                 }
             }
		}
       
        return inScreenhotSpotCache;
    }
    
    public synchronized void drawHotSpot(int hVSN) {
    	if(isDrawHotSpot){
    		// The draw list is rebuilt on every call, so the click rects follow the current map
    		// view.
    		ArrayList<Overlay> hotSpotLst = getHotSpotDrawData(hVSN);
    		if (hotSpotLst.size() > 0) {
    			OverlayUtils.drawOverlay(hVSN, inScreenhotSpotCache);
    		}
    	}
        
    }
    
    public void showCustomizedLayer(boolean show) {
        // Not synchronized itself, but refresh is, so the rebuild still runs under the manager's
        // lock.
        showCustom = show;
        refresh();
    }
    
    public boolean isCustomizedLayerVisible() {
        return showCustom;
    }
}
