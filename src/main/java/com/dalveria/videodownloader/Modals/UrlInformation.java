package com.dalveria.videodownloader.Modals;

/** One downloadable format of a video: its URL and a format/quality label. */
public class UrlInformation {

    /**
     * Both fields are null until set; no constructor fills them.
     */
    private String url;
    private String format;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
