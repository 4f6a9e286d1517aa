/*
 * Groups ClueItem entries under one nullable time string; the list itself must be non-null.
 */
package com.quanotor.imerchants.base.beans.postbeans

data class TimeStampClueItem(var time: String?, var clueItems: ArrayList<ClueItem> )
