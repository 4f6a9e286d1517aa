/*
 * Fragment whose layout holds a title bar and a poster workbench image button. When the view is
 * built, it pads the title below the status bar, wires the button's click and shows or hides the
 * button from a cached menu flag. A click opens the poster home page activity. Argument, listener
 * and data setup are left empty.
 */
package com.quanotor.imerchants.modules.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.modules.crm.poster.PosterHomePageActivity;

/**
 * Package: com.quanotor.imerchants.modules.crm
 * ClassName: CRMFragment
 * Description: Fragment(营销)
 */

public class CRMFragment extends BaseFragment implements View.OnClickListener {


    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_crm;
    }

    @Override
    protected void initViews(View rootView) {
        // Each side gets 10dp, and the top also gets the status bar height. For example, at
        // density 3 with a 72px bar, the top is 30 + 72 = 102px and the other sides are 30px.
        rootView.findViewById(R.id.title).setPadding(DensityUtil.dp2px(10),
            DensityUtil.dp2px(10) + BarUtils.getStatusBarHeight(),
            DensityUtil.dp2px(10), DensityUtil.dp2px(10));

        // The listener is attached whatever the visibility turns out to be; a GONE view takes no
        // taps, so hiding it is enough to block the action.
        rootView.findViewById(R.id.iv_poster_workbench).setOnClickListener(this);
        // Visibility is decided only by the cached flag for this menu path. It is read once per
        // initViews call, so a later cache change shows only when the view is built again.
        if (CacheUtil.getMenuShow("/marketing/poster")) {
            rootView.findViewById(R.id.iv_poster_workbench).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.iv_poster_workbench).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initParams(Bundle arguments) {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_poster_workbench:
                // The host activity is both context and starter, and the intent carries no extras.
                getActivity().startActivity(new Intent(getActivity(),
                    PosterHomePageActivity.class));
                break;
        }
    }
}
