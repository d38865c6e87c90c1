/*
 * Gson model of the category list response. It holds a Data array of category names with their
 * index values, plus a message and a total count.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoStatus_CatList {

    @SerializedName("Data")
    public List<Datum> data = null;
    @SerializedName("Message")
    public String message;
    @SerializedName("Total Category")
    public Integer totalCategory;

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

    public Integer getTotalCategory() {
        return totalCategory;
    }

    public void setTotalCategory(Integer totalCategory) {
        this.totalCategory = totalCategory;
    }

    public class Datum {

        @SerializedName("Category")
        public String category_name;
        /**
         * Held as a String; Gson's string adapter also accepts a JSON number here and stores its
         * text, for example 12 becomes "12".
         */
        @SerializedName("Index Number")
        public String category_index;

    }

}
