/** Stand-in for the UMeng share SDK (com.umeng.socialize), not served by any registry: only the members this project calls. A plain stand-in of the share service: no network, the outcome goes to the UMShareListener. */
package com.umeng.socialize.bean;

/** Share platforms. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
