/*
 * Empty serializable type used as the upload endpoint's response payload.
 */
package com.quanotor.partner.imageuploadlibrary.bean;

import java.io.Serializable;

public class ResUpload implements Serializable {

}
