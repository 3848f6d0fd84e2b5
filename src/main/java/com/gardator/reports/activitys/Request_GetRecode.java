/*
 * Paging request for records: extends BaseRequest with a page number held as a string and a page
 * size that defaults to 15; the no-argument constructor leaves page null.
 */
package com.gardator.reports.activitys;

import android.content.Context;

import com.gardator.reports.tools.BaseRequest;

public class Request_GetRecode extends BaseRequest {

	String page;
	int size=15;
	
	
	public Request_GetRecode(){}
	
	public Request_GetRecode(Context context, int pageNum){
		super(context);
		page=""+pageNum;
	}
	
	
	
	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
	
	
	
}
