package com.belbetra.db.converter;

import android.database.Cursor;

import com.belbetra.db.sqlite.ColumnDbType;

/**
 * 按字段类型取转换器。boolean、char用各自的转换器，数值、字符串、byte[]按原生类型存取；
 * 不支持的类型返回null（该字段不入库）。
 */
public class ColumnConverterFactory {
    /**
     * One shared instance each serves every boolean or char field. Native converters are created
     * per call because each keeps its own field type.
     */
    private static final BooleanColumnConverter BOOLEAN = new BooleanColumnConverter();
    private static final CharColumnConverter CHAR = new CharColumnConverter();

    /**
     * Returns null for any other type, and the caller then gives the field no column.
     */
    @SuppressWarnings("rawtypes")
    public static ColumnConverter getColumnConverter(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return BOOLEAN;
        } else if (type == char.class || type == Character.class) {
            return CHAR;
        } else if (type == String.class || type == byte[].class || type.isPrimitive()
                || Number.class.isAssignableFrom(type) && type.getName().startsWith("java.lang.")) {
            // Number subclasses count only when they are in java.lang, so BigDecimal or
            // AtomicInteger fall through to null.
            return new NativeColumnConverter(type);
        }
        return null;
    }

    /**
     * 原生类型：整数、浮点、字符串、byte[]
     */
    private static class NativeColumnConverter implements ColumnConverter<Object> {
        private final Class<?> mType;

        NativeColumnConverter(Class<?> type) {
            mType = type;
        }

        @Override
        public Object getFieldValue(Cursor cursor, int index) {
            if (cursor.isNull(index)) {
                // A NULL column reads as 0 for primitive fields, which cannot hold null. Boxed
                // fields get null.
                return mType.isPrimitive() ? getFieldValue("0") : null;
            } else if (mType == String.class) {
                return cursor.getString(index);
            } else if (mType == byte[].class) {
                return cursor.getBlob(index);
            }
            // Numbers are parsed from the column's text form, so the text must parse as the
            // field's type.
            return getFieldValue(cursor.getString(index));
        }

        @Override
        public Object getFieldValue(String str) {
            if (mType == String.class) {
                return str;
            } else if (str == null || mType == byte[].class) {
                return null;
            } else if (mType == int.class || mType == Integer.class) {
                return Integer.valueOf(str);
            } else if (mType == long.class || mType == Long.class) {
                return Long.valueOf(str);
            } else if (mType == short.class || mType == Short.class) {
                return Short.valueOf(str);
            } else if (mType == byte.class || mType == Byte.class) {
                return Byte.valueOf(str);
            } else if (mType == float.class || mType == Float.class) {
                return Float.valueOf(str);
            }
            // Only double and Double reach this point, because boolean and char have their own
            // converters.
            return Double.valueOf(str);
        }

        @Override
        public Object fieldValue2ColumnValue(Object fieldValue) {
            // The value is passed through unchanged, and DbUtils.putValue picks the ContentValues
            // type.
            return fieldValue;
        }

        @Override
        public ColumnDbType getColumnDbType() {
            if (mType == String.class) {
                return ColumnDbType.TEXT;
            } else if (mType == byte[].class) {
                return ColumnDbType.BLOB;
            } else if (mType == float.class || mType == Float.class || mType == double.class
                    || mType == Double.class) {
                return ColumnDbType.REAL;
            }
            // All the remaining integer kinds, including byte and short, map to INTEGER.
            return ColumnDbType.INTEGER;
        }
    }
}
