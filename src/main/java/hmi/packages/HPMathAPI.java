/*
 * A Java wrapper over native geometry and map-math routines. Each public method forwards its
 * arguments unchanged to a private native method and returns that method's result. HPDefine holder
 * types and point arrays cross the boundary typed as Object or Object[], so Java checks argument
 * types only at the public signatures. None of the wrappers checks nulls, array lengths or point
 * counts. HPSortItems is the element type of the array that sortItems passes on.
 */
package hmi.packages;

import hmi.packages.HPDefine.HPDOUBLE;
import hmi.packages.HPDefine.HPDoubleResult;
import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLong;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;

public class HPMathAPI {
	/**
	 * Any call throws UnsatisfiedLinkError unless the native library implementing these methods
	 * has been loaded in the process.
	 */
	public double getLengthByMeter(int in_X1, int in_Y1, int in_X2, int in_Y2){
		return hpGetLengthByMeter(in_X1, in_Y1, in_X2, in_Y2);
	}
	
	/**
	 * This takes the same four int coordinates as getLengthByMeter; the two differ only in which
	 * native routine runs.
	 */
	public double getLengthByMeterEx(int in_X1, int in_Y1, int in_X2, int in_Y2){
		return hpGetLengthByMeterEx(in_X1, in_Y1, in_X2, in_Y2); 
	}
	
	/**
	 * Each endpoint coordinate is a separate mutable holder, px1/py1 for one end and px2/py2 for
	 * the other. The caller must keep these references to read back any values the native call
	 * leaves in them. The bounds are doubles here and in clipLine.
	 */
	public boolean clipLineEx(HPDOUBLE px1, HPDOUBLE py1, HPDOUBLE px2, HPDOUBLE py2,
			double lleft, double ltop, double lright,
			double lbottom){
		return hpClipLineEx(px1, py1, px2, py2, lleft, ltop, lright,lbottom);
	}
	
	public boolean clipLine(HPLong px1, HPLong py1, HPLong px2, HPLong py2,
			double lleft, double ltop, double lright, double lbottom){
		return hpClipLine(px1, py1, px2, py2, lleft, ltop, lright, lbottom);
	}
	
	public int sqrtLine( int lValue ){
		return hpSqrtLine(lValue);
	}
	
	/**
	 * The caller allocates in_out_ptwPoints. Nothing compares its length with the count holder
	 * before the native call.
	 */
	public int SegmentLineBySD( HPWPoint in_ptStart, HPWPoint in_ptDest, 
			 HPWPoint[] in_out_ptwPoints, HPLongResult in_out_lpNumOfPoints ){
		return hpSegmentLineBySD(in_ptStart, in_ptDest, in_out_ptwPoints, in_out_lpNumOfPoints );
	}
	
	/**
	 * This and getLineLengthMEx are private. lNum is passed separately from the array and is not
	 * checked against ptPoints.length.
	 */
	private double getLineLengthM( HPWPoint ptPoints[], int lNum ){
		return hpGetLineLengthM(ptPoints, lNum);
	}
	
	private double getLineLengthMEx( HPWPoint ptPoints[], int lNum){
		return hpGetLineLengthMEx(ptPoints, lNum);		
	}
	
	/**
	 * iDirection is a short, so callers must narrow wider angle values themselves.
	 */
	public int getDirection( HPWPoint in_wpPoint, HPWPoint in_wpCenter, short iDirection ){
		return hpGetDirection(in_wpPoint, in_wpCenter, iDirection);
	}
	
	/**
	 * The sine, cosine and tangent wrappers take a short angle and return an int, not a double;
	 * the scaling is defined by the native code.
	 */
	public int getSin( short  iAngle){
		return hpGetSin(iAngle);
	}
	
	public int getCos( short iAngle ){
		return hpGetCos( iAngle );
	}
	
	public int getTan(short iAngle ){
		return hpGetTan(iAngle);
	}
	
	/**
	 * The argument order is dy first, then dx.
	 */
	public int getAngle( int ldy, int ldx ){
		return hpGetAngle(ldy, ldx);
	}
	
	public int rotateRect( short iRotationAngle, HPWPoint in_ptCenter, HPLRect in_out_lpRect){
		return hpRotateRect(iRotationAngle, in_ptCenter, in_out_lpRect);
	}
	
	/**
	 * The clip box is given as its left-bottom and right-top corners. The output array must be
	 * allocated by the caller, and both arrays reach native code as Object[].
	 */
	public int clipPolygon( int in_LB_X, int in_LB_Y, int in_RT_X, int in_RT_Y, 
			  int in_NumOfVertex, HPLPoint[] in_CoordList, 
			  HPLPoint[] out_ClipedCoordList){
		return hpClipPolygon( in_LB_X, in_LB_Y, in_RT_X, in_RT_Y, in_NumOfVertex, in_CoordList, out_ClipedCoordList );
	}
	
	/**
	 * pPoints is a flat int array, and lNumPoints is passed separately from its length.
	 */
	public int isPointInPolygon( int lX, int lY, int lNumPoints, int[] pPoints ){
		return hpIsPointInPolygon( lX, lY, lNumPoints, pPoints);
	}
	
	/**
	 * The per-axis results go into the two caller-supplied holders; the int return comes from
	 * native code.
	 */
	public int getUnitsPerMeter( int lX, int lY, HPLongResult plXUnits, HPLongResult plYUnits){
		return hpGetUnitsPerMeter(lX, lY, plXUnits, plYUnits);
	}
	
