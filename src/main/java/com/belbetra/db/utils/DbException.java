package com.belbetra.db.utils;

/**
 * 数据库操作失败
 */
public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Wraps SQLite and reflection failures so callers catch a single checked type.
     */
    public DbException(Throwable throwable) {
        super(throwable);
    }
}
