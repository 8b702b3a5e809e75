/*
 * Parses short, int, long, float and double values from loosely formatted strings, returning 0 or
 * a caller default instead of throwing. Every parser first passes the text through prehandle.
 * prehandle keeps the first run of digits (hex digits when radix is 16), with an optional leading
 * minus and, on the non-hex path, any dot that sits between digits. The JDK parse then decides
 * range and format, and any NumberFormatException becomes the fallback value.
 */
package com.belbetra.utils;

import android.text.TextUtils;

/**
 * @ClassName: CldNumber
 * @Description: 字符串转其他类型的工具类, 支持过滤无效字符转换
 */
public class CldNumber {
    /**
     * 将10进制整数形式字符串转换成short（需要注意范围避免异常）
     * 如果非整数则忽略非数字字符，比如：10cm将转换为10
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * 如果无法转换或超出范围，将返回0
     * */
    public static short parseShort(String number) {
        // Null or empty input becomes "", which Short.parseShort rejects, so 0 comes back.
        // "40000cm" becomes "40000", which is out of short range and also returns 0.
        short ret = 0;
        try {
            ret = Short.parseShort(prehandle(number, false));
        } catch (NumberFormatException e) {
            ret = 0;
        }
        return ret;
    }

    /**
     * 将10进制整数形式字符串转换成short（需要注意范围避免异常）
     * 如果非整数则忽略非数字字符，比如：10cm将转换为10
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * 如果无法转换或超出范围，将返回默认值
     * */
    public static short parseShort(String number, short defaultValue) {
        // On failure the caller's value comes back instead of 0, so a result of 0 can be told
        // apart from a failed parse.
        short ret = defaultValue;
        try {
            ret = Short.parseShort(prehandle(number, false));
        } catch (NumberFormatException e) {
            ret = defaultValue;
        }
        return ret;
    }
    
    /**
     * 将指定进制形式字符串转换成short（需要注意范围避免异常）
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * 如果无法转换或超出范围，将返回0
     * @param number 数字字符串
     * @param radix 数字字符串的进制
     * @return 对应进制的short值，支持8, 10和16进制
     * */
    public static short parseShortByRadix(String number, int radix) {
        short ret = 0;
        // Only radix 16 switches prehandle to hex filtering. For 8 or 10, a letter ends the run,
        // so "7f" with radix 8 becomes "7".
        final boolean isHex = 16 == radix;
        try {
            ret = Short.parseShort(prehandle(number, isHex), radix);
        } catch (NumberFormatException e) {
            ret = 0;
        }
        return ret;
    }

    /**
     * 将指定进制形式字符串转换成short（需要注意范围避免异常）
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * 如果无法转换或超出范围，将返回默认值
     * @param number 数字字符串
     * @param defaultValue 转换失败时, 返回的缺省值
     * @param radix 数字字符串的进制(支持8, 10, 16进制)
     * @return 对应进制的short值
     * */
    public static short parseShortByRadix(String number, short defaultValue, int radix) {
        short ret = defaultValue;
        // With radix 16, "0x1F" filters to "0" because 'x' ends the run after the leading 0, so
        // the result is 0 rather than 31.
        final boolean isHex = 16 == radix;
        try {
            ret = Short.parseShort(prehandle(number, isHex), radix);
        } catch (NumberFormatException e) {
            ret = defaultValue;
        }
        return ret;
    }
    
    /**
     * 将10进制整数形式字符串转换成int（需要注意范围避免异常）
     * 如果非整数则忽略非数字字符，比如：10cm将转换为10
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * 如果无法转换或超出范围，将返回0
     * @param number 数字字符串
     * @return int值
     * */
    public static int parseInt(String number) {
        int ret = 0;
        try {
            // The decimal filter keeps a '.' that has a digit after it, so "10.5" stays "10.5" and
            // Integer.parseInt fails, returning 0. "10cm" gives 10.
            ret = Integer.parseInt(prehandle(number, false));
        } catch (NumberFormatException e) {
            ret = 0;
        }
        return ret;
    }

    /**
     * 将10进制整数形式字符串转换成int（需要注意范围避免异常）
     * 如果非整数则忽略非数字字符，比如：10cm将转换为10
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * 如果无法转换或超出范围，将返回默认值
     * @param number 数字字符串
     * @param defaultValue 转换失败时, 返回的缺省值
     * @return int值
     * */
    public static int parseInt(String number, int defaultValue) {
        int ret = defaultValue;
        try {
            // An overflow such as "3000000000" throws inside Integer.parseInt and yields
            // defaultValue.
            ret = Integer.parseInt(prehandle(number, false));
        } catch (NumberFormatException e) {
            ret = defaultValue;
        }
        return ret;
    }
    
