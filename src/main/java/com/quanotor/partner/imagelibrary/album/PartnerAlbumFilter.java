/*
 * Holds optional album and camera-video limits as boxed values, where a null field means that
 * limit is not applied; only getters are exposed.
 */
package com.quanotor.partner.imagelibrary.album;

/**
 * 相册过滤条件，为null时不过滤
 */
public class PartnerAlbumFilter {
    /**
     * The size limit is a boxed Long so that null can mean no size filter.
     */
    private Long filterSize;
    private String filterMimeType;
    private Long filterDuration;
    private Long cameraVideoLimitBytes;
    private Long cameraVideoLimitDuration;

    public Long getFilterSize() {
        return filterSize;
    }

    public String getFilterMimeType() {
        return filterMimeType;
    }

    public Long getFilterDuration() {
        return filterDuration;
    }

    public Long getCameraVideoLimitBytes() {
        return cameraVideoLimitBytes;
    }

    public Long getCameraVideoLimitDuration() {
        return cameraVideoLimitDuration;
    }
}
