/*
 * Keeps one slot per map drawing and update callback, so a map control can ask whether a caller
 * supplied a handler for sky, tile, polygon, camera, safety, route pin, route restriction, address
 * book or symbol rendering, or for the update and notify hooks. Each slot is stored as a plain
 * Object but can only be filled through a setter typed with the matching interface, and the getter
 * casts back to that same interface. Setting again replaces the old handler; null clears it, and
 * the getter then returns null. Nothing here calls the handlers; the nested interfaces only define
 * the signatures implementers must provide.
 */
package hmi.mapctrls;

import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;

/**
 *  Map控件内监听器由此类统一管理，
 *  每个功能相应监听器的参数，详细：参见各个接口
 */
public class HPMapListener
{
  /**
   * Declared as Object, yet every write in this class goes through a setter whose parameter is the
   * matching interface, so each getter's cast succeeds, and a null field casts to null without
   * throwing.
   */
  private Object mOnMasterAfterUpdate;
  private Object mOnSlaveAfterUpdate;
  private Object mOnDrawSky;
  private Object mOnBeforeUpdate;
  /**
   * The type stored here is HPIsPlugInInterface, while the field and accessor names say IsPlugPoi,
   * so search both spellings when tracing it.
   */
  private Object mIsPlugPoi;
  private Object mOnNotify;
  private Object mDrawingTile;
  private Object mDrawingAddressBook;
  private Object mFillPolygon;
  private Object mDrawCamera;
  private Object mDrawSafety;
  private Object mDrawAlongRoutePinEx;
  private Object mAlongRouteRestrict;
  private Object mModifySymbol;
  public HPOnBeforeUpdateInterface getOnBeforeUpdate() {
	return (HPOnBeforeUpdateInterface) mOnBeforeUpdate;
  }
  public void setOnBeforeUpdate(HPOnBeforeUpdateInterface listener) {
	this.mOnBeforeUpdate = listener;
  }
  public HPOnMasterAfterUpdateInterface getOnMasterAfterUpdate() {
	return (HPOnMasterAfterUpdateInterface) mOnMasterAfterUpdate;
  }
  public void setOnMasterAfterUpdate(HPOnMasterAfterUpdateInterface listener) {
	this.mOnMasterAfterUpdate = listener;
  }
  public HPOnSlaveAfterUpdateInterface getOnSlaveAfterUpdate() {
	return (HPOnSlaveAfterUpdateInterface) mOnSlaveAfterUpdate;
  }
  public void setOnSlaveAfterUpdate(HPOnSlaveAfterUpdateInterface listener) {
	this.mOnSlaveAfterUpdate = listener;
  }
  public HPOnDrawBirdViewSkyInterface getOnDrawSky() {
	return (HPOnDrawBirdViewSkyInterface) mOnDrawSky;
  }
  public void setOnDrawSky(HPOnDrawBirdViewSkyInterface listener) {
	this.mOnDrawSky = listener;
  }
  public HPIsPlugInInterface getIsPlugPoi() {
	return (HPIsPlugInInterface) mIsPlugPoi;
  }
  public void setIsPlugPoi(HPIsPlugInInterface listener) {
	mIsPlugPoi = listener;
  }
  public HPOnNotifyInterface getOnNotify() {
	return (HPOnNotifyInterface) mOnNotify;
  }
  public void setOnNotify(HPOnNotifyInterface onNotify) {
	this.mOnNotify = onNotify;
  }
  public HPOnDrawingTileInterface getOnDrawingTile() {
	return (HPOnDrawingTileInterface) mDrawingTile;
  }
  public void setOnDrawingTile(HPOnDrawingTileInterface onDrawingTile) {
	this.mDrawingTile = onDrawingTile;
  }
  /**
   * These accessor names keep the field's m prefix, unlike the other pairs here; callers must use
   * getmDrawingAddressBook and setmDrawingAddressBook as spelled.
   */
  public HPOnDrawAddressBookInterface getmDrawingAddressBook() {
	return (HPOnDrawAddressBookInterface) mDrawingAddressBook;
  }
  public void setmDrawingAddressBook(
		  HPOnDrawAddressBookInterface mDrawingAddressBook) {
	// The parameter shadows the field, so the this qualifier is what makes this an assignment to
	// the field rather than to the parameter.
	this.mDrawingAddressBook = mDrawingAddressBook;
  }
  public HPOnFillPolygonInterface getFillPolygon() {
	return (HPOnFillPolygonInterface) mFillPolygon;
  }
  public void setFillPolygon(HPOnFillPolygonInterface mFillPolygon) {
	this.mFillPolygon = mFillPolygon;
  }
  public HPOnDrawCameraInterface getDrawCamera() {
	return (HPOnDrawCameraInterface) mDrawCamera;
  }
  public void setDrawCamera(HPOnDrawCameraInterface mDrawCamera) {
	this.mDrawCamera = mDrawCamera;
  }
  public HPOnDrawSafetyInterface getDrawSafety() {
	return (HPOnDrawSafetyInterface) mDrawSafety;
  }
  public void setDrawSafety(HPOnDrawSafetyInterface mDrawSafety) {
	this.mDrawSafety = mDrawSafety;
  }
  public HPOnDrawAlongRoutePinExInterface getDrawAlongRoutePinEx() {
	return (HPOnDrawAlongRoutePinExInterface) mDrawAlongRoutePinEx;
  }
  public void setDrawAlongRoutePinEx(
		  HPOnDrawAlongRoutePinExInterface mDrawAlongRoutePinEx) {
	this.mDrawAlongRoutePinEx = mDrawAlongRoutePinEx;
  }
  public HPOnDrawAlongRouteRestrictInterface getAlongRouteRestrict() {
	return (HPOnDrawAlongRouteRestrictInterface) mAlongRouteRestrict;
  }
  public void setAlongRouteRestrict(
		  HPOnDrawAlongRouteRestrictInterface mAlongRouteRestrict) {
	this.mAlongRouteRestrict = mAlongRouteRestrict;
  }
  public HPOnModifySymbolInterface getModifySymbol() {
	return (HPOnModifySymbolInterface) mModifySymbol;
  }
  public void setModifySymbol(HPOnModifySymbolInterface mModifySymbol) {
	this.mModifySymbol = mModifySymbol;
  }
  /**
   *  地图更新前回调此函数
   */
  public static interface HPOnBeforeUpdateInterface {
      /**
       * All four arguments are untyped Object, so an implementer has to know the concrete runtime
       * types and cast them; a wrong cast fails only when the callback runs.
       */
      public int OnBeforeUpdate(Object hpRTC, Object mapCtrl, Object isReliefOK, Object numUpdate);
  }