    /**
     * 将指定进制形式字符串转换成int（需要注意范围避免异常）
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * 如果无法转换或超出范围，将返回0
     * @param number 数字字符串
     * @param radix 数字字符串的进制(支持8, 10, 16进制)
     * @return 对应进制的int值
     * */
    public static int parseIntByRadix(String number, int radix) {
        int ret = 0;
        final boolean isHex = 16 == radix;
        try {
            // On the hex path, a minus survives only before the first digit and only when a hex
            // digit follows it. So "-ff" gives -255, and "ff-1" stops at the '-' and gives 255.
            ret = Integer.parseInt(prehandle(number, isHex), radix);
        } catch (NumberFormatException e) {
            ret = 0;
        }
        return ret;
    }
    
    /**
     * 将指定进制形式字符串转换成int（需要注意范围避免异常）
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * @param number 数字字符串
     * @param defaultValue 转换失败时, 返回的缺省值
     * @param radix 数字字符串的进制(支持8, 10, 16进制)
     * @return 对应进制的int值
     * */
    public static int parseIntByRadix(String number, int defaultValue, int radix) {
        int ret = defaultValue;
        final boolean isHex = 16 == radix;
        try {
            // With radix 8, the digits 8 and 9 still pass the decimal filter, so "19" reaches
            // Integer.parseInt, fails, and defaultValue is returned.
            ret = Integer.parseInt(prehandle(number, isHex), radix);
        } catch (NumberFormatException e) {
            ret = defaultValue;
        }
        return ret;
    }
    
    /**
     * 将10进制整数形式字符串转换成long（需要注意范围避免异常）
     * 如果非整数则忽略非数字字符，比如：10cm将转换为10
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * 如果无法转换或超出范围，将返回0
     * @param number 数字字符串
     * @return long 值
     * */
    public static long parseLong(String number) {
        long ret = 0L;
        try {
            // Text before the number is skipped until a digit, or a '-' followed by a digit. So
            // "abc-12" gives -12, but "- 12" stops at the '-' and returns 0.
            ret = Long.parseLong(prehandle(number, false));
        } catch (NumberFormatException e) {
            ret = 0L;
        }
        return ret;
    }
    
    /**
     * 将10进制整数形式字符串转换成long（需要注意范围避免异常）
     * 如果非整数则忽略非数字字符，比如：10cm将转换为10
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * 如果无法转换或超出范围，将返回默认值
     * @param number 数字字符串
     * @param defaultValue 转换失败时, 返回的缺省值
     * @return long 值
     * */
    public static long parseLong(String number, long defaultValue) {
        long ret = defaultValue;
        try {
            // A leading '+' is skipped like any other non-digit, so "+42" parses as 42.
            ret = Long.parseLong(prehandle(number, false));
        } catch (NumberFormatException e) {
            ret = defaultValue;
        }
        return ret;
    }
    
    /**
     * 将指定进制形式字符串转换成long（需要注意范围避免异常）
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * @param number 数字字符串
     * @param radix 数字字符串的进制(支持8, 10, 16进制)
     * @return 对应进制的long值
     * */
    public static long parseLongByRadix(String number, int radix) {
        long ret = 0;
        final boolean isHex = 16 == radix;
        try {
            // Hex filtering skips leading non-hex text, but letters a-f count as digits. So
            // "id=ff" with radix 16 gives 13: 'd' starts the run and '=' ends it.
            ret = Long.parseLong(prehandle(number, isHex), radix);
        } catch (NumberFormatException e) {
            ret = 0;
        }
        return ret;
    }
    
    /**
     * 将指定进制形式字符串转换成long（需要注意范围避免异常）
     * 如果首字符为负号，且非首字符未发现其他非数字字符，将转为负数：如-10将转换为-10
     * @param number 数字字符串
     * @param defaultValue 转换失败时, 返回的缺省值
     * @param radix 数字字符串的进制(支持8, 10, 16进制)
     * @return 对应进制的long值
     * */
    public static long parseLongByRadix(String number, long defaultValue, int radix) {
        long ret = defaultValue;
        
        final boolean isHex = 16 == radix;
        try {
            // The filtered text goes to Long.parseLong with the same radix, and only radix 16
            // changes which chars the filter keeps.
            ret = Long.parseLong(prehandle(number, isHex), radix);
        } catch (NumberFormatException e) {
            ret = defaultValue;
        }
        return ret;
    }
    
