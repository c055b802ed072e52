/*
 * Two-way callback for a data fetch: the typed response, or an error number and message.
 */
package com.welvonix.common.interfaces;

public interface OnGetDataFinishListener<T> {

	public void	onSuccess(T resp);
	
	public void	onFailure(int errorNo, String strMsg);
}
