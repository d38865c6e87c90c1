package com.dalveria.videodownloader.Modals;

import java.util.List;

/** A video found on a site, with the formats it can be downloaded in. */
public class Video_Information {

    private String website;
    private String videoname;
    /**
     * Null until set, so a reader must handle null as well as an empty list. The setter keeps the
     * list it is given.
     */
    private List<UrlInformation> urlInfos;

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public List<UrlInformation> getUrlInfos() {
        return urlInfos;
    }

    public void setUrlInfos(List<UrlInformation> urlInfos) {
        this.urlInfos = urlInfos;
    }
}
