/*
 * Java front end for a native GL map renderer: each public method of HPGLAPI passes its arguments,
 * widened to Object, to a private native method and returns that method's int result unchanged.
 * The nested static classes HPGLControlParams, HPGlOverPass, HPGlSugRouteOverPassJVParams and
 * HPGLRecallApi are the argument types those calls take. The two callback interfaces are held by
 * HPGLRecallApi. HPGLAPI holds no fields, so the Java side enforces no order between calls such as
 * setReCApi, clearTextures and unInit.
 */
package hmi.packages;

public class HPGLAPI {
    /**
     * Mutable bundle of render settings handed whole to setContrlParam. Six byte fields
     * (glBufferFmt, texEffcet, newTexSpec, pfmAnalysis, mapMode, lighting) have int accessors that
     * narrow on set. The byte fields buildingMode, useVBO, compilerShader, delayDelTextures and
     * landmarkAlpha take and return byte directly, so callers cast ints themselves.
     */
    public static class HPGLControlParams {
        private byte landmarkAlpha;
        private short fadeOutHeightPixels;
        private short fadeOutStartAngle;
        private byte glBufferFmt;
        private byte texEffcet;
        private int maxDisplayScale;
        private int maxGpuMemSize;
        private int textureStyle;
        /**
         * Struct fields like this one are stored as Object, and each typed getter casts back. The
         * cast holds because the constructor and the matching typed setter only ever store that
         * one type; the same applies to noDisLayer, modelDisCtrlArray, commonTexUnit, lightEffect
         * and tBPColor.
         */
        private Object mipMapsTexs; // struct
        private Object noDisLayer; // struct
        private Object modelDisCtrlArray; // struct
        private byte newTexSpec;
        private byte pfmAnalysis;
        private byte compilerShader;
        private Object commonTexUnit; // struct
        private byte mapMode;
        private byte lighting;
        private Object lightEffect; // struct
        private byte buildingMode;
        private float sugWidthRate;
        private byte useVBO;
        private int nearstPixel;
        private int buildNameTopPixel;
        private int maxRenderVerts;
        private float zOffsetUnit;
        /**
         * Unlike the other struct fields, poiRadiusArray and show3DUINative have Object getters
         * and Object setters. Any type can be stored here, and callers must cast what they read
         * back.
         */
        private Object poiRadiusArray;
        private Object show3DUINative;  // HPOSALDefine.CNV_GL_SHOW3DUINATIVE
        private byte delayDelTextures;
        private boolean roadShadow;
        private Object tBPColor;

