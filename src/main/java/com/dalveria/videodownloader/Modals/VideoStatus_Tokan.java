/*
 * Model for the Tokan_Url() response, holding the JSON "token" string; doGetCategory and doGetList
 * take a token string as their Authorization header.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoStatus_Tokan implements Serializable {

    @SerializedName("token")
    public String tokan;

}
