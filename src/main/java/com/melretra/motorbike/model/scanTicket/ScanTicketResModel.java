/*
 * Carries a ticket-scan response as a plain Serializable data holder; Lombok generates its
 * accessors, equals, hashCode, toString and the no-argument and all-field constructors.
 */
package com.melretra.motorbike.model.scanTicket;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ScanTicketResModel implements Serializable {
    private static final long serialVersionUID = 4191628405583262297L;
    private String ticketCode;
    /**
     * All fields use boxed types, so each can be null, and an instance made with the no-argument
     * constructor starts with every field null.
     */
    private Long checkInTime;
    private Long checkOutTime;
    private Long ticketType;
    private Long amount;
    private Long amountStatus;
    private Long paidMore;
    private Long paidMoreStatus;
    private Long orderStatus;
    private String plateNumber;
    private Long totalAmount;
    private String pathImg;
    private String motorbikeId;
    private Boolean isOutBefore;
    private Boolean isPrintMore;
    private Long unPaidNumber;
    private Long blockNumber;
}
