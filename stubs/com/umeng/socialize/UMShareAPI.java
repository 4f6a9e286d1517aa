/** Stand-in for the UMeng share SDK (com.umeng.socialize), not served by any registry: only the members this project calls. A plain stand-in of the share service: no network, the outcome goes to the UMShareListener. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Entry of the share service. */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Result of a platform page started for a result. Only QQ and Sina answer this way; WeChat, the only platform
     * here, answers through its callback activity, so there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
