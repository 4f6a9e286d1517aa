package com.quanotor.partner.imagelibrary.bitmapconvert;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import java.io.InputStream;

/**
 * Contract for decoding images at a requested size, transforming bitmaps, and writing bitmaps or
 * view snapshots to disk.
 */
public interface IBitmapConvert {


    /**
     * 保存图片到指定路径的硬盘上
     *
     * @param save_filePath 完整路径
     */
    void saveBitmapFile(String save_filePath, Bitmap bmp);

    /**
     * 保存图片到指定路径的硬盘上
     *
     * @param pathname    全路径
     * @param newFileName 完整文件名
     * @param bitmap      Bitmap to save.
     * @param context     不可缺少
     */
    void saveBitmapFile(String pathname, String newFileName, Bitmap bitmap, Context context);

    Bitmap bitmapFromResource(Resources resources, int resId,
                              int reqWidth, int reqHeight);

    /**
     * 将图文件转换为指定大小后，获取bitmap
     *
     * @param filename   file path
     * @param reqWidth   width after convert
     * @param reqHeight  height after convert
     * @return Bitmap
     */
    Bitmap bitmapFromFile(String filename, int reqWidth, int reqHeight);

    Bitmap bitmapFromStream(InputStream inputStream, int width, int height);

    /**
     * Only the length bytes starting at offset in data are decoded, so offset + length must not
     * exceed data.length.
     */
    Bitmap bitmapFromByteArray(byte[] data, int offset, int length,
                               int reqWidth, int reqHeight);

    /**
     * radio is a single factor. The overload below takes separate x and y factors.
     */
    Bitmap scaleWithXY(Bitmap src, float radio);

    Bitmap scaleWithXY(Bitmap src, float radioX, float radioY);

    Bitmap rotateToDegrees(Bitmap src, float degrees);

    /**
     * The target size is given as doubles, unlike the int sizes of the decoders.
     */
    Bitmap scaleWithWH(Bitmap src, double dst_w, double dst_h);

    Bitmap scaleWithMatrix(Bitmap src, Matrix m);

    /**
     * view转bitmap
     *
     * @param view View to screen shot.
     * @return Screenshot bitmap.
     */
    Bitmap viewToBitmap(View view);

    /**
     * 获取 View 和 Bitmap
     *
     * @param view     View
     * @param path     全路径
     * @param bmp_name eg: gonggao_avl.jpg  文件名称
     * @param context  Context
     * @return 截屏是否成功
     */
    boolean saveViewScreenShot(View view, String path, String bmp_name, Context context);

    /**
     * 将彩色图转换为黑白图
     *
     * @param bmpOriginal 彩色图
     * @return 黑白图
     */
    Bitmap changeColor(Bitmap bmpOriginal);

    /**
     * 等比率缩放
     */
    Bitmap imageZoom(Bitmap image, double size);

    /**
     * Differs from the three-argument stream decoder only by rect.
     */
    Bitmap bitmapFromStream(InputStream inputStream, Rect rect, int reqWidth, int reqHeight);

    int readPictureDegree(String path);

    /**
     * Unlike the Bitmap overload, this returns nothing, so its effect can only show in the file at
     * filePath.
     */
    void rotateToDegrees(String filePath, float degree);

    /**
     * Same inputs as the method above, but a String comes back.
     */
    String rotateToDegreesWithTemp(String filePath, float degree);

    /**
     * 将布局转成bitmap,用作建小程序调用
     *
     */
    Bitmap drawWXMiniBitmap(View view);
}
