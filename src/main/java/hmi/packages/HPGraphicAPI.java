/*
 * Exposes a native 2D drawing and pixel-conversion engine to Java. Each public instance method
 * forwards its arguments to a private native method of matching name, sometimes adding one type
 * code, and returns that method's result unchanged. Typed rectangles, points and arrays are
 * widened to Object at the native boundary, so overloads that take different Java array or pointer
 * types add a small integer telling the native side which form it received. Nested final classes
 * hold int codes for screens, chopping and alignment, and nested interfaces describe callbacks
 * with no Java behaviour. An HPGraphicListener gathers optional callbacks, and setGraphicListener
 * computes its presence bitmask before registering it natively, so callbacks must be set on it
 * before that call.
 */
package hmi.packages;

import android.graphics.Bitmap;

/**
 * The registered listener is the only instance state; every drawing call otherwise goes straight
 * to native code, so its effect depends on the hVSN, hDc and cache handles passed in.
 */
public class HPGraphicAPI {
	/**
	 * Holds the last listener given to setGraphicListener, including null; only getGraphicListener
	 * reads it back.
	 */
	private HPGraphicListener mGraphicListener = null;

	/**
	 * Plain holder of three public long fields with no behaviour; callers set and read them
	 * directly.
	 */
	public static final class HPGRDrawParameter {
		public long lFColor, lBColor, lLineWidth;
	}

	/**
	 * All five codes are negative, from -1025 to -1021, and have the int type of the hScreenType
	 * and hDScreenType parameters below. Because they are negative, NAVI_HC_GR_WORLDRECTANGLE_VSN
	 * would take its sign-keeping branch for them.
	 */
	public static final class HPScreenType {
		public final static int	eHPScreenType_MapVSN_Master = -1023;
		public final static int	eHPScreenType_MapVSN_Slave = -1022;
		public final static int	eHPScreenType_MapVSN_Buffer = -1021;
		public final static int	eHPScreenType_Target = -1024;
		public final static int	eHCScreenType_None = -1025;
	}

	/**
	 * The codes are consecutive values 0 to 3, so each is a single choice rather than a bit flag
	 * that can be combined.
	 */
	public static final class HPChopType {
		public final static int	eHCChopType_Start = 0;
		public final static int	eHCChopType_End = 1;
		public final static int	eHCChopType_SEllipsis = 2;
		public final static int	eHCChopType_EEllipsis = 3;
	}

	/**
	 * Default is 0 and each other value sets its own bits, so one horizontal and one vertical
	 * choice can be ORed into an eAlign argument; for example HoriCenter | VeriCenter gives
	 * 0x0003. MultiLine is 0x10010 and sets both bit 0x10 and bit 0x10000, neither of which
	 * overlaps the other values.
	 */
	public static final class HPGRTextAlign {
		public final static int	eGrTextAlign_Default = 0x0000;
		public final static int	eGrTextAlign_HoriCenter = 0x0001;
		public final static int	eGrTextAlign_VeriCenter = 0x0002;
		public final static int	eGrTextAlign_HoriRight = 0x0004;
		public final static int	eGrTextAlign_VeriBottom = 0x0008;
		public final static int	eGrTextAlign_MultiLine = 0x10010;
	}

	/**
	 * Consecutive values 0 to 4, so unlike HPGRTextAlign these cannot be ORed together.
	 */
	public static final class HPGRPictureAlign
	{
		public final static int eGrPictureAlign_Center = 0;
		public final static int eGrPictureAlign_CenterTop = 1; 
		public final static int eGrPictureAlign_LeftCenter = 2;
		public final static int eGrPictureAlign_RightCenter = 3;
		public final static int eGrPictureAlign_CenterBottom = 4;
	}
	
	/**
	 * An implementation can be stored with setOnIsPNG_1Listener, and setListenerStatus then
	 * reports it with bit 0x20.
	 */
	public static interface HPIsPNG_1Interface
	{
	int OnIsPNG_1(Object in_pData, int lBytes);
	}

	/**
	 * An implementation can be stored with setOnDecompressPNGListener, and setListenerStatus then
	 * reports it with bit 0x40.
	 */
	public static interface HPDecompressPNGInterface
	{
	int OnDecompress(Object in_pSrc, int lSrcLen, Object in_out_pDest, int lDestLen, 
		        HPDefine.HPIntResult lWidth, HPDefine.HPIntResult lHeight, HPDefine.HPIntResult lBitCount);
	}

	/**
	 * This callback is never stored in the listener; it is handed to drawArrow as the ReCDraw
	 * argument on each call.
	 */
	public static interface HPDrawArrowInterface
	{
	int OnDrawArrow(int lX, int lY, int lWidth, int lHeight, int lAngle, int lStyle, int lIndex);
	}

	public static interface HPGetTargetScreenBufferInterface
	{
	Object OnGetTargetScreenBuffer(int hScreenType, int lWidth, int lHeight);
	}

	public static interface HPReleaseTargetScreenBufferInterface
	{
	void OnReleaseTargetScreenBuffer(Object in_pBuffer);
	}

	/**
	 * It has the same signature as HPCopyScreenToTargetInterface but is a separate type, and the
	 * listener's copy slots accept only that other interface.
	 */
	public static interface HPCopyScreenToTargetExInterface
	{
	int OnCopyScreenToTargetEx(int hSScreenType, int hDScreenType, byte[] in_pSrc, 
	        HPDefine.HPIRect in_pIRtSRect, int iWidth, int iHeight, HPDefine.HPIRect in_pIRtDRect);
	}

