/*
 * Fills the activity's news ViewFlipper. The group_flipper group is made visible, then one item
 * view per entry in mActivity.news is inflated, given its avatar, text and click handler, and
 * added to the flipper. Slide animations and a one-second interval are then set, and auto-flipping
 * begins only when there is something to rotate through.
 */
package com.quanotor.imerchants.modules.crm.poster

import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.Group

import com.quanotor.imerchants.R
import com.quanotor.partner.imagelibrary.PartnerImageInterface

class PosterHomePageActivityInitFlipperClosure(val mActivity: PosterHomePageActivity) :
        Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        val groupFlipper = mActivity.findViewById<Group>(R.id.group_flipper)

        groupFlipper.visibility = View.VISIBLE

        // One flipper item per news entry
        for (newsBean in mActivity.news) {
            // Inflated without a parent; the flipper adds each view itself on the lines below.
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_poster_news, null)

            val imgAvatar = view.findViewById<ImageView>(R.id.img_avatar)
            val tvNews = view.findViewById<TextView>(R.id.tv_news)
            PartnerImageInterface.getPartnerImage().loadCircleImages(mActivity, newsBean.avatarUrl, imgAvatar, R.drawable.default_avatar_icon)
            var content = newsBean.content
            // A null content is shown as empty text in the item.
            if (null == content) {
                content = ""
            }
            tvNews.text = content
            // Each item's click handler receives this closure and the news entry the view was
            // built from.
            view.setOnClickListener(PosterHomePageActivityTipClickClosure(this, newsBean))
            mActivity.findViewById<ViewFlipper>(R.id.flipper).addView(view)
        }
        val viewFlipper = mActivity.findViewById<ViewFlipper>(R.id.flipper)
        viewFlipper.inAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.news_in)
        viewFlipper.outAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.news_out)

        // The interval is in milliseconds, so each entry stays on screen for one second.
        viewFlipper.flipInterval = 1000
        // With zero or one entry there is nothing to rotate to. With 3 entries the flipper cycles
        // through them one per second.
        if (mActivity.news.size > 1) {
            viewFlipper.startFlipping()
        }
    }
}
