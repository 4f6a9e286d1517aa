/*
 * Holds an image URL, with null or empty turned into "", and adds a quality query string when the
 * URL contains an img.cdn host. On Wi-Fi the high-quality string is always used; otherwise the
 * caller's flag chooses between high and low.
 */
package com.quanotor.partner.imagelibrary.imageload;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Url Model.
 */
class CustomModelFutureStudio {

    private String mUrl;

    CustomModelFutureStudio(String url) {
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        } else {
            mUrl = "";
        }
    }

    String getUrl(boolean beHighQuality) {
        try {
            if (NetworkUtils.isWifiConnected() && (mUrl.contains("http://img.cdn") || mUrl.contains("https://img.cdn"))) {
                String quality = PartnerImageQuality.getHighQuality();
                return mUrl + "?" + quality;
            } else if (mUrl.contains("http://img.cdn") || mUrl.contains("https://img.cdn")) {
                String quality = beHighQuality ? PartnerImageQuality.getHighQuality() : PartnerImageQuality.getLowQuality();
                return mUrl + "?" + quality;
            } else {
                return mUrl;
            }
        } catch (Exception e){
            // On any exception the bare URL is returned without a quality suffix.
            e.printStackTrace();
        }

        return mUrl;
    }
}
