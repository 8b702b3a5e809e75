/*
 * Java facade over a native picture-resource library. It initialises and switches resource files,
 * loads images by numeric UID or by HWPRInfo descriptor, and decodes the raw bytes the native side
 * returns into Android Drawables. A native load fills an HWPRImage with encoded bytes in pAData.
 * createDrawable or createSymbolDrawable then turns those bytes into a Drawable, using Resources
 * from an optional listener, and stores it in pData. UID loads are serialised on one static lock
 * and descriptor loads on another, and each wrapper makes at most two attempts. The nested classes
 * hold integer codes for catalogs, statuses, formats and errors, plus holder objects passed to
 * native code.
 */
package hmi.facades;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 资源读取公共库
 *
 */
public class HWPicresAPI {
    /**
     * 提供资源文件给业务层
     */
    public static interface HWOnGetResourcesInterface {
        /**
         * 提供图片资源文件
         * @return
         */
        Resources OnGetResources();
    }

    /**
     * TmcKtmc 源数据的方式
     */
    public static final class HWKtmcSource {
        public static final int eKtmcSource_Office	= 1;	// 办公
        public static final int eKtmcSource_Report	= 0;	// 报案
        public static final int eKtmcSource_max		= 1;	// 最大
    }

    /**
     * 错误码
     * */
    public static final class HWPRErrorCode {
        /**
         * Java code itself sets only FAILED (-1), when decoding into a Drawable yields null. The
         * 2000xx codes lie between MIN 200000 and MAX 300000.
         */
        public static final int HPR_ERRORCODE_FAILED            = -1;    // fail
        public static final int HPR_ERRORCODE_SUCCEEDED         = 0;      // successful
        public static final int HPR_ERRORCODE_MIN		        = 200000;	// 最小值
        public static final int HPR_ERRORCODE_NOT_ENOUGH_MEM    = 200001;	// 内存不足
        public static final int HPR_ERRORCODE_INPARAMS		    = 200002;	// 参数错误
        public static final int HPR_ERRORCODE_NOT_INIT		    = 200003;	// 未初始化
        public static final int HPR_ERRORCODE_FILE		        = 200004;	// 文件错误
        public static final int HPR_ERRORCODE_SELF_CHECK_ERR    = 200005;	// 自检错误
        public static final int HPR_ERRORCODE_NONAME            = 200006;	// 无名字
        public static final int HPR_ERRORCODE_NOIMAGE		    = 200007;	// 无图片
        public static final int HPR_ERRORCODE_UNCOMPRESS		= 200008;	// 解压失败
        public static final int HPR_ERRORCODE_MAX		        = 300000;	// 最大值
    }

    /**
     * int型数据的封装，附带错误码
     */
    public static class HWIntResult {
        /**
         * Value holder used as an in/out argument to the native loaders, which read or write it
         * through the object reference.
         */
        private int mData = 0;
        /**
         * No Java method changes this after construction, so from Java code it stays at SUCCEEDED
         * (0).
         */
        private int mErrorCode = HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED;

        /**
         * 默认初始化
         */
        public HWIntResult() {
            mData = 0;
        }

        /**
         * 使用int来初始化
         * @param data
         */
        public HWIntResult(int data) {
            mData = data;
        }

        /**
         * 获取当前数据
         * @return 当前保存的数据
         */
        public int getData() {
            return mData;
        }

        /**
         * 设置当前数据
         * @param data 设置数据
         */
        public void setData(int data) {
            mData = data;
        }

        /**
         * 获取当前错误码
         * @return 获取错误码
         */
        public int getErrorCode() {
            return mErrorCode;
        }
    };

    /**
     * Adds nothing to HWIntResult. It is the holder type that callers pass for UID and offset
     * arguments.
     */
    public static class HWLONG extends HWIntResult {
    };

