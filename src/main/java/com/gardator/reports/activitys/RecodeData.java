/*
 * Serializable holder for one page of Recode records plus the paging totals, with plain accessors;
 * the fields are package-private, so code in the same package can also set them directly.
 */
package com.gardator.reports.activitys;

import java.io.Serializable;
import java.util.List;

public class RecodeData implements Serializable {

	 int totalPages;
	 List<Recode> list;
	 int totalElements;
	 
	 
	public int getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	public List<Recode> getList() {
		return list;
	}
	public void setList(List<Recode> list) {
		this.list = list;
	}
	public int getTotalElements() {
		return totalElements;
	}
	public void setTotalElements(int totalElements) {
		this.totalElements = totalElements;
	}
	 
	 
	 
	 
}
