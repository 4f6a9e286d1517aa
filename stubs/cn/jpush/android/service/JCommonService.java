/** Stand-in for the JPush SDK 3.x (cn.jpush.android), not served by any registry: only the members this project calls. A plain stand-in of the push service: alias and tags are kept in memory, operation results and JPush-shaped broadcasts go to the app's receivers. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the app declares for the SDK to keep its connection in; the stand-in has no connection to keep. */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
