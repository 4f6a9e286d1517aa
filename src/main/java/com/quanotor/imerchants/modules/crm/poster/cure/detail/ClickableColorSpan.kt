/*
 * Base class for clickable text spans that draws its text in the partner_317EFF colour without the
 * usual link underline. Subclasses supply only onClick.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import android.text.TextPaint
import android.text.style.ClickableSpan

import com.quanotor.imerchants.R
import com.quanotor.kotlinextlibrary.getColorRes

abstract class ClickableColorSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = R.color.partner_317EFF.getColorRes()
        ds.isUnderlineText = false
    }
}
