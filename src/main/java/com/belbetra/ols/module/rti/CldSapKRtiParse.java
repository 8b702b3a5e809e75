/*
 * Unpacks binary responses from the real-time traffic service. covertUmsaData checks a 64-byte
 * outer header for status, size and CRC32, zlib-decompresses the body when it is flagged as
 * compressed, then strips a 16-byte data header and returns the payload. On any failure it writes
 * an error code into the caller's CldKReturn. covertTmcPic returns that payload as the image
 * bytes, while covertSpicAreaPic also reads a 28-byte picture header through covertPicData to cut
 * out the map image and the small text image.
 */
package com.belbetra.ols.module.rti;

import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;
import com.belbetra.ols.module.rti.parse.ProtCityAreaRtiPicHead;
import com.belbetra.utils.ZLibUtils;
import com.belbetra.ols.tools.base.parse.ProtUmsaDataHeader;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.parse.ProtUmsaHeader;
import com.belbetra.utils.CldAlg;

/**
 * 动态提示服务协议解析
 * 
 */
public class CldSapKRtiParse {

    /**
     * 转换获取指定区域动态提示图回调解析器
     * @param byteData 消息回调原始数据
     */
    public static CldSpicAreaPicBean covertSpicAreaPic(byte[] byteData, CldKReturn errRes){
    	// A null payload means covertUmsaData has already set errRes.errCode. When covertPicData
    	// returns null for a short payload, errRes keeps the 0 status written during unpacking.
    	byte[] busData = covertUmsaData(byteData, errRes);
    	return busData == null ? null: covertPicData(busData);
    }

    /**
     * The TMC image is the unpacked payload itself, with no further header to read.
     */
    public static byte[] covertTmcPic(byte[] byteData, CldKReturn errRes){
    	return covertUmsaData(byteData, errRes);
    }

