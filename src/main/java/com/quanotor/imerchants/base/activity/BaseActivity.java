/*
 * Builds each screen's layout at runtime and wraps abstract hooks with common behaviour. onCreate
 * reads the intent extras and asks the subclass for a title bar type and a layout. It stacks an
 * optional shared title bar above the content in a vertical LinearLayout, then registers with
 * EventBus and calls initViews, initData and setListeners in that order. Title text and the
 * right-hand button are kept in fields and pushed into the title bar views by updateTitleBar, so
 * the setters work before or after the bar exists. A progress dialog backs the loading methods,
 * and onDestroy unregisters EventBus and dismisses the dialog.
 */
package com.quanotor.imerchants.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.fragment.ProgressDialog;
import com.quanotor.imerchants.base.utils.DensityUtil;
import com.quanotor.partner.base.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base Activity，指向基本功能如：
 * 1.实现EventBus（注册，注销）
 * 2.实现加载画面
 * 3.设置传入参数Hook
 * 4.通用标题栏（返回、标题、右侧图标或文字）
 * 5.初始化入口
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 无标题栏（右侧按钮类型中表示无按钮）
     */
    public static final int NONE = 0;
    /**
     * 标题栏，顶部留出状态栏高度
     */
    public static final int TITLE_BAR = 1;
    /**
     * 标题栏，顶部不留状态栏高度
     */
    public static final int TITLE_BAR_NO_PADDING = 2;

    private CharSequence mTitle;
    /**
     * Kind of right-hand button: 0 none, 1 icon, 2 text, as tested in updateTitleBar.
     */
    private int mTitleBarRightButtonType = NONE;
    private String mTitleBarRightText;
    /**
     * Drawable resource id; 0 keeps whatever image the layout already has.
     */
    private int mTitleBarRightIcon;
    private TextView mTvTitle;
    private TextView mTvMore;
    private ImageView mIvMore;
    private ProgressDialog mProgressDialog;
    /**
     * 页面的根布局（标题栏和内容）
     */
    protected View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtil.Companion.getInstance().setCustomDensity(this, getApplication());
        BarUtils.transparentStatusBar(this);
        Bundle extras = getIntent().getExtras();
        // Subclasses always receive a non-null Bundle, which is empty when the Intent carries no
        // extras.
        initParams(extras == null ? new Bundle() : extras);
        int titleBarType = bindTitleBarType();

        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // With NONE no title bar views are created, so mTvTitle stays null and updateTitleBar does
        // nothing.
        if (titleBarType != NONE) {
            View titleBar = getLayoutInflater().inflate(R.layout.title_bar_common, rootView, false);
            if (titleBarType == TITLE_BAR) {
                // TITLE_BAR pads the bar by the status bar height because the status bar was made
                // transparent above and the content draws under it.
                titleBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
            }
            rootView.addView(titleBar);
            initTitleBar(titleBar);
        }
        View contentView = getLayoutInflater().inflate(bindLayoutId(), rootView, false);
        // A height of 0 with weight 1 makes the content fill whatever space the title bar leaves.
        rootView.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(rootView);
        mContentView = rootView;

        // The dialog and the EventBus registration are set up before the hooks, so initViews and
        // initData can already show loading and receive events.
        mProgressDialog = ProgressDialog.createDialog(this);
        //在需要EventBus的时候注册
        EventBus.getDefault().register(this);
        initViews(rootView);
        initData();
        setListeners();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(View titleBar) {
        mTvTitle = titleBar.findViewById(R.id.tv_title_title_bar_common);
        mTvMore = titleBar.findViewById(R.id.tv_more_title_bar_common);
        mIvMore = titleBar.findViewById(R.id.iv_more_title_bar_common);
        // The back button goes through onBackPressed, so any subclass override of it applies.
        titleBar.findViewById(R.id.btn_back_title_bar_common).setOnClickListener(v -> onBackPressed());
        mTvMore.setOnClickListener(this::onTitleBarRightIconClick);
        mIvMore.setOnClickListener(this::onTitleBarRightIconClick);
        // Applies any title or button settings made before the bar was built, for example in
        // initParams.
        updateTitleBar();
    }

    private void updateTitleBar() {
        if (mTvTitle == null) {
            return;
        }
        mTvTitle.setText(mTitle);
        mTvMore.setText(mTitleBarRightText);
        // The text shows only for type 2 and the icon only for type 1; any other value hides both.
        mTvMore.setVisibility(mTitleBarRightButtonType == 2 ? View.VISIBLE : View.GONE);
        if (mTitleBarRightIcon != 0) {
            mIvMore.setImageResource(mTitleBarRightIcon);
        }
        mIvMore.setVisibility(mTitleBarRightButtonType == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题栏类型：NONE、TITLE_BAR、TITLE_BAR_NO_PADDING
     */
    protected abstract int bindTitleBarType();

    /**
     * 绑定Layout
     */
    protected abstract int bindLayoutId();

    /**
     * 初始化Params
     */
    protected abstract void initParams(Bundle params);

    /**
     * 初始化View
     */
    protected abstract void initViews(View rootView);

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
     * 标题栏右侧图标或文字的点击
     */
    public void onTitleBarRightIconClick(View v) {

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title is kept in a field so the bar can still show it when it is set before
        // initTitleBar runs.
        mTitle = title;
        updateTitleBar();
    }

    public int getTitleBarRightButtonType() {
        return mTitleBarRightButtonType;
    }

    /**
     * @param type 0:无 1:图标 2:文字
     */
    public void setTitleBarRightButtonType(int type) {
        mTitleBarRightButtonType = type;
        updateTitleBar();
    }

    public String getTitleBarRightText() {
        return mTitleBarRightText;
    }

    public void setTitleBarRightText(String text) {
        mTitleBarRightText = text;
        updateTitleBar();
    }

    public void setTitleBarRightIcon(@DrawableRes int icon) {
        mTitleBarRightIcon = icon;
        updateTitleBar();
    }

    /**
     * 状态栏文字颜色
     *
     * @param isBlack true为黑色
     */
    public void setStatusBarBlack(boolean isBlack) {
        BarUtils.setStatusBarLightMode(this, isBlack);
    }

    public void go(Class<?> clazz) {
        go(clazz, null);
    }

    public void go(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 显示加载中画面
     */
    public void showInitLoading() {
        // This check is needed because the dialog is created only in onCreate.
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
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
        // The dialog is dismissed here too, so one left showing does not stay attached to the
        // destroyed activity.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
