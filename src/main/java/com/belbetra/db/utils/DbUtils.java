package com.belbetra.db.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;
import com.belbetra.db.annotation.Table;
import com.belbetra.db.annotation.Transient;
import com.belbetra.db.converter.ColumnConverter;
import com.belbetra.db.converter.ColumnConverterFactory;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;
import com.belbetra.log.CldLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 对象关系映射的数据库工具：一个实体类对应一张表，用到时建表。
 * 表名取@Table(name)，否则为类名（'.'换成'_'）；列为所有非static、非@Transient且类型可转换的字段，
 * 列名取@Column(column)，否则为字段名；主键为@Id字段，整型主键除非@NoAutoIncrement都自增。
 */
public class DbUtils {
    /**
     * 数据库版本变化时回调；未设置时删除所有表重建
     */
    public interface DbUpgradeListener {
        /**
         * When this is set, tables are not dropped, so the listener must bring the schema to
         * newVersion itself.
         */
        public void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase mDatabase;
    private boolean mDebug = false;
    /**
     * Off by default. With it off, saveOrUpdateAll runs each row on its own and is not atomic.
     */
    private boolean mAllowTransaction = false;
    /**
     * Holds the tables already created or checked in this session. It is guarded by synchronizing
     * on the map itself.
     */
    private final Map<Class<?>, TableInfo> mTables = new HashMap<Class<?>, TableInfo>();

    private DbUtils(SQLiteDatabase database) {
        mDatabase = database;
    }

