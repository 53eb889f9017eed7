/*
 * Serializable holder of a dates string and a list of DataRefBean. Whole-object serialization
 * includes each element of that list.
 */
package com.solleno.share.mvc.model;

import java.io.Serializable;
import java.util.List;

public class DateBean  implements Serializable{

	private String dates;
	private List<DataRefBean> datarefbeans;
	public List<DataRefBean> getDatarefbeans() {
		return datarefbeans;
	}
	public void setDatarefbeans(List<DataRefBean> datarefbeans) {
		this.datarefbeans = datarefbeans;
	}
    public String getDates() {
		return dates;
	}
	public void setDates(String dates) {
		this.dates = dates;
	}

}
