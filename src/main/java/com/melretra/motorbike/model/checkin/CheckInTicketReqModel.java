/*
 * Request payload for a check-in, a serializable Lombok bean that carries the image as Base64
 * text.
 */
package com.melretra.motorbike.model.checkin;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes the seven instance fields in declaration order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CheckInTicketReqModel implements Serializable {
    private static final long serialVersionUID = -8781998267517019156L;
    private String plateNumber;
    private String checkInTime;
    private Long amount;
    private Long ticketType;
    private String lotCode;
    private String base64Img;
    private Long blockNumber;
}
