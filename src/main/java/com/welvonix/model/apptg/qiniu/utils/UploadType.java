/*
 * Pairs each picture use with a fixed int code from 1 to 4, which getValue returns.
 */
package com.welvonix.model.apptg.qiniu.utils;

/**
 * 上传图片的用途，QiNiuUtil 据此选存放目录。
 */
public enum UploadType {
    TX(1),   // 头像
    TZ(2),   // 发帖、产品、渠道配图
    AUTH(3), // 实名认证照片
    JB(4);   // 举报配图

    private int value;

    UploadType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
