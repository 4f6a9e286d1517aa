/*
 * Models the login response: a user record and a tree of menu entries, where each MenuList can
 * hold child MenuList entries of the same type. User has setters for avatarUrl and token, so those
 * two values can be replaced after login; the token has no getter here. MenuAuth is a separate
 * holder for the three permission flags of a menu, built through its constructor rather than
 * filled from outside.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回的用户信息和菜单权限
 */
public class ResLoginBean implements Serializable {

    private User user;
    private List<MenuList> menuList;

    public User getUser() {
        return user;
    }

    public List<MenuList> getMenuList() {
        return menuList;
    }

    public static class User implements Serializable {
        private String id;
        private String enterpriseName;
        private String userName;
        private String realName;
        private String roleName;
        private String avatarUrl;
        /**
         * Write-only within this class: setToken stores it but no getter returns it.
         */
        private String token;

        public String getId() {
            return id;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getUserName() {
            return userName;
        }

        public String getRealName() {
            return realName;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * 菜单，appPath为菜单路径
     */
    public static class MenuList implements Serializable {
        private String appPath;
        private int vipAccessFlag;
        private int authFlag;
        private int display;
        /**
         * Recursive: children use the same type, so walking the whole menu means visiting
         * childList at every level; a leaf's childList is null when not filled.
         */
        private List<MenuList> childList;

        public String getAppPath() {
            return appPath;
        }

        public int getVipAccessFlag() {
            return vipAccessFlag;
        }

        public int getAuthFlag() {
            return authFlag;
        }

        public int getDisplay() {
            return display;
        }

        public List<MenuList> getChildList() {
            return childList;
        }
    }

    /**
     * 菜单权限
     */
    public static class MenuAuth implements Serializable {
        /**
         * Holds only the three flag values of a menu, without its path or children.
         */
        private int vipAccessFlag;
        private int authFlag;
        private int display;

        public MenuAuth(int vipAccessFlag, int authFlag, int display) {
            this.vipAccessFlag = vipAccessFlag;
            this.authFlag = authFlag;
            this.display = display;
        }

        public int getVipAccessFlag() {
            return vipAccessFlag;
        }

        public int getAuthFlag() {
            return authFlag;
        }

        public int getDisplay() {
            return display;
        }
    }
}
