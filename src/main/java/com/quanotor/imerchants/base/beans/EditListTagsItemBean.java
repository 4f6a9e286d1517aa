/*
 * One tag in the edit list, with a fixed id and title plus a selected flag.
 */
package com.quanotor.imerchants.base.beans;

/**
 * 编辑列表的标签
 */
public class EditListTagsItemBean {
    private String id;
    private String title;
    private boolean selected;

    public EditListTagsItemBean(String id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only setter, so toggling a tag changes just its selected state.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
