/*
 * Stores a Character field as its integer code in an INTEGER column, with null kept as SQL NULL.
 */
package com.belbetra.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.belbetra.db.sqlite.ColumnDbType;

public class CharColumnConverter implements ColumnConverter<Character> {

    @Override
    public Character getFieldValue(Cursor cursor, int index) {
        // The cast back to char keeps only the low 16 bits of the stored integer.
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(String fieldStringValue) {
        // Only the first character is kept, so "ab" gives 'a'.
        return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        return fieldValue == null ? null : (int) fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