	/**
	 * This is the type of both the copy-to-target slot and the copy-before slot of
	 * HPGraphicListener. Only the copy-before slot adds a status bit, 0x08.
	 */
	public static interface HPCopyScreenToTargetInterface
	{
	int OnCopyScreenToTarget( int hSScreenType, int hDScreenType, byte[] in_pSrc, 
	        HPDefine.HPIRect in_pIRtSRect, int iWidth, int iHeight, HPDefine.HPIRect in_pIRtDRect);
	}

	/**
	 * Stored with setOnScaleJpegToRgb565Listener and reported by status bit 0x02.
	 */
	public static interface HPScaleJpegToRgb565Interface
	{
	void OnScaleJpegToRgb565(Object in_pSrc, int lSrcLen, Object in_out_pDest, int lDestLen,int lDestWidth, 
	            Object in_pSrcRect, Object in_pDestRect, boolean blFlip);
	}

	/**
	 * Stored with setOnScaleRgb565Listener and reported by status bit 0x04.
	 */
	public static interface HPScaleRgb565Interface
	{
	void OnScaleRgb565( Object in_pSrc, int lSrcWidth, int lSrcHeight, Object in_out_pDest, 
            int lDestWidth, int lDestHeight, int lBitCount, boolean blFlip);
	}

	/**
	 * The two row-callback shapes differ only by the in_out_pDest argument. The listener's row
	 * slot is typed Object, so either shape can be stored there, and both set bit 0x10.
	 */
	public static interface HPOnDrawPngRowExInterface
	{
	void OnDrawPngRow(Object in_pRow, Object in_out_pDest, int lRow, int lWidth, int lBitCount);
	}

	public static interface HPOnDrawPngRowInterface
	{
	void OnDrawPngRow(Object in_pRow, int lRow, int lWidth, int lBitCount);
	}

	/**
	 * Plain record of five public ints, passed as an array to getThermodynamicDiagram together
	 * with a separate count.
	 */
	public static final class HPHeatPoint
	{
	public int x,y, r, fromA, toA;
	}

	/**
	 * The count travels separately from the array, and Java never compares lNumOfClipRegion with
	 * the array's length.
	 */
	public int setClipRegion(HPDefine.HPIRect[] in_prcClipRegionArray, int lNumOfClipRegion)
	{
		return hpSetClipRegion(in_prcClipRegionArray, lNumOfClipRegion);
	}
	/**
	 * The result rectangle is written into the caller's out_prcClipRegion rather than returned;
	 * the int result comes straight from native code.
	 */
	public int getClipRegion(int lIndex, HPDefine.HPIRect out_prcClipRegion)
	{
		return hpGetClipRegion(lIndex, out_prcClipRegion);
	}

	/**
	 * The union is written into out_pRect, and the boolean comes straight from native code.
	 */
	public boolean calcUnionRect(HPDefine.HPIRect in_pRect1, HPDefine.HPIRect in_pRect2, HPDefine.HPIRect out_pRect)
	{
		return hpCalcUnionRect(in_pRect1, in_pRect2, out_pRect);
	}

	public boolean calcIntersectionRect(HPDefine.HPIRect in_pRect1, HPDefine.HPIRect in_pRect2, HPDefine.HPIRect out_pRect)
	{
		return hpCalcIntersectionRect(in_pRect1, in_pRect2, out_pRect);
	}

	/**
	 * Writes into the caller-allocated out_pBitmapInfo and returns nothing, so failures are not
	 * reported to the caller.
	 */
	public void getBmpInfo(byte [] out_pBitmapInfo, int lW, int lH, int uiBitCount)
	{
		 hpGetBmpInfo(out_pBitmapInfo, lW, lH, uiBitCount);
	}
	public int copy16To24(byte[] in_pSrc, int lWidth, int lHeight, byte[] in_out_pDest)
	{
		return hpCopy16To24(in_pSrc, lWidth, lHeight, in_out_pDest);
	}
	/**
	 * The last argument tells the shared native method which array types it received: 0 for byte
	 * to byte, 1 for byte to int, 2 for int to byte and 3 for int to int. Each overload below
	 * hard-codes its own value, so reordering or retyping an overload must keep that pairing.
	 */
	public int copy16To32(byte[] in_pSrc, int lWidth, int lHeight, byte[] in_out_pDest)
	{
		return hpCopy16To32(in_pSrc, lWidth, lHeight, in_out_pDest,0);
	}
	public int copy16To32(byte[] in_pSrc, int lWidth, int lHeight, int[] in_out_pDest)
	{
		return hpCopy16To32(in_pSrc, lWidth, lHeight, in_out_pDest,1);
	}
	public int copy16To32(int[] in_pSrc, int lWidth, int lHeight, byte[] in_out_pDest)
	{
		return hpCopy16To32(in_pSrc, lWidth, lHeight, in_out_pDest,2);
	}
	public int copy16To32(int[] in_pSrc, int lWidth, int lHeight, int[] in_out_pDest)
	{
		return hpCopy16To32(in_pSrc, lWidth, lHeight, in_out_pDest,3);
	}
	/**
	 * The native result arrives as Object and is cast here. A null result is returned as null, and
	 * a result that is not a byte[] throws ClassCastException at this cast.
	 */
	public byte[] clip16To24(byte[] in_pSrc, HPDefine.HPIRect in_pIRtS, byte[] in_pDest, HPDefine.HPIRect in_pIRtD,
            int iSrcMaxW, int iDstMaxW)
    {
		Object obj = hpClip16To24(in_pSrc, in_pIRtS, in_pDest, in_pIRtD, iSrcMaxW, iDstMaxW);
		return (byte[])obj;
    }
	
	/**
	 * Same cast behaviour as clip16To24: null passes through, and any non-byte[] result throws
	 * ClassCastException.
	 */
	public byte[]  clip16To32(byte[] in_pSrc, HPDefine.HPIRect in_pIRtS, byte[] in_pDest, HPDefine.HPIRect in_pIRtD,
            int iSrcMaxW, int iDstMaxW)
    {
		Object obj = hpClip16To32(in_pSrc, in_pIRtS, in_pDest, in_pIRtD, iSrcMaxW, iDstMaxW);
		return (byte[])obj;
    }

