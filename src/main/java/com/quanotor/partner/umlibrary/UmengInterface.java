/*
 * Lazily creates a single UmengShare on the first getShare call and returns that instance
 * afterwards.
 */
package com.quanotor.partner.umlibrary;

/**
 * 友盟入口：分享
 */
public class UmengInterface {

    private static UmengShare sShare;

    public static UmengShare getShare() {
        if (sShare == null) {
            sShare = new UmengShare();
        }
        return sShare;
    }
}
