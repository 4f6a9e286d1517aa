/*
 * Sends alias and tag requests to JPushInterface, each tagged with a fixed sequence code. As the
 * SDK's message receiver, it also gets their asynchronous results, switches on that code, and logs
 * success when the error code is 0 or failure otherwise. The static defAlias links the two sides:
 * setDefAlias stores it, and a failed get-alias result sends it through setAlias. Requests return
 * nothing; the callbacks are the only place results appear.
 */
package com.quanotor.partner.push;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Serves both as a static helper called from app code and as a receiver instance the SDK creates
 * for callbacks.
 */
public class PartnerJPushUtils extends JPushMessageReceiver {

    /**
     * Stays empty until setDefAlias is called; it is static so the callback instance sees the
     * value set by app code in the same process.
     */
    private static String defAlias = "";

    public static void setDefAlias(String alias) {
        PartnerJPushUtils.defAlias = alias;
    }


    /**
     * 过滤出合法的标签
     */
    public static Set filterValidTags(Set tags) {
        // Passes the raw Set to the SDK and returns its result unchanged.
        return JPushInterface.filterValidTags(tags);
    }


    /*
    * 1 别名
    * */
    public static final int SET_ALIAS = 1;
    /**
     * Sequence codes are sent with each request and echoed by JPushMessage.getSequence; alias
     * codes run 1 to 3 and tag codes 4 to 9, so each callback switch can tell the operations
     * apart.
     */
    public static final int DELETE_ALIAS = 2;
    public static final int GET_ALIAS = 3;

    /**
     * json：{“alias”:”your alias”}
     * json：{“alias”:””}
     * <p>
     * 设置别名
     *
     * @param context
     */
    public static void setAlias(Context context, String alias) {

        // The alias is sent as given; the result comes to onAliasOperatorResult as SET_ALIAS.
        JPushInterface.setAlias(context, SET_ALIAS, alias);

    }


    /**
     * json：{“alias”:}
     * <p>
     * 删除别名
     *
     * @param context
     */
    public static void deleteAlias(Context context) {

        JPushInterface.deleteAlias(context, DELETE_ALIAS);

    }

    /**
     * json：{“alias”:}
     * <p>
     * 获取别名
     *
     * @param context
     */
    public static void getAlias(Context context) {

        // Nothing is returned; onAliasOperatorResult logs the alias or, on error, sets defAlias.
        JPushInterface.getAlias(context, GET_ALIAS);

    }


    /*
    * 2 标签
    * */
    public static final int SET_TAGS = 4;
    public static final int ADD_TAGS = 5;
    public static final int DELETE_TAGS = 6;
    public static final int CLEAN_TAGS = 7;
    public static final int GET_ALL_TAGS = 8;
    /**
     * Its result comes through onCheckTagOperatorResult, so the tag switch below has no case for
     * it.
     */
    public static final int CHECK_TAG_BIND_STATE = 9;

    /**
     * 设置标签
     *
     * @param context
     * @param tags
     */
    public static void setTags(Context context, String... tags) {
        // Null entries and empty strings are skipped and duplicates merge, so a, empty, null, a
        // becomes the set {a}.
        if (tags != null && tags.length > 0) {
            Set<String> tagSets = new HashSet();
            for (int i = 0; i < tags.length; i++) {
                String tag = tags[i];
                if (!TextUtils.isEmpty(tag)) {
                    tagSets.add(tag);
                }
            }
            // A Set argument selects the private overload, not this varargs method, so there is no
            // recursion.
            setTags(context, tagSets);
        } else {
            // A null or zero-length array sends no request and is only logged.
            PartnerLogger.d("setTags", "设置tag失败");
        }
    }

    /**
     * 设置标签
     *
     * @param context
     * @param tags
     */
    private static void setTags(Context context, Set<String> tags) {
        JPushInterface.setTags(context, SET_TAGS, tags);
    }


