/*
 * Renders each project as a card with an image, name and address, and uses the project's selected
 * flag to show a check icon and to pick one of two backgrounds.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.postbeans.ResUserProjectListBean;
import com.quanotor.partner.imagelibrary.PartnerImageInterface;

import java.util.List;

/**
 * 选择项目的Adapter
 */
public class SelectProjectAdapter extends BaseQuickAdapter<ResUserProjectListBean, BaseViewHolder> {

    public SelectProjectAdapter(List<ResUserProjectListBean> data) {
        super(R.layout.item_select_project, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResUserProjectListBean item) {
        // The image loader gets the base adapter's context, the project's URL as given, and the
        // view to fill.
        PartnerImageInterface.getPartnerImage().loadImage(mContext, item.getShowUrl(), (ImageView) helper.getView(R.id.iv_item_select_project));
        // setGone makes the check icon visible when the project is selected and gone otherwise,
        // and the background switches between the two rounded drawables by the same flag.
        helper.setText(R.id.tv_title_item_select_project, item.getProjectName())
                .setText(R.id.tv_address_item_select_project, item.getAddressDetail())
                .setGone(R.id.iv_selected_item_select_project, item.isSelected())
                .setBackgroundRes(R.id.bg_item_select_project, item.isSelected() ?
                        R.drawable.rc_solid_317eff_ffffff_8 : R.drawable.rc_solid_dddddd_ffffff_8);

    }
}