    private static CldSpicAreaPicBean covertPicData(byte[] picDataByteArray){
    	// A payload shorter than the 28-byte picture header gives null.
    	if (picDataByteArray.length < 28) {
    		return null;
    	}
    	CldSpicAreaPicBean res = new CldSpicAreaPicBean();
        int offset = 0;
        ProtCityAreaRtiPicHead cityAreaRtiPicHead = new ProtCityAreaRtiPicHead();
        cityAreaRtiPicHead.setData(picDataByteArray, offset);
        // 头部长度为28字节
        offset += 28;
    	res.cityId = cityAreaRtiPicHead.getCity_id();
    	res.areaId = cityAreaRtiPicHead.getArea_id();
    	res.updateUtc = cityAreaRtiPicHead.getUpdatetime();
        
    	//文字小图的数据和偏移量
    	int microPicSize = cityAreaRtiPicHead.getMicro_pic_size();
    	int microPicOffset = cityAreaRtiPicHead.getMicro_pic_offset();
    	// An image is copied only when its offset and size are both positive and the size fits in
    	// the bytes after the offset. Offsets count from the payload start, header included. For
    	// example, with a 1000-byte payload, offset 900 and size 150 fails (150 > 100), so
    	// microPic stays unset. Subtracting instead of adding offset and size keeps the check from
    	// overflowing int.
    	if (microPicOffset > 0 && microPicSize > 0
    			&& microPicSize <= picDataByteArray.length - microPicOffset) {
        	byte[] microPic = new byte[microPicSize];
        	System.arraycopy(picDataByteArray, microPicOffset, microPic, 0, microPicSize);
        	//把文字小图的数据存到返回值里
        	res.microPic = microPic;
    	}
    	
    	//地图图片的数据和偏移量
    	int picSize = cityAreaRtiPicHead.getPic_size();
    	int picOffset = cityAreaRtiPicHead.getPic_offset();
    	// Same bounds check for the map image. A missing or out-of-range image leaves res.pic
    	// unset, but the header fields are still returned.
    	if(picSize > 0 && picOffset >0
    			&& picSize <= picDataByteArray.length - picOffset){
        	byte[] pic = new byte[picSize];
        	System.arraycopy(picDataByteArray, picOffset, pic, 0, picSize);
        	//把地图图片数据存到返回值里
        	res.pic = pic;
    	}
    	
    	return res;
    }
    
    
    public static byte[] covertUmsaData(byte[] byteData, CldKReturn errRes){
        byte[] picDataByteArray = null;
        int sizeOfPicData = 0;
        
    	// Null or empty input sets the parse-error code 10005 at once.
    	if (byteData == null || byteData.length <= 0) {
    		errRes.errCode = 10005; //解析错误
    		return null;
    	}
    	
    	try{
	    	//解析HEADER部分(64字节)
	        int offset = 0;
	        ProtUmsaHeader umsaHeader = new ProtUmsaHeader();
	        umsaHeader.SetData(byteData, offset);
	        offset += 64;
	        
	        // A non-zero status from the server header is remapped: 107 becomes 25002, and any
	        // other value becomes 10005.
	        errRes.errCode = umsaHeader.getiRetStatus();
	        if (errRes.errCode != 0) {
	        	if (errRes.errCode == 107) {
	        		errRes.errCode = 25002;
	        	}else {
	        		errRes.errCode = 10005;
	        	}
	        	return null;
	        }
	        	
	        // ulSize counts the whole message, including the 64-byte header, so it must lie
	        // between 64 and the received length.
	        if (umsaHeader.getUlSize() < 64L || umsaHeader.getUlSize() > byteData.length) {
	        	errRes.errCode = 10005;
	        	return null;
	        }
	        
	        //计算CRC，确保数据的完整性和一致性
	        long crcAllCode = umsaHeader.getUlCRC32();
	        // The CRC32 covers only the bytes after the header, which number ulSize - 64.
	        long crcRes = CldAlg.getCrcValue(byteData, offset, (int)(umsaHeader.getUlSize() - 64L));
	        if (crcAllCode != crcRes) {
	        	errRes.errCode = 10005;
	        	return null;
	        }
	        
	        //解析UMSADATA中的数据
	        if (offset >= umsaHeader.getUlSize()) {
	        	errRes.errCode = 10005;
	        	return null;
	        }
	        final int sizeOfBussData = (int) umsaHeader.getUlSize() - 64; 
	        int uiCompress = umsaHeader.getUiCompress();
	        // 复制业务数据, 有压缩时再解压
	        byte[] bussByteArray = new byte[sizeOfBussData];
	        System.arraycopy(byteData, offset, bussByteArray, 0,sizeOfBussData);
	        // Only a compress flag of exactly 1 triggers zlib decompression; any other value uses
	        // the body as received.
	        if(uiCompress==1){
	        	bussByteArray = ZLibUtils.decompress(bussByteArray);
	        }
	        
			 //解析业务数据部分(数据头16字节)
	        offset = 0;
	        ProtUmsaDataHeader umsaDataHeader = new ProtUmsaDataHeader();
	        umsaDataHeader.setData(bussByteArray, offset);
	        offset += 16;
	        // ulLen includes the 16-byte data header. For example, ulLen 116 gives a 100-byte
	        // payload copied from offset 16.
	        if (umsaDataHeader.getUlLen() < 16L || umsaDataHeader.getUlLen() > bussByteArray.length) {
	        	errRes.errCode = 10005;
	        	return null;
	        }
			sizeOfPicData = (int)(umsaDataHeader.getUlLen() - 16L);
	        
	        picDataByteArray = new byte[sizeOfPicData];
	        System.arraycopy(bussByteArray, offset, picDataByteArray, 0, sizeOfPicData);
	    	
    	 } catch (Exception e) {
    		// Any exception thrown in the steps above, for example an out-of-bounds array copy,
    		// ends with errCode 10005 and a null result.
    		e.printStackTrace();
    		errRes.errCode = 10005;
    		return null;
    	 }
    	return picDataByteArray;
    }
    
    

}
