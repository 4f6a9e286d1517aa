package com.quanotor.partner.push;

import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;

import java.util.Set;

/**
 * 描述:推送基础设置
 */

public interface IPushSettingManager {


    /**
     * 初始化
     * @param context:上下文
     */
    void init(Context context);

    /**
     * 设置SDK debug模式
     * @param isDebug:是否用于调试模式
     */
    void setDebugMode(boolean isDebug);

    /**
     * 停止推送
     * @param context:上下文
     */
    void stopPush(Context context);
    /**
     * 恢复推送
     * @param context:上下文
     */
    void resumePush(Context context);
    /**
     * 停止推送状态
     * @param context:上下文
     */
    boolean isPushStopped(Context context);


    /**
     * 设置渠道标记
     * @param channel
     */
    void setChannel(Context context, String channel);

    /**
     * 设置最新消息的数量
     * @param context:上下文
     * @param num:消息的数量
     */
    void setLatestNotificationNumber(Context context, int num);

    /**
     * 设置默认短名
     * @param string:短名
     */
    void setDefAlias(String string);


    /**
     * 过滤有效的tag
     * @param set
     * @return
     */
    Set filterValidTags(Set set);




    /**
     * 1 别名
     */
    /**
     * 设置短名
     * @param context:上下文
     * @param string:短名
     */
    void setAlias(Context context, String string);

    /**
     * 删除短名
     * @param context:上下文
     */
    void deleteAlias(Context context);

    /**
     * 获取短名
     * @param context:上下文
     */
    void getAlias(Context context);


    /**
     * 2 标签
     */

    /**
     * 设置标签
     * @param context:上下文
     * @param tags:设置标签
     */
    void setTags(Context context, String... tags);

    /**
     * 增加标签
     * @param context:上下文
     * @param tags:增加标签
     */
    void addTags(Context context, String... tags);
    /**
     * 删除标签
     * @param context:上下文
     * @param tags:删除标签
     */
    void deleteTags(Context context, String... tags);
    /**
     * 删除所有标签
     * @param context:上下文
     */
    void cleanTags(Context context);
    /**
     * 获取所有标签
     * @param context:上下文
     */
    void getAllTags(Context context);
    /**
     * 检测标签
     * @param context:上下文
     * @param tag:要检测绑定的标签
     */
    void checkTagBindState(Context context, String tag);





    /**
     * 设置自定义的通知样式
     */
    void setCustomerNotificationBar(Context context, int basicPushId, int layoutId, int layoutTitleId, int layoutContentId, int layoutIconId, int notificationIcon, int layoutIconDrawable);
    /**
     * The two overloads differ in their tail. The first takes a status-bar icon. This one takes
     * isPreview, which chooses between auto-cancel and non-clearable notifications, and sets no
     * status-bar icon. Overloads are chosen by argument types: eight ints select the first, and a
     * trailing boolean selects this one. basicPushId is the builder number under which the style
     * is registered.
     */
    void setCustomerNotificationBar(Context context, int basicPushId, int layoutId, int layoutTitleId, int layoutContentId, int layoutIconId, int layoutIconDrawable, boolean isPreview);


    /**
     * 设置免打扰时间
     *
     * @param context
     * @param startHour   开始小时
     * @param starMinute  开始分钟
     * @param endHour     结束小时
     * @param endMinute    结束分钟
     */
    void setSilenceTime(Context context, int startHour, int starMinute, int endHour, int endMinute);

    /**
     * 设置推送时间
     *
     * @param context
     * @param days        周日到周六（对应0~6）的数组，如有1,2,3,存入set中
     * @param starHour   开始小时
     * @param endHour     结束小时
     */
    void setPushTime(Context context, Set<Integer> days, int starHour, int endHour);


    /**
     * 1. 清除通知栏所有通知
     *
     * @param context
     */
    void clearAllNotifications(Context context);

    /**
     * 2. 清除指定Id通知栏通知
     *
     * @param context
     */
    void clearNotificationById(Context context, int notificationId);


    /**
     * 可以修改系统默认配置的PushBuilder
     *
     * @param builder
     */
    void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder);
}
