package com.quanotor.partner.imagelibrary.imageload;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Image loading contract built on Glide request types and glide-transformations corner types, plus
 * selector and temp-file helpers.
 */
public interface IPartnerImage {

    /**
     * The method name is part of the contract, so renaming it affects every implementation and
     * caller.
     */
    boolean isExitsSdcard();

    /**
     * 删除缓存到本地的图片
     */
    void deleteTempImages(List<String> paths);

    /**
     * The Drawable comes back as the return value with no callback, so the result is delivered on
     * the calling thread.
     */
    Drawable loadImageFromNetwork(String imagePath);

    /**
     * normalImage and pressedImage are the two states of one selector set on imageView.
     */
    void setSelector(ImageView imageView, Drawable normalImage, Drawable pressedImage);

    /**
     * 根据网络地址动态设置白天和黑夜 Selector 背景
     *
     * @param imageView  imageView
     * @param localPaths localPaths  size == 2: 第一张白天图片 第二张黑夜图片
     */
    void setSelectorFromNet(ImageView imageView, List<String> localPaths);

    /**
     *  用 glide 加载 各种各样的图
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param placeholder      默认填充图片
     * @param errorDrawable    错误填充图片
     */
    void loadImage(Context context, String url, ImageView imageView, int placeholder, int errorDrawable);

    /**
     * 加载图片
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     */
    void loadImage(Context context, String url, ImageView imageView);

    /**
     * Placeholder only. Unlike the five-argument form, there is no separate error drawable.
     */
    void loadImage(Context context, String url, ImageView imageView, int placeholder);

    /**
     * Loads from a resource id instead of a URL.
     */
    void loadImage(Context context, int rId, ImageView imageView);

    /**
     * The placeholder is passed on its own, next to the options object.
     */
    void loadImage(Context context, String url, ImageView imageView, RequestOptions options, int placeholder);

    /**
     * The listener is a raw RequestListener, so it is not bound to one resource type.
     */
    void loadImage(Context context, String url, ImageView imageView, RequestOptions options, RequestListener requestListener);

    /**
     * asBitmap selects whether the image is requested as a Bitmap.
     */
    void loadImage(Context context, String url, ImageView imageView, boolean asBitmap);

    void loadImage(Context context, String url, ImageView imageView, boolean asBitmap, RequestListener requestListener);

    void loadImage(Context context, String url, ImageView imageView, int placeholder,RequestListener requestListener);

    void loadImage(Context context, String url, ImageView imageView, int placeholder, int errorDrawable, RequestListener requestListener);

    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param x                图片裁切宽度
     * @param y                图片裁切高度
     */
    void loadImageSize(Context context, String url, ImageView imageView, int x, int y, int placeholder, int errorDrawable);

    /**
     * resId is typed Object, so one method covers several source kinds, not only resource ids.
     */
    void loadCircleImages(Context context, Object resId, ImageView imageView);

    void loadCircleImages(Context context, Object resId, ImageView imageView, int placeholder);

    void loadCircleImages(Context context, Object resId, ImageView imageView, int placeholder, int errorDrawable);

    /**
     * scaleType is the extra input compared with the other circle loaders.
     */
    void loadCircleImagesWithScaleType(Context context, Object resId, ImageView imageView, ImageView.ScaleType scaleType, int placeholder);

    /**
     * The parameter is named url but typed Object, like resId in the other circle loaders.
     */
    void loadCircleImagesFitXY(Context context, Object url, ImageView imageView, int placeholder);

    void loadGif(Context context, String url, ImageView imageView, int placeholder);

    void loadGifAnimatable(Context context, String url, ImageView imageView, int placeholder);

    /**
     * 加载头像图片
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param placeholder      默认图片，若请求失败则会显示默认图片
     */
    void loadHeadImage(Context context, String url, ImageView imageView, int placeholder);

    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param radius           角度
     * @param cornerType       裁切类型（全部圆角，部分，不裁切）
     * @param placeholder      默认图片，若请求失败则会显示默认图片
     */
    void loadRoundCircleImage(Context context, String url, ImageView imageView, int radius,
                              RoundedCornersTransformation.CornerType cornerType, int placeholder);

    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param cornerType       裁切类型（全部圆角，部分，不裁切）
     * @param placeholder      默认图片，若请求失败则会显示默认图片
     */
    void loadRoundCircleImage(Context context, String url, ImageView imageView,
                              RoundedCornersTransformation.CornerType cornerType, int placeholder);
    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param radius           角度
     * @param placeholder      默认图片，若请求失败则会显示默认图片
     */
    void loadBlurImage(Context context, String url, ImageView imageView, int radius, int placeholder);

    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param placeholder      默认图片，若请求失败则会显示默认图片
     */
    void loadBlackImage(Context context, String url, ImageView imageView, int placeholder);

    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param errorDrawable    默认图片，若请求失败则会显示默认图片
     */
    void loadBannerImage(Context context, String url, ImageView imageView, int errorDrawable);

    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param placeholder      正在加载图片显示
     * @param errorDrawable    默认图片，若请求失败则会显示默认图片
     */
    void loadBannerImage(Context context, String url, ImageView imageView, int placeholder, int errorDrawable);

    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     */
    void loadBannerImage(Context context, String url, ImageView imageView);

    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param width            图片宽度
     * @param height           图片高度
     */
    void loadImageSkipCache(Context context, String url, ImageView imageView, int width, int height);

    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param width            图片宽度
     * @param height           图片高度
     */
    void loadImageSkipMemoryCache(Context context, String url, ImageView imageView, int width, int height);

    /**
     *
     * @param context          Context
     * @param url              图片地址
     * @param imageView        ImageView 对象
     * @param width            图片宽度
     * @param height           图片高度
     */
    void loadImageSkipDiskCache(Context context, String url, ImageView imageView, int width, int height);
}
