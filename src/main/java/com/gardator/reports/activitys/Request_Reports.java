/*
 * Request body for one report, filled field by field by ReportsActivity.submitReport before it is
 * posted as a form. Beyond BaseRequest it holds the chosen type and area ids, the title, the
 * description, a comma-joined list of attachment paths, and the reporter's name and phone, which
 * stay null for anonymous reports.
 */
package com.gardator.reports.activitys;

import android.content.Context;

import com.gardator.reports.tools.BaseRequest;

public class Request_Reports extends BaseRequest {

	int areaId;
	String content;
	int classifyId;
	String files;
	String name;
	String phone;
	String title;
	
	
	public Request_Reports(){}
	
	public Request_Reports(Context context){
		super(context);
	}
	
	
	
	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public int getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(int classifyId) {
		this.classifyId = classifyId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	
	
	
	
}
