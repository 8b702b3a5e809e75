/*
 * Builds map overlays for one public-transit transfer plan. setData discards the previous overlays
 * and turns the plan's walking and riding segments into polylines, station markers and text
 * bubbles, and addToMap registers all of them with the hot-spot manager as one group under a fixed
 * key. Drawing follows the plan's order: walk polylines first, then for each ride segment its
 * polyline, a boarding marker and bubble, intermediate station markers, and an alighting marker
 * and bubble, and finally the start and end markers. The lists and start/end fields are the state
 * shared between setData and addToMap, so setData must run before addToMap has anything to show. A
 * single reused popMarker shows a clicked station's name through the custom-mark manager, outside
 * the hot-spot group.
 */
package com.belbetra.mapapi.overlayutil;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbetra.mapapi.map.Marker;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.mapapi.search.busline.BusStation;
import com.belbetra.mapapi.search.busline.TransferPlan;
import com.belbetra.mapapi.search.busline.TransferSegment;
import com.belbetra.mapapi.search.busline.WalkSegment;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.MapMarker;
import com.belbetra.nv.map.overlay.impl.MapPolyLine;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;
import com.belbetra.nv.map.overlay.listener.IOverlayOnClickListener;
import com.belbetra.nv.util.CldNaviUtil;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

public class BusPlanOverlay extends OverlayManager {

	/**
	 * Boarding, alighting and intermediate station markers. It stays null until the first setData,
	 * so getMarkers returns null before then.
	 */
	private List<Marker> markers;

	/**
	 * Polylines built by drawLine, for both ride and walk segments.
	 */
	private List<MapPolyLine> lineMarkers = new ArrayList<MapPolyLine>();
	/**
	 * Text bubbles, plus the marker placed at the start of a non-empty first walk segment.
	 */
	private List<MapMarker> textMarkers = new ArrayList<MapMarker>();
	private Marker markersStart;// 起点
	private Marker markersStartWalk;// 起点步行标识
	private Marker markersDes;// 终点
	private List<Marker> markersWalk;// 步行段
	/**
	 * The plan from the last setData. drawBusLine reads walkPlan and ridePlan from here rather
	 * than from its argument.
	 */
	private TransferPlan result;
	/**
	 * Used both as the hot-spot group priority and as the polyline zIndex. Polylines use 10,
	 * station markers 11 and bubbles 12.
	 */
	private int BUS_LINE_PRIORITY = 10;
	private int BUS_LINE_SPECIEL_MARKER = 11;
	private int BUS_LINE_BUBBLE = 12;
	/**
	 * Zoom thresholds, bypassed when isSDK is true. Alighting bubbles need a zoom level below 6,
	 * and intermediate station markers and the pop bubble need a zoom level of 5 or less.
	 */
	private int NEED_CHANGE_SHOW_SCAL = 6;
	private int NEED_CHANGE_SHOW_BUS_STATION_SCAL = 5;

	/**
	 * One marker reused for every intermediate-station click. drawBusLine resets its visibility
	 * from the zoom level each time it runs.
	 */
	private MapMarker popMarker = new MapMarker();
	private String BUSLINE_KEY = "CldBusLine_key_busline";
	/**
	 * True when the engine init type has the 4 bit set. Both constructors compute it, and it
	 * disables the zoom-level gating of markers and bubbles.
	 */
	private boolean isSDK = false;

	public BusPlanOverlay() {
		// 引擎以SDK方式初始化
		isSDK = (CldEngine.getInstance().enginInitType & 4) > 0;
	}

	public BusPlanOverlay(Context context) {
		isSDK = (CldEngine.getInstance().enginInitType & 4) > 0;
	}

	@Override
	public void addToMap() {
		// Collects every built overlay into one list. Null fields are skipped, so adding before
		// setData registers an empty group.
		ArrayList<Overlay> hotListt = new ArrayList<Overlay>();
		if (lineMarkers != null) {
			hotListt.addAll(lineMarkers);
		}
		if (markersWalk != null) {
			hotListt.addAll(markersWalk);
		}
		if (markers != null) {
			hotListt.addAll(markers);
		}
		if (textMarkers != null) {
			hotListt.addAll(textMarkers);
		}
		if (markersStart != null) {
			hotListt.add(markersStart);
		}
		if (markersStartWalk != null) {
			hotListt.add(markersStartWalk);
		}
		if (markersDes != null) {
			hotListt.add(markersDes);
		}

		// getKey returns a constant here, so the "OverLay" fallback only applies if a subclass
		// returns an empty key.
		String key = getKey();
		if (TextUtils.isEmpty(key)) {
			key = "OverLay";
		}
		CldHotSpotManager.getInstatnce().addHotSpotGroup(key, BUS_LINE_PRIORITY, hotListt, true);
	}

