/*
 * Answers a load-more gesture by waiting 500 ms on the layout's view, then asking the activity for
 * the next page, which is appended.
 */
package com.quanotor.imerchants.modules.applications.saledynamic

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class DynamicListActivityLoadMoreClosure(private val activity: DynamicListActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.layout.postDelayed({
            activity.getDynamicList(false)
        }, 500)
    }
}
