/*
 * File helpers for the upload flow: they prepare a capture target with its Uri, downscale and
 * JPEG-compress pictures, and compute a digest per file. makeMd5 chains getLocalImage,
 * compressImage and the temp directory from CommonContext to build the ResultMd5 used for the md5
 * check. integrateMd5 copies local paths onto a response ResultMd5 by matching md5 values.
 */
package com.quanotor.partner.imageuploadlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.quanotor.partner.imagelibrary.PartnerImageInterface;
import com.quanotor.partner.imageuploadlibrary.bean.ResultMd5;
import com.quanotor.partner.imageuploadlibrary.dialog.bean.UriBean;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoUtils {


    /**
     * 生成拍照保存的文件路径和Uri
     */
    public static UriBean getOutputMediaFileUri() {

        UriBean uriBean = new UriBean();
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Partner");

        if (!mediaStorageDir.exists()) {//判断文件夹是否存在
            if (!mediaStorageDir.mkdirs()) {//创建文件夹
                PartnerLogger.d("failed to create directory");
                // Callers get null instead of a UriBean when the Partner folder cannot be created.
                return null;
            }
        }

        // Names have one-second resolution (IMG_yyyyMMdd_HHmmss.jpg), so two captures in the same
        // second share one file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");


        uriBean.setPath(mediaFile.getAbsolutePath());
        FileUtils.createOrExistsFile(mediaFile);//UriUtils只为已存在的文件生成Uri
        uriBean.setUri(UriUtils.file2Uri(mediaFile));

        return uriBean;
    }


    /**
     * 将图片以JPEG格式压缩保存到指定文件
     */
    public static void compressImage(Bitmap srcBitmap,
                                     File out,
                                     int quality) {
        // A null bitmap, which getLocalImage returns on any failure, writes no file; quality is
        // the JPEG setting from 0 to 100.
        if (srcBitmap == null) {
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(out);
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads through bitmapFromFile with 640x960 bounds; if the result is still wider than 640, it
     * is scaled to width 640 with its aspect kept, so 1280x1920 gives height 1920*640/1280 = 960
     * and a scale of 0.5 on both axes. Returns null for a missing file or any Exception, and also
     * for an Error, after asking for a GC.
     */
    public static Bitmap getLocalImage(final File src) {
        if (src.exists()) {
            try {
                Bitmap bitMap = PartnerImageInterface.getBitmapConvert().bitmapFromFile(src.getPath(),640,960);
                int srcWidth = bitMap.getWidth();
                int srcHeight = bitMap.getHeight();
                if (srcWidth > 640) {
                    int height = srcHeight * 640 / srcWidth;
                    Matrix matrix = new Matrix();
                    matrix.postScale((float) 640 / srcWidth, (float) height / srcHeight);
                    bitMap = Bitmap.createBitmap(bitMap, 0, 0, srcWidth, srcHeight, matrix, true);
                }
                return bitMap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } catch (Error e){
                System.gc();
                return null;
            }
        }
        return null;
    }


    /**
     * 压缩图片到临时目录并计算每张图片的md5
     */
    public static ResultMd5 makeMd5(List<String> mList) {
        ArrayList<ResultMd5.UrlListBean> list = new ArrayList<>();
        ResultMd5 bean = new ResultMd5();

        bean.setUrlList(list);
        for (int i = 0; i < mList.size(); i++) {

            String s = mList.get(i);
            // Keeps the leading slash, so /a/b/IMG_1.jpg yields /IMG_1.jpg appended to the temp
            // dir. Each path needs a '/', and files with the same name from different folders map
            // to one temp file, with the later one overwriting the earlier.
            String source = s.substring(s.lastIndexOf("/"), s.length());
            String desPath = CommonContext.getInstance().getRecvTempPath().getAbsolutePath() + source;
            Bitmap bitmap = PhotoUtils.getLocalImage(new File(s));
            compressImage(bitmap, new File(desPath), 70);
            String md5;
            try {
                // The digest of the compressed temp file, as a UUID string with its dashes removed
                // (32 hex digits). On IOException the entry is dropped, so the result can hold
                // fewer entries than mList.
                md5 = SummaryUtils.summary2UUID(SummaryUtils.summary(new File(desPath))).toString().replaceAll("-", "");
                ResultMd5.UrlListBean b = new ResultMd5.UrlListBean();
                b.setMd5(md5);
                b.setUrl(desPath);
                bean.getUrlList().add(b);


            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bean;
    }

    /**
     * 按md5匹配，把原始数据中的url补全到返回数据中
     */
    public static void integrateMd5(ResultMd5 originBean, ResultMd5 responseBean) {
        if (originBean.getUrlList() == null || originBean.getUrlList().size() <= 0)
            return;
        // For each origin entry, every response entry with the same md5 takes its url; when two
        // origin entries share an md5, the later one's url is the one that remains.
        for (int i = 0; i < originBean.getUrlList().size(); i++) {
            ResultMd5.UrlListBean b = originBean.getUrlList().get(i);
            for (int j = 0; j < responseBean.getUrlList().size(); j++) {
                ResultMd5.UrlListBean c = responseBean.getUrlList().get(j);
                if (b.getMd5().equals(c.getMd5())) {
                    responseBean.getUrlList().get(j).setUrl(b.getUrl());

                }
            }
        }
    }


}