        /**
         * Puts a fresh instance in every struct-valued field, so their getters return non-null
         * objects from construction on. Primitive fields keep the Java defaults, zero and false,
         * until set.
         */
        public HPGLControlParams() {
            this.mipMapsTexs = new HPOSALDefine.CNV_GL_MIPMAPSTEXDIS();
            this.noDisLayer = new HPOSALDefine.CNV_GL_NODISLAYERID();
            this.modelDisCtrlArray = new HPOSALDefine.CNV_GL_MODELDISCTRLARRAY();
            this.commonTexUnit = new HPOSALDefine.CNV_GL_COMMONTEXUNIT();
            this.lightEffect = new HPOSALDefine.CNV_GL_LIGHTEFFECT();

            this.setPoiRadiusArray(new HPOSALDefine.CNV_GL_POIRADIUSARRAY());
            this.setShow3DUINative(new HPOSALDefine.CNV_GL_SHOW3DUINATIVE());
            this.settBPColor(new HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR());
        }
        public int getGlBufferFmt() {
            return glBufferFmt;
        }
        /**
         * The (byte) cast keeps only the low 8 bits. For example, setGlBufferFmt(200) stores -56,
         * and getGlBufferFmt then returns -56, not 200. Only values in -128..127 round-trip, and
         * the same holds for the texEffcet, newTexSpec, pfmAnalysis, mapMode and lighting setters.
         */
        public void setGlBufferFmt(int glBufferFmt) {
            this.glBufferFmt = (byte)glBufferFmt;
        }
        public int getTexEffcet() {
            return texEffcet;
        }
        public void setTexEffcet(int texEffcet) {
            this.texEffcet = (byte)texEffcet;
        }
        public int getMaxDisplayScale() {
            return maxDisplayScale;
        }
        public void setMaxDisplayScale(int maxDisplayScale) {
            this.maxDisplayScale = maxDisplayScale;
        }
        public int getMaxGpuMemSize() {
            return maxGpuMemSize;
        }
        public void setMaxGpuMemSize(int maxGpuMemSize) {
            this.maxGpuMemSize = maxGpuMemSize;
        }
        public int getTextureStyle() {
            return textureStyle;
        }
        public void setTextureStyle(int textureStyle) {
            this.textureStyle = textureStyle;
        }
        public HPOSALDefine.CNV_GL_MIPMAPSTEXDIS getMipMapsTexs() {
            return (HPOSALDefine.CNV_GL_MIPMAPSTEXDIS) mipMapsTexs;
        }
        public void setMipMapsTexs(HPOSALDefine.CNV_GL_MIPMAPSTEXDIS mipMapsTexs) {
            this.mipMapsTexs = mipMapsTexs;
        }
        public HPOSALDefine.CNV_GL_NODISLAYERID getNoDisLayer() {
            return (HPOSALDefine.CNV_GL_NODISLAYERID) noDisLayer;
        }
        public void setNoDisLayer(HPOSALDefine.CNV_GL_NODISLAYERID noDisLayer) {
            this.noDisLayer = noDisLayer;
        }
        public HPOSALDefine.CNV_GL_MODELDISCTRLARRAY getModelDisCtrlArray() {
            return (HPOSALDefine.CNV_GL_MODELDISCTRLARRAY) modelDisCtrlArray;
        }
        public void setModelDisCtrlArray(HPOSALDefine.CNV_GL_MODELDISCTRLARRAY modelDisCtrlArray) {
            this.modelDisCtrlArray = modelDisCtrlArray;
        }
        public int getNewTexSpec() {
            return newTexSpec;
        }
        public void setNewTexSpec(int newTexSpec) {
            this.newTexSpec = (byte)newTexSpec;
        }
        public int getPfmAnalysis() {
            return pfmAnalysis;
        }
        public void setPfmAnalysis(int pfmAnalysis) {
            this.pfmAnalysis = (byte)pfmAnalysis;
        }
        public HPOSALDefine.CNV_GL_COMMONTEXUNIT getCommonTexUnit() {
            return (HPOSALDefine.CNV_GL_COMMONTEXUNIT) commonTexUnit;
        }
        public void setCommonTexUnit(HPOSALDefine.CNV_GL_COMMONTEXUNIT commonTexUnit) {
            this.commonTexUnit = commonTexUnit;
        }
        public int getMapMode() {
            return mapMode;
        }
        public void setMapMode(int mapMode) {
            this.mapMode = (byte)mapMode;
        }
        public int getLighting() {
            return lighting;
        }
        public void setLighting(int lighting) {
            this.lighting = (byte)lighting;
        }
        public HPOSALDefine.CNV_GL_LIGHTEFFECT getLightEffect() {
            return (HPOSALDefine.CNV_GL_LIGHTEFFECT) lightEffect;
        }
        public void setLightEffect(HPOSALDefine.CNV_GL_LIGHTEFFECT lightEffect) {
            this.lightEffect = lightEffect;
        }
        public byte getBuildingMode() {
            return buildingMode;
        }
        public void setBuildingMode(byte buildingMode) {
            this.buildingMode = buildingMode;
        }
        public float getSugWidthRate() {
            return sugWidthRate;
        }
        public void setSugWidthRate(float sugWidthRate) {
            this.sugWidthRate = sugWidthRate;
        }
        public byte getUseVBO() {
            return useVBO;
        }
        public void setUseVBO(byte useVBO) {
            this.useVBO = useVBO;
        }
        public byte getCompilerShader() {
            return compilerShader;
        }
        public void setCompilerShader(byte compilerShader) {
            this.compilerShader = compilerShader;
        }
        public int getNearstPixel() {
            return nearstPixel;
        }
        public void setNearstPixel(int nearstPixel) {
            this.nearstPixel = nearstPixel;
        }
        public int getBuildNameTopPixel() {
            return buildNameTopPixel;
        }
        public void setBuildNameTopPixel(int buildNameTopPixel) {
            this.buildNameTopPixel = buildNameTopPixel;
        }
        public int getMaxRenderVerts() {
            return maxRenderVerts;
        }
        public void setMaxRenderVerts(int maxRenderVerts) {
            this.maxRenderVerts = maxRenderVerts;
        }
        public float getzOffsetUnit() {
            return zOffsetUnit;
        }
        public void setzOffsetUnit(float zOffsetUnit) {
            this.zOffsetUnit = zOffsetUnit;
        }

