/*
 * Shows the user's projects, marking those whose ids appear among previously chosen resources, and
 * opens a resource screen for the tapped project. The chosen resources arrive as JSON in
 * initParams, and their project ids fill a set. initData fetches the project list and flags each
 * project against that set before refreshing the adapter. A tap forwards the project id and name
 * together with the unchanged JSON to SelectResourceActivity. Receiving
 * EditCustomerSelectIntentionListEvent finishes this screen.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.EditCustomerSelectIntentionListEvent;
import com.quanotor.imerchants.base.beans.postbeans.CustomerRelationHouseListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.beans.postbeans.ResUserProjectListBean;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class SelectProjectActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * This list is the adapter's backing list; the fetch callback refills it in place, so the
     * adapter shows the new rows after notifyDataSetChanged.
     */
    private List<ResUserProjectListBean> mData = new ArrayList<>();
    private SelectProjectAdapter mAdapter;
    /**
     * Holds the project ids from the launch JSON; being a set, several resources in one project
     * count once.
     */
    private Set<String> selectedId = new HashSet<>();
    /**
     * The JSON is kept as received so it can be forwarded to the resource screen unchanged.
     */
    private String selectedResourceJson;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_select_project;
    }

    @Override
    protected int bindTitleBarType() {
        setTitle("选择项目");
        return TITLE_BAR;
    }

    @Override
    protected void initParams(Bundle arguments) {
        // The bundle key "params1" carries a JSON array of CustomerRelationHouseListBean; a null
        // or empty result leaves every project unselected.
        selectedResourceJson = arguments.getString("params1");
        List<CustomerRelationHouseListBean> list = GsonUtils.fromJson(selectedResourceJson, new TypeToken<List<CustomerRelationHouseListBean>>() {
        }.getType());
        if (list != null && !list.isEmpty()) {
            for (CustomerRelationHouseListBean bean : list) {
                selectedId.add(bean.getProjectId());
            }
        }
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = findViewById(R.id.rv_activity_select_project);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new Divider());
    }

    @Override
    protected void initData() {
        // The adapter is created here, so setListeners, which uses mAdapter, has to run after
        // initData.
        mAdapter = new SelectProjectAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        // On a successful response the list is replaced; a response without a body is ignored, and
        // any other response shows its message.
        CRMPostServiceManager.getUserProjectList(new PostIdBean(null), new SimpleCallback<ArrayList<ResUserProjectListBean>>() {

            @Override
            public void onResponses(Response<Bean<ArrayList<ResUserProjectListBean>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().isSuccess()) {
                    mData.clear();
                    mData.addAll(response.body().getData());
                    // The flags are set before the refresh so the first draw already shows the
                    // selection.
                    setItemSelected();
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(response.body().getMsg());
                }
            }

            @Override
            public void onFailures(ApiException e) {
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });
    }

    @Override
    protected void setListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mData directly, which works because the adapter is backed
                // by that same list.
                ResUserProjectListBean bean = mData.get(position);
                if (bean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("params1", bean.getProjectId());
                bundle.putString("params2", bean.getProjectName());
                // The launch JSON goes on unchanged, so the resource screen starts from the same
                // prior choices.
                bundle.putString("params3", selectedResourceJson);
                go(SelectResourceActivity.class, bundle);
            }
        });
    }

    @Override
    public void onMainThreadEventReceived(final PartnerEvent event) {
        super.onMainThreadEventReceived(event);
        // Only this event type closes the screen; every other event gets just the base handling
        // above.
        if (event instanceof EditCustomerSelectIntentionListEvent) {
            finish();
        }
    }

    /**
     * Every flag is recomputed from selectedId, including clearing it, so no stale flag survives a
     * refresh.
     */
    private void setItemSelected() {
        for (ResUserProjectListBean bean : mData) {
            if (selectedId.contains(bean.getProjectId())) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
    }


    public static class Divider extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example: each card gets 15dp on the left and right and 8dp below, plus 15dp above
            // only at adapter position 0, so the list's top gap matches its side margins.
            outRect.set(ConvertUtils.dp2px(15), (parent.getChildAdapterPosition(view) == 0) ? ConvertUtils.dp2px(15) : 0,
                    ConvertUtils.dp2px(15), ConvertUtils.dp2px(8));
        }
    }
}
