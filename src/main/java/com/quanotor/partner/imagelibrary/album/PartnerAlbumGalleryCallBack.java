/*
 * Returns the gallery preview's resulting path list, or a cancel message string.
 */
package com.quanotor.partner.imagelibrary.album;

import java.util.ArrayList;

/**
 * 画廊预览的回调
 */
public interface PartnerAlbumGalleryCallBack {

    void onResult(ArrayList<String> result);

    void onCancel(String result);
}