	/**
	 * Returns nothing, so unlike most draw calls here, text drawing gives the caller no status.
	 */
	public void drawTextW(int hDc, String in_puiText, HPDefine.HPIRect in_pIRtRect, int lColor, int lBkColor, int lPixels, int eAlign)
	{
		 hpDrawTextW(hDc,in_puiText,in_pIRtRect, lColor, lBkColor, lPixels, eAlign);
	}

	public void drawTextExW(int hDc, String in_puiText, HPDefine.HPIRect in_pIRtRect, int lColor, int lBkColor, int lPixels, int eAlign)
	{
		 hpDrawTextExW(hDc,in_puiText, in_pIRtRect, lColor, lBkColor, lPixels, eAlign);
	}

	/**
	 * The returned int has the same type as the pbPicCache argument of releasePicCache,
	 * drawPicInCache and the in-cache polyline methods, and each of those also takes an hVSN.
	 */
	public int getPicCacheByUID(int ulPicUID, int hVSN)
	{
		 return hpGetPicCacheByUID(ulPicUID, hVSN);
	}

	public int releasePicCache(int pbPicCache, int hVSN)
	{
		return hpReleasePicCache(pbPicCache, hVSN);
	}

	public int drawPicInCache( int iX, int iY, int iW, int iH, int pbPicCache, int hVSN)
	{
		return hpDrawPicInCache( iX, iY, iW, iH, pbPicCache, hVSN);
	}

	public int drawRgb565A8( int iX, int iY, int iW, int iH, byte[] in_pData, int blAlpha, int hVSN)
	{
		return hpDrawRgb565A8( iX, iY, iW, iH, in_pData, blAlpha, hVSN);
	}

	/**
	 * This overload sends data kind 1 for an int[] source, and the HPPointer overload below sends
	 * 2. The kind sits between in_pData and hVSN in the native argument list.
	 */
	public int drawRgbMatrix( int iX, int iY, int iW, int iH, int[] in_pData, int hVSN,int iColorFMT)
	{
		return hpDrawRgbMatrix( iX, iY, iW, iH, in_pData, 1, hVSN,iColorFMT);
	}
	
	public int drawRgbMatrix( int iX, int iY, int iW, int iH, HPDefine.HPPointer in_pData, int hVSN,int iColorFMT)
	{
		return hpDrawRgbMatrix( iX, iY, iW, iH, in_pData, 2, hVSN,iColorFMT);
	}

	/**
	 * A picture id goes to hpDrawPng, while raw bytes and their length go to the separate
	 * hpDrawPngEx entry below.
	 */
	public int drawPng(int iX, int iY, int in_PngId, int hVSN)
	{
		return hpDrawPng(iX, iY, in_PngId, hVSN);
	}

	public int drawPng( int iX, int iY, byte[] in_pData, int lBytes, int hVSN)
	{
		return hpDrawPngEx(iX, iY, in_pData, lBytes, hVSN);
	}

	/**
	 * Both drawLine overloads share one native entry that takes Object points and no type code, so
	 * HPLPoint and HPWPoint arguments can only be told apart by their runtime class.
	 */
	public int drawLine(HPDefine.HPLPoint in_pSPoint1, HPDefine.HPLPoint in_pSPoint2, int lFColor, int lOutColor, int lWidth, int lOutWidth, int hVSN)
	{
		return hpDrawLine(in_pSPoint1, in_pSPoint2, lFColor, lOutColor, lWidth, lOutWidth, hVSN);
	}
	
	public int drawLine(HPDefine.HPWPoint in_pSPoint1, HPDefine.HPWPoint in_pSPoint2, int lFColor, int lOutColor, int lWidth, int lOutWidth, int hVSN)
	{
		return hpDrawLine(in_pSPoint1, in_pSPoint2, lFColor, lOutColor, lWidth, lOutWidth, hVSN);
	}
	/**
	 * lNumOfPoint is passed separately from in_pSPoints and is not checked against the array
	 * length here; the same holds for every point-array method below.
	 */
	public int drawPolyLine(HPDefine.HPLPoint[] in_pSPoints, int lNumOfPoint, int lFColor, int lOutColor, int lWidth, 
            int lOutWidth, int hVSN)
	{
		return hpDrawPolyLine(in_pSPoints, lNumOfPoint, lFColor, lOutColor, lWidth, 
        		lOutWidth, hVSN);
	}
	
	public int drawPolygon(HPDefine.HPLPoint[] in_pSPoints, int lNumOfPoint, int borderWidth,int borderABGR,int fillABGR,
				int texWidth, int texHeight, int texFormat, byte[] pTexture, int hVSN)
	{
		return hpDrawPolygon(in_pSPoints, lNumOfPoint, borderWidth,  borderABGR,  fillABGR,
					texWidth, texHeight, texFormat, pTexture, hVSN);
	}
	
	public int drawRectangle(HPDefine.HPLRect in_lpRect, int lBorderWidth, int lBorderRGB, int lFillRGB, int hVSN)
	{
		return hpDrawRectangle(in_lpRect, lBorderWidth, lBorderRGB, lFillRGB, hVSN);
	}
	/**
	 * The rectangle for the given screen code is written into out_pIRtRect.
	 */
	public int getScreenRect(int hScreenType, HPDefine.HPIRect out_pIRtRect)
	{
		return hpGetScreenRect(hScreenType, out_pIRtRect);
	}
	
