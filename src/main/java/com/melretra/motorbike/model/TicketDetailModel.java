/*
 * Carries the details of one parking ticket as a serializable bean, with Lombok generating
 * accessors, equality and constructors.
 */
package com.melretra.motorbike.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TicketDetailModel implements Serializable {
    private static final long serialVersionUID = 7637013699738655226L;
    private String lotName;
    private String plateNumber;
    private String checkInTime;
    private String ticketPrice;
    private Long ticketType;
    private String amount;
    private String qrCode;
    private String ticketCode;
    private String invoiceUrl;
    private String taxCode;
    private String companyName;
    private String companyAddress;
    private String invoiceCode;
}
