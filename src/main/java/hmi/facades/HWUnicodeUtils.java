/*
 * Encodes a string as GBK bytes. It returns null for null input, or after printing a stack trace
 * if the runtime lacks the GBK charset.
 */
package hmi.facades;

import java.io.UnsupportedEncodingException;

/**
 * 字符编号格式转换工具
 * 
 */
public class HWUnicodeUtils {
	/**
	 * unicode 转 gbk
	 * @param uniStrings unicode字符串
	 * @return gbk字符串
	 */
    public static byte[] getGBKBytes(String uniStrings) {
        if(uniStrings != null) {
            try{
                return uniStrings.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    } 
}
