/*
 * Counts only the fields the given class declares itself, via reflection, leaving out inherited
 * ones.
 */
package com.belbetra.ols.tools;

import java.lang.reflect.Field;

//获取一个类里变量的数目
public class ClassUtils 
{
    public static int getFieldCounts( Class<?> c )
    {
        Field[] f = c.getDeclaredFields();
 
        return f.length;
    }
	
}
