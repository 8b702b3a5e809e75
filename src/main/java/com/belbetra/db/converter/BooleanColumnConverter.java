/*
 * Stores a Boolean field in an INTEGER column as 1 or 0, with null kept as SQL NULL.
 */
package com.belbetra.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.belbetra.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {
    @Override
    public Boolean getFieldValue(Cursor cursor, int columnIndex) {
        // Only 1 reads as true, so a stored 2 gives false.
        return cursor.isNull(columnIndex) ? null : (cursor.getInt(columnIndex) == 1);
    }

    @Override
    public Boolean getFieldValue(String fieldStringValue) {
        if (TextUtils.isEmpty(fieldStringValue)) return null;
        // One character is true only when it is "1". Longer text goes to Boolean.valueOf, so
        // "TRUE" gives true and "yes" gives false.
        return fieldStringValue.length() == 1 ? "1".equals(fieldStringValue) : Boolean.valueOf(fieldStringValue);
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
