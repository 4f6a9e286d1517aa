/*
 * Poster-marketing home page that fills its views from three server calls through
 * PosterServiceManager callbacks. initData loads the visitor tips once and the visitor summary
 * once. onResume reloads the user's introduction on every resume. Each reply switches views
 * between content and error states, and the introduction is also written to SPUtils. setListeners
 * wires each card to its page and lets the summary error text retry.
 */
package com.quanotor.imerchants.modules.crm.poster

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.weavey.loading.lib.LoadingLayout
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.postbeans.PosterClubSummary
import com.quanotor.imerchants.base.beans.postbeans.PosterClubTip
import com.quanotor.imerchants.base.beans.postbeans.PosterUserIntroduce
import com.quanotor.imerchants.modules.crm.poster.introduction.SelfIntroductionActivity
import com.quanotor.imerchants.modules.crm.poster.visitor.VisitorListActivity
import com.quanotor.imerchants.modules.mine.MyECardActivity
import com.quanotor.kotlinextlibrary.then
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.imagelibrary.PartnerImageInterface
import com.quanotor.partner.loggerlibrary.PartnerLogger
import kotlinx.android.synthetic.main.activity_poster_home_page.*
import retrofit2.Response

/**
 * 海报营销活动的首页
 */
class PosterHomePageActivity : BaseActivity() {
    /**
     * Set only by a successful getUserIntroduce; it stays null until the first such reply and
     * keeps its old value after later failures.
     */
    internal var introduce: PosterUserIntroduce? = null
    /**
     * Tip list behind the flipper: cleared and refilled on each successful getClubTips, then read
     * by initFlipper to decide whether the flipper group is shown.
     */
    val news: ArrayList<PosterClubTip> = arrayListOf()

    override fun bindLayoutId(): Int = R.layout.activity_poster_home_page

    override fun initParams(bundle: Bundle?) {

    }

    override fun bindTitleBarType(): Int {
        setTitle("营销助手")
        return TITLE_BAR
    }

    override fun initViews(view: View?) {
        // Starts in the Success state so the page content is visible while the introduction
        // request in onResume is still pending.
        val loadingLayout = loading_poster_home_page as LoadingLayout
        loadingLayout.setStatus(LoadingLayout.Success)
    }

    /**
     * Introduction loading lives in onResume rather than here, because initData's two calls run
     * once per activity.
     */
    override fun initData() {
        getClubTips()
        getClubSummary()
    }

    /**
     * 获取用户的自我介绍
     */
    fun getUserIntroduce() {
        // Matched by hideInitLoading once a reply body arrives or the request fails.
        showInitLoading()
        PosterServiceManager.getUserIntroduce(object : SimpleCallback<PosterUserIntroduce>() {
            override fun onResponses(response: Response<Bean<PosterUserIntroduce>>?) {
                response?.run {
                    body()?.let { bean ->
                        hideInitLoading()
                        bean.isSuccess.then {
                            //请求成功
                            introduce = bean.data
                            bean.data?.apply {
                                val loadingLayout = loading_poster_home_page as LoadingLayout
                                loadingLayout.setStatus(LoadingLayout.Success)
                                tv_name_contact.text = userName
                                PartnerImageInterface.getPartnerImage()
                                    .loadCircleImages(this@PosterHomePageActivity,
                                        avatarUrl,
                                        mine_avatar,
                                        R.drawable.default_avatar_icon
                                    )
                                // The three fields are stored under poster_detail_ keys and
                                // overwritten on every successful load, so they always hold the
                                // latest reply.
                                SPUtils.getInstance().put("poster_detail_userName",userName)
                                SPUtils.getInstance().put("poster_detail_roleName",roleName)
                                SPUtils.getInstance().put("poster_detail_avatarUrl",avatarUrl)
                            }
                        }.elseLet {
                            //资源请求失败
                            val loadingLayout = loading_poster_home_page as LoadingLayout
                            loadingLayout.setStatus(LoadingLayout.Error)
                            // Retrying calls getUserIntroduce again, which shows the loading
                            // indicator and resets this listener on a repeat failure.
                            loading_poster_home_page.setOnReloadListener { _ ->
                                getUserIntroduce()
                            }
                        }

                    }
                }
            }

            override fun onFailures(exception: ApiException?) {
                PartnerLogger.d(exception?.displayMessage)
                hideInitLoading()
                val loadingLayout = loading_poster_home_page as LoadingLayout
                loadingLayout.setStatus(LoadingLayout.Error)
                // Same recovery as an unsuccessful body: error state plus a reload that repeats
                // the whole request.
                loading_poster_home_page.setOnReloadListener { _ ->
                    getUserIntroduce()
                }
            }
        })

    }

