/*
 * Click listener for one visitor tip: builds an intent to VisitorDetailActivity carrying the tip's
 * identifiers and starts it from the activity held by the flipper closure.
 */
package com.quanotor.imerchants.modules.crm.poster

import android.content.Intent
import android.view.View
import com.quanotor.imerchants.base.beans.postbeans.PosterClubTip
import com.quanotor.imerchants.modules.crm.poster.cure.detail.VisitorDetailActivity
import com.quanotor.kotlinextlibrary.putExtraEx

/**
 * 点击提示后打开对应访客的详情页
 */
class PosterHomePageActivityTipClickClosure(val closure: PosterHomePageActivityInitFlipperClosure, val tip: PosterClubTip) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = closure.mActivity
        // The `!!` makes a tip with a null id or openId throw on click instead of opening the
        // page.
        val pairs = arrayOf("id" to tip.id!!, "open_id" to tip.openId!!)
        val intent = Intent(activity, VisitorDetailActivity::class.java)
        pairs.forEach { intent.putExtraEx(it) }
        activity.startActivity(intent)
    }

}
