/*
 * Serializable totals of amounts and ticket counts, overall and split into paid or unpaid for day,
 * night and day-night.
 */
package com.melretra.motorbike.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor

public class StatisticsModel implements Serializable {


    private static final long serialVersionUID = -8577098988181726776L;
    /**
     * The all-argument constructor takes these fields in declaration order, alternating amount
     * then ticket count, and the Long fields can hold null.
     */
    private Long totalAmount;
    private Long totalTicket;
    private Long totalPaidDayAmount;
    private Long totalPaidDayTickets;
    private Long totalUnpaidDayAmount;
    private Long totalUnpaidDayTickets;
    private Long totalPaidNightAmount;
    private Long totalPaidNightTickets;
    private Long totalUnpaidNightAmount;
    private Long totalUnpaidNightTickets;
    private Long totalPaidDayNightAmount;
    private Long totalPaidDayNightTickets;
    private Long totalUnpaidDayNightAmount;
    private Long totalUnpaidDayNightTickets;

}
