/*
 * Lists the seven bridge operations, each taking the page's callback id and a message string; both
 * AndroidToJs and H5CallJsImpl implement it.
 */
package com.quanotor.imerchants.modules.common.webview;

public interface CallBackH5Listener {
    void getAppInfo(int callackId, String msg);

    void changePage(int callackId, String msg);

    void backToLastPage(int callackId, String msg);

    void nativeApp(int callackId, String msg);

    void getUserInfomation(int callackId, String msg);

    void changeOrientation(int callBackId, String msg);

    void getHeightForTopBar(int callBackId, String msg);

}
