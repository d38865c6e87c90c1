package com.dalveria.videodownloader.Modals;

import java.util.List;

/**
 * The parts of Vimeo's player config JSON the app reads (parsed with Gson): the video title and
 * the progressive (single-file) streams with their quality labels.
 */
public class Vimeo_Modal {

    /**
     * Field names must match the JSON keys, as Gson maps by name. Any level is null when its key
     * is absent, so check request, files and progressive before reading them.
     */
    private RequestBean request;
    private VideoBean video;

    public RequestBean getRequest() {
        return request;
    }

    public VideoBean getVideo() {
        return video;
    }

    public static class RequestBean {

        private FilesBean files;

        public FilesBean getFiles() {
            return files;
        }

        public static class FilesBean {

            private List<ProgressiveBean> progressive;

            public List<ProgressiveBean> getProgressive() {
                return progressive;
            }

            public static class ProgressiveBean {

                /**
                 * Gson fills each entry; either value is null if that key is missing from the
                 * entry.
                 */
                private String quality;
                private String url;

                public String getQuality() {
                    return quality;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    public static class VideoBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
