/*
 * Serializable response holder with four Long values and two QR code strings, kept as given with
 * no checks; Lombok @Data supplies accessors and value equality.
 */
package com.melretra.motorbike.model.transTicket;

import java.io.Serializable;

import lombok.Data;

@Data
public class QrInfoResModel implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 769846846449557554L;

	private Long amonut;

	private Long amonutStatus;

	private Long amountMore;

	private Long amountMoreStatus;

	private String qrCode;

	private String qrCodePaidMore;

	public QrInfoResModel() {
		super();
	}

	/**
	 * Assigns the six fields in declaration order, with amonut and amonutStatus first, so callers
	 * must pass arguments in that same order.
	 */
	public QrInfoResModel(Long amonut, Long amonutStatus, Long amountMore, Long amountMoreStatus, String qrCode,
			String qrCodePaidMore) {
		super();
		this.amonut = amonut;
		this.amonutStatus = amonutStatus;
		this.amountMore = amountMore;
		this.amountMoreStatus = amountMoreStatus;
		this.qrCode = qrCode;
		this.qrCodePaidMore = qrCodePaidMore;
	}

}
