/*
 * Handles incoming push payloads: pass-through messages, shown notifications and taps on
 * notifications. Each entry point reads the payload's JSON extras string from the Bundle and
 * parses it, and a malformed payload is only printed. Pass-through messages are first checked
 * against the last msgId kept in SPUtils so that a repeat is dropped. An offLine value of "true"
 * then signs the user out and returns to the login screen. A tapped notification is routed by
 * msgType to one of the go*Page helpers, each of which starts a detail screen with the record id
 * under "params1"; some of them also post an EventBus refresh event.
 */
package com.quanotor.imerchants.modules.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshMessageListEvent;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.modules.applications.AgreementDetailActivity;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.imerchants.modules.login.LoginActivity;
import com.quanotor.imerchants.modules.workbench.messagecenter.ContractRemindActivity;
import com.quanotor.imerchants.modules.workbench.messagecenter.DynamicDetailActivity;
import com.quanotor.imerchants.modules.workbench.messagecenter.MessageNoticeDetailActivity;
import com.quanotor.partner.push.BasePushManager;
import com.quanotor.partner.push.PushKit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager extends BasePushManager {

    /**
     * JSON key for the record id that each detail page receives as "params1".
     */
    private static final String ID = "id";
    /**
     * 用于确认是否是不同消息，与本地保存的上一条msgId比较，相同则不处理
     */
    private static final String MSG_ID = "msgId";

    private static final String MSG_TYPE = "msgType";

    /**
     * 为true时表示账号已在其他设备登录，需要下线
     */
    private static final String OFFICE_LINE = "offLine";
    /**
     * JSON key for the second id, passed as "params2" to the dynamic and renewal reminder pages
     * and read only when present.
     */
    private static final String INFO_ID = "infoId";
    /**
     * Holds the msgId read back from SPUtils during the latest handleMessage call.
     */
    private String preMsgId;

    @Override
    protected void handleMessage(Context context, Bundle bundle) {
        // Extras arrive as one JSON string; when it is missing or empty, nothing below runs.
        String message = bundle.getString("cn.jpush.android.EXTRA");
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                //判断发送过来的消息是否与上一条相同，如果是同一条消息则不进行下方操作，否则反之，
                if (jsonObject.has(MSG_ID)) {
                    String msgid = jsonObject.getString(MSG_ID);
                    // The last msgId is kept in the default SPUtils preferences, so it survives
                    // process restarts and a repeat can be caught later.
                    preMsgId = SPUtils.getInstance().getString(MSG_ID, null);
                    // A message counts as a duplicate only when both ids are non-empty and equal.
                    // If "42" is stored and "42" arrives, the method returns early. If "43"
                    // arrives instead, handling goes on and "43" is stored. An empty stored value,
                    // as before the first message, never matches.
                    if (!TextUtils.isEmpty(preMsgId) && !TextUtils.isEmpty(msgid)) {
                        if (StringUtils.equals(preMsgId, msgid)) {
                            // Returning here also skips the offLine check, so a repeated offLine
                            // message does not run the logout steps again.
                            return;
                        }
                    }
                    // The id is stored before the offLine and msgType handling, so it is recorded
                    // even if that later handling throws.
                    SPUtils.getInstance().put(MSG_ID, msgid);
                }
                if (jsonObject.has(OFFICE_LINE)) {
                    String offLine = jsonObject.getString(OFFICE_LINE);
                    // Only the exact string "true" triggers logout; the comparison is
                    // case-sensitive, so "TRUE" does nothing.
                    if (StringUtils.equals("true", offLine)) {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        // Android needs NEW_TASK when startActivity is called from a context that
                        // is not an Activity, and the context passed in need not be one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // The token is cleared and the device's push alias removed after the login
                        // screen has been launched.
                        CacheUtil.clearToken(context);
                        PushKit.getPushSettingManager().deleteAlias(context);
                        ToastUtils.showShort("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u5982\u975e\u672c\u4eba\u64cd\u4f5c\uff0c\u8bf7\u53ca\u65f6\u4fee\u6539\u5bc6\u7801");
                        // Finishes every activity above LoginActivity in the stack but keeps
                        // LoginActivity itself (false), so Back cannot reach the signed-in
                        // screens.
                        ActivityUtils.finishToActivity(LoginActivity.class, false);
                    }
                }

                if (jsonObject.has(MSG_TYPE)) {
                    final String msgType;
                    msgType = jsonObject.getString(MSG_TYPE);
                    switch (msgType) {
                        case "0"://0 消息通知详情
                            break;
                        case "1"://1消息通知详情
                            break;
                        case "2"://2 客户跟进详情
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void handleNotification(Context context, Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                if (jsonObject.has(MSG_TYPE)) {
                    final String msgType;
                    msgType = jsonObject.getString(MSG_TYPE);
                    switch (msgType) {
                        case "0"://0 消息通知详情
                            break;
                        case "1"://1消息通知详情
                            break;
                        case "2"://2 客户跟进详情
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when the user taps a notification, and msgType picks the screen. For example,
     * {"msgType":"3","id":"17"} opens AgreementDetailActivity with params1 "17". Types "0" and "1"
     * share one page. Any other value, such as "4", or a missing msgType opens nothing.
     */
    @Override
    protected void openNotification(Context context, Bundle bundle) {
        final String extra = bundle.getString("cn.jpush.android.EXTRA");
        if (!TextUtils.isEmpty(extra)) {
            final JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);
                if (jsonObject.has(MSG_TYPE)) {
                    final String msgType = jsonObject.getString(MSG_TYPE);
                    switch (msgType) {
                        case "0"://1.0 消息通知详情
                        case "1"://1.1消息通知详情
                            goMessageNoticeDetailPage(context, jsonObject);
                            break;
                        case "2"://2 客户跟进
                            goCustomerDetailPage(context, jsonObject);
                            break;
                        case "3"://3 合同审批
                            goAgreementDetailPage(context, jsonObject);
                            break;
                        case "5"://5 动态评论
                            goDynamicDetailPage(context, jsonObject);
                            break;
                        case "6"://6 续租提醒
                            goRemindDetailPage(context, jsonObject);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击通知进入消息通知详情页面
     */
    private void goMessageNoticeDetailPage(Context context, JSONObject jsonObject) {
        // The id goes into the Intent as the String extra "params1". With no id, or an empty one,
        // no screen opens, but the message list refresh event is still posted.
        try {
            if (jsonObject.has(ID)) {
                final String id = jsonObject.getString(ID);
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(context, MessageNoticeDetailActivity.class);
                    intent.putExtra("params1", id);
                    // Same NEW_TASK requirement as for the login screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            EventBus.getDefault().post(new RefreshMessageListEvent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击通知进入客户跟进详情页
     */
    private void goCustomerDetailPage(Context context, JSONObject jsonObject) {
        // Follows the message notice page, but the id travels inside a Bundle; the posted event is
        // again RefreshMessageListEvent.
        try {
            if (jsonObject.has(ID)) {
                String id = jsonObject.getString(ID);
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(context, CustomerDetailActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putString("params1", id);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            EventBus.getDefault().post(new RefreshMessageListEvent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击通知进入合同审核详情页
     */
    private void goAgreementDetailPage(Context context, JSONObject jsonObject) {
        try {
            // Unlike the other helpers, there is no has(ID) check here. A missing id makes
            // getString throw, which skips both the screen and the event below.
            String id = jsonObject.getString(ID);
            if (!TextUtils.isEmpty(id)) {
                Intent intent = new Intent(context, AgreementDetailActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("params1", id);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // Posted whenever the id was read, including an empty one.
            EventBus.getDefault().post(new RefreshCustomerEvent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击通知进入动态评论详情页
     */
    private void goDynamicDetailPage(Context context, JSONObject jsonObject) {
        // Posts no refresh event, and without an id the method does nothing.
        if (jsonObject.has(ID)) {
            try {
                String id = jsonObject.getString(ID);
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    final Bundle bundle = new Bundle();
                    // Ids are passed as longs, so "id" and "infoId" must be decimal strings within
                    // long range; for example, "105" becomes 105L.
                    bundle.putLong("params1", Long.parseLong(id));
                    // params2 is added only when infoId is present, so the receiving screen may
                    // get params1 alone.
                    if (jsonObject.has(INFO_ID)) {
                        final String destid = jsonObject.getString(INFO_ID);
                        bundle.putLong("params2", Long.parseLong(destid));
                    }
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击通知进入续租提醒详情页
     */
    private void goRemindDetailPage(Context context, JSONObject jsonObject) {
        // Mirrors goDynamicDetailPage step for step, but targets ContractRemindActivity with the
        // same long-typed params1 and optional params2.
        if (jsonObject.has(ID)) {
            try {
                String id = jsonObject.getString(ID);
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(context, ContractRemindActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putLong("params1", Long.parseLong(id));
                    if (jsonObject.has(INFO_ID)) {
                        final String destid = jsonObject.getString(INFO_ID);
                        bundle.putLong("params2", Long.parseLong(destid));
                    }
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
