/*
 * Static front for one shared DbUtils. Each public call gets it through getDbInstance, runs one
 * save, delete or query, and prints any Exception instead of throwing it, so a failure gives null
 * or nothing. getDbInstance builds the instance lazily, and create(version) builds or replaces it.
 * Both take the context from CldBase, which must be set up first.
 */
package com.belbetra.db.utils;

import com.belbetra.base.CldBase;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.log.CldLog;
import com.belbetra.utils.CldAlg;
import com.belbetra.utils.CldPackage;

import java.util.List;

/**
 * 工具类，使用方需要管理好db创建
 * 
 * 
 */
public class CldDbUtils {
    private static DbUtils mDb = null;
    /**
	 * 创建数据库，数据库版本>=1000时用包名作库名;<1000时用包名的MD5摘要作库名
	 * @param version 数据库版本
	 */

    public static void create(int version) {
        // Passes no upgrade listener. The private overload picks the name and replaces any
        // instance that already exists.
        create(version, null);
    }
    
    
    public static DbUtils getDbInstance() {
    	// Double-checked locking on DbUtils.class, so that concurrent first calls build only one
    	// instance. This path passes no version and no listener.
    	if (null == mDb) {
    		synchronized (DbUtils.class) {
    			if (null == mDb) {
    		        String dbName = CldAlg.getDigest(CldPackage.getPackageName().getBytes(), "MD5", false);
    		        dbName += ".db";
    		        mDb = DbUtils.create(CldBase.getAppContext(), dbName);
    		        mDb.configDebug(CldLog.isLogOpen());
    		        mDb.configAllowTransaction(true);
    			}
			}
    	}
        return mDb;
    }

    /**
     * 更新或插入数据
     */
    public static void save(Object clazz){
    	try {
    		getDbInstance().saveOrUpdate(clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public static void saveAll(List<?> clazzs) {
        try {
        	getDbInstance().saveOrUpdateAll(clazzs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 删除数据
     */
    public static void delete(Object clazz) {
        try {
        	getDbInstance().delete(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 删除该类的所有数据
     */
    public static void deleteAll(Class<?> clazz) {
        try {
        	getDbInstance().deleteAll(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取所有类数据
     */
    public static <T> List<T> getAll(Class<T> clazz) {
        List<T> result = null;
        try {
            result = getDbInstance().findAll(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when the query throws, so null can mean a failure.
        return result;
    }
    
    /**
     * 获取所有类数据
     * @param onlyfield 排序字段
     * @param desc true表示降序;false表示升序
     */
    public static <T> List<T> getAll(Class<T> clazz, String onlyfield, boolean desc) {
        List<T> result = null;
        try {
            result = getDbInstance().findAll(Selector.from(clazz).orderBy(onlyfield, desc));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 按字段排序后取第一条数据
     * @param onlyfield 排序字段
     * @param desc true表示降序;false表示升序
     */
    public static <T> T getFirst(Class<T> clazz, String onlyfield, boolean desc) {
        Object result = null;
        try {
            result = getDbInstance().findFirst(Selector.from(clazz).orderBy(onlyfield, desc));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the query throws. The unchecked cast relies on findFirst returning an instance
        // of clazz.
        return (T) result;
    }
    
    private static void create(int version, DbUtils.DbUpgradeListener listener) {
        String dbName = CldPackage.getPackageName();
        // Below 1000 the name is the digest of the package name, the same call the lazy path
        // makes. From 1000 up it is the plain package name, so 999 gives the digest and 1000 gives
        // the package name.
        if (version < 1000) {
            dbName = CldAlg.getDigest(CldPackage.getPackageName().getBytes(), "MD5", false);
        }
        dbName += ".db";
        // Sets mDb without the lock, replacing any instance already built.
        mDb = DbUtils.create(CldBase.getAppContext(), dbName, version, listener);
        mDb.configDebug(CldLog.isLogOpen());
        mDb.configAllowTransaction(true);
    }
}
