/*
 * Downloads attachments with the system DownloadManager into the app's external Downloads folder,
 * naming each file after the last path segment of its link. Later lookups recompute that same path
 * from the link, so hasFile and openFile find a file only if getFile keeps the folder and naming
 * that downloadFile uses.
 */
package com.quanotor.imerchants.base.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * @describe 附件下载、打开工具类：附件下载到应用的Download目录，文件名取自链接
 */
public class ShareFileUtils {

    /**
     * 本地是否已下载该附件
     */
    public static boolean hasFile(String url) {
        File file = getFile(url);
        return file != null && file.exists();
    }

    /**
     * 系统下载器下载附件，返回下载id
     */
    public static long downloadFile(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, getFileName(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns as soon as the request is queued; the file appears only once the download
        // finishes, so hasFile can stay false for a while.
        return downloadManager.enqueue(request);
    }

    /**
     * 用其他应用打开已下载的附件
     */
    public static void openFile(Activity activity, String url) {
        File file = getFile(url);
        if (file == null || !file.exists()) {
            ToastUtil.showShort("文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.file2Uri(file), getMimeType(file.getName()));
        // Lets the receiving app read the content URI produced by UriUtils.file2Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort("没有可以打开该文件的应用");
        }
    }

    /**
     * 附件的本地文件
     */
    private static File getFile(String url) {
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = getFileName(url);
        // A link with no path segment gives an empty name that would point at the folder itself,
        // so null is returned. Two links with the same last segment map to the same local file.
        if (dir == null || name.isEmpty()) {
            return null;
        }
        return new File(dir, name);
    }

    /**
     * 链接的文件名
     */
    private static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "*/*" : type;
    }
}
