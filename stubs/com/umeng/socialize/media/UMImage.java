/** Stand-in for the UMeng share SDK (com.umeng.socialize), not served by any registry: only the members this project calls. A plain stand-in of the share service: no network, the outcome goes to the UMShareListener. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share, with an optional thumbnail. */
public class UMImage {

    private final Bitmap mBitmap;
    private UMImage mThumb;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
