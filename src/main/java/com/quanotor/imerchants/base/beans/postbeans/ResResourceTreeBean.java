/*
 * One node of a recursive building, floor, room and workstation tree that a multi-type
 * BaseQuickAdapter list can render. getItemType turns the node's type and children into a view
 * type, while selected and submenuUnfold hold UI state that callers toggle through the setters.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 项目的楼栋/楼层/房号/工位树
 */
public class ResResourceTreeBean implements MultiItemEntity, Serializable {

    private String id;
    private String name;
    private int type;//0:楼栋、楼层 1:房号 2:工位
    private List<ResResourceTreeBean> children;
    private boolean selected;
    private boolean submenuUnfold;//工位是否展开

    /**
     * 0:无箭头（可选的房号） 1:普通（楼栋、楼层） 2:带箭头（有工位的房号） 3:子菜单（工位）
     */
    @Override
    public int getItemType() {
        // Example: a room (type 1) with a null or empty children list gives 0 and one with
        // workstations gives 2; a workstation (type 2) gives 3; type 0 and any other value fall
        // through to 1.
        switch (type) {
            case 1:
                return children == null || children.isEmpty() ? 0 : 2;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<ResResourceTreeBean> getChildren() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSubmenuUnfold() {
        return submenuUnfold;
    }

    public void setSubmenuUnfold(boolean submenuUnfold) {
        this.submenuUnfold = submenuUnfold;
    }
}
