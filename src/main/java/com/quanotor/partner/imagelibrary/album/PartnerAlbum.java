/*
 * Opens the Album library's pickers, camera and gallery screens from an Activity and passes each
 * outcome to a caller-supplied callback; no method returns a value. Each entry point builds a
 * library wrapper through Album.image, Album.video, Album.album, Album.camera or Album.gallery,
 * then applies the options that were given. It registers onResult and onCancel actions that
 * forward unchanged to the caller's callback, and calls start() last. Short overloads fill missing
 * arguments from the static defaults and delegate down to a fuller overload. Only the fullest
 * variants touch the library, so changing a default or a guard there changes every shorter entry
 * point that reaches it.
 */
package com.quanotor.partner.imagelibrary.album;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;
import com.yanzhenjie.album.ItemAction;
import com.yanzhenjie.album.api.AlbumMultipleWrapper;
import com.yanzhenjie.album.api.AlbumSingleWrapper;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.VideoMultipleWrapper;
import com.yanzhenjie.album.api.VideoSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

/**
 * Has no instance fields. Every setting comes from parameters or the static defaults below, so one
 * instance can serve any number of calls without carrying anything from one call to the next.
 */
public class PartnerAlbum implements IAlbum {

    /**
     * Used as the selection count whenever a caller gives none. Because it is positive, the
     * maxCount > 0 guards in the full picker methods pass it on to selectCount, which lifts the
     * count to the largest int.
     */
    private static int DEFAULT_SELECT_COUNT = Integer.MAX_VALUE;
    /**
     * Grid column count used by overloads that take no gridCount. It is positive, so it passes the
     * gridCount > 0 guards.
     */
    private static int DEFAULT_COLUMN_COUNT = 3;
    private static int DEFAULT_QUALITY = 0;
    /**
     * Nothing in this class assigns this field, so it keeps Java's default false. That false value
     * is what every overload without a hasCamera parameter forwards. Inside overloads that do take
     * hasCamera, the parameter shadows this field.
     */
    private static boolean hasCamera;
    /**
     * Duration limit given to the camera's video recorder when a caller supplies none. It is
     * autoboxed into the Long parameter of the six-argument albumRecordVideo.
     */
    private static long DEFAULT_LIMIT_DURATION = Long.MAX_VALUE;
    /**
     * Byte-size limit for recordings when a caller supplies none. Like the duration default, it is
     * autoboxed to Long when forwarded.
     */
    private static long DEFAULT_LIMIT_BYTES = Long.MAX_VALUE;

