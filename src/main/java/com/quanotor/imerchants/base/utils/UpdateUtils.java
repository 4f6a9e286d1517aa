/*
 * Downloads an APK with DownloadManager into the app's external Downloads folder, then installs it
 * when the matching completion broadcast arrives. A status other than 0 blocks the screen with a
 * progress dialog that cannot be cancelled until then, while 0 only shows a toast. The receiver is
 * registered on the application context and removes itself after handling its own download.
 */
package com.quanotor.imerchants.base.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * @describe 版本更新：系统下载器下载新版本安装包，下载完成后安装；强制更新时下载中不可取消
 */
public class UpdateUtils {

    private static final String APK_NAME = "imerchants.apk";

    /**
     * 下载并安装新版本
     *
     * @param activity 当前页面
     * @param url      安装包地址
     * @param status   0：可选更新，其他：强制更新
     */
    public static void update(Activity activity, String url, int status) {
        final Context context = activity.getApplicationContext();
        final File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        // Deleting any earlier copy makes apk.exists() in the receiver reflect only this download.
        if (apk.exists()) {
            apk.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("云招商");
        request.setDescription("正在下载新版本");
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = downloadManager.enqueue(request);

        //强制更新：下载完成前不能继续使用
        final ProgressDialog dialog;
        if (status != 0) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("正在下载新版本，请稍候");
            dialog.setCancelable(false);
            dialog.show();
        } else {
            dialog = null;
            ToastUtil.showShort("正在后台下载新版本");
        }

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The completion broadcast is sent for every download, so others are ignored; -1
                // is the default when the extra is absent.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                context.unregisterReceiver(this);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The completion broadcast also arrives when a download fails, so the file's
                // presence decides between installing and the failure toast.
                if (apk.exists()) {
                    AppUtils.installApp(apk);
                } else {
                    ToastUtil.showShort("下载失败，请稍后重试");
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
