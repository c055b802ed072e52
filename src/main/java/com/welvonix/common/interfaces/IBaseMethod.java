/*
 * Declares four setup hooks; BaseActivity.onCreate calls them in declaration order, data first.
 */
package com.welvonix.common.interfaces;

public interface IBaseMethod {


    void initData();
    /**
     * 初始化view对象
     */

    void initViews();

    /**
     * 设置监听
     */
    void setListener();

    /**
     * 获取数据
     */
    void getDates();

}
