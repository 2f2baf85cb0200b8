/*
 * Pairs a parking lot code with a ticket type ID as request data; Lombok supplies accessors,
 * equality and both constructors.
 */
package com.melretra.motorbike.model.checkin;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PaidAmountReqModel implements Serializable {

    /**
     * Fixed serialization version that must match between writer and reader.
     */
    private static final long serialVersionUID = -452184082230722452L;
    /**
     * 车场Code
     */
    private String lotCode;
    /**
     * 票类型code ID
     */
    private Long ticketType;
}
