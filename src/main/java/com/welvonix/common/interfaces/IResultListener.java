/*
 * Generic callback that hands a single result of type T to its receiver.
 */
package com.welvonix.common.interfaces;

public interface IResultListener<T> {

    public void onResult(T t);
}
