/*
 * Binds CRM home icon tiles in a RecyclerView: BaseQuickAdapter inflates item_crm_icon for each
 * bean and calls convert, which sets the label, puts the bean's drawable above the text and shows
 * or hides the notification badge.
 */
package com.quanotor.imerchants.modules.crm;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.CrmHomePageIconBean;

import java.util.List;

public class RcyIconAdapter extends BaseQuickAdapter<CrmHomePageIconBean, BaseViewHolder> {

    public RcyIconAdapter(List<CrmHomePageIconBean> data) {
        super(R.layout.item_crm_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CrmHomePageIconBean item) {
        helper.setText(R.id.tv_icon, item.getTitle());
        //drawableTop图标
        Drawable topDrawable = ContextCompat.getDrawable(mContext, item.getIconId());
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        TextView tvIcon = helper.getView(R.id.tv_icon);
        tvIcon.setCompoundDrawables(null, topDrawable, null, null);
        // setGone shows the badge when isShowNotification is true and sets it to GONE otherwise.
        helper.setGone(R.id.qrb_notification_num, item.isShowNotification());
    }

}
