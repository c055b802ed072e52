/*
 * Extends JPush's JCommonService without adding or overriding any behavior.
 */
package com.welvonix.apptg.model.im.service;

import cn.jpush.android.service.JCommonService;

public class IMService extends JCommonService {
}
