package com.belbetra.db.sqlite;

import com.belbetra.db.converter.ColumnConverter;
import com.belbetra.db.converter.ColumnConverterFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * where条件，值以参数（?）传入。null值在=、!=时写作IS NULL、IS NOT NULL。
 */
public class WhereBuilder {
    private final StringBuilder mSql = new StringBuilder();
    private final List<String> mArgs = new ArrayList<String>();

    private WhereBuilder() {
    }

    /**
     * 创建条件
     * 
     * @param columnName 列名
     * @param op 运算符：=、!=、>、<、>=、<=、LIKE等
     * @param value 值
     */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder result = new WhereBuilder();
        result.append(null, columnName, op, value);
        return result;
    }

    /**
     * 追加AND条件
     */
    public WhereBuilder and(String columnName, String op, Object value) {
        append("AND", columnName, op, value);
        return this;
    }

    /**
     * 追加AND条件组（加括号）
     */
    public WhereBuilder and(WhereBuilder where) {
        // The group is wrapped in parentheses so its own conditions bind together. Its args are
        // appended after ours, in the same order as the ? marks.
        mSql.append(mSql.length() > 0 ? " AND (" : "(").append(where.mSql).append(')');
        mArgs.addAll(where.mArgs);
        return this;
    }

    public String getWhereSql() {
        return mSql.toString();
    }

    public String[] getArgs() {
        return mArgs.toArray(new String[mArgs.size()]);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void append(String conj, String columnName, String op, Object value) {
        // conj is null only for the first condition from b(), so that condition gets no leading
        // AND.
        if (conj != null && mSql.length() > 0) {
            mSql.append(' ').append(conj).append(' ');
        }
        mSql.append('`').append(columnName).append('`');
        // Trimmed so that an operator like " = " still matches the null checks below.
        op = op.trim();
        if (value == null && "=".equals(op)) {
            // In SQL, "= NULL" never matches, so null equality becomes IS NULL and binds no
            // argument.
            mSql.append(" IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            mSql.append(" IS NOT NULL");
        } else {
            mSql.append(' ').append(op).append(" ?");
            ColumnConverter converter = ColumnConverterFactory.getColumnConverter(value.getClass());
            // Every argument is bound as text, after passing through the same converter that
            // stored fields use.
            mArgs.add(String.valueOf(converter == null ? value : converter.fieldValue2ColumnValue(value)));
        }
    }
}
