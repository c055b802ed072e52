/*
 * Reports the outcome of one HttpRequestParam request: typed success, coded failure, completion,
 * or an expired token that the caller may refresh before resending.
 */
package com.welvonix.common.interfaces;

import com.welvonix.common.data.HttpRequestParam;

public interface OnLoadFinishedListener<T> {

    public void	onSuccess(T response,HttpRequestParam httpRequestParam);

    public void	onFailure(int errorNo, String strMsg,HttpRequestParam httpRequestParam);

    public void onFinish();

    public void onTokenTimeOut(HttpRequestParam requestParam);

}
