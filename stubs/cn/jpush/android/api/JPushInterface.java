/** Stand-in for the JPush SDK 3.x (cn.jpush.android), not served by any registry: only the members this project calls. A plain stand-in of the push service: alias and tags are kept in memory, operation results and JPush-shaped broadcasts go to the app's receivers. */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The push service. There is no server behind it: {@link #init} registers at once (broadcast
 * {@link #ACTION_REGISTRATION_ID}, then {@link #ACTION_CONNECTION_CHANGE} connected), the alias and the tags live
 * in memory for the app's process, and each alias or tag call answers, as the SDK does, with a broadcast
 * {@link #ACTION_RECEIVE_MESSAGE} to the app's {@link cn.jpush.android.service.JPushMessageReceiver}.
 * A message or a notification from the server reaches the app as a broadcast with the actions and extras below.
 */
public class JPushInterface {

    private static final String TAG = "JPush";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** Action of the app's JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Extras of an {@link #ACTION_RECEIVE_MESSAGE} broadcast: which operation, and its {@link JPushMessage}. */
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_OPERATION_RESULT = "cn.jpush.android.OPERATION_RESULT";
    public static final String OPERATION_ALIAS = "alias";
    public static final String OPERATION_TAG = "tag";
    public static final String OPERATION_CHECK_TAG = "check_tag";

    /** JPush's error codes. */
    private static final int ERROR_INVALID_CALL = 6001;
    private static final int ERROR_ALIAS_INVALID = 6003;
    private static final int ERROR_ALIAS_TOO_LONG = 6004;
    private static final int ERROR_TAG_INVALID = 6005;
    private static final int ERROR_TAG_TOO_LONG = 6006;
    private static final int ERROR_TOO_MANY_TAGS = 6007;

    private static final int MAX_BYTES = 40;
    private static final int MAX_TAGS = 1000;
    /** Letters, digits, _ , Chinese characters and @!#$&*+=.| (JPush's rule for an alias or a tag). */
    private static final Pattern VALID = Pattern.compile("^[0-9A-Za-z_\\u4e00-\\u9fa5@!#$&*+=.|]+$");

    private static boolean sDebug;
    private static boolean sInited;
    private static boolean sStopped;
    private static String sRegistrationId;
    private static String sChannel;
    private static int sLatestNotificationNumber = 5;
    private static int[] sSilenceTime;
    private static Set<Integer> sPushDays;
    private static int[] sPushHours;
    private static BasicPushNotificationBuilder sDefaultBuilder;
    private static final Map<Integer, BasicPushNotificationBuilder> sBuilders = new HashMap<>();

    private static String sAlias;
    private static final Set<String> sTags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** Registers the app: sends the registration id, then the connected state. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sInited = true;
        if (sRegistrationId == null) {
            // The real SDK gets the registration id from JPush's servers; this stub makes a random
            // 19-character hex id once per process and reuses it on later init calls.
            sRegistrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        log("init, registration id " + sRegistrationId);
        Intent registration = new Intent(ACTION_REGISTRATION_ID);
        registration.putExtra(EXTRA_REGISTRATION_ID, sRegistrationId);
        send(app, registration);
        if (!sStopped) {
            sendConnection(app, true);
        }
    }

    public static void stopPush(Context context) {
        if (sStopped) {
            return;
        }
        sStopped = true;
        if (sInited) {
            sendConnection(context.getApplicationContext(), false);
        }
    }

    public static void resumePush(Context context) {
        if (!sStopped) {
            return;
        }
        sStopped = false;
        if (sInited) {
            sendConnection(context.getApplicationContext(), true);
        }
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void setChannel(Context context, String channel) {
        sChannel = channel;
        log("channel " + channel);
    }

    public static void setLatestNotificationNumber(Context context, int num) {
        // Only stored in this stub; the real SDK uses this number to limit how many of the app's
        // notifications stay in the status bar.
        sLatestNotificationNumber = num;
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        // Only stored in this stub and never read; the real SDK applies the silent period to the
        // notifications it shows.
        sSilenceTime = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public static void setPushTime(Context context, Set<Integer> days, int startHour, int endHour) {
        // Only stored in this stub; the real SDK shows notifications only on these days and
        // between these hours.
        sPushDays = days;
        sPushHours = new int[]{startHour, endHour};
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        // Builders are kept, but this stub never builds a notification, whereas the real SDK
        // styles the notifications it shows with them.
        sBuilders.put(id, builder);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        sDefaultBuilder = builder;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /** The tags that JPush accepts, in their order. */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                if (checkName(tag, ERROR_TAG_INVALID, ERROR_TAG_TOO_LONG) == 0 && valid.size() < MAX_TAGS) {
                    valid.add(tag);
                }
            }
        }
        return valid;
    }

    /* 别名 */

    public static void setAlias(Context context, int sequence, String alias) {
        // The real SDK sends the alias to JPush's server and reports the result later; this stub
        // checks it locally and broadcasts the answer at once.
        int errorCode = alias == null ? ERROR_INVALID_CALL : checkName(alias, ERROR_ALIAS_INVALID, ERROR_ALIAS_TOO_LONG);
        if (errorCode == 0) {
            sAlias = alias;
        }
        answer(context, OPERATION_ALIAS, new JPushMessage(sequence, errorCode, errorCode == 0 ? alias : null, null, null, false));
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
        answer(context, OPERATION_ALIAS, new JPushMessage(sequence, 0, null, null, null, false));
    }

    public static void getAlias(Context context, int sequence) {
        answer(context, OPERATION_ALIAS, new JPushMessage(sequence, 0, sAlias, null, null, false));
    }

    /* 标签 */

    public static void setTags(Context context, int sequence, Set<String> tags) {
        int errorCode = checkTags(tags);
        if (errorCode == 0) {
            sTags.clear();
            sTags.addAll(tags);
        }
        answerTags(context, sequence, errorCode, tags);
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        int errorCode = checkTags(tags);
        if (errorCode == 0) {
            Set<String> all = new LinkedHashSet<>(sTags);
            all.addAll(tags);
            if (all.size() > MAX_TAGS) {
                errorCode = ERROR_TOO_MANY_TAGS;
            } else {
                sTags.addAll(tags);
            }
        }
        answerTags(context, sequence, errorCode, tags);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        int errorCode = tags == null || tags.isEmpty() ? ERROR_INVALID_CALL : 0;
        if (errorCode == 0) {
            sTags.removeAll(tags);
        }
        answerTags(context, sequence, errorCode, tags);
    }

    public static void cleanTags(Context context, int sequence) {
        sTags.clear();
        answerTags(context, sequence, 0, null);
    }

    public static void getAllTags(Context context, int sequence) {
        answerTags(context, sequence, 0, new LinkedHashSet<>(sTags));
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        int errorCode = tag == null ? ERROR_INVALID_CALL : checkName(tag, ERROR_TAG_INVALID, ERROR_TAG_TOO_LONG);
        boolean bound = errorCode == 0 && sTags.contains(tag);
        answer(context, OPERATION_CHECK_TAG, new JPushMessage(sequence, errorCode, null, null, tag, bound));
    }

    private static int checkTags(Set<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return ERROR_INVALID_CALL;
        }
        if (tags.size() > MAX_TAGS) {
            return ERROR_TOO_MANY_TAGS;
        }
        for (String tag : tags) {
            int errorCode = checkName(tag, ERROR_TAG_INVALID, ERROR_TAG_TOO_LONG);
            if (errorCode != 0) {
                return errorCode;
            }
        }
        return 0;
    }

    private static int checkName(String name, int invalidCode, int tooLongCode) {
        if (name == null || !VALID.matcher(name).matches()) {
            return invalidCode;
        }
        if (name.getBytes(StandardCharsets.UTF_8).length > MAX_BYTES) {
            return tooLongCode;
        }
        return 0;
    }

    private static void answerTags(Context context, int sequence, int errorCode, Set<String> tags) {
        Set<String> copy = tags == null ? null : new LinkedHashSet<>(tags);
        answer(context, OPERATION_TAG, new JPushMessage(sequence, errorCode, null, copy, null, false));
    }

    private static void answer(Context context, String operation, JPushMessage message) {
        log(operation + " " + message);
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.putExtra(EXTRA_OPERATION, operation);
        intent.putExtra(EXTRA_OPERATION_RESULT, message);
        send(context.getApplicationContext(), intent);
    }

    private static void sendConnection(Context app, boolean connected) {
        Intent intent = new Intent(ACTION_CONNECTION_CHANGE);
        intent.putExtra(EXTRA_CONNECTION_CHANGE, connected);
        send(app, intent);
    }

    /** To the app's own receivers only, as the SDK sends them. */
    private static void send(Context app, Intent intent) {
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
    }

    private static void log(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }
}
