/*
 * Binds each PosterBean into an item_post_list row for the quick adapter. Each row shows the
 * poster image with 3dp rounded corners on all sides, the poster name and a capped share count.
 */
package com.quanotor.imerchants.modules.crm.poster

import android.widget.ImageView

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.postbeans.PosterBean
import com.quanotor.partner.imagelibrary.PartnerImageInterface

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class PosterItemAdapter(mDatas: ArrayList<PosterBean>) : BaseQuickAdapter<PosterBean, BaseViewHolder>(R.layout.item_post_list, mDatas) {
    override fun convert(helper: BaseViewHolder?, item: PosterBean?) {
        // A null item skips binding, so the recycled row keeps whatever it showed before.
        item?.apply {
            PartnerImageInterface.getPartnerImage().loadRoundCircleImage(
                mContext,
                posterUrl,
                helper?.getView<ImageView>(R.id.img_poster),
                ConvertUtils.dp2px(3f),
                RoundedCornersTransformation.CornerType.ALL,
                R.drawable.placeholder_picture
            )
            helper?.setText(R.id.poster_title, posterName)
            var sharecount: String? = null
            // Counts below 10000 are shown as a whole number, e.g. 523 gives "523". Counts of
            // 10000 or more are shown as "9999+".
            sharecount = if (null != shareCount) {
                if (shareCount?.toLong()!! < 10000) {
                    "${shareCount?.toLong()}"
                } else {
                    "9999+"
                }
            } else {
                // A null shareCount passes null to setText for the count view.
                null
            }
            helper?.setText(R.id.tv_share_count, sharecount)
        }


    }

}
