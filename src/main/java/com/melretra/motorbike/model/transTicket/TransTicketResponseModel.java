/*
 * Serializable holder pairing a list of TransTiketModel rows with a separate Long count; no code
 * here ties count to the list size.
 */
package com.melretra.motorbike.model.transTicket;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TransTicketResponseModel implements Serializable {
	private static final long serialVersionUID = 3697189322207841881L;

	List<TransTiketModel> listData;

	private Long count;

	public TransTicketResponseModel() {
		super();
	}

	public TransTicketResponseModel(List<TransTiketModel> listData, Long count) {
		super();
		this.listData = listData;
		this.count = count;
	}

}