  /**
   * 主地图更新完成后回调此函数
	 * @param mapCtrl
	 * 地图句柄
	 * @param updateType
	 * 更新类型
	 */
  public static interface HPOnMasterAfterUpdateInterface {
      /**
       * Same signature as the slave callback below; the two live in separate slots, so master and
       * slave map updates can get different handlers.
       */
      public int OnMasterAfterUpdate(Object mapCtrl, int updateType);
  }

  /**
	 * 从地图更新完成后回调此函数
	 * 
	 * @param mapCtrl
	 *            地图句柄
	 * @param updateType
	 *            更新类型
	 */
  public static interface HPOnSlaveAfterUpdateInterface {
      public int OnSlaveAfterUpdate(Object mapCtrl, int updateType);
  }

  /**
   * 画鸟瞰图天空时回调此函数
   */
  public static interface HPOnDrawBirdViewSkyInterface {
      public boolean OnDrawBirdViewSky(Object hpRTC, Object paintCanvas, Object mapViewCtrl, int level);
  }

  /**
	 * 添加Poi点
	 * 
	 * @param poiType
	 *            Poi点的类型
	 * @return 是否添加 true为添加，false为不添加
	 */
  public static interface HPIsPlugInInterface {
      public boolean IsPlugIn(int poiType);
  }

