/*
 * Handles a tap or a long-press on a gallery item, given the context and that item's path.
 */
package com.quanotor.partner.imagelibrary.album;

import android.content.Context;

/**
 * 画廊图片点击的回调
 */
public interface PartnerAlbumGalleryClickCallBack {

    void onGalleryItemClick(Context context, String path);

    void onGalleryItemLongClick(Context context, String path);
}
