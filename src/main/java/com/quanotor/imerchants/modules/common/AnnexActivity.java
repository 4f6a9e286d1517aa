/*
 * Shows the attachments of one record, identified by the params1 id, and lets the user add, delete
 * and open them. mAnnexs holds the list the adapter shows; getListData refills it from the server
 * at start and after deletes and uploads. The title bar's add icon leads to the camera or the
 * gallery, each behind runtime permissions and ending in uploadImage. Tapping a row previews an
 * image, or opens a file already on the device, or downloads it and opens it when the completion
 * broadcast arrives. One progress dialog and one download receiver are shared by these flows.
 */
package com.quanotor.imerchants.modules.common;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branerio.result.Result;
import com.branerio.result.RxActivityResult;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.AnnexItemBean;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.DeleteAnnexEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostAnnexBean;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.ShareFileUtils;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.base.widgets.PartnerBottomSheet;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.imagelibrary.PartnerImageInterface;
import com.quanotor.partner.imageuploadlibrary.dialog.bean.UriBean;
import com.quanotor.partner.imageuploadlibrary.upload.OnUploadListener;
import com.quanotor.partner.imageuploadlibrary.utils.PhotoUtils;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 附件管理界面
 */
public class AnnexActivity extends BaseActivity {

    /**
     * This is the list instance the adapter was built with, so getListData clears and refills it
     * in place and then notifies the adapter.
     */
    private List<AnnexItemBean> mAnnexs = new ArrayList<>();
    private RecyclerView mRcvCustomer;
    private AnnexAdapter mAnnexAdapter;
    private String mId;
    /**
     * At most one completion receiver is registered at a time: listener() unregisters the previous
     * one before registering a new one, and onDestroy unregisters the last one.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Created on first need and reused by both the download and the upload flows; only its title
     * changes between them.
     */
    private ProgressDialog mProgress;
    /**
     * URL of the most recent download; the completion receiver opens this file whichever download
     * finished.
     */
    private String mShowUrl;

    @Override
    protected int bindTitleBarType() {
        setTitle("附件管理");
        // Right button type 1 with an icon makes the title bar call onTitleBarRightIconClick
        // below.
        setTitleBarRightButtonType(1);
        setTitleBarRightIcon(R.drawable.nav_add_icon);
        return TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_annex;
    }

    @Override
    protected void initParams(Bundle bundle) {
        mId = bundle.getString("params1");
    }

