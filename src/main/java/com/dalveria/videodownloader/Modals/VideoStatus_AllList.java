/*
 * Gson model of one page of a paged video list. It holds page counters plus a list of video
 * entries. Several JSON keys contain spaces or a slash, so each field is mapped through
 * SerializedName. The fields are public and also have getters and setters.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoStatus_AllList {

    /**
     * The counters are boxed Integers: a missing key leaves null, and auto-unboxing that null to
     * int throws.
     */
    @SerializedName("Current Page")
    public Integer currentPage;
    @SerializedName("Data")
    public List<Datum> data = null;
    @SerializedName("Message")
    public String message;
    @SerializedName("Records/Page")
    public Integer recordsPage;
    @SerializedName("Total Pages")
    public Integer totalPages;
    @SerializedName("Total Records")
    public Integer totalRecords;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getRecordsPage() {
        return recordsPage;
    }

    public void setRecordsPage(Integer recordsPage) {
        this.recordsPage = recordsPage;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Static nested, so Gson can create entries without an enclosing list object.
     */
    public static class Datum {

        @SerializedName("Category")
        public String category;
        /**
         * No SerializedName, so Gson matches the exact key "date"; as a primitive it stays 0 when
         * the key is absent.
         */
        public long date;
        /**
         * Mapped to the JSON key "Duration", with the same capitalization as the field name.
         */
        public String Duration;
        @SerializedName("ID")
        public  Integer iD;
        @SerializedName("Index Number")
        public  Integer indexNumber;
        /**
         * Matched to the key "size"; as a primitive it defaults to 0 when the key is absent.
         */
        public long size;
        @SerializedName("Thumb")
        public String thumb;
        @SerializedName("Title")
        public String title;
        @SerializedName("Video")
        public String video;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String duration) {
            this.Duration = duration;
        }

        public Integer getID() {
            return iD;
        }

        public void setID( Integer iD) {
            this.iD = iD;
        }

        public  Integer getIndexNumber() {
            return indexNumber;
        }

        public void setIndexNumber( Integer indexNumber) {
            this.indexNumber = indexNumber;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

    }
}
