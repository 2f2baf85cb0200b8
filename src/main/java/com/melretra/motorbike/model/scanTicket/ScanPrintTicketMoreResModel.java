/*
 * Response data for a motorbike ticket: lot, plate, amount, ticket type, check-in time, QR and
 * ticket codes, and invoice and company details. All fields are nullable, and the all-argument
 * constructor takes them in declaration order.
 */
package com.melretra.motorbike.model.scanTicket;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ScanPrintTicketMoreResModel implements Serializable {

    private static final long serialVersionUID = 6480860016794320702L;
    private String motorbikeId;
    private String lotCode;
    /**
     * 车牌号
     */
    private String plateNumber;
    private Long amount;
    private Long ticketType;
    private Long checkInTime;
    private String qrCode;
    private String ticketCode;
    private String invoiceUrl;
    private String taxCode;
    private String companyName;
    private String companyAddress;
    private String invoiceCode;
}
