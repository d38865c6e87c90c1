/*
 * One entry of the APIlinks array, holding an API address string under the key VideoStatusAPI; it
 * is Serializable so it can be put into a Bundle or Intent.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoStatus_LinkAPI implements Serializable {

    @SerializedName("VideoStatusAPI")
    public String videoStatusAPI;

}
