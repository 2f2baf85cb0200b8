/*
 * Serializable record of a lot's id, name and code, with Lombok generating accessors and both
 * no-argument and all-argument constructors.
 */
package com.melretra.motorbike.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RoadModel implements Serializable {

    private static final long serialVersionUID = 5043210016557330240L;

    private Long lotId;
    private String lotName;
    private String lotCode;
}
