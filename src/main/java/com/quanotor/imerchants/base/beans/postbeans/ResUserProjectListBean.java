/*
 * One project the user can pick, with id, name, picture link, address and a selected flag. Only
 * selected has a setter, so it is the one field meant to change after the bean is filled.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 用户的项目
 */
public class ResUserProjectListBean implements Serializable {

    private String projectId;
    private String projectName;
    private String showUrl;//项目图片
    private String addressDetail;
    private boolean selected;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