  /**
   *  Notify回调
   */
  public static interface HPOnNotifyInterface {
      public int OnNotify(int type, Object param);
  }

    /**
	 *  绘制当前的瓦片
   */
  public static interface HPOnDrawingTileInterface {
      /**
       * tileTop and tileLeft arrive as ints, while the canvas, hpRTC, tile data and street data
       * arrive as Object for the implementer to cast.
       */
      public int OnDrawingTile(int tileTop, int tileLeft, Object paintCanvas, Object hpRTC, Object tilesInfo, Object streetInfo);
  }

/**
 * 绘制通讯录图标
 * @param hpRTC
 * 句柄
 * @param paintCanvas
 * 画布句柄
 * @param addressSymbolIndex
 * 图标索引
 * @param dX
 */
  public static interface HPOnDrawAddressBookInterface {
      public boolean OnDrawAddressBook(Object hpRTC, Object paintCanvas, short addressSymbolIndex, short dX);
  }

/**
 * 填充多边形
 * @param bufPos
 * 填充多边形的顶点数组
 * @param vertexNum
 * 顶点数目
 * @param chameleonX
 * 偏移坐标 X
 * @param chameleonY
 * 偏移坐标 Y
 * @param chameleonSize
 * @param fill_Color_ARGB
 * 填充ARGB颜色值
 * @param edge_Color_ARGB
 * 边缘ARGB颜色值
 * @param fillColorStyle
 * 填充方式
 */
  public static interface HPOnFillPolygonInterface {
      /**
       * bufPos carries the vertices as raw ints, and vertexNum gives how many there are; the
       * colours are packed ARGB ints, for example 0xFF00FF00 is alpha FF, red 00, green FF, blue
       * 00, an opaque green.
       */
      public boolean OnFillPolygon(int[] bufPos, int vertexNum, int chameleonX, int chameleonY, short chameleonSize, int fill_Color_ARGB, int edge_Color_ARGB, short fillColorStyle);
  }

    /**
	 * 绘制摄像头
   */
  public static interface HPOnDrawCameraInterface {
      /**
       * mapLevel and levelFlag arrive as Java bytes, which are signed, so a level above 127 shows
       * up negative unless masked with 0xFF.
       */
      public boolean OnDrawCamera(Object paintCanvas, Object hpRTC, Object mapViewFlag, byte mapLevel, byte levelFlag, short dX);
  }

    /**
	 * 绘制SafetyAlert
   */
  public static interface HPOnDrawSafetyInterface {
      public boolean OnDrawSafety(Object paintCanvas, Object hpRTC, byte isDayFlag, short eSafetyType);
  }

    /**
	 * 绘制引导路径上的限制
   */
  public static interface HPOnDrawAlongRouteRestrictInterface {
      public boolean OnDrawAlongRouteRestrict(Object paintCanvas, Object hpRTC, short dX);
  }

    /**
	 *  画Pin
	   @param bufPos 坐标<br>
	   @param attr
	 */
  public static interface HPOnDrawAlongRoutePinExInterface {
      public boolean OnDrawAlongRoutePinEx(Object paintCanvas, Object hpRTC, Object bufPos, short attr);
  }

    /**
		 *  更改symbol
   */
  public static interface HPOnModifySymbolInterface {
	  /**
	   * Both methods share one slot, so an implementer must supply text and line handling
	   * together; the text counts travel through HPLongResult holders rather than plain ints.
	   */
	  public int OnModifyTextSymbol(HPOSALDefine.HPTextRenderRel existingTextRenderRels, HPOSALDefine.HPTextSymbol originalTextSymbols, HPDefine.HPLongResult existingTextRenderRelsCnt, HPDefine.HPLongResult originalTextSymbolsCnt);
      public int OnModifyLineSymbol(HPOSALDefine.HPResLineRenderRel existingLineRenderRels, HPOSALDefine.HPResLineSymbol originalLineSymbols, HPOSALDefine.HPResLineSymbol existingLineRenderRelsCnt);
  }
}
