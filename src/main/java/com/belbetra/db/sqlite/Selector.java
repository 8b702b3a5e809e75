package com.belbetra.db.sqlite;

/**
 * 查询条件：表（实体类）、where、排序、条数。
 */
public class Selector {
    private final Class<?> mEntityType;
    private WhereBuilder mWhere = null;
    private final StringBuilder mOrderBy = new StringBuilder();
    /**
     * Any value <= 0 leaves out the LIMIT clause.
     */
    private int mLimit = 0;

    private Selector(Class<?> entityType) {
        mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder where) {
        // This replaces any earlier condition rather than combining with it.
        mWhere = where;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        mWhere = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (mWhere == null) {
            return where(columnName, op, value);
        }
        // This changes the builder that was passed to where(), so anything else holding that
        // builder sees the new condition.
        mWhere.and(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder where) {
        if (mWhere == null) {
            return where(where);
        }
        mWhere.and(where);
        return this;
    }

    /**
     * 升序排序
     */
    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    /**
     * @param desc true降序，false升序
     */
    public Selector orderBy(String columnName, boolean desc) {
        // Each call appends to the list. For example, orderBy("a") then orderBy("b", true) gives
        // `a` ASC, `b` DESC.
        mOrderBy.append(mOrderBy.length() > 0 ? ", " : "").append('`').append(columnName).append('`')
                .append(desc ? " DESC" : " ASC");
        return this;
    }

    /**
     * @param limit 最多返回条数，<=0不限
     */
    public Selector limit(int limit) {
        mLimit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    /**
     * 生成查询语句
     * 
     * @param tableName 表名
     * @param columns 查询列，如"*"、"COUNT(*)"
     */
    public String toSql(String tableName, String columns) {
        // The column list goes in raw, for example "*" or "COUNT(*)". Only the table name is
        // backquoted.
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM `").append(tableName)
                .append('`');
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere.getWhereSql());
        }
        if (mOrderBy.length() > 0) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (mLimit > 0) {
            sql.append(" LIMIT ").append(mLimit);
        }
        return sql.toString();
    }

    public String[] getArgs() {
        // Returns null when there is no where, which matches rawQuery with no arguments.
        return mWhere == null ? null : mWhere.getArgs();
    }
}
