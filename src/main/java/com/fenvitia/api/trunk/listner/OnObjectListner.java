/*
 * Generic callback interface that hands one result object of type T to its implementer.
 */
package com.fenvitia.api.trunk.listner;

/**
 * <br>简述：逻辑接口
 * <br>功能详述：泛型接口
 */
public interface OnObjectListner<T> {
    void onResult(T obj);
}
