/*
 * Holds a plate-recognition result: plate type, colour and number, plus a response code; Gson
 * fills each field from the snake_case JSON key named in its @SerializedName, and Lombok generates
 * accessors, equality and both constructors.
 */
package com.melretra.motorbike.model.checkin;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * OCR识别车牌的结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OcrPlaceNumberModel implements Serializable {

    private static final long serialVersionUID = 892169643556869488L;

    /**
     * Gson reads this from response_code, and it stays null when the key is absent from the JSON.
     */
    @SerializedName("response_code")
    private Long responseCode;
    /**
     * 车牌类型
     */
    @SerializedName("plate_type")
    private String plateType;

    /**
     * 车牌颜色
     */
    @SerializedName("plate_color")
    private String plateColor;

    /**
     * 表示车牌号
     */
    @SerializedName("number")
    private String number;


}
