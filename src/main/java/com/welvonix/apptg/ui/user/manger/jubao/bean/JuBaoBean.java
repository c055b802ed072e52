package com.welvonix.apptg.ui.user.manger.jubao.bean;

/**
 * 举报列表的一行。JuBaoFragment 还不读任何字段。
 */
public class JuBaoBean {
}
