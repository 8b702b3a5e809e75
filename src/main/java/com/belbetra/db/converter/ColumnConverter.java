package com.belbetra.db.converter;

import android.database.Cursor;

import com.belbetra.db.sqlite.ColumnDbType;

/**
 * 字段转换所用到的转换器,可以将字段转换为自定义类型
 * 
 */
public interface ColumnConverter<T> {

    /**
     * 将数据库原生类型转换为字段类型
     * @param cursor 从数据库读取值
     * @param index 字段所在索引
     */
    public T getFieldValue(Cursor cursor, int index);

    /**
     * 从数据库中获取到的是字符串形式数据,将其转换为自定义类型
     */
    public T getFieldValue(String fieldStringValue);

    /**
     * 将字段类型转换为数据库原生类型
     */
    public Object fieldValue2ColumnValue(T fieldValue);

    /**
     * 返回字段的数据库类型
     */
    public ColumnDbType getColumnDbType();
}
