/*
 * Gson model of an app-list response. The top level carries a DATA array of entries and a MESSAGE
 * string. Each Datum holds one app's ID, icon, name and package name.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MoreAppList {

    @SerializedName("DATA")
    private List<Datum> dATA = new ArrayList<>();

    @SerializedName("MESSAGE")
    private String mESSAGE;

    // Getters and setters
    public List<Datum> getDATA() {
        return dATA;
    }

    public void setDATA(List<Datum> dATA) {
        this.dATA = dATA;
    }

    public String getMESSAGE() {
        return mESSAGE;
    }

    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    /**
     * Static nested, so Gson can create it without an enclosing MoreAppList instance.
     */
    public static class Datum {

        @SerializedName("ID")
        private Integer iD;

        @SerializedName("Icon")
        private String icon;

        @SerializedName("Name")
        private String name;

        @SerializedName("PackageName")
        private String packageName;

        // Getters and setters
        public Integer getID() {
            return iD;
        }

        public void setID(Integer iD) {
            this.iD = iD;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
