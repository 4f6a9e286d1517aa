/** Stand-in for the JPush SDK 3.x (cn.jpush.android), not served by any registry: only the members this project calls. A plain stand-in of the push service: alias and tags are kept in memory, operation results and JPush-shaped broadcasts go to the app's receivers. */
package cn.jpush.android.api;

import android.content.Context;

/** Notification style with the app's own layout (layout, icon, title and content view ids). */
public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {

    /** Image shown in the layout's icon view. */
    public int layoutIconDrawable;

    /**
     * The layout and view ids are ignored here, unlike JPush.
     */
    public CustomPushNotificationBuilder(Context context, int layoutId, int layoutIconId, int layoutTitleId, int layoutContentId) {
        super(context);
    }
}