	@Override
	public List<Marker> getMarkers() {
		return markers;
	}

	@Override
	protected String getKey() {
		return BUSLINE_KEY;
	}

	/**
	 * Hook for subclasses. The base version handles nothing.
	 */
	public boolean onMarkerClick(Marker overlay) {
		return false;
	}

	/**
	 * Hook for subclasses. Returning true suppresses the default pop bubble. The index is
	 * markers.size() taken just before that station's marker was added, so it is the marker's
	 * position in getMarkers().
	 */
	public boolean onBusStationClick(BusStation station, int busstationIndex) {
		return false;
	}

	/**
	 * Rebuilds all overlay data for a plan without adding it to the map. Passing null just clears
	 * the previous data.
	 */
	public void setData(TransferPlan transferPlan) {
		this.result = transferPlan;
		if (markers == null) {
			markers = new ArrayList<Marker>();
		}
		// Runs while the old overlays are still held in the lists, before they are cleared below.
		removeFromMap();

		if (markers != null) {
			markers.clear();
		}
		if (lineMarkers != null) {
			lineMarkers.clear();
		}
		if (textMarkers != null) {
			textMarkers.clear();
		}
		if (markersWalk != null) {
			markersWalk.clear();
		}
		markersStart = null;
		markersStartWalk = null;
		markersDes = null;
		if (result == null) {
			return;
		}
		if (result == null) {
			return;
		}
		// A walk-only plan has no ride segments, so each walk segment is drawn as a walk polyline.
		if (result.walkPlan != null && result.ridePlan == null) {
			for (WalkSegment walk : result.walkPlan) {
				if (walk != null) {
					drawLine(walk.shapeCoords, 2);
				}
			}
		}
		// Only the first non-null ride segment is passed, and the loop then breaks. drawBusLine
		// itself walks the whole of result.ridePlan, so passing every segment would draw each
		// element several times.
		if (result.ridePlan != null) {
			for (TransferSegment line : result.ridePlan) {
				if (line != null) {
					drawBusLine(line);
					break;
				}
			}
		}
	}

