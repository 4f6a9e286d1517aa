/*
 * Empty serializable type with no fields or methods.
 */
package com.quanotor.partner.imageuploadlibrary.bean;

import java.io.Serializable;

public class Data implements Serializable {

}
