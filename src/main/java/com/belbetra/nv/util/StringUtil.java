/*
 * Gathers static string helpers: CJK, digit and email checks, simplified/traditional conversion
 * and pinyin initials through the engine's common API (reached via CldNvBaseEnv), and trimming the
 * region prefix off a POI address. A reflective dumper builds "Name [key=value,...]" text from an
 * object's no-argument get/is/has methods or, if none print, from its fields, recursing into
 * nested values only while the iterate depth stays positive. Pinyin matching runs
 * converterToFirstSpell, then toHanyuPinyinStringArray for each character, then discountTheChinese
 * and parseTheChineseByObject, which yields every combination of initials. The nested
 * HighLightText asks the engine for keyword match positions and puts color or bold spans on those
 * characters.
 */
package com.belbetra.nv.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.utils.CldGBK2Alpha;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {
    /** 迭代方式读取对象属性，默认0级迭代 */
    private static final int NO_ITERATE = 0;

    /** 默认读取PACKAGE修饰符 */
    private static final int MODIFIER_PACKAGE = 0x1000;

    /** 过滤的包名 */
    private static final String[] FILTER_PKG = { "com.google.protobuf" };

    /**
     * Matched against the full class name. Values of this class print as FILTERED, and getters
     * returning it are skipped by the reflective dumper.
     */
    private static final String[] FILTER_CLS = { "com.google.protobuf.LiteralByteString" };

    /** 分隔符 */
    public static final String SPLIT = ",";

    /**
     * 判断一个字符是否是中文
     * 
     * @param c 字符
     * @return true表示是中文，返回false表示是英文
     */
    private static boolean isChinese(char c) {
        // The accepted blocks include CJK punctuation, fullwidth forms and general punctuation, so
        // a fullwidth comma or an ellipsis counts as Chinese here, while ASCII letters and digits
        // do not.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION);
    }

    /**
     * 判断一个字符串是否是中文
     * 
     * @param strName 字符串
     * @return true表示是中文，返回false表示是其它字符
     */
    public static boolean isChinese(String strName) {
        // Returns true only when every character passes the char test. The loop returns false at
        // the first failure and true once the last index passes. Null or empty input gives false.
        if (!TextUtils.isEmpty(strName)) {
            char[] ch = strName.toCharArray();
            for (int i = 0; i < ch.length; i++) {
                char c = ch[i];
                if (!isChinese(c)) {
                    return false;
                } else if (i == ch.length - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 字符串中包含中文
     * 
     * @param strName
     * @return
     */
    public static boolean isContainChinese(String strName) {
        // Returns true at the first CJK-block character; null, empty or all-ASCII input gives
        // false.
        if (!TextUtils.isEmpty(strName)) {
            char[] ch = strName.toCharArray();
            for (int i = 0; i < ch.length; i++) {
                char c = ch[i];
                if (isChinese(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Character.isDigit also accepts non-ASCII digits such as fullwidth ones, so this can be true
     * where isNumeric is false.
     */
    public static boolean isContainNumeric(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (Character.isDigit(str.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The pattern admits only ASCII 0-9. Although "*" would match an empty string, empty input is
     * rejected first, so "" gives false and "007" gives true.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            return isNum.matches();
        }
    }

    /**
     * 判断字符串1是否包含字符串2
     * 
     * @param str1 字符串1
     * @param str2 字符串2
     * @param isCompatible2pinyin 是否兼容拼音
     * @return true:str1包含str2; false:str1不包含str2
     */
    public static boolean isContainIgnoreCase(String str1, String str2, boolean isCompatible2pinyin) {
        // Both arguments must be non-null. Case folding uses Locale.CHINA for both sides, so the
        // test is a plain case-insensitive substring check when pinyin is off.
        if (isCompatible2pinyin) {
            boolean isContain = str1.toLowerCase(Locale.CHINA).contains(
                    str2.toLowerCase(Locale.CHINA));
            if (!isContain) {
                // The initials fallback is tried only when str1 has Chinese and str2 has none. The
                // key is then searched in the comma-joined initials string that
                // converterToFirstSpell returns for str1.
                if (isContainChinese(str1) && !isContainChinese(str2)) {
                    String pinyinStr = converterToFirstSpell(str1);
                    isContain = pinyinStr.contains(str2.toLowerCase(Locale.CHINA));
                    if (isContain) {
                        return true;
                    }
                }
                return false;
            }
            return isContain;
        } else {
            return str1.toLowerCase(Locale.CHINA).contains(str2.toLowerCase(Locale.CHINA));
        }
    }

    /**
     * 判断displayStr是否包含key
     * 
     * @param displayStr
     * @param key
     * @return
     */
    public static boolean isContains(String displayStr, String key) {
        // An all-Chinese key is searched directly in displayStr. Any other key sends both strings
        // through CldGBK2Alpha.gbk2kp and lowercases them before the indexOf test.
        String searchKey = "";
        String searchStr = "";
        if (isChinese(key)) {
            searchKey = key;
            searchStr = displayStr;
        } else {
            searchKey = CldGBK2Alpha.gbk2kp(key).toLowerCase();
            searchStr = CldGBK2Alpha.gbk2kp(displayStr).toLowerCase();
        }
        return (searchStr.indexOf(searchKey) != -1) ? true : false;
    }

    /**
     * Null or empty input returns "" without touching the engine; anything else is converted by
     * the engine's common API.
     */
    public static String t2s(String traditionalStr) {
        if (TextUtils.isEmpty(traditionalStr)) {
            return "";
        }
        return CldNvBaseEnv.getHpSysEnv().getCommonAPI().t2s(traditionalStr);
    }

    /**
     * Same guard as t2s: null or empty gives "", otherwise the engine converts simplified to
     * traditional.
     */
    public static String s2t(String simplifiedStr) {
        if (TextUtils.isEmpty(simplifiedStr)) {
            return "";
        }
        return CldNvBaseEnv.getHpSysEnv().getCommonAPI().s2t(simplifiedStr);
    }

    /**
     * 判断字符能否用MS950编码无损表示
     * 
     * @param c
     * @return
     */
    boolean isTraditionalChineseCharacter(char c) {
        // Instance method, unlike the rest of the class. Only the three core CJK ideograph blocks
        // are tested; any other character returns false at once.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(block)
                || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(block)
                || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(block)) {
            boolean result = false;
            try {
                String word = c + "";
                // A character survives the MS950 encode/decode round trip only if MS950 can
                // represent it; otherwise the decoded text differs and the result is false. A
                // missing charset also leaves false.
                result = word.equals(new String(word.getBytes("MS950"), "MS950"));
            } catch (UnsupportedEncodingException e) {
            }
            return result;
        }
        return false;
    }

    /***
     * 将字符串纵向显示
     * 
     * @param origin
     * @return
     */
    public static String toVertical(String origin) {
        // Puts a newline between characters but not after the last, so "abc" becomes "a\nb\nc".
        // Null and "" are returned as they are.
        if (origin == null || origin.length() == 0) {
            return origin;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < origin.length(); i++) {
            if (i != 0) {
                sb.append('\n');
            }
            sb.append(origin.charAt(i));
        }
        origin = sb.toString();
        return origin;

    }

    /**
     * 验证字符串是否符合邮箱格式
     * 
     * @param email
     * @return
     */
    public static boolean isEmailFormat(String email) {
        // Null or empty input is rejected before the pattern is compiled. The pattern is compiled
        // again on each call.
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            // The local part is alphanumeric runs, each optionally followed by one character from
            // the class, and must end in a letter or digit. Domain labels allow single hyphens
            // between alphanumeric runs, and the final label needs at least two letters.
            String regex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(regex);

            Matcher m = p.matcher(email);
            return m.matches();
        }
    }

    /**
     * Null-tolerant equality: two nulls are equal, and one null against a non-null is unequal.
     */
    public static boolean equal(String s1, String s2) {
        if (s1 == null && s2 == null) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }

    /**
     * Tests only ASCII a-z, so a digit or a Chinese first character gives false. Empty or null
     * input throws.
     */
    public static boolean isFirstCharLowerCase(String str) {
        char c = str.charAt(0);
        return ('a' <= c && c <= 'z');
    }

    /**
     * Input must have at least one character. Only the first character is lowercased
     * (Locale.CHINA) and the rest is kept, so "Name" becomes "name".
     */
    public static String lowerCaseFirstChar(String str) {
        String first = str.substring(0, 1).toLowerCase(Locale.CHINA);
        String rest = str.substring(1, str.length());
        return new StringBuilder(first).append(rest).toString();
    }

    /**
     * Depth NO_ITERATE (0) means nested objects are printed with String.valueOf rather than
     * expanded.
     */
    public static String toString(Object object) {
        return toString(object, NO_ITERATE);
    }

    /**
     * Goes straight to reflection without checking the class's access level, so private or
     * package-level classes can be dumped if the delegate can invoke their getters. The object
     * must be non-null.
     */
    public static String toString(Object object, AccessDelegate delegate) {
        return toString(object, delegate, NO_ITERATE);
    }

    /**
     * Null gives a fixed message. A List is expanded element by element at depth iterate - 1, with
     * the pieces joined without separators inside "[...]".
     */
    public static String toString(Object object, int iterate) {
        if (object == null) {
            return "Object is null";
        }
        if (object instanceof List) {
            List<?> list = (List<?>) object;
            StringBuffer sBuf = new StringBuffer();
            sBuf.append("[");
            for (Object obj : list) {
                sBuf.append(toString(obj, iterate - 1));
            }
            sBuf.append("]");
            return sBuf.toString();
        }
        Class<?> cls = object.getClass();
        int modifier = cls.getModifiers();
        // Only public or protected classes are dumped without a delegate. Private and package
        // classes get a message pointing callers to the AccessDelegate overload.
        if (Modifier.isPublic(modifier) || Modifier.isProtected(modifier)) {
            return toString(object, null, iterate);
        }
        String s;
        if (Modifier.isPrivate(modifier)) {
            s = "PRIVATE access";
        } else {
            s = "PACKAGE access";
        }
        return "Class " + cls.getName() + " is " + s
                + ", Please call toString(Object, AccessDelegate)";
    }

    /**
     * Builds "SimpleName [entries]". Entries come from getter-style methods first; public fields
     * are tried only when no getter was counted, and protected or package fields only when no
     * public field was counted.
     */
    public static String toString(Object receiver, AccessDelegate delegate, int iterate) {
        Class<?> cls = receiver.getClass();
        StringBuffer sBuf = new StringBuffer();
        sBuf.append(cls.getSimpleName()).append(" [");
        int getIsMethodCount = getMethods(cls, receiver, delegate, sBuf, Modifier.PUBLIC
                | Modifier.PROTECTED | MODIFIER_PACKAGE, iterate);
        // A return of -1 (the class declares toString) is not 0, so the field fallbacks are
        // skipped then as well.
        if (getIsMethodCount == 0) {
            int publicFiledCount = getFileds(cls, receiver, delegate, sBuf, Modifier.PUBLIC, iterate);
            if (publicFiledCount == 0) {
                getFileds(cls, receiver, delegate, sBuf, Modifier.PROTECTED | MODIFIER_PACKAGE,
                        iterate);
            }
        }
        // Overwrites the last character, normally the trailing SPLIT comma, with "]". "Point
        // [x=1,y=2," becomes "Point [x=1,y=2]"; when nothing was appended, "Point [" becomes
        // "Point ]".
        sBuf.replace(sBuf.length() - 1, sBuf.length(), "]");
        return sBuf.toString();
    }

    /**
     * Looks only at methods declared by cls itself, not inherited ones. It returns how many
     * getter-style methods were attempted, or -1 when the class declares its own toString.
     */
    private static int getMethods(Class<?> cls, Object receiver, AccessDelegate delegate,
            StringBuffer sBuf, int modifiers, int iterate) {
        int getMethodsCount = 0;
        Method[] methods = cls.getDeclaredMethods();
        for (Method method : methods) {
            // Any declared method named toString, whatever its parameters, makes the object's own
            // toString output replace the whole reflective listing.
            if (method.getName().equals("toString")) {
                sBuf.append(receiver.toString());
                return -1;
            }
        }
        for (Method method : methods) {
            // 名字中包含get、is或has的方法
            String name = method.getName();
            Class<?> clsReturn = method.getReturnType();
            // Getters whose return type is in a filtered package or class are skipped without
            // being counted.
            boolean equalCls = isFiltered(clsReturn);
            if (equalCls) {// 若过滤类返回类型
                continue;
            }
            int methodModifiers = method.getModifiers();
            int idxGet = name.indexOf("get");
            int idxIs = name.indexOf("is");
            int idxHas = name.indexOf("has");
            // The name must contain "get", "is" or "has" anywhere. A method then qualifies either
            // when the package bit is requested and it has no public/protected/private modifier
            // (static or not), or when it shares a requested modifier bit and is not static.
            if ((idxGet != -1 || idxIs != -1 || idxHas != -1)
                    && (((modifiers & MODIFIER_PACKAGE) > 0
                            && !Modifier.isPublic(methodModifiers)
                            && !Modifier.isPrivate(methodModifiers)
                            && !Modifier.isProtected(methodModifiers)) || (((methodModifiers & modifiers) > 0) && !Modifier
                            .isStatic(methodModifiers)))) {
                Class[] paramsTypes = method.getParameterTypes();
                // Only zero-argument methods are invoked. The count goes up before the call, so a
                // getter that throws still counts and still blocks the field fallback.
                if (paramsTypes.length <= 0) {// 没参数
                    getMethodsCount++;
                    // Needed so protected and package-level methods can be called reflectively
                    // without an access exception.
                    method.setAccessible(true);
                    String filedName = name;
                    try {
                        // Each matching prefix length is cut from the start of the name, and a
                        // later matching check overrides an earlier one. "isEnabled" gives
                        // "Enabled", later "enabled".
                        if (idxGet != -1) {
                            filedName = name.substring("get".length());
                        }
                        if (idxIs != -1) {
                            filedName = name.substring("is".length());
                        }
                        if (idxHas != -1) {
                            filedName = name.substring("has".length());
                        }
                        Object invokeRet = null;
                        // With a delegate, the call goes through it with no extra arguments;
                        // otherwise the method is invoked directly on the receiver.
                        if (delegate != null) {
                            invokeRet = delegate.onInvoke(method, receiver);
                        } else {
                            invokeRet = method.invoke(receiver);
                        }
                        // Depth is passed unchanged here; valueOf itself lowers it before any
                        // recursion.
                        String filedVal = valueOf(invokeRet, iterate);
                        if (!isFirstCharLowerCase(filedName)) {
                            filedName = lowerCaseFirstChar(filedName);
                        }
                        sBuf.append(filedName).append("=").append(filedVal).append(SPLIT);
                    } catch (Exception e) {
                        // A failing getter is logged as "ClassName#method" and left out of the
                        // output, and the rest of the listing continues.
                        CldLog.w(new StringBuilder(cls.getName()).append("#").append((name))
                                .toString());
                        e.printStackTrace();
                    }
                }
            }
        }
        return getMethodsCount;
    }

    /**
     * Same rules as getMethods, applied to declared fields: a field qualifies through the package
     * bit when it has no access modifier, or through a shared modifier bit when it is non-static.
     * It returns the number of fields attempted.
     */
    private static int getFileds(Class<?> cls, Object receiver, AccessDelegate delegate, StringBuffer sBuf, int modifiers, int iterate) {
        int getFiledsCount = 0;
        Field[] fileds = cls.getDeclaredFields();
        for (Field filed : fileds) {
            boolean isFiltered = isFiltered(filed.getClass());
            if (isFiltered) {
                continue;
            }
            int filedModifiers = filed.getModifiers();
            if (((modifiers & MODIFIER_PACKAGE) > 0 && !Modifier.isPublic(filedModifiers)
                    && !Modifier.isPrivate(filedModifiers) && !Modifier.isProtected(filedModifiers))
                    || (((filedModifiers & modifiers) > 0) && !Modifier.isStatic(filedModifiers))) {
                // Fields whose names contain '$' are skipped before counting, so they never affect
                // the fallback decision.
                if (filed.getName().contains("$")) {// 跳过名字含$的属性
                    continue;
                }
                // Counted before the read, so a field whose read fails still counts.
                getFiledsCount++;
                filed.setAccessible(true);
                try {
                    Object filedObj = filed.get(receiver);
                    String filedVal = valueOf(filedObj, iterate);
                    sBuf.append(filed.getName()).append("=").append(filedVal).append(SPLIT);
                } catch (Exception e) {
                    CldLog.w(new StringBuilder(cls.getName()).append("#")
                            .append(filed.getName()).toString());
                    e.printStackTrace();
                }
            }
        }
        return getFiledsCount;
    }

    /**
     * A class is filtered when its package name equals an entry of FILTER_PKG exactly (subpackages
     * do not match) or its full name equals an entry of FILTER_CLS.
     */
    private static boolean isFiltered(Class<?> cls) {
        boolean isFiltered = false;
        for (int i = 0; i < FILTER_PKG.length && !isFiltered; i++) {
            String filter = FILTER_PKG[i];
            Package pkg = cls.getPackage();
            // Classes with no package object, such as primitives or arrays, skip the package test
            // and are checked only by class name.
            if (pkg == null) {
                continue;
            } else if (filter.equals(pkg.getName())) {
                isFiltered = true;
                break;
            }
        }
        for (int i = 0; i < FILTER_CLS.length && !isFiltered; i++) {
            String filter = FILTER_CLS[i];
            if (cls.getName().equals(filter)) {
                isFiltered = true;
                break;
            }
        }
        return isFiltered;
    }

    /**
     * Null prints as "null" and filtered classes as "FILTERED". A non-java.lang object at positive
     * depth is dumped recursively with one level less; anything else goes through String.valueOf.
     */
    private static String valueOf(Object obj, int iterate) {
        if (obj == null) {
            return "null";
        }
        Class<?> cls = obj.getClass();
        if (isFiltered(cls)) {
            return "FILTERED";
        } else if (obj != null && !cls.getName().startsWith("java.lang") && iterate > 0) {
            return toString(obj, (iterate - 1));
        } else if (obj != null && cls.isArray()) {
            return valueOfArray(obj);
        } else {
            return String.valueOf(obj);
        }
    }

    private static String valueOfArray(Object arrObj) {
        String name = arrObj.getClass().getName();
        if (name.equals("[Z")) {
            return valueOfArrays((boolean[]) arrObj);
        } else if (name.equals("[C")) {
            return valueOfArrays((char[]) arrObj);
        } else if (name.equals("[B")) {
            return valueOfArrays((byte[]) arrObj);
        } else if (name.equals("[S")) {
            return valueOfArrays((short[]) arrObj);
        } else if (name.equals("[I")) {
            return valueOfArrays((int[]) arrObj);
        } else if (name.equals("[J")) {
            return valueOfArrays((long[]) arrObj);
        } else if (name.equals("[F")) {
            return valueOfArrays((float[]) arrObj);
        } else if (name.equals("[D")) {
            return valueOfArrays((double[]) arrObj);
        } else {
            return valueOfArrays((Object[]) arrObj);
        }
    }

    /**
     * 打印基本类型boolean数组
     * 
     * @param arr
     * @return
     */
    private static String valueOfArrays(boolean[] arr) {
        // Every valueOfArrays overload uses the same format: elements joined by ", " inside
        // brackets, so {true,false} gives "[true, false]" and an empty array gives "[]".
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("[");
        for (int i = 0; i < arr.length; i++) {
            sBuf.append(String.valueOf(arr[i]));
            if (i < arr.length - 1) {
                sBuf.append(", ");
            }
        }
        sBuf.append("]");
        return sBuf.toString();
    }

    /**
     * 打印基本类型char数组
     * 
     * @param arr
     * @return
     */
    private static String valueOfArrays(char[] arr) {
        // Each char appears as itself, so {'a','b'} prints "[a, b]", not numeric codes.
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("[");
        for (int i = 0; i < arr.length; i++) {
            sBuf.append(String.valueOf(arr[i]));
            if (i < arr.length - 1) {
                sBuf.append(", ");
            }
        }
        sBuf.append("]");
        return sBuf.toString();
    }

    /**
     * 打印基本类型byte数组
     * 
     * @param arr
     * @return
     */
    private static String valueOfArrays(byte[] arr) {
        // Bytes print as signed decimals, so a byte holding 0xFF prints -1.
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("[");
        for (int i = 0; i < arr.length; i++) {
            sBuf.append(String.valueOf(arr[i]));
            if (i < arr.length - 1) {
                sBuf.append(", ");
            }
        }
        sBuf.append("]");
        return sBuf.toString();
    }

    /**
     * 打印基本类型short数组
     * 
     * @param arr
     * @return
     */
    private static String valueOfArrays(short[] arr) {
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("[");
        for (int i = 0; i < arr.length; i++) {
            sBuf.append(String.valueOf(arr[i]));
            if (i < arr.length - 1) {
                sBuf.append(", ");
            }
        }
        sBuf.append("]");
        return sBuf.toString();
    }

    /**
     * 打印基本类型int数组
     * 
     * @param arr
     * @return
     */
    private static String valueOfArrays(int[] arr) {
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("[");
        for (int i = 0; i < arr.length; i++) {
            sBuf.append(String.valueOf(arr[i]));
            if (i < arr.length - 1) {
                sBuf.append(", ");
            }
        }
        sBuf.append("]");
        return sBuf.toString();
    }

    /**
     * 打印基本类型long数组
     * 
     * @param arr
     * @return
     */
    private static String valueOfArrays(long[] arr) {
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("[");
        for (int i = 0; i < arr.length; i++) {
            sBuf.append(String.valueOf(arr[i]));
            if (i < arr.length - 1) {
                sBuf.append(", ");
            }
        }
        sBuf.append("]");
        return sBuf.toString();
    }

    /**
     * 打印基本类型float数组
     * 
     * @param arr
     * @return
     */
    private static String valueOfArrays(float[] arr) {
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("[");
        for (int i = 0; i < arr.length; i++) {
            sBuf.append(String.valueOf(arr[i]));
            if (i < arr.length - 1) {
                sBuf.append(", ");
            }
        }
        sBuf.append("]");
        return sBuf.toString();
    }

    /**
     * 打印基本类型double数组
     * 
     * @param arr
     * @return
     */
    private static String valueOfArrays(double[] arr) {
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("[");
        for (int i = 0; i < arr.length; i++) {
            sBuf.append(String.valueOf(arr[i]));
            if (i < arr.length - 1) {
                sBuf.append(", ");
            }
        }
        sBuf.append("]");
        return sBuf.toString();
    }

    /**
     * 打印对象数组
     * 
     * @param arr
     * @return
     */
    private static String valueOfArrays(Object[] arr) {
        // Elements go through String.valueOf without recursion, so a nested array prints its
        // default identity string and null prints "null".
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("[");
        for (int i = 0; i < arr.length; i++) {
            sBuf.append(String.valueOf(arr[i]));
            if (i < arr.length - 1) {
                sBuf.append(", ");
            }
        }
        sBuf.append("]");
        return sBuf.toString();
    }

    /**
     * 将中文字符串转为拼音缩写
     * 
     * @param chines 中文字符串
     * @return 返回每个中文字符串拼音首字母的组合，多个组合之间用","分隔
     */
    public static String converterToFirstSpell(String chines) {
        // The input must be non-null. Each character becomes a group in a space-separated string:
        // non-ASCII characters give their alternative initials joined by commas, and ASCII
        // characters are copied as they are. The groups are then combined into every possible
        // spelling.
        StringBuffer pinyinName = new StringBuffer();
        char[] nameChar = chines.toCharArray();
        for (int i = 0; i < nameChar.length; i++) {
            // Characters above 128 go to the engine. If it returns null, the group is empty, which
            // later adds nothing to each combination.
            if (nameChar[i] > 128) {
                String[] strs = toHanyuPinyinStringArray(nameChar[i]);
                if (strs != null) {
                    for (int j = 0; j < strs.length; j++) {
                        pinyinName.append(strs[j].charAt(0));
                        if (j != strs.length - 1) {
                            pinyinName.append(",");
                        }
                    }
                }
            } else {
                pinyinName.append(nameChar[i]);
            }
            // The space ends each character's group; discountTheChinese splits on it, and trailing
            // empty groups are dropped by String.split.
            pinyinName.append(" ");
        }
        // For groups "a,b" and "c", the list is [{a,b},{c}] and the result is "ac,bc" (order
        // follows Hashtable iteration).
        return parseTheChineseByObject(discountTheChinese(pinyinName.toString()));
    }

    /**
     * Returns null when the engine call returns a negative code or sets a non-zero error code in
     * the output holder.
     */
    public static String[] toHanyuPinyinStringArray(char inChar) {
        HPDefine.HPString out_pyh = new HPDefine.HPString();
        HPCommonAPI commonApi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
        int ret = commonApi.wcpyh(inChar, out_pyh);
        if (ret < 0 || out_pyh.getErrorCode() != 0) {
            return null;
        }
        String strOutPyh = out_pyh.getData();
        // Each character of the engine output becomes its own one-character string, so
        // converterToFirstSpell treats every character as a separate alternative.
        String[] ss = new String[strOutPyh.length()];
        for (int i = 0; i < strOutPyh.length(); i++) {
            ss[i] = strOutPyh.substring(i, i + 1);
        }
        return ss;
    }

    /**
     * Builds the cartesian product of the per-character sets: first holds the combinations so far,
     * and each step extends every one of them by every alternative of the next character. An empty
     * list gives "".
     */
    private static String parseTheChineseByObject(List<Map<String, Integer>> list) {
        Map<String, Integer> first = null;// 第一个字母
        for (int i = 0; i < list.size(); i++) {// 循环所有字
            Map<String, Integer> temp = new Hashtable<String, Integer>();// 每次双层循环后的存放结果
            // With prior combinations, each one is concatenated with every key of the next set;
            // with none yet, the next set's keys become the starting combinations.
            if (first != null) {
                for (String s : first.keySet()) {// 再循环第一个字
                    for (String s1 : list.get(i).keySet()) {// 后一个字
                        String ss = s + s1;
                        temp.put(ss, 1);
                    }
                }
                // The old combinations are cleared only when the product is non-empty; an empty
                // next set leaves them untouched.
                if (temp != null && temp.size() > 0) {
                    first.clear();
                }
            } else {
                for (String s : list.get(i).keySet()) {
                    String str = s;
                    temp.put(str, 1);
                }
            }
            // An empty set never replaces first, so a character with no alternatives is
            // effectively skipped.
            if (temp != null && temp.size() > 0) {
                first = temp;
            }
        }
        String returnStr = "";
        if (first != null) {
            for (String str : first.keySet()) {
                // Joins the final combinations with commas; the step below drops the one trailing
                // comma.
                returnStr += str + ",";
            }
        }
        if (returnStr.length() > 0) {
            returnStr = returnStr.substring(0, returnStr.length() - 1);
        }
        return returnStr;
    }

    /**
     * Turns "a,b c " into a list of key sets [{a,b},{c}]. The Integer values count duplicates, but
     * only the keys are used later, so repeated alternatives collapse into one.
     */
    private static List<Map<String, Integer>> discountTheChinese(String theStr) {
        List<Map<String, Integer>> mapList = new ArrayList<Map<String, Integer>>();
        String[] firsts = theStr.split(" ");
        for (String str : firsts) {
            Map<String, Integer> onlyOne = new Hashtable<String, Integer>();
            String[] china = str.split(",");
            for (String s : china) {
                // On a repeat, the entry is removed and put back with count + 1; a first sighting
                // stores 1.
                Integer count = onlyOne.get(s);
                if (count == null) {
                    onlyOne.put(s, new Integer(1));
                } else {
                    onlyOne.remove(s);
                    count += 1;
                    onlyOne.put(s, count);
                }
            }
            mapList.add(onlyOne);
        }
        return mapList;
    }

    /**
     * Spannable text whose characters matched by the engine's keyword search get foreground-color
     * and/or bold spans. Every constructor builds the text before any spans are applied.
     */
    public static class HighLightText extends SpannableString {

        /**
         * Sentinel meaning no color span; only bold, if requested, is applied.
         */
        static final int INVALID_COLOR_ID = -1;

        /**
         * Capacity of the match-index buffer given to the engine. A reported count of 0 or of 64
         * or more adds no spans.
         */
        static final byte MAX_HIGHLIGHTTEXT_LENGTH = 64;

        /**
         * Plain text with no spans.
         */
        public HighLightText(String source) {
            super(source);
        }

        /**
         * The explicit null check runs after the required super call. This overload applies color
         * spans only.
         */
        public HighLightText(int colorId, String keyword, String source) {
            super(source);
            if (source == null) {
                throw new NullPointerException(
                        "the source text can not be null,please check");
            }
            formateName(colorId, keyword, "", source, false);
        }

        /**
         * This overload applies both the color and the bold span.
         */
        public HighLightText(int colorId, String keyword, String source, boolean isbold) {
            super(source);
            if (source == null) {
                throw new NullPointerException(
                        "the source text can not be null,please check");
            }
            formateName(colorId, keyword, "", source, true);
        }

        /**
         * Bold only: the color is INVALID_COLOR_ID, so no color span is set.
         */
        public HighLightText(String keyword, String source, boolean isbold) {
            super(source);
            if (source == null) {
                throw new NullPointerException(
                        "the source text can not be null,please check");
            }
            formateName(INVALID_COLOR_ID, keyword, "", source, true);
        }

        /**
         * The displayed text is prefix + source when the prefix is non-empty. Matches are searched
         * in source alone and shifted by the prefix length.
         */
        public HighLightText(int colorId, String keyword, String prefix, String source) {
            super(TextUtils.isEmpty(prefix) ? source : prefix + source);
            if (source == null) {
                throw new NullPointerException(
                        "the source text can not be null,please check");
            }
            formateName(colorId, keyword, prefix, source, false);
        }

        /**
         * Does nothing for an empty keyword or source. The keyword is split on single spaces and
         * each word is highlighted separately, so "ab cd" sets spans for both words.
         */
        void formateName(int colorId, String keyword, String prefix, String source, boolean isbold) {
            if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(source)) {
                return;
            }
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            String[] kws = keyword.split(" ");
            for (String c : kws) {
                formateNameUseEngineAPI(colorId, c, prefix, source, isbold);
            }
        }

        /**
         * Deletes each listed character with literal String.replace, not regex, so "a.b(c)"
         * becomes "abc". Null and "" are returned unchanged.
         */
        public static String escapeExprSpecialWord(String keyword) {
            if (keyword != null && !"".equals(keyword)) {
                String[] fbsArr = { "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{",
                        "}", "|", "_", "/", "-", "%", "&", "@", "#", ":", ";", "'", "\"" };
                for (String key : fbsArr) {
                    if (keyword.contains(key)) {
                        keyword = keyword.replace(key, "");
                    }
                }
            }
            return keyword;
        }

        /**
         * Like escapeExprSpecialWord, but each listed character becomes a space, so "a.b" becomes
         * "a b", which formateName would highlight as two words.
         */
        public static String replaceExprSpecialWord(String keyword) {
            if (keyword != null && !"".equals(keyword)) {
                String[] fbsArr = { "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{",
                        "}", "|", "_", "/", "-", "%", "&", "@", "#", ":", ";", "'", "\"" };
                for (String key : fbsArr) {
                    if (keyword.contains(key)) {
                        keyword = keyword.replace(key, " ");
                    }
                }
            }
            return keyword;
        }

        /**
         * Spans are one character wide at each index the engine reports. Indices are computed on
         * simplified copies of keyword and source and applied to the displayed text.
         */
        void formateNameUseEngineAPI(int colorId, String keyword, String prefix, String srcStr,
                boolean isBold) {
            int[] indexs = new int[MAX_HIGHLIGHTTEXT_LENGTH];
            HPDefine.HPLongResult in_out_lpNum = new HPDefine.HPLongResult();
            // In/out count: it goes in as the buffer capacity and comes back as the number of
            // indices written.
            in_out_lpNum.setData(MAX_HIGHLIGHTTEXT_LENGTH);
            HPCommonAPI commonApi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
            // Spaces are removed so a word is matched as one run.
            if (!TextUtils.isEmpty(keyword) && keyword.contains(" ")) {
                keyword = keyword.replaceAll(" ", "");
            }
            // Both keyword and source are converted to simplified before matching. An empty
            // conversion result falls back to the original string.
            String keywordTemp = commonApi.t2s(keyword);
            if (TextUtils.isEmpty(keywordTemp)) {
                keywordTemp = keyword;
            }
            String srcStrTemp = commonApi.t2s(srcStr);
            if (TextUtils.isEmpty(srcStrTemp)) {
                srcStrTemp = srcStr;
            }
            // Search starts at position 0 of the simplified source; a non-zero return means no
            // spans are set.
            int ret = commonApi.keyWordStr(srcStrTemp, keywordTemp, 0, indexs, in_out_lpNum);
            int offset = 0;
            if (!TextUtils.isEmpty(prefix)) {
                offset = prefix.length();
            }
            if (ret != 0 || in_out_lpNum.getData() <= 0
                    || in_out_lpNum.getData() >= MAX_HIGHLIGHTTEXT_LENGTH) {
                return;
            }
            for (int index = 0; index < in_out_lpNum.getData(); index++) {
                // With prefix "To: " (length 4), an index of 3 gives the span [7, 8).
                int start = indexs[index] + offset;
                int end = (indexs[index] + 1) + offset;
                // The end is clipped to the end of the displayed source; the loop stops altogether
                // if start ends up past end.
                if (end > srcStr.length() + offset) {
                    end = srcStr.length() + offset;
                }
                if (start > end) {
                    return;
                }
                // Color and bold are separate spans over the same range, so either or both may be
                // set.
                if (colorId != INVALID_COLOR_ID) {
                    setSpan(new ForegroundColorSpan(colorId), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (isBold) {
                    setSpan(new StyleSpan(Typeface.BOLD), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * 拿掉地址的省市
     * 
     * @param poiInfo
     * @return
     */
    public static String getNoProvinceAndCityAddress(CldSearchSpec.CldPoiInfo poiInfo) {
        // Returns the address from the first occurrence of the most specific known region name
        // onward. Null poiInfo gives "". When pcd is set, the address must be non-null.
        if (poiInfo == null) {
            return "";
        }
        // Only one region is searched: district if non-null, else city, else province. If the
        // chosen name is not found there is no fallback to a broader one and the full address is
        // returned.
        if (poiInfo.pcd != null) {
            if (poiInfo.pcd.district != null) {
                // With district "D-dist" and address "P-prov C-city D-dist Road 5", the result is
                // "D-dist Road 5".
                int indexDistrict = poiInfo.address.indexOf(poiInfo.pcd.district);
                if (indexDistrict != -1) {
                    return poiInfo.address.substring(indexDistrict, poiInfo.address.length());
                }
            } else if (poiInfo.pcd.city != null) {
                int indexCity = poiInfo.address.indexOf(poiInfo.pcd.city);
                if (indexCity != -1) {
                    return poiInfo.address.substring(indexCity, poiInfo.address.length());
                }
            } else {
                // With no district, city or province, the full address is returned.
                if (poiInfo.pcd.province == null) {
                    return poiInfo.address;
                }
                int indexProvince = poiInfo.address.indexOf(poiInfo.pcd.province);
                if (indexProvince != -1) {
                    return poiInfo.address.substring(indexProvince, poiInfo.address.length());
                }
            }
        }
        // Reached when pcd is null or the chosen region name is not in the address.
        return poiInfo.address;
    }

    /**
     * Called by getMethods with the getter and receiver and no extra arguments; whatever it
     * returns is printed as the value. The message from toString(Object, int) directs callers with
     * private or package classes to this hook.
     */
    public interface AccessDelegate {
        Object onInvoke(Method method, Object receiver, Object... args) throws Exception;
    }

}
