/*
 * The same empty WeChat callback activity, under the debug package path.
 */
package com.quanotor.partner.debug.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