	/**
	 * The source area comes from hVSN. copyScreen places it at a destination point, while
	 * copyScreenEx below takes a destination rectangle instead.
	 */
	public int copyScreen(int hVSN, HPDefine.HPIRect in_pIRtSRect, int hDScreenType, HPDefine.HPPoint in_pDestPoint)
	{
		return hpCopyScreen(hVSN, in_pIRtSRect, hDScreenType, in_pDestPoint);
	}
	public int copyScreenEx(int hVSN, HPDefine.HPIRect in_pIRtSRect, int hDScreenType, HPDefine.HPIRect in_pIRtDRect)
	{
		return hpCopyScreenEx(hVSN, in_pIRtSRect, hDScreenType, in_pIRtDRect);
	}
	
	/**
	 * destData is written in place; Java does not compare its length with iWidth * iHeight.
	 */
	public int copyScreenData(int[] destData, int iWidth, int iHeight, 
   		 int hVSN, HPDefine.HPIRect in_pIRtDRect)
	{
		return hpCopyScreenData(destData, iWidth, iHeight, hVSN, in_pIRtDRect);
	}
	
	/**
	 * ReCDraw is passed on each call and may differ between calls, independent of the registered
	 * listener.
	 */
	public int drawArrow(HPDefine.HPLPoint[] in_ptSPointArray, int lPoints, int lWidth, int lHeight, int lGap, int lStartCap,
           HPDrawArrowInterface ReCDraw, int hVSN)
	{
		return hpDrawArrow(in_ptSPointArray, lPoints, lWidth, lHeight, lGap, lStartCap,
		         ReCDraw, hVSN);
	}

	public int DrawRDItemLine( int lIndex, int lFColor, int lOutColor, 
            int lWidth, int lOutWidth, int hVSN)
	{
		return hpDrawRDItemLine( lIndex, lFColor, lOutColor, 
	            lWidth, lOutWidth, hVSN);
	}

	/**
	 * The texture is an int[] and blRepeat is an int here, whereas the world-coordinate variants
	 * take byte flags.
	 */
	public int drawPolyLineOfTexture( HPDefine.HPLPoint[] in_pSPoints, int lNumOfPoint, int[]  pbRgbaTexture, int lWidth, int lHeight, int blRepeat, int hVSN)
	{
		return hpDrawPolyLineOfTexture( in_pSPoints, lNumOfPoint, pbRgbaTexture, lWidth, lHeight, blRepeat,
		         hVSN);
	}

	public int drawPolyLineOfPng( HPDefine.HPLPoint[] in_pSPoints, int lNumOfPoint, byte[] pbPngData, int lSizeofPng, 
            int blRepeat, int hVSN)
	{
		return hpDrawPolyLineOfPng( in_pSPoints, lNumOfPoint, pbPngData, lSizeofPng, 
	            blRepeat,  hVSN);
	}
	
	public int drawPolyLineOfPngEx( HPDefine.HPLPoint[] in_pSPoints, int lNumOfPoint, int lImageID, int blRepeat, int hVSN)
	{
		return hpDrawPolyLineOfPngEx( in_pSPoints, lNumOfPoint, lImageID, blRepeat,  hVSN);
	}
	
	/**
	 * iW and iH are shorts, so texture sizes above 32767 cannot be expressed.
	 */
	public int drawPolyLineInCache( HPDefine.HPLPoint[] in_pSPoints, int lNumOfPoint, int pbPicCache, short iW, short iH, int blRepeat, int hVSN)
	{
		return hpDrawPolyLineInCache( in_pSPoints, lNumOfPoint, pbPicCache, iW, iH, blRepeat, hVSN);
	}

	/**
	 * World variants take HPWPoint arrays, byte flags and a short hVSN, so a handle outside -32768
	 * to 32767 cannot be passed. The HPScreenType codes fit in that range.
	 */
	public int drawWorldPolyLineOfRgbaColor(HPDefine.HPWPoint[] in_ptWPoints, int lNumOfPoint, int lFColor, int lOutColor, int lWidth, 
			int lOutWidth, byte blClip, byte blSameto3D, short hVSN)
	{
		return hpDrawWorldPolyLineOfRgbaColor(in_ptWPoints, lNumOfPoint, lFColor, lOutColor, lWidth, 
				lOutWidth, blClip, blSameto3D, hVSN);
	}
	
	/**
	 * The Ex variants add in_pfZMeters, a float array passed alongside lNumOfPoint; its length is
	 * not checked in Java.
	 */
	public int drawWorldPolyLineOfRgbaColorEx(HPDefine.HPWPoint[] in_ptWPoints, float[] in_pfZMeters, int lNumOfPoint, 
			int lFColor, int lOutColor, int lWidth, int lOutWidth, byte blClip, byte blSameto3D, short hVSN)
	{
		return hpDrawWorldPolyLineOfRgbaColorEx(in_ptWPoints, in_pfZMeters, lNumOfPoint, lFColor, lOutColor, lWidth, lOutWidth, blClip, blSameto3D, hVSN);
	}
	
	/**
	 * This method and its Ex form take hVSN as an int, while the colour, PNG and in-cache world
	 * variants take a short.
	 */
	public int drawWorldPolyLineOfRgbaData(HPDefine.HPWPoint[] in_ptWPoints, int lNumOfPoint, byte[] pbRgbaTexture, 
			int lTexWidth, int lTexHeight, byte blRepeat, byte blClip, byte blSameto3D, int hVSN)
	{
		return hpDrawWorldPolyLineOfRgbaData(in_ptWPoints, lNumOfPoint, pbRgbaTexture, lTexWidth, lTexHeight, blRepeat, blClip, blSameto3D, hVSN);
	}
	
