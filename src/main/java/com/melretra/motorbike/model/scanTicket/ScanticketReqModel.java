/*
 * Holds a ticket-scan request's two strings in a Serializable Lombok data holder.
 */
package com.melretra.motorbike.model.scanTicket;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ScanticketReqModel implements Serializable {
    private static final long serialVersionUID = -335403964203390690L;

    /**
     * The all-args constructor takes qrCode first, then lotCode.
     */
    private String qrCode;
    private String lotCode;
}
