/*
 * Loads images into ImageViews through Glide: each public method builds a RequestOptions (cache
 * strategy, placeholder and error drawables, cropping or a transformation) and starts one request
 * for one view. Most String-URL methods first pass the URL and the global flag from
 * PartnerImageQuality.getHdOrStandard() through CustomModelFutureStudio.getUrl. They then hand the
 * result to the five-argument loadImage, which skips the load when the Context is an Activity that
 * is already destroyed. Other methods call Glide directly, some with listeners or custom targets
 * that set the drawable themselves. Small helpers also build selected/normal StateListDrawables,
 * fetch drawables over the network on an RxJava io thread, check external storage and delete temp
 * files.
 */
package com.quanotor.partner.imagelibrary.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps no fields, so each call depends only on its arguments and on the static quality settings
 * in PartnerImageQuality.
 */
public class PartnerImageImpl implements IPartnerImage {


    /**
     * Uses centerCrop and a full disk cache but sets no placeholder or error drawable, so the view
     * keeps what it showed until the load finishes; an empty URL is not caught here and goes on to
     * the conversion and the request.
     */
    @Override
    public void loadImage(Context context, String thumbnailUrl, final ImageView iv) {

        RequestOptions options;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();

        // The quality flag is read on every call, so a change made through
        // PartnerImageQuality.setHdOrStandard applies from the next load on.
        String glideUrl = new CustomModelFutureStudio(thumbnailUrl).getUrl(PartnerImageQuality.getHdOrStandard());
        loadImage(context, glideUrl, iv, options, null);
    }

    /**
     * Loads a drawable resource id rather than a URL, so no URL conversion or quality flag is
     * involved.
     */
    @Override
    public void loadImage(Context context, int url, final ImageView iv) {
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older devices and
        // for non-Activity contexts the load always goes ahead. Glide.with throws for a destroyed
        // Activity, and returning early avoids that crash when the screen has already closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
        }

        RequestOptions options;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();

        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * An empty or null URL sets defaultRes at once and never reaches Glide; otherwise defaultRes
     * serves as both the placeholder and the error image.
     */
    @Override
    public void loadImage(Context context, String thumbnailUrl, final ImageView iv, int defaultRes) {

        if (TextUtils.isEmpty(thumbnailUrl)) {
            iv.setImageResource(defaultRes);
            return;
        }
        RequestOptions options;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defaultRes).placeholder(defaultRes).centerCrop();

