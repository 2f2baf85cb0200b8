/*
 * Returns current-ticket statistics as four boxed Long totals. Lombok generates accessors and
 * constructors, and the all-args constructor takes its values in field order.
 */
package com.melretra.motorbike.model.statistics;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class StatisticsTicketNowResModel implements Serializable {

    /**
     * The serialVersionUID
     */
    private static final long serialVersionUID = 8588212774935326988L;

    private Long totalAmount;

    private Long totalTicket;

    private Long totalPaidTrans;

    private Long totalTrans;

}
