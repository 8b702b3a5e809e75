/*
 * Field annotation kept at runtime, whose column and defaultValue elements both have defaults, so
 * either may be left out.
 */
package com.belbetra.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD})
public @interface Column {
    
    public String column() default "";
    
    public String defaultValue() default "";
}