    // 图片的Catalog
    public static final class HWPRImageCatlog {
        public static final int eImageCatalog_Normal        = 0;	// 普通
        public static final int eImageCatalog_POI           = 1;	// POI标识
        public static final int eImageCatalog_GuidePos      = 2;	// 路径引导点
        public static final int eImageCatalog_SugArrow      = 3;   // 数字箭头
        public static final int eImageCatalog_RoadBGPic     = 4;	// 设施背景图片
        public static final int eImageCatalog_FilledPolygon = 5;   // 色块图片
        public static final int eImageCatalog_Metro         = 6;   // 缩略交通
        public static final int eImageCatalog_POIBGPic      = 7;	// POI背景图片
        public static final int eImageCatalog_RoadArrow     = 8;   // 导航道路的箭头
        public static final int eImageCatalog_KTmc          = 9;   // 路况点
        public static final int eImageCatalog_KTmcLine      = 10;  // 路况线
        public static final int eImageCatalog_Reservered    = 11;  // 保留值
    }

    // 图片的状态①
    public static final class HWPRImageStatus1 {
        // Images1的Index值的说明-GuidePos路径引导点
        public static final int eImageStatus1_0 = 0;  // 出发点left
        public static final int eImageStatus1_1 = 1;  // 途经点left
        public static final int eImageStatus1_2 = 2;  // 目的地left
        public static final int eImageStatus1_3 = 3;  // 月牙left
        public static final int eImageStatus1_4 = 4;  // grey color左
        public static final int eImageStatus1_5 = 5;  // 出发点right
        public static final int eImageStatus1_6 = 6;  // 途经点right
        public static final int eImageStatus1_7 = 7;  // 目的地right
        public static final int eImageStatus1_8 = 8;  // 月牙right
        public static final int eImageStatus1_9 = 9;  // grey color右
    }

    // 图片状态②
    public static final class HWPRImageStatus2 {
        // Images2的Index值的说明-SugArrow数字箭头
        public static final int eImageStatus2_0 = 0;  // eImageS2SugArrow_Master主
        public static final int eImageStatus2_1 = 1;  // eImageS2SugArrow_Slave次
        public static final int eImageStatus2_2 = 2;
        public static final int eImageStatus2_3 = 3;
        public static final int eImageStatus2_4 = 4;
        public static final int eImageStatus2_5 = 5;
        public static final int eImageStatus2_6 = 6;
        public static final int eImageStatus2_7 = 7;
        public static final int eImageStatus2_8 = 8;
        public static final int eImageStatus2_9 = 9;
    }

    // 图片状态③
    public static final class HWPRImageStatus3 {
        //  Images3的Index值的说明-Catalog POI
        public static final int eImageStatus3_0 = 0;  // small小
        public static final int eImageStatus3_1 = 1;  // Middle中
        public static final int eImageStatus3_2 = 2;  // large大
        public static final int eImageStatus3_3 = 3;  // 9Patch格式资源文件
        public static final int eImageStatus3_4 = 4;  // @2x格式资源文件
        public static final int eImageStatus3_5 = 5;  // @3x格式资源文件
        public static final int eImageStatus3_6 = 6;  // @4x格式资源文件
        public static final int eImageStatus3_7 = 7;
        public static final int eImageStatus3_8 = 8;
        public static final int eImageStatus3_9 = 9;
    }

    // 图片状态③的子类型
    public static final class HWPRImages3SubCatlog {
        public static final int eImageS3SubCatalog_Small		= 0;	// 图片尺寸类型-小
        public static final int eImageS3SubCatalog_Middle		= 1;	// 图片尺寸类型-中
        public static final int eImageS3SubCatalog_Large		= 2;	// 图片尺寸类型-大
        public static final int eImageS3SubCatalog_9Patch       = 3;	// 9Patch格式资源文件
        public static final int eImageS3SubCatalog_At2x         = 4;	// @2x格式资源文件
        public static final int eImageS3SubCatalog_At3x         = 5;	// @3x格式资源文件
        public static final int eImageS3SubCatalog_At4x         = 6;	// @4x格式资源文件
    }

    // 资源信息
    public static class HWPRInfo {
        /**
         * Descriptor passed to hpLoadImageByResInfo and hpGetKtmcLineUId. HWDrawableLauncher sets
         * lCode and the catalog and status fields before asking for a UID.
         */
        public  int lCode;        // 编码
        public  int eCatalog;     // 类型
        public  int eStatus1;     // 状态1
        public  int eStatus2;     // 状态2
        public  int eStatus3;     // 状态3
        public  int lAddCode1;    // 附加编码1
        public  int lAddCode2;    // 附加编码2
        public  int lAddCode3;    // 附加编码3
    };

