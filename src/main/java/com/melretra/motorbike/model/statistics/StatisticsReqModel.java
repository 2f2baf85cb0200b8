/*
 * Carries a statistics request's lot code and from/to dates as unvalidated strings. Lombok
 * generates accessors, equals, hashCode, toString and both constructors.
 */
package com.melretra.motorbike.model.statistics;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class StatisticsReqModel implements Serializable {

    /**
     * The serialVersionUID
     */
    private static final long serialVersionUID = -3998225664314061890L;

    private String lotCode;

    private String fromDate;

    private String toDate;
}
