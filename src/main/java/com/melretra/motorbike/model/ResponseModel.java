/*
 * Generic envelope where Gson reads the JSON key data into singleData of type V, alongside mess
 * and the inherited fields.
 */
package com.melretra.motorbike.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseModel<V> extends BaseModel implements Serializable {

    @SerializedName("data")
    @Expose
    public V singleData;


    @SerializedName("mess")
    @Expose
    public MessModel mess;


}
