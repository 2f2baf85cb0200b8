/*
 * Error payload pairing a description string with a nested MessModel, with Lombok generating
 * accessors, equality and both constructors.
 */
package com.melretra.motorbike.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ErrorModel implements Serializable {

    private static final long serialVersionUID = -8248237784073682570L;

    public String error_description;
    public MessModel mess;
}
