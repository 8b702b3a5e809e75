package com.belbetra.db.sqlite;

/**
 * 数据库列类型
 */
public enum ColumnDbType {
    /**
     * These names are written verbatim as column types in CREATE TABLE.
     */
    INTEGER, REAL, TEXT, BLOB
}
