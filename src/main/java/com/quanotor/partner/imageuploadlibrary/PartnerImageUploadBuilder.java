/*
 * Collects upload options through chained setters, then hands them to one static ImageUploadUtils
 * method chosen from those options. Each setter stores one value and returns the same builder, so
 * setters can be called in any order before a final uploadLocalImage or upload. uploadLocalImage
 * sends files already on disk and picks a variant from the file count, crop flag, size limit,
 * rotation and crop width. upload instead opens the camera or an album picker and needs a Context.
 * Both need a listener and only log an error when it is missing.
 */
package com.quanotor.partner.imageuploadlibrary;

import android.content.Context;

import com.quanotor.partner.imageuploadlibrary.upload.OnUploadListener;
import com.quanotor.partner.imageuploadlibrary.utils.ImageUploadUtils;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.Map;

public class PartnerImageUploadBuilder {

    private boolean openCamera=false;//是否是拍照

    private Context mContext;
    private Map<String, Object> params;//上传图片的其他参数
    /**
     * Only cropX is tested against zero when choosing a width/height-limited upload; cropY is
     * passed along without any check.
     */
    private double cropX;//裁剪的宽度
    private double cropY;//裁剪的高度
    private int uploadNum;//上传图片的数量
    private boolean needCrop=false;//是否需要裁剪
    private boolean needSystemAlbum;//是否需要打开系统相册
    private OnUploadListener onUploadListener;
    /**
     * Rotation passed to the rotating variants; zero means no rotation branch is taken in
     * uploadLocalImage.
     */
    private float degrees;
    /**
     * Zero turns off the size-limited branch; any non-zero value takes precedence over the
     * rotation-only and width/height branches.
     */
    private int maxSize;
    ArrayList<String> filePaths;

    public PartnerImageUploadBuilder setContext(Context context) {
        mContext = context;
        return this;
    }


    /**
     * 拍照上传
     */
    public PartnerImageUploadBuilder setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
        return this;
    }

    /**
     * 是否需要裁剪
     * @param needCrop  默认不裁剪
     */
    public PartnerImageUploadBuilder needCrop(boolean needCrop) {
        this.needCrop = needCrop;
        return this;
    }

    public PartnerImageUploadBuilder setDegrees(float degrees) {
        this.degrees = degrees;
        return this;
    }

    /**
     * 上传本地图片为一张时，取第一个
     */
    public PartnerImageUploadBuilder setFilePaths(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
        return this;
    }

    /**
     * 裁剪的宽高
     */
    public PartnerImageUploadBuilder setCropXY(double x,double y){
        this.cropX =x;
        this.cropY=y;
        return this;
    }


    /**
     * 上传的数量
     */
    public PartnerImageUploadBuilder setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
        return this;
    }

    /**
     * 压缩到size以下
     */
    public PartnerImageUploadBuilder setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * 添加其他参数
     */
    public PartnerImageUploadBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }


    /**
     * 是否打开系统相册
     * @param needSystemAlbum true 系统相册
     */
    public PartnerImageUploadBuilder setNeedSystemAlbum(boolean needSystemAlbum) {
        this.needSystemAlbum = needSystemAlbum;
        return this;
    }
    public PartnerImageUploadBuilder setOnUploadListener(OnUploadListener onUploadListener){
        this.onUploadListener=onUploadListener;
        return this;
    }

    /**
     * 本地图片上传
     */
    public void uploadLocalImage(){

        if(onUploadListener!=null){
            // A null or empty list ends the call without calling any upload method or logging
            // anything.
            if(filePaths!=null&&!filePaths.isEmpty()){
                // With two or more paths, the crop, size and rotation options are all dropped and
                // the whole list is sent as is.
                if(filePaths.size()==1){
                    if(needCrop){
                        // When cropping is requested but no Context was set, nothing is called and
                        // nothing is logged.
                        if(mContext!=null){
                            ImageUploadUtils.uploadImage(mContext, params, filePaths.get(0), needCrop, onUploadListener);
                        }
                   }else{
                       // Precedence example: maxSize=500, degrees=90, cropX=300 goes to the
                       // rotated size-limited call and ignores cropX; maxSize=0, degrees=90,
                       // cropX=300 goes to the rotate-with-width/height call; all three at zero
                       // falls through to the plain single-file upload.
                       if(maxSize!=0){
                           //压缩到多少
                           if(degrees!=0){
                               //旋转且大小限定
                               ImageUploadUtils.uploadImageLimitSize(params,maxSize,degrees,filePaths.get(0),onUploadListener);
                           }else {
                               ImageUploadUtils.uploadImageLimitSize(maxSize,params,filePaths.get(0),onUploadListener);
                           }

                       }else {
                           if(degrees!=0&&cropX!=0){
                               //旋转且宽高限定
                               ImageUploadUtils.uploadImageWithRotateLimitWH(params, filePaths.get(0), degrees, cropX, cropY, onUploadListener);
                           }else if(degrees!=0){
                               //旋转
                               ImageUploadUtils.uploadImageWithRotate(params, filePaths.get(0), degrees, onUploadListener);
                           }else if(cropX!=0){
                               //宽高限制
                               ImageUploadUtils.uploadImageLimitWH(params, filePaths.get(0), cropX, cropY, onUploadListener);
                           }else{
                               ImageUploadUtils.uploadImage(filePaths.get(0), params,onUploadListener);
                           }
                       }
                    }
                }else {
                        ImageUploadUtils.uploadImage(filePaths, params, onUploadListener);
                    }

                }

        }else {
            PartnerLogger.e("uploadLocalImage需要添加回调监听事件");
        }

    }


    /**
     * Picker-based upload that ignores filePaths, degrees, maxSize and the crop size. The camera
     * path uses only params and needCrop, and the album path adds uploadNum and needSystemAlbum.
     */
    public void upload() {
        if (mContext != null) {
            if(onUploadListener==null){
                PartnerLogger.e("需要添加上传结果回调监听事件");
            }else {
                if (openCamera) {
                    //打开相机
                    ImageUploadUtils.startCamera(mContext, params,needCrop,onUploadListener);
                } else {
                    ImageUploadUtils.uploadImageWithCrop(mContext, params, uploadNum,needCrop,needSystemAlbum,onUploadListener);

                }
            }

        } else {
            PartnerLogger.e("拍照上传需要context上下文");
        }

    }

    /**
     * Returns the same map reference given to setParams, or null if it was never set.
     */
    public Map<String, Object> getParams() {
        return params;
    }


}
