/*
 * Implements the push settings interface and keeps no state of its own. Service control, channel,
 * notification limits, silence and push windows, and notification clearing go straight to
 * JPushInterface. Alias and tag requests go through PartnerJPushUtils, whose receiver callbacks
 * later log the asynchronous results. The two notification bar methods build a
 * CustomPushNotificationBuilder and register it under a builder id.
 */
package com.quanotor.partner.push;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 描述:推送基础设置
 */

public class IPushSettingManagerImpl implements IPushSettingManager {


    /**
     * 初始化SDK。
     *
     * @param context 应用程序上下文
     */
    @Override
    public void init(Context context) {
        JPushInterface.init(context);
    }


    /**
     * 设置SDK Debug模式。
     *
     * @param isOpenDebug
     */
    @Override
    public void setDebugMode(boolean isOpenDebug) {
        // Passed through unchanged; it affects the SDK's own logging, not PartnerLogger.
        JPushInterface.setDebugMode(isOpenDebug);
    }


    /**
     * 停止推送服务
     *
     * @param context
     */
    @Override
    public void stopPush(Context context) {
        //当您希望暂停推送，停止和服务器通信。
        JPushInterface.stopPush(context);
    }

    /**
     * 停止推送后，恢复推送功能
     *
     * @param context
     */
    @Override
    public void resumePush(Context context) {
        // Undoes stopPush; isPushStopped reports the state these two calls set.
        JPushInterface.resumePush(context);
    }

