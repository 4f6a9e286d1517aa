/*
 * Lets the host app show and hide a progress dialog around Callback requests.
 */
package com.quanotor.partner.httplibrary;

import android.content.Context;

public interface RequestPostListener {

    /**
     * 显示进度框
     *
     * @param context 上下文
     */
    void showRequestDialog(Context context);

    /**
     * 隐藏进度框
     */
    void hideRequestDialog();

}
