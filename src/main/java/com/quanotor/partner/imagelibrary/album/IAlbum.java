/*
 * Declares the album operations as overload families: picking several or single images, videos or
 * mixed media, taking a picture, recording a video, and browsing a gallery of paths. Within a
 * family the overloads differ in which of hasCamera, maxCount, gridCount, checkedList, Widget and
 * PartnerAlbumFilter they accept. Java picks the overload from the argument types and their order,
 * so parameter position matters. Pickers report through PartnerAlbumCallBack, camera and recording
 * through PartnerAlbumActionCallBack, and the gallery through PartnerAlbumGalleryCallBack.
 */
package com.quanotor.partner.imagelibrary.album;

import android.app.Activity;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

/**
 * 相册功能接口
 */
public interface IAlbum {

    /**
     * In the multi-select families a lone int argument binds to maxCount. For example,
     * selectImage(activity, 9, cb) passes 9 as maxCount.
     */
    void selectImage(Activity activity, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectImage(Activity activity, boolean hasCamera, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectImage(Activity activity, int maxCount, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * Boolean first, then int: selectImage(activity, true, 9, cb) binds hasCamera=true and
     * maxCount=9.
     */
    void selectImage(Activity activity, boolean hasCamera, int maxCount, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * Two ints bind as maxCount then gridCount, so selectImage(activity, 9, 4, cb) means up to 9
     * items shown in 4 columns.
     */
    void selectImage(Activity activity, int maxCount, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * Here the int comes before the boolean and is gridCount, not maxCount: selectImage(activity,
     * 4, true, cb) gives 4 columns with the camera on, and sets no maxCount.
     */
    void selectImage(Activity activity, int gridCount, boolean hasCamera, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectImage(Activity activity, boolean hasCamera, int maxCount, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * The fullest plain image overload; checkedList carries the AlbumFile items passed in as
     * already selected.
     */
    void selectImage(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * The Widget parameter comes after checkedList in the image, video and single variants;
     * selectAlbum orders them the other way.
     */
    void selectImageWithCustomerUI(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, Widget widget, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * PartnerAlbumFilter is the only addition compared with the fullest plain overload.
     */
    void selectImageWithFilter(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectImageWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, Widget widget, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * The single-select families take no maxCount or checkedList.
     */
    void selectSingleImage(Activity activity, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleImage(Activity activity, boolean hasCamera, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * In single-select overloads a lone int binds to gridCount, unlike selectImage, where it means
     * maxCount.
     */
    void selectSingleImage(Activity activity, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleImage(Activity activity, boolean hasCamera, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleImageWithCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleImageWithFilter(Activity activity, boolean hasCamera, int gridCount, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleImageWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * The video family follows the same parameter shapes as the image family except for the
     * gridCount-then-hasCamera overload, which it lacks.
     */
    void selectVideo(Activity activity, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectVideo(Activity activity, boolean hasCamera, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectVideo(Activity activity, int maxCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectVideo(Activity activity, boolean hasCamera, int maxCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectVideo(Activity activity, int maxCount, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectVideo(Activity activity, boolean hasCamera, int maxCount, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectVideo(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * The name ends in lowercase "Ui", unlike the other CustomerUI methods, and calls must spell
     * it exactly that way.
     */
    void selectVideoWithCustomerUi(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, Widget widget, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectVideoWithFilter(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectVideoWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, Widget widget, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * The single-video overloads have the same parameter shapes as selectSingleImage.
     */
    void selectSingleVideo(Activity activity, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleVideo(Activity activity, boolean hasCamera, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleVideo(Activity activity, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleVideo(Activity activity, boolean hasCamera, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleVideoWithCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleVideoWithFilter(Activity activity, boolean hasCamera, int gridCount, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleVideoWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * The mixed-media album family, again with a lone int binding to maxCount.
     */
    void selectAlbum(Activity activity, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectAlbum(Activity activity, boolean hasCamera, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectAlbum(Activity activity, int maxCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectAlbum(Activity activity, boolean hasCamera, int maxCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectAlbum(Activity activity, int maxCount, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectAlbum(Activity activity, boolean hasCamera, int maxCount, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * A Widget overload without a filter or checkedList, which the image and video families lack.
     */
    void selectAlbum(Activity activity, boolean hasCamera, int maxCount, int gridCount, Widget widget, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * Widget comes before checkedList here, the reverse of selectImageWithCustomerUI; swapping the
     * arguments will not compile because the types differ.
     */
    void selectAlbum(Activity activity, boolean hasCamera, int maxCount, int gridCount, Widget widget, ArrayList<AlbumFile> checkedList, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * The filter overload drops Widget and keeps checkedList at the same position as the image and
     * video filter overloads.
     */
    void selectAlbumWithFilter(Activity activity, boolean hasCamera, int maxCount, int gridCount, ArrayList<AlbumFile> checkedList, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * Same ordering as selectAlbum with a Widget: Widget first, then checkedList, then the filter.
     */
    void selectAlbumWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int maxCount, int gridCount, Widget widget, ArrayList<AlbumFile> checkedList, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * The single-album overloads have the same shapes as the single image and video families.
     */
    void selectSingleAlbum(Activity activity, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleAlbum(Activity activity, boolean hasCamera, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleAlbum(Activity activity, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleAlbum(Activity activity, boolean hasCamera, int gridCount, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleAlbumWithCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleAlbumWithFilter(Activity activity, boolean hasCamera, int gridCount, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    void selectSingleAlbumWithFilterAndCustomerUI(Activity activity, boolean hasCamera, int gridCount, Widget widget, PartnerAlbumFilter filter, PartnerAlbumCallBack partnerAlbumCallBack);

    /**
     * Capture methods report through PartnerAlbumActionCallBack, so a PartnerAlbumCallBack cannot
     * be passed here.
     */
    void albumTakePicture(Activity activity, PartnerAlbumActionCallBack partnerAlbumCallBack);

    /**
     * The only capture overload with a String parameter named fileName; the recording overloads
     * take filePath.
     */
    void albumTakePicture(Activity activity, String fileName, PartnerAlbumActionCallBack partnerAlbumCallBack);

    void albumRecordVideo(Activity activity, PartnerAlbumActionCallBack partnerAlbumCallBack);

    void albumRecordVideo(Activity activity, String filePath, PartnerAlbumActionCallBack partnerAlbumCallBack);

    /**
     * quality is a primitive int and must always be given in these overloads.
     */
    void albumRecordVideo(Activity activity, String filePath, int quality, PartnerAlbumActionCallBack partnerAlbumCallBack);

    /**
     * durationLimit is a boxed Long, so a call may pass null here.
     */
    void albumRecordVideo(Activity activity, String filePath, int quality, Long durationLimit, PartnerAlbumActionCallBack partnerAlbumCallBack);

    /**
     * bytesLimit is also a boxed Long and is the last limit before the callback.
     */
    void albumRecordVideo(Activity activity, String filePath, int quality, Long durationLimit, Long bytesLimit, PartnerAlbumActionCallBack partnerAlbumCallBack);

    /**
     * The gallery takes plain String entries rather than AlbumFile items, together with a
     * checkable flag.
     */
    void albumGallery(Activity activity, ArrayList<String> checkedList, boolean checkable, PartnerAlbumGalleryCallBack partnerAlbumCallBack);

    /**
     * Adds a separate PartnerAlbumGalleryClickCallBack, passed after the result callback.
     */
    void albumGallery(Activity activity, ArrayList<String> checkedList, boolean checkable, PartnerAlbumGalleryCallBack partnerAlbumCallBack, PartnerAlbumGalleryClickCallBack clickCallBack);

    /**
     * The Widget overloads put Widget between checkedList and checkable.
     */
    void albumGallery(Activity activity, ArrayList<String> checkedList, Widget widget, boolean checkable, PartnerAlbumGalleryCallBack partnerAlbumCallBack);

    void albumGallery(Activity activity, ArrayList<String> checkedList, Widget widget, boolean checkable, PartnerAlbumGalleryCallBack partnerAlbumCallBack, PartnerAlbumGalleryClickCallBack clickCallBack);
}
