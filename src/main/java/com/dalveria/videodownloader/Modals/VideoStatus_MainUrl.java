/*
 * Model for the Main_Url() response: a list of link entries that stays empty when the APIlinks key
 * is missing.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoStatus_MainUrl implements Serializable {

    @SerializedName("APIlinks")
    public List<VideoStatus_LinkAPI> aPIlinks = new ArrayList<>();

}