    /**
     * 增加标签
     *
     * @param context
     * @param tags
     */
    public static void addTags(Context context, String... tags) {
        if (tags != null && tags.length > 0) {
            Set<String> tagSets = new HashSet();
            // Same filtering as setTags; the result goes out under ADD_TAGS.
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    tagSets.add(tag);
                }
            }
            addTags(context, tagSets);
        } else {
            PartnerLogger.d("addTags", "设置tag失败");
        }
    }

    /**
     * 增加标签
     *
     * @param context
     * @param tags
     */
    private static void addTags(Context context, Set<String> tags) {
        JPushInterface.addTags(context, ADD_TAGS, tags);
    }


    /**
     * 删除标签
     *
     * @param context
     * @param tags
     */
    public static void deleteTags(Context context, String... tags) {
        if (tags != null && tags.length > 0) {
            Set<String> tagSets = new HashSet();
            // Same filtering as setTags before the DELETE_TAGS request.
            for (int i = 0; i < tags.length; i++) {
                String tag = tags[i];
                if (!TextUtils.isEmpty(tag)) {
                    tagSets.add(tag);
                }
            }
            deleteTags(context, tagSets);
        } else {
            PartnerLogger.d("deleteTags", "删除tag失败");
        }
    }

    /**
     * 删除标签
     *
     * @param context
     * @param tags
     */
    private static void deleteTags(Context context, Set<String> tags) {
        JPushInterface.deleteTags(context, DELETE_TAGS, tags);
    }


    /**
     * 清除所有的
     *
     * @param context
     */
    public static void cleanTags(Context context) {
        // Needs no tag list; the result arrives as CLEAN_TAGS.
        JPushInterface.cleanTags(context, CLEAN_TAGS);
    }


    /**
     * 获取所有的标签
     *
     * @param context
     */
    public static void getAllTags(Context context) {
        // The tags are not returned here; the GET_ALL_TAGS callback logs them.
        JPushInterface.getAllTags(context, GET_ALL_TAGS);
    }


    /**
     * 检测是否标签已绑定
     *
     * @param context
     * @param tag
     */
    public static void checkTagBindState(Context context, String tag) {
        JPushInterface.checkTagBindState(context, CHECK_TAG_BIND_STATE, tag);
    }


    /*
    * 广播：记得在清单文件注册
     * */

    /**
     * json：{“alias”:}
     * <p>
     * 别名广播
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Logs the whole message first, whatever the sequence.
        PartnerLogger.d("AliasOperatorResult", jPushMessage.toString());
        int sequence = jPushMessage.getSequence();
        switch (sequence) {
            case SET_ALIAS:
                //设置别名
                if (jPushMessage.getErrorCode() == 0) {
                    PartnerLogger.d("SET_ALIAS", "设置Alias成功");
                } else {
                    PartnerLogger.d("SET_ALIAS", "设置Alias失败");
                }
                break;
            case DELETE_ALIAS:
                //删除别名
                if (jPushMessage.getErrorCode() == 0) {
                    PartnerLogger.d("DELETE_ALIAS", "删除Alias成功");
                } else {
                    PartnerLogger.d("DELETE_ALIAS", "删除Alias失败");
                }
                break;
            case GET_ALIAS:
                //获取别名，失败时设置默认别名
                if (jPushMessage.getErrorCode() == 0) {
                    PartnerLogger.d("GET_ALIAS", "Alias为：" + jPushMessage.getAlias());
                } else {
                    PartnerLogger.d("GET_ALIAS", "获取Alias失败");
                    // Falls back to the default alias; the outcome of this new request arrives
                    // here again as SET_ALIAS and is only logged, so a failure there does not
                    // retry.
                    setAlias(context,defAlias);
                }
                break;

            // Sequences outside 1 to 3 are only logged above, and super is still called.
            default:
                break;
        }

        // Runs after the switch for every sequence, so the base receiver sees each result.
        super.onAliasOperatorResult(context, jPushMessage);
    }


    /**
     * json：{“tags”:[“your tag”]}
     * <p>
     * 标签广播
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {

        // No default branch: CHECK_TAG_BIND_STATE and unknown codes pass through without a log
        // here.
        int sequence = jPushMessage.getSequence();
        switch (sequence) {
            case SET_TAGS:
                //设置标签
                if (jPushMessage.getErrorCode() == 0) {
                    PartnerLogger.d("SET_TAGS", "设置Tag成功");
                } else {
                    PartnerLogger.d("SET_TAGS", "设置Tag失败");
                }
                break;
            case ADD_TAGS:
                //增加标签
                if (jPushMessage.getErrorCode() == 0) {
                    PartnerLogger.d("ADD_TAGS", "增加Tag成功");
                } else {
                    PartnerLogger.d("ADD_TAGS", "增加Tag失败");
                }
                break;
            case DELETE_TAGS:
                //删除标签
                if (jPushMessage.getErrorCode() == 0) {
                    PartnerLogger.d("DELETE_TAGS", "删除Tag成功");
                } else {
                    PartnerLogger.d("DELETE_TAGS", "删除Tag失败");
                }
                break;
            case CLEAN_TAGS:
                //清除所有标签
                if (jPushMessage.getErrorCode() == 0) {
                    PartnerLogger.d("CLEAN_TAGS", "删除所有Tag成功");
                } else {
                    PartnerLogger.d("CLEAN_TAGS", "删除所有Tag失败");
                }
                break;
            case GET_ALL_TAGS:
                //获取所有标签
                if (jPushMessage.getErrorCode() == 0) {
                    // Tags are only logged, not stored or handed to callers.
                    PartnerLogger.d("GET_ALL_TAGS", "获取所有Tag成功，Tags：" + jPushMessage.getTags().toString());
                } else {
                    PartnerLogger.d("GET_ALL_TAGS", "获取所有Tag失败");
                }
                break;
        }

        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 检查标签绑定状态广播
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Logs only the bound flag; neither the sequence nor the error code is checked.
        PartnerLogger.d("CheckTagOperatorResult", jPushMessage.getTagCheckStateResult() ? "Tag已绑定" : "Tag未绑定");
        super.onCheckTagOperatorResult(context, jPushMessage);
    }
}
