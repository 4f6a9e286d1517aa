/*
 * Shows a PopupWindow under an anchor and limits its height on API 24 and above.
 */
package com.quanotor.imerchants.base.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * @describe 界面工具类
 */
public class UIUtils {

    /**
     * 在锚点下方显示弹窗
     * 7.0及以上全屏高度的弹窗会盖住锚点，高度改为锚点下方剩余的屏幕高度
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a 1920 px screen, anchor bottom at 400 and yoff 10 give 1510; a result of 0
            // or less leaves the popup height unchanged.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom - yoff;
            if (height > 0) {
                popupWindow.setHeight(height);
            }
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
