/*
 * Serializable type with no fields, usable as T when a reply carries no data.
 */
package com.quanotor.partner.httplibrary;

import java.io.Serializable;

public class EmptyData implements Serializable {

    private static final long serialVersionUID = -4895644357208109122L;
}
