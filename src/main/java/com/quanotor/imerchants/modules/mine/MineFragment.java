/*
 * Shows the signed-in user's profile header and lets the user replace their avatar. The name, role
 * and avatar come from the cached login JSON, which is re-read on every resume. Tapping the edit
 * icon opens a sheet whose choice requests permissions under one of two request codes;
 * onRequestPermissionsResult then opens the camera or the album. Both paths pass an image to
 * startPhoneCrop, which sends the cropped file to uploadImage; updateAvatar then posts the
 * returned url, rewrites the cached JSON and reloads the avatar. The other rows open settings, a
 * web page or the e-card screen.
 */
package com.quanotor.imerchants.modules.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.branerio.result.RxActivityResult;
import com.google.gson.Gson;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.PostUpdateAvatar;
import com.quanotor.imerchants.base.beans.postbeans.ResAttachment;
import com.quanotor.imerchants.base.beans.postbeans.ResLoginBean;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.PhotoUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.base.widgets.PartnerBottomSheet;
import com.quanotor.imerchants.modules.common.WebViewActivity;
import com.quanotor.imerchants.modules.crm.poster.PosterServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.imagelibrary.PartnerImageInterface;
import com.quanotor.partner.imageuploadlibrary.dialog.bean.UriBean;
import com.quanotor.partner.imageuploadlibrary.utils.PhotoUtils;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import io.reactivex.disposables.Disposable;

import java.io.File;

import retrofit2.Response;

/**
 * 我的
 */

@SuppressWarnings("all")
public class MineFragment extends BaseFragment {

    /**
     * Request code for the album path; onRequestPermissionsResult matches it to decide to call
     * openImageAlbum.
     */
    private final static int CODE_STRONGER = 0x6781;

