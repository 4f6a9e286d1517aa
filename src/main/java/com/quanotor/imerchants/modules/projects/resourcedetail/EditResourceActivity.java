/*
 * Builds an editable form for one property unit or one workstation, loads its current values from
 * the server, and posts the edited values back. initParams reads the record id and the edit mode.
 * initData fetches the detail and stores its parts with processData. processListData then turns
 * those parts into the row list mData that the adapter shows. Row clicks open pickers or a
 * multi-choice dialog, which write choices back into the row beans and into the server's
 * custom-field objects. The save button rebuilds mCommitData from the stored ids (initCommitData)
 * and validates and copies every row (processCommitData) before submitting.
 */
package com.quanotor.imerchants.modules.projects.resourcedetail;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.adapters.EditListAdapter;
import com.quanotor.imerchants.base.beans.EditListItemBean;
import com.quanotor.imerchants.base.beans.EditListPickerInfoBean;
import com.quanotor.imerchants.base.beans.EditListTagsItemBean;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshResourceEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshResourceListEvent;
import com.quanotor.imerchants.base.beans.postbeans.FieldBusinessListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostResourceDetail;
import com.quanotor.imerchants.base.beans.postbeans.PostSaveResourceDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResEditResourceDetail;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.StringUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.projects.ProjectsPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;
import com.quanotor.pickerviewlibrary.builder.OptionsPickerBuilder;
import com.quanotor.pickerviewlibrary.builder.TimePickerBuilder;
import com.quanotor.pickerviewlibrary.listener.OnOptionsSelectListener;
import com.quanotor.pickerviewlibrary.listener.OnTimeSelectListener;
import com.quanotor.pickerviewlibrary.view.OptionsPickerView;
import com.quanotor.pickerviewlibrary.view.TimePickerView;
import com.quanotor.pickerviewlibrary.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Also serves as the dialog listener, so the multi-choice dialog opened by
 * initMultipleChoiceDialog reports its result to onDialogPositiveClick here.
 */
public class EditResourceActivity extends BaseActivity implements CommonDialogFragment.NoticeDialogListener {

    /**
     * Wraps mData itself, so rows appended to mData by processListData become visible after a
     * notify call.
     */
    private EditListAdapter mAdapter;
    /**
     * RESOURCE and STATION are the two values expected under EDIT_TYPE. Any other value leaves the
     * title bar without a save button and skips loading.
     */
    public static final int RESOURCE = 0;
    public static final int STATION = 1;
    public static final String EDIT_TYPE = "edit_type";
    public static final String EDIT_ID = "edit_id";
    private RecyclerView mRecyclerView;
    /**
     * Exactly one of these two is used, chosen by type. Both are kept from the server response,
     * and initCommitData copies their ids into each save request.
     */
    private ResEditResourceDetail.HouseInfoBean mOriginalHouseInfo;
    private ResEditResourceDetail.WorkstationInfoBean mOriginalWorkstationInfo;
    /**
     * Rebuilt from scratch on every save attempt. It is set to null first so custom fields from an
     * earlier failed attempt are not appended twice.
     */
    private PostSaveResourceDetail mCommitData;
    /**
     * Server dictionary that supplies the decoration choices, the label tags and the facility
     * tags.
     */
    private ResEditResourceDetail.DictionaryBean mDictionaryData;
    /**
     * The most recently built option picker. A new one is created on each row click.
     */
    private OptionsPickerView<EditListPickerInfoBean> pvOptions;
    /**
     * Shared by the date picker callback and getSelectDateString, so stored dates and dates picked
     * in this session show in the same format.
     */
    private String datePattern = "yyyy/MM/dd";
    private TimePickerView pvTime;
    /**
     * These keys tag the built-in rows. processCommitData switches on them to decide which request
     * field each row fills. Any other key falls through to custom-field handling.
     */
    private static final String NAME = "Name";
    private static final String ESTIMATE_PRICE = "Estimate price";
    private static final String INVESTIGATION_PROGRESS = "Investigation Progress";
    private static final String INDUSTRY = "Industry";
    private static final String DECORATION_TYPE = "Decoration Type";
    private static final String RESOURCE_TAGS = "Resource Tags";
    private static final String STATION_CODE = "Station Code";
    private static final String STATION_TAGS = "Station Tags";
    private static final String SUPPORTING_FACILITY_TAGS = "Supporting Facility Tags";
    private static final String FLOOR = "Floor";
    private static final String AREA = "Area";
    private String id;
    private int type;
    /**
     * Backing list for the adapter. Row positions here are the positions passed to click handlers
     * and to the dialog.
     */
    private List<EditListItemBean> mData = new ArrayList<>();

    @Override
    protected void initParams(Bundle bundle) {
        // type is read later by bindTitleBarType, initData and all the builders. If the extra is
        // missing, getInt returns 0, which is RESOURCE.
        id = bundle.getString(EDIT_ID);
        type = bundle.getInt(EDIT_TYPE);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_edit_resource;
    }

    @Override
    protected int bindTitleBarType() {
        // Both edit modes get the same text save button. Other modes get no right button, so
        // onTitleBarRightIconClick cannot submit for them.
        if (type == RESOURCE) {
            setTitle("编辑房源");
            setTitleBarRightButtonType(2);
            setTitleBarRightText("保存");
        } else if (type == STATION) {
            setTitle("编辑工位");
            setTitleBarRightButtonType(2);
            setTitleBarRightText("保存");
        } else {
            setTitleBarRightButtonType(NONE);
        }
        return TITLE_BAR_NO_PADDING;
    }

    @Override
    protected void initViews(View parentView) {
        parentView.setFitsSystemWindows(true);
        mRecyclerView = findViewById(R.id.rv_activity_edit_resource);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Disabling the item animator stops a changed row from flashing when notifyItemChanged
        // redraws it after each pick.
        mRecyclerView.setItemAnimator(null);

    }

