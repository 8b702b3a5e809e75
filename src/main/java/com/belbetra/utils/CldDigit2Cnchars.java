/*
 * Turns non-negative integers, given as an int or as a decimal digit string, into Chinese
 * numerals, and spells out mixed text such as coordinates or distances. The int overloads hand off
 * to the string version. It walks the digits from the most significant, pairs each non-zero digit
 * with a unit from unitArr and collapses each run of zeros into one 零. It then trims trailing 零
 * and rewrites 一拾 and 二 before larger units. numberIncStrToChinese cuts its input into digit runs
 * and passes each whole-number run to that string version.
 */
package com.belbetra.utils;

/**
 * 输入一个0-9的阿拉伯数字，或者整数，即可转换为汉字文字
 * (转换后为汉字或汉字文字表达的数字)
 */
public class CldDigit2Cnchars {
    static String[] hanArr = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
    /**
     * Each index is one less than the digit's power of ten: 0 is tens, 3 ten-thousands, 7
     * hundred-millions and 11 the combined unit. So the 15 entries allow a digit string of at most
     * 16 digits.
     */
    static String[] unitArr = { "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿",
                                       "拾", "佰", "仟", "万亿", "拾", "佰", "仟" };
    

    /**
     * 把非负整数转换为汉字,如果是负数则返回"参数错误"
     * @param number - 输入一个整数
     * @return 对应的汉字或参数错误
     */
    public static String numberToChinese(int number) {
        // A negative int yields a leading '-', and the string version answers that with the error
        // text.
        String strNum = Integer.toString(number);
        return numberToChinese(strNum);
    }
    
    public static String numberToChinese(int number, boolean bNumberal) {
        String result = null;
        if(bNumberal 
           && 2 == number) {
            result = "两";
        } else {
            String strNum = Integer.toString(number);
            result = numberToChinese(strNum);
        }
        return result;
    }

    public static String numberToChinese(String in_strNum) {
        String result = "";
        int numLen = in_strNum.length();
        int num;
        int idx;
        for (int i = 0; i < numLen; i++) {
            // Subtracting 48 ('0') maps digit chars to 0-9; any other char, such as '-', falls
            // outside that range.
            num = in_strNum.charAt(i) - 48;
            if (num < 0 || num >= 10) {
                result = "参数错误";
                return result;
            }
            // For "105", i=0 gives idx 1 (佰). The last digit gives -1, but it always takes the
            // else branch, so it never indexes unitArr.
            idx = numLen - 2 - i;
            if (i != numLen - 1 && num != 0) {// 不是个位数，并且数字不为0
                result += (hanArr[num] + unitArr[idx]);
                // 后两位都为0时，补上万、亿或万亿的单位
                if (i < numLen - 2 && '0' == in_strNum.charAt(i + 1)
                    && '0' == in_strNum.charAt(i + 2)) {
                    // When the next two digits are zero, the zero branch skips the 万 or 亿 slot, so
                    // the unit is added here. For 1000000, i=0 has idx 5, which gives 一佰万.
                    if (4 < idx && idx < 7) {
                        result += unitArr[3];
                    } else if (8 < idx && idx < 11) {
                        result += unitArr[7];
                    } else if (12 < idx) {
                        result += unitArr[11];
                    }
                }
            } else {
                if (num == 0) {
                    // Only the first zero of a run adds 零, so 1005 gives 一仟零五.
                    if (result.endsWith("零")) {
                        continue;
                    }
                    if(3 == idx) {
                        result += unitArr[3];
                    } else if (7 == idx) {
                        result += unitArr[7];
                    } else if(11 == idx) {
                        result += unitArr[11];
                    }
                }
                result += hanArr[num];// 是个位数或者加数字为0
            }
        }
        // A lone 零 for input 0 is kept. Otherwise trailing 零 are dropped, so 10 goes from 一拾零 to
        // 一拾, then to 拾 below.
        if (result.length() > 1) {
            while(result.endsWith("零")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        
        //以“一拾”开头时去掉“一”
        if(result.startsWith("一拾")) {
            result = result.replace("一拾", "拾");
        }
        //佰、仟、万、亿前的二替换为两
        if(result.contains("二佰")) {
            result = result.replace("二佰", "两佰");
        }
        if(result.contains("二仟")) {
            result = result.replace("二仟", "两仟");
        }
        if(result.contains("二万")) {
            result = result.replace("二万", "两万");
        }
        if(result.contains("二亿")) {
            result = result.replace("二亿", "两亿");
        }
        return result;
    }
    
    /**
     * 
     * @Title: numberIncStrToChinese 
     * @Description: 经纬度等包含非整数时的转换，如负号，点，小数点
     */
    public static String numberIncStrToChinese(String in_strIncNum) {
        final char DOT = '.';
        final char MTR = 'm';
        final char KTR = 'k';
        
        String result = "";
        int num = 0;
        int len = 0;
        int start = -1;
        int end = 0;
        String strTmp;
        char c;
        boolean bHasDot = false;
        final int iTotal = in_strIncNum.length();
        // Example: "12.5km" converts 12 to 拾二 when the dot is reached and adds 点. It then reads 5
        // digit by digit as 五, adds 公里 and skips the m.
        for(int i = 0; i < iTotal; i++) {
            c = in_strIncNum.charAt(i);
            num = c - 48;
            if(num >= 0 && num < 10) {
                //如果是小数点后面的，每个字符都转换为汉字
                if(bHasDot) {
                    result += hanArr[num];
                } else {
                    len++;
                    if(-1 == start) {
                        start = i;
                    }
                }
            } else {
                end = i;
                if(len > 0) {
                    strTmp = in_strIncNum.substring(start, end);
                    result += CldDigit2Cnchars.numberToChinese(strTmp);
                }
                len = 0;
                start = -1;
                if(c == DOT) {
                    bHasDot = true;
                    result += "点";
                } else if(c == KTR 
                          && (i + 1 < iTotal 
                              && in_strIncNum.charAt(i + 1) == MTR)) {
                    result += "公里";
                    i++;
                } else if(c == MTR) {
                    result += "米";
                } else {
                    // Any other char, such as '-' or ',', is copied as-is and ends fractional
                    // mode, so later digits form whole numbers again.
                    bHasDot = false;
                    result += c;
                }
            }
        }
        if(len > 0) {
            strTmp = in_strIncNum.substring(start);
            result += CldDigit2Cnchars.numberToChinese(strTmp);
        }
        return result;
    }
}
