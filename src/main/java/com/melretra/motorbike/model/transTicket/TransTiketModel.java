/*
 * Serializable holder of one ten-field record, with string identifiers, an image path and a code,
 * and Long times, amount and status values; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.melretra.motorbike.model.transTicket;

import java.io.Serializable;

import lombok.Data;

@Data
public class TransTiketModel implements Serializable {
	private static final long serialVersionUID = 2327486469954374763L;

	private String motorBikeId;

	private String plateNumber;

	/**
	 * Kept as a raw Long, not a date type, so nothing here fixes its unit or time zone.
	 */
	private Long checkInTime;

	private Long checkOutTime;

	private Long amount;

	private String pathImg;

	private Long blockNumber;

	private Long ticketType;

	private Long orderStatus;

	private String ticketCode;

	public TransTiketModel() {
		super();
	}

	/**
	 * Takes all ten fields by position, and several neighbouring parameters are all Long, so
	 * swapped arguments still compile.
	 */
	public TransTiketModel(String motorBikeId, String plateNumber, Long checkInTime, Long checkOutTime, Long amount,
			String pathImg, Long blockNumber, Long ticketType, Long orderStatus, String ticketCode) {
		super();
		this.motorBikeId = motorBikeId;
		this.plateNumber = plateNumber;
		this.checkInTime = checkInTime;
		this.checkOutTime = checkOutTime;
		this.amount = amount;
		this.pathImg = pathImg;
		this.blockNumber = blockNumber;
		this.ticketType = ticketType;
		this.orderStatus = orderStatus;
		this.ticketCode = ticketCode;
	}

}
