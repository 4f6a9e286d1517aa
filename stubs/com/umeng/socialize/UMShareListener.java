/** Stand-in for the UMeng share SDK (com.umeng.socialize), not served by any registry: only the members this project calls. A plain stand-in of the share service: no network, the outcome goes to the UMShareListener. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Outcome of a share. */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
