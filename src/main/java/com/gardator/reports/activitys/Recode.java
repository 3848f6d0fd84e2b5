/*
 * Serializable record with four integer ids and text fields for title, content, name, phone, time
 * and state. Each field is reached through a plain getter and setter without validation or
 * conversion. The fields are package-private, so code in this package may also read them directly.
 */
package com.gardator.reports.activitys;

import java.io.Serializable;

public class Recode implements Serializable {
    /**
     * RecodeActivity.mergeRecodes uses this value alone to tell records apart, so two records with
     * equal id count as the same entry.
     */
    int id;
    int classifyId;
    int classifyTypeId;
    int equipmentId;

    int areaId;

    String title;

    String content;

    String name;

    String phone;

    /**
     * Stored as given; nothing here checks its format.
     */
    String time;

    /**
     * Kept as text rather than a fixed set of values, so any string is accepted.
     */
    String state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getClassifyTypeId() {
        return classifyTypeId;
    }

    public void setClassifyTypeId(int classifyTypeId) {
        this.classifyTypeId = classifyTypeId;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