	public int drawWorldPolyLineOfRgbaDataEx(HPDefine.HPWPoint[] in_ptWPoints, float[] in_pfZMeters, int lNumOfPoint, 
			byte[] pbRgbaTexture, int lTexWidth, int lTexHeight, byte blRepeat, byte blClip, byte blSameto3D, int hVSN)
	{
		return hpDrawWorldPolyLineOfRgbaDataEx(in_ptWPoints, in_pfZMeters, lNumOfPoint, pbRgbaTexture, lTexWidth, lTexHeight, blRepeat, blClip, blSameto3D, hVSN);
	}
	
	public int drawWorldPolyLineOfPng(HPDefine.HPWPoint[] in_ptWPoints, int lNumOfPoint, byte[] pbPngData, int lSizeofPng, 
			byte blRepeat, byte blClip, byte blSameto3D, short hVSN)
	{
		return hpDrawWorldPolyLineOfPng(in_ptWPoints, lNumOfPoint, pbPngData, lSizeofPng, blRepeat, blClip, blSameto3D, hVSN);
	}
	
	public int drawWorldPolyLineOfPngEx(HPDefine.HPWPoint[] in_ptWPoints, float[] in_pfZMeters, int lNumOfPoint, 
			byte[] pbPngData, int lSizeofPng, byte blRepeat, byte blClip, byte blSameto3D, short hVSN)
	{
		return hpDrawWorldPolyLineOfPngEx(in_ptWPoints, in_pfZMeters, lNumOfPoint, pbPngData, lSizeofPng, blRepeat, blClip, blSameto3D, hVSN);
	}
	
	/**
	 * The Hp variants name an image by lImageID instead of passing PNG bytes and their size.
	 */
	public int drawWorldPolyLineOfPngHp(HPDefine.HPWPoint[] in_ptWPoints, int lNumOfPoint, int lImageID, byte blRepeat, byte blClip, byte blSameto3D, short hVSN)
	{
		return hpDrawWorldPolyLineOfPngHp(in_ptWPoints, lNumOfPoint, lImageID, blRepeat, blClip, blSameto3D, hVSN);
	}
	
	public int drawWorldPolyLineOfPngExHp( HPDefine.HPWPoint[] in_ptWPoints,  float[] in_pfZMeters, int  lNumOfPoint, int lImageID, byte blRepeat, byte blClip, byte blSameto3D, short hVSN)
    {
		return hpDrawWorldPolyLineOfPngExHp( in_ptWPoints, in_pfZMeters, lNumOfPoint, lImageID, blRepeat, blClip, blSameto3D, hVSN);
    }
	
	/**
	 * The cache handle here is an int, but the texture size is given as shorts, as in
	 * drawPolyLineInCache.
	 */
	public int drawWorldPolyLineInCache(HPDefine.HPWPoint[] in_ptWPoints, int lNumOfPoint, int pbPicCache, short lTexWidth, short lTexHeight, byte blRepeat, byte blClip, byte blSameto3D, short hVSN)
	{
		return hpDrawWorldPolyLineInCache(in_ptWPoints, lNumOfPoint, pbPicCache, lTexWidth, lTexHeight, blRepeat, blClip, blSameto3D, hVSN);
	}
	
	public int drawWorldPolyLineInCacheEx(HPDefine.HPWPoint[] in_ptWPoints, float[] in_pfZMeters, int lNumOfPoint, 
			int pbPicCache, short lTexWidth, short lTexHeight, byte blRepeat, byte blClip, byte blSameto3D, short hVSN)
	{
		return hpDrawWorldPolyLineInCacheEx(in_ptWPoints, in_pfZMeters, lNumOfPoint, pbPicCache, lTexWidth, lTexHeight, blRepeat, blClip, blSameto3D, hVSN);
	}
	
	/**
	 * Returns nothing, and both angles are shorts, so values outside -32768 to 32767 cannot be
	 * given.
	 */
	public void drawRotationTextW(int hDc, String in_puiText, HPDefine.HPIRect in_pIRtRect, int lColor, int lBkColor, int lPixels, int eAlign,
			HPDefine.HPPoint in_ptRotationPoint, short iRotationAngle, short iLookDownAngle)
	{
		hpDrawRotationTextW(hDc, in_puiText, in_pIRtRect, lColor, lBkColor, lPixels, eAlign, in_ptRotationPoint, iRotationAngle, iLookDownAngle);
	}
	
	/**
	 * Data-type code 0 is used for HPPointer and 1 for byte[]. This mapping differs from
	 * drawRgbMatrix, which uses 1 and 2.
	 */
	public int copyPixelsToBitmap(HPDefine.HPPointer in_pPixelData, int in_lPixelDataLen, int iBitCount, Bitmap in_bitmap)
	{
		return hpCopyPixelsToBitmap(in_pPixelData, in_lPixelDataLen, iBitCount, in_bitmap, 0);
	}
	
	public int copyPixelsToBitmap(byte[] in_pPixelData, int in_lPixelDataLen, int iBitCount, Bitmap in_bitmap)
	{
		return hpCopyPixelsToBitmap(in_pPixelData, in_lPixelDataLen, iBitCount, in_bitmap, 1);
	}
	/**
	 * Only an HPPointer form exists, so the native side receives no data-type code.
	 */
	public int copyPixelsFromBitmap(HPDefine.HPPointer in_pPixelData, int in_lPixelDataLen, int iBitCount, Bitmap in_bitmap)
	{
		return hpCopyPixelsFromBitmap(in_pPixelData, in_lPixelDataLen, iBitCount, in_bitmap);
	}
	
	/**
	 * hVSN is narrowed to a short here, and the world rectangle is written into out_pWorldRect.
	 */
	public int getVSNWorldRect(short hVSN, HPDefine.HPLRect out_pWorldRect)
	{
		return hpGetVSNWorldRect(hVSN, out_pWorldRect);
	}
	