        public Object getPoiRadiusArray() {
            return poiRadiusArray;
        }

        public void setPoiRadiusArray(Object tPoiRadiusArray) {
            this.poiRadiusArray = tPoiRadiusArray;
        }

        public Object getShow3DUINative() {
            return show3DUINative;
        }

        public void setShow3DUINative(Object tShow3DUINative) {
            this.show3DUINative = tShow3DUINative;
        }

        public byte getDelayDelTextures() {
            return delayDelTextures;
        }

        public void setDelayDelTextures(byte tDelayDelTextures) {
            this.delayDelTextures = tDelayDelTextures;
        }

        public HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR gettBPColor() {
            return (HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR) tBPColor;
        }

        public void settBPColor(HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR tBPColor) {
            this.tBPColor = tBPColor;
        }

        public boolean isRoadShadow() {
            return roadShadow;
        }

        public void setRoadShadow(boolean roadShadow) {
            this.roadShadow = roadShadow;
        }

        public byte getLandmarkAlpha() {
            return landmarkAlpha;
        }

        public void setLandmarkAlpha(byte tLandmarkAlpha) {
            this.landmarkAlpha = tLandmarkAlpha;
        }

        public short getFadeOutHeightPixels() {
            return fadeOutHeightPixels;
        }

        public void setFadeOutHeightPixels(short tFadeOutHeightPixels) {
            this.fadeOutHeightPixels = tFadeOutHeightPixels;
        }

        public short getFadeOutStartAngle() {
            return fadeOutStartAngle;
        }

        public void setFadeOutStartAngle(short tFadeOutStartAngle) {
            this.fadeOutStartAngle = tFadeOutStartAngle;
        }
    }

    /**
     * Per-object attribute record with public fields. Only pEglImage is private, and it is stored
     * and returned as Object with no cast.
     */
    public static class HPGlObjAttr {
        public byte mipmapsLevel;
        public byte objType;
        public short objIdxType;
        public short layerId;  // layer index/ object index
        public int textureUId;  // texture Uid
        public  byte  texInVBuffer;  // 半透的vbo是否存在buffer 中
        public byte reserved;

        private Object pEglImage;  // internal use

        public Object getpEglImage() {
            return pEglImage;
        }

        public void setpEglImage(Object pEglImage) {
            this.pEglImage = pEglImage;
        }
    }

    public static class HPGlTexture {
        public int textureUId;
        public short width;
        public short height;
        /**
         * Kept separately from pTexData; setpTexData leaves it unchanged, so the two can disagree
         * unless the caller sets both.
         */
        public int texDataSize;
        public short reserved2;
        public byte texFormat;
        public byte grade;
        /**
         * Held as Object, but the only setter takes byte[], so the cast in getpTexData holds. The
         * getter returns the stored array itself, so edits through it change this object. It
         * returns null until a setter call.
         */
        private Object pTexData; // uint8_t[] 压缩的实际纹理图形数据
        public byte[] getpTexData() {
            return (byte[])pTexData;
        }
        public void setpTexData(byte[] pTextData) {
            this.pTexData = pTextData;
        }
    }
    /**
     * Plain record of bounds, type, ids and origin. It is the element type of the array that
     * getOverPassInfo passes down.
     */
    public static class HPGlOverPass {
        public int    maxX;
        public int    maxY;
        public int    minX;
        public int    minY;

