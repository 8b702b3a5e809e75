/*
 * Class annotation kept at runtime, and both of its elements, name and the statement run after
 * table creation, are optional.
 */
package com.belbetra.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Table {

    public String name() default "";
    
    /**
     * 指定表创建后执行的语句
     */
    public String execAfterTableCreated() default "";
}
