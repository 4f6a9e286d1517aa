/*
 * Fills the rows of a colour legend, one row per status statistic. Each row shows a swatch
 * drawable picked by status, the status name, and its count in parentheses.
 */
package com.quanotor.imerchants.modules.projects.detail;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.BuildingStatisticsBean;

import java.util.List;

public class ProjectColorAdapter extends BaseQuickAdapter<BuildingStatisticsBean, BaseViewHolder> {

    /**
     * Swatch backgrounds indexed by status; the modulo in convert wraps larger values, so status 7
     * maps to index 2.
     */
    int[] drawables = new int[]{
            R.drawable.rc_solid_dddddd_ffffff_1,
            R.drawable.rc_solid_f4f5f6_1,
            R.drawable.rc_solid_20d1aa_1,
            R.drawable.rc_solid_f4f5f6_1,
            R.drawable.rc_solid_ff634a_1};

    public ProjectColorAdapter(List<BuildingStatisticsBean> data) {
        super(R.layout.item_project_detail_head_colors, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildingStatisticsBean item) {
        ImageView colorShow = helper.getView(R.id.color_show);
        TextView colorMean = helper.getView(R.id.color_mean);
        TextView colorCount = helper.getView(R.id.color_count);
        colorShow.setBackgroundResource(drawables[item.getStatus() % drawables.length]);
        colorMean.setText(item.getName());
        // A count of 3 is shown as "(3)".
        colorCount.setText("(" + item.getCount() + ")");
    }
}