    /**
     * @param activity           Activity
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectImage(Activity activity, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Sends the static hasCamera (false), unbounded count, three columns and a null checked
        // list to the six-argument selectImage, which skips checkedList when it gets null.
        selectImage(activity, hasCamera, DEFAULT_SELECT_COUNT, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * The caller's hasCamera shadows the static field here, so the caller's value is what gets
     * forwarded, with the count and column defaults filled in.
     */
    @Override
    public void selectImage(Activity activity, boolean hasCamera, final PartnerAlbumCallBack partnerAlbumCallBack) {
        selectImage(activity, hasCamera, DEFAULT_SELECT_COUNT, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * 多图1
     *
     * @param activity           Activity
     * @param maxCount           最大选择数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectImage(Activity activity, int maxCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // maxCount is forwarded as given. A zero or negative value reaches the full overload,
        // which then makes no selectCount call at all rather than passing it on.
        selectImage(activity, hasCamera, maxCount, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * 多图1
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectImage(Activity activity, boolean hasCamera, int maxCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Same forwarding as the (Activity, int, callback) form, but with the caller's hasCamera
        // in place of the static false.
        selectImage(activity, hasCamera, maxCount, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * 多图2
     *
     * @param activity           Activity
     * @param maxCount           最大选择数量
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectImage(Activity activity, int maxCount, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Both numbers go through unchecked. The full overload's guards decide whether either
        // reaches the library, e.g. maxCount 9 with gridCount 0 sets only the count.
        selectImage(activity, hasCamera, maxCount, gridCount, null, partnerAlbumCallBack);
    }

    /**
     * 多图2
     *
     * @param activity           Activity
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectImage(Activity activity, int gridCount, boolean hasCamera, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // The parameter order (int, boolean) is the only thing that tells this apart from the
        // (boolean, int) overload. The int here is a column count, while there it is a maximum
        // selection count, so swapping argument order changes meaning.
        selectImage(activity, hasCamera, DEFAULT_SELECT_COUNT, gridCount, null, partnerAlbumCallBack);
    }

    /**
     * 多图3
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectImage(Activity activity, boolean hasCamera, int maxCount, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Adds only a null checked list; the image selection then runs through the six-argument
        // method below.
        selectImage(activity, hasCamera, maxCount, gridCount, null, partnerAlbumCallBack);
    }

    /**
     * 多图4：完整配置
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectImage(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, final PartnerAlbumCallBack partnerAlbumCallBack) {

        // Each setter returns an ImageMultipleWrapper, and the code reassigns action to it. This
        // way later setters and start() act on whatever the previous setter returned.
        ImageMultipleWrapper action = Album.image(activity)
                .multipleChoice()
                .camera(hasCamera);
        // Counts of zero or below are not sent to the library. A caller passing 0 gets the
        // library's own limit, while DEFAULT_SELECT_COUNT (positive) is passed through.
        if (maxCount > 0) {
            action = action.selectCount(maxCount);
        }
        // A zero or negative column count is dropped in the same way, leaving the library's
        // default grid width.
        if (gridCount > 0) {
            action = action.columnCount(gridCount);
        }
        // A null or empty list is skipped, so nothing starts pre-checked. A non-empty list is
        // handed to the wrapper as the initial selection.
        if (checkedList != null && !checkedList.isEmpty()) {
            action = action.checkedList(checkedList);
        }

        // Both actions must be attached before start(), because start() is the call that opens the
        // picker. Each action forwards its argument unchanged to the caller's callback.
        action.onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                // The list of picked AlbumFile objects is handed over exactly as the library
                // delivered it.
                partnerAlbumCallBack.onResult(result);
            }
        }).onCancel(new Action<String>() {
            @Override
            public void onAction(String result) {
                // The cancel action's String argument goes straight to the caller, with no
                // interpretation here.
                partnerAlbumCallBack.onCancel(result);
            }
        }).start();
    }

    /**
     * 选择图片 自定义UI
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行图片数量
     * @param checkedList        已选择图片
     * @param widget             UI
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectImageWithCustomerUI(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, Widget widget,
                                   final PartnerAlbumCallBack partnerAlbumCallBack) {

        // Delegates with a null filter, so the only difference from a plain multi-choice image
        // picker is the custom widget.
        selectImageWithFilterAndCustomerUI(activity, hasCamera, maxCount, gridCount, checkedList, widget, null, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行显示图片数量
     * @param checkedList        已选则的数据
     * @param filter             自定义限制控制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectImageWithFilter(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, final PartnerAlbumFilter filter,
                               final PartnerAlbumCallBack partnerAlbumCallBack) {

        // Delegates with a null widget, so the library's default look is kept and only the filter
        // applies.
        selectImageWithFilterAndCustomerUI(activity, hasCamera, maxCount, gridCount, checkedList, null, filter, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行显示图片数量
     * @param checkedList        已选则的数据
     * @param widget             自定义UI
     * @param filter             自定义限制控制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectImageWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, Widget widget,
                                            final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Unlike the six-argument selectImage, maxCount and gridCount are set here without a
        // positive check. Whatever the caller passes, including 0, reaches the library.
        ImageMultipleWrapper action = Album.image(activity)
                .multipleChoice()
                .camera(hasCamera)
                .selectCount(maxCount)
                .columnCount(gridCount);

        // A null widget skips this setter and keeps the library's default styling.
        if (widget != null) {
            action = action.widget(widget);
        }

        // With a null filter, no size or mime filter is installed and every file the library lists
        // stays eligible.
        if (filter != null) {
            // getFilterSize() returns a boxed Long. The null test must run first, because the != 0
            // comparison unboxes it and would throw on null. A value of zero means no size filter.
            if (filter.getFilterSize() != null && filter.getFilterSize() != 0) {
                action = action.filterSize(new Filter<Long>() {
                    @Override
                    public boolean filter(Long attributes) {
                        // Returns true only for sizes strictly above the limit: with a limit of
                        // 1024, a 2048 item gives true and a 1024 item gives false. The getter is
                        // called on each check rather than captured when the filter is installed.
                        return attributes > filter.getFilterSize();
                    }
                });
            }

            // TextUtils.isEmpty is true for both null and "", so either value leaves the mime type
            // unfiltered.
            if (!TextUtils.isEmpty(filter.getFilterMimeType())) {
                action = action.filterMimeType(new Filter<String>() {
                    @Override
                    public boolean filter(String attributes) {
                        // String.equals is exact and case-sensitive. With "image/gif" set, only an
                        // item reporting exactly "image/gif" gives true; "image/png" and
                        // "IMAGE/GIF" give false.
                        return attributes.equals(filter.getFilterMimeType());
                    }
                });
            }
        }

        // Applied after the filters in this method. A null or empty list again means no
        // pre-checked items.
        if (checkedList != null && !checkedList.isEmpty()) {
            action = action.checkedList(checkedList);
        }

        // Callbacks are attached last, then start() opens the picker with everything configured
        // above.
        action.onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                partnerAlbumCallBack.onResult(result);
            }
        }).onCancel(new Action<String>() {
            @Override
            public void onAction(String result) {
                partnerAlbumCallBack.onCancel(result);
            }
        }).start();

    }


    /**
     * @param activity           Activity
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleImage(Activity activity, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Single-choice defaults: the static hasCamera (false) and three columns, delegating to
        // the four-argument form.
        selectSingleImage(activity, hasCamera, DEFAULT_COLUMN_COUNT, partnerAlbumCallBack);
    }

    /**
     * Only the camera flag comes from the caller; the column count stays at DEFAULT_COLUMN_COUNT.
     */
    @Override
    public void selectSingleImage(Activity activity, boolean hasCamera, final PartnerAlbumCallBack partnerAlbumCallBack) {
        selectSingleImage(activity, hasCamera, DEFAULT_COLUMN_COUNT, partnerAlbumCallBack);
    }

    /**
     * Only the column count comes from the caller; the camera flag is the static false.
     */
    @Override
    public void selectSingleImage(Activity activity, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        selectSingleImage(activity, hasCamera, gridCount, partnerAlbumCallBack);
    }

    /**
     * 单图1
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleImage(Activity activity, boolean hasCamera, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // A single-choice picker has no selectCount or checkedList step. The result still arrives
        // as an ArrayList of AlbumFile, so the same callback type serves single and multiple
        // choice. gridCount goes to columnCount without a positive check.
        Album.image(activity)
                .singleChoice()
                .camera(hasCamera)
                .columnCount(gridCount)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    @Override
    public void selectSingleImageWithCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // A null filter means only the custom widget is applied on top of the single-choice
        // picker.
        selectSingleImageWithFilterAndCustomerUI(activity, hasCamera, gridCount, widget, null, partnerAlbumCallBack);
    }

    @Override
    public void selectSingleImageWithFilter(Activity activity, boolean hasCamera, int gridCount, final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // A null widget means only the filter is applied, with the default look.
        selectSingleImageWithFilterAndCustomerUI(activity, hasCamera, gridCount, null, filter, partnerAlbumCallBack);
    }

    /**
     * 选择图片 自定义UI
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param gridCount          每行图片数量
     * @param widget             UI
     * @param filter             图片参数 控制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleImageWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget,
                                                  final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // gridCount is passed straight to columnCount here; unlike the multi-choice selectImage,
        // there is no > 0 guard.
        ImageSingleWrapper action = Album.image(activity)
                .singleChoice()
                .camera(hasCamera)
                .columnCount(gridCount);
        // Skipped when null, so callers of selectSingleImageWithFilter keep the default widget.
        if (widget != null) {
            action = action.widget(widget);
        }
        if (filter != null) {
            // The same null-then-zero order as the multi-choice version: the null check keeps the
            // unboxing comparison from running on a null Long.
            if (filter.getFilterSize() != null && filter.getFilterSize() != 0) {
                action = action.filterSize(new Filter<Long>() {
                    @Override
                    public boolean filter(Long attributes) {
                        // Strictly greater-than: with a size limit of 500, a 501 item gives true
                        // and a 500 item gives false.
                        return attributes > filter.getFilterSize();
                    }
                });
            }

            // An empty or null mime type string leaves every type allowed through this check.
            if (!TextUtils.isEmpty(filter.getFilterMimeType())) {
                action = action.filterMimeType(new Filter<String>() {
                    @Override
                    public boolean filter(String attributes) {
                        // Exact match against the configured type, read from the filter object on
                        // each call.
                        return attributes.equals(filter.getFilterMimeType());
                    }
                });
            }
        }

        // onResult and onCancel are wired before start(); both forward without changing their
        // values.
        action.onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                partnerAlbumCallBack.onResult(result);
            }
        }).onCancel(new Action<String>() {
            @Override
            public void onAction(String result) {
                partnerAlbumCallBack.onCancel(result);
            }
        }).start();
    }

    /**
     * @param activity           Activity
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectVideo(Activity activity, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Video defaults mirror the image ones: static hasCamera, unbounded count, three columns
        // and no pre-checked list.
        selectVideo(activity, hasCamera, DEFAULT_SELECT_COUNT, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * Caller picks the camera flag; count and columns stay at their defaults and the checked list
     * is null.
     */
    @Override
    public void selectVideo(Activity activity, boolean hasCamera, final PartnerAlbumCallBack partnerAlbumCallBack) {
        selectVideo(activity, hasCamera, DEFAULT_SELECT_COUNT, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * maxCount is forwarded unchecked; the six-argument selectVideo drops it if it is not
     * positive.
     */
    @Override
    public void selectVideo(Activity activity, int maxCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        selectVideo(activity, hasCamera, maxCount, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * 多图1
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectVideo(Activity activity, boolean hasCamera, int maxCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Forwards the caller's camera flag and count with the default column count.
        selectVideo(activity, hasCamera, maxCount, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * 多图2
     *
     * @param activity           Activity
     * @param maxCount           最大选择数量
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectVideo(Activity activity, int maxCount, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Uses the static hasCamera with the caller's count and column values.
        selectVideo(activity, hasCamera, maxCount, gridCount, null, partnerAlbumCallBack);
    }

    /**
     * 多图3
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectVideo(Activity activity, boolean hasCamera, int maxCount, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Adds only the null checked list before reaching the full video overload.
        selectVideo(activity, hasCamera, maxCount, gridCount, null, partnerAlbumCallBack);
    }

    /**
     * 多图4
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectVideo(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Same structure as the six-argument selectImage, but built on Album.video, so the wrapper
        // type is VideoMultipleWrapper.
        VideoMultipleWrapper action = Album.video(activity)
                .multipleChoice()
                .camera(hasCamera);
        // A zero or negative maxCount is not forwarded; DEFAULT_SELECT_COUNT is, since it is
        // positive.
        if (maxCount > 0) {
            action = action.selectCount(maxCount);
        }
        // Column count is applied only when above zero, as in the image picker.
        if (gridCount > 0) {
            action = action.columnCount(gridCount);
        }
        // A null or empty list leaves nothing pre-checked.
        if (checkedList != null && !checkedList.isEmpty()) {
            action = action.checkedList(checkedList);
        }

        // Attached before start(); each action relays the library's value to the caller's callback
        // unchanged.
        action.onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                partnerAlbumCallBack.onResult(result);
            }
        }).onCancel(new Action<String>() {
            @Override
            public void onAction(String result) {
                partnerAlbumCallBack.onCancel(result);
            }
        }).start();
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行显示图片数量
     * @param checkedList        已选则的数据
     * @param widget             自定义UI
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectVideoWithCustomerUi(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, Widget widget, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Null filter: only the custom widget differs from the full video picker below.
        selectVideoWithFilterAndCustomerUI(activity, hasCamera, maxCount, gridCount, checkedList, widget, null, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行显示图片数量
     * @param checkedList        已选则的数据
     * @param filter             自定义过滤控制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectVideoWithFilter(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Null widget: only the filter applies, on the default look.
        selectVideoWithFilterAndCustomerUI(activity, hasCamera, maxCount, gridCount, checkedList, null, filter, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行显示图片数量
     * @param checkedList        已选则的数据
     * @param widget             自定义UI
     * @param filter             自定义过滤控制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectVideoWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, Widget widget, final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Video picker with widget, checked list and up to three filters: size, mime type and
        // duration. maxCount and gridCount are used without a positive check.
        VideoMultipleWrapper action = Album.video(activity)
                .multipleChoice()
                .camera(hasCamera);
        action.selectCount(maxCount)
                .columnCount(gridCount);

        // Null keeps the default widget.
        if (widget != null) {
            action = action.widget(widget);
        }
        // Here the checked list is applied before the filters, while the image variant applies it
        // after them.
        if (checkedList != null && !checkedList.isEmpty()) {
            action = action.checkedList(checkedList);
        }
        if (filter != null) {
            // Null first, then zero: either one leaves size unfiltered.
            if (filter.getFilterSize() != null && filter.getFilterSize() != 0) {
                action = action.filterSize(new Filter<Long>() {
                    @Override
                    public boolean filter(Long attributes) {
                        // True only above the limit, e.g. limit 1024 flags 4096 but not 1024.
                        return attributes > filter.getFilterSize();
                    }
                });
            }

            // Skipped for a null or empty mime type string.
            if (!TextUtils.isEmpty(filter.getFilterMimeType())) {
                action = action.filterMimeType(new Filter<String>() {
                    @Override
                    public boolean filter(String attributes) {
                        // Case-sensitive exact comparison with the configured type.
                        return attributes.equals(filter.getFilterMimeType());
                    }
                });
            }
            // Duration follows the size rule: a null or zero Long disables it. The value is
            // compared with the library's number as is, with no unit conversion here.
            if (filter.getFilterDuration() != null && filter.getFilterDuration() != 0) {
                action = action.filterDuration(new Filter<Long>() {
                    @Override
                    public boolean filter(Long attributes) {
                        // Strictly above the limit: with 15000 set, 20000 gives true and 15000
                        // gives false.
                        return attributes > filter.getFilterDuration();
                    }
                });
            }
        }

        // Callbacks forward unchanged, then start() launches the video picker.
        action.onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                partnerAlbumCallBack.onResult(result);
            }
        }).onCancel(new Action<String>() {
            @Override
            public void onAction(String result) {
                partnerAlbumCallBack.onCancel(result);
            }
        }).start();
    }

    /**
     * @param activity           Activity
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleVideo(Activity activity, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Single video picker with the static hasCamera (false) and three columns.
        selectSingleVideo(activity, hasCamera, DEFAULT_COLUMN_COUNT, partnerAlbumCallBack);
    }

    /**
     * Caller's camera flag, default columns.
     */
    @Override
    public void selectSingleVideo(Activity activity, boolean hasCamera, final PartnerAlbumCallBack partnerAlbumCallBack) {
        selectSingleVideo(activity, hasCamera, DEFAULT_COLUMN_COUNT, partnerAlbumCallBack);
    }

    /**
     * Caller's column count, with the static camera flag.
     */
    @Override
    public void selectSingleVideo(Activity activity, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        selectSingleVideo(activity, hasCamera, gridCount, partnerAlbumCallBack);
    }

    /**
     * 单图1
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleVideo(Activity activity, boolean hasCamera, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // No count or checked list for single choice. The result type matches the multi-choice
        // video picker, so the same callback is used. gridCount is passed without a check.
        Album.video(activity)
                .singleChoice()
                .camera(hasCamera)
                .columnCount(gridCount)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param gridCount          每行显示图片数量
     * @param widget             自定义UI
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleVideoWithCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Delegates with a null filter, so only the widget is customised.
        selectSingleVideoWithFilterAndCustomerUI(activity, hasCamera, gridCount, widget, null, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param gridCount          每行显示图片数量
     * @param filter             自定义过滤控制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleVideoWithFilter(Activity activity, boolean hasCamera, int gridCount, final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Delegates with a null widget, keeping default styling.
        selectSingleVideoWithFilterAndCustomerUI(activity, hasCamera, gridCount, null, filter, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param gridCount          每行显示图片数量
     * @param widget             自定义UI
     * @param filter             过滤数据源
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleVideoWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget,
                                                  final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Single-choice video wrapper. It supports the same three filters as the multi-choice
        // video method but has no count or checked list.
        VideoSingleWrapper action = Album.video(activity)
                .singleChoice()
                .camera(hasCamera);
        action.columnCount(gridCount);

        // Widget applied only when given.
        if (widget != null) {
            action = action.widget(widget);
        }
        if (filter != null) {
            // The null test on the boxed Long comes first; zero disables the size filter.
            if (filter.getFilterSize() != null && filter.getFilterSize() != 0) {
                action = action.filterSize(new Filter<Long>() {
                    @Override
                    public boolean filter(Long attributes) {
                        // Returns true for sizes over the limit and false at or below it.
                        return attributes > filter.getFilterSize();
                    }
                });
            }
            // Mime filter only when a non-empty type string is configured.
            if (!TextUtils.isEmpty(filter.getFilterMimeType())) {
                action = action.filterMimeType(new Filter<String>() {
                    @Override
                    public boolean filter(String attributes) {
                        // Exact, case-sensitive match with the filter's mime type.
                        return attributes.equals(filter.getFilterMimeType());
                    }
                });
            }
            // Null or zero duration means no duration filter.
            if (filter.getFilterDuration() != null && filter.getFilterDuration() != 0) {
                action = action.filterDuration(new Filter<Long>() {
                    @Override
                    public boolean filter(Long attributes) {
                        // With a limit of 60, a 61 gives true and a 60 gives false.
                        return attributes > filter.getFilterDuration();
                    }
                });
            }
        }

        // Outcome relayed to the caller through the same two callbacks as every picker here.
        action.onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                partnerAlbumCallBack.onResult(result);
            }
        }).onCancel(new Action<String>() {
            @Override
            public void onAction(String result) {
                partnerAlbumCallBack.onCancel(result);
            }
        }).start();
    }

    /**
     * @param activity           Activity
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectAlbum(Activity activity, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Six arguments ending in null resolve to the selectAlbum overload whose fifth parameter
        // is a Widget, not a checked list. That overload forwards to
        // selectAlbumWithFilterAndCustomerUI.
        selectAlbum(activity, hasCamera, DEFAULT_SELECT_COUNT, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * Caller's camera flag; the null again lands in the Widget slot of the six-argument form.
     */
    @Override
    public void selectAlbum(Activity activity, boolean hasCamera, final PartnerAlbumCallBack partnerAlbumCallBack) {
        selectAlbum(activity, hasCamera, DEFAULT_SELECT_COUNT, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * Caller's count with the static camera flag and default columns.
     */
    @Override
    public void selectAlbum(Activity activity, int maxCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        selectAlbum(activity, hasCamera, maxCount, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * 混合1
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectAlbum(Activity activity, boolean hasCamera, int maxCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Also reaches the Widget overload with a null widget.
        selectAlbum(activity, hasCamera, maxCount, DEFAULT_COLUMN_COUNT, null, partnerAlbumCallBack);
    }

    /**
     * 混合2
     *
     * @param activity           Activity
     * @param maxCount           最大选择数量
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectAlbum(Activity activity, int maxCount, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Static hasCamera, caller's count and columns, null widget.
        selectAlbum(activity, hasCamera, maxCount, gridCount, null, partnerAlbumCallBack);
    }

    /**
     * 混合3
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectAlbum(Activity activity, boolean hasCamera, int maxCount, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Passes null for widget, checked list and filter together, so the full method installs
        // none of them.
        selectAlbumWithFilterAndCustomerUI(activity, hasCamera, maxCount, gridCount, null, null, null, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行显示图片数量
     * @param widget             自定义UI
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectAlbum(Activity activity, boolean hasCamera, int maxCount, int gridCount, Widget widget, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Widget given, no checked list and no filter.
        selectAlbumWithFilterAndCustomerUI(activity, hasCamera, maxCount, gridCount, widget, null, null, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行显示图片数量
     * @param checkedList        已选则的数据
     * @param widget             自定义UI
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectAlbum(Activity activity, boolean hasCamera, int maxCount, int gridCount, Widget widget, ArrayList<AlbumFile> checkedList, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Here the Widget comes before the checked list, the reverse of the parameter order in
        // selectImageWithCustomerUI and selectVideoWithCustomerUi.
        selectAlbumWithFilterAndCustomerUI(activity, hasCamera, maxCount, gridCount, widget, checkedList, null, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行显示图片数量
     * @param checkedList        已选则的数据
     * @param filter             自定义过滤控制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectAlbumWithFilter(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Null widget, with the caller's checked list and filter.
        selectAlbumWithFilterAndCustomerUI(activity, hasCamera, maxCount, gridCount, null, checkedList, filter, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param maxCount           最大选择数量
     * @param gridCount          每行显示图片数量
     * @param widget             自定义UI
     * @param checkedList        已选则的数据
     * @param filter             自定义过滤控制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectAlbumWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int maxCount, int gridCount, Widget widget, ArrayList<AlbumFile> checkedList, final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Built on Album.album. Only this method and selectSingleAlbumWithFilterAndCustomerUI set
        // cameraVideoLimitBytes and cameraVideoLimitDuration.
        AlbumMultipleWrapper action = Album.album(activity)
                .multipleChoice()
                .camera(hasCamera);
        // Count applied only above zero, so DEFAULT_SELECT_COUNT passes and 0 does not.
        if (maxCount > 0) {
            action = action.selectCount(maxCount);
        }
        // Columns applied only above zero.
        if (gridCount > 0) {
            action = action.columnCount(gridCount);
        }
        // Pre-checked items only for a non-empty list.
        if (checkedList != null && !checkedList.isEmpty()) {
            action = action.checkedList(checkedList);
        }
        // Widget only when non-null.
        if (widget != null) {
            action = action.widget(widget);
        }
        if (filter != null) {
            // Null before zero, because the comparison unboxes the Long.
            if (filter.getFilterSize() != null && filter.getFilterSize() != 0) {
                action = action.filterSize(new Filter<Long>() {
                    @Override
                    public boolean filter(Long attributes) {
                        // Flags sizes strictly greater than the limit, e.g. 1025 against 1024.
                        return attributes > filter.getFilterSize();
                    }
                });
            }
            // Null or empty type string means no mime filter.
            if (!TextUtils.isEmpty(filter.getFilterMimeType())) {
                action = action.filterMimeType(new Filter<String>() {
                    @Override
                    public boolean filter(String attributes) {
                        // Exact match; "video/mp4" does not match "video/MP4".
                        return attributes.equals(filter.getFilterMimeType());
                    }
                });
            }
            // Duration filter only for a non-null, non-zero limit.
            if (filter.getFilterDuration() != null && filter.getFilterDuration() != 0) {
                action = action.filterDuration(new Filter<Long>() {
                    @Override
                    public boolean filter(Long attributes) {
                        // With 30000 set, 30001 gives true and 30000 gives false.
                        return attributes > filter.getFilterDuration();
                    }
                });
            }
            // Passed as a plain value rather than wrapped in a Filter; null or zero skips the call
            // and leaves the library's default.
            if (filter.getCameraVideoLimitBytes() != null && filter.getCameraVideoLimitBytes() != 0) {
                action = action.cameraVideoLimitBytes(filter.getCameraVideoLimitBytes());
            }
            if (filter.getCameraVideoLimitDuration() != null && filter.getCameraVideoLimitDuration() != 0) {
                // Same rule for the duration value: it is set only when non-null and non-zero.
                action = action.cameraVideoLimitDuration(filter.getCameraVideoLimitDuration());
            }
        }

        // Callbacks forward unchanged, then start() opens the mixed picker.
        action.onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                partnerAlbumCallBack.onResult(result);
            }
        }).onCancel(new Action<String>() {
            @Override
            public void onAction(String result) {
                partnerAlbumCallBack.onCancel(result);
            }
        }).start();
    }

    /**
     * @param activity           Activity
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleAlbum(Activity activity, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Static camera flag (false) and three columns.
        selectSingleAlbum(activity, hasCamera, DEFAULT_COLUMN_COUNT, partnerAlbumCallBack);
    }

    @Override
    public void selectSingleAlbum(Activity activity, boolean hasCamera, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Caller's camera flag, default columns.
        selectSingleAlbum(activity, hasCamera, DEFAULT_COLUMN_COUNT, partnerAlbumCallBack);
    }

    @Override
    public void selectSingleAlbum(Activity activity, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Caller's columns, static camera flag.
        selectSingleAlbum(activity, hasCamera, gridCount, partnerAlbumCallBack);
    }

    /**
     * 单选1
     *
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param gridCount          每行图片数量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleAlbum(Activity activity, boolean hasCamera, int gridCount, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Single-choice mixed picker with no widget, filter or camera limits. gridCount is passed
        // without a positive check here.
        Album.album(activity)
                .singleChoice()
                .camera(hasCamera)
                .columnCount(gridCount)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param gridCount          每行显示图片数量
     * @param widget             自定义UI
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleAlbumWithCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Null filter, so only the widget applies.
        selectSingleAlbumWithFilterAndCustomerUI(activity, hasCamera, gridCount, widget, null, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param gridCount          每行显示图片数量
     * @param filter             自定义过滤控制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleAlbumWithFilter(Activity activity, boolean hasCamera, int gridCount, final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Null widget, so only the filter applies.
        selectSingleAlbumWithFilterAndCustomerUI(activity, hasCamera, gridCount, null, filter, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param hasCamera          是否显示相机按钮
     * @param gridCount          每行显示图片数量
     * @param widget             自定义UI
     * @param filter             自定义过滤控制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void selectSingleAlbumWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget, final PartnerAlbumFilter filter, final PartnerAlbumCallBack partnerAlbumCallBack) {
        // Unlike the plain selectSingleAlbum, this one guards gridCount, so a column count of zero
        // or below falls back to the library default.
        AlbumSingleWrapper action = Album.album(activity)
                .singleChoice()
                .camera(hasCamera);
        // Only a positive column count is applied.
        if (gridCount > 0) {
            action = action.columnCount(gridCount);
        }
        // Widget applied only when given.
        if (widget != null) {
            action = action.widget(widget);
        }
        if (filter != null) {
            // Null test before the zero test on the boxed Long.
            if (filter.getFilterSize() != null && filter.getFilterSize() != 0) {
                action = action.filterSize(new Filter<Long>() {
                    @Override
                    public boolean filter(Long attributes) {
                        // True for sizes above the limit only, e.g. 2048 over 1024.
                        return attributes > filter.getFilterSize();
                    }
                });
            }
            // Skipped for a null or empty mime type.
            if (!TextUtils.isEmpty(filter.getFilterMimeType())) {
                action = action.filterMimeType(new Filter<String>() {
                    @Override
                    public boolean filter(String attributes) {
                        // Exact, case-sensitive mime type comparison.
                        return attributes.equals(filter.getFilterMimeType());
                    }
                });
            }
            // Null or zero means no duration filter.
            if (filter.getFilterDuration() != null && filter.getFilterDuration() != 0) {
                action = action.filterDuration(new Filter<Long>() {
                    @Override
                    public boolean filter(Long attributes) {
                        // With 10 set, 11 gives true and 10 gives false.
                        return attributes > filter.getFilterDuration();
                    }
                });
            }
            // Handed to the wrapper as a plain Long only when non-null and non-zero.
            if (filter.getCameraVideoLimitBytes() != null && filter.getCameraVideoLimitBytes() != 0) {
                action = action.cameraVideoLimitBytes(filter.getCameraVideoLimitBytes());
            }
            // Same rule as the byte limit just above.
            if (filter.getCameraVideoLimitDuration() != null && filter.getCameraVideoLimitDuration() != 0) {
                action = action.cameraVideoLimitDuration(filter.getCameraVideoLimitDuration());
            }
        }

        // Outcome relayed to the caller's callback, then start() opens the picker.
        action.onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                partnerAlbumCallBack.onResult(result);
            }
        }).onCancel(new Action<String>() {
            @Override
            public void onAction(String result) {
                partnerAlbumCallBack.onCancel(result);
            }
        }).start();
    }

    /**
     * 拍照
     *
     * @param activity           Activity
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void albumTakePicture(final Activity activity, final PartnerAlbumActionCallBack partnerAlbumCallBack) {
        // Camera capture yields a single String rather than a list of AlbumFile, which is why it
        // reports through PartnerAlbumActionCallBack instead of PartnerAlbumCallBack.
        Album.camera(activity)
                .image()
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    /**
     * @param activity           Activity
     * @param fileName           文件路径
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void albumTakePicture(Activity activity, String fileName, final PartnerAlbumActionCallBack partnerAlbumCallBack) {
        // fileName is handed to filePath as given, with no null or empty check here.
        Album.camera(activity)
                .image() // Take picture.
                .filePath(fileName)
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    /**
     * 录像
     *
     * @param activity           Activity
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void albumRecordVideo(Activity activity, final PartnerAlbumActionCallBack partnerAlbumCallBack) {
        // Video recording with no file path, quality or limits; those are left to the library.
        Album.camera(activity)
                .video() // Record video.
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    /**
     * @param activity           Activity
     * @param filePath           文件路径
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void albumRecordVideo(Activity activity, String filePath, final PartnerAlbumActionCallBack partnerAlbumCallBack) {
        // Like the previous recorder, but with the caller's filePath passed through unchecked.
        Album.camera(activity)
                .video()
                .filePath(filePath)
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    /**
     * @param activity           Activity
     * @param filePath           文件路径
     * @param quality            视频质量
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void albumRecordVideo(Activity activity, String filePath, int quality, final PartnerAlbumActionCallBack partnerAlbumCallBack) {
        // Fills both limits with Long.MAX_VALUE, boxed into the Long parameters of the
        // six-argument form.
        albumRecordVideo(activity, filePath, quality, DEFAULT_LIMIT_DURATION, DEFAULT_LIMIT_BYTES, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param filePath           文件路径
     * @param quality            视频质量
     * @param durationLimit      录像时长限制
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void albumRecordVideo(Activity activity, String filePath, int quality, Long durationLimit, final PartnerAlbumActionCallBack partnerAlbumCallBack) {
        // Keeps the caller's duration limit and fills only the byte limit with its default.
        albumRecordVideo(activity, filePath, quality, durationLimit, DEFAULT_LIMIT_BYTES, partnerAlbumCallBack);
    }

    /**
     * @param activity           Activity
     * @param filePath           文件路径
     * @param quality            视频质量
     * @param durationLimit      录像时长限制
     * @param bytesLimit         录像大小（bytes）
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void albumRecordVideo(Activity activity, String filePath, int quality, Long durationLimit, Long bytesLimit, final PartnerAlbumActionCallBack partnerAlbumCallBack) {
        // Sets every recording option in one chain. Callers of the shorter forms get
        // Long.MAX_VALUE for whichever limit they left out.
        Album.camera(activity)
                .video()
                .filePath(filePath)
                .quality(quality)
                .limitDuration(durationLimit)
                .limitBytes(bytesLimit)
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    /**
     * 查看多张图片
     *
     * @param activity           Activity
     * @param checkedList        要显示的图
     * @param checkable          是否可选
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void albumGallery(Activity activity, ArrayList<String> checkedList, boolean checkable, PartnerAlbumGalleryCallBack partnerAlbumCallBack) {
        // The gallery works on path strings rather than AlbumFile objects. checkedList is the set
        // of paths to show, and the result is a list of paths delivered to
        // PartnerAlbumGalleryCallBack. partnerAlbumCallBack is captured by the anonymous actions
        // without being declared final, so it must stay effectively final.
        Album.gallery(activity)
                .checkedList(checkedList)
                .checkable(checkable)
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(ArrayList<String> result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    /**
     * 查看多张图片
     *
     * @param activity           Activity
     * @param checkedList        要显示的图
     * @param checkable          是否可选
     * @param partnerAlbumCallBack 回调
     * @param clickCallBack      点击回调
     */
    @Override
    public void albumGallery(Activity activity, ArrayList<String> checkedList, boolean checkable, PartnerAlbumGalleryCallBack partnerAlbumCallBack, PartnerAlbumGalleryClickCallBack clickCallBack) {
        // Adds click and long-click handlers. clickCallBack is captured by the anonymous
        // ItemAction classes, so reassigning it anywhere in this method would stop it compiling.
        Album.gallery(activity)
                .checkedList(checkedList)
                .checkable(checkable)
                .itemClick(new ItemAction<String>() {
                    @Override
                    public void onAction(Context context, String path) {
                        // Passes the library's Context and the clicked path straight through.
                        clickCallBack.onGalleryItemClick(context, path);
                    }
                })
                .itemLongClick(new ItemAction<String>() {
                    @Override
                    public void onAction(Context context, String path) {
                        // Long clicks go to a separate method on the same callback object.
                        clickCallBack.onGalleryItemLongClick(context, path);
                    }
                })
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(ArrayList<String> result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    /**
     * 查看多张图片
     *
     * @param activity           Activity
     * @param checkedList        要显示的图
     * @param widget             自定义UI
     * @param checkable          是否可选
     * @param partnerAlbumCallBack 回调
     */
    @Override
    public void albumGallery(Activity activity, ArrayList<String> checkedList, Widget widget, boolean checkable, PartnerAlbumGalleryCallBack partnerAlbumCallBack) {
        // The widget is passed straight through with no null check, unlike the picker methods,
        // which skip a null widget.
        Album.gallery(activity)
                .checkedList(checkedList)
                .checkable(checkable)
                .widget(widget)
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(ArrayList<String> result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }

    /**
     * 查看多张图片
     *
     * @param activity           Activity
     * @param checkedList        要显示的图
     * @param widget             自定义UI
     * @param checkable          是否可选
     * @param partnerAlbumCallBack 回调
     * @param clickCallBack      点击回调
     */
    @Override
    public void albumGallery(Activity activity, ArrayList<String> checkedList, Widget widget, boolean checkable, PartnerAlbumGalleryCallBack partnerAlbumCallBack, PartnerAlbumGalleryClickCallBack clickCallBack) {
        // Combines the custom widget with both item handlers and the result and cancel callbacks;
        // every argument is handed over as given.
        Album.gallery(activity)
                .checkedList(checkedList)
                .checkable(checkable)
                .widget(widget)
                .itemClick(new ItemAction<String>() {
                    @Override
                    public void onAction(Context context, String path) {
                        // Forwards the tapped item's Context and path.
                        clickCallBack.onGalleryItemClick(context, path);
                    }
                })
                .itemLongClick(new ItemAction<String>() {
                    @Override
                    public void onAction(Context context, String path) {
                        // Forwards the long-pressed item's Context and path.
                        clickCallBack.onGalleryItemLongClick(context, path);
                    }
                })
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(ArrayList<String> result) {
                        partnerAlbumCallBack.onResult(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        partnerAlbumCallBack.onCancel(result);
                    }
                })
                .start();
    }
}