    /**
     * 获取用户访客的信息,用户访问海报,点击过海报做出的行为人数
     */
    private fun getClubSummary() {
        PosterServiceManager.getClubSummary(object : SimpleCallback<PosterClubSummary>() {
            override fun onResponses(response: Response<Bean<PosterClubSummary>>?) {
                response?.run {
                    body()?.let { bean ->
                        bean.isSuccess.then {
                            //请求成功
                            ll_visitor.visibility = View.VISIBLE
                            // The counts area and the error text are always toggled as opposite
                            // states; tapping the error text retries, as set up in setListeners.
                            tv_loading_summary_error.visibility = View.GONE
                            bean.data?.apply {
                                // Missing counts show as "0"; present values go through toInt
                                // before display, so a null cumulativeVisitors gives "0".
                                tv_total_contact.text = (cumulativeVisitors?.toInt() ?: 0).toString()
                                tv_today_contact.text = (todayVisitors?.toInt() ?: 0).toString()
                                // The add marker appears only when today's count is non-null and
                                // non-zero; for example, todayVisitors 3 shows it, and 0 or null
                                // hides it.
                                iv_add.visibility =
                                        if (todayVisitors == null || todayVisitors == 0) View.GONE else View.VISIBLE
                            }
                        }.elseLet {
                            ll_visitor.visibility = View.GONE
                            tv_loading_summary_error.visibility = View.VISIBLE
                        }

                    }
                }
            }

            override fun onFailures(exception: ApiException?) {
                ll_visitor.visibility = View.GONE
                tv_loading_summary_error.visibility = View.VISIBLE
            }
        })
    }

    /**
     * 获取需要记录的用户
     */
    private fun getClubTips() {
        PosterServiceManager.getClubTips(object : SimpleCallback<ArrayList<PosterClubTip>>() {
            override fun onResponses(response: Response<Bean<ArrayList<PosterClubTip>>>?) {
                response?.run {
                    body()?.let { bean ->
                        bean.isSuccess.then {
                            //请求成功
                            news.clear()
                            ((bean.data?.size ?: 0) > 0).then {
                                // The cast runs only when the data holds at least one item, so a
                                // null or empty list leaves news empty.
                                news.addAll(bean.data as ArrayList<PosterClubTip>)
                            }
                            // Called even with an empty list so initFlipper can hide the flipper
                            // group.
                            initFlipper()
                        }.elseLet {

                            // An unsuccessful reply shows the server message and leaves news and
                            // the flipper as they were.
                            ToastUtils.showShort(bean.msg)

                        }

                    }
                }
            }

            override fun onFailures(exception: ApiException?) {
                // A transport failure is only logged, so the flipper keeps its previous state.
                PartnerLogger.d(exception?.displayMessage)
            }
        })

    }
    /**
     * 初始化流水
     */
    private fun initFlipper() {
        (news.isEmpty()).then {
            (group_flipper as Group).visibility = View.GONE
        }.elseLet(PosterHomePageActivityInitFlipperClosure(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first start and on every return from the pages opened in setListeners, so
        // the name and avatar are re-fetched each time.
        getUserIntroduce()
    }

    override fun setListeners() {
        share_ecard.setOnClickListener {
            go(MyECardActivity::class.java)
        }
        marker_poster.setOnClickListener {
            go(PosterActivity::class.java)
        }
        cls_user_info.setOnClickListener {
            go(SelfIntroductionActivity::class.java)
        }
        cls_visitor.setOnClickListener {
            go(VisitorListActivity::class.java)
        }
        tv_loading_summary_error.setOnClickListener {
              // Retry only reloads the summary; the tips and the introduction are not requested
              // again.
              getClubSummary()
        }
    }
}
