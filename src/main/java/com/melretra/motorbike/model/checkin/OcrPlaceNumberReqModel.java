/*
 * Carries the plate image as a single string; Lombok generates accessors and both constructors.
 */
package com.melretra.motorbike.model.checkin;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 *  OCR 识别车牌的请求数据
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OcrPlaceNumberReqModel implements Serializable {

    /**
     * Deserializing data written under a different value of this field fails.
     */
    private static final long serialVersionUID = 1128213953826788237L;
    /**
     * 车牌图片
     */
    private String image;
}
