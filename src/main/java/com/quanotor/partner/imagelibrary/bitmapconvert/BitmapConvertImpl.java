/*
 * Decodes, scales, rotates, grays, captures and saves bitmaps for the IBitmapConvert contract. The
 * file, resource and byte-array decoders first read only the image bounds, then pick a
 * power-of-two sample size, then decode for real. The scale and rotate methods each build a Matrix
 * and funnel into scaleWithMatrix. Saving goes through the path-based saveBitmapFile as
 * full-quality JPEG, and the rotate, screenshot and temp-file helpers reuse it. The held context
 * is used only for its cache directory.
 */
package com.quanotor.partner.imagelibrary.bitmapconvert;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * IBitmapConvert的实现
 */
public class BitmapConvertImpl implements IBitmapConvert {

    private final Context mContext;

    public BitmapConvertImpl(Context context) {
        mContext = context;
    }

    @Override
    public void saveBitmapFile(String save_filePath, Bitmap bmp) {
        File file = new File(save_filePath);
        // Creates any missing parent folders so the stream can open; the mkdirs result is ignored.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always writes JPEG at quality 100, so alpha is dropped and the bytes are JPEG
            // whatever the file name ends in.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveBitmapFile(String pathname, String newFileName, Bitmap bitmap, Context context) {
        // The context argument is unused; the file is written through the path-based overload.
        saveBitmapFile(new File(pathname, newFileName).getPath(), bitmap);
    }

    @Override
    public Bitmap bitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    @Override
    public Bitmap bitmapFromFile(String filename, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    @Override
    public Bitmap bitmapFromStream(InputStream inputStream, int width, int height) {
        // A null Rect means no padding is reported back from the decode.
        return bitmapFromStream(inputStream, null, width, height);
    }

    @Override
    public Bitmap bitmapFromByteArray(byte[] data, int offset, int length, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }

    @Override
    public Bitmap scaleWithXY(Bitmap src, float radio) {
        return scaleWithXY(src, radio, radio);
    }

    @Override
    public Bitmap scaleWithXY(Bitmap src, float radioX, float radioY) {
        Matrix matrix = new Matrix();
        matrix.postScale(radioX, radioY);
        return scaleWithMatrix(src, matrix);
    }

    @Override
    public Bitmap rotateToDegrees(Bitmap src, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return scaleWithMatrix(src, matrix);
    }

    @Override
    public Bitmap scaleWithWH(Bitmap src, double dst_w, double dst_h) {
        // Turns target sizes into per-axis ratios. For example, 1000x500 scaled to 250x250 gives X
        // 0.25 and Y 0.5, so the aspect ratio can change.
        return scaleWithXY(src, (float) (dst_w / src.getWidth()), (float) (dst_h / src.getHeight()));
    }

    @Override
    public Bitmap scaleWithMatrix(Bitmap src, Matrix m) {
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    @Override
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean saveViewScreenShot(View view, String path, String bmp_name, Context context) {
        // A view that has not been laid out has zero size, and createBitmap would throw on it, so
        // this returns false first.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        saveBitmapFile(path, bmp_name, viewToBitmap(view), context);
        // Success is judged only by whether the file exists after the save.
        return new File(path, bmp_name).exists();
    }

    @Override
    public Bitmap changeColor(Bitmap bmpOriginal) {
        Bitmap bmpGray = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 maps each pixel to gray; the output is always a new ARGB_8888 bitmap.
        colorMatrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(bmpGray).drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGray;
    }

    /**
     * 等比率缩放到size(KB)以内
     */
    @Override
    public Bitmap imageZoom(Bitmap image, double size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Size is measured at JPEG quality 100, the same setting saveBitmapFile writes with.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        double kb = baos.toByteArray().length / 1024d;
        if (kb <= size) {
            return image;
        }
        // Example: 400 KB with size 100 gives sqrt(4) = 2. Width and height are halved, so the
        // pixel count drops fourfold, about the factor by which the bytes must shrink.
        double radio = Math.sqrt(kb / size);
        return scaleWithWH(image, image.getWidth() / radio, image.getHeight() / radio);
    }

    @Override
    public Bitmap bitmapFromStream(InputStream inputStream, Rect rect, int reqWidth, int reqHeight) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, rect, null);
        // There is no sampling here: the full image is decoded, then stretched to exactly reqWidth
        // x reqHeight when both are positive. Otherwise the decoded bitmap, or null, is returned
        // as is.
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
    }

    @Override
    public int readPictureDegree(String path) {
        try {
            // A missing tag counts as normal; flipped and transposed orientations fall through to
            // 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void rotateToDegrees(String filePath, float degree) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // Overwrites the original file in place, re-encoded as JPEG. An undecodable file or a zero
        // degree leaves it untouched.
        if (bitmap != null && degree != 0) {
            saveBitmapFile(filePath, rotateToDegrees(bitmap, degree));
        }
    }

    /**
     * 旋转后保存到临时目录，返回临时文件路径
     */
    @Override
    public String rotateToDegreesWithTemp(String filePath, float degree) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // Returns the original path when decoding fails or there is nothing to rotate.
        if (bitmap == null || degree == 0) {
            return filePath;
        }
        // The temp file keeps the source's name inside the cache directory, so two sources with
        // the same name write to the same temp file.
        String tempPath = new File(mContext.getCacheDir(), new File(filePath).getName()).getPath();
        saveBitmapFile(tempPath, rotateToDegrees(bitmap, degree));
        return tempPath;
    }

    @Override
    public Bitmap drawWXMiniBitmap(View view) {
        // UNSPECIFIED specs let the view report its natural size, and the layout at the origin
        // gives it the bounds that viewToBitmap reads; without both, a detached view would be 0x0.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return viewToBitmap(view);
    }

    /**
     * Doubles the sample while one more halving still meets both requested sizes. Example:
     * 4000x3000 with a request of 1000x700 goes 2000x1500, then 1000x750, so 4; 500x375 fails. A
     * non-positive request keeps 1.
     */
    private int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
