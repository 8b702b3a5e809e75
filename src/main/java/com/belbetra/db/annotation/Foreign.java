/*
 * Runtime field annotation where foreign has no default and must be given, while column may be
 * left out.
 */
package com.belbetra.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD})
public @interface Foreign {

    public String column() default "";
    
    public String foreign();
}
