/*
 * Lazily creates the image upload API through PartnerHttpKit on the first getApi call and keeps it
 * in a static field, so UploadManager and any other subclass share one instance.
 */
package com.quanotor.partner.imageuploadlibrary.upload;

import com.quanotor.partner.httplibrary.PartnerHttpKit;
import com.quanotor.partner.imageuploadlibrary.PartnerImageUploadInterfaces;

public class ClientManager {

    private static PartnerImageUploadInterfaces imageUploadInterfaces;

    public static PartnerImageUploadInterfaces getApi() {
        if (imageUploadInterfaces == null) {
            imageUploadInterfaces = PartnerHttpKit.getInstance().createApi(PartnerImageUploadInterfaces.class);
        }
        return imageUploadInterfaces;
    }

}
