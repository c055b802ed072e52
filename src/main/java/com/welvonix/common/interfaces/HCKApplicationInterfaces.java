/*
 * Declares the token-refresh call, whose result arrives through an OnLoadFinishedListener.
 */
package com.welvonix.common.interfaces;

import com.welvonix.common.bean.TokenBean;

public interface HCKApplicationInterfaces {
    void updateToken(OnLoadFinishedListener<TokenBean> listener);
}
