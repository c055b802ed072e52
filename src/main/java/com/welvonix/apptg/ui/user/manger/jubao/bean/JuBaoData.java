/*
 * Response type with no fields of its own; everything comes from BaseResp.
 */
package com.welvonix.apptg.ui.user.manger.jubao.bean;

import com.welvonix.common.data.BaseResp;

public class JuBaoData extends BaseResp{

}