    /**
     * 将10进制浮点数形式字符串转换成float（需要注意范围避免异常）
     * 如果无法转换或超出范围，将返回0.0f
     * @param number 数字字符串
     * @return float值
     * */
    public static float parseFloat(String number) {
        float ret = 0.0f;
        try {
            // Exponent forms are cut at the 'e', so "1e5" filters to "1" and gives 1.0f. "NaN" and
            // "Infinity" filter to "" and return 0.0f.
            ret = Float.parseFloat(prehandle(number, false));
        } catch (NumberFormatException e) {
            ret = 0.0f;
        }
        return ret;
    }
    
    /**
     * 将10进制浮点数形式字符串转换成float（需要注意范围避免异常）
     * 如果无法转换或超出范围，将返回默认值
     * @param number 数字字符串
     * @param defaultValue 转换失败时, 返回的缺省值
     * @return float值
     * */
    public static float parseFloat(String number, float defaultValue) {
        float ret = defaultValue;
        try {
            // "3.14m" filters to "3.14". A dot with no digit after it, as in "5.", ends the run at
            // "5".
            ret = Float.parseFloat(prehandle(number, false));
        } catch (NumberFormatException e) {
            ret = defaultValue;
        }
        return ret;
    }
    
    /**
     * 将10进制浮点数形式字符串转换成double（需要注意范围避免异常）
     * 如果无法转换或超出范围，将返回0.0
     * @param number 数字字符串
     * @return double值
     * */
    public static double parseDouble(String number) {
        double ret = 0.0;
        try {
            // A dot before any digit is dropped, so ".5" filters to "5" and returns 5.0, not 0.5.
            ret = Double.parseDouble(prehandle(number, false));
        } catch (NumberFormatException e) {
            ret = 0.0;
        }
        return ret;
    }
    
    /**
     * 将10进制浮点数形式字符串转换成double（需要注意范围避免异常）
     * 如果无法转换或超出范围，将返回默认值
     * @param number 数字字符串
     * @param defaultValue 转换失败时, 返回的缺省值
     * @return double值
     * */
    public static double parseDouble(String number, double defaultValue) {
        double ret = defaultValue;
        try {
            ret = Double.parseDouble(prehandle(number, false));
        } catch (NumberFormatException e) {
            ret = defaultValue;
        }
        return ret;
    }
    
    /**
     * 预处理数字字符串, 提取有效部分(兼容非数字字符)
     * @param number 数字字符串
     * @param hex 是否16进制
     * @return 处理后的字符串
     * */
    private static String prehandle(String number, boolean hex) {
        String result = "";
        if(TextUtils.isEmpty(number)) {
            return result;
        }
        // Both scans share one shape. They skip leading junk, keep a minus that directly precedes
        // a digit, copy digits while they last, and stop at the first other char after a digit.
        if(hex) {
            int len = number.length();
            char ch;
            boolean preNum = false;
            for(int i = 0; i < len; i++) {
                ch = number.charAt(i);
                if('-' == ch 
                   && !preNum 
                   && (i < len - 1)) {
                    // When a '-' is not followed by a hex digit, the scan stops while the result
                    // is still empty, so the caller falls back.
                    ch = number.charAt(i + 1);
                    if(!(ch >= '0' && ch <= '9')
                       && !(ch >= 'a' && ch <= 'f') 
                       && !(ch >= 'A' && ch <= 'F')) {
                        break;
                    }
                    result += '-';
                } else if((ch >= '0' && ch <= '9')
                           || (ch >= 'a' && ch <= 'f')
                           || (ch >= 'A' && ch <= 'F')) {
                    preNum = true;
                    result += ch;
                } else {
                    // Before the first digit, stray chars are skipped; after it, the first one
                    // ends the number.
                    if(preNum) {
                        break;
                    }
                }
            }
        } else {
            // A string made only of digits skips the scan; a '-', '.' or letter sends it through
            // the loop.
            if(TextUtils.isDigitsOnly(number)) {
                result = number;
            } else {
                int len = number.length();
                char ch;
                boolean preNum = false;
                for(int i = 0; i < len; i++) {
                    ch = number.charAt(i);
                    if('-' == ch 
                       && !preNum 
                       && (i < len - 1)) {
                        ch = number.charAt(i + 1);
                        if(!(ch >= '0' && ch <= '9')) {
                            break;
                        }
                        result += '-';
                    } else if(ch >= '0' && ch <= '9') {
                        preNum = true;
                        result += ch;
                    } else if(ch == '.'
                              && preNum 
                              && (i < len - 1)) {
                        ch = number.charAt(i + 1);
                        if(!(ch >= '0' && ch <= '9')) {
                            break;
                        }
                        result += '.';
                    } else {
                        if(preNum) {
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }
}
