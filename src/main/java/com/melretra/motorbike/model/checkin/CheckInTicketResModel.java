/*
 * Check-in response as a serializable Lombok bean with ticket, amount and invoice fields.
 */
package com.melretra.motorbike.model.checkin;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CheckInTicketResModel implements Serializable {
    private static final long serialVersionUID = -6389632957971273625L;
    private String qrCode;
    private String plateNumber;
    private Long amount;
    private Long amountTicket;
    private Long ticketType;
    /**
     * Here the check-in time is a Long, while TicketDetailModel holds it as a String, so copying
     * between them needs a conversion.
     */
    private Long checkInTime;
    private String ticketCode;
    private String invoiceUrl;
    private String taxCode;
    private String companyName;
    private String companyAddress;
    private String invoiceCode;
}
