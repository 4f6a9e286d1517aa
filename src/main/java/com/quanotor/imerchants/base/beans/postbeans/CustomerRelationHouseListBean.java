/*
 * One listing or workstation linked to a customer, holding ids and names down the project,
 * building, floor and house chain, plus a workstation id and name. Most fields have both a getter
 * and a setter. customerId can only be written, and the three display strings can only be read, so
 * those display values come from outside this class's methods.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 客户关联的房源/工位
 */
public class CustomerRelationHouseListBean implements Serializable {

    /**
     * Write-only here: no getter exists, so the value is only carried along with the object.
     */
    private String customerId;
    private String projectId;
    private String projectName;
    private String buildingId;
    private String buildingName;
    private String floorId;
    private String floorName;
    /**
     * The Str fields sit beside the raw name fields. Code building a new instance can set
     * floorName and houseName but not these display forms, which stay null.
     */
    private String floorNameStr;//楼层（展示）
    private String houseId;
    private String houseName;//房号
    private String houseNameStr;//房号（展示）
    private String houseAreaStr;//面积（展示）
    /**
     * The workstation fields sit next to the house fields, and the caller decides which pair is
     * filled.
     */
    private String workstationId;
    private String workstationName;//工位编号

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloorNameStr() {
        return floorNameStr;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseNameStr() {
        return houseNameStr;
    }

    public String getHouseAreaStr() {
        return houseAreaStr;
    }

    public String getWorkstationId() {
        return workstationId;
    }

    public void setWorkstationId(String workstationId) {
        this.workstationId = workstationId;
    }

    public String getWorkstationName() {
        return workstationName;
    }

    public void setWorkstationName(String workstationName) {
        this.workstationName = workstationName;
    }
}
