/*
 * Holds the fields every request sends: serialNum, filled from AppUtils.getOnlyKey when a Context
 * is given, and classifyType. ApiClient reads fields through the getters via fastjson, so
 * subclasses add fields with getters to have them sent.
 */
package com.gardator.reports.tools;

import android.content.Context;

import java.io.Serializable;

/**
 * 接口请求参数基类
 */
public class BaseRequest implements Serializable {
    String serialNum;
    String classifyType;

    public BaseRequest() {
    }

    public BaseRequest(Context context) {
        this.serialNum = AppUtils.getOnlyKey(context);
    }

    public BaseRequest(Context context, String classifyType) {
        serialNum = AppUtils.getOnlyKey(context);
        this.classifyType = classifyType;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }
}
