/*
 * Carries only a lot code for a current-ticket statistics request. Lombok generates accessors,
 * equals, hashCode, toString and the two constructors.
 */
package com.melretra.motorbike.model.statistics;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class StatisticsTicketNowReqModel implements Serializable {

    /**
     * The serialVersionUID
     */
    private static final long serialVersionUID = 6555298246067521695L;

    private String lotCode;

}
