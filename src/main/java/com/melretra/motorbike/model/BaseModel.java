/*
 * Base fields, an integer error and a description, that ResponseModel inherits.
 */
package com.melretra.motorbike.model;

public class BaseModel {

    public int error;
    public String description;
}