    /**
     * 图片的实际数据
     */
    public static class HWPRImage {
        public int uiWidth;        // 宽
        public int uiHeight;       // 高
        public int eType;          // 图片的格式
        public int eTypeEx;        // 扩展的图片格式
        public boolean blAlpha;          // 是否Alpha图片
        /**
         * Raw encoded image bytes. createDrawable and createSymbolDrawable cast this to byte[], so
         * any other type throws ClassCastException there.
         */
        private Object pAData;       // Bitmap Data或是vector data
        /**
         * Holds the decoded Drawable written by the load wrappers. It is null after a failed
         * decode.
         */
        private Object pData;
        public long ulDataOffset; // 资源文件中数据偏移
        public long ulDataLen;    // 资源文件中数据长度

        /**
         * 获取Drawable
         * @return 返回Drawable
         */
        public Drawable getData() {
            // Cast on read, so a non-Drawable stored through setData(Object) throws
            // ClassCastException here.
            return (Drawable)pData;
        }
        /**
         * 设置Drawable
         * @param pData Drawable
         */
        public void setData(Drawable pData) {
            this.pData = pData;
        }

        public void setData(Object pData) {
            this.pData = pData;
        }

        public Object getAData(){
            return pAData;
        }

        public void setAData(Object pAData){
            this.pAData = pAData;
        }
    }

    // 图片的格式
    public static final class HWPRImageType {
        public static final int eImageTypeBMP = 1;
        public static final int eImageTypePNG = 2;
        public static final int eImageTypeJPG = 3;
        public static final int eImageTypeGIF = 4;
    }

    /**
     * 回调找到资源ID
     * @param poicode
     * @return
     */
    public static interface HWGetUIDByResInfoInterface {
        /**
         * Implementations are handed to the native side through setGetUIDByResInfoListener, which
         * calls back with the descriptor, the blData flag and the image object.
         */
        int GetUIDByResInfoInter(Object poicode, int blData, Object img);
    };

    // 缩略交通-S1
    public static final class HWPRImages1BtnStatus {
        public static final int eImageS1BtnStatus_Normal		= 0;	// 普通
        public static final int eImageS1BtnStatus_Clicked		= 1;	// 鼠标按下状态
        public static final int eImageS1BtnStatus_Focused		= 2;	// 鼠标Hover状态
        public static final int eImageS1BtnStatus_Disabled		= 3;	// 不可用
    }

    // POI-S2
    public static final class HWPRImages2POI {
        public static final int eImageS2POI_2D                 = 0; // 2D
        public static final int eImageS2POI_3D_Day             = 1; // 3Dday
        public static final int eImageS2POI_3D_Night           = 2; // 3Dnight
        public static final int eImageS2POI_BV               = 3;
    }

    public static class HWPicMapping {
        /**
         * Key/value pair. Arrays of these go to hpSetPoiCodeMappings together with a count.
         */
        public int key=0;
        public int value=0;
    }

    // POI-BG背景图-S2
    public static final class HWPRImages2POIBG {
        public static final int eImageS2POIBG_3D_Day            = 0;
        public static final int eImageS2POIBG_3D_Night          = 1;
    }

    // 数字箭头-S2
    public static final class HWPRImages2SugArrow {
        public static final int eImageS2SugArrow_Master                 = 0; // 大
        public static final int eImageS2SugArrow_Slave                  = 1; // 小
    }
    // 推荐线 色块地图-S2
    public static final class HWPRImages2FilledPolygon {
        public static final int eImageS2FilledPolygon_2D_Day           = 0;
        public static final int eImageS2FilledPolygon_2D_Night         = 1;
        public static final int eImageS2FilledPolygon_3D_Day           = 2;
        public static final int eImageS2FilledPolygon_3D_Night         = 3;
    }

    public static class HWResourceMapping {
        /**
         * Index pair. Arrays of these go to hpSetResourceMappings together with a count.
         */
        public int iCommonIndex=0;
        public int iPrivateIndex=0;
    }
    // 缩略交通-S2
    public static final class HWPRImages2Metro {
        public static final int eImageS2Metro_2D                 = 0;
        public static final int eImageS2Metro_3D                  = 1;
    }

