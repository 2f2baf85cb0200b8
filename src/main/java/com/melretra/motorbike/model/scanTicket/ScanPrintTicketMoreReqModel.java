/*
 * Request data pairing a motorbike ID with an amount; Lombok supplies accessors and both
 * constructors.
 */
package com.melretra.motorbike.model.scanTicket;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ScanPrintTicketMoreReqModel implements Serializable {


    private static final long serialVersionUID = -1495013415625063388L;
    private String motorbikeId;
    /**
     * Boxed Long, so it is null until set, as after the no-argument constructor.
     */
    private Long amount;
}
