/*
 * Receives either the picked album files as a list, or a cancel message string.
 */
package com.quanotor.partner.imagelibrary.album;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

/**
 * 选择图片/视频的回调
 */
public interface PartnerAlbumCallBack {

    void onResult(ArrayList<AlbumFile> result);

    void onCancel(String result);
}
