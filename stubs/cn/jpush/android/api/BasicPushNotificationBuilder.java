/** Stand-in for the JPush SDK 3.x (cn.jpush.android), not served by any registry: only the members this project calls. A plain stand-in of the push service: alias and tags are kept in memory, operation results and JPush-shaped broadcasts go to the app's receivers. */
package cn.jpush.android.api;

import android.content.Context;

/** Style of the notifications the SDK shows. */
public class BasicPushNotificationBuilder {

    /** Small icon in the status bar. */
    public int statusBarDrawable;
    /** {@link android.app.Notification#flags}. */
    public int notificationFlags;

    public BasicPushNotificationBuilder(Context context) {
    }
}