	public int getMetersPerMapUnits(int lX, int lY, HPDoubleResult pdXMeters, HPDoubleResult pdYMeters){
		return hpGetMetersPerMapUnits(lX, lY, pdXMeters, pdYMeters);
	}
	
	public int calcPointSide(int lPx, int lPy, 
								int lNumPoints, HPWPoint pCoords[])
	{
		return hpCalcPointSide(lPx, lPy, lNumPoints, pCoords);
	}
	
	/**
	 * The items array, key words, type and compare index all go to native code unchanged.
	 */
	public int sortItems( String in_puiKeyWords,
								   int eType,
								   HPSortItems[] pbItems,
								   int lNumOfItems,
								   int lCompareIndex ){
		return hpSortItems(in_puiKeyWords, eType, pbItems, lNumOfItems, lCompareIndex);
	}																									
	
	/**
	 * This is the only wrapper that returns a long.
	 */
	public long calcPolygonArea( HPWPoint[] in_ppts, int in_NumOfPoints ){
		return hpCalcPolygonArea(in_ppts, in_NumOfPoints);
	}
	
	public int getSimpleZone(int in_lNumPoints,
			  HPWPoint[] in_pCoords,
			  int in_Radius,
			  int in_NumofPolygonPoints,
			  HPWPoint[] in_out_pPolygon){
		return hpGetSimpleZone(in_lNumPoints, in_pCoords, in_Radius, in_NumofPolygonPoints, in_out_pPolygon);
	}
	
	/**
	 * The output array comes first, followed by a count holder marked in/out; the caller sizes the
	 * array.
	 */
	public int getExtendPolygonOfPolyline(HPWPoint[] out_pPolygonPoints,
											  HPLongResult in_out_lPolygonPointsNum,
										   HPWPoint[] in_pPolylinePoints, int in_lPolylinePointsNum,
										   int in_lRadius,
										   int in_lTolerateRadius){
		return hpGetExtendPolygonOfPolyline(out_pPolygonPoints, in_out_lPolygonPointsNum, in_pPolylinePoints, in_lPolylinePointsNum, in_lRadius, in_lTolerateRadius);
	}
	
	private native double hpGetLengthByMeter(int in_X1, int in_Y1, int in_X2, int in_Y2);
	private native double hpGetLengthByMeterEx(int in_X1, int in_Y1, int in_X2, int in_Y2);
	private native boolean hpClipLineEx(Object px1, Object py1, Object px2, Object py2,			
			double lleft, double ltop, double lright, double lbottom);
	private native boolean hpClipLine(Object px1, Object py1, Object px2, Object py2,
			double lleft, double ltop, double lright, double lbottom);
	private native int hpSqrtLine( int lValue );
	private native int hpSegmentLineBySD( Object in_ptStart, Object in_ptDest, 
			 Object  in_out_ptwPoints, Object  in_out_lpNumOfPoints );
	private native double hpGetLineLengthM( Object ptPoints, int lNum );
	private native double hpGetLineLengthMEx( Object ptPoints, int lNum);
	private native int hpGetDirection( Object in_wpPoint, 
									  Object in_wpCenter, 									  
									  short iDirection );
	private native int hpGetSin( short  iAngle);
	private native int hpGetCos( short iAngle );
	private native int hpGetTan(short iAngle );
	private native int hpGetAngle( int ldy, int ldx );
	
	private native int hpGetUnitsPerMeter( int lX, int lY, Object plXUnits, Object plYUnits);
	private native int hpGetMetersPerMapUnits( int lX, int lY, Object pdXMeters, Object pdYMeters );
	private native int hpRotateRect( short iRotationAngle,
			  Object in_ptCenter,
			  Object in_out_lpRect );
	private native int hpClipPolygon( int in_LB_X, int in_LB_Y, int in_RT_X, int in_RT_Y, 
			  int in_NumOfVertex,  Object[] in_CoordList, 
			  Object[] out_ClipedCoordList);
	private native int hpIsPointInPolygon( int lX, int lY, int lNumPoints, int[] pPoints);
	private native int hpCalcPointSide( int lPx, int lPy, 
			int lNumPoints, Object  pCoords );
	private native int hpSortItems( Object in_puiKeyWords,
			 int eType,
			 Object  pbItems,
			 int lNumOfItems,
			 int lCompareIndex );
	private native long hpCalcPolygonArea( Object in_ppts, int in_NumOfPoints );
	private native int hpGetSimpleZone( int in_lNumPoints,
			 Object  in_pCoords, 
			 int in_Radius, 
			 int in_NumofPolygonPoints, 
			 Object  in_out_pPolygon );
	private native int hpGetExtendPolygonOfPolyline( Object  out_pPolygonPoints,
			   Object in_out_lPolygonPointsNum,
			   Object in_pPolylinePoints, 
			   int in_lPolylinePointsNum,
			   int in_lRadius,
			   int in_lTolerateRadius );
		
	
	/**
	 * A public-field record with no constructor: the strings start as null and the ints as 0 until
	 * they are set.
	 */
	public static class HPSortItems{
	    public String wcsString;
		public String strString;
		public int   lValue;
		public int   index;
	} 
	
}
