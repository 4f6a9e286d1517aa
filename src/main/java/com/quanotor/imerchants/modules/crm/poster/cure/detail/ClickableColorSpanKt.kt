/*
 * Extension that makes the range from start to end of a SpannableString clickable with
 * ClickableColorSpan. Each click is forwarded to onClick, whose default does nothing.
 */
@file:JvmName("ClickableColorSpanKt")

package com.quanotor.imerchants.modules.crm.poster.cure.detail

import android.text.SpannableString
import android.view.View

/**
 *  可点击的 ClickableColorSpan
 */
fun SpannableString.spanClick(start: Int, end: Int, flag: Int, onClick: (View) -> Unit = { }) {

    // A single span is created. The flag decides how the span behaves when text is inserted at its
    // edges.
    arrayOf(object : ClickableColorSpan() {
        override fun onClick(v: View) {
            onClick(v)
        }
    }).forEach { span ->
        setSpan(
            span,
            start,
            end,
            flag
        )
    }


}