	/**
	 * in_lNumOfPoint and in_pPoints are sent separately, and Java does not check the count against
	 * the array length.
	 */
	public int getThermodynamicDiagram(HPDefine.HPLRect in_pLRect, HPHeatPoint[] in_pPoints, int in_lNumOfPoint, HPDefine.HPPointer in_out_pData, short iWidth, short iHeight, short iColorFMT, int[] in_pColorTable)
	{
		return hpGetThermodynamicDiagram(in_pLRect, in_pPoints, in_lNumOfPoint, in_out_pData, iWidth, iHeight, iColorFMT, in_pColorTable);
	}
	
		/* Packs the picture type into the upper 16 bits of the VSN handle, keeping the handle's sign. */
		public static int NAVI_HC_GR_WORLDRECTANGLE_VSN(int  wrhvsn,int wrpictype )
		{
			// For example, wrhvsn = -1023 with wrpictype = 2 gives -(1023 | 0x20000) = -132095,
			// while wrhvsn = 5 with wrpictype = 1 gives 0x10005 = 65541. The magnitude is ORed
			// before the sign is restored, so the type bits stay clear of the two's-complement
			// sign bits. A handle whose magnitude reaches 65536 would overlap the type bits.
			if ( wrhvsn < 0 ) 
				return  -(-wrhvsn| ( wrpictype<<16));
			else
				return  ((wrpictype<<16)|wrhvsn);
		}
	/**
	 * Data kind 0 is used for HPPointer and 1 for byte[], the same mapping as copyPixelsToBitmap.
	 */
	public int drawWorldRectangle(HPDefine.HPLRect wRect, HPDefine.HPPointer pbPngData, int lSizeofPng, int width, int height,int hVSN)
	{
		return hpDrawWorldRectangle(wRect, pbPngData, lSizeofPng, width, height, hVSN, 0);
		
	}
	public int drawWorldRectangle(HPDefine.HPLRect wRect, byte[] pbPngData, int lSizeofPng, int width, int height,int hVSN)
	{
		return hpDrawWorldRectangle(wRect, pbPngData, lSizeofPng, width, height, hVSN, 1);
		
	}
	public int calcTextRect(String in_puiText, int lPixels, HPDefine.HPIRect in_out_piRect)
	{
		return hpCalcTextRect(in_puiText, lPixels, in_out_piRect);
	}
	/**
	 * Both drawPngeEx overloads reach hpDrawPngEx1. The id overload passes null data and places
	 * the id in the lBytes position, so a call here with null in_pData reaches native code in the
	 * same shape as an id call.
	 */
	public int drawPngeEx(int iX, int iY, byte[] in_pData, int lBytes, int hVSN, int zValue , int alpha)
	{
		return hpDrawPngEx1(iX, iY, in_pData,lBytes, hVSN, zValue, alpha);
	}
	public int drawPngeEx(int iX, int iY, int in_PngId, int hVSN, int zValue , int alpha)
	{
		return hpDrawPngEx1(iX, iY, null,in_PngId, hVSN, zValue, alpha);
	}
	/**
	 * Same as drawPicInCache, with zValue and alpha appended after hVSN.
	 */
	public int drawPicInCacheEx(int iX, int iY, int iW, int iH,int pbPicCache,int hVSN, int zValue,int alpha)
	{
		return hpDrawPicInCacheEx( iX, iY, iW, iH,pbPicCache, hVSN, zValue, alpha);

	}
	public HPGraphicListener getGraphicListener() {
		return mGraphicListener;
	}

	/**
	 * The listener is stored first, then its status bits are recomputed, and only then is it
	 * registered natively, so the native side sees a mask matching the callbacks present at that
	 * moment. Callbacks set afterwards leave the mask stale until setGraphicListener runs again. A
	 * null listener only clears the stored field, and no native call is made.
	 */
	public void setGraphicListener(HPGraphicListener listener) {
		mGraphicListener = listener;
		if (listener != null) {
			listener.setListenerStatus();
			hpSetGraphicListener(listener);
		}
	}

	/**
	 * Holds optional callbacks in Object fields plus a bitmask of which are present. The mask
	 * changes only in setListenerStatus, which setGraphicListener calls.
	 */
	public static class HPGraphicListener {
		/**
		 * The mask starts at 0x1, the same base value that setListenerStatus always sets.
		 */
		private int mListenerStatus = 0x00000001;

		/**
		 * The slots are typed Object, and each getter casts back to its interface. The setters
		 * only accept those interfaces, except the row slot, which accepts any object.
		 */
		private Object mOnCopyScreenToTargetListener = null;
		private Object mOnScaleJpegToRgb565Listener = null;
		private Object mOnScaleRgb565Listener = null;

		private Object mOnCopyS2TBeforeListener = null;

		private Object mOnDecodePngRowListener = null;

		private Object mOnIsPNG_1Listener = null;

		private Object mOnDecompressPNGListener = null;

		public HPCopyScreenToTargetInterface getOnCopyScreenToTargetListener() {
			return (HPCopyScreenToTargetInterface) mOnCopyScreenToTargetListener;
		}

		public void setOnCopyScreenToTargetListener(
				HPCopyScreenToTargetInterface listener) {
			mOnCopyScreenToTargetListener = listener;
		}

		public HPScaleJpegToRgb565Interface getOnScaleJpegToRgb565Listener() {
			return (HPScaleJpegToRgb565Interface) mOnScaleJpegToRgb565Listener;
		}

		public void setOnScaleJpegToRgb565Listener(
				HPScaleJpegToRgb565Interface listener) {
			mOnScaleJpegToRgb565Listener = listener;
		}

		public HPScaleRgb565Interface getOnScaleRgb565Listener() {
			return (HPScaleRgb565Interface) mOnScaleRgb565Listener;
		}

		public void setOnScaleRgb565Listener(HPScaleRgb565Interface listener) {
			mOnScaleRgb565Listener = listener;
		}

