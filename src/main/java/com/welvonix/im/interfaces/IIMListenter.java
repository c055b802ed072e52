/*
 * Callback pair that receives an ImResponseBean when an IM operation succeeds or fails.
 */
package com.welvonix.im.interfaces;

import com.welvonix.im.bean.ImResponseBean;

public interface IIMListenter {
    void onSuccess(ImResponseBean result);

    void onFail(ImResponseBean result);

}
