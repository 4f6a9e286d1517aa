/*
 * Static entry points that get images from the camera, the in-app album or the system picker, can
 * crop, scale or rotate them, and pass the resulting paths to an upload. Every route ends in the
 * list overload of uploadImage. When PartnerImageUploadKit.MD5_URL is empty, that overload starts
 * an UploadTask at once with the bare paths. Otherwise it compresses and hashes the files on an io
 * thread, then on the main thread sends the hashes through UploadManager.md5 before it starts the
 * UploadTask. Results from activities arrive asynchronously through RxActivityResult, so callers
 * learn the outcome only through their OnUploadListener; several branches, such as a denied
 * permission or an empty album selection, end without calling it.
 */
package com.quanotor.partner.imageuploadlibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.branerio.result.Result;
import com.branerio.result.RxActivityResult;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.imagelibrary.PartnerImageInterface;
import com.quanotor.partner.imagelibrary.album.PartnerAlbumCallBack;
import com.quanotor.partner.imageuploadlibrary.PartnerImageUploadKit;
import com.quanotor.partner.imageuploadlibrary.R;
import com.quanotor.partner.imageuploadlibrary.bean.ReqMd5;
import com.quanotor.partner.imageuploadlibrary.bean.ResultMd5;
import com.quanotor.partner.imageuploadlibrary.dialog.ActionSheetDialog;
import com.quanotor.partner.imageuploadlibrary.dialog.bean.DialogMenuItem;
import com.quanotor.partner.imageuploadlibrary.dialog.bean.UriBean;
import com.quanotor.partner.imageuploadlibrary.dialog.listener.OnDialogItemClickListener;
import com.quanotor.partner.imageuploadlibrary.upload.OnUploadListener;
import com.quanotor.partner.imageuploadlibrary.upload.UploadManager;
import com.quanotor.partner.imageuploadlibrary.upload.UploadTask;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ImageUploadUtils {
    /**
     * Limit on album selections, used only when uploadNum is 0; any other uploadNum is passed
     * through as the limit.
     */
    private static final int MAX_UPLOAD_NUM = 9;

    /**
     * Wraps one path in a single-element list and follows the same md5-or-direct route as the list
     * overload.
     */
    public static void uploadImage(String imagePath,
                                   Map<String, Object> map,
                                   OnUploadListener listener) {
        ArrayList<String> list = new ArrayList<>();
        list.add(imagePath);
        uploadImage(list, map, listener);
    }

    /**
     * With needCrop, the file becomes a Uri and goes to the system crop activity; its result later
     * uploads the cropped file, or the original on a non-OK result. Without needCrop, the path is
     * uploaded as it is. context is used only on the crop branch.
     */
    public static void uploadImage(final Context context,
                                   final Map<String, Object> map,
                                   String mFilePath,
                                   boolean needCrop,
                                   OnUploadListener listener) {


        if (needCrop) {
            File file = new File(mFilePath);

            Uri uri = UriUtils.file2Uri(file);
            startPhoneCrop(context, map, uri, mFilePath, listener);
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add(mFilePath);
            uploadImage(list, map, listener);
        }


    }


    /**
     * Every other method in this class funnels into this one; the entries in the ResultMd5 keep
     * the order of mList.
     */
    public static void uploadImage(final ArrayList<String> mList,
                                   final Map<String, Object> map,
                                   final OnUploadListener listener) {


        // No md5 service is configured, so entries carry only the original path with no md5,
        // nothing is compressed, and UploadTask starts on the calling thread. A null or empty
        // mList gives an empty url list that is still passed on.
        if (TextUtils.isEmpty(PartnerImageUploadKit.MD5_URL)) {
            ResultMd5 checkMd5 = new ResultMd5();
            List<ResultMd5.UrlListBean> urlList = new ArrayList<>();

            if (mList != null && !mList.isEmpty()) {
                for (String s : mList) {
                    ResultMd5.UrlListBean urlListBean = new ResultMd5.UrlListBean();

                    urlListBean.setUrl(s);
                    urlList.add(urlListBean);
                }
            }
            checkMd5.setUrlList(urlList);
            new UploadTask(checkMd5, map, listener).startUploadFiles();
        } else {

            // makeMd5 reads and writes files, so it runs on an io thread; checkMd5 and the start
            // of the upload move back to the main thread. The upload then uses the compressed temp
            // copies made by makeMd5, not the original paths.
            Observable.just(mList)
                    .map(new Function<List<String>, ResultMd5>() {
                        @Override
                        public ResultMd5 apply(List<String> s) {
                            ResultMd5 checkMd5 = PhotoUtils.makeMd5(s);
                            return checkMd5;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResultMd5>() {
                        @Override
                        public void accept(ResultMd5 checkMd5) {
                            checkMd5(checkMd5, map, listener);
                        }
                    });
        }

    }

    /**
     * Decodes the file, shrinks it by zoom through the shared bitmap converter and writes the
     * result back over the same path before the upload, so the source file is replaced. All
     * decoding runs on the calling thread.
     */
    public static void uploadImageLimitSize(int zoom,
                                            Map<String, Object> map,
                                            String path,
                                            OnUploadListener listener) {

        Bitmap b = BitmapFactory.decodeFile(path);
        Bitmap imgCompressed = PartnerImageInterface.getBitmapConvert().imageZoom(b, zoom);

        PartnerImageInterface.getBitmapConvert().saveBitmapFile(path, imgCompressed);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        uploadImage(list, map, listener);
    }

    /**
     * Same as the zoom-only overload, then rotates the zoomed bitmap by degree before the single
     * write over path; this overload takes map first, ahead of zoom.
     */
    public static void uploadImageLimitSize(Map<String, Object> map,
                                            int zoom,
                                            float degree,
                                            String path,
                                            OnUploadListener listener) {


        Bitmap b = BitmapFactory.decodeFile(path);
        Bitmap imgCompressed = PartnerImageInterface.getBitmapConvert().imageZoom(b, zoom);


        Bitmap rotateToDegrees = PartnerImageInterface.getBitmapConvert().rotateToDegrees(imgCompressed, degree);
        PartnerImageInterface.getBitmapConvert().saveBitmapFile(path, rotateToDegrees);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        uploadImage(list, map, listener);
    }

    /**
     * Fits the bitmap to width and height through scaleWithWH, overwrites path with it and uploads
     * that path.
     */
    public static void uploadImageLimitWH(Map<String, Object> map,
                                          String path,
                                          double width,
                                          double height,
                                          OnUploadListener listener) {


        Bitmap b = BitmapFactory.decodeFile(path);
        Bitmap imgCompressed = PartnerImageInterface.getBitmapConvert().scaleWithWH(b, width, height);
        PartnerImageInterface.getBitmapConvert().saveBitmapFile(path, imgCompressed);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        uploadImage(list, map, listener);
    }

    /**
     * Does no decoding here: it calls the path overload of rotateToDegrees and then uploads the
     * same path.
     */
    public static void uploadImageWithRotate(Map<String, Object> map,
                                             String path,
                                             float degree,
                                             OnUploadListener listener) {


        PartnerImageInterface.getBitmapConvert().rotateToDegrees(path, degree);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        uploadImage(list, map, listener);
    }

    /**
     * Scales first, then rotates, then writes once over path, so width and height apply to the
     * image before rotation; a 90 degree turn swaps the resulting dimensions.
     */
    public static void uploadImageWithRotateLimitWH(Map<String, Object> map,
                                                    String path,
                                                    float degree,
                                                    double width,
                                                    double height,
                                                    OnUploadListener listener) {

        Bitmap b = BitmapFactory.decodeFile(path);
        Bitmap imgCompressed = PartnerImageInterface.getBitmapConvert().scaleWithWH(b, width, height);
        Bitmap rotateToDegrees = PartnerImageInterface.getBitmapConvert().rotateToDegrees(imgCompressed, degree);
        PartnerImageInterface.getBitmapConvert().saveBitmapFile(path, rotateToDegrees);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        uploadImage(list, map, listener);
    }

    /**
     * Asks for storage and camera permission before it shows the source picker. A grant opens the
     * action sheet; a denial only logs, and listener is not called. uploadNum sets the album
     * selection limit (0 means MAX_UPLOAD_NUM) and, when it is 1, lets the system picker entry
     * appear.
     */
    public static void uploadImageWithCrop(final Context context,
                                           final Map<String, Object> map,
                                           final int uploadNum,
                                           final boolean needCrop,
                                           final boolean needMyImage,
                                           final OnUploadListener listener) {

        XXPermissions.with(ActivityUtils.getActivityByContext(context))
                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        ActionSheetDialogNoTitle(context, map, uploadNum, needCrop, needMyImage, listener);

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        PartnerLogger.e("uploadImageWithActionDialog:拒绝了权限申请");
                    }
                });


    }


    /**
     * Runs on the main thread after makeMd5. Returns with no upload and no listener callback when
     * no entry was hashed, for example when every file failed to read.
     */
    private static void checkMd5(final ResultMd5 mCheckMd5,
                                 final Map<String, Object> map,
                                 final OnUploadListener listener) {


        if (mCheckMd5.getUrlList() == null || mCheckMd5.getUrlList().size() == 0) {
            return;
        }
        // Hashes are collected in url-list order, so the request lines up with the entries of
        // mCheckMd5.
        List<String> md5s = new ArrayList<>();
        for (int i = 0; i < mCheckMd5.getUrlList().size(); i++) {

            md5s.add(mCheckMd5.getUrlList().get(i).getMd5());
        }

        // mCheckMd5 is also handed to UploadManager.md5, and the same instance goes to UploadTask
        // afterwards; the response body is not read here. Success and failure both start the
        // upload, so a failed md5 check still uploads every file.
        UploadManager.md5(new ReqMd5(md5s), mCheckMd5, new SimpleCallback<ResultMd5>() {

            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onResponses(Response<Bean<ResultMd5>> response) {
                new UploadTask(mCheckMd5, map, listener).startUploadFiles();
            }

            @Override
            public void onFailures(ApiException apiException) {
                new UploadTask(mCheckMd5, map, listener).startUploadFiles();
            }
        });
    }

    /**
     * Shows an action sheet with no title listing image sources and routes the tapped position: 0
     * to the camera, 1 to the in-app album, and any higher position to the system picker.
     */
    private static void ActionSheetDialogNoTitle(final Context context,
                                                 final Map<String, Object> map,
                                                 final int uploadNum,
                                                 final boolean needCrop,
                                                 final boolean needMyImage,
                                                 final OnUploadListener listener) {
        // Three entries (camera, in-app album, system album) appear only when exactly one image is
        // wanted and needMyImage is set; every other case offers camera and album, so only that
        // case can reach the system picker branch.
        String[] myCameraItems;
        if (uploadNum == 1) {
            if (needMyImage) {
                myCameraItems = new String[]{"相机", "第三方相册", "系统相册"};
            } else {
                myCameraItems = new String[]{"相机", "相册"};
            }
        } else {
            myCameraItems = new String[]{"相机", "相册"};
        }


        ActionSheetDialog dialog = new ActionSheetDialog(context, myCameraItems, null);


        dialog.isTitleShow(false).show();
        // The listener is attached after show(). Each branch only launches asynchronous work, so
        // dismiss() at the end runs right after the launch, before any result comes back.
        dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(AdapterView<?> parent, View view, DialogMenuItem dialogMenuItem, final int position) {

                if (position == 0) {

                    startCamera(context, map, needCrop, listener);

                } else if (position == 1) {

                    // Album screen styled with this library's color resources for the status bar,
                    // the toolbar and the check marks of pictures and folders.
                    Widget myWidget = Widget.newDarkBuilder(context).title("我的照片流")
                            .statusBarColor(ContextCompat.getColor(context, R.color.app_color))
                            .toolBarColor(ContextCompat.getColor(context, R.color.app_color))
                            // Checked color of picture.
                            .mediaItemCheckSelector(ContextCompat.getColor(context, R.color.albumSelectorNormal),
                                    ContextCompat.getColor(context, R.color.app_color))
                            // Image folder checkbox selection effect.
                            .bucketItemCheckSelector(ContextCompat.getColor(context, R.color.albumSelectorNormal),
                                    ContextCompat.getColor(context, R.color.app_color))
                            .build();
                    // Selection limit: uploadNum 0 becomes 9, while uploadNum 4 allows up to 4
                    // images.
                    PartnerImageInterface.getAlbum().selectImageWithCustomerUI(ActivityUtils.getActivityByContext(context), false, uploadNum == 0 ? MAX_UPLOAD_NUM : uploadNum, 3, null, myWidget, new PartnerAlbumCallBack() {
                        @Override
                        public void onResult(ArrayList<AlbumFile> result) {
                            // An empty selection, like onCancel, ends without calling listener.
                            if (!result.isEmpty()) {
                                ArrayList<String> mList = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    mList.add(result.get(i).getPath());

                                }

                                //处理所有的照片的方向
                                ArrayList<String> imageUrlList = new ArrayList<>();
                                // readPictureDegree gives each picture's rotation; a non-zero
                                // value replaces the path with the one rotateToDegreesWithTemp
                                // returns, otherwise the original path is kept, and selection
                                // order is preserved.
                                for (int i = 0; i < mList.size(); i++) {
                                    int degree = PartnerImageInterface.getBitmapConvert().readPictureDegree(mList.get(i));
                                    if (degree != 0) {
                                        String fileTempPath = PartnerImageInterface.getBitmapConvert().rotateToDegreesWithTemp(mList.get(i), degree);
                                        imageUrlList.add(fileTempPath);
                                    } else {
                                        imageUrlList.add(mList.get(i));
                                    }
                                }


                                uploadImage(imageUrlList, map, listener);

                            }
                        }

                        @Override
                        public void onCancel(String msg) {

                        }
                    });
                } else {//系统相册
                    // System gallery pick for images; on SDK versions above 23, read and write URI
                    // grants are added to the intent.
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    intent.putExtra("return-data", true);
                    if (Build.VERSION.SDK_INT > 23) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    RxActivityResult.with(context)
                            .startActivityWithResult(intent)
                            .subscribe(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) throws Exception {
                                    // The picked Uri is mapped to a File; if it cannot be resolved
                                    // or does not exist, nothing happens and listener is not
                                    // called. A non-OK result reports uploadCancel.
                                    if (result.isOK()) {
                                        Uri uri = result.data.getData();
                                        File file = UriUtils.uri2File(uri);
                                        if (file != null && file.exists()) {
                                            String mFilePath = file.getAbsolutePath();
                                            PartnerLogger.i("你拍照后的文件位于:" + mFilePath);

                                            // The crop takes the picker's own Uri as input and
                                            // writes its output to mFilePath.
                                            if (needCrop) {

                                                startPhoneCrop(context, map, uri, mFilePath, listener);

                                            } else {
                                                ArrayList<String> list = new ArrayList<>();
                                                list.add(mFilePath);
                                                uploadImage(list, map, listener);
                                            }

                                        }
                                    } else {
                                        listener.uploadCancel();
                                    }

                                }
                            });
                }

                dialog.dismiss();
            }
        });


    }

    /**
     * Requests the same permissions again, then captures a photo into a file prepared by
     * PhotoUtils.getOutputMediaFileUri; it is also reached from position 0 of the action sheet.
     */
    public static void startCamera(Context context,
                                   Map<String, Object> map,
                                   boolean needCrop,
                                   OnUploadListener listener) {

        XXPermissions.with(ActivityUtils.getActivityByContext(context))
                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // When isExitsSdcard reports false, a toast is shown and no capture
                        // starts, because the output file sits in the shared Pictures directory.
                        if (!PartnerImageInterface.getPartnerImage().isExitsSdcard()) {
                            ToastUtils.showShort("你的手机没有SD卡, 不能拍照");
                            return;
                        }
                        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // The path and Uri are taken before the launch because the camera is told
                        // to write to EXTRA_OUTPUT; the callback reads the photo back from
                        // mCameraPath, not from the result data.
                        final UriBean uriBean = PhotoUtils.getOutputMediaFileUri();
                        final String mCameraPath = uriBean.getPath();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriBean.getUri());
                        // Without any camera feature, or if the launch throws, only a toast is
                        // shown and listener is not called.
                        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                            try {
                                RxActivityResult.with(context)
                                        .startActivityWithResult(intent)
                                        .subscribe(new Consumer<Result>() {
                                            @Override
                                            public void accept(Result result) throws Exception {
                                                if (result.isOK()) {
                                                    File file = new File(mCameraPath);
                                                    if (file.exists()) {


                                                        // Rotation uses the path overload on mCameraPath, so
                                                        // the same path then goes to crop or upload.
                                                        int degree = PartnerImageInterface.getBitmapConvert().readPictureDegree(mCameraPath);
                                                        PartnerLogger.d(degree + "==========degree");

                                                        if (degree != 0) {
                                                            //旋转图片 degree可以是90 180 270 等
                                                            PartnerImageInterface.getBitmapConvert().rotateToDegrees(mCameraPath, degree);
                                                        }

                                                        String mFilePath = file.getAbsolutePath();
                                                        PartnerLogger.i("你拍照后的文件位于:" + mFilePath);
                                                        if (needCrop) {

                                                            // Crop input is the Uri the camera was told to write
                                                            // to; the output goes back over mFilePath.
                                                            startPhoneCrop(context, map, uriBean.getUri(), mFilePath, listener);

                                                        } else {
                                                            ArrayList<String> list = new ArrayList<>();
                                                            list.add(mFilePath);
                                                            uploadImage(list, map, listener);
                                                        }
                                                    }
                                                } else {
                                                    // A non-OK camera result reports uploadCancel.
                                                    listener.uploadCancel();
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                ToastUtils.showShort("启用摄像头失败~");
                            }
                        } else {
                            ToastUtils.showShort("启用摄像头失败~");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        PartnerLogger.e("uploadImageWithActionDialog:拒绝了权限申请");
                    }
                });
    }

    /**
     * Launches the device crop action on cameraUri and directs its output to mFilePath, the same
     * file every caller here resolved the input Uri from, so a successful crop replaces that file.
     * Both outcomes upload a single file: the cropped result on OK, or the untouched mFilePath
     * otherwise.
     */
    private static void startPhoneCrop(Context context,
                                       Map<String, Object> map,
                                       Uri cameraUri,
                                       final String mFilePath,
                                       final OnUploadListener listener) {


        final Uri outputUri = Uri.fromFile(new File(mFilePath));

        Intent intentPhoneCrop = new Intent("com.android.camera.action.CROP");
        intentPhoneCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentPhoneCrop.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intentPhoneCrop.setDataAndType(cameraUri, "image/*");

        // 768:1024 reduces to 3:4, a portrait crop box.
        intentPhoneCrop.putExtra("aspectX", 768);
        intentPhoneCrop.putExtra("aspectY", 1024);

        intentPhoneCrop.putExtra("scale", true);
        // With return-data false, the cropped bitmap stays out of the result Intent; the image is
        // read from the EXTRA_OUTPUT file instead.
        intentPhoneCrop.putExtra("return-data", false);
        intentPhoneCrop.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intentPhoneCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intentPhoneCrop.putExtra("noFaceDetection", false);


        RxActivityResult.with(ActivityUtils.getActivityByContext(context))
                .startActivityWithResult(intentPhoneCrop)
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        // On success the output file is read again, its rotation is corrected as
                        // for a fresh camera shot, and that file alone is uploaded; if the output
                        // file is missing, nothing happens and listener is not called.
                        if (result.isOK()) {
                            if (outputUri != null) {
                                File file = UriUtils.uri2File(outputUri);
                                if (file.exists()) {
                                    int degree = PartnerImageInterface.getBitmapConvert().readPictureDegree(file.getAbsolutePath());
                                    PartnerLogger.d(degree + "==========degree");

                                    if (degree != 0) {
                                        PartnerImageInterface.getBitmapConvert().rotateToDegrees(file.getAbsolutePath(), degree);

                                    }
                                    String mFilePath = file.getAbsolutePath();
                                    PartnerLogger.i("你拍照后的文件位于:" + mFilePath);

                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(mFilePath);
                                    uploadImage(list, map, listener);

                                }

                            }
                        } else {
                            // A cancelled or failed crop falls back to uploading the uncropped
                            // file instead of reporting uploadCancel.
                            ArrayList<String> list = new ArrayList<>();
                            list.add(mFilePath);
                            uploadImage(list, map, listener);
                        }
                    }
                });

    }

}
