package com.belbetra.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置字段取值。通过查询为字段取值。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Finder {
    
    /**
     * 取值字段关联的Column字段
     */
    public abstract String valueColumn();
    
    /**
     * 取值字段名称
     */
    public abstract String targetColumn();

}
