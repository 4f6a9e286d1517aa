/*
 * Span that, when its text is tapped, asks the hosting VisitorDetailActivity to load a project by
 * the clue item's projectId.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.base.beans.postbeans.ClueItem

class CureListAdapterShareProjectSpan constructor(private val item: ClueItem,
                                                            private val adapter: CureListAdapter,
                                                            private val holder: BaseViewHolder) : ClickableColorSpan() {
    /**
     * A click throws unless the view's context is a VisitorDetailActivity and projectId is
     * non-null, because of the cast and the !! operator.
     */
    override fun onClick(widget: View) {
        (widget.context as VisitorDetailActivity).getProject(item.projectId!!)
    }
}
