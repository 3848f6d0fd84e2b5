/*
 * Preference-backed holder for a first-launch marker and a user id; each field's PrefField
 * annotation gives its key.
 */
package com.gardator.reports.activitys;

import android.text.TextUtils;

import com.gardator.reports.secure.PrefField;

import java.io.Serializable;

public class TempData implements Serializable {


	@PrefField(name="isFirstIn") String isFirstIn;
	@PrefField(name = "userID") String userID;

	public TempData(){}


	public TempData(String isFirstIn, String userID){
		this.isFirstIn = isFirstIn;
		this.userID = userID;
	}





	public String getIsFirstIn() {
		return isFirstIn;
	}

	/**
	 * Treats a null or empty marker as first launch; any non-empty value, such as the one
	 * TipsActivity saves, means it is not the first launch.
	 */
	public boolean isFirstIn() {
		if(TextUtils.isEmpty(isFirstIn)){
			return true;
		}

		return false;
	}

	public void setIsFirstIn(String isFirstIn) {
		this.isFirstIn = isFirstIn;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

}