	/**
	 * Walk segment i precedes ride segment i: walkList.get(index) decides whether a boarding is a
	 * transfer, and walkList.get(index + 1) decides whether to draw the alighting point.
	 */
	private void drawBusLine(TransferSegment line) {
		if (line != null) {
			// 根据比例尺设置公交站图标显示与否
			int curScal = CldMapApi.getZoomLevel();
			// For example, at zoom 5 the pop bubble may show, and at zoom 6 it is hidden unless
			// isSDK is true.
			popMarker.setVisible(isSDK || (curScal <= NEED_CHANGE_SHOW_BUS_STATION_SCAL ? true : false));
			List<WalkSegment> walkList = result.walkPlan;
			List<TransferSegment> changeList = result.ridePlan;
			if (walkList != null && changeList != null) {
				for (WalkSegment walk : walkList) {
					if (walk != null && walk.shapeCoords != null) {
						drawLine(walk.shapeCoords, 2);
					}
				}
				// The previous non-null ride segment. Its line name becomes the "from" line in a
				// transfer bubble.
				TransferSegment lastTrans = null;
				// 画线路坐标点串
				for (int index = 0; index < changeList.size(); index++) {
					TransferSegment transferSegment = changeList.get(index);
					if (transferSegment == null) {
						continue;
					}
					List<LatLng> shapeLst = transferSegment.shapeCoords;
					// A ride polyline needs at least two points and a positive distance.
					if (shapeLst != null && shapeLst.size() >= 2 && transferSegment != null && transferSegment.distance > 0) {
						drawLine(shapeLst, 1);
					}
					List<BusStation> passStations = transferSegment.passStations;
					if (passStations != null) {
						for (int i = 0; i < passStations.size(); i++) {
							final BusStation busstation = passStations.get(i);
							if (busstation == null) {
								continue;
							}
							// The first passing station is the boarding point.
							if (i == 0) {
								// 上车点
								Marker upbusMarker = new Marker();
								upbusMarker.setImageDesc(new MarkImageDesc(2 == transferSegment.type ? 1085000 : 1084000));
								HPDefine.HPWPoint busPoint_start_busspt = new HPDefine.HPWPoint();
								// Converted to engine world coordinates, then truncated to long,
								// with longitude going to x and latitude to y.
								LatLng busStart_l = SDKInitializer.CoordinateConvert.latLng2Cld(busstation.location);
								busPoint_start_busspt.x = (long) busStart_l.longitude;
								busPoint_start_busspt.y = (long) busStart_l.latitude;
								upbusMarker.setPosition(busPoint_start_busspt);
								upbusMarker.setzIndex(BUS_LINE_SPECIEL_MARKER);
								markers.add(upbusMarker);
								int backGroundtype = 1;// 1向上 2向下
								int action = 1;// 1, "上车", 2, "下车",3,"换乘" 4，气泡方式
								List<LatLng> transferSegmentShapeLst = transferSegment.shapeCoords;
								// Picks the bubble direction from the screen offset of the
								// segment's first point minus its last point, along the axis with
								// the larger magnitude. For example, first (300,200) and last
								// (100,180) give x=200 and y=20, so x is dominant and positive,
								// giving type 2. First (100,100) and last (120,400) give x=-20 and
								// y=-300, giving type 1. Equal magnitudes use y.
								if (shapeLst != null && shapeLst.size() > 1) {
									HPDefine.HPPoint pend = CldCoordUtil.world2Screen((long) transferSegmentShapeLst.get(0).longitude, (long) transferSegmentShapeLst.get(0).latitude);
									HPDefine.HPPoint pstart = CldCoordUtil.world2Screen((long) transferSegmentShapeLst.get(shapeLst.size() - 1).longitude, (long) transferSegmentShapeLst.get(shapeLst.size() - 1).latitude);
									if (pend != null && pstart != null) {
										int xoffset = pend.x - pstart.x;
										int yoffset = pend.y - pstart.y;
										int maxValue = Math.abs(xoffset) > Math.abs(yoffset) ? xoffset : yoffset;
										if (maxValue == xoffset && xoffset > 0 || (maxValue == yoffset) && yoffset > 0) {
											backGroundtype = 2;
										}
									}
								}
								// A zero-length walk before a later ride means the passenger
								// changes lines in place. For example, at index 1 with
								// walkList.get(1).distance == 0, the bubble reads as a transfer.
								if (index > 0) {// 不是第一段
									// 判断是否换乘
									if (walkList.size() > index && walkList.get(index).distance == 0) {
										action = 3;
									}
								}
								// 文本气泡
								Marker markBubble = new Marker();
								String lastTransNo = null;
								if (lastTrans != null) {
									lastTransNo = lastTrans.pathLineName;
								}
								markBubble.setImageDesc(new MarkImageDesc(makeBubbleLayOut(busstation.name, transferSegment.pathLineName, lastTransNo, backGroundtype, action)));
								markBubble.setzIndex(BUS_LINE_BUBBLE);
								markBubble.setPosition(busPoint_start_busspt);
								markBubble.setAlignType(1 == backGroundtype ? 1024 : 1);
								textMarkers.add(markBubble);
							} else {
								// The last station is skipped here because the alighting block
								// below marks it.
								if (passStations.size() - 1 != i) {
									if (isSDK || curScal <= NEED_CHANGE_SHOW_BUS_STATION_SCAL) {
										Marker marker = new Marker();
										HPDefine.HPWPoint busPoint_busspt = new HPDefine.HPWPoint();
										LatLng busPoint = SDKInitializer.CoordinateConvert.latLng2Cld(busstation.location);
										busPoint_busspt.x = (long) busPoint.longitude;
										busPoint_busspt.y = (long) busPoint.latitude;
										marker.setAlignType(32);
										marker.setPosition(busPoint_busspt);
										marker.setzIndex(BUS_LINE_SPECIEL_MARKER);
										// The click listener reads the station, the marker's index
										// and the name from this bundle.
										Bundle b = new Bundle();
										b.putParcelable("busStation", busstation);
										b.putInt("index", markers.size());
										b.putString("busStationName", busstation.name);
										marker.setBundle(b);
										marker.setImageDesc(new MarkImageDesc(1848000));
										marker.setOnClickListener(new IOverlayOnClickListener() {
											
											@Override
											public boolean onClick(Overlay overlay, int position) {
												Bundle b=overlay.getBundle();
												boolean result=false;
												if(b!=null){
													Parcelable o=b.getParcelable("busStation");
													if (o != null) {
														BusStation temp = (BusStation)o;
														result = onBusStationClick(temp, b.getInt("index"));
													}
												}
												//用户自己没处理就自动处理
												if(!result){
													//同级的pop显示覆盖
													popMarker.setPosition(overlay.getPosition());
													popMarker.setAlignType(1024);
													popMarker.setCanClick(false);
													popMarker.setVisible(true);
													String busName=b.getString("busStationName");
													popMarker.setImageDesc(new MarkImageDesc(makeBubbleLayOut(busName, null, null, 1, 4)));
													CldCustomMarkManager.getInstatnce().addOverlay(popMarker);
													CldMapApi.setBMapCenter(popMarker.getPosition());
													CldMapController.getInstatnce().updateMap(true);
												}
												return true;
											}
										});
										markers.add(marker);
									}
								}
							}
						}
					}
					// 下车点并且步行段不为零(或者最后一段是公交段)
					if (index == changeList.size() - 1 || walkList.size() > index + 1 && walkList.get(index + 1).distance > 0) {
						// 画下车点标识
						if (passStations != null && passStations.size() > 0) {
							Marker downbusMarker = new Marker();
							downbusMarker.setImageDesc(new MarkImageDesc(1086000));
							HPDefine.HPWPoint busPoint = new HPDefine.HPWPoint();
							BusStation stat = passStations.get(passStations.size() - 1);
							LatLng busPoint_l = SDKInitializer.CoordinateConvert.latLng2Cld(stat.location);
							busPoint.x = (long) busPoint_l.longitude;
							busPoint.y = (long) busPoint_l.latitude;
							downbusMarker.setPosition(busPoint);
							downbusMarker.setzIndex(BUS_LINE_SPECIEL_MARKER);
							markers.add(downbusMarker);
							// 画文字气泡
							if (isSDK || curScal < NEED_CHANGE_SHOW_SCAL) {
								int backGroundtype = 1;// 1向上 2 向下
								// Same direction rule as the boarding bubble, from this segment's
								// first and last points.
								List<LatLng> transferSegmentShapeLst = transferSegment.shapeCoords;
								if (shapeLst != null && shapeLst.size() > 1) {
									HPDefine.HPPoint pend = CldCoordUtil.world2Screen((long) transferSegmentShapeLst.get(0).longitude, (long) transferSegmentShapeLst.get(0).latitude);
									HPDefine.HPPoint pstart = CldCoordUtil.world2Screen((long) transferSegmentShapeLst.get(shapeLst.size() - 1).longitude, (long) transferSegmentShapeLst.get(shapeLst.size() - 1).latitude);
									if (pend != null && pstart != null) {
										int xoffset = pend.x - pstart.x;
										int yoffset = pend.y - pstart.y;
										int maxValue = Math.abs(xoffset) > Math.abs(yoffset) ? xoffset : yoffset;
										if (maxValue == xoffset && xoffset > 0 || (maxValue == yoffset) && yoffset > 0) {
											backGroundtype = 2;
										}
									}
								}
								Marker markBubble = new Marker();
								// Action 2 makes an alighting bubble with no previous line.
								markBubble.setImageDesc(new MarkImageDesc(makeBubbleLayOut(stat.name, transferSegment.pathLineName, null, backGroundtype, 2)));
								markBubble.setAlignType(1 == backGroundtype ? 1024 : 1);
								markBubble.setzIndex(BUS_LINE_BUBBLE);
								markBubble.setPosition(busPoint);
								textMarkers.add(markBubble);
							}
						}
					}
					// Reached only for non-null segments, because null ones take the continue
					// above.
					lastTrans = transferSegment;
				}// for line
					// 起点
				if (result.startLocation != null && result.destLocation != null) {
					LatLng start = SDKInitializer.CoordinateConvert.latLng2Cld(result.startLocation);
					LatLng dest = SDKInitializer.CoordinateConvert.latLng2Cld(result.destLocation);
					HPDefine.HPWPoint fristWalkPoint = null;
					//第一段为步行
					HPDefine.HPWPoint busPointStart = new HPDefine.HPWPoint();
					busPointStart.x = (long) start.longitude;
					busPointStart.y = (long) start.latitude;
					if (walkList.size() > 0) {
						WalkSegment fristWalk = walkList.get(0);
						// Only a first walk segment with positive length gets a marker at its
						// first shape point. That marker goes into textMarkers.
						if (fristWalk != null && fristWalk != null && fristWalk.distance > 0) {
							List<LatLng> fristWalkSegmentShapes = fristWalk.shapeCoords;
							if (fristWalkSegmentShapes != null && fristWalkSegmentShapes.size() > 0) {
								LatLng busPoint = SDKInitializer.CoordinateConvert.latLng2Cld(fristWalkSegmentShapes.get(0));
								if (busPoint != null) {
									Marker markersStartGo = new Marker();
									markersStartGo.setImageDesc(new MarkImageDesc(1086000));
									markersStartGo.setAlignType(32);
									fristWalkPoint = new HPDefine.HPWPoint();
									fristWalkPoint.x = (long) busPoint.longitude;
									fristWalkPoint.y = (long) busPoint.latitude;
									markersStartGo.setPosition(fristWalkPoint);
									markersStartGo.setzIndex(BUS_LINE_SPECIEL_MARKER);
									textMarkers.add(markersStartGo);
								}
							}
						}
					}
					//起点标识
					markersStart = new Marker();
					markersStart.setImageDesc(new MarkImageDesc(1066000));
					markersStart.setAlignType(512);
					markersStart.setPosition(busPointStart);
					markersStart.setzIndex(BUS_LINE_SPECIEL_MARKER);
					//终点
					markersDes = new Marker();
					HPDefine.HPWPoint busPointDes = new HPDefine.HPWPoint();
					busPointDes.x = (long) dest.longitude;
					busPointDes.y = (long) dest.latitude;
					markersDes.setImageDesc(new MarkImageDesc(1070000));
					markersDes.setAlignType(512);
					markersDes.setzIndex(BUS_LINE_SPECIEL_MARKER);
					markersDes.setPosition(busPointDes);
				}
			}
		}
	}