    @Override
    public void onTitleBarRightIconClick(View v) {
        PartnerBottomSheet.BottomListSheetBuilder builder = new PartnerBottomSheet.BottomListSheetBuilder(this);
        builder.addItem("拍摄", "1");
        builder.addItem("从相册选择", "2");
        builder.setGravityCenter(false).setAddCancelBtn(true).setOnSheetItemClickListener(new PartnerBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(PartnerBottomSheet dialog, View itemView, int position, String tag) {
                // Tag "1" is the camera item; every other tag, here only "2", takes the gallery
                // path.
                if (tag.equals("1")) {
                    // The listener's callbacks are empty, so a cancelled capture shows only
                    // startCamera's own toast.
                    startCamera(AnnexActivity.this, new OnUploadListener() {
                        @Override
                        public void uploadCancel() {

                        }

                        @Override
                        public void uploadResult(String path) {

                        }
                    });

                } else {
                    XXPermissions.with(ActivityUtils.getActivityByContext(AnnexActivity.this)).constantRequest().permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // The picker opens only when isAll reports that every requested
                            // permission was granted; a partial grant only shows a toast.
                            if (!isAll) {
                                ToastUtil.showShort("请同意对应权限");
                            } else {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                intent.putExtra("return-data", true);
                                // Above API 23 the pick intent also carries read and write URI
                                // grant flags.
                                if (Build.VERSION.SDK_INT > 23) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                                RxActivityResult.with(AnnexActivity.this).startActivityWithResult(intent).subscribe(new Consumer<Result>() {
                                    @Override
                                    public void accept(Result result) throws Exception {
                                        if (result.isOK()) {
                                            // The picked content URI is mapped to a File. If it
                                            // cannot be resolved or does not exist, nothing is
                                            // uploaded and no message is shown.
                                            File uri2File = UriUtils.uri2File(result.data.getData());
                                            if (uri2File != null && uri2File.exists()) {
                                                PartnerLogger.i("你拍照后的文件位于:" + uri2File.getAbsolutePath());
                                                // The gallery path needs no upload listener, so null
                                                // is passed.
                                                uploadImage(uri2File, null);
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            PartnerLogger.e("uploadImageWithActionDialog:拒绝了权限申请");
                            ToastUtil.showShort("请同意对应权限");
                        }
                    });
                }
                // Dismissed right after the chosen flow is started; the permission request
                // finishes later through its callbacks.
                dialog.dismiss();
            }
        });
        builder.build().show();
        super.onTitleBarRightIconClick(v);
    }

    @Override
    protected void initViews(View view) {
        mRcvCustomer = view.findViewById(R.id.projects);
        mAnnexAdapter = new AnnexAdapter(mAnnexs, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
                Bundle args1 = new Bundle();
                args1.putInt("type", 1);
                args1.putBoolean("cancelable", true);
                args1.putString("content", "确认删除该附件？");
                args1.putString("positive string", "确认");
                args1.putString("negative string", "取消");
                commonDialogFragment.setArguments(args1);
                commonDialogFragment.setNoticeListener(new CommonDialogFragment.NoticeDialogListener() {
                    @Override
                    public void onDialogPositiveClick(CommonDialogFragment commonDialogFragment) {
                        // Reads the id at the position captured when the row was tapped. The
                        // server delete then reloads the list on success.
                        deleteAnnex(mAnnexs.get(position).getId());
                        commonDialogFragment.dismiss();
                    }

                    @Override
                    public void onDialogNegativeClick(CommonDialogFragment commonDialogFragment) {
                        commonDialogFragment.dismiss();
                    }
                });
                commonDialogFragment.show(getSupportFragmentManager(), "delete");
            }
        }, 0);
        // Shown by the adapter while mAnnexs is empty, including before the first load returns.
        mAnnexAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null));
        mAnnexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnnexItemBean annexItemBean = mAnnexs.get(position);
                // File type 4 is previewed in ShowImageActivity and type 5 is refused with a
                // toast. Every other type is opened or downloaded. Both the preview and the
                // download paths need the "/customer/adjunct/download" menu entry from CacheUtil.
                if (annexItemBean.getFileType() == 4 || annexItemBean.getFileType() == 5) {
                    if (annexItemBean.getFileType() == 4) {
                        // 图片类型预览跳转界面
                        if (!CacheUtil.getMenuShow("/customer/adjunct/download")) {
                            ToastUtil.showShort("暂无下载文件权限");
                        } else {
                            Bundle bundle = new Bundle();
                            // ShowImageActivity receives the display URL as params1 and the
                            // attachment id as params2.
                            bundle.putString("params1", annexItemBean.getShowUrl());
                            bundle.putString("params2", annexItemBean.getId());
                            go(ShowImageActivity.class, bundle);
                        }
                    } else {
                        ToastUtil.showShort("无法打开该文件");
                    }
                } else {
                    if (!CacheUtil.getMenuShow("/customer/adjunct/download")) {
                        ToastUtil.showShort("暂无下载文件权限");
                    } else {
                        // A file already stored for this URL is opened directly; otherwise it is
                        // downloaded first and then opened by the completion receiver.
                        if (!ShareFileUtils.hasFile(annexItemBean.getShowUrl())) {
                            downloadFile(annexItemBean.getShowUrl());
                        } else {
                            ShareFileUtils.openFile(AnnexActivity.this, annexItemBean.getShowUrl());
                        }
                    }
                }
            }
        });
        mRcvCustomer.setLayoutManager(new LinearLayoutManager(this));
        mRcvCustomer.setAdapter(mAnnexAdapter);
    }

    /**
     * Shows the shared progress dialog, starts the download, records the URL and registers a fresh
     * completion receiver. The dialog is dismissed only when the completion broadcast arrives.
     */
    private void downloadFile(String url) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
        }
        mProgress.setTitle("下载中");
        mProgress.show();
        long downloadId=ShareFileUtils.downloadFile(this, url);
        // Must be set before the broadcast can arrive, because the receiver opens mShowUrl.
        mShowUrl=url;
        listener(downloadId);
    }

    @Override
    protected void setListeners() {

    }

    private void deleteAnnex(String id) {
        // Two-argument bean: the record id plus the attachment id.
        PostAnnexBean postAnnexBean=new PostAnnexBean(mId,id);
        CRMPostServiceManager.deleteAnnex(postAnnexBean, new SimpleCallback<EmptyData>() {
            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {
                if (response != null && response.body() != null) {
                    // Success reloads the whole list rather than removing the row locally. A
                    // rejected delete shows the server message and leaves the list unchanged.
                    if (response.body().isSuccess()) {
                        getListData();
                    } else {
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailures(ApiException je) {
                // On a failed delete request the raw exception message is shown.
                ToastUtil.showShort(je.getMessage());
            }
        });
    }

    private void getListData() {
        PostAnnexBean postAnnexBean = new PostAnnexBean(mId);
        CRMPostServiceManager.getAnnexList(postAnnexBean, new SimpleCallback<ArrayList<AnnexItemBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<AnnexItemBean>>> response) {
                if (response != null && response.body() != null) {
                    // A rejected response, missing data or a request failure leaves the current
                    // list unchanged. An empty data list clears it, and the empty view then
                    // appears.
                    if (response.body().isSuccess() && response.body().getData() != null) {
                        mAnnexs.clear();
                        List<AnnexItemBean> data = response.body().getData();
                        mAnnexs.addAll(data);
                        mAnnexAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailures(ApiException je) {
            }
        });
    }

    @Override
    protected void initData() {
        // First load; the list is loaded again after deletes and uploads.
        getListData();
    }

    private void startCamera(Context context, OnUploadListener onUploadListener) {
        // The camera needs both storage permissions and CAMERA; the capture starts only when all
        // three are granted.
        XXPermissions.with(ActivityUtils.getActivityByContext(context)).constantRequest().permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (!isAll) {
                    ToastUtil.showShort("请同意对应权限");
                } else {
                    // Without external storage there is nowhere to write the photo, so the flow
                    // stops before the output file is created.
                    if (!PartnerImageInterface.getPartnerImage().isExitsSdcard()) {
                        ToastUtils.showShort("你的手机没有SD卡, 不能拍照");
                        return;
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to this URI, and mCameraPath keeps the matching file path
                    // for the result handler.
                    UriBean outputMediaFileUri = PhotoUtils.getOutputMediaFileUri();
                    String mCameraPath = outputMediaFileUri.getPath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputMediaFileUri.getUri());
                    // 判断摄像头是否可用
                    PackageManager packageManager = context.getPackageManager();
                    // The capture starts only if the device reports a camera. If it has none, or
                    // if starting the capture throws, a failure toast is shown.
                    if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                        try {
                            RxActivityResult.with(context).startActivityWithResult(intent).subscribe(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) throws Exception {
                                    if (result.isOK()) {
                                        File pic = new File(mCameraPath);
                                        if (pic.exists()) {
                                            // Reads the photo's rotation through the image
                                            // library. When the rotation is not 0, rotateToDegrees
                                            // is called on the same path before upload.
                                            final int degree = PartnerImageInterface.getBitmapConvert().readPictureDegree(mCameraPath);
                                            PartnerLogger.d(degree + "==========degree");
                                            if (degree != 0) {
                                                PartnerImageInterface.getBitmapConvert().rotateToDegrees(mCameraPath, degree);
                                            }
                                            PartnerLogger.i("你拍照后的文件位于:" + pic.getAbsolutePath());
                                            uploadImage(pic, onUploadListener);
                                        }
                                    } else {
                                        // Any non-OK result, including the user leaving the
                                        // camera, shows the failure toast and tells the listener
                                        // the upload was cancelled.
                                        ToastUtils.showShort("启用摄像头失败~");
                                        onUploadListener.uploadCancel();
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
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                PartnerLogger.e("uploadImageWithActionDialog:拒绝了权限申请");
                ToastUtil.showShort("请同意对应权限");
            }
        });
    }

    /*图片上传*/
    private void uploadImage(File pic, OnUploadListener onUploadListener) {
        // Posts the file under record mId. onStart shows the shared dialog with the upload title,
        // and each response or failure dismisses it.
        CRMPostServiceManager.uploadAnnex(mId, pic, new SimpleCallback<EmptyData>() {
            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null) {
                    // The list is reloaded whether or not the server accepted the file. Only the
                    // other branch also shows the server message, and a success body whose data is
                    // null takes that branch too.
                    if (response.body().isSuccess() && response.body().getData() != null) {
                       getListData();
                    } else {
                        getListData();
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailures(ApiException je) {
                PartnerLogger.d(je.getMessage());
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                ToastUtil.showShort(je.getDisplayMessage());
            }

            @Override
            public void onStart(Disposable d) {
                if (mProgress == null) {
                    mProgress = new ProgressDialog(AnnexActivity.this);
                }
                mProgress.setTitle("上传中");
                mProgress.show();
            }
        });
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent partnerEvent) {
        if (partnerEvent instanceof DeleteAnnexEvent) {
            // A delete requested through a DeleteAnnexEvent uses the same server delete and
            // reload, without the confirmation dialog.
            deleteAnnex(((DeleteAnnexEvent) partnerEvent).getId());
        }
    }

    private void listener(long downloadId) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // 先注销上一次下载的接收器，避免重复注册
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // Reacts to each download-complete broadcast by closing the progress dialog and opening
        // the file at mShowUrl.
        broadcastReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                mProgress.dismiss();
                ShareFileUtils.openFile(AnnexActivity.this,mShowUrl);
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver left from the last download; it is null if no download was
        // started.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }
}
