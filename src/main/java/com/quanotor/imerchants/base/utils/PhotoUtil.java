/*
 * Renders a View to a Bitmap, writes it as a JPEG at the given path and asks the media scanner to
 * index it. Each step returns false on failure, so callers get one boolean for the whole chain.
 */
package com.quanotor.imerchants.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @describe 图片工具类：View截图保存到相册、图片压缩
 */
public class PhotoUtil {

    /**
     * 将View截图保存到path，并通知相册
     *
     * @param view    截图的View
     * @param path    保存的完整路径
     * @param name    文件名（path的最后一段）
     * @return 是否保存成功
     */
    public static boolean saveViewScreenShot(View view, String path, String name, Context context) {
        Bitmap bitmap = ImageUtils.view2Bitmap(view);
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // Missing parent folders are created, and if that fails the save stops before any stream
        // is opened.
        if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return false;
        }
        // compress always writes JPEG, which matches the image/jpeg type given to the media
        // scanner below.
        if (!compress(bitmap, 100, file)) {
            return false;
        }
        //通知相册扫描新图片
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }

    /**
     * 按质量压缩图片并写入文件
     *
     * @param bitmap  图片
     * @param quality 压缩质量 0-100
     * @param file    写入的文件
     * @return 是否写入成功
     */
    public static boolean compress(Bitmap bitmap, int quality, File file) {
        if (bitmap == null) {
            return false;
        }
        // try-with-resources closes the stream on success and on IOException; an existing file at
        // this path is overwritten.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