    /**
     * 打开（或创建）数据库，不检查版本
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /**
     * 打开（或创建）数据库，版本变化时回调listener
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils db = create(context, dbName);
        // getVersion is 0 for a new database, so a fresh one only gets its version set and no
        // upgrade runs.
        int oldVersion = db.mDatabase.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, dbVersion);
                } else {
                    // With no listener, every user table is dropped. getTable recreates each one
                    // when it is next used.
                    db.dropDb();
                }
            }
            // Stored only after the upgrade returns. If the listener throws, the old version stays
            // and the upgrade runs again on the next open.
            db.mDatabase.setVersion(dbVersion);
        }
        return db;
    }

    public DbUtils configDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        mAllowTransaction = allowTransaction;
        return this;
    }

    /**
     * 保存：自增主键为0时插入并回填主键，否则按主键替换
     */
    public void saveOrUpdate(Object entity) throws DbException {
        beginTransaction();
        try {
            saveOrUpdateWithoutTransaction(entity);
            // Marked successful only when no exception occurred, so endTransaction rolls back on
            // failure.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        // A null or empty list returns without opening a transaction.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdateWithoutTransaction(entity);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * 按主键删除
     */
    public void delete(Object entity) throws DbException {
        TableInfo table = getTable(entity.getClass());
        // Only the id value is used. A null id becomes IS NULL.
        Object id = table.getColumnValue(entity, table.id);
        delete(entity.getClass(), WhereBuilder.b(table.id.name, "=", id));
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo table = getTable(entityType);
        String whereSql = where == null ? null : where.getWhereSql();
        debugSql("DELETE FROM " + table.name + (whereSql == null ? "" : " WHERE " + whereSql));
        try {
            // A null where deletes every row, which is how deleteAll works.
            mDatabase.delete(quote(table.name), whereSql, where == null ? null : where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = getTable(selector.getEntityType());
        List<T> result = new ArrayList<T>();
        // Fields are matched to cursor columns by name, and columns missing from the cursor are
        // skipped.
        Cursor cursor = query(selector.toSql(table.name, "*"), selector.getArgs());
        try {
            while (cursor.moveToNext()) {
                result.add((T) table.newEntity(cursor));
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        // limit(1) changes the selector that was passed in, so it stays limited to one row
        // afterwards.
        List<T> result = findAll(selector.limit(1));
        return result.isEmpty() ? null : result.get(0);
    }

    public long count(Selector selector) throws DbException {
        TableInfo table = getTable(selector.getEntityType());
        Cursor cursor = query(selector.toSql(table.name, "COUNT(*)"), selector.getArgs());
        try {
            // COUNT(*) yields one row. The 0 only covers an empty cursor.
            return cursor.moveToNext() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 删除实体类的表，下次用到时重建
     */
    public void dropTable(Class<?> entityType) throws DbException {
        TableInfo table = getTable(entityType);
        // If this session has not touched the table yet, getTable creates it first and then it is
        // dropped.
        execSql("DROP TABLE IF EXISTS " + quote(table.name), null);
        synchronized (mTables) {
            // Removing the cached entry makes the next getTable create the table again.
            mTables.remove(entityType);
        }
    }

    private void dropDb() {
        // sqlite_sequence and android_metadata belong to SQLite and Android, so they are kept.
        Cursor cursor = mDatabase.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name != 'sqlite_sequence' AND name != 'android_metadata'",
                null);
        // Names are collected and the cursor is closed first, so no DROP runs while the
        // sqlite_master cursor is open.
        List<String> names = new ArrayList<String>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        for (String name : names) {
            mDatabase.execSQL("DROP TABLE IF EXISTS " + quote(name));
        }
    }

    private void saveOrUpdateWithoutTransaction(Object entity) throws DbException {
        TableInfo table = getTable(entity.getClass());
        ContentValues values = new ContentValues();
        boolean bindId = false;
        for (ColumnInfo column : table.columns.values()) {
            Object value = table.getColumnValue(entity, column);
            // An auto-increment id of 0 or null means a new row. The id is left out so SQLite
            // assigns it. For example, id 0 inserts and gets rowid 5, while id 5 replaces row 5.
            if (column == table.id && table.autoIncrement && (value == null || ((Number) value).longValue() == 0)) {
                bindId = true;
                continue;
            }
            putValue(values, column.name, value);
        }
        debugSql((bindId ? "INSERT INTO " : "REPLACE INTO ") + table.name + " " + values);
        try {
            long rowId = bindId ? mDatabase.insertOrThrow(quote(table.name), null, values)
                    : mDatabase.replaceOrThrow(quote(table.name), null, values);
            if (bindId) {
                Field f = table.id.field;
                if (f.getType() == int.class || f.getType() == Integer.class) {
                    // For an AUTOINCREMENT integer key the rowid is the key. It is written back so
                    // the entity can later be updated, and the cast to int truncates values above
                    // Integer.MAX_VALUE.
                    f.set(entity, Integer.valueOf((int) rowId));
                } else {
                    f.set(entity, Long.valueOf(rowId));
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else if (value instanceof Number) {
            // Float and Double are stored as REAL. Every other number, including Short and Byte,
            // goes in as a long.
            if (value instanceof Float || value instanceof Double) {
                values.put(key, ((Number) value).doubleValue());
            } else {
                values.put(key, ((Number) value).longValue());
            }
        } else {
            // Anything else is stored as its toString text.
            values.put(key, value.toString());
        }
    }

    private Cursor query(String sql, String[] args) throws DbException {
        debugSql(sql);
        try {
            return mDatabase.rawQuery(sql, args);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void execSql(String sql, Object[] args) throws DbException {
        debugSql(sql);
        try {
            if (args == null) {
                mDatabase.execSQL(sql);
            } else {
                mDatabase.execSQL(sql, args);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void debugSql(String sql) {
        if (mDebug) {
            CldLog.d("DbUtils", sql);
        }
    }

    private void beginTransaction() {
        // All three transaction helpers check the same flag, so a begin always has a matching end
        // while the flag stays unchanged.
        if (mAllowTransaction) {
            mDatabase.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (mAllowTransaction) {
            mDatabase.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (mAllowTransaction) {
            mDatabase.endTransaction();
        }
    }

    private static String quote(String name) {
        return "`" + name + "`";
    }

    /**
     * 取实体类的表信息，表不存在时创建
     */
    private TableInfo getTable(Class<?> entityType) throws DbException {
        // The lock is held across CREATE TABLE, so two threads cannot create and cache the same
        // table at once.
        synchronized (mTables) {
            TableInfo table = mTables.get(entityType);
            if (table == null) {
                table = new TableInfo(entityType);
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name))
                        .append(" (");
                boolean first = true;
                for (ColumnInfo column : table.columns.values()) {
                    sql.append(first ? "" : ", ").append(quote(column.name)).append(' ')
                            .append(column.converter.getColumnDbType());
                    // Only the @Id column gets PRIMARY KEY, and AUTOINCREMENT only when TableInfo
                    // chose auto-increment.
                    if (column == table.id) {
                        sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                    first = false;
                }
                sql.append(')');
                execSql(sql.toString(), null);
                Table annotation = entityType.getAnnotation(Table.class);
                // This runs whenever this session first touches the table, even if the table
                // already existed. CREATE TABLE IF NOT EXISTS does not report which case occurred.
                if (annotation != null && !TextUtils.isEmpty(annotation.execAfterTableCreated())) {
                    execSql(annotation.execAfterTableCreated(), null);
                }
                // Cached only after both statements succeed, so a failure is retried on the next
                // call.
                mTables.put(entityType, table);
            }
            return table;
        }
    }

    private static class ColumnInfo {
        final String name;
        final Field field;
        @SuppressWarnings("rawtypes")
        final ColumnConverter converter;

        ColumnInfo(String name, Field field, ColumnConverter<?> converter) {
            this.name = name;
            this.field = field;
            this.converter = converter;
        }
    }

    private static class TableInfo {
        final Class<?> type;
        final String name;
        /**
         * A linked map keeps getDeclaredFields order, subclass fields before superclass fields,
         * and CREATE TABLE uses that column order.
         */
        final Map<String, ColumnInfo> columns = new LinkedHashMap<String, ColumnInfo>();
        ColumnInfo id = null;
        boolean autoIncrement = false;

        TableInfo(Class<?> entityType) throws DbException {
            type = entityType;
            Table table = entityType.getAnnotation(Table.class);
            name = table != null && !TextUtils.isEmpty(table.name()) ? table.name()
                    : entityType.getName().replace('.', '_');
            // Walks up to Object so that inherited fields also become columns.
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Transient.class)
                            || field.isSynthetic()) {
                        continue;
                    }
                    ColumnConverter<?> converter = ColumnConverterFactory.getColumnConverter(field.getType());
                    if (converter == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Column column = field.getAnnotation(Column.class);
                    String columnName = column != null && !TextUtils.isEmpty(column.column()) ? column.column()
                            : field.getName();
                    Id idAnnotation = field.getAnnotation(Id.class);
                    if (idAnnotation != null && !TextUtils.isEmpty(idAnnotation.column())) {
                        // An @Id column name wins over @Column.
                        columnName = idAnnotation.column();
                    }
                    if (columns.containsKey(columnName)) {
                        // The first field to claim a column name keeps it. A later field with the
                        // same name, such as one in a superclass, is dropped.
                        continue;
                    }
                    ColumnInfo info = new ColumnInfo(columnName, field, converter);
                    columns.put(columnName, info);
                    if (idAnnotation != null) {
                        // If several fields carry @Id, the last one seen becomes the key.
                        id = info;
                        Class<?> t = field.getType();
                        // Only int, Integer, long and Long ids can auto-increment.
                        autoIncrement = !field.isAnnotationPresent(NoAutoIncrement.class)
                                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
                    }
                }
            }
            if (id == null) {
                // Every entity needs an @Id, because delete and replace both work by it.
                throw new DbException("no @Id in " + entityType.getName());
            }
        }

        @SuppressWarnings("unchecked")
        Object getColumnValue(Object entity, ColumnInfo column) throws DbException {
            try {
                return column.converter.fieldValue2ColumnValue(column.field.get(entity));
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        Object newEntity(Cursor cursor) throws Exception {
            // Entities need a no-argument constructor, which may be private.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (ColumnInfo column : columns.values()) {
                int index = cursor.getColumnIndex(column.name);
                if (index < 0) {
                    continue;
                }
                Object value = column.converter.getFieldValue(cursor, index);
                // A null read for a primitive field leaves whatever value the constructor set.
                if (value != null || !column.field.getType().isPrimitive()) {
                    column.field.set(entity, value);
                }
            }
            return entity;
        }
    }
}
