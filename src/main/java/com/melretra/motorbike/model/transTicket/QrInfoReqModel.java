/*
 * Serializable request holder with one motorbikeId string; Lombok @Data generates its getters,
 * setters, equals, hashCode and toString.
 */
package com.melretra.motorbike.model.transTicket;

import java.io.Serializable;

import lombok.Data;

@Data
public class QrInfoReqModel implements Serializable {
	private static final long serialVersionUID = 6198650931957365130L;

	private String motorbikeId;

	public QrInfoReqModel() {
		super();
	}

	public QrInfoReqModel(String motorbikeId) {
		super();
		this.motorbikeId = motorbikeId;
	}

}
