/*
 * Serializable data holder for an app update: a version string, a numeric status and a download
 * link. Lombok generates the accessors, equals, hashCode, toString and both constructors.
 */
package com.melretra.motorbike.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AppUpdateModel implements Serializable {
    private static final long serialVersionUID = 3419571207786544201L;
    private String version;
    private Integer status;
    private String linkDownload;
}
