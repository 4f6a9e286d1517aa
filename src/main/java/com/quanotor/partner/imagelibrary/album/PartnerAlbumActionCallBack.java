/*
 * Callback pair for a capture action: one result string, or a cancel string.
 */
package com.quanotor.partner.imagelibrary.album;

/**
 * 拍照/录像的回调
 */
public interface PartnerAlbumActionCallBack {

    void onResult(String result);

    void onCancel(String result);
}
