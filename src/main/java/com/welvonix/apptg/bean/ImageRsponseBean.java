/*
 * Upload reply that returns the stored image key; turn the key into a displayable URL with
 * ImageUtil.getImagePath.
 */
package com.welvonix.apptg.bean;

import com.welvonix.common.data.BaseResp;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * "data" 是服务器保存的图片 key。
 */
public class ImageRsponseBean extends BaseResp {

    @JsonProperty("data")
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