        public byte   type;
        public byte   reserved;
        public short layerId;
        public int   modelId;
        public int   cellId;
        public int   originX;     // quadrant model's position: meter
        public int   originY;     // quadrant model's position: meter
    }
    /**
     * Exchanged whole through getSugRouteOverpassJVParams and setSugRouteOverpassJVParams. The
     * constructor allocates 3-element arrays, so neither array starts null. The setters replace
     * the reference without a length check, so an array of another length can be installed.
     */
    public static class HPGlSugRouteOverPassJVParams {
        public byte eDisplayRouteMode;
        public boolean blHide;
        public short beginDistance;
        public short endDistance;
        public short continueDistance;
        public int aheadDownloadDistance;
        public String sDataVersion;

        private int[] lScaleValue;
        private short[] iLookDownAngle;

        public HPGlSugRouteOverPassJVParams() {
            this.setLookDownAngle(new short[3]);
            this.setScaleValue(new int[3]);
        }

        /**
         * Returns the held array, not a copy; writing getLookDownAngle()[0] changes this object
         * directly.
         */
        public short[] getLookDownAngle() {
            return iLookDownAngle;
        }

        public void setLookDownAngle(short[] tiLookDownAngle) {
            this.iLookDownAngle = tiLookDownAngle;
        }

        public int[] getScaleValue() {
            return lScaleValue;
        }

        public void setScaleValue(int[] tlScaleValue) {
            this.lScaleValue = tlScaleValue;
        }
    }

    /**
     * Implemented by the caller and registered through HPGLRecallApi and setReCApi. Both arguments
     * arrive as Object, so an implementation casts them itself.
     */
    public interface HPReCGetTexInfoInterface {
        public int onReCGetTexInfo(Object pData, Object tInfo);
    }

    /**
     * The texture payload and attribute object arrive as Object, with the size and texture id as
     * plain ints beside them.
     */
    public interface HPReCUpdateTextureInterface {
        public int onReCUpdateTexture(Object pTexData, int lDataSize, int lTexId, Object pGlObjAttr);
    }

    /**
     * Holds the two callbacks as Object. Each stays null until its setter runs, so an unset
     * callback reads back as null. The typed setters guarantee that the getters' casts succeed.
     */
    public static class HPGLRecallApi {
        private Object mReCGetTexInfo;
        private Object mReCUpdateTexture;

        public HPReCGetTexInfoInterface getReCGetTexInfo() {
            return (HPReCGetTexInfoInterface) mReCGetTexInfo;
        }

        public void setReCGetTexInfo(HPReCGetTexInfoInterface mReCGetTexInfo) {
            this.mReCGetTexInfo = mReCGetTexInfo;
        }

        public HPReCUpdateTextureInterface getReCUpdateTexture() {
            return (HPReCUpdateTextureInterface) mReCUpdateTexture;
        }

        public void setReCUpdateTexture(HPReCUpdateTextureInterface mReCUpdateTexture) {
            this.mReCUpdateTexture = mReCUpdateTexture;
        }
    }

    /**
     * Passes the whole params object and the eGlControl selector, a long at both levels, to native
     * code.
     */
    public int setContrlParam(HPGLControlParams in_pCtrlParams, long eGlControl)
    {
        return hpSetContrlParam(in_pCtrlParams, eGlControl);
    }

