/*
 * Serializable holder of an integer id plus name and type strings, read and written through plain
 * getters and setters with no checks.
 */
package com.gardator.reports.activitys;

import java.io.Serializable;

public class DataObj implements Serializable {
    int id;
    String name;
    String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