		/**
		 * The row callback is returned uncast, so the caller must cast it to whichever row
		 * interface was stored.
		 */
		public Object getOnDecodePngRowListener() {
			return mOnDecodePngRowListener;
		}

		public void setOnDecodePngRowListener(Object listener) {
			mOnDecodePngRowListener = listener;
		}

		public HPCopyScreenToTargetInterface getOnCopyS2TBeforeListener() {
			return (HPCopyScreenToTargetInterface) mOnCopyS2TBeforeListener;
		}

		public void setOnCopyS2TBeforeListener(
				HPCopyScreenToTargetInterface listener) {
			mOnCopyS2TBeforeListener = listener;
		}

		public HPIsPNG_1Interface getOnIsPNG_1Listener() {
			return (HPIsPNG_1Interface) mOnIsPNG_1Listener;
		}

		public void setOnIsPNG_1Listener(HPIsPNG_1Interface listener) {
			mOnIsPNG_1Listener = listener;
		}

		public HPDecompressPNGInterface getOnDecompressPNGListener() {
			return (HPDecompressPNGInterface) mOnDecompressPNGListener;
		}

		public void setOnDecompressPNGListener(
				HPDecompressPNGInterface listener) {
			mOnDecompressPNGListener = listener;
		}

		/**
		 * The mask is rebuilt from scratch, so callbacks that have been cleared lose their bit.
		 * For example, with only the JPEG-scale and decompress callbacks set, the mask is 0x1 |
		 * 0x2 | 0x40 = 0x43. The copy-to-target slot adds no bit.
		 */
		protected void setListenerStatus() {
			mListenerStatus = 0x00000001; // always set

			if (mOnScaleJpegToRgb565Listener != null)
				mListenerStatus |= 0x00000002;
			if (mOnScaleRgb565Listener != null)
				mListenerStatus |= 0x00000004;
			if (mOnCopyS2TBeforeListener != null)
				mListenerStatus |= 0x00000008;
			if (mOnDecodePngRowListener != null)
				mListenerStatus |= 0x00000010;
			if (mOnIsPNG_1Listener != null)
				mListenerStatus |= 0x00000020;
			if (mOnDecompressPNGListener != null)
				mListenerStatus |= 0x00000040;
		}

		/**
		 * This returns the mask from the last setListenerStatus call, which can lag behind setters
		 * called after it.
		 */
		protected int getListenerStatus() {
			return mListenerStatus;
		}

	}
	
