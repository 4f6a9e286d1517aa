/*
 * Keeps the login token and the user data JSON as two private files in the app's internal storage,
 * plus a static menu permission map built from the login menus. Each write method skips empty
 * input and replaces the whole file. Each read method returns the file's text, or null when the
 * file is missing or cannot be read. Each clear method deletes its file. writeMenuList fills
 * MENU_LIST, which getMenuShow then looks up by app path; the map is shared by every caller and
 * nothing here clears it.
 */
package com.quanotor.imerchants.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quanotor.imerchants.base.beans.postbeans.ResLoginBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * @describe 缓存工具类
 */
public class CacheUtil {

    private static final String TOKEN_FILE_NAME = "token";
    private static final String USER_DATA_FILE_NAME = "userdata";

    /**
     * Keyed by menu app path; a later entry with the same path replaces the earlier one, including
     * entries that come from nested child lists.
     */
    public static final HashMap<String, ResLoginBean.MenuAuth> MENU_LIST = new HashMap<>();

    /**
     * 把token写入文件
     */
    public static void writeToken(Context context, String token) {
        // A null or empty token returns at once and leaves any saved token in place.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE truncates an existing file, so each call replaces the stored token
            // instead of appending to it.
            out = context.openFileOutput(TOKEN_FILE_NAME, Context.MODE_PRIVATE);
            out.write(token.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readToken(Context context) {
        String content = null;
        FileInputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            in = context.openFileInput(TOKEN_FILE_NAME);
            // The buffer is sized from available(), the number of bytes that can be read without
            // blocking.
            byte[] buffer = new byte[in.available()];
            bos = new ByteArrayOutputStream();
            //将in数据读取到byte【】数组中
            while (in.read(buffer) != -1) {
                bos.write(buffer);
            }
            byte[] bytes = bos.toByteArray();
            // Decodes with the platform default charset, the same one getBytes uses when writing.
            content = new String(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even after a failed read; when the file is missing, in stays
            // null and the method returns null.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public static void clearToken(Context context) {
        // deleteFile returns false when no token file exists; that result is ignored.
        context.deleteFile(TOKEN_FILE_NAME);
    }

    /**
     * 把用户数据写入文件
     */
    public static void writeUserData(Context context, String jsonStr) {
        // Null or empty JSON returns at once and keeps the previously saved user data.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(USER_DATA_FILE_NAME, Context.MODE_PRIVATE);
            out.write(jsonStr.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the user data file the same way readToken reads the token, returning null when nothing
     * was saved or the read fails.
     */
    public static String readUserData(Context context) {
        String content = null;
        FileInputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            in = context.openFileInput(USER_DATA_FILE_NAME);
            byte[] buffer = new byte[in.available()];
            bos = new ByteArrayOutputStream();
            //将in数据读取到byte【】数组中
            while (in.read(buffer) != -1) {
                bos.write(buffer);
            }
            byte[] bytes = bos.toByteArray();
            content = new String(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public static void clearUserData(Context context) {
        context.deleteFile(USER_DATA_FILE_NAME);
    }

    /**
     * Walks the menu tree depth-first, storing each item before its children, so a child with its
     * parent's path overwrites the parent's flags. A null list throws NullPointerException.
     */
    public static void writeMenuList(List<ResLoginBean.MenuList> menuLists) {
        for (int i = 0; i < menuLists.size(); i++) {
            ResLoginBean.MenuList data = menuLists.get(i);
            MENU_LIST.put(data.getAppPath(), new ResLoginBean.MenuAuth(data.getVipAccessFlag(), data.getAuthFlag(), data.getDisplay()));
            if (data.getChildList() != null && !data.getChildList().isEmpty()) {
                writeMenuList(data.getChildList());
            }
        }
    }

    public static Boolean getMenuShow(String menuName) {
        ResLoginBean.MenuAuth menuAuth = MENU_LIST.get(menuName);
        if (menuAuth != null) {
            // True only for a known path with vipAccessFlag 0 and display 1, or with vipAccessFlag
            // 1 and authFlag 0. For example, vip 1, auth 0, display 0 shows the menu, while vip 0,
            // display 0 hides it; any other vip value gives false.
            return (menuAuth.getVipAccessFlag() == 0 && menuAuth.getDisplay() == 1) ||
                    (menuAuth.getVipAccessFlag() == 1 && menuAuth.getAuthFlag() == 0);
        }
        // Paths that were never stored by writeMenuList count as hidden.
        return false;
    }
}
