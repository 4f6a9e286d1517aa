/*
 * Lets the user browse one project's resource tree of buildings, floors, houses and workstations
 * level by level, and pick houses or workstations into a selection. The tree is fetched once into
 * mOriginalData. mShowData is the single level on screen, and mPathList is the breadcrumb that
 * records how that level was reached. mSelectedData is one list shared by the popup adapter, the
 * count label and convertShowData, which marks shown items whose id matches any selected building,
 * floor, house or workstation id. A selection passed in at launch is parsed at start, and commit
 * posts the selection as Gson JSON in a sticky event before finishing.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.beans.eventbeans.EditCustomerSelectIntentionListEvent;
import com.quanotor.imerchants.base.beans.postbeans.CustomerRelationHouseListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostResourceTreeBean;
import com.quanotor.imerchants.base.beans.postbeans.ResResourceTreeBean;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.imerchants.modules.crm.edit.SelectResourceCollectionAdapter.SelectResourceCollectionBean;
import com.quanotor.imerchants.modules.crm.edit.SelectResourcePathAdapter.SelectPathItemBean;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 选择意向房源
 *
 */
public class SelectResourceActivity extends BaseActivity {

    private RecyclerView mPathRecyclerView;
    private RecyclerView mRecyclerView;
    private TextView mTvCollectionCount;
    private Button mBtnCommit;
    private ImageView mIvCollapseIcon;
    private View mViewCollectionBar;
    /**
     * Anchor view that the selected-items popup is shown against.
     */
    private View mBottomAnchor;
    private String projectId;
    private String projectName;
    /**
     * JSON list of previously chosen resources from the launching screen, read in
     * getSelectedItems.
     */
    private String selectedResourceJson;
    private SelectResourcePathAdapter mPathAdapter;
    private SelectResourceAdapter mAdapter;
    /**
     * Entry 0 is the project root; each later entry is one level the user entered, holding its
     * name, id and its index in the list shown at the parent level.
     */
    private List<SelectPathItemBean> mPathList = new ArrayList<SelectPathItemBean>();
    /**
     * Full tree as returned by the server; tree beans keep their own selected and unfold flags, so
     * marks survive switching levels.
     */
    private List<ResResourceTreeBean> mOriginalData = new ArrayList<>();
    /**
     * Same list instance is held by mAdapter, so it is always changed in place with clear/addAll
     * and followed by a notify call.
     */
    private List<ResResourceTreeBean> mShowData = new ArrayList<>();
    /**
     * Also the backing list of mSelectedCollectionAdapter, so every add or remove here needs a
     * matching notify on that adapter.
     */
    private List<SelectResourceCollectionBean> mSelectedData = new ArrayList<>();//已选择的数据

    /**
     * Built lazily on first show and then reused.
     */
    private PopupWindow mPopupCollection;
    private View mSelectedListConverterView;
    private RecyclerView mSelectedCollectionRecyclerView;
    private SelectResourceCollectionAdapter mSelectedCollectionAdapter;

    @Override
    protected int bindTitleBarType() {
        setTitle("选择意向房源");
        return TITLE_BAR;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_select_resource;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // Bundle keys params1..params3 carry project id, project name and the prior selection
        // JSON; the name falls back to a placeholder label when absent.
        projectId = bundle.getString("params1");
        projectName = bundle.getString("params2", "暂无数据");
        selectedResourceJson = bundle.getString("params3");
    }