	/**
	 * The private native counterparts are reached only through the wrappers above. They take
	 * Object so that one signature accepts the different typed arrays and records. A call throws
	 * UnsatisfiedLinkError if no native implementation is bound.
	 */
	private native boolean hpCalcIntersectionRect(Object in_pRect1, Object in_pRect2, Object out_pRect);
	private native boolean hpCalcUnionRect(Object in_pRect1, Object in_pRect2, Object out_pRect);
	private native Object hpClip16To24(Object in_pSrc, Object in_pIRtS, Object in_pDest, Object in_pIRtD,
            int iSrcMaxW, int iDstMaxW);
	private native Object hpClip16To32(Object in_pSrc, Object in_pIRtS, Object in_pDest, Object in_pIRtD,
            int iSrcMaxW, int iDstMaxW);
	private native int hpCopy16To24(Object in_pSrc, int lWidth, int lHeight, Object in_out_pDest);
	/**
	 * iSrcDstType receives the 0 to 3 code chosen by the copy16To32 overloads.
	 */
	private native int hpCopy16To32(Object in_pSrc, int lWidth, int lHeight, Object in_out_pDest, int iSrcDstType);
	private native void hpDrawTextW(int hDc, String in_puiText, Object in_pIRtRect, int lColor, int lBkColor, int lPixels, int eAlign);
	private native void hpDrawTextExW(int hDc, String in_puiText, Object in_pIRtRect, int lColor, int lBkColor, int lPixels, int eAlign);
	private native int hpGetPicCacheByUID(int ulPicUID, int hVSN);
	private native int hpReleasePicCache(int pbPicCache, int hVSN);
	private native int hpDrawPicInCache( int iX, int iY, int iW, int iH, int pbPicCache, int hVSN);
	private native int hpDrawRgb565A8( int iX, int iY, int iW, int iH, Object in_pData, int blAlpha, int hVSN);
	/**
	 * iDataKind is 1 for int[] data and 2 for HPPointer data.
	 */
	private native int hpDrawRgbMatrix( int iX, int iY, int iW, int iH, Object in_pData, int iDataKind, int hVSN,int iColorFMT);
	 private native int hpDrawPng(int iX, int iY, int in_PngId, int hVSN);
	private native int hpDrawPngEx( int iX, int iY, Object in_pData, int lBytes, int hVSN);
	private native int hpDrawLine(Object in_pSPoint1, Object in_pSPoint2, int lFColor, int lOutColor, int lWidth, int lOutWidth, int hVSN);
	private native int hpDrawPolyLine(Object in_pSPoints, int lNumOfPoint, int lFColor, int lOutColor, int lWidth, int lOutWidth, int hVSN);
	private native int hpDrawPolygon(Object in_pSPoints, int lNumOfPoint, int borderWidth,int borderABGR, int fillABGR,
            int texWidth, int texHeight, int texFormat, Object pTexture, int hVSN);
	private native int hpDrawRectangle(Object in_lpRect, int lBorderWidth, int lBorderRGB, int lFillRGB, int hVSN);
	private native int hpGetScreenRect(int hScreenType, Object out_pIRtRect);
	private native int hpCopyScreen(int hVSN, Object in_pIRtSRect, int hDScreenType, Object in_pDestPoint);
	private native int hpCopyScreenEx(int hVSN, Object in_pIRtSRect, int hDScreenType, Object in_pIRtDRect);
	private native int hpCopyScreenData(Object destData, int iWidth, int iHeight, int hVSN, Object in_pIRtDRect);
	private native int hpDrawArrow(Object in_ptSPointArray, int lPoints, int lWidth, int lHeight, int lGap, int lStartCap,
            Object ReCDraw, int hVSN);
	private native int hpSetClipRegion(Object in_prcClipRegionArray, int lNumOfClipRegion);
	private native int hpGetClipRegion(int lIndex, Object out_prcClipRegion);
	private native int hpDrawRDItemLine( int lIndex, int lFColor, int lOutColor, int lWidth, int lOutWidth, int hVSN);
	private native int hpDrawPolyLineOfTexture( Object in_pSPoints, int lNumOfPoint, Object pbRgbaTexture, int lWidth, int lHeight, int blRepeat, int hVSN);
	private native int hpDrawPolyLineOfPng( Object in_pSPoints, int lNumOfPoint, Object pbPngData, int lSizeofPng, 
            int blRepeat, int hVSN);
	private native int hpDrawPolyLineOfPngEx( Object in_pSPoints, int lNumOfPoint, int lImageID, int blRepeat, int hVSN);
	private native int hpDrawPolyLineInCache( Object in_pSPoints, int lNumOfPoint, int pbPicCache, short iW, short iH, int blRepeat, int hVSN);
	private native int hpDrawWorldPolyLineOfRgbaColor(Object in_ptWPoints, int lNumOfPoint, int lFColor, int lOutColor, int lWidth, 
			int lOutWidth, byte blClip, byte blSameto3D, short hVSN);
	private native int hpDrawWorldPolyLineOfRgbaColorEx(Object in_ptWPoints, Object in_pfZMeters, int lNumOfPoint, 
			int lFColor, int lOutColor, int lWidth, int lOutWidth, byte blClip, byte blSameto3D, short hVSN);
	private native int hpDrawWorldPolyLineOfRgbaData(Object in_ptWPoints, int lNumOfPoint, Object pbRgbaTexture, 
			int lTexWidth, int lTexHeight, byte blRepeat, byte blClip, byte blSameto3D, int hVSN);
	private native int hpDrawWorldPolyLineOfRgbaDataEx(Object in_ptWPoints, Object in_pfZMeters, int lNumOfPoint, 
			Object pbRgbaTexture, int lTexWidth, int lTexHeight, byte blRepeat, byte blClip, byte blSameto3D, int hVSN);
	private native int hpDrawWorldPolyLineOfPng(Object in_ptWPoints, int lNumOfPoint, Object pbPngData, int lSizeofPng, 
			byte blRepeat, byte blClip, byte blSameto3D, short hVSN);
	private native int hpDrawWorldPolyLineOfPngEx(Object in_ptWPoints, Object in_pfZMeters, int lNumOfPoint, 
			Object pbPngData, int lSizeofPng, byte blRepeat, byte blClip, byte blSameto3D, short hVSN);
	private native int hpDrawWorldPolyLineOfPngHp(Object in_ptWPoints, int lNumOfPoint, int lImageID, byte blRepeat, byte blClip, byte blSameto3D, short hVSN);
	private native int hpDrawWorldPolyLineOfPngExHp( Object in_ptWPoints,  Object in_pfZMeters, int  lNumOfPoint, int lImageID, byte blRepeat, byte blClip, byte blSameto3D, short hVSN);
	private native int hpDrawWorldPolyLineInCache(Object in_ptWPoints, int lNumOfPoint, int pbPicCache, short lTexWidth, short lTexHeight, byte blRepeat, byte blClip, byte blSameto3D, short hVSN);
	private native int hpDrawWorldPolyLineInCacheEx(Object in_ptWPoints, Object in_pfZMeters, int lNumOfPoint, 
			int pbPicCache, short lTexWidth, short lTexHeight, byte blRepeat, byte blClip, byte blSameto3D, short hVSN);
	private native void hpDrawRotationTextW(int hDc, String in_puiText, Object in_pIRtRect, int lColor, int lBkColor, int lPixels, int eAlign,
			Object in_ptRotationPoint, short iRotationAngle, short iLookDownAngle);
	private native int hpCopyPixelsToBitmap(Object in_pPixelData, int in_lPixelDataLen, int iBitCount, Object in_bitmap, int iDataType);
	private native int hpCopyPixelsFromBitmap(Object in_pPixelData, int in_lPixelDataLen, int iBitCount, Object in_bitmap);
	private native int hpGetVSNWorldRect(short hVSN, Object out_pWorldRect);
	private native int hpGetThermodynamicDiagram(Object in_pLRect, Object in_pPoints, int in_lNumOfPoint, Object in_out_pData, short iWidth, short iHeight, short iColorFMT, Object in_pColorTable);
	private native int hpDrawWorldRectangle(Object wRect, Object pbPngData, int lSizeofPng, int width, int height,int hVSN,int iDataKind);
	private native int hpCalcTextRect(Object in_puiText, int lPixels, Object in_out_piRect);
	/**
	 * Both drawPngeEx forms arrive here; for id calls in_pData is null and lBytes carries the id.
	 */
	private native int hpDrawPngEx1( int iX, int iY, Object in_pData, int lBytes, int hVSN,int zValue,int alpha);
	private native int hpDrawPicInCacheEx( int iX, int iY, int iW, int iH, int pbPicCache, int hVSN,int zValue,int alpha);
	private native void hpGetBmpInfo(Object out_pBitmapInfo, int lW, int lH, int uiBitCount);
	/**
	 * This receives the listener only after setListenerStatus has run on it.
	 */
	private native int hpSetGraphicListener(Object listener);
	

}