    /**
     * Request code for the camera path, which also needs CAMERA; a match leads to startCamera.
     */
    private final static int CODE_CAMERA = 0x6783;
    private Group mGroup;
    private TextView mName;
    private ImageView mImgWrite;
    private ImageView mAvatar;
    private TextView mTitle;
    /**
     * Upload progress dialog. The upload onStart callback creates it on first use and then reuses
     * it; onResponses and onFailures dismiss it.
     */
    private ProgressDialog mProgress;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initViews(View view) {
        LinearLayout mineSetting = view.findViewById(R.id.mine_setting);
        mName = view.findViewById(R.id.tv_mine_name);
        mTitle = view.findViewById(R.id.tv_mine_title);
        mAvatar = view.findViewById(R.id.img_avatar);
        mImgWrite = view.findViewById(R.id.img_write);
        mGroup = view.findViewById(R.id.cls_group);
        mineSetting.setOnClickListener(v -> {
            // The slide animation is applied after startActivity, so it affects this transition.
            getContext().startActivity(new Intent(getContext(), SettingActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        });
        //隐私政策
        view.findViewById(R.id.mine_privacy_policy).setOnClickListener(v -> {
            // The page address and title are passed under the keys params1 and params2.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("params1", "https://i.merchants-portal.example/park-protocol/");
            intent.putExtra("params2", "云招商软件许可及服务协议");
            startActivity(intent);
        });
        //用户协议
        view.findViewById(R.id.mine_user_agreement).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("params1", "https://i.merchants-portal.example/park-protocol/");
            intent.putExtra("params2", "云招商软件许可及服务协议");
            startActivity(intent);
        });
        //我的电子名片
        view.findViewById(R.id.ll_share_ecard).setOnClickListener(v -> {
            getActivity().startActivity(new Intent(getActivity(),MyECardActivity.class));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows whatever is cached, including an avatar URL
        // written by updateAvatar. An empty cache leaves the views as they are.
        if (!CacheUtil.readUserData(getContext()).isEmpty()) {
            ResLoginBean resLoginBean = new Gson().fromJson(CacheUtil.readUserData(getContext()), ResLoginBean.class);
            // Guards against JSON that parses without a user object, which would otherwise throw
            // on getUser().
            if (resLoginBean!=null && resLoginBean.getUser() != null) {
                mName.setText(resLoginBean.getUser().getRealName());
                mTitle.setText(resLoginBean.getUser().getRoleName());
                // default_avatar_icon is the placeholder passed with the avatar URL.
                PartnerImageInterface.getPartnerImage().loadCircleImages(getActivity(), resLoginBean.getUser().getAvatarUrl(), mAvatar, R.drawable.default_avatar_icon);
            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {
        // Relies on initViews having already assigned mImgWrite.
        mImgWrite.setOnClickListener(view -> {
            selectPicture();
        });
    }

    /**
     * Only asks for permissions here. The actual camera or album launch happens later, in
     * onRequestPermissionsResult.
     */
    private void selectPicture() {
        PartnerBottomSheet.BottomListSheetBuilder builder = new PartnerBottomSheet.BottomListSheetBuilder(getActivity());
        builder.addItem("拍摄", "1");
        builder.addItem("从相册选择", "2");
        builder.setGravityCenter(true)
                .setAddCancelBtn(true)
                .setOnSheetItemClickListener((dialog, itemView, position, value) -> {
                    // Value "1" is the camera item. Any other value, including "2", takes the
                    // album path with storage permissions only.
                    if ("1".equals(value)) {
                        String[] stringArrays = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                        // The fragment's requestPermissions is used, so the result arrives in this
                        // fragment's onRequestPermissionsResult.
                        requestPermissions(stringArrays, CODE_CAMERA);
                    } else {
                        String[] stringArrays = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(stringArrays, CODE_STRONGER);
                    }
                    dialog.dismiss();
                });
        builder.build().show();
    }


    /**
     * 从相机启动
     */
    private void startCamera(Context context) {
        // With no SD card reported, it shows a toast and launches nothing.
        if (!PartnerImageInterface.getPartnerImage().isExitsSdcard()) {
            ToastUtils.showShort("你的手机没有SD卡, 不能拍照");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//跳转到拍照

        // The output file is chosen before launch, and currentFilePath is captured for the
        // callback. The camera writes to EXTRA_OUTPUT, so the result intent is not read.
        UriBean outputMediaFile = PhotoUtils.getOutputMediaFileUri();
        String currentFilePath = outputMediaFile.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT,outputMediaFile.getUri());

        // A device without any camera gets the failure toast instead of the launch.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {//判断手机系统是否有照相功能
            try {
                RxActivityResult.with(context).startActivityWithResult(intent).subscribe(
                        (result) -> {
                            if (result.isOK()) {

                                File file = new File(currentFilePath);
                                if (file.exists()) {
                                    // The photo's rotation is read. rotateToDegrees is called only
                                    // when the reading is non-zero, for example 90; a reading of 0
                                    // skips it.
                                    int degree = PartnerImageInterface.getBitmapConvert().readPictureDegree(currentFilePath);
                                    PartnerLogger.d(degree + "==========degree");
                                    if (degree != 0) {
                                        PartnerImageInterface.getBitmapConvert().rotateToDegrees(currentFilePath, degree);
                                    }
                                    String path = file.getAbsolutePath();
                                    PartnerLogger.i("你拍照后的文件位于:" + path);
                                    // Cropping receives the camera's output Uri, plus the path
                                    // used to name the crop file.
                                    startPhoneCrop(context,outputMediaFile.getUri(),path);
                                }
                            } else {
                                ToastUtils.showShort("启用摄像头失败~");

                            }
                        }
                );
            } catch (Exception e) {
                // Any exception thrown while starting the result request shows the same failure
                // toast.
                ToastUtils.showShort("启用摄像头失败~");

            }
        } else {
            ToastUtils.showShort("启用摄像头失败~");
        }
    }


    /**
     * 裁剪
     */
    private void startPhoneCrop(Context context, Uri uri, String currentFilePath) {
        // Derives the crop file name. For "/storage/emulated/0/DCIM/IMG_1.jpg" the text after the
        // last "/" is "IMG_1.jpg", giving "crop_<millis>_IMG_1.jpg". A path with no "/" gives -1,
        // so the whole path is kept.
        int indexFormatName = currentFilePath.lastIndexOf("/");

        String formatName = "crop_" + System.currentTimeMillis() + "_" + currentFilePath.substring(indexFormatName + 1);
        //裁切后的文件Uri
        String destCropFileAbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator + formatName;

        // The cropped image is written to this file in the public Pictures directory on external
        // storage.
        Uri destUri = Uri.fromFile(new File(destCropFileAbsolutePath));

        // Uses the system crop action. The grant flags let the cropper read the source Uri and
        // write the output. With return-data false, the result goes to EXTRA_OUTPUT instead of
        // coming back as a bitmap.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 读取Uri权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 写入Uri权限
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);//裁切后Uri输出
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);


        // RxActivityResult needs an Activity, so the context is resolved to one first.
        RxActivityResult.with(ActivityUtils.getActivityByContext(context)).startActivityWithResult(intent).subscribe(
                result -> {
                    if (result.isOK() && destUri != null) {
                        File cropFile = UriUtils.uri2File(destUri);
                        // The rotation check is repeated on the cropped file before it is
                        // uploaded.
                        if (cropFile.exists()) {
                            int degree = PartnerImageInterface.getBitmapConvert().readPictureDegree(cropFile.getAbsolutePath());
                            PartnerLogger.d(degree + "==========degree");
                            if (degree != 0) {
                                PartnerImageInterface.getBitmapConvert().rotateToDegrees(cropFile.getAbsolutePath(), degree);
                            }
                            PartnerLogger.i("你拍照后的文件位于:" + destCropFileAbsolutePath);
                            uploadImage(cropFile);
                        }

                    }


                }
        );
    }



    private void uploadImage(File file) {
        // compress gets the decoded bitmap and the same file as its target, so the upload sends
        // whatever compress leaves at that path.
        File fileCompress = file;
        final Bitmap bitmap = BitmapFactory.decodeFile(fileCompress.getAbsolutePath());
        PhotoUtil.compress(bitmap, 10, fileCompress);
        PosterServiceManager.uploadPicture(fileCompress, new SimpleCallback<ResAttachment>() {
            @Override
            public void onResponses(Response<Bean<ResAttachment>> response) {
                // The dialog is dismissed before the null checks, so an empty response still
                // clears it and then returns silently.
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().isSuccess()) {
                    ResAttachment data = response.body().getData();
                    // Only a non-empty showUrl continues. The display URL is kept for the view,
                    // and the stored url is sent to the server.
                    if (!TextUtils.isEmpty(data.getShowUrl())) {
                        updateAvatar(data.getShowUrl(),data.getUrl());
                    }
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                // The dialog is created lazily and then retitled and shown on each upload start.
                if (mProgress == null) {
                    mProgress = new ProgressDialog(getActivity());
                }
                mProgress.setTitle("上传中");
                mProgress.show();
            }

            @Override
            public void onFailures(ApiException e) {
                PartnerLogger.d(e.getMessage());
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // The library's display message is shown to the user, and the raw message is only
                // logged.
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });
    }

    private void updateAvatar(String showUrl, String url) {
        // The request body carries url. showUrl is used only locally, for the cache and the image
        // view.
        MinePostServiceManager.updateAvatar(new PostUpdateAvatar(url), new SimpleCallback<EmptyData>() {
            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    ToastUtil.showShort("上传头像成功");
                    // The cached login JSON is re-parsed, its avatar is set to showUrl and it is
                    // written back, so the next onResume shows the new image.
                    if (!CacheUtil.readUserData(getContext()).isEmpty()) {
                        ResLoginBean resLoginBean = new Gson().fromJson(CacheUtil.readUserData(getContext()), ResLoginBean.class);
                        resLoginBean.getUser().setAvatarUrl(showUrl);
                        CacheUtil.writeUserData(getActivity(), GsonUtils.toJson(resLoginBean));
                    }
                    PartnerImageInterface.getPartnerImage().loadCircleImages(getActivity(), showUrl, mAvatar, R.drawable.default_avatar_icon);
                } else {
                    // A non-success body and a network failure both show this same retry toast.
                    ToastUtil.showShort("上传头像失败，请重试");
                }
            }

            @Override
            public void onFailures(ApiException e) {
                ToastUtil.showShort("上传头像失败，请重试");
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both branches scan every result. Any denial, for example [GRANTED, DENIED], opens the
        // settings dialog. Only an all-granted result proceeds, and an empty result array leaves
        // the flag false.
        if (requestCode == CODE_STRONGER) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //有权限没有通过
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                showPermissionDialog();
            } else {
                //权限已被允许，do your work
                openImageAlbum();
            }
        } else if (requestCode == CODE_CAMERA) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //有权限没有通过
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                showPermissionDialog();
            } else {
                //权限已被允许，do your work
                startCamera(getActivity());
            }
        }
    }

    /**
     * 不再提示权限时的展示对话框
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setTitle("提示");
        builder.setPositiveButton("去设置", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();

    }

    /**
     * 打开相册
     */
    private void openImageAlbum() {
        Intent intent = new Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setType("image/*");
        intent.putExtra("return-data", true);
        // The read and write grant flags are added only above API level 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 读取Uri权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 写入Uri权限
        }
        RxActivityResult.with(getActivity()).startActivityWithResult(intent).subscribe(
                result -> {
                    if (result.isOK()) {
                        // The picked item's Uri comes from the result intent. It is converted to a
                        // file only to check that it exists and to get a path; cropping still uses
                        // the original Uri.
                        Uri uri = result.data.getData();
                        File file = UriUtils.uri2File(uri);
                        if (file != null && file.exists()) {
                            String path = file.getAbsolutePath();
                            PartnerLogger.i("你拍照后的文件位于:" + path);
                            startPhoneCrop(getActivity(),uri,path);
                        }
                    }
                }
        );

    }


}
