/*
 * Manages the attachments of one record whose id arrives as "params1". It loads the attachment
 * list from the server into mAnnexs, which AnnexAdapter shows in application mode. The title-bar
 * add button lets the user upload a photo from the camera or the gallery. Tapping a row opens,
 * downloads or previews the attachment, and the delete button or a DeleteAnnexEvent removes it.
 * Every successful upload or delete ends in getListData, which replaces the shared list and
 * refreshes the adapter. Runtime permissions are requested before camera or gallery use, results
 * come back through RxActivityResult subscriptions, and one ProgressDialog plus a broadcast
 * receiver track uploads and downloads.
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
import com.quanotor.imerchants.modules.applications.ApplicationPostServiceManager;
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
 * 合同附件页面
 */
public class ContractAnnexActivity extends BaseActivity {

    private RecyclerView mRcvCustomer;
    /**
     * Created lazily and reused by both uploads and downloads; only its title changes between the
     * two uses.
     */
    private ProgressDialog mProgress;
    /**
     * Handed to the adapter by reference, so it is changed in place with clear and addAll;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<AnnexItemBean> mAnnexs = new ArrayList<>();
    private AnnexAdapter mAnnexAdapter;
    /**
     * Record id sent with every list, upload and delete request.
     */
    private String mId;
    /**
     * Holds only the most recently registered download receiver, and onDestroy unregisters only
     * this one.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * URL of the latest requested download, read when the completion broadcast arrives; starting a
     * new download overwrites it.
     */
    private String mShowUrl;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_annex;
    }

    @Override
    protected int bindTitleBarType() {
        setTitle("附件管理");
        // Right button type 1 with the add icon; tapping it routes to onTitleBarRightIconClick.
        setTitleBarRightButtonType(1);
        setTitleBarRightIcon(R.drawable.nav_add_icon);
        return TITLE_BAR;
    }

    @Override
    protected void initParams(Bundle params) {
        // If the key is absent, getString yields null and requests go out with a null record id.
        mId = params.getString("params1");
    }


    @Override
    public void onTitleBarRightIconClick(View button) {


        PartnerBottomSheet.BottomListSheetBuilder builder = new PartnerBottomSheet
                .BottomListSheetBuilder(this);
        // Items are tagged "1" for camera and "2" for gallery. The click handler tests only for
        // "1", so any other tag takes the gallery path.
        builder.addItem("拍摄", "1");
        builder.addItem("从相册选择", "2");
        builder.setGravityCenter(false).setAddCancelBtn(true)
                .setOnSheetItemClickListener(new PartnerBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(PartnerBottomSheet dialog, View itemView, int position, String tag) {
                        if (tag.equals("1")) {
                            // This listener does nothing; the camera flow uploads and refreshes
                            // the list by itself.
                            startCamera(ContractAnnexActivity.this, new OnUploadListener() {
                                @Override
                                public void uploadResult(String uploadPath) {

                                }

                                @Override
                                public void uploadCancel() {

                                }
                            });
                        } else {
                            XXPermissions.with(ActivityUtils.getActivityByContext(ContractAnnexActivity.this)).constantRequest().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    // Here all is false when only some of the two storage
                                    // permissions were granted, and the gallery is then not
                                    // opened.
                                    if (all) {
                                        Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        getAlbum.setType("image/*");
                                        getAlbum.putExtra("return-data", true);
                                        // The URI grant flags are added only from API 24 upward
                                        // (SDK_INT greater than 23).
                                        if (Build.VERSION.SDK_INT > 23) {
                                            getAlbum.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            getAlbum.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        }
                                        RxActivityResult.with(ContractAnnexActivity.this)
                                                .startActivityWithResult(getAlbum)
                                                .subscribe(new Consumer<Result>() {
                                                    @Override

                                                    public void accept(Result result) throws Exception {
                                                        if (result.isOK()) {
                                                            File file = UriUtils.uri2File(result.data.getData());
                                                            if (file != null && file.exists()) {

                                                                PartnerLogger.i("你拍照后的文件位于:" + file.getAbsolutePath());
                                                                // Gallery uploads pass a null listener.
                                                                uploadImage(file, null);
                                                            }
                                                        }
                                                    }
                                                });
                                    } else {
                                        ToastUtil.showShort("请同意对应权限");
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean never) {

                                    PartnerLogger.e("uploadImageWithActionDialog:拒绝了权限申请");
                                    ToastUtil.showShort("请同意对应权限");
                                }
                            });
                        }
                        // The sheet closes right after a choice; the permission and picker flows
                        // carry on asynchronously.
                        dialog.dismiss();
                    }
                });
        builder.build().show();


        super.onTitleBarRightIconClick(button);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initViews(View rootView) {
        mRcvCustomer = (RecyclerView) rootView.findViewById(R.id.projects);
        // Built in APPLICATION_ANNEX mode, so the row delete button follows
        // "/contract/managerment/adjunct/delete". This listener receives only delete taps and asks
        // for confirmation first.
        mAnnexAdapter = new AnnexAdapter(mAnnexs, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                final CommonDialogFragment dialog = new CommonDialogFragment();
                Bundle feedBundle = new Bundle();
                feedBundle.putInt("type", 1);
                feedBundle.putBoolean("cancelable", true);
                feedBundle.putString("content", "确认删除该附件？");
                feedBundle.putString("positive string", "确认");
                feedBundle.putString("negative string", "取消");
                dialog.setArguments(feedBundle);
                dialog.setNoticeListener(new CommonDialogFragment.NoticeDialogListener() {
                    @Override
                    public void onDialogPositiveClick(CommonDialogFragment dialog) {

                        // The position captured when the dialog opened is looked up in mAnnexs
                        // only on confirm, and the delete request is then sent with that item's
                        // id.
                        deleteAnnex(mAnnexs.get(position).getId());
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogNegativeClick(CommonDialogFragment dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "delete");

            }
        }, AnnexAdapter.APPLICATION_ANNEX);
        mAnnexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnnexItemBean annexItemBean = mAnnexs.get(position);
                // Type 4 (picture) opens ShowImageActivity, type 5 (unknown) cannot be opened, and
                // every other type opens as a document. For example, type 2 with list permission
                // and no local copy goes to downloadFile, while with a local copy it opens
                // directly.
                if (annexItemBean.getFileType() == 4 || annexItemBean.getFileType() == 5) {
                    if (annexItemBean.getFileType() == 4) {
                        if (!CacheUtil.getMenuShow("/contract/managerment/adjunct/list")) {
                            ToastUtil.showShort("暂无查看文件权限");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("params1", annexItemBean.getShowUrl());
                            // Passing the id makes ShowImageActivity show its delete button, which
                            // posts a DeleteAnnexEvent back to onMainThreadEventReceived.
                            bundle.putString("params2", annexItemBean.getId());
                            go(ShowImageActivity.class, bundle);
                        }
                    } else {

                        ToastUtil.showShort("无法打开该文件");
                    }
                } else {
                    if (!CacheUtil.getMenuShow("/contract/managerment/adjunct/list")) {
                        ToastUtil.showShort("暂无查看文件权限");
                    } else {


                        // The local copy is located from the show URL, so a file downloaded
                        // earlier opens without another download.
                        if (ShareFileUtils.hasFile(annexItemBean.getShowUrl())) {
                            ShareFileUtils.openFile(ContractAnnexActivity.this, annexItemBean.getShowUrl());
                        } else {

                            downloadFile(annexItemBean.getShowUrl());
                        }

                    }

                }
            }
        });
        // Shown by the adapter whenever mAnnexs is empty, including before the first load returns.
        mAnnexAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null));

        mRcvCustomer.setLayoutManager(new LinearLayoutManager(this));
        mRcvCustomer.setAdapter(mAnnexAdapter);

    }

    private void deleteAnnex(String annexId) {
        // On success the whole list is reloaded instead of removing the row locally, so the screen
        // matches the server. A non-success response shows the server message, and a null response
        // or body is ignored silently.
        ApplicationPostServiceManager.deleteAnnex(new PostAnnexBean(mId, annexId), new SimpleCallback<EmptyData>() {
            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().isSuccess()) {
                        getListData();
                    } else {
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailures(ApiException e) {
                ToastUtil.showShort(e.getMessage());

            }
        });
    }

    private void getListData() {
        // The list request carries only the record id. The list is replaced only on a successful
        // response with non-null data; a failure or null data leaves the current rows on screen.
        ApplicationPostServiceManager.getAnnexList(new PostAnnexBean(mId), new SimpleCallback<ArrayList<AnnexItemBean>>() {
            @Override
            public void onResponses(Response<Bean<ArrayList<AnnexItemBean>>> response) {
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        // clear followed by addAll on the same instance keeps the adapter bound to
                        // mAnnexs.
                        mAnnexs.clear();
                        List<AnnexItemBean> annexItemBeans = response.body().getData();
                        mAnnexs.addAll(annexItemBeans);
                        mAnnexAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailures(ApiException e) {

            }
        });
    }

    @Override
    protected void initData() {
        // First load; later loads happen only after an upload or delete.
        getListData();
    }

    private void startCamera(final Context context, final OnUploadListener listener) {
        // The camera flow needs the storage permissions and the camera permission together.
        XXPermissions.with(ActivityUtils.getActivityByContext(context)).constantRequest().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                if (all) {
                    // Without external storage, the flow returns before any output file is
                    // created.
                    if (!PartnerImageInterface.getPartnerImage().isExitsSdcard()) {
                        ToastUtils.showShort("你的手机没有SD卡, 不能拍照");
                        return;
                    }
                    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                   // The camera writes the photo to this URI. The path is kept in mCameraPath so
                   // the result callback can find the file without relying on the result intent.
                   final UriBean outputMediaFileUri = PhotoUtils.getOutputMediaFileUri();
                    final String mCameraPath = outputMediaFileUri.getPath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputMediaFileUri.getUri());
                    // Devices with no camera feature get the failure toast and no capture is
                    // started.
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
                                                    //解决拍照后上传旋转的问题
                                                    int degree = PartnerImageInterface.getBitmapConvert().readPictureDegree(mCameraPath);
                                                    PartnerLogger.d(degree + "==========degree");
                                                    // Only a nonzero degree read from the saved photo,
                                                    // such as 90, leads to rotateToDegrees on that path
                                                    // before the upload.
                                                    if (degree != 0) {
                                                        PartnerImageInterface.getBitmapConvert().rotateToDegrees(mCameraPath, degree);

                                                    }


                                                    PartnerLogger.i("你拍照后的文件位于:" + file.getAbsolutePath());
                                                    uploadImage(file, listener);
                                                }
                                            } else {
                                                ToastUtils.showShort("启用摄像头失败~");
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
                } else {
                    ToastUtil.showShort("请同意对应权限");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {

                PartnerLogger.e("uploadImageWithActionDialog:拒绝了权限申请");
                ToastUtil.showShort("请同意对应权限");
            }
        });


    }

    private void uploadImage(File temp, final OnUploadListener listener) {

        // Uploads the file under mId. onStart shows the shared dialog titled for upload, and both
        // the response and failure callbacks dismiss it.
        CRMPostServiceManager.uploadAnnex(mId, temp, new SimpleCallback<EmptyData>() {
            @Override
            public void onResponses(Response<Bean<EmptyData>> response) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null) {
                    // Full success needs both isSuccess and non-null data. Otherwise the list is
                    // still reloaded and the server message is shown as well.
                    if (response.body().isSuccess() && response.body().getData() != null) {
                        getListData();
                    } else {
                        getListData();
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onStart(Disposable d) {
                // The dialog is reused if a download already created it.
                if (mProgress == null) {
                    mProgress = new ProgressDialog(ContractAnnexActivity.this);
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

                ToastUtil.showShort(e.getDisplayMessage());
            }
        });


    }

    private void downloadFile(String showUrl) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
        }
        mProgress.setTitle("下载中");
        mProgress.show();
        // The download id returned by ShareFileUtils is passed on so a completion receiver is
        // registered for it.
        long downLoadId = ShareFileUtils.downloadFile(this, showUrl);
        mShowUrl = showUrl;
        listener(downLoadId);

    }

    private void listener(long downloadId) {
        // 注册广播监听系统的下载完成事件。
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // On each completion broadcast, this receiver dismisses the dialog and opens the file at
        // mShowUrl through ShareFileUtils.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                mProgress.dismiss();
                ShareFileUtils.openFile(ContractAnnexActivity.this, mShowUrl);
            }
        };
        // Every call registers a new receiver and replaces the reference in broadcastReceiver.
        registerReceiver(broadcastReceiver, intentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null until the first download. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the null check is needed.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);//注销广播
        }
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        // Deletion requested from ShowImageActivity through DeleteAnnexEvent takes the same
        // deleteAnnex path as a confirmed row delete, and reloads the list on success.
        if (event instanceof DeleteAnnexEvent) {
            deleteAnnex(((DeleteAnnexEvent) event).getId());
        }
    }

}