    //屏幕黑色背景-S2
    public static final  class HWPRImages2UI {
        public static final int eImageS2UI_Day                 = 0;
        public static final int eImageS2UI_Night                  = 1;
    }

    // 设施背景图
    public static final class HWPRImages2NoadBG {
        public static final int eImageS2RoadBG_3D_Day                 = 0; // 3D
        public static final int eImageS2RoadBG_3D_Night               = 1;
    }

    //Road No
    public static final class HWPRImages2RoadNo {
        public static final int eImageS2RoadNo_2D						 = 0;
        public static final int eImageS2RoadNo_3D						 = 1;
    }

    /**
     * 图片的扩展类型
     */
    public final static class IMAGETYPEEXT {
        public final static int eImageTypeExt_Normal = 0;		// 普通类型
        public final static int eImageTypeExt_RGB565 = 1;		// RGB565
        public final static int eImageTypeExt_RGBA565 = 2;		// RGBA565
        public final static int eImageTypeExt_RGB888 = 3;		// RGB888
        public final static int eImageTypeExt_RGBA888 = 4;		// RGBA888
        public final static int eImageTypeExt_9Patch = 5;		// 9Patch格式的资源文件
        public final static int eImageTypeExt_At2X = 6;	 // @2x格式的资源文件
        public final static int eImageTypeExt_At3X = 7;	 // @3x格式的资源文件
        public final static int eImageTypeExt_At4X = 8;	 // @4x格式的资源文件
        public final static int eImageTypeExt_OLDRGBA565 = 9;	 // 旧的RGBA565
    }

    /**
     * Quit ,free all resource
     */
    public void uninit() {
        hpUninit();
    }

    /**
     * 初始化资源文件
     * @param lWidth 资源宽度
     * @param lHeight 资源高度
     * @param in_sResourceFileName 资源名字
     * @param appType  应用类型
     * @return 资源是否初始化成功
     */
    public int initResource(int lWidth, int lHeight, String in_sResourceFileName, int appType) {
        // Native result code, which the callers here compare with HPR_ERRORCODE_SUCCEEDED.
        return hpInitResource(lWidth, lHeight, in_sResourceFileName, appType);
    }

    /**
     * 初始化Symbol资源文件
     * @param in_sSymbolFileName
     * @return 返回初始化结果
     */
    public int initSymbol(String in_sSymbolFileName) {
        return hpInitSymbol(in_sSymbolFileName);
    }

    /**
     * 切换当前的资源配置文件
     * @param lWidth 资源的宽度值
     * @param lHeight 资源的高度值
     * @param in_sResourceFileName 资源配置文件名
     * @return 返回切换结果
     */
    public int switchResource(int lWidth, int lHeight, String in_sResourceFileName) {
        return hpSwitchResource(lWidth, lHeight, in_sResourceFileName);
    }