    /**
     * 获取在sdk中暂停推送状态
     *
     * @param context
     * @return
     */
    @Override
    public boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }


    /**
     * 设置渠道标记
     *
     * @param context
     * @param channel
     */
    @Override
    public void setChannel(Context context, String channel) {
        JPushInterface.setChannel(context, channel);
    }

    /**
     * 设置通知栏最近通知的个数，达到上限新的通知将代替最旧的通知
     *
     * @param context
     * @param num
     */
    @Override
    public void setLatestNotificationNumber(Context context, int num) {
        // The count is passed unchanged, with no range check in this class.
        JPushInterface.setLatestNotificationNumber(context, num);
    }

    /**
     * 设置默认短名
     *
     * @param defAlias
     */
    @Override
    public void setDefAlias(String defAlias) {
        // Only stores the alias; it is sent when a later getAlias result reports an error and the
        // callback calls setAlias with it.
        PartnerJPushUtils.setDefAlias(defAlias);
    }


    /**
     * 过滤有效的tag
     *
     * @param set
     *
     */
    @Override
    public Set filterValidTags(Set set) {
        // Returns the SDK's filtered set as a raw Set.
        return PartnerJPushUtils.filterValidTags(set);
    }





    /**
     * 1 别名
     */
    /**
     * 设置短名
     *
     * @param context
     * @param alias
     */
    @Override
    public void setAlias(Context context, String alias) {
        // Returns at once; the outcome arrives later in PartnerJPushUtils.onAliasOperatorResult
        // under the SET_ALIAS sequence.
        PartnerJPushUtils.setAlias(context, alias);
    }


    /**
     * 删除短名
     *
     * @param context
     */
    @Override
    public void deleteAlias(Context context) {
        PartnerJPushUtils.deleteAlias(context);
    }


    /**
     * 获取短名
     *
     * @param context
     */
    @Override
    public void getAlias(Context context) {
        // The alias is not returned here; the callback logs it, or applies the default alias on
        // failure.
        PartnerJPushUtils.getAlias(context);
    }


    /**
     * 2 标签
     */
    /**
     * 设置标签
     *
     * @param context
     * @param tags
     */
    @Override
    public void setTags(Context context, String... tags) {
        // Null and empty entries are dropped and duplicates merge in a set; a null or zero-length
        // array sends nothing.
        PartnerJPushUtils.setTags(context, tags);
    }


    /**
     * 增加标签
     *
     * @param context
     * @param tags
     */
    @Override
    public void addTags(Context context, String... tags) {
        PartnerJPushUtils.addTags(context, tags);
    }


    /**
     * 删除标签
     *
     * @param context
     * @param tags
     */
    @Override
    public void deleteTags(Context context, String... tags) {
        PartnerJPushUtils.deleteTags(context, tags);
    }


    /**
     * 删除所有标签
     *
     * @param context
     */
    @Override
    public void cleanTags(Context context) {
        PartnerJPushUtils.cleanTags(context);
    }


    /**
     * 获取所有标签
     *
     * @param context
     */
    @Override
    public void getAllTags(Context context) {
        PartnerJPushUtils.getAllTags(context);
    }


    /**
     * 检测标签绑定状态
     *
     * @param context
     * @param tag
     */
    @Override
    public void checkTagBindState(Context context, String tag) {
        // The bound state comes back in onCheckTagOperatorResult, which only logs it.
        PartnerJPushUtils.checkTagBindState(context, tag);
    }








    /*
    3 通知样式
    */
    @Override
    public void setCustomerNotificationBar(Context context, int basicPushId, int layoutId, int layoutTitleId, int layoutContentId, int layoutIconId, int notificationIcon, int layoutIconDrawable) {
        // Parameters are passed in a different order than they are declared: the icon view id
        // comes second, then the title and content view ids.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(context, layoutId, layoutIconId, layoutTitleId, layoutContentId);
        // layoutIconDrawable fills the layout's icon view, while statusBarDrawable takes
        // notificationIcon for the status bar.
        cBuilder.layoutIconDrawable = layoutIconDrawable;
        cBuilder.statusBarDrawable = notificationIcon;
        // Registers the builder under basicPushId; a notification selects this builder by that id.
        JPushInterface.setPushNotificationBuilder(basicPushId, cBuilder);
    }

    /**
     * Unlike the overload above, this one leaves statusBarDrawable unset and chooses the clearing
     * behavior instead.
     */
    @Override
    public void setCustomerNotificationBar(Context context, int basicPushId, int layoutId, int layoutTitleId, int layoutContentId, int layoutIconId, int layoutIconDrawable, boolean isPreview) {
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(context, layoutId, layoutIconId, layoutTitleId, layoutContentId);
        // The assignment replaces the builder's flags: preview notifications vanish when tapped,
        // and others survive clear-all.
        if(isPreview) {
            cBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //点击后自动清除
        }else {
            cBuilder.notificationFlags = Notification.FLAG_NO_CLEAR;  //不可清除
        }
        cBuilder.layoutIconDrawable = layoutIconDrawable;
        JPushInterface.setPushNotificationBuilder(basicPushId, cBuilder);
    }


    /**
     * 设置免打扰时间
     *
     * @param context
     * @param startHour   开始小时
     * @param starMinute  开始分钟
     * @param endHour     结束小时
     * @param endMinute    结束分钟
     */
    @Override
    public void setSilenceTime(Context context, int startHour, int starMinute, int endHour, int endMinute) {
        // Hours and minutes pass unchanged, with no range check here.
        JPushInterface.setSilenceTime(context, startHour, starMinute, endHour, endMinute);
    }

    /**
     * 设置推送时间
     *
     * @param context
     * @param days        周日到周六（对应0~6）的数组，如有1,2,3,存入set中
     * @param starHour   开始小时
     * @param endHour     结束小时
     */
    @Override
    public void setPushTime(Context context, Set<Integer> days, int starHour, int endHour) {
        // Days and hours pass unchanged to the SDK.
        JPushInterface.setPushTime(context, days, starHour, endHour);
    }


    /**
     * 1. 清除通知栏所有通知
     *
     * @param context
     */
    @Override
    public void clearAllNotifications(Context context) {
        JPushInterface.clearAllNotifications(context);
    }

    /**
     * 2. 清除指定Id通知栏通知
     *
     * @param context
     */
    @Override
    public void clearNotificationById(Context context, int notificationId) {
        // The id matches the one PartnerJPushReceiver reads from NOTIFICATION_ID in a
        // received-notification broadcast.
        JPushInterface.clearNotificationById(context, notificationId);
    }

    /**
     * 可以修改系统默认配置的PushBuilder
     *
     * @param builder
     */
    @Override
    public void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }


}