	/**
	 * Type 1 gets the ride texture, and any other value gets the walk texture. A null or empty
	 * list draws nothing, and a one-point list still makes a polyline.
	 */
	private void drawLine(List<LatLng> coors, int type) {
		if (coors == null) {
			return;
		}
		if (coors != null && coors.size() > 0) {
			MapPolyLine lineMarker = new MapPolyLine();
			// 1 公交段，其余为步行段
			if (type == 1) {
				lineMarker.mTexture = 1841000;
			} else {
				lineMarker.mTexture = 1089000;
			}
			ArrayList<HPDefine.HPWPoint> points = new ArrayList<HPDefine.HPWPoint>();
			for (LatLng latLng : coors) {
				latLng = SDKInitializer.CoordinateConvert.latLng2Cld(latLng);
				HPDefine.HPWPoint point = new HPDefine.HPWPoint();
				point.x = (long) latLng.longitude;
				point.y = (long) latLng.latitude;
				points.add(point);
			}
			lineMarker.setCldWorldPoints(points);
			lineMarker.setzIndex(BUS_LINE_PRIORITY);
			lineMarkers.add(lineMarker);
		}
	}

	/**
	 * Builds a view for use as a bubble image. Action 4 gives one centered line with the station
	 * name, or "未知站点" when the name is empty. Other actions give a name line, a divider and a
	 * line-name line, and the background is chosen by backGroundtype.
	 */
	private LinearLayout makeBubbleLayOut(String busStation, String BusNo, String changeBusNo, int backGroundtype, int action) {
		// backGroundtype 1向上 2向下；
		// action 1, "上车", 2, "下车",3,"换乘" 4，气泡样式三
		LinearLayout lay = new LinearLayout(CldNvBaseEnv.getAppContext());
		lay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lay.setBackgroundDrawable(1 == backGroundtype ? CldMapApi.getPicDrawable(1081000) : CldMapApi.getPicDrawable(1083000));
		lay.setOrientation(LinearLayout.VERTICAL);
		if (4 == action) {
			TextView tv2 = new TextView(CldNvBaseEnv.getAppContext());
			tv2.setTextColor(Color.parseColor("#212121"));
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			tv2.setBackgroundColor(Color.TRANSPARENT);
			tv2.setGravity(Gravity.CENTER);
			tv2.setText(TextUtils.isEmpty(busStation) ? "未知站点" : busStation);
			if (1 == backGroundtype) {
				tv2.setPadding(20, 5, 20, 20);
			} else {
				tv2.setPadding(20, 20, 20, 0);
			}
			lay.addView(tv2);
		} else {
			String[] suffixTable = { "地铁站", "公交站(东)", "公交站(南)", "公交站(西)", "公交站(北)" };
			String needDealSuffix = null;
			// The first matching suffix in table order wins. For example, "中山路公交站(东)" minus the
			// six characters of "公交站(东)" gives "中山路".
			for (String suffix : suffixTable) {
				if (busStation != null && busStation.endsWith(suffix)) {
					needDealSuffix = suffix;
					break;
				}
			}
			String busStationTemp = null;
			if (needDealSuffix != null) {
				busStationTemp = busStation.substring(0, busStation.length() - needDealSuffix.length());
			} else {
				busStationTemp = busStation;
			}
			TextView tv = new TextView(CldNvBaseEnv.getAppContext());
			tv.setTextColor(Color.parseColor("#212121"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, CldNaviUtil.dip2px(12));
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Defaults to boarding text. Action 3 only reads as a transfer when there is a
			// previous line, so a transfer with changeBusNo null falls back to the boarding text.
			tv.setText(busStationTemp + "  上车");
			if (action == 2) {
				tv.setText(busStationTemp + "  下车");
			} else if (action == 3 && changeBusNo != null) {
				tv.setText(busStationTemp + "  换乘");
			}
			tv.setGravity(Gravity.CENTER);
			if (1 == backGroundtype) {
				tv.setPadding(CldNaviUtil.dip2px(10), CldNaviUtil.dip2px(3), CldNaviUtil.dip2px(10), 0);
			} else {
				tv.setPadding(CldNaviUtil.dip2px(10), CldNaviUtil.dip2px(10), CldNaviUtil.dip2px(10), 0);
			}
			lay.addView(tv);
			// A divider 1dp tall, inset 10dp on each side.
			View view1 = new View(CldNvBaseEnv.getAppContext());
			view1.setBackgroundColor(Color.parseColor("#757575"));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CldNaviUtil.dip2px(CldNvBaseEnv.getAppContext(), 1));
			lp.leftMargin = CldNaviUtil.dip2px(10);
			lp.rightMargin = CldNaviUtil.dip2px(10);
			view1.setLayoutParams(lp);
			lay.addView(view1);
			TextView tv2 = new TextView(CldNvBaseEnv.getAppContext());
			tv2.setTextColor(Color.parseColor("#757575"));
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CldNaviUtil.dip2px(10));
			tv2.setBackgroundColor(Color.TRANSPARENT);
			tv2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			tv2.setText(BusNo);
			// For a transfer with previous line "11路" and new line "22路", the text is "11路  换
			// 22路". indexOf finds 3, so characters 3 to 7 ("  换 ") are colored.
			if (action == 3 && changeBusNo != null) {
				String targetText = changeBusNo + "  换 " + BusNo;
				SpannableStringBuilder ssb = new SpannableStringBuilder(targetText);
				int start = targetText.indexOf("  换 ");
				ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2962ff")), start, start + "  换 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv2.setText(ssb);
			}
			tv2.setGravity(Gravity.CENTER);
			// The padding differs by bubble direction, with more bottom padding for type 1.
			if (1 == backGroundtype) {
				tv2.setPadding(CldNaviUtil.dip2px(10), CldNaviUtil.dip2px(2), CldNaviUtil.dip2px(10), CldNaviUtil.dip2px(10));
			} else {
				tv2.setPadding(CldNaviUtil.dip2px(10), CldNaviUtil.dip2px(2), CldNaviUtil.dip2px(10), CldNaviUtil.dip2px(3));
			}
			lay.addView(tv2);
		}
		return lay;
	}
	
	/**
	 * Removes the pop bubble from the custom-mark manager and redraws the map. Hot-spot group
	 * overlays are untouched.
	 */
	public void removePopOverlay(){
		if(popMarker!=null){
			CldCustomMarkManager.getInstatnce().remove(popMarker);
			CldMapController.getInstatnce().updateMap(true);
		}
	}
	/**
	 * Only changes the marker's flag. No map redraw is requested here.
	 */
	public void setPopOverlayVisible(boolean isVisible){
		popMarker.setVisible(isVisible);
	}
}