    @Override
    protected void initData() {
        // mAdapter is created here and not in initViews. setListeners uses it, so it needs
        // initData to have run first.
        mAdapter = new EditListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        if (type == RESOURCE) {
            // The resource and station requests differ only in endpoint. Both reply with
            // ResEditResourceDetail and handle the reply the same way.
            ProjectsPostServiceManager.getEditResourceDetail(new PostResourceDetail(id), new SimpleCallback<ResEditResourceDetail>() {
                @Override
                public void onResponses(Response<Bean<ResEditResourceDetail>> response) {
                    if (response != null && response.body() != null) {
                        if (response.body().isSuccess()) {
                            // processData must run before processListData, because the row
                            // builders read the house, workstation and dictionary fields it
                            // stores.
                            processData(response.body().getData());
                            processListData();
                            // A full refresh is needed because processListData may have appended
                            // any number of rows.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A business failure only shows the server message. The list stays
                            // empty, so a later save fails the emptiness check in
                            // processCommitData.
                            ToastUtil.showShort(response.body().getMsg());
                        }

                    }
                }

                @Override
                public void onFailures(ApiException e) {
                    PartnerLogger.d(e.getMessage());
                    ToastUtil.showShort(e.getDisplayMessage());
                }
            });


        } else if (type == STATION) {
            ProjectsPostServiceManager.getEditStationDetail(new PostResourceDetail(id), new SimpleCallback<ResEditResourceDetail>() {
                @Override
                public void onResponses(Response<Bean<ResEditResourceDetail>> response) {
                    if (response != null && response.body() != null) {
                        if (response.body().isSuccess()) {
                            processData(response.body().getData());
                            processListData();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(response.body().getMsg());
                        }

                    }
                }

                @Override
                public void onFailures(ApiException e) {
                    PartnerLogger.d(e.getMessage());
                    ToastUtil.showShort(e.getDisplayMessage());
                }
            });
        }

    }