    /**
     * The texture array and lNumOfTex travel as separate arguments; nothing here compares the
     * count with the array length.
     */
    public int show3DUIModelAnimation(HPOSALDefine.CNV_GL_3DUIMODELPARAM modelParam, HPOSALDefine.CNV_GL_3DUITEXTURE[] p3DUITex,
                                      int lNumOfTex, HPOSALDefine.CNV_GL_3DUIFRAMES pFrames) {
        return hpShow3DUIModelAnimation(modelParam, p3DUITex, lNumOfTex, pFrames);
    }

    /**
     * The four HPDefine holders and maxLength go straight to native code. This method builds no
     * result of its own beyond the returned int.
     */
    public int getLastError(HPDefine.HPIntResult pErrCode, HPDefine.HPIntResult pErrLine,
                            HPDefine.HPStringResult pErrFunc, HPDefine.HPStringResult pErrFile, int maxLength)
    {
        return hpGetLastError(pErrCode, pErrLine, pErrFunc, pErrFile, maxLength);
    }

    public int getPerformaceAnalysis(HPOSALDefine.CNV_GL_PFMINFO pPFMAnalysis)
    {
        return hpGetPerformaceAnalysis(pPFMAnalysis);
    }

    public int draw2DUIRect(int numOfUIRect, HPOSALDefine.CNV_GL_2DUIRECTATTR[] pSrc2DUIRect) {
        return hpDraw2DUIRect(numOfUIRect, pSrc2DUIRect);
    }

    /**
     * swapBuffer, clearBuffer and reEnter are one-line wrappers; clearBuffer passes mask through
     * unchanged.
     */
    public int swapBuffer() { return hpSwapBuffer(); }

    public int clearBuffer(int mask) { return hpClearBuffer(mask); }

    public int reEnter() { return hpReEnter(); }

    /**
     * The caller supplies and owns the array. This wrapper allocates nothing and passes
     * lMaxOfArray as given.
     */
    public int getOverPassInfo(HPGlOverPass[] out_ptOverPassArray, int lMaxOfArray)
    {
        return hpGetOverPassInfo(out_ptOverPassArray, lMaxOfArray );
    }

    // call back
    public int setReCApi(HPGLRecallApi in_pRecallApi)
    {
        // The object is passed as-is, so any callback left unset in it is null at that point.
        return hpSetReCApi(in_pRecallApi );
    }

    public int clearTextures() {
        return hpClearTextures();
    }

    public int getSugRouteOverpassJVParams(HPGlSugRouteOverPassJVParams ptParams)
    {
        return hpGetSugRouteOverpassJVParams(ptParams);
    }

    public int setSugRouteOverpassJVParams(HPGlSugRouteOverPassJVParams ptParams)
    {
        return hpSetSugRouteOverpassJVParams(ptParams);
    }

    public int clearSugRouteOverpassJVState()
    {
        return hpClearSugRouteOverpassJVState();
    }

    public int unInit() {
        return hpUnInit();
    }

    // native method
    private native int hpSetContrlParam(Object in_pCtrlParams, long eGlContrl);
    /**
     * Every native method takes Object where its public wrapper names a concrete type, so type
     * checking happens only in the public signatures.
     */
    private native int hpShow3DUIModelAnimation(Object modelParam, Object pTex, int lNumOfTex, Object pFrames);
    private native int hpGetLastError(Object pErrCode, Object pErrLine, Object pErrFunc, Object pErrFile, int maxLength);
    private native int hpGetPerformaceAnalysis(Object pPFMAnalysis);
    private native int hpDraw2DUIRect(int lNumOfUIRect, Object pSrc2DUIRect);
    private native int hpSwapBuffer();
    private native int hpClearBuffer(int mask);
    private native int hpReEnter();
    private native int hpGetOverPassInfo(Object[] out_ptOverPassArray, int lMaxOfArray);

    private native int hpSetReCApi(Object in_pRecallApi);
    private native int hpClearTextures();
    private native int hpGetSugRouteOverpassJVParams(Object ptParams);
    private native int hpSetSugRouteOverpassJVParams(Object ptParams);
    private native int hpClearSugRouteOverpassJVState();
    private native int hpUnInit();
}
