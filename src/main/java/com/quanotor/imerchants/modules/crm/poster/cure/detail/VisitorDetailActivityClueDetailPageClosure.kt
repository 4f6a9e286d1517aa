/*
 * Handles the paged clue-detail response by updating the activity's mPageReq, mAdapter and refresh
 * layout. On success it saves indexId and either merges a further page into the list or replaces
 * the list. It then advances pageNum or marks that there is no more data. Failures show an error
 * view that can retry.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.postbeans.ClueDetailPageRes
import com.quanotor.imerchants.base.utils.LoadingStatusUtils
import com.quanotor.kotlinextlibrary.Do
import com.quanotor.kotlinextlibrary.shortToast
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout
import retrofit2.Response

/**
 * 线索详情的Page接口请求回调
 *
 */
class VisitorDetailActivityClueDetailPageClosure(private val activity: VisitorDetailActivity, private val isLoadMore: Boolean) : SimpleCallback<ClueDetailPageRes>() {
    override fun onResponses(res: Response<Bean<ClueDetailPageRes>>?) {
        // Both animations are ended because this callback serves pull-to-refresh and load-more
        // alike.
        activity.findViewById<PartnerRefreshLayout>(R.id.prl_content).finishRefresh()
        activity.findViewById<PartnerRefreshLayout>(R.id.prl_content).finishLoadMore()
        activity.hideInitLoading()
        res?.body()?.run {
            if (isSuccess) {
                //更新indexId
                activity.mPageReq.run {
                    // Each response's indexId is written back into the request for the next page
                    // call.
                    indexId = res.body()!!.data.indexId
                }
                //拿取页面描述的model
                val pageInfo = res.body()?.data?.pageInfo
                (pageInfo != null).Do {
                    isLoadMore.Do {
                        //如果是加载更多,那么要将时间相同的新Item合并到已有的Item中
                        val oldData = activity.mAdapter.data
                        val newData = activity.dataTransform(pageInfo!!.list)

                        //新老数据判定
                        for (oldItem in oldData) {
                            with(newData.iterator()) {
                                while (hasNext()) {
                                    val newItem = next()
                                    if (oldItem.time == newItem.time) {
                                        oldItem.clueItems.addAll(newItem.clueItems)
                                        remove()
                                    }
                                }
                            }
                        }
                        // Old groups were changed in place, so the whole list is redrawn before
                        // new groups are appended.
                        activity.mAdapter.notifyDataSetChanged();

                        newData.takeIf {
                            it.isNotEmpty()
                        }?.run {
                            activity.mAdapter.addData(this)
                        }
                    }.elseLet {
                        // On refresh, an empty page shows the empty view instead of replacing the
                        // data.
                        pageInfo!!.list.isNullOrEmpty().Do {
                            LoadingStatusUtils.showEmptyView(activity, activity.mAdapter)
                        }.elseLet {
                            activity.mAdapter.replaceData(activity.dataTransform(pageInfo.list))
                            activity.findViewById<PartnerRefreshLayout>(R.id.prl_content).setNoMoreData(false)
                        }
                    }

                    (activity.mPageReq.pageNum + 1 > pageInfo!!.pages).Do {
                        activity.findViewById<PartnerRefreshLayout>(R.id.prl_content).setNoMoreData(true)
                    }.elseLet {
                        activity.mPageReq.apply { pageNum += 1 }
                    }
                }

            } else {
                // A non-success body only toasts its message, and the list and paging stay
                // unchanged.
                msg.shortToast()
            }
        }
    }

    override fun onFailures(e: ApiException?) {
        PartnerLogger.d(e?.displayMessage)
        activity.findViewById<PartnerRefreshLayout>(R.id.prl_content).finishRefresh()
        activity.findViewById<PartnerRefreshLayout>(R.id.prl_content).finishLoadMore()
        activity.hideInitLoading()
        LoadingStatusUtils.showErrorView(activity, activity.mAdapter, object : LoadingStatusUtils.OnPageReloadClickListener {
            override fun onReload() {
                // Reload repeats the detail request and this page request with the same isLoadMore
                // flag.
                activity.clueDetail()
                activity.clueDetailPage(isLoadMore)
            }
        })
    }
}
