/*
 * Initializes the app's libraries once at process start, in this order: utilities, logger, Kotlin
 * extensions, the image upload and network kit, push with a PushManager as handler, and finally
 * the region database session.
 */
package com.quanotor.imerchants.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.dao.DaoMaster;
import com.quanotor.imerchants.base.beans.dao.DaoSession;
import com.quanotor.imerchants.modules.push.PushManager;
import com.quanotor.kotlinextlibrary.PartnerKotlinExtKit;
import com.quanotor.partner.imageuploadlibrary.PartnerImageUploadKit;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.partner.push.PushKit;

/**
 * @describe 应用入口，初始化各个库
 */
public class IMerchantsApplication extends Application {

    /**
     * File name of the greenDAO database that DevOpenHelper opens in onCreate.
     */
    private static final String DB_NAME = "imerchants.db";

    /**
     * Shared database session; it is null until onCreate has run.
     */
    public DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Debug mode is read from the manifest's debuggable flag, so every library below receives
        // false in a non-debuggable build.
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Utils.init(this);
        PartnerLogger.init(isDebug);
        PartnerKotlinExtKit.Companion.init(this);
        //图片库和网络库，须在第一次使用PartnerHttpKit之前
        PartnerImageUploadKit.init(this, getString(R.string.base_url), isDebug, this);
        //推送：极光推送的消息交给PushManager处理
        PushKit.init(this, new PushManager(), isDebug);
        //地区数据库
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb()).newSession();
    }
}