        String glideUrl = new CustomModelFutureStudio(thumbnailUrl).getUrl(PartnerImageQuality.getHdOrStandard());
        loadImage(context, glideUrl, iv, options, null);

    }

    /**
     * Loads the URL as given, with no quality conversion and no destroyed-Activity check; the
     * listener is attached as is, so its return values decide whether Glide still sets the result
     * on the view.
     */
    @Override
    public void loadImage(Context context, String url, ImageView iv, int defaultRes, RequestListener listener) {
        RequestOptions options;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defaultRes).placeholder(defaultRes).centerCrop();
        Glide.with(context).load(url).apply(options).listener(listener).into(iv);
    }

    /**
     * Works like the four-argument variant but separates the placeholder (defaultRes, also used
     * for an empty URL) from the image shown when the load fails (errorResId).
     */
    @Override
    public void loadImage(Context context, String thumbnailUrl, ImageView iv, int defaultRes, int errorResId) {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            iv.setImageResource(defaultRes);
            return;
        }
        RequestOptions options;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorResId).placeholder(defaultRes).centerCrop();

        String glideUrl = new CustomModelFutureStudio(thumbnailUrl).getUrl(PartnerImageQuality.getHdOrStandard());
        loadImage(context, glideUrl, iv, options, null);
    }

    /**
     * Unlike the previous overload, passes the URL raw, with no empty check, no quality conversion
     * and no destroyed-Activity check.
     */
    @Override
    public void loadImage(Context context, String thumbnailUrl, ImageView iv, int defaultRes, int errorResId, RequestListener listener) {
        RequestOptions options;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(errorResId).placeholder(defaultRes).centerCrop();
        Glide.with(context).load(thumbnailUrl).apply(options).listener(listener).into(iv);
    }

    /**
     * Common end point for most loaders here: each caller builds its own options and optional
     * listener, and this method only guards against a destroyed Activity before starting the Glide
     * request into iv.
     */
    @Override
    public void loadImage(Context context, String thumbnailUrl, ImageView iv, RequestOptions options, RequestListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
        }
        Glide.with(context).load(thumbnailUrl).apply(options).listener(listener).into(iv);
    }

    /**
     * Uses the caller's options as they are and adds nothing. defaultRes is used only for an empty
     * URL, so a failed load shows an error drawable only if the options carry one. There is no
     * destroyed-Activity check here.
     */
    @Override
    public void loadImage(Context context, String thumbnailUrl, ImageView iv, RequestOptions options, int defaultRes) {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            iv.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(thumbnailUrl).apply(options).into(iv);
    }

    /**
     * A true isAbsolutePath means a local file path, which goes to Glide unchanged; false sends
     * the URL through the quality conversion. This overload sets no centerCrop, so Glide picks its
     * fit from the view's own scale type.
     */
    @Override
    public void loadImage(Context context, String url, ImageView iv, boolean isAbsolutePath) {
        RequestOptions options;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        String glideUrl;
        if (isAbsolutePath) { // 如果本地图片
            glideUrl = url;
        } else {
            glideUrl = new CustomModelFutureStudio(url).getUrl(PartnerImageQuality.getHdOrStandard());
        }
        loadImage(context, glideUrl, iv, options, null);
    }

    /**
     * 是否是绝对路径
     *
     * @param isAbsolutePath true 绝对路径
     */
    @Override
    public void loadImage(Context context, String url, ImageView iv, boolean isAbsolutePath, RequestListener listener) {
        // Branches the same way as the overload above, but adds centerCrop and forwards the
        // listener to the central loader.
        RequestOptions options;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();

        String glideUrl;
        if (isAbsolutePath) { // 如果本地图片
            glideUrl = url;
        } else {
            glideUrl = new CustomModelFutureStudio(url).getUrl(PartnerImageQuality.getHdOrStandard());
        }
        loadImage(context, glideUrl, iv, options, listener);
    }


    @Override
    public void loadHeadImage(final Context mContext, final String thumbnailUrl,
                              final ImageView imageView, int defaultRes) {
        // Uses the same guards as elsewhere: an empty URL shows defaultRes, and a destroyed
        // Activity stops the load.
        if (TextUtils.isEmpty(thumbnailUrl)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isDestroyed()) {
                    return;
                }
            }
        }

        RequestOptions options;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defaultRes).placeholder(defaultRes);

        String glideUrl = new CustomModelFutureStudio(thumbnailUrl).getUrl(PartnerImageQuality.getHdOrStandard());
        // A SimpleTarget is used instead of the view so the decoded drawable can be reshaped
        // before display; Glide itself sets nothing on imageView.
        Glide.with(mContext).load(glideUrl).apply(options).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                try {
                    // 从顶部截取正方形区域
                    Bitmap bitmap = ConvertUtils.drawable2Bitmap(resource);
                    // Keeps the full width and cuts the height to min(width, height), measured
                    // from the top edge. A 400x600 image becomes 400x400, while a 600x400 image
                    // keeps its height of 400 and stays whole, so only portrait images come out
                    // square.
                    Bitmap bm1 = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.getWidth(),
                            bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight());
                    if (bm1 != null) {
                        imageView.setImageBitmap(bm1);
                    }
                } catch (OutOfMemoryError e) { // 大图OOM时按普通方式加载
                    loadImage(mContext, thumbnailUrl, imageView);
                }
            }
        });
    }

    /**
     * obj goes to Glide untouched, so it may be any model Glide can load; no quality conversion is
     * made.
     */
    @Override
    public void loadCircleImages(Context context, Object obj, ImageView imageView) {
        RequestOptions options = new RequestOptions().centerCrop().circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(obj).apply(options).into(imageView);
    }

    @Override
    public void loadCircleImages(Context context, Object objUri, ImageView imageView, int placeHolder_error) {
        // The same drawable id is used as both the placeholder and the error image.
        RequestOptions options = new RequestOptions().centerCrop().circleCrop()
                .placeholder(placeHolder_error).error(placeHolder_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(objUri).apply(options).into(imageView);
    }

    @Override
    public void loadCircleImagesFitXY(Context context, Object objUri, final ImageView imageView, final int placeHolder_error) {
        RequestOptions options = new RequestOptions().centerCrop().circleCrop()
                .transform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(placeHolder_error).error(placeHolder_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The listener sets the drawable itself after forcing FIT_XY and then returns false, so
        // Glide's view target also delivers the same result; on failure it sets placeHolder_error
        // directly and still lets Glide apply its own error handling.
        Glide.with(context).load(objUri).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                imageView.setImageResource(placeHolder_error);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (imageView == null) {
                    return false;
                }
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                imageView.setImageDrawable(resource);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Same as the FIT_XY variant, except that the view is switched to the caller's scaleType once
     * the image is ready.
     */
    @Override
    public void loadCircleImagesWithScaleType(Context context, Object objUri, final ImageView imageView,
                                              final ImageView.ScaleType scaleType, final int placeHolder_error) {
        RequestOptions options = new RequestOptions().centerCrop().circleCrop()
                .transform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(placeHolder_error).error(placeHolder_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(objUri).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                imageView.setImageResource(placeHolder_error);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (imageView == null) {
                    return false;
                }
                if (imageView.getScaleType() != scaleType) {
                    imageView.setScaleType(scaleType);
                }
                imageView.setImageDrawable(resource);
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void loadCircleImages(Context context, Object objUri, ImageView imageView, int placeHolder, int error) {
        // Takes separate placeholder and error drawables; otherwise it matches the other circle
        // loaders.
        RequestOptions options = new RequestOptions().centerCrop().circleCrop()
                .placeholder(placeHolder).error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(objUri).apply(options).into(imageView);
    }

    @Override
    public void loadBannerImage(Context context, String thumbnailUrl, ImageView iv) {
        RequestOptions options;
        // Uses the library's default_banner drawable for both placeholder and error and adds
        // dontAnimate. There is no empty-URL check, so an empty URL still goes through the
        // conversion and the request.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(com.quanotor.partner.imagelibrary.R.drawable.default_banner)
                .placeholder(com.quanotor.partner.imagelibrary.R.drawable.default_banner).dontAnimate().centerCrop();

        String glideUrl = new CustomModelFutureStudio(thumbnailUrl).getUrl(PartnerImageQuality.getHdOrStandard());
        loadImage(context, glideUrl, iv, options, null);
    }

    @Override
    public void loadBannerImage(Context context, String thumbnailUrl, ImageView iv, int defaultRes) {

        RequestOptions options;
        // The caller's drawable serves as both placeholder and error image.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defaultRes).placeholder(defaultRes).dontAnimate().centerCrop();

        String glideUrl = new CustomModelFutureStudio(thumbnailUrl).getUrl(PartnerImageQuality.getHdOrStandard());
        loadImage(context, glideUrl, iv, options, null);
    }

    @Override
    public void loadBannerImage(Context context, String thumbnailUrl, ImageView iv,
                                int defaultRes, int errorRes) {
        RequestOptions options;
        // The caller supplies the placeholder and error drawables separately.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorRes).placeholder(defaultRes).dontAnimate().centerCrop();

        String glideUrl = new CustomModelFutureStudio(thumbnailUrl).getUrl(PartnerImageQuality.getHdOrStandard());
        loadImage(context, glideUrl, iv, options, null);
    }

    @Override
    public boolean isExitsSdcard() {
        // Returns true only for the MEDIA_MOUNTED state; a read-only mount, for example, returns
        // false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除文件
     */
    @Override
    public void deleteTempImages(List<String> filePaths) {
        // A null list is ignored. Only paths that contain "temp_" anywhere, whether in the file
        // name or in a folder name, are deleted; all other paths stay on disk.
        if (filePaths == null) {
            return;
        }
        for (String filePath : filePaths) {
            if (!filePath.contains("temp_")) {
                continue;
            }
            File file = new File(filePath);
            if (file.exists()) {
                // The result of delete is not checked, so a file that cannot be removed is passed
                // over without notice.
                file.delete();
            }
        }
    }

    /**
     * 设置选择器
     *
     * @param iv            imageView控件
     * @param stateSelected 选择时显示的图片
     * @param stateNormal   默认
     */
    @Override
    public void setSelector(ImageView iv, Drawable stateSelected, Drawable stateNormal) {
        // Selected and not-selected (the negated attribute) exclude each other, so every view
        // state matches exactly one entry, and calling setSelected on iv switches the image.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, stateSelected);// 配置选择时显示的图片
        drawable.addState(new int[]{-android.R.attr.state_selected}, stateNormal);// 配置默认状态下显示的图片
        iv.setImageDrawable(drawable);
    }

    /**
     * 从网络异步加载图片设置选取器
     *
     * @param list 第一项为选中状态图片地址，第二项为默认状态图片地址
     */
    @Override
    public void setSelectorFromNet(final ImageView iv, List<String> list) {
        // Without a connection the view is left unchanged and no work is scheduled.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // The list must hold at least two entries: index 0 is the selected image and index 1 the
        // normal one.
        Observable.just(list)
                .map(new Func1<List<String>, StateListDrawable>() {
                    @Override
                    public StateListDrawable call(List<String> strings) {
                        StateListDrawable drawable = new StateListDrawable();
                        // If either URL is empty, the map emits null, and the subscriber below
                        // skips it, leaving the view as it was.
                        if (TextUtils.isEmpty(strings.get(0)) || TextUtils.isEmpty(strings.get(1))) {
                            return null;
                        }
                        // Both downloads block, which is why the map runs on the io scheduler;
                        // either call may return null when its download fails.
                        Drawable drawableSelected = loadImageFromNetwork(strings.get(0));
                        Drawable drawableNormal = loadImageFromNetwork(strings.get(1));

                        drawable.addState(new int[]{android.R.attr.state_selected}, drawableSelected);// 配置选择时显示的图片
                        drawable.addState(new int[]{-android.R.attr.state_selected}, drawableNormal);// 配置默认状态下显示的图片
                        return drawable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StateListDrawable>() {
                    @Override
                    public void call(StateListDrawable stateListDrawable) {
                        // Runs on the main thread because of observeOn(mainThread), so touching
                        // the view here is allowed; the null check covers the empty-URL case from
                        // the map.
                        if (stateListDrawable != null) {
                            iv.setImageDrawable(stateListDrawable);
                        }
                    }
                });
    }


    /**
     * 从网络加载图片
     *
     * @param url 图片地址
     */
    @Override
    public Drawable loadImageFromNetwork(String url) {
        // Blocking network read: Android rejects network access on the main thread, so this must
        // run on a background thread, as setSelectorFromNet does. It returns null when the URL is
        // malformed or the read fails (both are IOExceptions and are logged), and also when the
        // stream cannot be decoded.
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(new URL(url).openStream(), "image.jpg");
        } catch (IOException e) {
            PartnerLogger.e("loadImageFromNetwork", e.getMessage());
        }
        return drawable;
    }


    @Override
    public void loadRoundCircleImage(Context context, String
            url, final ImageView imageView, RoundedCornersTransformation.CornerType type, int defaultRes) {
        // Rounds the chosen corners with a fixed radius of 10 and a margin of 0.
        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new RoundedCornersTransformation(10, 0, type))
                .placeholder(defaultRes).error(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    @Override
    public void loadRoundCircleImage(Context context, String url, final ImageView imageView, int roundingRadius, RoundedCornersTransformation.CornerType type, int defaultRes) {
        // Same as the overload above, but the radius comes from the caller.
        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new RoundedCornersTransformation(roundingRadius, 0, type))
                .placeholder(defaultRes).error(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    @Override
    public void loadBlurImage(Context context, String url, final ImageView imageView, int radius, int defaultRes) {
        // radius goes straight to BlurTransformation; larger values give a stronger blur.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(defaultRes).error(defaultRes)
                .transform(new BlurTransformation(radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    @Override
    public void loadBlackImage(Context context, String url, final ImageView imageView, int defaultRes) {

        // Renders the image in grayscale through GrayscaleTransformation.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(defaultRes).error(defaultRes)
                .transform(new GrayscaleTransformation())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    @Override
    public void loadGifAnimatable(Context context, String url, final ImageView imageView, final int defaultRes) {
        // No disk cache strategy is set, so Glide's default applies. The custom target sets the
        // drawable itself and calls start() when the drawable is Animatable, such as a GIF,
        // because a custom target does not start the animation on its own.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes).error(defaultRes);
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
                if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                }
            }
        });
    }

    @Override
    public void loadGif(Context context, String url, ImageView imageView, final int defaultRes) {
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes).error(defaultRes);
        // Both callbacks return false, so Glide handles success and failure just as it would
        // without a listener.
        Glide.with(context).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);

    }

    @Override
    public void loadImageSize(Context context, String url, final ImageView imageView, int width, int height, int defaultRes, int error) {
        // override makes Glide decode to width x height pixels instead of the view's measured
        // size.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(defaultRes).error(error)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);

    }

    @Override
    public void loadImageSkipMemoryCache(Context context, String url, final ImageView imageView, int defaultRes, int error) {
        // skipMemoryCache stops Glide from reading or writing its memory cache; the disk cache is
        // still used with strategy ALL.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes).error(error)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    @Override
    public void loadImageSkipDiskCache(Context context, String url, final ImageView imageView, int defaultRes, int error) {
        // DiskCacheStrategy.NONE stops Glide from reading or writing the disk cache; the memory
        // cache is still used.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes).error(error)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    @Override
    public void loadImageSkipCache(Context context, String url, final ImageView imageView, int defaultRes, int error) {
        // Both caches are bypassed, so every call fetches from the source again.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes).error(error)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
