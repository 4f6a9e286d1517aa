/*
 * An abstract fragment base that subscribes itself to the default EventBus, builds a loading
 * dialog, and runs subclass setup through fixed hooks. onCreate passes the argument bundle to
 * initParams and then registers. onCreateView registers again if needed, inflates bindLayoutId,
 * creates the dialog, and then calls initViews, initData and setListeners in that order.
 * onDestroyView unregisters, which lets a view rebuilt on the same fragment subscribe again. The
 * event handler and the permission callbacks are empty, so subclasses override only the ones they
 * need.
 */
package com.quanotor.imerchants.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.partner.loggerlibrary.OnPermissionResultListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base Fragment，指向基本功能如：
 * 1.实现EventBus（注册，注销）
 * 2.实现加载画面
 * 3.设置传入参数Hook
 * 4.初始化入口
 */
public abstract class BaseFragment extends Fragment implements OnPermissionResultListener {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private View mContextView = null;
    private ProgressDialog mProgressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any view is inflated, so subclasses can only read arguments here.
        // getArguments() is null when no bundle was set, so implementations must accept null.
        initParams(getArguments());
        //在需要EventBus的时候注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initDialog passes mContext to ProgressDialog.createDialog. onAttach runs before
        // onCreateView, so mContext is set by the time the dialog is built.
        if (context != null) {
            mContext = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The registration made in onCreate is dropped in onDestroyView. When the view is rebuilt
        // without a new onCreate, this check subscribes again. On the first pass the check also
        // avoids EventBus's error for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContextView = inflater.inflate(bindLayoutId(), container, false);
        initDialog();
        initViews(mContextView);
        initData();
        setListeners();
        return mContextView;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 绑定Layout
     */
    protected abstract int bindLayoutId();

    /**
     * 初始化Params
     */
    protected abstract void initParams(Bundle params);

    /**
     * 初始化Dialog
     */
    private void initDialog() {
        // The dialog is built once per fragment instance and reused when the view is rebuilt;
        // onDestroy dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.createDialog(mContext);
        }
    }

    /**
     * 初始化View
     */
    protected abstract void initViews(View mContextView);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置点击监听
     */
    protected abstract void setListeners();

    /**
     * 页面EventBus事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEventReceived(PartnerEvent event) {

    }

    /**
     * 显示加载中画面
     */
    public void showInitLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * 隐藏加载中画面
     */
    public void hideInitLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onPermissionGranted(String permission) {

    }

    @Override
    public void onPermissionDenied(String permission) {

    }

    @Override
    public void onPermissionDeniedForever(String permission) {

    }

}
