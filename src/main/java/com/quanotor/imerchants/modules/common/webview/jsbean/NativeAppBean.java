package com.quanotor.imerchants.modules.common.webview.jsbean;

import java.io.Serializable;

/**
 * H5调用原生功能的参数
 */
public class NativeAppBean implements Serializable {
}