    /**
     * Decodes the encoded bytes in pAData into a Drawable. It returns null for a null image, null
     * bytes, a decode exception or an undecodable stream.
     */
    protected Drawable createDrawable(HWPRImage out_pImage) {
        Drawable obj_ret = null;
        if (out_pImage != null) {
            byte[] pdata = (byte[])out_pImage.getAData();
            if (pdata != null) {
                InputStream is = new ByteArrayInputStream(pdata);
                Resources resources = null;
                // Without a listener, Resources stays null and Drawable.createFromResourceStream
                // decodes without resource density information.
                if(mOnGetResourcesListener != null){
                    resources = mOnGetResourcesListener.OnGetResources();
                }
                try {
                    // Any exception from decoding is swallowed, so the caller sees only a null
                    // result and logs it below.
                    obj_ret = Drawable.createFromResourceStream(resources, null, is, null);
                }
                catch (Exception e){
                }
                // Bounds span 0 to width-1 and 0 to height-1. A 32x32 image gets bounds (0, 0, 31,
                // 31).
                if (obj_ret != null)
                    obj_ret.setBounds(0, 0, out_pImage.uiWidth-1, out_pImage.uiHeight-1);

                if (obj_ret == null){
                    Log.e("CLDLOGTAG", "bbb---Decode--bitmap-----error.\n");
                }
                try {
                    // Closing a ByteArrayInputStream frees no external resource. The IOException
                    // branch only prints.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj_ret;
    }

    // 回调
    private HWOnGetResourcesInterface mOnGetResourcesListener = null;
    /**
     * The listener is read on every decode, so setting it later affects only later loads.
     */
    public void setOnGetResourcesListener(HWOnGetResourcesInterface listener) {
        mOnGetResourcesListener = listener;
    }
    //每个像素3字节的数据去掉首字节后转为2字节，每行补齐到4字节对齐
    protected ByteBuffer convRGB565A28888(int srcWidth, int srcHeight, byte[] src) {
        // Source rows hold 3 bytes per pixel. The first byte is dropped and the other two are
        // kept, then each row is padded with zero bytes to a 4-byte boundary. Width 3, height 2:
        // rows are 3*2 = 6 bytes, fillbytes = (4 - 6%4)%4 = 2, so the buffer is 2*(6+2) = 16
        // bytes. src must hold at least 3 * width * height bytes, or an
        // ArrayIndexOutOfBoundsException occurs.
        int i = 0;
        int fillbytes = 0;
        // Widths that are multiples of 4 give rows of 8n bytes, which are already aligned. Even
        // widths such as 6 give 12 bytes, and the formula also yields 0 for them.
        if (srcWidth%4 !=0){
            fillbytes = (4 - srcWidth * 2 % 4) % 4;
        }
        int nBufferFrameSize = srcHeight * (srcWidth*2 + fillbytes);
        ByteBuffer buffer = ByteBuffer.allocate(nBufferFrameSize);
        for (int h = 0; h < srcHeight; h++){
            for (int w = 0; w < srcWidth; w++){
                byte g1 = src[i +1];
                byte g2 = src[i +2];
                buffer.put(g1);
                buffer.put(g2);
                i+= 3;
            }
            for (int m=0;m<fillbytes;m++){
                buffer.put((byte)0);
            }
        }
        // Resets the position to 0 so a reader starts at the first pixel instead of the end of the
        // buffer.
        buffer.rewind();
        return buffer;
    }

    //创建SymbolInfo图片
    protected Drawable createSymbolDrawable(HWPRImage out_pImage) {
        // Same decoding as createDrawable but without a try/catch, so an exception thrown while
        // decoding reaches loadImageByResInfo. The width and height locals are not used beyond
        // this point.
        Drawable obj_ret = null;
        if (out_pImage != null) {
            byte[] pdata = (byte[])out_pImage.getAData();
            if (pdata != null) {
                int width = out_pImage.uiWidth;
                int height = out_pImage.uiHeight;
                InputStream is = new ByteArrayInputStream(pdata);
                Resources resources = null;
                if(mOnGetResourcesListener != null){
                    resources = mOnGetResourcesListener.OnGetResources();
                }
                obj_ret = Drawable.createFromResourceStream(resources, null, is, null);
                if (obj_ret != null)
                    obj_ret.setBounds(0, 0, out_pImage.uiWidth - 1, out_pImage.uiHeight - 1);
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj_ret;
    }

    /**
     * 加载图片通过资源UUID
     * @param lUID 图片的UUID|或是图标的UUID
     * @param in_out_lpOffset 图片的偏移量
     * @param blData 0表示只获取图片信息,非0表示同时加载图片数据
     * @param out_pImage 输出的图片信息
     * @return 如果返回0表示成功，其它表示失败
     */
    public int loadImageByUIdEx(int lUID, HWLONG in_out_lpOffset, int blData, HWPRImage out_pImage){
        // Single native attempt with no Drawable creation. It still takes mPicSynObj, so it is
        // serialised with the retrying loadImageByUId.
        synchronized(mPicSynObj) {
            return hpLoadImageByUId(lUID, in_out_lpOffset, blData, out_pImage);
        }
    }

    /**
     * 加载图片通过资源UUID，失败时最多重试一次
     * @param lUID 图片的UUID|或是图标的UUID
     * @param in_out_lpOffset 图片的偏移量
     * @param blData 0表示只获取图片信息,非0表示同时创建Drawable
     * @param out_pImage 输出的图片信息
     * @return 如果返回0表示成功，其它表示失败
     */
    public int loadImageByUId(int lUID, HWLONG in_out_lpOffset, int blData, HWPRImage out_pImage){
        // mPicSynObj is static, so every instance shares it and UID loads run one at a time
        // process-wide. Descriptor loads use mSymSynObj and can run at the same time.
        synchronized(mPicSynObj) {
            int iRet = HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED;
            // At most two attempts. A native failure, or a null decode when blData is non-zero,
            // retries once. The code from the last attempt is returned: for example, two null
            // decodes give FAILED (-1).
            for (int i = 0; i < 2; i++){
                //加载到C的数据，在该函数内部完成资源的创建
                iRet = hpLoadImageByUId(lUID, in_out_lpOffset, blData, out_pImage);
                //查找到而且需要加载
                if (iRet == HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED && blData != 0) {
                    //创建
                    Drawable dwr = createDrawable(out_pImage);
                    // Stored even when null, so after a failed decode out_pImage holds no
                    // Drawable.
                    out_pImage.setData(dwr);
                    if(dwr == null) {
                        //dec出错
                        iRet = HWPRErrorCode.HPR_ERRORCODE_FAILED;
                        continue;
                    }
                }else if(iRet != HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED){
                    continue;
                }
                // Reached on success. With blData 0 this happens right after the native call,
                // without decoding.
                break;
            }
            return iRet;
        }
    }

    /**
     * 使用UID来获取图片资源
     * @param lUID 图片的UUID
     * @return 获取到的Drawable对象
     */
    public Drawable loadImageByUId(int lUID) {
        Drawable pBitmap = null;
        HWLONG lpOffset = new HWLONG();
        HWPRImage out_pImage = new HWPRImage();
        // The in/out offset starts at -1 before the native call. The same value is used in
        // getImageInfoByUId.
        lpOffset.setData(-1);
        // blData 1 asks for decoding, so on success getData returns the created Drawable. Any
        // failure returns null.
        if(HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED == loadImageByUId(lUID, lpOffset, 1, out_pImage)) {
            pBitmap = out_pImage.getData();
        }
        return pBitmap;
    }


    private HWLONG mOffset = null;
    /**
     * Lazily creates one shared holder per instance and reuses it afterwards.
     */
    private HWLONG getOffset(){
        if (mOffset == null){
            mOffset = new HWLONG();
        }
        return mOffset;
    }
    private HWPRImage mImage = null;
    private HWPRImage getImage(){
        if(mImage == null){
            mImage = new HWPRImage();
        }
        return mImage;
    }
    /**
     * Retrieves image information.
     * @param lUID [in]UID
     * @return the image information, or null on failure
     */
    public HWPRImage getImageInfoByUId(int lUID) {
        HWLONG lpOffset = new HWLONG();
        HWPRImage out_pImage = new HWPRImage();
        lpOffset.setData(-1);
        // blData 0 fetches only the image information, so the returned HWPRImage has no Drawable.
        // Null means both attempts failed.
        if(HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED != loadImageByUId(lUID, lpOffset, 0, out_pImage)){
            out_pImage = null;
        }
        return out_pImage;
    }

    /**
     * 使用ResInfo来读取图片，本接口可以读取Symbol图片和矢量图标，失败时最多重试一次
     * @param in_pInfo 资源信息
     * @param out_lpUID 图片的Uuid
     * @param out_lpOffset 图片偏移量
     * @param blData 1：即返回UUId也返回图片资源；0：只返回UUid不返回图片
     * @param out_pImage 输出的图片信息
     * @return 返回操作结果
     */
    public int loadImageByResInfo(HWPicresAPI.HWPRInfo in_pInfo, HWLONG out_lpUID, HWLONG out_lpOffset, int blData, HWPRImage out_pImage) {
        // Same two-attempt pattern as loadImageByUId, but decoding happens only when blData is
        // exactly 1, so other non-zero values return without a Drawable. HWDrawableLauncher relies
        // on passing 0 to get only the UID.
        synchronized(mSymSynObj) {
            int iRet = HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED;
            for(int i=0; i<2; i++){
                iRet = hpLoadImageByResInfo(in_pInfo, out_lpUID, out_lpOffset, blData, out_pImage);
                if(iRet == HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED && blData == 1) {
                    Drawable dwr = createSymbolDrawable(out_pImage);
                    out_pImage.setData(dwr);
                    if(dwr == null){
                        iRet = HWPRErrorCode.HPR_ERRORCODE_FAILED;
                        continue;
                    }
                }else if(iRet != HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED){
                    continue;
                }
                break;
            }
            return iRet;
        }
    }


    /**
     * 获取图片通过info信息
     * @param in_pInfo info信息
     * @return 获取到的HWPRImage数据，为空则表示没有图片
     */
    public HWPRImage loadImageByResInfo(HWPicresAPI.HWPRInfo in_pInfo) {
        // Passes null UID and offset holders with blData 1. The result is null if both attempts
        // fail.
        HWPRImage mgr = new HWPRImage();
        int iRet = loadImageByResInfo(in_pInfo, null, null, 1, mgr);
        if(iRet != HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED){
            mgr = null;
        }
        return mgr;
    }

    /**
     * 获取gbk字符串
     * @param uniStrings Unicode编码的字符串
     * @return GBK编码的字符
     */
    public byte[] getGBKBytes(String uniStrings){
        // Delegates to HWUnicodeUtils, which returns null for null input or when GBK is
        // unsupported.
        return HWUnicodeUtils.getGBKBytes(uniStrings);
    }

    /**
     * This method and the ones up to setPoiCodeMappings pass their arguments straight to the
     * native library and return its result code unchanged.
     */
    public int switchResourceIndex(int in_Index) {
        return hpSwitchResourceIndex(in_Index);
    }

    public int addResourceFile(String in_sResourceFileName) {
        return hpAddResourceFile(in_sResourceFileName);
    }

    public int setKtmcMapping(int mapinterval, int mapunitofday) {
        return hpSetKtmcMapping(mapinterval, mapunitofday);
    }

    public int getKtmcLineUId(HWPRInfo in_pInfo) {
        return hpGetKtmcLineUId(in_pInfo);
    }

    public int setDayMode(int in_bIsDay) {
        return hpSetDayMode(in_bIsDay);
    }

    public int setGetUIDByResInfoListener(HWGetUIDByResInfoInterface listener) {
        return hpSetGetUIDByResInfoListener(listener);
    }

    /**
     * The count is passed separately from the array, and it is not checked against the array
     * length here.
     */
    public int setResourceMappings(HWResourceMapping[] in_pResMapping, int in_NumOfMapings) {
        return hpSetResourceMappings(in_pResMapping, in_NumOfMapings);
    }

    /**
     * @param in_pPicMapping: PoiCode与代号映射
     * @param in_NumOfMapings：个数
     * @return
     */
    public int setPoiCodeMappings(HWPicMapping[] in_pPicMapping, int in_NumOfMapings) {
        return hpSetPoiCodeMappings(in_pPicMapping, in_NumOfMapings);
    }
    /**
     * Wrappers around the native lock pair. Calls to lock and unlock must be balanced.
     */
    private void lock() {
        hpLock();
    }
    private void unlock() {
        hpUnlock();
    }

    /**
     * Static locks shared by all instances: one serialises UID loads, the other descriptor loads.
     */
    private static Object mPicSynObj = new Object();
    private static Object mSymSynObj = new Object();

    private native void hpUninit();
    private native int hpInitResource(int lWidth, int lHeight, String in_sResourceFileName, int appType);
    private native int hpInitSymbol(String in_sSymbolFileName);
    private native int hpSwitchResource(int lWidth, int lHeight, String in_sResourceFileName);
    /**
     * Holders and descriptors are typed as Object here. The native side reads and writes their
     * fields directly.
     */
    private native int hpLoadImageByUId(int lUID, Object in_out_lpOffset, int blData, Object img);
    private native int hpLoadImageByResInfo(Object in_pInfo, Object out_lpUID, Object out_lpOffset, int blData, Object img);
    private native int hpSwitchResourceIndex(int in_Index);
    private native int hpAddResourceFile(String in_sResourceFileName);
    private native int hpSetKtmcMapping(int mapinterval, int mapunitofday);
    private native int hpGetKtmcLineUId(Object in_pInfo);
    private native int hpSetDayMode(int in_bIsDay);
    private native int hpSetGetUIDByResInfoListener(Object listener);
    private native int hpSetResourceMappings(Object[] Objects, int in_NumOfMapings);
    private native int hpSetPoiCodeMappings(Object[] Objects, int in_NumOfMapings);
    private native void hpLock();
    private native void hpUnlock();
}
