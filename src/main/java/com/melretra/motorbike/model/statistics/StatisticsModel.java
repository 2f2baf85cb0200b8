/*
 * Carries statistics totals as boxed Long values. Lombok generates accessors, equals, hashCode,
 * toString, an empty constructor and an all-field constructor.
 */
package com.melretra.motorbike.model.statistics;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class StatisticsModel implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -8577098988181726776L;

    /**
     * Every field is a Long wrapper, so any of them may be null. Declaration order sets the
     * all-args constructor's parameter order, so reordering fields breaks positional callers.
     */
    private Long totalAmount;

    private Long totalUnpaidAmount;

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
