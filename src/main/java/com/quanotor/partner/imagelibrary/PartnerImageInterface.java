/*
 * Static entry point that holds one image loader, bitmap converter and album picker. init must be
 * called before the getters, which return null until then. Each init call replaces all three with
 * new instances. The converter is given the application context, so it keeps no Activity alive.
 */
package com.quanotor.partner.imagelibrary;

import android.content.Context;

import com.quanotor.partner.imagelibrary.album.IAlbum;
import com.quanotor.partner.imagelibrary.album.PartnerAlbum;
import com.quanotor.partner.imagelibrary.bitmapconvert.BitmapConvertImpl;
import com.quanotor.partner.imagelibrary.bitmapconvert.IBitmapConvert;
import com.quanotor.partner.imagelibrary.imageload.IPartnerImage;
import com.quanotor.partner.imagelibrary.imageload.PartnerImageImpl;

/**
 * 图片库入口：图片加载、图片转换、相册
 */
public class PartnerImageInterface {

    private static IPartnerImage sPartnerImage;
    private static IBitmapConvert sBitmapConvert;
    private static IAlbum sAlbum;

    public static void init(Context context) {
        sPartnerImage = new PartnerImageImpl();
        sBitmapConvert = new BitmapConvertImpl(context.getApplicationContext());
        sAlbum = new PartnerAlbum();
    }

    public static IPartnerImage getPartnerImage() {
        return sPartnerImage;
    }

    public static IBitmapConvert getBitmapConvert() {
        return sBitmapConvert;
    }

    public static IAlbum getAlbum() {
        return sAlbum;
    }
}
