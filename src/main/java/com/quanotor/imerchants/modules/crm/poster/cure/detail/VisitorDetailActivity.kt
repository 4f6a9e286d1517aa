/*
 * Shows one visitor's detail screen: a profile header filled from a clue-detail request, and a
 * paged, date-grouped list of that visitor's records. initParams reads the clue id and open id,
 * and initData then starts the header request and, only when an open id exists, builds mPageReq
 * and loads the first page. Pull-to-refresh resets the paging cursor and reloads both requests,
 * while load-more requests the next page with the same mPageReq. The companion computes day and
 * year boundaries once, and dataTransform uses them to bucket list items under date headings.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.postbeans.CardProjectRes
import com.quanotor.imerchants.base.beans.postbeans.ClueDetailPageReq
import com.quanotor.imerchants.base.beans.postbeans.ClueDetailReq
import com.quanotor.imerchants.base.beans.postbeans.ClueDetailRes
import com.quanotor.imerchants.base.beans.postbeans.ClueItem
import com.quanotor.imerchants.base.beans.postbeans.TimeStampClueItem
import com.quanotor.imerchants.modules.crm.poster.PosterServiceManager
import com.quanotor.kotlinextlibrary.falseLet
import com.quanotor.kotlinextlibrary.trueLet
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.imagelibrary.PartnerImageInterface
import com.quanotor.partner.loggerlibrary.PartnerLogger
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout

import java.util.Calendar

import retrofit2.Response

class VisitorDetailActivity : BaseActivity() {

    override fun bindLayoutId(): Int {

        return R.layout.activity_visitor_detail
    }

    override fun bindTitleBarType(): Int {
        // The screen draws its own top bar (rly_top_bar), which initViews pads by the status bar
        // height.
        return NONE
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(mClickListener)
        findViewById<ImageView>(R.id.iv_phone).setOnClickListener(mClickListener)
        findViewById<ImageView>(R.id.iv_wx).setOnClickListener(mClickListener)
        findViewById<ImageView>(R.id.iv_phone_bar).setOnClickListener(mClickListener)
        findViewById<ImageView>(R.id.iv_wx_bar).setOnClickListener(mClickListener)

        findViewById<NestedScrollView>(R.id.nsv_content).setOnScrollChangeListener(VisitorDetailActivitySetListenersClosure(this))

        findViewById<PartnerRefreshLayout>(R.id.prl_content).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clearing indexId and then calling clueDetailPage(false), which resets pageNum to
                // 1, makes the refresh start again from the first page. Refresh is only enabled
                // when initData has created mPageReq.
                mPageReq.indexId = null
                clueDetail()
                clueDetailPage(false)
            }

        })

        findViewById<PartnerRefreshLayout>(R.id.prl_content).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                clueDetailPage(true)
            }

        })

    }

    override fun initParams(bundle: Bundle?) {
        bundle?.let {
            clueId = bundle.getString(ID)
            openId = bundle.getString(OPEN_ID)

        }

    }

    override fun initViews(mContentView: View?) {

        // The top bar is padded by the status bar height so its content sits below the system
        // status icons.
        findViewById<RelativeLayout>(R.id.rly_top_bar).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        // The position is read after a 100 ms delay, once the icon has been laid out, so it
        // reflects its real y and height. Until then visibilityPositionY keeps its initial -1f.
        findViewById<ImageView>(R.id.iv_wx).postDelayed({
            visibilityPositionY = findViewById<ImageView>(R.id.iv_wx).y + findViewById<ImageView>(R.id.iv_wx).height }, 100)

        mAdapter = VisitorDetailListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_content).apply {
            (itemDecorationCount > 0).falseLet {
                addItemDecoration(VisitorDetailActivityInitViewsClosure())
            }
            adapter = mAdapter
        }

    }

    /**
     * This is initialized when the activity is constructed, so it already exists when setListeners
     * attaches it to the five icons.
     */
    private val mClickListener: View.OnClickListener = VisitorDetailActivityMClickListenerClosure(this)

    override fun initData() {
        clueDetail()

        (openId != null).trueLet {
            // mPageReq is lateinit and is created only here. Refresh and load-more stay disabled
            // in the other branch so nothing reads it uninitialized.
            mPageReq = ClueDetailPageReq(openId!!, START_PAGE, PAGE_SIZE)

            findViewById<PartnerRefreshLayout>(R.id.prl_content).setEnableRefresh(true)
            findViewById<PartnerRefreshLayout>(R.id.prl_content).setEnableLoadMore(true)
            clueDetailPage(false)
        }.elseLet {
            findViewById<PartnerRefreshLayout>(R.id.prl_content).setEnableRefresh(false)
            findViewById<PartnerRefreshLayout>(R.id.prl_content).setEnableLoadMore(false)
        }
    }

    private var clueId: String? = null

    private var openId: String? = null

    var visibilityPositionY = -1f

    internal var showPhoneFlag = false

    internal var showWxFlag = false

    var mRes: ClueDetailRes? = null

    fun clueDetail() {
        (openId != null).trueLet {
            // clueId may still be null here; only openId must be present for the request to be
            // sent.
            var req = ClueDetailReq(clueId, openId!!)
            PosterServiceManager.clueDetail(req, object : SimpleCallback<ClueDetailRes>() {
                override fun onResponses(response: Response<Bean<ClueDetailRes?>?>?) {
                    response?.body()?.let { bean ->
                        bean.isSuccess.trueLet {
                            mRes = bean.data
                            refreshUserInfoUI(mRes)
                        }.elseLet(VisitorDetailActivityClueDetailOnResponsesClosure(bean))
                    }
                }

                override fun onFailures(exception: ApiException?) {
                    // A failure is only logged, and the header keeps whatever it showed before.
                    PartnerLogger.d(exception?.displayMessage)
                }

            })
        }
    }

    private fun refreshUserInfoUI(res: ClueDetailRes?) {
        res?.let {
            PartnerImageInterface.getPartnerImage().loadCircleImages(
                this,
                it.avatarUrl,
                findViewById<ImageView>(R.id.iv_avatar),
                R.drawable.default_avatar_icon
            )
            // The name falls back to the code when there is no nickname. The WeChat icon is tied
            // to nickName being present, and the phone icon is tied to phone being present.
            findViewById<TextView>(R.id.tv_customer_name).text = it.nickName ?: it.code
            showWxFlag = it.nickName != null
            showPhoneFlag = it.phone != null
            findViewById<ImageView>(R.id.iv_wx).visibility = if (showWxFlag) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_phone).visibility = if (showPhoneFlag) View.VISIBLE else View.GONE
            // The bar copies of the icons start hidden; they stay hidden until changed elsewhere.
            findViewById<ImageView>(R.id.iv_wx_bar).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_phone_bar).visibility = View.GONE
            // readCount is concatenated into the visit-count text, so a value of 3 displays as
            // 来过3次.
            findViewById<TextView>(R.id.tv_visit_count).text = "来过" + it.readCount + "次"

            // Only indexes 0 to 3 have a tag view. Any fifth or later label is ignored, and a tag
            // with no matching label keeps its existing visibility.
            it.labels?.forEachIndexed { index, str ->

                when (index) {
                    0 -> {
                        findViewById<TextView>(R.id.tv_tag_first).apply {
                            visibility = View.VISIBLE
                            text = str
                        }

                    }
                    1 -> {
                        findViewById<TextView>(R.id.tv_tag_second).apply {
                            visibility = View.VISIBLE
                            text = str
                        }

                    }
                    2 -> {
                        findViewById<TextView>(R.id.tv_tag_third).apply {
                            visibility = View.VISIBLE
                            text = str
                        }
                    }
                    3 -> {
                        findViewById<TextView>(R.id.tv_tag_forth).apply {
                            visibility = View.VISIBLE
                            text = str
                        }
                    }
                }
            }

        }

    }

    internal lateinit var mPageReq: ClueDetailPageReq

    internal lateinit var mAdapter: VisitorDetailListAdapter

    fun clueDetailPage(isLoadMore: Boolean = false) {
        // Every page request shows the loading view; the closure passed below receives isLoadMore
        // along with the response.
        showInitLoading()
        isLoadMore.falseLet {
            // A fresh load always restarts at page 1, while load-more keeps the pageNum already
            // stored in mPageReq.
            mPageReq.pageNum = 1
        }
        PosterServiceManager.clueDetailPage(mPageReq, VisitorDetailActivityClueDetailPageClosure(this, isLoadMore))

    }

    // Groups items by visit date: today, yesterday, this year as "MM/dd", older ones as "yyyy/MM/dd".
    fun dataTransform(data: ArrayList<ClueItem>?): ArrayList<TimeStampClueItem> {
        // A LinkedHashMap keeps groups in the order their first item appears, so the headings
        // follow the order of the input list.
        val map = LinkedHashMap<String, ArrayList<ClueItem?>>()

        data?.forEach {
            val timeStamp = it.createDate.toLong()
            when {
                // The ranges are half-open and are checked in order. With todayStart = T, an item
                // at T + 3,600,000 falls under 今天, an item at T - 1 falls under 昨天, and one at
                // exactly T counts as today.
                todayStartTimeStamp <= timeStamp && timeStamp < todayEndTimeStamp -> {
                    map.containsKey("今天").falseLet {
                        map["今天"] = ArrayList<ClueItem?>()
                    }
                    map["今天"]!!.add(it)
                }
                yesterdayStartTimeStamp <= timeStamp && timeStamp < todayStartTimeStamp -> {
                    map.containsKey("昨天").falseLet {
                        map["昨天"] = ArrayList<ClueItem?>()
                    }
                    map["昨天"]!!.add(it)
                }
                thisYearStartTimeStamp <= timeStamp && timeStamp < thisYearEndTimeStamp -> {
                    val dateStr = TimeUtils.millis2String(it.createDate.toLong(), "MM/dd")
                    map.containsKey(dateStr).falseLet {
                        map[dateStr] = ArrayList<ClueItem?>()
                    }

                    map[dateStr]!!.add(it)
                }
                else -> {
                    val dateStr = TimeUtils.millis2String(it.createDate.toLong(), "yyyy/MM/dd")
                    map.containsKey(dateStr).falseLet {
                        map[dateStr] = ArrayList<ClueItem?>()
                    }

                    map[dateStr]!!.add(it)
                }

            }

        }

        val dataSet = ArrayList<TimeStampClueItem>()

        // Each map entry becomes one heading object holding its items in their original order.
        map.forEach { (t, u) ->
            dataSet.add(TimeStampClueItem(t, ArrayList(u.filterNotNull())))
        }
        return dataSet
    }

    fun getProject(id: String) {
        showInitLoading()

        PosterServiceManager.getProject(id, object : SimpleCallback<CardProjectRes>() {
            override fun onResponses(response: Response<Bean<CardProjectRes?>?>?) {
                // The loading view is hidden on both the response path and the failure path.
                hideInitLoading()
                response?.let {
                    it.body()?.let { bean ->
                        bean.isSuccess.trueLet {
                            val data = bean.data!!
                            HousePopupDialog.newInstance(
                                data.coverImageUrl,
                                data.name,
                                address = (data.location?.replace("-", "") + data.address)
                            ).show(this@VisitorDetailActivity.supportFragmentManager, "Project")
                        }.elseLet(VisitorDetailActivityGetProjectOnResponsesClosure(bean))
                    }
                }

            }

            override fun onFailures(exception: ApiException?) {
                hideInitLoading()
                PartnerLogger.d(exception?.displayMessage)
            }

        })

    }

    fun getHouse(id: String) {
        // The loading view is shown here, and the response is left to the closure.
        showInitLoading()

        PosterServiceManager.getHouse(id, VisitorDetailActivityGetHouseClosure(this))
    }

    fun copyText(text: CharSequence?) {
        val cm = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The app's package name is used as the clip label, and the app context is used so the
        // copy does not depend on this activity's lifetime.
        val mClipData = ClipData.newPlainText(Utils.getApp().packageName, text)
        cm.setPrimaryClip(mClipData)
    }

    companion object {
        internal var mYear: String? = null

        /**
         * This returns midnight of the current day in the device's default time zone. As a side
         * effect it stores the current year in mYear, which the year-start value below relies on.
         */
        private fun getWeeOfToday(): Long {
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.MILLISECOND, 0)
            mYear = cal.get(Calendar.YEAR).toString()
            return cal.timeInMillis
        }

        /**
         * Companion values initialize in declaration order, so wee runs getWeeOfToday, and sets
         * mYear, before thisYearStartTimeStamp reads it. All of these values are computed once,
         * when the companion is first used.
         */
        private val wee = getWeeOfToday()

        val todayStartTimeStamp = wee

        /**
         * 24 * 60 * 60 * 1000 is 86,400,000 ms, or one day, which fits in an Int before it is
         * added to the Long start.
         */
        val todayEndTimeStamp = todayStartTimeStamp + 24 * 60 * 60 * 1000

        val yesterdayStartTimeStamp = todayStartTimeStamp - 24 * 60 * 60 * 1000

        /**
         * This uses TimeUtils' default yyyy-MM-dd HH:mm:ss pattern, so in 2025 it parses
         * 2025-01-01 00:00:00 as local time.
         */
        val thisYearStartTimeStamp = TimeUtils.string2Millis("$mYear-01-01 00:00:00")

        val thisYearEndTimeStamp = TimeUtils.string2Millis("${mYear}1-01-01 00:00:00")

        /**
         * These values seed the first ClueDetailPageReq in initData: page 1, with 20 items per
         * page.
         */
        const val START_PAGE = 1
        const val PAGE_SIZE = 20


        /**
         * These keys are the bundle extras that initParams reads into clueId and openId.
         */
        const val ID = "id"
        const val OPEN_ID = "open_id"

        const val FIRST_SHARE_WX = "first_share_wx"

    }

}
