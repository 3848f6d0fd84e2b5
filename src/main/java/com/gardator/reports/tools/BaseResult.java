/*
 * Envelope of a server reply. ApiClient parses Post bodies into it by field name and treats code 0
 * as success; for Get it wraps the unparsed body as data.
 */
package com.gardator.reports.tools;

import java.io.Serializable;

public class BaseResult implements Serializable {

    int code;
    String msg;
    String data;

    public BaseResult() {
    }

    public BaseResult(String data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
