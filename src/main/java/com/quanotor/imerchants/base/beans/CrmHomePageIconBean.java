/*
 * Describes one app page icon: drawable id, title and menu permission path name, all fixed at
 * construction. A red-dot flag is the only mutable field.
 */
package com.quanotor.imerchants.base.beans;

/**
 * 应用页图标：图标、名称、对应的菜单权限路径、是否显示红点
 */
public class CrmHomePageIconBean {

    private int iconId;
    private String title;
    private String iconName;
    /**
     * False after construction until setShowNotification changes it.
     */
    private boolean showNotification;

    public CrmHomePageIconBean(int iconId, String title, String iconName) {
        this.iconId = iconId;
        this.title = title;
        this.iconName = iconName;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }
}
