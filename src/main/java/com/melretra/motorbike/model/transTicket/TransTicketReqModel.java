/*
 * Serializable request holder of two strings, plateNumber and lotCode, and two Integers,
 * startrecord and pagesize; Lombok @Data supplies accessors.
 */
package com.melretra.motorbike.model.transTicket;

import java.io.Serializable;

import lombok.Data;

@Data
public class TransTicketReqModel implements Serializable {
	private static final long serialVersionUID = -5604981360946110758L;

	private String plateNumber;

	private String lotCode;

	/**
	 * Boxed Integer, so it stays null when unset, where a primitive int would default to zero.
	 */
	private Integer startrecord;

	private Integer pagesize;

	public TransTicketReqModel() {
		super();
	}

	public TransTicketReqModel(String plateNumber, String lotCode, Integer startrecord, Integer pagesize) {
		super();
		this.plateNumber = plateNumber;
		this.lotCode = lotCode;
		this.startrecord = startrecord;
		this.pagesize = pagesize;
	}

}