    @Override
    protected void setListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only item types 4, 5, 7 and 8 open an editor. Other types, such as the text
                // rows, the tag rows and the separator, are presumably edited inside the adapter
                // or not at all.
                EditListItemBean item = mData.get(position);
                switch (item.getItemType()) {
                    case 5:
                        // Type 5 is a multi-choice custom field. Its result comes back later
                        // through onDialogPositiveClick, not through a return value.
                        initMultipleChoiceDialog(position);
                        break;
                    case 4:
                    case 8:
                        // Type 4 is a single-choice list. Type 8 is a value row with a unit
                        // choice, used for area and for the estimated price.
                        initSelector(item, position);
                        break;
                    case 7:
                        initDateSelector(item, position);
                        break;
                }
            }
        });
    }

    @Override
    public void onTitleBarRightIconClick(View view) {
        super.onTitleBarRightIconClick(view);
        // Clearing mCommitData first makes sure each attempt starts from a new request object and
        // never reuses the previous attempt's custom-field list.
        mCommitData = null;
        // The && chain short-circuits. If the original info is missing, nothing is validated. If a
        // row fails validation, processCommitData has already shown its toast, and no request is
        // sent.
        if (type == RESOURCE && initCommitData() && processCommitData()) {
            ProjectsPostServiceManager.saveEditResourceDetail(mCommitData, new SimpleCallback<EmptyData>() {
                @Override
                public void onResponses(Response<Bean<EmptyData>> response) {
                    if (response != null && response.body() != null) {
                        // The server message is shown whether or not the save succeeded.
                        ToastUtil.showShort(response.body().getMsg());
                        if (response.body().isSuccess()) {
                            // RefreshResourceEvent goes only to current subscribers. The list
                            // event is posted sticky, so a list screen that registers later still
                            // receives it.
                            EventBus.getDefault().post(new RefreshResourceEvent());
                            EventBus.getDefault().postSticky(new RefreshResourceListEvent());
                            finish();
                        }
                    }
                }

                @Override
                public void onFailures(ApiException e) {
                    PartnerLogger.d(e.getMessage());
                    ToastUtil.showShort(e.getDisplayMessage());
                }
            });
        } else if (type == STATION && initCommitData() && processCommitData()) {
            ProjectsPostServiceManager.saveEditStationDetail(mCommitData, new SimpleCallback<EmptyData>() {
                @Override
                public void onResponses(Response<Bean<EmptyData>> response) {
                    if (response != null && response.body() != null) {
                        ToastUtil.showShort(response.body().getMsg());
                        if (response.body().isSuccess()) {
                            EventBus.getDefault().post(new RefreshResourceEvent());
                            EventBus.getDefault().postSticky(new RefreshResourceListEvent());
                            finish();
                        }
                    }
                }

                @Override
                public void onFailures(ApiException e) {
                    PartnerLogger.d(e.getMessage());
                    ToastUtil.showShort(e.getDisplayMessage());
                }
            });
        }
    }

    private void initSelector(final EditListItemBean item, final int position) {
        // A row with no choices gets a toast instead of a picker. For example, getFloorList
        // returns null when the project has no floors.
        if (item.getSingleChoicePickerData() != null && !item.getSingleChoicePickerData().isEmpty()) {
            final List<EditListPickerInfoBean> items = item.getSingleChoicePickerData();
            OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // For custom single-choice rows, the checked flag is rewritten on every server
                    // option by comparing text. If the user picks the option whose text is "B",
                    // that option gets 1 and all others get 0. processCommitData later checks
                    // these flags.
                    if (item.getCustomField() != null && item.getCustomField().getFieldOptionList() != null) {
                        for (FieldBusinessListBean.OptionContentListBean optionsBean : item.getCustomField().getFieldOptionList()) {
                            optionsBean.setChecked(items.get(options1).getPickerViewText().equals(optionsBean.getOptionContent()) ? 1 : 0);
                        }
                    }
                    // Type 8 rows (and the 10 branch) store only the chosen id. Their content is
                    // the typed value, not the option text. For the price row, picking the second
                    // unit sets selectedIds to "1" and leaves the typed price alone, and the save
                    // then calls setPriceUnit(1).
                    if (item.getItemType() == 8) {
                        item.setSelectedIds(items.get(options1).getId());
                    } else if (item.getItemType() == 10) {
                        item.setSelectedIds(items.get(options1).getId());
                    } else {
                        // Plain single-choice rows store both the chosen id and the label they
                        // display. For custom rows the id is null, because
                        // getCustomizedFieldPickerList builds options without ids.
                        item.setSelectedIds(items.get(options1).getId());
                        item.setContent(items.get(options1).getPickerViewText());
                    }

                    // Only this row is redrawn. The list length does not change.
                    mAdapter.notifyItemChanged(position);
                }
            }).setBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                    .setTitleBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                    .setCancelColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                    .setSubmitColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                    .setDividerType(WheelView.DividerType.FILL)
                    .setDividerColor(ContextCompat.getColor(this, R.color.partner_DDDDDD))
                    .setOutSideColor(ContextCompat.getColor(this, R.color.qmui_config_color_transparent))
                    .setLineSpacingMultiplier((float) 1.5)
                    .setSelectOptions(getSelectedIndex(item.getSelectedIds(), items))
                    .setSubCalSize(18)
                    .setTypeface(Typeface.DEFAULT)
                    .setContentTextSize(18);
            // The chained setSelectOptions above is called again here. Custom rows take the first
            // checked server option as the starting wheel position, and other rows look up their
            // stored id.
            if (item.getCustomField() != null && item.getCustomField().getFieldOptionList() != null) {
                builder.setSelectOptions(getCustomizedSelectedIndex(item.getCustomField().getFieldOptionList()));
            } else {
                builder.setSelectOptions(getSelectedIndex(item.getSelectedIds(), items));
            }
            pvOptions = builder.build();
            pvOptions.setPicker(items);
            pvOptions.show();
        } else {
            ToastUtil.showShort("系统管理员尚未配置");
        }
    }

    /**
     * Returns the index of the option whose id equals itemId. An empty id or no match both give 0,
     * so the wheel starts on the first option.
     */
    private int getSelectedIndex(String itemId, List<EditListPickerInfoBean> items) {
        if (TextUtils.isEmpty(itemId)) return 0;
        for (int i = 0; i < items.size(); i++) {
            if (itemId.equals(items.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the first option flagged 1. If none is checked, it returns 0. With flags [0, 1, 1]
     * it returns 1.
     */
    private int getCustomizedSelectedIndex(List<FieldBusinessListBean.OptionContentListBean> options) {
        for (int i = 0; i < options.size(); i++) {
            if (1 == options.get(i).getChecked()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The dialog gets the row's options as the JSON built by getCustomizedFieldMultipleChoiceList,
     * or as saved by a previous confirm.
     */
    private void initMultipleChoiceDialog(int position) {
        EditListItemBean item = mData.get(position);
        CommonDialogFragment dialog = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", 2);
        args.putBoolean("cancelable", true);
        args.putString("positive string", "确定");
        args.putString("negative string", "取消");
        args.putString("options", item.getMultiSelectJsonStr());
        // The row position travels with the dialog, so onDialogPositiveClick can find which row to
        // update through getOutSelectIndex.
        args.putInt("out select index", position);
        args.putString("out_select_id", "test_id");

        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "测试CommonDialogFragment");
    }

    private void initDateSelector(final EditListItemBean item, final int position) {
        Calendar selectedDate = Calendar.getInstance();
        // A custom date field stores epoch milliseconds as a decimal string. The picker opens on
        // that moment, or on the current time if no value is stored.
        if (item.getCustomField() != null && !TextUtils.isEmpty(item.getCustomField().getFieldValue())) {
            selectedDate.setTimeInMillis(Long.parseLong(item.getCustomField().getFieldValue()));
        }
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The visible text and the stored milliseconds are updated together.
                // processCommitData checks only the stored field value for type 7 rows, and
                // submits the custom field as is.
                item.setContent(TimeUtils.date2String(date, datePattern));
                item.getCustomField().setFieldValue(String.valueOf(TimeUtils.date2Millis(date)));
                mAdapter.notifyItemChanged(position);
            }
        }).setDate(selectedDate).build();
        pvTime.show();
    }

    /**
     * A null payload leaves all three fields as they were. processListData and initCommitData then
     * see null originals and do nothing.
     */
    private void processData(ResEditResourceDetail data) {
        if (data == null) return;
        mOriginalHouseInfo = data.getHouseInfo();
        mOriginalWorkstationInfo = data.getWorkstationInfo();
        mDictionaryData = data.getDictionary();
    }

    /**
     * Copies only the identifying ids of the loaded record into a new request. Resource saves
     * carry id, building, project and enterprise. Station saves carry id, project, building, floor
     * and house. All editable values are added later by processCommitData.
     */
    private boolean initCommitData() {
        if ((type == RESOURCE && mOriginalHouseInfo == null) || (type == STATION && mOriginalWorkstationInfo == null)) {
            return false;
        }
        if (type == RESOURCE) {
            mCommitData = new PostSaveResourceDetail();
            mCommitData.setId(mOriginalHouseInfo.getId());
            mCommitData.setBuildingId(mOriginalHouseInfo.getBuildingId());
            mCommitData.setProjectId(mOriginalHouseInfo.getProjectId());
            mCommitData.setEnterpriseId(mOriginalHouseInfo.getEnterpriseId());
            return true;
        } else if (type == STATION) {
            mCommitData = new PostSaveResourceDetail();
            mCommitData.setId(mOriginalWorkstationInfo.getId());
            mCommitData.setProjectId(mOriginalWorkstationInfo.getProjectId());
            mCommitData.setBuildingId(mOriginalWorkstationInfo.getBuildingId());
            mCommitData.setFloorId(mOriginalWorkstationInfo.getFloorId());
            mCommitData.setHouseId(mOriginalWorkstationInfo.getHouseId());
            return true;
        }
        return false;
    }

    private boolean processCommitData() {
        // An empty list (for example, the load failed) blocks submission with no message.
        if (mData == null || mData.isEmpty()) return false;
        for (EditListItemBean item : mData) {
            // Separator rows have a null key and are skipped.
            if (item.getFieldInfo() == null) continue;
            switch (item.getFieldInfo()) {
                // For required built-in rows, checkRequiredField returns true when the value is
                // empty. It shows "<title>" followed by a fixed message and aborts the whole save
                // at the first such row.
                case NAME:
                    if (checkRequiredField(item.getContent(), item.getTitle() + "不能为空"))
                        return false;
                    mCommitData.setName(item.getContent());
                    break;
                case STATION_CODE:
                    if (checkRequiredField(item.getContent(), item.getTitle() + "不能为空"))
                        return false;
                    mCommitData.setCode(item.getContent());
                    break;
                // processListData sets the area row's key to the unit symbol after construction,
                // so that symbol is matched here together with AREA.
                case "㎡":
                case AREA:
                    if (checkRequiredField(item.getContent(), item.getTitle() + "不能为空"))
                        return false;
                    // The area value has already passed the required check, so the "0" fallback
                    // here applies only if checkStrNotNull treats the value as missing in a way
                    // that TextUtils.isEmpty does not.
                    mCommitData.setHouseArea(StringUtil.checkStrNotNull(item.getContent(), "0"));
                    break;
                case INVESTIGATION_PROGRESS:
                    if (checkRequiredField(item.getSelectedIds(), item.getTitle() + "不能为空"))
                        return false;
                    mCommitData.setMerchantsType(item.getSelectedIds());
                    break;
                case RESOURCE_TAGS:
                    // Tag rows have no required check. selectedIds holds their comma-joined tag
                    // ids, and an empty string is sent as it is.
                    mCommitData.setHouseLabelIds(item.getSelectedIds());
                    break;
                case INDUSTRY:
                    if (checkRequiredField(item.getSelectedIds(), item.getTitle() + "不能为空"))
                        return false;
                    mCommitData.setBusinessType(item.getSelectedIds());
                    break;
                case DECORATION_TYPE:
                    mCommitData.setDecorationAssetId(item.getSelectedIds());
                    break;
                case SUPPORTING_FACILITY_TAGS:
                    mCommitData.setMatchingAssetIds(item.getSelectedIds());
                    break;
                case STATION_TAGS:
                    mCommitData.setWorkstationLabelIds(item.getSelectedIds());
                    break;
                case ESTIMATE_PRICE:
                    mCommitData.setEstimatePrice(item.getContent());
                    // The price row's selectedIds holds the unit code from getPriceUnitList, such
                    // as "0" or "1", and is parsed to an Integer for the request.
                    mCommitData.setPriceUnit(Integer.valueOf(item.getSelectedIds()));
                    break;
                case FLOOR:
                    if (checkRequiredField(item.getSelectedIds(), item.getTitle() + "不能为空"))
                        return false;
                    mCommitData.setFloorId(item.getSelectedIds());
                    break;
                default:
                    // Customized fields: validate required values and collect them for submission
                    if (mCommitData.getFieldBusinessList() == null) {
                        // The list is created lazily, so a form with no custom rows sends no
                        // custom-field list at all.
                        mCommitData.setFieldBusinessList(new ArrayList<FieldBusinessListBean>());
                    }
                    // customField is the same object the server returned inside the house or
                    // workstation info. The pickers have already changed its option flags and
                    // value in place, and it is added to the request as is.
                    FieldBusinessListBean customField = item.getCustomField();
                    switch (item.getItemType()) {
                        // Types 0–3 are the text-style custom fields. When the field is marked
                        // necessary (1), empty content blocks the save. Otherwise the content is
                        // copied into fieldValue.
                        case 0:
                            customField = item.getCustomField();
                            if (1 == customField.getNecessary() && TextUtils.isEmpty(item.getContent())) {
                                ToastUtil.showShort(customField.getFieldName() + "不能为空");
                                return false;
                            }
                            customField.setFieldValue(item.getContent());
                            break;
                        case 1:
                            customField = item.getCustomField();
                            if (1 == customField.getNecessary() && TextUtils.isEmpty(item.getContent())) {
                                ToastUtil.showShort(customField.getFieldName() + "不能为空");
                                return false;
                            }
                            customField.setFieldValue(item.getContent());
                            break;
                        case 2:
                            customField = item.getCustomField();
                            if (1 == customField.getNecessary() && TextUtils.isEmpty(item.getContent())) {
                                ToastUtil.showShort(customField.getFieldName() + "不能为空");
                                return false;
                            }
                            customField.setFieldValue(item.getContent());
                            break;
                        case 3:
                            customField = item.getCustomField();
                            if (1 == customField.getNecessary() && TextUtils.isEmpty(item.getContent())) {
                                ToastUtil.showShort(customField.getFieldName() + "不能为空");
                                return false;
                            }
                            customField.setFieldValue(item.getContent());
                            break;
                        case 5:
                            customField = item.getCustomField();
                            // For multi-choice and single-choice fields, there is no content to
                            // copy. checkRequiredSelection returns true when no option is flagged
                            // 1, which blocks the save for a necessary field.
                            if (1 == customField.getNecessary() && checkRequiredSelection(customField)) {
                                ToastUtil.showShort(customField.getFieldName() + "不能为空");
                                return false;
                            }
                            break;
                        case 4:
                            customField = item.getCustomField();
                            if (1 == customField.getNecessary() && checkRequiredSelection(customField)) {
                                ToastUtil.showShort(customField.getFieldName() + "不能为空");
                                return false;
                            }
                            break;
                        case 7:
                            customField = item.getCustomField();
                            // Date fields were already written by the date picker, so only the
                            // stored milliseconds are checked.
                            if (1 == customField.getNecessary() && TextUtils.isEmpty(customField.getFieldValue())) {
                                ToastUtil.showShort(customField.getFieldName() + "不能为空");
                                return false;
                            }
                            break;
                    }
                    // Every custom row that reaches this point is added, including types with no
                    // case above.
                    mCommitData.getFieldBusinessList().add(customField);
            }
        }
        return true;
    }

    private void processListData() {
        // Without the loaded original there is nothing to show, and the list stays empty.
        if ((type == RESOURCE && mOriginalHouseInfo == null) || (type == STATION && mOriginalWorkstationInfo == null))
            return;
        if (type == RESOURCE) {
            // Resource row order: floor, room number, area, progress, industry, decoration,
            // labels, facilities, then a separator before any custom fields. Row positions in
            // mData follow this order.
            EditListItemBean ef = new EditListItemBean(4, true, FLOOR, "楼层");
            ef.setSelectedIds(mOriginalHouseInfo.getFloorId());
            // Placeholder text is used for the display when the server has no floor name. The
            // floor id is still taken as is.
            ef.setContent(StringUtil.checkStrNotNull(mOriginalHouseInfo.getFloorName(), "请选择"));
            ef.setSingleChoicePickerData(getFloorList());
            mData.add(ef);
            EditListItemBean nf = new EditListItemBean(2, true, NAME, "房号");
            nf.setContent(StringUtil.checkStrNotNull(mOriginalHouseInfo.getName(), "请输入"));
            nf.setSelectedIds("ENG&NUM");
            mData.add(nf);
            // Area is a type 8 row with no picker data, so clicking it shows the not-configured
            // toast. The row is edited as a value only.
            EditListItemBean af = new EditListItemBean(8, true, AREA, "面积");
            af.setContent(StringUtil.checkStrNotNull(String.valueOf(mOriginalHouseInfo.getHouseArea())));
            af.setFieldInfo("㎡");
            mData.add(af);
            EditListItemBean ifa = new EditListItemBean(4, true, INVESTIGATION_PROGRESS, "招商状态");
            // The current code is turned into its label for display and also kept as a string id,
            // so getSelectedIndex can place the picker wheel on it.
            ifa.setContent(StringUtil.checkStrNotNull(getInvestigationProgressStr(mOriginalHouseInfo.getMerchantsType())));
            ifa.setSelectedIds(String.valueOf(mOriginalHouseInfo.getMerchantsType()));
            ifa.setSingleChoicePickerData(getInvestigationProgressList());
            mData.add(ifa);
            EditListItemBean bf = new EditListItemBean(4, true, INDUSTRY, "业态");
            bf.setContent(StringUtil.checkStrNotNull(getIndustryStr(mOriginalHouseInfo.getBusinessType())));
            bf.setSelectedIds(String.valueOf(mOriginalHouseInfo.getBusinessType()));
            bf.setSingleChoicePickerData(getIndustryList());
            mData.add(bf);
            // Decoration is optional (false). Its label comes from looking up the stored asset id
            // in the dictionary.
            EditListItemBean df = new EditListItemBean(4, false, DECORATION_TYPE, "装修程度");
            df.setContent(StringUtil.checkStrNotNull(getDecorationStr(), "请选择"));
            df.setSelectedIds(mOriginalHouseInfo.getDecorationAssetId());
            df.setSingleChoicePickerData(getDecorationList());
            mData.add(df);
            // Type 6 tag rows carry both the comma-joined selected ids and the full dictionary tag
            // list with selected flags.
            EditListItemBean tf = new EditListItemBean(6, false, RESOURCE_TAGS, "房源标签");
            tf.setSelectedIds(mOriginalHouseInfo.getHouseLabelIds());
            tf.setTagsData(getResourceTags());
            mData.add(tf);
            EditListItemBean sf = new EditListItemBean(6, false, SUPPORTING_FACILITY_TAGS, "配套设施");
            sf.setSelectedIds(mOriginalHouseInfo.getMatchingAssetIds());
            sf.setTagsData(getSupportingFacilityTags());
            mData.add(sf);
            // A row with type -1 and a null key separates built-in rows from custom fields.
            // processCommitData skips it.
            mData.add(new EditListItemBean(-1, false, null, "分割线"));

        } else if (type == STATION) {
            // Station row order: code, progress, estimated price with unit, station labels,
            // facilities, separator.
            EditListItemBean sc = new EditListItemBean(2, true, STATION_CODE, "工位编号");
            sc.setContent(StringUtil.checkStrNotNull(mOriginalWorkstationInfo.getCode(), "请输入"));
            mData.add(sc);
            EditListItemBean ifa = new EditListItemBean(4, true, INVESTIGATION_PROGRESS, "招商状态");
            ifa.setContent(StringUtil.checkStrNotNull(getInvestigationProgressStr(mOriginalWorkstationInfo.getMerchantsType())));
            ifa.setSelectedIds(String.valueOf(mOriginalWorkstationInfo.getMerchantsType()));
            ifa.setSingleChoicePickerData(getInvestigationProgressList());
            mData.add(ifa);
            EditListItemBean ep = new EditListItemBean(8, false, ESTIMATE_PRICE, "预租单价");
            ep.setContent(StringUtil.checkStrNotNull(mOriginalWorkstationInfo.getEstimatePrice(), ""));
            ep.setSelectedIds(String.valueOf(mOriginalWorkstationInfo.getPriceUnit()));
            ep.setSingleChoicePickerData(getPriceUnitList());
            mData.add(ep);
            EditListItemBean tf = new EditListItemBean(6, false, STATION_TAGS, "工位标签");
            tf.setSelectedIds(mOriginalWorkstationInfo.getWorkstationLabelIds());
            // getResourceTags branches on type, so in station mode it marks the workstation label
            // ids as selected, not the house ones.
            tf.setTagsData(getResourceTags());
            mData.add(tf);
            EditListItemBean sr = new EditListItemBean(6, false, SUPPORTING_FACILITY_TAGS, "配套设施");
            sr.setSelectedIds(mOriginalWorkstationInfo.getMatchingAssetIds());
            sr.setTagsData(getSupportingFacilityTags());
            mData.add(sr);
            mData.add(new EditListItemBean(-1, false, null, "分割线"));
        }

        List<FieldBusinessListBean> customizedFieldList = null;
        if (type == RESOURCE) {
            if (mOriginalHouseInfo.getFieldBusinessList() == null || mOriginalHouseInfo.getFieldBusinessList().isEmpty())
                return;
            customizedFieldList = mOriginalHouseInfo.getFieldBusinessList();
        } else if (type == STATION) {
            if (mOriginalWorkstationInfo.getFieldBusinessList() == null || mOriginalWorkstationInfo.getFieldBusinessList().isEmpty())
                return;
            customizedFieldList = mOriginalWorkstationInfo.getFieldBusinessList();
        }
        // Only reached in resource or station mode with a non-empty custom list. The null check
        // guards the loop if type matched neither mode.
        if (customizedFieldList == null || customizedFieldList.isEmpty()) return;
        for (FieldBusinessListBean item : customizedFieldList) {
            // Custom rows use the server field id as their key where built-in rows use the
            // constants above, so on save they reach processCommitData's default branch.
            switch (getItemType(item.getFieldType())) {
                case 0:
                    EditListItemBean fc1 = new EditListItemBean(0,
                            1 == item.getNecessary(), item.getFieldId(), item.getFieldName());
                    fc1.setContent(item.getFieldValue());
                    fc1.setCustomField(item);
                    mData.add(fc1);
                    break;
                case 1:
                    EditListItemBean fc2 = new EditListItemBean(1,
                            1 == item.getNecessary(), item.getFieldId(), item.getFieldName());
                    fc2.setContent(item.getFieldValue());
                    fc2.setCustomField(item);
                    mData.add(fc2);
                    break;
                case 2:
                    EditListItemBean fc3 = new EditListItemBean(2,
                            1 == item.getNecessary(), item.getFieldId(), item.getFieldName());
                    fc3.setContent(item.getFieldValue());
                    fc3.setCustomField(item);
                    mData.add(fc3);
                    break;
                case 3:
                    EditListItemBean fc4 = new EditListItemBean(3,
                            1 == item.getNecessary(), item.getFieldId(), item.getFieldName());
                    fc4.setContent(item.getFieldValue());
                    fc4.setCustomField(item);
                    mData.add(fc4);
                    break;
                case 4:
                    EditListItemBean fc5 = new EditListItemBean(4,
                            1 == item.getNecessary(), item.getFieldId(), item.getFieldName());
                    // Single-choice custom rows show the checked option texts, and their picker
                    // lists the option texts in server order. This keeps the picker index aligned
                    // with the option index that getCustomizedSelectedIndex returns.
                    fc5.setContent(getSelectionStr(item.getFieldOptionList()));
                    fc5.setSingleChoicePickerData(getCustomizedFieldPickerList(item.getFieldOptionList()));
                    fc5.setCustomField(item);
                    mData.add(fc5);
                    break;
                case 5:
                    EditListItemBean fc6 = new EditListItemBean(5,
                            1 == item.getNecessary(), item.getFieldId(), item.getFieldName());
                    fc6.setContent(getSelectionStr(item.getFieldOptionList()));
                    // Multi-choice rows carry their options as JSON for the dialog, with each
                    // entry's selected flag taken from the server's checked flag.
                    fc6.setMultiSelectJsonStr(getCustomizedFieldMultipleChoiceList(item.getFieldOptionList()));
                    fc6.setCustomField(item);
                    mData.add(fc6);
                    break;
                case 7:
                    EditListItemBean fc8 = new EditListItemBean(7,
                            1 == item.getNecessary(), item.getFieldId(), item.getFieldName());
                    // The stored milliseconds are formatted with datePattern. An empty value shows
                    // as blank.
                    fc8.setContent(getSelectDateString(item.getFieldValue()));
                    fc8.setCustomField(item);
                    mData.add(fc8);
                    break;
                default:
                    // An unknown or missing field type still adds a row, shown as a separator. It
                    // has a null key, so save skips it.
                    mData.add(new EditListItemBean(-1, false, null, "分割线"));
                    break;
            }
        }
    }

    // Maps the server-side field type to the list item type
    private int getItemType(Integer fieldType) {
        // Server field types 1–7 map to row types 0–5 and 7. Type 6 becomes 5 (multi-choice), and
        // type 7 stays 7 (date). No field type maps to 6 or 8, which the tag rows and the area and
        // price rows use. Null and any other number give -1.
        if (fieldType == null) {
            return -1;
        }
        switch (fieldType) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Maps a progress code to its label. Codes without a case give an empty label.
     */
    private String getInvestigationProgressStr(Integer code) {
        switch (code) {
            case 0:
                return "可招商";
            case 1:
                return "自用";
            case 2:
                return "已出租";
        }
        return "";
    }

    /**
     * Maps an industry code to its label, with the same order as getIndustryList, so code n
     * appears at picker index n.
     */
    private String getIndustryStr(Integer code) {
        switch (code) {
            case 0:
                return "办公";
            case 1:
                return "厂房";
            case 2:
                return "仓库";
            case 3:
                return "商铺";
        }
        return "";
    }

    /**
     * Finds the dictionary entry whose id equals the house's decoration asset id and returns its
     * name. If either side is missing or nothing matches, it returns an empty string, which
     * processListData replaces with a placeholder.
     */
    private String getDecorationStr() {
        if (mOriginalHouseInfo == null || mOriginalHouseInfo.getDecorationAssetId() == null)
            return "";
        if (mDictionaryData == null || mDictionaryData.getDecorationAsset() == null || mDictionaryData.getDecorationAsset().isEmpty())
            return "";

        for (ResEditResourceDetail.DictionaryBean.DecorationAssetBean item : mDictionaryData.getDecorationAsset()) {
            if (item.getId().equals(mOriginalHouseInfo.getDecorationAssetId())) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * Floor options carry the floor id as their id, so a chosen floor's id goes straight into
     * setFloorId on save. Returns null when there are no floors, which initSelector treats as
     * nothing to pick.
     */
    private List<EditListPickerInfoBean> getFloorList() {
        if (mOriginalHouseInfo == null || mOriginalHouseInfo.getProjectFloorList() == null || mOriginalHouseInfo.getProjectFloorList().isEmpty())
            return null;
        List<EditListPickerInfoBean> dataList = new ArrayList<>();
        for (ResEditResourceDetail.HouseInfoBean.ProjectFloorListBean item : mOriginalHouseInfo.getProjectFloorList()) {
            dataList.add(new EditListPickerInfoBean(null, item.getName(), item.getId()));
        }
        return dataList;
    }

    /**
     * Ids are the string forms of the codes, so they match the String.valueOf(merchantsType)
     * stored in the row.
     */
    private List<EditListPickerInfoBean> getInvestigationProgressList() {
        List<EditListPickerInfoBean> data = new ArrayList<>();
        data.add(new EditListPickerInfoBean(0, "可招商", "0"));
        data.add(new EditListPickerInfoBean(1, "自用", "1"));
        return data;
    }

    /**
     * The id of each unit option is the string later parsed with Integer.valueOf for setPriceUnit.
     */
    private List<EditListPickerInfoBean> getPriceUnitList() {
        List<EditListPickerInfoBean> data = new ArrayList<>();
        data.add(new EditListPickerInfoBean(0, "元/工位·月", "0"));
        data.add(new EditListPickerInfoBean(1, "元/工位·天", "1"));
        return data;
    }

    private List<EditListPickerInfoBean> getIndustryList() {
        List<EditListPickerInfoBean> data = new ArrayList<>();
        data.add(new EditListPickerInfoBean(0, "办公", "0"));
        data.add(new EditListPickerInfoBean(1, "厂房", "1"));
        data.add(new EditListPickerInfoBean(2, "仓库", "2"));
        data.add(new EditListPickerInfoBean(3, "商铺", "3"));
        return data;
    }

    /**
     * Returns an empty list, not null, when the dictionary has no decoration entries. initSelector
     * then shows its toast because the list is empty.
     */
    private List<EditListPickerInfoBean> getDecorationList() {
        List<EditListPickerInfoBean> data = new ArrayList<>();
        if (mDictionaryData == null || mDictionaryData.getDecorationAsset() == null || mDictionaryData.getDecorationAsset().isEmpty())
            return data;
        for (int i = 0; i < mDictionaryData.getDecorationAsset().size(); i++) {
            ResEditResourceDetail.DictionaryBean.DecorationAssetBean item = mDictionaryData.getDecorationAsset().get(i);
            data.add(new EditListPickerInfoBean(i, item.getName(), item.getId()));
        }

        return data;
    }

    /**
     * Splits the stored comma-joined label ids into a set and marks each dictionary label whose id
     * is in it. For example, "3,7" marks the labels with ids "3" and "7". An empty string gives no
     * marks, and the order follows the dictionary.
     */
    private List<EditListTagsItemBean> getResourceTags() {
        List<EditListTagsItemBean> data = new ArrayList<>();
        if (mDictionaryData == null || mDictionaryData.getLabel() == null || mDictionaryData.getLabel().isEmpty())
            return data;
        if (type == RESOURCE) {
            Set<String> selectedTag;
            if (mOriginalHouseInfo != null && !TextUtils.isEmpty(mOriginalHouseInfo.getHouseLabelIds())) {
                String[] tags = mOriginalHouseInfo.getHouseLabelIds().split(",");
                selectedTag = new HashSet<>(Arrays.asList(tags));
            } else {
                selectedTag = new HashSet<>();
            }
            for (int i = 0; i < mDictionaryData.getLabel().size(); i++) {
                ResEditResourceDetail.DictionaryBean.LabelBean item = mDictionaryData.getLabel().get(i);
                data.add(new EditListTagsItemBean(item.getId(), item.getName(), selectedTag.contains(item.getId())));
            }
        } else if (type == STATION) {
            Set<String> selectedTag;
            if (mOriginalWorkstationInfo != null && !TextUtils.isEmpty(mOriginalWorkstationInfo.getWorkstationLabelIds())) {
                String[] tags = mOriginalWorkstationInfo.getWorkstationLabelIds().split(",");
                selectedTag = new HashSet<>(Arrays.asList(tags));
            } else {
                selectedTag = new HashSet<>();
            }
            for (int i = 0; i < mDictionaryData.getLabel().size(); i++) {
                ResEditResourceDetail.DictionaryBean.LabelBean item = mDictionaryData.getLabel().get(i);
                data.add(new EditListTagsItemBean(item.getId(), item.getName(), selectedTag.contains(item.getId())));
            }
        }

        return data;
    }

    /**
     * Same as getResourceTags but for facilities, using the dictionary's matching-asset list and
     * the record's matching asset ids.
     */
    private List<EditListTagsItemBean> getSupportingFacilityTags() {
        List<EditListTagsItemBean> data = new ArrayList<>();
        if (mDictionaryData == null || mDictionaryData.getMatchingAsset() == null || mDictionaryData.getMatchingAsset().isEmpty())
            return data;
        if (type == RESOURCE) {
            Set<String> selectedTag;
            if (mOriginalHouseInfo != null && !TextUtils.isEmpty(mOriginalHouseInfo.getMatchingAssetIds())) {
                String[] tags = mOriginalHouseInfo.getMatchingAssetIds().split(",");
                selectedTag = new HashSet<>(Arrays.asList(tags));
            } else {
                selectedTag = new HashSet<>();
            }
            for (int i = 0; i < mDictionaryData.getMatchingAsset().size(); i++) {
                ResEditResourceDetail.DictionaryBean.MatchingAssetBean item = mDictionaryData.getMatchingAsset().get(i);
                data.add(new EditListTagsItemBean(item.getId(), item.getName(), selectedTag.contains(item.getId())));
            }
        } else if (type == STATION) {
            Set<String> selectedTag;
            if (mOriginalWorkstationInfo != null && !TextUtils.isEmpty(mOriginalWorkstationInfo.getMatchingAssetIds())) {
                String[] tags = mOriginalWorkstationInfo.getMatchingAssetIds().split(",");
                selectedTag = new HashSet<>(Arrays.asList(tags));
            } else {
                selectedTag = new HashSet<>();
            }
            for (int i = 0; i < mDictionaryData.getMatchingAsset().size(); i++) {
                ResEditResourceDetail.DictionaryBean.MatchingAssetBean item = mDictionaryData.getMatchingAsset().get(i);
                data.add(new EditListTagsItemBean(item.getId(), item.getName(), selectedTag.contains(item.getId())));
            }
        }
        return data;
    }

    /**
     * Options get no id and no index. Only the text is kept, and initSelector uses it to match
     * options when the user picks.
     */
    private List<EditListPickerInfoBean> getCustomizedFieldPickerList(List<FieldBusinessListBean.OptionContentListBean> sources) {
        List<EditListPickerInfoBean> dta = new ArrayList<>();
        if (sources == null || sources.isEmpty())
            return dta;
        for (FieldBusinessListBean.OptionContentListBean item : sources) {
            dta.add(new EditListPickerInfoBean(null, item.getOptionContent(), null));
        }
        return dta;
    }

    /**
     * Always returns valid JSON. With no source options it returns an empty array, so the dialog
     * still receives a parsable string.
     */
    private String getCustomizedFieldMultipleChoiceList(List<FieldBusinessListBean.OptionContentListBean> sources) {
        List<CommonDialogFragment.CommonDialogMultipleChoiceBean> data = new ArrayList<>();
        if (sources == null || sources.isEmpty())
            return GsonUtils.toJson(data);
        for (FieldBusinessListBean.OptionContentListBean item : sources) {
            data.add(new CommonDialogFragment.CommonDialogMultipleChoiceBean(1 == item.getChecked(), null, null, item.getOptionContent()));
        }
        return GsonUtils.toJson(data);
    }

    /**
     * Joins the texts of checked options with the separator and trims the last one. For A checked,
     * B unchecked, C checked, the builder holds "A、C、" and "A、C" is returned. If nothing is
     * checked, it returns an empty string.
     */
    private String getSelectionStr(List<FieldBusinessListBean.OptionContentListBean> options) {
        if (options == null || options.isEmpty())
            return "";
        StringBuilder builder = new StringBuilder();
        for (FieldBusinessListBean.OptionContentListBean item : options) {
            if (item.getChecked() == 1) {
                builder.append(item.getOptionContent());
                builder.append("、");
            }
        }
        if (builder.length() == 0) {
            return "";
        }
        return builder.substring(0, builder.lastIndexOf("、"));
    }

    /**
     * Same join as getSelectionStr but over the dialog's returned entries, using their titles and
     * selected flags.
     */
    private String getCallbackSelectionStr(List<CommonDialogFragment.CommonDialogMultipleChoiceBean> options) {
        if (options == null || options.isEmpty())
            return "";
        StringBuilder builder = new StringBuilder();
        for (CommonDialogFragment.CommonDialogMultipleChoiceBean item : options) {
            if (item.getSelected()) {
                builder.append(item.getTitle());
                builder.append("、");
            }
        }
        if (builder.length() == 0) {
            return "";
        }
        return builder.substring(0, builder.lastIndexOf("、"));
    }

    /**
     * Joins the ids of the selected dialog entries with commas and drops the trailing comma. For
     * example, ids x and z give "x,z".
     */
    private String getCallbackSelection(List<CommonDialogFragment.CommonDialogMultipleChoiceBean> options) {
        if (options == null || options.isEmpty())
            return "";
        StringBuilder builder = new StringBuilder();
        for (CommonDialogFragment.CommonDialogMultipleChoiceBean item : options) {
            if (item.getSelected()) {
                builder.append(item.getId());
                builder.append(",");
            }
        }
        if (builder.length() == 0) {
            return "";
        }
        return builder.substring(0, builder.lastIndexOf(","));
    }

    /**
     * Expects a decimal epoch-milliseconds string. An empty value gives empty text.
     */
    private String getSelectDateString(String timeInMills) {
        if (TextUtils.isEmpty(timeInMills)) return "";
        return TimeUtils.millis2String(Long.parseLong(timeInMills), datePattern);
    }

    /**
     * Returns true when the value is empty, after showing msg. Callers abort on true, so the sense
     * is "is missing", not "is valid".
     */
    private boolean checkRequiredField(String content, String msg) {
        boolean isEmpty = TextUtils.isEmpty(content);
        if (isEmpty) {
            ToastUtil.showShort(msg);
        }
        return isEmpty;
    }

    /**
     * Returns true when nothing is selected. That includes a null field or an empty option list,
     * so a necessary field with no options can never pass.
     */
    private boolean checkRequiredSelection(FieldBusinessListBean item) {
        if (item == null || item.getFieldOptionList() == null || item.getFieldOptionList().isEmpty())
            return true;
        for (FieldBusinessListBean.OptionContentListBean option : item.getFieldOptionList()) {
            if (1 == option.getChecked()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDialogPositiveClick(CommonDialogFragment dialog) {
        // The position saved in initMultipleChoiceDialog identifies the row. This relies on mData
        // not being reordered while the dialog is open.
        int position = dialog.getOutSelectIndex();
        EditListItemBean item = mData.get(position);
        List<CommonDialogFragment.CommonDialogMultipleChoiceBean> options = dialog.getMultiSelectOptions();
        // Dialog entries are matched to server options by text. Any server option whose text
        // equals a selected title becomes checked, and every other option becomes unchecked.
        Set<String> selectedTitles = new HashSet<>();
        for (CommonDialogFragment.CommonDialogMultipleChoiceBean option : options) {
            if (option.getSelected()) {
                selectedTitles.add(option.getTitle());
            }
        }
        if (item != null && item.getCustomField() != null && item.getCustomField().getFieldOptionList() != null) {
            for (FieldBusinessListBean.OptionContentListBean optionsBean : item.getCustomField().getFieldOptionList()) {
                optionsBean.setChecked(selectedTitles.contains(optionsBean.getOptionContent()) ? 1 : 0);
            }
        }
        // The row shows the joined selected titles. The returned entries are saved as JSON, so
        // reopening the dialog shows the current choices.
        mData.get(position).setContent(getCallbackSelectionStr(options));
        mData.get(position).setMultiSelectJsonStr(GsonUtils.toJson(options));
        mAdapter.notifyItemChanged(position);
        dialog.dismiss();
    }

    @Override
    public void onDialogNegativeClick(CommonDialogFragment dialog) {
        // Cancel closes the dialog. The row and the server option flags stay as they were.
        dialog.dismiss();
    }


}