    @Override
    protected void initViews(View mContentView) {
        mPathRecyclerView = findViewById(R.id.rv_path_activity_select_resource);
        mPathRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mPathRecyclerView.setItemAnimator(null);
        mPathRecyclerView.addItemDecoration(new SelectResourcePathAdapter.PathDividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.workbench_page_rightarrow_icon)));


        mRecyclerView = findViewById(R.id.rv_main_activity_select_resource);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(null);

        mBottomAnchor = findViewById(R.id.view_line_bottom_activity_select_resource);
        mViewCollectionBar = findViewById(R.id.view_bg_bottom_activity_select_resource);
        mBtnCommit = findViewById(R.id.btn_commit_activity_select_resource);
        mTvCollectionCount = findViewById(R.id.tv_collection_count_activity_select_resource);
        mIvCollapseIcon = findViewById(R.id.iv_arrow_bottom_activity_select_resource);



        // Called here so mSelectedCollectionAdapter exists before setListeners attaches to it and
        // before item clicks notify it.
        initPopupContentView();
    }

    @Override
    protected void initData() {
        // The root breadcrumb entry must exist before any tap, since depth checks rely on
        // mPathList.size().
        mPathList.add(new SelectPathItemBean(projectName));
        mPathAdapter = new SelectResourcePathAdapter(mPathList);
        mPathRecyclerView.setAdapter(mPathAdapter);

        mAdapter = new SelectResourceAdapter(mShowData);
        mRecyclerView.setAdapter(mAdapter);
        // getSelectedItems runs right after the request is made; because the tree response re-runs
        // convertShowData whenever the selection is non-empty, marks end up applied whichever
        // finishes first.
        getResourceTree();
        getSelectedItems();
    }

    @Override
    protected void setListeners() {
        // Breadcrumb tap: rebuilds mShowData for the tapped level and drops every deeper entry.
        mPathAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SelectPathItemBean item = mPathList.get(position);
                // Tapping the root when it is the only entry does nothing; otherwise the root
                // level is restored from mOriginalData.
                if (position <= 0) {
                    if (mPathList.size() == 1) {
                        return;
                    }
                    mShowData.clear();
                    mShowData.addAll(mOriginalData);
                } else {
                    getSpecificPathData(position);
                }
                mAdapter.notifyDataSetChanged();
                // Counted before trimming so the removed range can be reported; e.g. a path of 4
                // entries tapped at 1 gives 4-1-1 = 2 removed entries, at positions 2 and 3.
                int removedCount = mPathList.size() - 1 - position;
                mPathList.removeAll(mPathList.subList(position + 1, mPathList.size()));
                mPathAdapter.notifyItemRangeRemoved(position + 1, removedCount);
            }
        });

        // Row tap in the main list, handled by node type: 0 for building and floor, 1 for house, 2
        // for workstation.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResResourceTreeBean bean = mShowData.get(position);
                List<ResResourceTreeBean> child = bean.getChildren();
                switch (bean.getType()) {
                    //楼栋、楼层
                    case 0:
                        // Depth tells which level was empty: one path entry means a building with
                        // no floors, two means a floor with no houses.
                        if (child == null || child.isEmpty()) {
                            if (mPathList.size() == 1) {
                                ToastUtil.showShort("暂无楼层数据");
                            } else if (mPathList.size() == 2) {
                                ToastUtil.showShort("暂无房号数据");
                            }
                            break;
                        }
                        // Children start collapsed, because a house's workstation rows are never
                        // part of its parent's child list.
                        for (ResResourceTreeBean treeBean : child) {
                            treeBean.setSubmenuUnfold(false);
                        }
                        mShowData.clear();
                        mShowData.addAll(child);
                        convertShowData();
                        // The row position is stored so getSpecificPathData can walk back down the
                        // tree by index.
                        mPathList.add(new SelectPathItemBean(bean.getName(), bean.getId(), position));
                        mPathAdapter.notifyItemInserted(mPathList.size() - 1);
                        break;
                    //房号
                    case 1:
                        // A house with no workstations is itself selectable.
                        if (child == null || child.isEmpty()) {
                            if (isCurrentAddable(bean.getId())) {
                                // Label is the breadcrumb path plus the house name, e.g. path
                                // [project, B1, F3] and house 301 give "B1-F3-301"; the get(1) and
                                // get(2) calls below need the path to hold project, building and
                                // floor.
                                SelectResourceCollectionBean collectionBean = new SelectResourceCollectionBean(bean.getType(), projectName, projectId,
                                        getPathContent() + "-" + bean.getName(), bean.getId());
                                mSelectedData.add(collectionBean);
                                collectionBean.setBuildingId(mPathList.get(1).getId());
                                collectionBean.setBuildingName(mPathList.get(1).getName());
                                collectionBean.setFloorId(mPathList.get(2).getId());
                                collectionBean.setFloorName(mPathList.get(2).getName());
                                collectionBean.setHouseName(bean.getName());
                                collectionBean.setHouseId(bean.getId());
                                // Tells the popup adapter about the new last row of the shared
                                // list.
                                mSelectedCollectionAdapter.notifyItemInserted(mSelectedData.size() - 1);
                            }

                            // The row is marked even when isCurrentAddable refused it, so a repeat
                            // tap keeps it selected without adding a duplicate.
                            bean.setSelected(true);
                            convertShowData();
                            mAdapter.notifyItemChanged(position);

                            mTvCollectionCount.setText(String.valueOf(mSelectedData.size()));
                            break;
                        }

                        //房号下有工位时，展开或收起工位列表
                        ImageView iv = view.findViewById(R.id.iv_right_icon_item_normal_select_resource_adapter);
                        // Without the arrow icon in this row, the tap does not expand or collapse
                        // anything.
                        if (iv == null) {
                            break;
                        }

                        // Expanded workstation rows sit directly after the house, at position+1 up
                        // to position+child.size(). Their flags are cleared and they are removed;
                        // on the next expand convertShowData marks again those still selected.
                        if (bean.isSubmenuUnfold()) {
                            List<ResResourceTreeBean> rmBean = mShowData.subList(position + 1, position + 1 + child.size());
                            for (ResResourceTreeBean treeBean : rmBean) {
                                treeBean.setSelected(false);
                            }
                            mShowData.removeAll(rmBean);
                            bean.setSubmenuUnfold(false);
                            convertShowData();
                            mAdapter.notifyItemChanged(position);
                            mAdapter.notifyItemRangeRemoved(position + 1, child.size());
                        } else {
                            // Inserts the workstations right after their house, which is the
                            // layout getStationParentName and getStationParentId scan upward
                            // through.
                            mShowData.addAll(position + 1, child);
                            bean.setSubmenuUnfold(true);
                            convertShowData();
                            mAdapter.notifyItemChanged(position);
                            mAdapter.notifyItemRangeInserted(position + 1, child.size());
                        }
                        break;
                    //工位
                    case 2:
                        // Same path rule as for houses, with the parent house name between path
                        // and workstation; e.g. "B1-F3-301-W2".
                        if (isCurrentAddable(bean.getId())) {
                            SelectResourceCollectionBean collectionBean = new SelectResourceCollectionBean(bean.getType(), projectName, projectId,
                                    getPathContent() + "-" + getStationParentName(position) + "-" + bean.getName(), bean.getId());
                            collectionBean.setBuildingId(mPathList.get(1).getId());
                            collectionBean.setBuildingName(mPathList.get(1).getName());
                            collectionBean.setFloorId(mPathList.get(2).getId());
                            collectionBean.setFloorName(mPathList.get(2).getName());
                            collectionBean.setHouseId(getStationParentId(position));
                            collectionBean.setHouseName(getStationParentName(position));
                            collectionBean.setWorkstationName(bean.getName());
                            collectionBean.setWorkstationId(bean.getId());

                            mSelectedData.add(collectionBean);
                            mSelectedCollectionAdapter.notifyItemInserted(mSelectedData.size() - 1);
                        }

                        mTvCollectionCount.setText(String.valueOf(mSelectedData.size()));

                        bean.setSelected(true);
                        convertShowData();
                        mAdapter.notifyItemChanged(position);
                        break;
                    default:
                        break;
                }
            }
        });


        //底部【已选择的数据】弹窗子控件点击事件
        mSelectedCollectionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // removeItemFormSelected runs before the removal so its counts still include the
                // deleted entry.
                if (view.getId() == R.id.iv_delete_item_resource_collection_adapter) {
                    removeItemFormSelected(mSelectedData.get(position));
                    mSelectedData.remove(position);
                    mSelectedCollectionAdapter.notifyItemRemoved(position);
                }
                // Count refreshes after any child click in the popup, not only after a delete.
                mTvCollectionCount.setText(String.valueOf(mSelectedData.size()));
            }
        });


        // Toggles the popup; the arrow is turned 180 degrees while it is open.
        mViewCollectionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupCollection == null || !mPopupCollection.isShowing()) {
                    showPopupWindow();
                    mIvCollapseIcon.setRotation(180);
                } else {
                    mPopupCollection.dismiss();
                    mIvCollapseIcon.setRotation(0);
                }
            }
        });


        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection is sent as one bean carrying only the project id, so the
                // receiver still learns which project was edited.
                if (mSelectedData.isEmpty()) {
                    SelectResourceCollectionBean collectionBean = new SelectResourceCollectionBean();
                    collectionBean.setProjectId(projectId);
                    mSelectedData.add(collectionBean);
                }
                // Posted sticky so a subscriber that registers after this activity finishes still
                // receives it.
                EventBus.getDefault().postSticky(new EditCustomerSelectIntentionListEvent(GsonUtils.toJson(mSelectedData)));
                finish();
            }
        });

    }

    //删除已选数据时，取消列表中对应项的选中状态
    private void removeItemFormSelected(SelectResourceCollectionBean bean) {
        // Counts the selected entries sharing the removed entry's house, building and floor id. A
        // count of 1 means the removed entry was the last one under that node, so the node is
        // unmarked. E.g. with two workstations of house H selected, deleting one gives a house
        // count of 2 and H stays marked. The workstation id is always unmarked.
        List<SelectResourceCollectionBean> removedBean = new ArrayList<>();
        List<SelectResourceCollectionBean> removedBean1 = new ArrayList<>();
        List<SelectResourceCollectionBean> removedBean2 = new ArrayList<>();
        for (SelectResourceCollectionBean item : mSelectedData) {
            if (StringUtils.equals(item.getHouseId(), bean.getHouseId())) {
                removedBean.add(item);
            }

            if (StringUtils.equals(item.getBuildingId(), bean.getBuildingId())) {
                removedBean1.add(item);
            }

            if (StringUtils.equals(item.getFloorId(), bean.getFloorId())) {
                removedBean2.add(item);
            }
        }
        // Walks the whole flattened tree, so nodes on levels not shown now are unmarked too.
        for (ResResourceTreeBean item : collectTreeItems(mOriginalData, new ArrayList<ResResourceTreeBean>())) {
            if (removedBean.size() == 1 && StringUtils.equals(item.getId(), bean.getHouseId())) {
                item.setSelected(false);
            }

            if (removedBean1.size() == 1 && StringUtils.equals(item.getId(), bean.getBuildingId())) {
                item.setSelected(false);
            }

            if (removedBean2.size() == 1 && StringUtils.equals(item.getId(), bean.getFloorId())) {
                item.setSelected(false);
            }

            if (StringUtils.equals(item.getId(), bean.getWorkstationId())) {
                item.setSelected(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Depth-first, pre-order flattening into out; a null child list simply ends that branch.
     */
    private List<ResResourceTreeBean> collectTreeItems(List<ResResourceTreeBean> items, List<ResResourceTreeBean> out) {
        if (items != null) {
            for (ResResourceTreeBean item : items) {
                out.add(item);
                collectTreeItems(item.getChildren(), out);
            }
        }
        return out;
    }

    /**
     * Loads the tree for projectId; on success both the full tree and the shown root level are
     * replaced.
     */
    private void getResourceTree() {
        CRMPostServiceManager.getResourceTree(new PostResourceTreeBean(projectId),
                new SimpleCallback<ArrayList<ResResourceTreeBean>>() {
                    @Override
                    public void onResponses(Response<Bean<ArrayList<ResResourceTreeBean>>> response) {
                        // A null response or body is ignored without any message.
                        if (response == null || response.body() == null) {
                            return;
                        }
                        if (response.body().isSuccess()) {
                            mOriginalData.clear();
                            mOriginalData.addAll(response.body().getData());
                            mShowData.clear();
                            mShowData.addAll(mOriginalData);
                            // Applies a selection parsed before the tree arrived to the freshly
                            // loaded beans.
                            if (mSelectedData != null && !mSelectedData.isEmpty()) {
                                convertShowData();
                            }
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

    /**
     * 转换数据
     * 给已选择的数据对应的项设置selected为true
     */
    private void convertShowData() {
        // Only ever sets flags to true; unmarking is done by removeItemFormSelected and the
        // collapse path. Nothing is refreshed when projectId is empty. Cost grows as selected
        // count times shown count.
        if (TextUtils.isEmpty(projectId)) return;
        if (mSelectedData != null && !mSelectedData.isEmpty() && mShowData != null && !mShowData.isEmpty()) {
            for (SelectResourceCollectionBean itemX : mSelectedData) {
                for (ResResourceTreeBean item : mShowData) {
                    if (StringUtils.equals(item.getId(), itemX.getBuildingId())) {
                        item.setSelected(true);
                    }

                    if (StringUtils.equals(item.getId(), itemX.getFloorId())) {
                        item.setSelected(true);
                    }

                    if (StringUtils.equals(item.getId(), itemX.getHouseId())) {
                        item.setSelected(true);
                    }

                    if (StringUtils.equals(item.getId(), itemX.getWorkstationId())) {
                        item.setSelected(true);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replays the breadcrumb from the root: at each level i it takes the children of the row at
     * the index recorded in mPathList.get(i). E.g. a path [project, (B2, index 1), (F5, index 4)]
     * at position 2 goes root, then row 1's children, then row 4's children.
     */
    private void getSpecificPathData(int position) {
        mShowData.clear();
        mShowData.addAll(mOriginalData);
        for (int i = 1; i <= position; i++) {
            List<ResResourceTreeBean> child = mShowData.get(mPathList.get(i).getIndex()).getChildren();
            mShowData.clear();
            // Copying into mShowData leaves the tree's own child lists untouched by the next
            // clear.
            mShowData.addAll(child);
        }
    }


    /**
     * Shows the selected list above the bottom bar, building the window on first use.
     */
    private void showPopupWindow() {
        if (mPopupCollection == null) {
            if (mSelectedCollectionRecyclerView == null) {
                initPopupContentView();
            }
            mPopupCollection = new PopupWindow(mSelectedListConverterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupCollection.setAnimationStyle(R.style.PartnerPopupWindowBottomAnimation);
            // Not focusable and not dismissed by outside touches, so it closes through the bar
            // toggle.
            mPopupCollection.setFocusable(false);
            mPopupCollection.setOutsideTouchable(false);
        }
        int[] location = new int[2];
        mBottomAnchor.getLocationOnScreen(location);
        // With Gravity.BOTTOM the y offset lifts the popup above the collection bar, plus the
        // navigation bar height when that bar is visible.
        int y = mViewCollectionBar.getHeight();
        if (BarUtils.isNavBarVisible(this)) {
            y += BarUtils.getNavBarHeight();
        }

        mPopupCollection.showAtLocation(mBottomAnchor, Gravity.BOTTOM, 0, y);
    }

    /**
     * Inflates the popup content; its adapter wraps mSelectedData directly rather than a copy.
     */
    private void initPopupContentView() {
        mSelectedListConverterView = LayoutInflater.from(this).inflate(R.layout.popup_resource_collection, null);
        mSelectedCollectionRecyclerView = mSelectedListConverterView.findViewById(R.id.rv_popup_resource_collection);
        mSelectedCollectionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSelectedCollectionRecyclerView.setItemAnimator(null);
        mSelectedCollectionAdapter = new SelectResourceCollectionAdapter(mSelectedData);
        mSelectedCollectionRecyclerView.setAdapter(mSelectedCollectionAdapter);
    }

    /**
     * Scans upward for the nearest house row, which is the workstation's parent because expanded
     * workstations follow their house; e.g. rows [H101, W1, H102, W3] tapped at W3 return H102.
     * Returns null if no house row lies above.
     */
    private String getStationParentName(int position) {
        for (int i = position - 1; i >= 0; i--) {
            ResResourceTreeBean bean = mShowData.get(i);
            if (bean.getType() == 1) {
                return bean.getName();
            }
        }
        return null;
    }


    /**
     * Same upward scan as getStationParentName, returning the house id.
     */
    private String getStationParentId(int position) {
        for (int i = position - 1; i >= 0; i--) {
            ResResourceTreeBean bean = mShowData.get(i);
            if (bean.getType() == 1) {
                return bean.getId();
            }
        }
        return null;
    }


    /**
     * 当前选择选项能否能加到已选择列表
     */
    private boolean isCurrentAddable(String id) {
        // False for an empty id or one already present; entries are compared by their own id,
        // which is the house id for houses and the workstation id for workstations.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (SelectResourceCollectionBean item : mSelectedData) {
            if (id.equals(item.getId())) {
                return false;
            }
        }
        return true;
    }


    private void getSelectedItems() {
        // Parses the launch JSON into selection entries, keeping only those for this project;
        // needs both the JSON and projectId.
        if (TextUtils.isEmpty(selectedResourceJson) || TextUtils.isEmpty(projectId)) {
            return;
        }
        List<CustomerRelationHouseListBean> houseListBeans = GsonUtils.fromJson(selectedResourceJson, new TypeToken<List<CustomerRelationHouseListBean>>() {
        }.getType());
        if (houseListBeans != null && !houseListBeans.isEmpty()) {
            // Cleared whenever the parsed list is non-empty, even if no entry matches this
            // project, which leaves a count of 0.
            mSelectedData.clear();
            for (CustomerRelationHouseListBean bean : houseListBeans) {
                if (projectId.equals(bean.getProjectId())) {
                    SelectResourceCollectionBean item = new SelectResourceCollectionBean();
                    item.setProjectId(projectId);
                    item.setProjectName(projectName);
                    item.setBuildingName(bean.getBuildingName());
                    item.setFloorName(bean.getFloorName());
                    item.setHouseName(bean.getHouseName());
                    item.setFloorId(bean.getFloorId());
                    item.setBuildingId(bean.getBuildingId());
                    // An entry with no workstation id becomes a house entry (type 1, id = house
                    // id); otherwise it becomes a workstation entry (type 2, id = workstation id),
                    // matching the ids isCurrentAddable compares.
                    if (TextUtils.isEmpty(bean.getWorkstationId())) {
                        item.setId(bean.getHouseId());
                        item.setHouseId(bean.getHouseId());
                        item.setName(bean.getBuildingName() + "-" + bean.getFloorName() + "-" + bean.getHouseName());
                        item.setType(1);
                    } else {
                        item.setId(bean.getWorkstationId());
                        item.setHouseId(bean.getHouseId());
                        item.setWorkstationId(bean.getWorkstationId());
                        item.setName(bean.getBuildingName() + "-" + bean.getFloorName() + "-" + bean.getHouseName() + "-" + bean.getWorkstationName());
                        item.setWorkstationName(bean.getWorkstationName());
                        item.setType(2);
                    }
                    mSelectedData.add(item);
                }
            }
            convertShowData();
            mTvCollectionCount.setText(String.valueOf(mSelectedData.size()));
        }

    }


    /**
     * Joins breadcrumb names from index 1 with a hyphen between them, skipping the project; e.g.
     * [project, B1, F3] gives "B1-F3" and the root alone gives an empty string.
     */
    private String getPathContent() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            if (i > 1) {
                stringBuilder.append("-");
            }
            if (i == 0) {
                continue;
            }
            stringBuilder.append(mPathList.get(i).getName());
        }
        return stringBuilder.toString();
    }


}
