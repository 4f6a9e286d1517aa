package com.quanotor.imerchants.modules.crm.poster.visitor

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.weavey.loading.lib.LoadingLayout
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.CustomerSortListBean
import com.quanotor.imerchants.base.beans.FilterDialogBean
import com.quanotor.imerchants.base.beans.postbeans.PostGetPosterVisitors
import com.quanotor.imerchants.base.beans.postbeans.ResPosterVisitors
import com.quanotor.imerchants.base.utils.NumberUtil
import com.quanotor.imerchants.base.utils.ToastUtil
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager
import com.quanotor.imerchants.modules.crm.customers.filter.FilterView
import com.quanotor.imerchants.modules.crm.customers.filter.MoreFilterView
import com.quanotor.imerchants.modules.crm.poster.cure.detail.VisitorDetailActivity
import com.quanotor.kotlinextlibrary.fly
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.SimpleCallback

import kotlinx.android.synthetic.main.activity_visitor_list.*

import retrofit2.Response

class VisitorListActivity : BaseActivity() {
    private lateinit var visitorAdapter: VisitorAdapter
    private var mDatas = arrayListOf<ResPosterVisitors.PosterVisitBean>()
    private var mTypes = arrayListOf<Int>()
    private var mPageNum: Int? = 0
    private var mOrderType: Int? = 1
    override fun bindTitleBarType(): Int {
        title = "访客列表"
        return TITLE_BAR
    }

    override fun initViews(rootView: View?) {
        visitorAdapter = VisitorAdapter(mDatas)
        rcv_visitors.adapter = visitorAdapter
        rcv_visitors.layoutManager = LinearLayoutManager(this)
        cfvb.setConditionFilterHandler(VisitorFilterHandler(cfvb, object : VisitorFilterHandler.ConditionFilterListener {
            override fun onSortClick(clickedView: FilterView, mSortFilterCache: List<CustomerSortListBean>) {
                mSortFilterCache.forEach {
                    // Only the last entry's code is kept, so a single sort choice is expected.
                    mOrderType = NumberUtil.toInt(it.code)
                }
                getData(true)
            }

            override fun onFilterClick(moreFilterView: MoreFilterView, moreFilterData: List<FilterDialogBean>) {
                // Cleared first so that deselected types are dropped from the next request.
                mTypes.clear()
                // only the first filter group holds the visitor types
                moreFilterData[0].chooseData.forEach { filterDialogBean ->
                    if (filterDialogBean.isChoose) {
                        mTypes.add(NumberUtil.toInt(filterDialogBean.code))
                    }
                }
                getData(true)
            }
        }), cfvb)
    }

    fun getData(isRefresh: Boolean) {
        showInitLoading()
        if (isRefresh) {
            mPageNum = 0
        }
        // Re-registered on every call, so a retry repeats the latest request with the same refresh
        // flag.
        loading.setOnReloadListener(object : LoadingLayout.OnReloadListener {
            override fun onReload(p0: View?) {
                getData(isRefresh)
            }
        })
        CRMPostServiceManager.getPosterVisitors(PostGetPosterVisitors(mOrderType, mTypes, mPageNum), object : SimpleCallback<ResPosterVisitors>() {
            override fun onResponses(response: Response<Bean<ResPosterVisitors>>?) {
                hideInitLoading()
                // Both indicators are stopped because either gesture may have started this
                // request.
                prl_visitors.finishRefresh()
                prl_visitors.finishLoadMore()
                if (null != response && response.isSuccessful) {
                    loading.status = LoadingLayout.Success
                    if (isRefresh) {
                        // Cleared only after a successful response, so a failed refresh keeps the
                        // old rows on screen.
                        mDatas.clear()
                    }
                    val data = response.body()?.data
                    if (data == null || data.pageNum == null) {
                        loading.status = LoadingLayout.Error
                        // On a refresh the list is already cleared, so notifying keeps the screen
                        // from showing stale rows.
                        visitorAdapter.notifyDataSetChanged()
                        return
                    }
                    mPageNum = data.pageNum
                    // Load more stays on while the returned page number is below the page count.
                    prl_visitors.setEnableLoadMore(mPageNum!! < data.pages)
                    data.list?.let {
                        mDatas.addAll(it)
                    }
                    // The empty state depends on the total accumulated list, not on this page
                    // alone.
                    if (mDatas.size == 0) {
                        loading.setEmptyText("暂无访客，快去分享海报吸引客户吧")
                        loading.status = LoadingLayout.Empty
                    }
                    visitorAdapter.notifyDataSetChanged()
                    // mPageNum holds the next page to request: a response with pageNum 0 makes the
                    // next load ask for page 1.
                    mPageNum=mPageNum!! + 1
                } else {
                    loading.status = LoadingLayout.Error
                }
            }

            override fun onFailures(e: ApiException) {
                hideInitLoading()
                prl_visitors.finishRefresh()
                prl_visitors.finishLoadMore()
                loading.status = LoadingLayout.Error
                ToastUtil.showShort(e.message)
            }

        })
    }

    override fun initParams(p0: Bundle?) {

    }

    override fun bindLayoutId(): Int {
        return R.layout.activity_visitor_list
    }

    override fun initData() {
        getData(true)
    }

    override fun setListeners() {

        prl_visitors.setOnLoadMoreListener {
            getData(false)
        }
        prl_visitors.setOnRefreshListener {
            getData(true)
        }
        visitorAdapter.setOnItemClickListener { adapter, view, position ->
            fly<VisitorDetailActivity>("open_id" to mDatas[position].openId!!)
            // The item is marked read locally so its unread mark disappears without reloading the
            // list.
            mDatas[position].haveRead=1
            visitorAdapter.notifyDataSetChanged()
        }
    }
}
