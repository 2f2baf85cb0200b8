/*
 * Code and description pair, with Gson mapping the JSON keys code and description onto these
 * fields.
 */
package com.melretra.motorbike.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessModel {

    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("description")
    @Expose
    public String description;
}
