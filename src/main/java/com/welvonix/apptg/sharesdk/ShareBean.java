/*
 * Plain mutable holder for share fields. Callers set what the target platform needs and leave the
 * rest null, because nothing here supplies defaults or checks values.
 */
package com.welvonix.apptg.sharesdk;

/**
 * 一次分享的内容，由 ShareSdkUtil 交给分享平台。
 */
public class ShareBean {
    /**
     * All seven fields are independent strings. Nothing ties title to titleUrl or site to siteUrl,
     * so callers must keep each pair consistent themselves.
     */
    private String title;
    private String titleUrl;
    private String content;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Stored as given. A bare image key can be turned into a URL with ImageUtil.getImagePath
     * before it is set here.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }
}
