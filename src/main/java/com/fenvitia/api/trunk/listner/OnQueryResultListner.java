/*
 * Generic callback interface that hands a query's results to its implementer as a list of T.
 */
package com.fenvitia.api.trunk.listner;

import java.util.List;

/**
 * <br>简述：查询接口
 */
public interface OnQueryResultListner<T> {
    void onResult(List<T> obj);
}
