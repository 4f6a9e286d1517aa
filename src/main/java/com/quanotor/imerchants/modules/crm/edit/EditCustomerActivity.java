/*
 * Builds the add/edit customer form as one RecyclerView list, fills it from the server, and saves
 * it back. initData starts two requests at once: customer data (or the custom-field list for a new
 * customer) and the dictionary. Whichever reply arrives second runs processListData, which needs
 * both. mOriginalCustomerInfo is the shared state: pickers, dialogs, event callbacks and
 * processCommitData all write into that one bean, and the save request sends it. Pickers, a
 * multi-choice dialog and child activities edit rows. Child activities send their results back as
 * events to onMainThreadEventReceived. Province and channel picker tables are built on background
 * executors.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.application.IMerchantsApplication;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.base.adapters.EditListAdapter;
import com.quanotor.imerchants.base.beans.ChannelContactDeleteEvent;
import com.quanotor.imerchants.base.beans.ChannelContactListBean;
import com.quanotor.imerchants.base.beans.ChannelContactSelectEvent;
import com.quanotor.imerchants.base.beans.CustomerContactListBean;
import com.quanotor.imerchants.base.beans.CustomerNeedsListBean;
import com.quanotor.imerchants.base.beans.EditListItemBean;
import com.quanotor.imerchants.base.beans.EditListPickerInfoBean;
import com.quanotor.imerchants.base.beans.EditListTagsItemBean;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.ResSaveCustomerBean;
import com.quanotor.imerchants.base.beans.dao.Area;
import com.quanotor.imerchants.base.beans.dao.AreaDao;
import com.quanotor.imerchants.base.beans.eventbeans.EditCustomerSelectContactEvent;
import com.quanotor.imerchants.base.beans.eventbeans.EditCustomerSelectDemandAreaEvent;
import com.quanotor.imerchants.base.beans.eventbeans.EditCustomerSelectIntentionListEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshCustomerEvent;
import com.quanotor.imerchants.base.beans.postbeans.CustomerRelationHouseListBean;
import com.quanotor.imerchants.base.beans.postbeans.FieldBusinessListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostAddCustomerCustomizedFieldList;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.beans.postbeans.PostResEditCustomerBean;
import com.quanotor.imerchants.base.beans.postbeans.PostTypeBean;
import com.quanotor.imerchants.base.beans.postbeans.ResGetDictionaryList;
import com.quanotor.imerchants.base.beans.postbeans.ResLoginBean;
import com.quanotor.imerchants.base.fragment.CommonDialogFragment;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.NumberUtil;
import com.quanotor.imerchants.base.utils.StringUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager;
import com.quanotor.imerchants.modules.publicinfo.PublicPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Response;

/**
 * Acts as the NoticeDialogListener of the CommonDialogFragment that initMultipleChoiceDialog
 * opens, so the dialog's confirm and cancel buttons call back into onDialogPositiveClick and
 * onDialogNegativeClick here.
 */
public class EditCustomerActivity extends BaseActivity implements CommonDialogFragment.NoticeDialogListener {
    /**
     * Mode values read from the "params2" extra; any other value leaves the title bar without a
     * save button.
     */
    public static final int ADD_CUSTOMER = 0;
    public static final int EDIT_CUSTOMER = 1;
    /**
     * Keys stored as each built-in row's fieldInfo. Click handling, jumpForResult and
     * processCommitData switch on them. Custom-field rows carry their server field id instead, so
     * they reach the default branches.
     */
    private static final String NAME = "Name";
    private static final String INDUSTRY = "Industry";
    private static final String CUSTOMER_CONTACT = "CustomerContact";
    private static final String INVESTIGATION_PROGRESS = "InvestigationProgress";
    private static final String VISITING_TIME = "VisitingTime";
    private static final String CHANNEL = "Channel";
    private static final String CHANNEL_CONTACTS = "Channel Contacts";
    private static final String AREA = "Area";
    private static final String CUSTOMER_TAGS = "CustomerTags";
    private static final String INTENTION_LIST = "IntentionList";
    private static final String DEMAND_AREA = "DemandArea";
    private static final String EXPECTED_PRICE = "ExpectedPrice";
    private static final String CURRENT_LOCATION = "CurrentLocation";
    private static final String CURRENT_CONTRACT_EXPIRATION_DATE = "CurrentContractExpirationDate";
    private static final String CURRENT_RENT_COUNT = "CurrentRentCount";
    private static final String CURRENT_RENT = "CurrentRent";
    /**
     * Display format for every date row. The raw value is a millisecond timestamp kept as a
     * string, and this pattern renders it as year/month/day.
     */
    private final String datePattern = "yyyy/MM/dd";
    /**
     * ADD_CUSTOMER or EDIT_CUSTOMER. It chooses the title, which initial request runs, and whether
     * saved values are copied into the rows.
     */
    private int type;
    private String id;
    /**
     * 判断原有值是否已经准备好
     */
    private boolean isOriginalDataReady;
    /**
     * Set by the dictionary callback. It pairs with isOriginalDataReady so that processListData
     * runs only once both replies are in, whichever order they arrive in.
     */
    private boolean isDictionaryReady;
    /**
     * Holds the loaded customer in edit mode, or a fresh bean in add mode. Every editor writes its
     * result straight into this object, and it is the body sent by editCustomerDetail.
     */
    private PostResEditCustomerBean mOriginalCustomerInfo;
    private ResGetDictionaryList mDictionaryData;
    /**
     * Kept as fields so the event callbacks and the channel picker can update these particular
     * rows after processListData has created them.
     */
    private EditListItemBean customerContact;
    private EditListItemBean channel;
    private EditListItemBean channelContacts;
    private EditListItemBean area;
    private EditListItemBean intentionList;

    /**
     * Built over mData itself, so changes to mData show on screen only after a matching notify
     * call.
     */
    private EditListAdapter mAdapter;

    /**
     * Holds the most recently built options picker. The single-choice, location and channel
     * selectors each replace it.
     */
    private OptionsPickerView<EditListPickerInfoBean> pvOptions;
    private TimePickerView pvTime;
    private RecyclerView mRecyclerView;
    private TextView mTvLoadMore;
    /**
     * True while the optional rows in mMoreFieldData are shown inside mData.
     */
    private boolean isLoadMore;
    /**
     * Guards against a second save request while one is in flight. Both callbacks of
     * editCustomerDetail reset it.
     */
    private boolean isUploading;
    /**
     * Rows currently shown: the fixed built-in rows, then the required custom fields, then, when
     * expanded, every row of mMoreFieldData at the end.
     */
    private List<EditListItemBean> mData = new ArrayList<>();
    /**
     * Optional rows hidden behind the unfold text. They are appended to or removed from the tail
     * of mData as one block.
     */
    private List<EditListItemBean> mMoreFieldData = new ArrayList<>();
    /**
     * 自定义字段
     */
    List<EditListItemBean> mRequiredCustomizedFieldList = new ArrayList<>();
    /**
     * Custom-field rows split by their necessary flag. Required ones always show; the others join
     * mMoreFieldData.
     */
    List<EditListItemBean> mNotRequiredCustomizedFieldList = new ArrayList<>();

    /**
     * Two-level channel picker data: channelRootList[i] is a channel, and channelNameList[i][j] is
     * one of its names. channelContactList[i][j] holds that name's contacts, but the picker itself
     * is only given the first two levels.
     */
    List<EditListPickerInfoBean> channelRootList = new ArrayList<>();
    List<List<EditListPickerInfoBean>> channelNameList = new ArrayList<>();
    List<List<List<EditListPickerInfoBean>>> channelContactList = new ArrayList<>();

    /**
     * Wheel positions {channel, name} that the channel picker opens on. They are set from the
     * saved customer's ids while the table is built, and from each later pick.
     */
    int[] selectedChannelIndex = new int[2];

    /**
     * Three parallel levels for the location picker: provincePickerList[i], cityPickerList[i][j],
     * districtPickerList[i][j][k]. Each district id holds the joined "province-city-district"
     * text.
     */
    List<EditListPickerInfoBean> provincePickerList = new ArrayList<>();
    List<List<EditListPickerInfoBean>> cityPickerList = new ArrayList<>();
    List<List<List<EditListPickerInfoBean>>> districtPickerList = new ArrayList<>();
    /**
     * Wheel positions {province, city, district}. They are found by name matching during the area
     * load and updated on each pick.
     */
    int[] selectedLocationIndex = new int[3];
    /**
     * Channel contacts currently chosen, as delivered by ChannelContactSelectEvent. Delete events
     * remove from this same list.
     */
    private ArrayList<ChannelContactListBean> contactListBeans = new ArrayList<>();

    @Override
    protected void initParams(Bundle params) {
        // params1 is the customer id, used only in edit mode; params2 is the mode constant.
        id = params.getString("params1");
        type = params.getInt("params2");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_edit_customer;
    }

    @Override
    protected int bindTitleBarType() {
        // Both known modes get a text save button at the right of the title bar; type 2 selects
        // that button style. Any other mode hides it.
        if (type == ADD_CUSTOMER) {
            setTitle("新建客户");
            setTitleBarRightButtonType(2);
            setTitleBarRightText("保存");
        } else if (type == EDIT_CUSTOMER) {
            setTitle("编辑客户");
            setTitleBarRightButtonType(2);
            setTitleBarRightText("保存");
        } else {
            setTitleBarRightButtonType(0);
        }
        return TITLE_BAR;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = findViewById(R.id.rv_activity_edit_customer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(null);
        mTvLoadMore = findViewById(R.id.tv_show_hide_activity_edit_customer);
    }

    @Override
    protected void initData() {
        // mData is still empty here. Rows arrive later in processListData, which adds them and
        // notifies the adapter.
        mAdapter = new EditListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        // Edit mode loads the saved customer, whose field list already carries its custom fields
        // and their values.
        if (type == EDIT_CUSTOMER) {
            CRMPostServiceManager.getEditCustomerDetail(new PostIdBean(id), new SimpleCallback<PostResEditCustomerBean>() {
                @Override
                public void onResponses(Response<Bean<PostResEditCustomerBean>> response) {
                    if (response != null && response.body() != null) {
                        if (response.body().isSuccess()) {
                            // processData must run before the flag is set, so that
                            // mOriginalCustomerInfo exists when processListData reads it.
                            processData(response.body().getData());
                            isOriginalDataReady = true;
                            // If the dictionary reply came first it skipped building the list, so
                            // this reply builds it now; otherwise the dictionary callback will.
                            if (isDictionaryReady) {
                                processListData();
                                mAdapter.notifyDataSetChanged();
                            }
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
        } else {
            // Add mode has no saved customer, so it only fetches the custom fields to show. The
            // response must carry non-null data, otherwise nothing happens and the form stays
            // empty.
            CRMPostServiceManager.getAddCustomerCustomizedFieldList(new PostAddCustomerCustomizedFieldList(4), new SimpleCallback<ArrayList<FieldBusinessListBean>>() {
                @Override
                public void onResponses(Response<Bean<ArrayList<FieldBusinessListBean>>> response) {
                    if (response != null && response.body() != null && response.body().getData() != null) {
                        if (response.body().isSuccess()) {
                            // processData(null) creates the empty bean. Only then can the
                            // custom-field list and owner id be stored on it.
                            processData(null);
                            mOriginalCustomerInfo.setFieldBusinessList(response.body().getData());
                            // The owner of a new customer is the logged-in user, taken from the
                            // cached login JSON. This assumes that cache holds a user object.
                            ResLoginBean resLoginBean = GsonUtils.fromJson(CacheUtil.readUserData(getApplicationContext()), ResLoginBean.class);
                            mOriginalCustomerInfo.setBelongUserId(resLoginBean.getUser().getId());
                            isOriginalDataReady = true;
                            if (isDictionaryReady) {
                                processListData();
                                mAdapter.notifyDataSetChanged();
                            }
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
        // Sent in parallel with the customer request. Industry, stage, channel and label rows all
        // draw their options from this reply.
        PublicPostServiceManager.getDictionaryList(new PostTypeBean(4), new SimpleCallback<ResGetDictionaryList>() {
            @Override
            public void onResponses(Response<Bean<ResGetDictionaryList>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    if (response.body().isSuccess()) {
                        mDictionaryData = response.body().getData();
                        isDictionaryReady = true;
                        if (isOriginalDataReady) {
                            processListData();
                            mAdapter.notifyDataSetChanged();
                        }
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

    @Override
    protected void setListeners() {

        // Dispatches on row type. 4, 8 and 10 open a picker, 5 opens a multi-choice editor, 7 a
        // date picker and 9 a child activity; other types are edited in the row itself.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes the soft keyboard first so it does not cover the picker or dialog about
                // to appear.
                KeyboardUtils.hideSoftInput(EditCustomerActivity.this);
                EditListItemBean item = mData.get(position);
                switch (item.getItemType()) {
                    case 4:
                    case 8:
                    case 10:
                        initSelector(item, position);
                        break;
                    case 5:
                        // The built-in channel-contact row opens a separate list screen, whose
                        // result comes back as ChannelContactSelectEvent. Every other type-5 row
                        // is a custom multi-choice field edited in a dialog.
                        if (CHANNEL_CONTACTS.equals(item.getFieldInfo())) {
                            // Contacts belong to a channel, so a channel must have been picked
                            // first; its ids and the current comma-joined selection go to the list
                            // screen.
                            if (TextUtils.isEmpty(mOriginalCustomerInfo.getChannelId())) {
                                ToastUtil.showShort("请先选择渠道名称");
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("params1", mOriginalCustomerInfo.getChannelId());
                            bundle.putString("params2", mOriginalCustomerInfo.getChannelNameId());
                            bundle.putString("params3", channelContacts.getSelectedIds());
                            go(ChannelContactListActivity.class, bundle);
                        } else {
                            // The dialog gets the row position so onDialogPositiveClick can find
                            // the same row again.
                            initMultipleChoiceDialog(position);
                        }
                        break;
                    case 7:
                        initDateSelector(item, position);
                        break;
                    case 9:
                        jumpForResult(item, position);
                        break;
                }
            }
        });

        mTvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing first makes mData.size() equal the index where the block started,
                // because the optional rows always sit at the tail. Example: 12 rows plus 8
                // optional give 20; after removal the size is 12, so items 12 to 19 are reported
                // as removed.
                if (isLoadMore) {
                    mData.removeAll(mMoreFieldData);
                    isLoadMore = false;
                    mTvLoadMore.setText(getString(R.string.unfold));
                    mAdapter.notifyItemRangeRemoved(mData.size(), mMoreFieldData.size());
                } else {
                    mData.addAll(mMoreFieldData);
                    isLoadMore = true;
                    mTvLoadMore.setText(getString(R.string.collapse));
                    // After appending, the block starts at size minus block length, for example 20
                    // - 8 = 12.
                    mAdapter.notifyItemRangeInserted(mData.size() - mMoreFieldData.size(), mMoreFieldData.size());

                }
            }
        });
    }

    private void initMultipleChoiceDialog(int position) {
        EditListItemBean bean = mData.get(position);
        // Type 2 makes it a multiple-choice dialog whose options are the row's stored JSON. On
        // confirm the dialog reports back through NoticeDialogListener.
        CommonDialogFragment newFragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putBoolean("cancelable", true);
        bundle.putString("positive string", "确定");
        bundle.putString("negative string", "取消");
        bundle.putString("options", bean.getMultiSelectJsonStr());
        // The row position travels in the arguments and is read back with getOutSelectIndex in
        // onDialogPositiveClick.
        bundle.putInt("out select index", position);
        bundle.putString("out_select_id", "test_id");
        newFragment.setArguments(bundle);
        newFragment.show(getSupportFragmentManager(), "测试CommonDialogFragment");
    }

    @Override
    public void onTitleBarRightIconClick(View v) {
        super.onTitleBarRightIconClick(v);
        // Validation runs first and copies row values into mOriginalCustomerInfo. A false result
        // has already shown a toast naming the empty field.
        if (!processCommitData()) {
            return;
        }
        // The in-flight check comes after validation, so a second tap still re-validates but sends
        // nothing until the first reply resets the flag.
        if (isUploading) {
            return;
        }
        isUploading = true;
        CRMPostServiceManager.editCustomerDetail(mOriginalCustomerInfo, new SimpleCallback<ResSaveCustomerBean>() {
            @Override
            public void onResponses(Response<Bean<ResSaveCustomerBean>> response) {
                isUploading = false;
                if (response != null && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Lets customer screens that listen for RefreshCustomerEvent reload after
                        // a successful save.
                        EventBus.getDefault().post(new RefreshCustomerEvent());
                        // A new customer goes on to the confirm screen with the id the server
                        // returned. Either mode closes this screen.
                        if (type == ADD_CUSTOMER) {
                            Bundle bundle = new Bundle();
                            bundle.putString("params1", response.body().getData().getId());
                            go(EditConfirmActivity.class, bundle);
                            finish();
                        } else {
                            finish();
                        }
                    }
                    // The server message is shown whether or not the body reports success.
                    ToastUtil.showShort(response.body().getMsg());
                }

            }

            @Override
            public void onFailures(ApiException e) {
                isUploading = false;
                PartnerLogger.d(e.getMessage());
                ToastUtil.showShort(e.getDisplayMessage());
            }
        });
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        super.onMainThreadEventReceived(event);
        // Each branch decodes the JSON sent back by the matching child screen. Empty JSON or an
        // empty list leaves the current value untouched, so these screens cannot clear a row this
        // way.
        if (event instanceof EditCustomerSelectContactEvent) {
            EditCustomerSelectContactEvent event1 = (EditCustomerSelectContactEvent) event;
            if (TextUtils.isEmpty(event1.getJson())) {
                return;
            }
            List<CustomerContactListBean> customerContactListBeans = GsonUtils.fromJson(event1.getJson(), new TypeToken<List<CustomerContactListBean>>() {
            }.getType());
            if (customerContactListBeans == null || customerContactListBeans.isEmpty()) {
                return;
            }
            // The decoded list replaces the bean's contacts, and the row shows their names joined
            // with "、". indexOf finds the row because customerContact is the same object placed in
            // mData.
            mOriginalCustomerInfo.setCustomerContactList(customerContactListBeans);
            customerContact.setContent(getCustomerContactStr(customerContactListBeans));
            mAdapter.notifyItemChanged(mData.indexOf(customerContact));
        } else if (event instanceof EditCustomerSelectDemandAreaEvent) {
            EditCustomerSelectDemandAreaEvent event1 = (EditCustomerSelectDemandAreaEvent) event;
            if (TextUtils.isEmpty(event1.getJson())) {
                return;
            }
            List<CustomerNeedsListBean> customerNeedsListBeans = GsonUtils.fromJson(event1.getJson(), new TypeToken<List<CustomerNeedsListBean>>() {
            }.getType());
            if (customerNeedsListBeans == null || customerNeedsListBeans.isEmpty()) {
                return;
            }
            // The needs list replaces the old one, and the row shows one getNeedsStr line per
            // entry.
            mOriginalCustomerInfo.setCustomerNeedsList(customerNeedsListBeans);
            area.setContent(getAreaStr());
            mAdapter.notifyItemChanged(mData.indexOf(area));
        } else if (event instanceof EditCustomerSelectIntentionListEvent) {
            //选择意向房源回调
            EditCustomerSelectIntentionListEvent event1 = (EditCustomerSelectIntentionListEvent) event;
            if (TextUtils.isEmpty(event1.getJson())) {
                return;
            }
            List<SelectResourceCollectionAdapter.SelectResourceCollectionBean> selectResourceCollectionBeans = GsonUtils.fromJson(event1.getJson(), new TypeToken<List<SelectResourceCollectionAdapter.SelectResourceCollectionBean>>() {
            }.getType());
            if (selectResourceCollectionBeans == null || selectResourceCollectionBeans.isEmpty()) {
                return;
            }
            // getIntentionList merges the picked houses with houses already linked from other
            // projects before the row text is rebuilt.
            mOriginalCustomerInfo.setCustomerRelationHouseList(getIntentionList(selectResourceCollectionBeans));
            intentionList.setContent(getIntentionListStr());
            mAdapter.notifyItemChanged(mData.indexOf(intentionList));
        } else if (event instanceof ChannelContactSelectEvent) {
            //选择渠道联系人
            ChannelContactSelectEvent event1 = (ChannelContactSelectEvent) event;
            // The event carries the whole new selection, so the old list is dropped before it is
            // copied in.
            contactListBeans.clear();
            // An empty selection clears both the ids and the shown text. Every row with this key
            // is refreshed, since its position may change when optional rows are toggled.
            if (event1.getList() == null || event1.getList().isEmpty()) {
                channelContacts.setSelectedIds(null);
                channelContacts.setContent("");
                for (int i = 0; i < mData.size(); i++) {
                    if (CHANNEL_CONTACTS.equals(mData.get(i).getFieldInfo())) {
                        mAdapter.notifyItemChanged(i);
                    }
                }
                return;
            }
            contactListBeans.addAll(event1.getList());
            String str = "";
            for (ChannelContactListBean s : event1.getList()) {
                str = str + s.getName() + "、";
            }
            // Names are joined with a trailing "、" that is then cut off. For example, contacts Li
            // and Wang give "Li、Wang、", then "Li、Wang". Ids build separately as "11,12".
            str = str.substring(0, str.length() - 1);
            StringBuilder builder = new StringBuilder();
            for (int x = 0; x < contactListBeans.size(); x++) {
                builder.append(contactListBeans.get(x).getId());
                if (x != contactListBeans.size() - 1) {
                    builder.append(",");
                }
            }
            channelContacts.setSelectedIds(builder.toString());
            channelContacts.setContent(str);
            for (int i = 0; i < mData.size(); i++) {
                if (CHANNEL_CONTACTS.equals(mData.get(i).getFieldInfo())) {
                    mAdapter.notifyItemChanged(i);
                }
            }
        } else if (event instanceof ChannelContactDeleteEvent) {
            // Nothing to delete unless a selection was made through ChannelContactSelectEvent
            // first.
            if (contactListBeans.isEmpty()) {
                return;
            }
            //删除渠道联系人
            ChannelContactDeleteEvent event1 = (ChannelContactDeleteEvent) event;
            // List.remove matches by equals, so the event must carry an object equal to one in the
            // list. The text and ids are then rebuilt from what remains, and can become empty.
            contactListBeans.remove(event1.getChannelContactListBean());
            String str = "";
            for (ChannelContactListBean s : contactListBeans) {
                str = str + s.getName() + "、";
            }
            // Unlike the select branch, the list may now be empty, so the trailing separator is
            // cut only when text exists.
            if (!TextUtils.isEmpty(str)) {
                str = str.substring(0, str.length() - 1);
            }
            StringBuilder builder = new StringBuilder();
            for (int x = 0; x < contactListBeans.size(); x++) {
                builder.append(contactListBeans.get(x).getId());
                if (x != contactListBeans.size() - 1) {
                    builder.append(",");
                }
            }
            channelContacts.setSelectedIds(builder.toString());
            channelContacts.setContent(str);
            for (int i = 0; i < mData.size(); i++) {
                if (CHANNEL_CONTACTS.equals(mData.get(i).getFieldInfo())) {
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    private void initSelector(EditListItemBean item, int position) {

        // Area and channel rows share type 4 with plain pickers but need their own multi-level
        // pickers.
        if (DEMAND_AREA.equals(item.getFieldInfo())) {
            showLocationSelector(item, position);
            return;
        }

        if (CHANNEL.equals(item.getFieldInfo())) {
            showChannelSelector(item, position);
            return;
        }

        // A plain picker needs options. Rows with none, such as dictionary lists the server left
        // empty, get only a toast.
        if (item.getSingleChoicePickerData() == null || item.getSingleChoicePickerData().isEmpty()) {
            ToastUtil.showShort("系统管理员尚未配置");
            return;
        }
        List<EditListPickerInfoBean> options1Items = item.getSingleChoicePickerData();
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //字段为自定义字段的话需要单独设置其custmoField信息
                if (item.getCustomField() != null && item.getCustomField().getFieldOptionList() != null) {
                    // Custom single-choice options carry no ids, so the pick is recorded by
                    // setting checked to 1 on the option whose text equals the picked label and 0
                    // on all others.
                    List<FieldBusinessListBean.OptionContentListBean> list = item.getCustomField().getFieldOptionList();
                    for (FieldBusinessListBean.OptionContentListBean bean : list) {
                        bean.setChecked(options1Items.get(options1).getPickerViewText().equals(bean.getOptionContent()) ? 1 : 0);
                    }
                }
                // Types 8 and 10 pair a typed number, held in content, with a unit picker, so only
                // the unit id changes. Example: picking "元/天" on the rent row stores "2" and keeps
                // the typed amount.
                if (item.getItemType() == 8) {
                    item.setSelectedIds(options1Items.get(options1).getId());
                } else if (item.getItemType() == 10) {
                    item.setSelectedIds(options1Items.get(options1).getId());
                } else {
                    item.setSelectedIds(options1Items.get(options1).getId());
                    item.setContent(options1Items.get(options1).getPickerViewText());
                }
                mAdapter.notifyItemChanged(position);
            }
        })
                .setBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                .setCancelColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                .setSubmitColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                .setDividerType(WheelView.DividerType.FILL)
                .setDividerColor(ContextCompat.getColor(this, R.color.partner_DDDDDD))
                .setOutSideColor(ContextCompat.getColor(this, R.color.qmui_config_color_transparent))
                .setLineSpacingMultiplier(1.5f)
                .setSelectOptions(getSelectedIndex(item.getSelectedIds(), options1Items))
                .setSubCalSize(18)
                .setTypeface(Typeface.DEFAULT)
                .setContentTextSize(18);

        // Custom fields open on their first checked option; other rows open on the option whose id
        // equals selectedIds.
        if (item.getCustomField() != null && item.getCustomField().getFieldOptionList() != null) {
            //如果是自定义字段的话，则需要设置已选中的内容
            builder.setSelectOptions(getCustomizedSelectedIndex(item.getCustomField().getFieldOptionList()));
        } else {
            builder.setSelectOptions(getSelectedIndex(item.getSelectedIds(), options1Items));
        }

        pvOptions = builder.build();
        pvOptions.setPicker(options1Items);//添加数据
        pvOptions.show();
    }

    /**
     * 获取当前选中的选项的索引
     */
    private int getSelectedIndex(String selectedId, List<EditListPickerInfoBean> pickerList) {
        // Returns the position of the option whose id equals selectedId. Example: ids "3", "7",
        // "9" with selectedId "7" give 1. An empty or unmatched id gives 0, the first option.
        if (TextUtils.isEmpty(selectedId)) {
            return 0;
        }
        for (int i = 0; i < pickerList.size(); i++) {
            if (selectedId.equals(pickerList.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 自定义字段中第一个已选中选项的索引
     */
    private int getCustomizedSelectedIndex(List<FieldBusinessListBean.OptionContentListBean> list) {
        // Returns the first option whose checked flag is 1, or 0 when none is checked.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (1 == list.get(i).getChecked()) {
                return i;
            }
        }
        return index;
    }

    private void initDateSelector(EditListItemBean item, int position) {
        // The picker opens on the stored timestamp, or on now when nothing is stored. A custom
        // field keeps its value in fieldValue, a built-in row in selectedIds; both must parse as a
        // decimal millisecond string.
        Calendar selectedDate = Calendar.getInstance();
        if (item.getCustomField() == null || item.getCustomField().getFieldValue() == null) {
            if (!TextUtils.isEmpty(item.getSelectedIds())) {
                selectedDate.setTimeInMillis(Long.parseLong(item.getSelectedIds()));
            }
        } else {
            selectedDate.setTimeInMillis(Long.parseLong(item.getCustomField().getFieldValue()));
        }
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The row shows the formatted date, while the millisecond value goes where
                // processCommitData reads it: selectedIds for built-in rows, or the custom field's
                // fieldValue.
                item.setContent(TimeUtils.date2String(date, datePattern));
                if (item.getCustomField() == null) {
                    item.setSelectedIds(String.valueOf(TimeUtils.date2Millis(date)));
                } else {
                    item.getCustomField().setFieldValue(String.valueOf(TimeUtils.date2Millis(date)));
                }
                mAdapter.notifyItemChanged(position);
            }
        })
                .setDate(selectedDate)
                .build();
        pvTime.show();
    }

    private void jumpForResult(EditListItemBean item, int position) {
        Bundle bundle = new Bundle();
        // Each target screen gets the current list as JSON to start from. Its result arrives later
        // as an event in onMainThreadEventReceived, not through an activity result. A type-9 row
        // with any other key does nothing.
        switch (item.getFieldInfo()) {
            case AREA:
                //需求面积
                bundle.putString("params1", GsonUtils.toJson(mOriginalCustomerInfo.getCustomerNeedsList()));
                go(SelectDemandAreaActivity.class, bundle);
                break;
            case CUSTOMER_CONTACT:
                //客户联系人
                bundle.putString("params1", GsonUtils.toJson(mOriginalCustomerInfo.getCustomerContactList()));
                go(SelectCustomerContactActivity.class, bundle);
                break;
            case INTENTION_LIST:
                //意向房源
                List<CustomerRelationHouseListBean> list = mOriginalCustomerInfo.getCustomerRelationHouseList();
                // A null house list is sent as an empty JSON array.
                bundle.putString("params1", GsonUtils.toJson(list == null ? new ArrayList<CustomerRelationHouseListBean>() : list));
                go(SelectProjectActivity.class, bundle);
                break;
        }
    }


    private void processData(PostResEditCustomerBean data) {
        // Both branches also start the area table load on a background thread. The edit branch
        // passes the saved province, city and district names so their picker indices can be found
        // during the load.
        if (data == null) {
            mOriginalCustomerInfo = new PostResEditCustomerBean();
            initAreaListWithTreadPool(null, null, null);
        } else {
            mOriginalCustomerInfo = data;
            initAreaListWithTreadPool(mOriginalCustomerInfo.getNeedsProvince(), mOriginalCustomerInfo.getNeedsCity(), mOriginalCustomerInfo.getNeedsArea());
        }
    }

    private boolean processCommitData() {
        if (mData == null || mData.isEmpty()) {
            return false;
        }
        // A working copy of rows to check and commit. When collapsed, the hidden optional rows are
        // added too, so they are still validated and saved; when expanded they are already in
        // mData.
        List<EditListItemBean> list = new ArrayList<>();
        list.addAll(mData);
        if (!isLoadMore) {
            list.addAll(mMoreFieldData);
        }
        // The custom-field list is rebuilt from the rows in list order. Clearing it first is
        // possible because each custom row keeps its own reference to its field bean.
        if (mOriginalCustomerInfo.getFieldBusinessList() != null) {
            mOriginalCustomerInfo.getFieldBusinessList().clear();
        }
        for (EditListItemBean item : list) {
            if (item.getFieldInfo() == null) {
                continue;
            }
            switch (item.getFieldInfo()) {
                case INDUSTRY:
                    // checkRequiredField returns true when the value is empty, after showing the
                    // message. Any empty required row stops the commit at the first one found.
                    if (checkRequiredField(item.getSelectedIds(), item.getTitle() + "不能为空")) {
                        return false;
                    }
                    mOriginalCustomerInfo.setIndustryId(checkEmptyStr(item.getSelectedIds()));
                    break;
                case INVESTIGATION_PROGRESS:
                    if (checkRequiredField(item.getSelectedIds(), item.getTitle() + "不能为空")) {
                        return false;
                    }
                    mOriginalCustomerInfo.setMerchantsStageId(checkEmptyStr(item.getSelectedIds()));
                    break;
                case CHANNEL:
                    // The channel row is only checked for shown text; its ids were written to the
                    // bean when it was picked.
                    if (checkRequiredField(item.getContent(), item.getTitle() + "不能为空")) {
                        return false;
                    }
                    break;
                case CHANNEL_CONTACTS:
                    // The comma-joined ids become a list, for example "11,12" gives ["11","12"]
                    // and empty gives [].
                    mOriginalCustomerInfo.setCustomerChannelContactList(getListString(item.getSelectedIds()));
                    break;
                case AREA:
                    // Needs-area and contact lists were written to the bean by their event
                    // handlers, so only the row text is checked.
                    if (checkRequiredField(item.getContent(), item.getTitle() + "不能为空")) {
                        return false;
                    }
                    break;
                case VISITING_TIME:
                    if (checkRequiredField(item.getFieldInfo(), item.getTitle() + "不能为空")) {
                        return false;
                    }
                    mOriginalCustomerInfo.setVisitingTime(checkEmptyStr(item.getSelectedIds()));
                    break;
                case CUSTOMER_TAGS:
                    mOriginalCustomerInfo.setCustomerLabelIds(checkEmptyStr(item.getSelectedIds()));
                    break;
                case NAME:
                    if (checkRequiredField(item.getContent(), item.getTitle() + "不能为空")) {
                        return false;
                    }
                    mOriginalCustomerInfo.setName(checkEmptyStr(item.getContent()));
                    break;
                case CUSTOMER_CONTACT:
                    if (checkRequiredField(item.getContent(), item.getTitle() + "不能为空")) {
                        return false;
                    }
                    break;
                case DEMAND_AREA:
                    break;
                case INTENTION_LIST:
                    break;
                case EXPECTED_PRICE:
                    // The content holds "min::max", with -1 meaning no bound. For example
                    // "100::-1" sets priceMin 100 and priceMax null. The unit id in selectedIds
                    // becomes priceType.
                    if (!TextUtils.isEmpty(item.getContent())) {
                        String[] contents = item.getContent().split("::");
                        mOriginalCustomerInfo.setPriceMin("-1".equals(contents[0]) ? null : Integer.valueOf(contents[0]));
                        mOriginalCustomerInfo.setPriceMax("-1".equals(contents[1]) ? null : Integer.valueOf(contents[1]));
                        mOriginalCustomerInfo.setPriceType(item.getSelectedIds() == null ? null : NumberUtil.toInt(item.getSelectedIds()));
                    }
                    break;
                case CURRENT_LOCATION:
                    mOriginalCustomerInfo.setCurrentAddress(StringUtil.checkStrNotNull(item.getContent(), ""));
                    break;
                case CURRENT_CONTRACT_EXPIRATION_DATE:
                    mOriginalCustomerInfo.setCurrentExpiryDate(StringUtil.checkStrNotNull(item.getSelectedIds(), ""));
                    break;
                case CURRENT_RENT_COUNT:
                    // Blank text clears the value to null rather than sending zero.
                    mOriginalCustomerInfo.setCurrentLeaseArea(TextUtils.isEmpty(item.getContent()) ? null : NumberUtil.toInt(item.getContent()));
                    break;
                case CURRENT_RENT:
                    // The rent unit and the amount are cleared separately, so either can be null.
                    mOriginalCustomerInfo.setCurrentRentType(TextUtils.isEmpty(item.getSelectedIds()) ? null : Integer.valueOf(NumberUtil.toInt(item.getSelectedIds())));
                    mOriginalCustomerInfo.setCurrentRent(TextUtils.isEmpty(item.getContent()) ? null : NumberUtil.toInt(item.getContent()));
                    break;
                default:
                    // Any row that is not built-in is a custom field, and its bean is added to the
                    // rebuilt list after its own check.
                    if (mOriginalCustomerInfo.getFieldBusinessList() == null) {
                        mOriginalCustomerInfo.setFieldBusinessList(new ArrayList<FieldBusinessListBean>());
                    }
                    //自定义字段校验
                    FieldBusinessListBean customizedField = item.getCustomField();
                    switch (item.getItemType()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Text-like custom fields copy the row text into fieldValue, stored as
                            // "" when empty. Required ones must not be blank.
                            if (1 == customizedField.getNecessary() && TextUtils.isEmpty(item.getContent())) {
                                ToastUtil.showShort(customizedField.getFieldName() + "不能为空");
                                return false;
                            }
                            customizedField.setFieldValue(checkEmptyStr(item.getContent()));
                            break;
                        case 7:
                            customizedField = item.getCustomField();
                            // Date custom fields already hold their value, written by the date
                            // picker, so only presence is checked.
                            if (1 == customizedField.getNecessary() && TextUtils.isEmpty(customizedField.getFieldValue())) {
                                ToastUtil.showShort(customizedField.getFieldName() + "不能为空");
                                return false;
                            }
                            break;
                        case 4:
                        case 5:
                            customizedField = item.getCustomField();
                            // Choice custom fields keep their answer in the options' checked
                            // flags, written by the picker or dialog. A required one needs at
                            // least one checked option.
                            if (1 == customizedField.getNecessary() && checkRequiredSelection(customizedField)) {
                                ToastUtil.showShort(customizedField.getFieldName() + "不能为空");
                                return false;
                            }
                            break;
                    }
                    // Custom rows of any other type are added without a check.
                    if (customizedField != null) {
                        mOriginalCustomerInfo.getFieldBusinessList().add(customizedField);
                    }
                    break;
            }
        }
        return true;
    }

    private void processListData() {
        // Builds every row once from the loaded customer and the dictionary. It appends without
        // clearing mData, so it relies on running a single time, which the two ready flags ensure.
        EditListItemBean customerName = new EditListItemBean(2, true, NAME, "客户名称");
        customerName.setHint("请输入姓名或公司名称");
        customerName.setMaxLength(100);
        customerName.setSelectedIds("CH&ENG&NUM");
        customerContact = new EditListItemBean(9, true, CUSTOMER_CONTACT, "客户联系人");
        customerContact.setHint("请输入客户联系人");
        EditListItemBean investigation = new EditListItemBean(4, true, INDUSTRY, "行业");
        investigation.setHint("请选择行业");
        investigation.setSingleChoicePickerData(getIndustryList());
        EditListItemBean investigationProgress = new EditListItemBean(4, true, INVESTIGATION_PROGRESS, "招商阶段");
        investigationProgress.setHint("请选择招商阶段");
        investigationProgress.setSingleChoicePickerData(getInvestigationProgressList());
        EditListItemBean visitingTime = new EditListItemBean(7, false, VISITING_TIME, "来访时间");
        visitingTime.setHint("请选择时间");
        channel = new EditListItemBean(4, true, CHANNEL, "渠道");
        channel.setHint("请选择渠道来源");
        // The channel-contact row must directly follow the channel row in mData, because
        // showChannelSelector refreshes position + 1 after a channel pick.
        channelContacts = new EditListItemBean(5, false, CHANNEL_CONTACTS, "渠道联系人");
        channelContacts.setHint("请选择渠道联系人");
        area = new EditListItemBean(9, true, AREA, "需求面积");
        area.setHint("请输入需求面积");
        EditListItemBean customerTag = new EditListItemBean(6, false, CUSTOMER_TAGS, "客户标签");
        customerTag.setTagsData(getCustomerTags());
        customerTag.setSelectedIds(mOriginalCustomerInfo.getCustomerLabelIds());
        EditListItemBean demandArea = new EditListItemBean(4, false, DEMAND_AREA, "需求区域");
        demandArea.setHint("请选择需求区域");
        // Type 10 pairs a price range with a unit picker. Unit "0" is the default for new
        // customers.
        EditListItemBean expectedPrice = new EditListItemBean(10, false, EXPECTED_PRICE, "期望价格");
        expectedPrice.setSingleChoicePickerData(getPriceUnitList());
        expectedPrice.setSelectedIds("0");
        EditListItemBean currentAddress = new EditListItemBean(2, false, CURRENT_LOCATION, "当前租赁地址");
        currentAddress.setHint("请输入地址");
        currentAddress.setMaxLength(50);
        EditListItemBean currentRental = new EditListItemBean(7, false, CURRENT_CONTRACT_EXPIRATION_DATE, "当前合同到期日");
        currentRental.setHint("请选择时间");
        EditListItemBean currentRentalCount = new EditListItemBean(8, false, CURRENT_RENT_COUNT, "当前租赁数");
        currentRentalCount.setHint("请输入租赁数");
        currentRentalCount.setMaxLength(7);
        currentRentalCount.setNumberType(0);
        // Type 8 pairs a typed number with a unit picker. Content starts empty and the unit starts
        // at "0".
        EditListItemBean currentRent = new EditListItemBean(8, false, CURRENT_RENT, "当前租金");
        currentRent.setHint("请输入租金");
        currentRent.setSingleChoicePickerData(getPriceUnitList());
        currentRent.setContent("");
        currentRent.setSelectedIds("0");
        currentRent.setNumberType(0);
        currentRent.setMaxLength(7);
        intentionList = new EditListItemBean(9, false, INTENTION_LIST, "意向房源");
        intentionList.setHint("请选择意向房源");

        // Only edit mode copies saved values into the rows; add mode keeps hints and defaults.
        if (type == EDIT_CUSTOMER && mOriginalCustomerInfo != null) {
            customerName.setContent(StringUtil.checkStrNotNull(mOriginalCustomerInfo.getName()));
            customerContact.setContent(getCustomerContactStr(mOriginalCustomerInfo.getCustomerContactList()));
            investigation.setContent(getIndustryStr());
            investigation.setSelectedIds(mOriginalCustomerInfo.getIndustryId());
            investigationProgress.setContent(getInvestigationProgressStr());
            investigationProgress.setSelectedIds(mOriginalCustomerInfo.getMerchantsStageId());
            visitingTime.setContent(getDateStr(mOriginalCustomerInfo.getVisitingTime()));
            visitingTime.setSelectedIds(mOriginalCustomerInfo.getVisitingTime());
            channel.setContent(getChannelStr());
            channelContacts.setContent(getChannelContactStr());

            channelContacts.setSelectedIds(getChannelContactIds());
            area.setContent(getAreaStr());

            demandArea.setContent(getLocationStr());
            // Encodes the price range as "min::max" with -1 for a missing bound, the form
            // processCommitData splits. For example, min 50 and no max give "50::-1".
            expectedPrice.setContent((mOriginalCustomerInfo.getPriceMin() == null ? "-1" : mOriginalCustomerInfo.getPriceMin()) + "::" + (mOriginalCustomerInfo.getPriceMax() == null ? "-1" : mOriginalCustomerInfo.getPriceMax()));
            expectedPrice.setSelectedIds(String.valueOf(mOriginalCustomerInfo.getPriceType()));
            currentAddress.setContent(StringUtil.checkStrNotNull(mOriginalCustomerInfo.getCurrentAddress(), ""));
            currentRental.setContent(getDateStr(mOriginalCustomerInfo.getCurrentExpiryDate()));
            currentRental.setSelectedIds(mOriginalCustomerInfo.getCurrentExpiryDate());
            currentRentalCount.setContent(mOriginalCustomerInfo.getCurrentLeaseArea() == null ? "" : String.valueOf(mOriginalCustomerInfo.getCurrentLeaseArea()));
            // A saved rent of 0 shows as an empty field, like a null one.
            currentRent.setContent(mOriginalCustomerInfo.getCurrentRent() == null || mOriginalCustomerInfo.getCurrentRent() == 0 ? "" : String.valueOf(mOriginalCustomerInfo.getCurrentRent()));
            currentRent.setSelectedIds(String.valueOf(mOriginalCustomerInfo.getCurrentRentType()));
            intentionList.setContent(getIntentionListStr());
        }

        // Fixed display order of the always-visible built-in rows. The required custom fields
        // follow them.
        mData.add(customerName);
        mData.add(customerContact);
        mData.add(investigation);
        mData.add(investigationProgress);
        mData.add(channel);
        mData.add(channelContacts);
        mData.add(area);
        mData.add(visitingTime);
        mData.add(customerTag);

        // Fills the two custom-field lists from the bean's field list before they are placed on
        // screen.
        processCustomizedField();
        mData.addAll(mRequiredCustomizedFieldList);

        // The optional block starts collapsed. It enters mData only through the unfold toggle and
        // always forms the tail of the list.
        mMoreFieldData.add(demandArea);
        mMoreFieldData.add(expectedPrice);
        mMoreFieldData.add(currentAddress);
        mMoreFieldData.add(currentRental);
        mMoreFieldData.add(currentRentalCount);
        mMoreFieldData.add(currentRent);
        mMoreFieldData.add(intentionList);
        mMoreFieldData.addAll(mNotRequiredCustomizedFieldList);
        mAdapter.notifyDataSetChanged();
        // The channel table needs mDictionaryData, which is ready by the time this method runs. It
        // is built in the background so the picker is usually ready before the first tap.
        initChannelSelector();
    }

    private String getCustomerContactStr(List<CustomerContactListBean> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder contacts = new StringBuilder();
        // Joins non-empty contact names with "、". For example, names "Li", "", "Wang" give
        // "Li、Wang".
        for (int m = 0; m < list.size(); m++) {
            if (!TextUtils.isEmpty(list.get(m).getContactName())) {
                contacts.append(list.get(m).getContactName());
                if (m != list.size() - 1) {
                    contacts.append("、");
                }
            }
        }
        return contacts.toString();
    }

    /**
     * Looks up the saved industry id in the dictionary to get its name; an unknown id or a missing
     * dictionary gives "".
     */
    private String getIndustryStr() {
        if (mDictionaryData == null || mDictionaryData.getIndustry() == null || mDictionaryData.getIndustry().isEmpty()) {
            return "";
        }
        if (mOriginalCustomerInfo == null || TextUtils.isEmpty(mOriginalCustomerInfo.getIndustryId())) {
            return "";
        }
        List<ResGetDictionaryList.IndustryBean> list = mDictionaryData.getIndustry();
        for (ResGetDictionaryList.IndustryBean bean : list) {
            if (mOriginalCustomerInfo.getIndustryId().equals(bean.getId())) {
                return bean.getName();
            }
        }
        return "";
    }

    /**
     * Same lookup as getIndustryStr, for the merchants stage.
     */
    private String getInvestigationProgressStr() {
        if (mDictionaryData == null || mDictionaryData.getMerchantsStage() == null || mDictionaryData.getMerchantsStage().isEmpty()) {
            return "";
        }
        if (mOriginalCustomerInfo == null || TextUtils.isEmpty(mOriginalCustomerInfo.getMerchantsStageId())) {
            return "";
        }
        List<ResGetDictionaryList.MerchantsStageBean> list = mDictionaryData.getMerchantsStage();
        for (ResGetDictionaryList.MerchantsStageBean bean : list) {
            if (mOriginalCustomerInfo.getMerchantsStageId().equals(bean.getId())) {
                return bean.getName();
            }
        }
        return "";
    }

    /**
     * Renders a millisecond timestamp string, such as a saved visiting time, with datePattern;
     * empty gives "".
     */
    private String getDateStr(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }
        return TimeUtils.millis2String(Long.parseLong(timeStamp), datePattern);
    }

    private String getChannelStr() {
        if (mDictionaryData == null || mDictionaryData.getMerchantsChannel() == null || mDictionaryData.getMerchantsChannel().isEmpty()) {
            return "";
        }
        if (mOriginalCustomerInfo == null || TextUtils.isEmpty(mOriginalCustomerInfo.getChannelId())) {
            return "";
        }
        // Shows the saved channel as "channel-name": the channel's label, then "-" and the name
        // whose id matches channelNameId. Both ids must be present in the dictionary for the full
        // text.
        StringBuilder channel = new StringBuilder();
        List<ResGetDictionaryList.MerchantsChannelBean> merchantsChannelBeans = mDictionaryData.getMerchantsChannel();
        for (int j = 0; j < merchantsChannelBeans.size(); j++) {
            ResGetDictionaryList.MerchantsChannelBean merchantsChannelBean = merchantsChannelBeans.get(j);
            if (mOriginalCustomerInfo.getChannelId().equals(merchantsChannelBean.getChannelId())) {
                channel.append(merchantsChannelBean.getChannelIdStr());
                for (int k = 0; k < merchantsChannelBean.getChannelTreeVOList().size(); k++) {
                    ResGetDictionaryList.MerchantsChannelBean.ChannelTreeVOListBean channelTreeVOListBean = merchantsChannelBean.getChannelTreeVOList().get(k);
                    if (mOriginalCustomerInfo.getChannelNameId().equals(channelTreeVOListBean.getChannelNameId())) {
                        channel.append("-").append(channelTreeVOListBean.getChannelName());
                        if (channelTreeVOListBean.getChannelContactList() == null || channelTreeVOListBean.getChannelContactList().size() < j + 1) {
                            continue;
                        }
                        List<EditListPickerInfoBean> list = new ArrayList<>();
                        if (channelTreeVOListBean.getChannelContactList() == null || channelTreeVOListBean.getChannelContactList().isEmpty()) {
                            continue;
                        }
                        for (int x = 0; x < channelTreeVOListBean.getChannelContactList().size(); x++) {
                            ResGetDictionaryList.MerchantsChannelBean.ChannelTreeVOListBean.ChannelContactListBean bean = channelTreeVOListBean.getChannelContactList().get(x);
                            list.add(new EditListPickerInfoBean(x, bean.getChannelContactName(), bean.getChannelContactId()));
                        }
                    }
                }
            }
        }
        return channel.toString();
    }

    /**
     * Joins the saved contact ids with "," into the form the contact screen and processCommitData
     * use, for example ["11","12"] giving "11,12".
     */
    private String getChannelContactIds() {
        if (mOriginalCustomerInfo == null || mOriginalCustomerInfo.getCustomerChannelContactList() == null || mOriginalCustomerInfo.getCustomerChannelContactList().isEmpty()) {
            return "";
        }
        StringBuilder channelContact = new StringBuilder();
        for (int m = 0; m < mOriginalCustomerInfo.getCustomerChannelContactList().size(); m++) {
            String str = mOriginalCustomerInfo.getCustomerChannelContactList().get(m);
            if (!TextUtils.isEmpty(str)) {
                channelContact.append(str);
                if (m != mOriginalCustomerInfo.getCustomerChannelContactList().size() - 1) {
                    channelContact.append(",");
                }
            }
        }
        return channelContact.toString();
    }

    /**
     * Joins the saved contact names with "、" for display.
     */
    private String getChannelContactStr() {
        if (mOriginalCustomerInfo == null || mOriginalCustomerInfo.getCustomerChannelContactNameList() == null || mOriginalCustomerInfo.getCustomerChannelContactNameList().isEmpty()) {
            return "";
        }
        StringBuilder channelContact = new StringBuilder();
        for (int m = 0; m < mOriginalCustomerInfo.getCustomerChannelContactNameList().size(); m++) {
            String str = mOriginalCustomerInfo.getCustomerChannelContactNameList().get(m);
            if (!TextUtils.isEmpty(str)) {
                channelContact.append(str);
                if (m != mOriginalCustomerInfo.getCustomerChannelContactNameList().size() - 1) {
                    channelContact.append("、");
                }
            }
        }
        return channelContact.toString();
    }

    /**
     * One line per needs entry, joined with line breaks, so a multi-area need shows as several
     * lines in the row.
     */
    private String getAreaStr() {
        if (mOriginalCustomerInfo == null || mOriginalCustomerInfo.getCustomerNeedsList() == null || mOriginalCustomerInfo.getCustomerNeedsList().isEmpty()) {
            return "";
        }
        StringBuilder area = new StringBuilder();
        for (int m = 0; m < mOriginalCustomerInfo.getCustomerNeedsList().size(); m++) {
            area.append(mOriginalCustomerInfo.getCustomerNeedsList().get(m).getNeedsStr());
            if (m != mOriginalCustomerInfo.getCustomerNeedsList().size() - 1) {
                area.append("\n");
            }
        }
        return area.toString();
    }

    private List<EditListTagsItemBean> getCustomerTags() {
        List<EditListTagsItemBean> list = new ArrayList<>();
        if (mDictionaryData == null || mDictionaryData.getLabel() == null || mDictionaryData.getLabel().isEmpty()) {
            return list;
        }
        // The saved label ids are comma-separated. For example "2,5" marks dictionary labels 2 and
        // 5 selected, and all others unselected.
        Set<String> selectedIdsSet;
        if (mOriginalCustomerInfo != null && !TextUtils.isEmpty(mOriginalCustomerInfo.getCustomerLabelIds())) {
            String selectedIds = mOriginalCustomerInfo.getCustomerLabelIds();
            selectedIdsSet = new HashSet<>(Arrays.asList(selectedIds.split(",")));
        } else {
            selectedIdsSet = new HashSet<>();
        }
        for (int i = 0; i < mDictionaryData.getLabel().size(); i++) {
            ResGetDictionaryList.LabelBean labelBean = mDictionaryData.getLabel().get(i);
            list.add(new EditListTagsItemBean(labelBean.getId(), labelBean.getName(), selectedIdsSet.contains(labelBean.getId())));
        }
        return list;
    }

    /**
     * 自定义字段类型转换为列表项类型
     */
    private int getItemType(Integer fieldType) {
        // Maps a server field type to a row type: 1 to 4 become 0 to 3, 5 becomes 4 (single-choice
        // picker), 6 becomes 5 (multi-choice dialog), and 7 stays 7 (date). Null or any other
        // value gives -1.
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
        }
        return -1;
    }

    /**
     * The fixed unit list shared by the expected-price and current-rent rows. Each id equals its
     * position, so a stored unit "3" reopens on index 3.
     */
    private List<EditListPickerInfoBean> getPriceUnitList() {
        List<EditListPickerInfoBean> list = new ArrayList<>();
        list.add(new EditListPickerInfoBean(0, "元/月", "0"));
        list.add(new EditListPickerInfoBean(1, "元/m²·月", "1"));
        list.add(new EditListPickerInfoBean(2, "元/天", "2"));
        list.add(new EditListPickerInfoBean(3, "元/m²·天", "3"));
        list.add(new EditListPickerInfoBean(4, "元/工位·月", "4"));
        list.add(new EditListPickerInfoBean(5, "元/工位·天", "5"));
        return list;
    }

    /**
     * Converts dictionary industries into picker options carrying the industry id, so a pick
     * stores that id in selectedIds.
     */
    private List<EditListPickerInfoBean> getIndustryList() {
        List<EditListPickerInfoBean> list = new ArrayList<>();
        if (mDictionaryData == null || mDictionaryData.getIndustry() == null || mDictionaryData.getIndustry().isEmpty()) {
            return list;
        }
        for (int i = 0; i < mDictionaryData.getIndustry().size(); i++) {
            ResGetDictionaryList.IndustryBean industryBean = mDictionaryData.getIndustry().get(i);
            list.add(new EditListPickerInfoBean(i, industryBean.getName(), industryBean.getId()));
        }
        return list;
    }

    /**
     * Same conversion as getIndustryList, for merchants stages.
     */
    private List<EditListPickerInfoBean> getInvestigationProgressList() {
        List<EditListPickerInfoBean> list = new ArrayList<>();
        if (mDictionaryData == null || mDictionaryData.getMerchantsStage() == null || mDictionaryData.getMerchantsStage().isEmpty()) {
            return list;
        }
        for (int i = 0; i < mDictionaryData.getMerchantsStage().size(); i++) {
            ResGetDictionaryList.MerchantsStageBean merchantsStageBean = mDictionaryData.getMerchantsStage().get(i);
            list.add(new EditListPickerInfoBean(i, merchantsStageBean.getName(), merchantsStageBean.getId()));
        }
        return list;
    }


    /**
     * Custom options get null ids, so a pick is matched back by its text in initSelector, not by
     * id.
     */
    private List<EditListPickerInfoBean> getCustomizedFieldPickerList(List<FieldBusinessListBean.OptionContentListBean> optionContentList) {
        List<EditListPickerInfoBean> list = new ArrayList<>();
        if (optionContentList == null || optionContentList.isEmpty()) {
            return list;
        }
        for (FieldBusinessListBean.OptionContentListBean optionContentListBean : optionContentList) {
            list.add(new EditListPickerInfoBean(null, optionContentListBean.getOptionContent(), null));
        }
        return list;
    }

    /**
     * Serialises custom options for the multi-choice dialog, pre-selecting those checked. Empty
     * input gives the JSON of an empty list rather than "".
     */
    private String getCustomizedFieldMultipleChoiceList(List<FieldBusinessListBean.OptionContentListBean> optionContentList) {
        List<CommonDialogFragment.CommonDialogMultipleChoiceBean> list = new ArrayList<>();
        if (optionContentList == null || optionContentList.isEmpty()) {
            return GsonUtils.toJson(list);
        }
        for (FieldBusinessListBean.OptionContentListBean optionContentListBean : optionContentList) {
            list.add(new CommonDialogFragment.CommonDialogMultipleChoiceBean(1 == optionContentListBean.getChecked(), null, null, optionContentListBean.getOptionContent()));
        }
        return GsonUtils.toJson(list);
    }

    private String getSelectionStr(List<FieldBusinessListBean.OptionContentListBean> optionContentList) {
        if (optionContentList == null || optionContentList.isEmpty()) {
            return "";
        }
        // Joins checked option texts and cuts the trailing separator. For example, checked "A" and
        // "C" give "A、C、", then "A、C". No checked options give "".
        StringBuilder selection = new StringBuilder();
        for (FieldBusinessListBean.OptionContentListBean optionContentListBean : optionContentList) {
            if (1 == optionContentListBean.getChecked()) {
                selection.append(optionContentListBean.getOptionContent()).append("、");
            }
        }
        if (selection.length() == 0) {
            return "";
        }
        return selection.substring(0, selection.lastIndexOf("、"));
    }

    /**
     * 转化CommonDialogFragment回调的选中项
     */
    private String getCallbackSelectionStr(List<CommonDialogFragment.CommonDialogMultipleChoiceBean> optionContentList) {
        // Same joining as getSelectionStr, but over the dialog's returned options using their
        // selected flag and title.
        if (optionContentList == null || optionContentList.isEmpty()) {
            return "";
        }
        StringBuilder selection = new StringBuilder();
        for (CommonDialogFragment.CommonDialogMultipleChoiceBean optionContentListBean : optionContentList) {
            if (optionContentListBean.getSelected()) {
                selection.append(optionContentListBean.getTitle()).append("、");
            }
        }
        if (selection.length() == 0) {
            return "";
        }
        return selection.substring(0, selection.lastIndexOf("、"));
    }

    /**
     * Returns true when the value is empty, meaning the check failed, and shows the message in
     * that case.
     */
    private boolean checkRequiredField(String fieldContent, String message) {
        boolean result = TextUtils.isEmpty(fieldContent);
        if (result) {
            ToastUtil.showShort(message);
        }
        return result;
    }

    /**
     * Returns true when nothing is chosen; a field with no options at all also counts as not
     * chosen.
     */
    private boolean checkRequiredSelection(FieldBusinessListBean customizedField) {
        if (customizedField == null || customizedField.getFieldOptionList() == null || customizedField.getFieldOptionList().isEmpty()) {
            return true;
        }
        boolean result = true;
        List<FieldBusinessListBean.OptionContentListBean> list = customizedField.getFieldOptionList();
        for (FieldBusinessListBean.OptionContentListBean optionContentListBean : list) {
            if (1 == optionContentListBean.getChecked()) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * CommonDialogFragment回调接口
     */
    @Override
    public void onDialogPositiveClick(CommonDialogFragment dialog) {
        // The row is found by the position passed when the dialog opened.
        int position = dialog.getOutSelectIndex();
        EditListItemBean item = mData.get(position);
        List<CommonDialogFragment.CommonDialogMultipleChoiceBean> returnData = dialog.getMultiSelectOptions();
        Set<String> selectedSet = new HashSet<>();
        if (item == null) {
            return;
        }

        // Custom fields record the answer on their options by title match. For example, selected
        // titles {"A","C"} set A and C to checked 1 and every other option to 0.
        if (item.getCustomField() != null && item.getCustomField().getFieldOptionList() != null) {
            for (CommonDialogFragment.CommonDialogMultipleChoiceBean temp : returnData) {
                if (temp.getSelected()) {
                    selectedSet.add(temp.getTitle());
                }
            }
            List<FieldBusinessListBean.OptionContentListBean> fieldOptionList = item.getCustomField().getFieldOptionList();
            for (FieldBusinessListBean.OptionContentListBean optionContentListBean : fieldOptionList) {
                optionContentListBean.setChecked(selectedSet.contains(optionContentListBean.getOptionContent()) ? 1 : 0);
            }
        } else {
            // Other multi-choice rows store the selected ids joined with ",".
            StringBuilder selectedIds = new StringBuilder();
            for (int i = 0; i < returnData.size(); i++) {
                CommonDialogFragment.CommonDialogMultipleChoiceBean temp = returnData.get(i);
                if (temp.getSelected()) {
                    selectedSet.add(String.valueOf(temp.getId()));
                    selectedIds.append(temp.getId());
                    if (i != returnData.size() - 1) {
                        selectedIds.append(",");
                    }
                }
            }
            item.setSelectedIds(selectedIds.toString());
            List<CommonDialogFragment.CommonDialogMultipleChoiceBean> prevList = CommonDialogFragment.getMultiSelectOptions(item.getMultiSelectJsonStr());
            for (CommonDialogFragment.CommonDialogMultipleChoiceBean temp : prevList) {
                temp.setSelected(selectedSet.contains(String.valueOf(temp.getId())));
            }
        }

        // The returned options become the row's stored JSON, so the dialog reopens with the same
        // choices; the row text is rebuilt from the selected titles.
        item.setMultiSelectJsonStr(GsonUtils.toJson(returnData));
        item.setContent(getCallbackSelectionStr(returnData));
        mAdapter.notifyItemChanged(position);
        dialog.dismiss();
    }

    @Override
    public void onDialogNegativeClick(CommonDialogFragment dialog) {
        dialog.dismiss();
    }


    //省市区三级选择数据处理
    private void initAreaListWithTreadPool(final String province, final String city, final String area) {
        // Runs the area load off the main thread, since it issues a query per province and per
        // city.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                initAreaListCore(province, city, area);
            }
        });
    }

    /**
     * Synchronized so a later call, such as from showLocationSelector, waits for a load in
     * progress and then finds the province list filled. The empty-list check means the table is
     * built once per screen.
     */
    private synchronized void initAreaListCore(final String province, final String city, final String area) {

        if (provincePickerList == null || provincePickerList.isEmpty()) {
            // Area rows are a tree: type 2 provinces, type 3 cities with ParentId pointing to a
            // province, type 4 districts pointing to a city.
            List<Area> provinces = ((IMerchantsApplication) getApplication()).daoSession.getAreaDao().queryBuilder()
                    .where(AreaDao.Properties.Type.eq(2)).list();
            for (int i = 0; i < provinces.size(); i++) {//遍历省级
                Area area1 = provinces.get(i);
                List<EditListPickerInfoBean> cityList = new ArrayList<>();
                List<List<EditListPickerInfoBean>> districtList = new ArrayList<>();
                QueryBuilder<Area> queryBuilder = ((IMerchantsApplication) getApplication()).daoSession.getAreaDao()
                        .queryBuilder();
                List<Area> cities = queryBuilder.where(queryBuilder.and(AreaDao.Properties.Type.eq(3),
                        AreaDao.Properties.ParentId.eq(area1.getId()))).list();
                for (int j = 0; j < cities.size(); j++) {//遍历市级
                    Area temp = cities.get(j);
                    QueryBuilder<Area> queryBuilder1 = ((IMerchantsApplication) getApplication()).daoSession.getAreaDao()
                            .queryBuilder();
                    List<Area> areas = queryBuilder1.where(queryBuilder1.and(AreaDao.Properties.Type.eq(4),
                            AreaDao.Properties.ParentId.eq(temp.getId()))).list();
                    List<EditListPickerInfoBean> tempList = new ArrayList<>();
                    for (int k = 0; k < areas.size(); k++) {//遍历县级
                        Area temp2 = areas.get(k);
                        // The district id stores the joined path, for example "P-C-D", so a pick
                        // can show it directly as the row text.
                        tempList.add(new EditListPickerInfoBean(k, temp2.getName(), area1.getName() + "-" + temp.getName() + "-" + temp2.getName()));
                        // When the saved names match this district, its three indices become the
                        // picker's opening position. With null names nothing matches and the
                        // position stays {0,0,0}.
                        if (area1.getName().equals(province) && temp.getName().equals(city) && temp2.getName().equals(area)) {
                            selectedLocationIndex[0] = i;
                            selectedLocationIndex[1] = j;
                            selectedLocationIndex[2] = k;
                        }
                    }
                    districtList.add(tempList);
                    // City and district lists are added per province in the same loop, keeping the
                    // three levels aligned by index.
                    cityList.add(new EditListPickerInfoBean(j, temp.getName(), temp.getCode()));
                }
                districtPickerList.add(districtList);
                cityPickerList.add(cityList);
                provincePickerList.add(new EditListPickerInfoBean(i, area1.getName(), area1.getCode()));

            }
        }
    }

    private void showLocationSelector(EditListItemBean item, int position) {
        // Normally returns at once, because processData already started the load; if that load is
        // still running this call blocks until it ends.
        initAreaListCore(null, null, null);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Names go into the bean as province, city and district. The row shows the joined
                // path, and selectedIds keeps the indices as "i,j,k".
                mOriginalCustomerInfo.setNeedsProvince(provincePickerList.get(options1).getPickerViewText());
                mOriginalCustomerInfo.setNeedsCity(cityPickerList.get(options1).get(option2).getPickerViewText());
                mOriginalCustomerInfo.setNeedsArea(districtPickerList.get(options1).get(option2).get(options3).getPickerViewText());
                item.setContent(districtPickerList.get(options1).get(option2).get(options3).getId());
                item.setSelectedIds(options1 + "," + option2 + "," + options3);
                selectedLocationIndex[0] = options1;
                selectedLocationIndex[1] = option2;
                selectedLocationIndex[2] = options3;
                mAdapter.notifyItemChanged(position);
            }
        })
                .setBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                .setCancelColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                .setSubmitColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                .setDividerType(WheelView.DividerType.FILL)
                .setDividerColor(ContextCompat.getColor(this, R.color.partner_DDDDDD))
                .setOutSideColor(ContextCompat.getColor(this, R.color.qmui_config_color_transparent))
                .setLineSpacingMultiplier(1.5f)
                .setSubCalSize(18);
        // Opens on the saved or last-picked location.
        pvOptions = builder
                .setSelectOptions(selectedLocationIndex[0], selectedLocationIndex[1], selectedLocationIndex[2])
                .setTypeface(Typeface.DEFAULT)
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(provincePickerList, cityPickerList, districtPickerList);
        pvOptions.show();
    }

    private String getLocationStr() {
        // All three parts must be present; otherwise the row shows empty. Otherwise they are
        // joined as "province-city-district".
        if (TextUtils.isEmpty(mOriginalCustomerInfo.getNeedsProvince())
                ||
                TextUtils.isEmpty(mOriginalCustomerInfo.getNeedsCity())
                ||
                TextUtils.isEmpty(mOriginalCustomerInfo.getNeedsArea())
        ) {
            return "";
        }
        return mOriginalCustomerInfo.getNeedsProvince() + "-" + mOriginalCustomerInfo.getNeedsCity() + "-" + mOriginalCustomerInfo.getNeedsArea();
    }

    private String getIntentionListStr() {
        // One house shows as "project", a line break, then "building-floor-house", adding
        // "-workstation" when present. Two or more show only a count.
        if (mOriginalCustomerInfo == null || mOriginalCustomerInfo.getCustomerRelationHouseList() == null || mOriginalCustomerInfo.getCustomerRelationHouseList().isEmpty()) {
            return "";
        }
        if (mOriginalCustomerInfo.getCustomerRelationHouseList().size() == 1) {
            CustomerRelationHouseListBean bean = mOriginalCustomerInfo.getCustomerRelationHouseList().get(0);
            StringBuilder build = new StringBuilder(bean.getProjectName()).append("\n")
                    .append(bean.getBuildingName()).append("-")
                    .append(bean.getFloorName()).append("-")
                    .append(bean.getHouseName());
            if (!TextUtils.isEmpty(bean.getWorkstationName())) {
                build.append("-").append(bean.getWorkstationName());
            }
            return build.toString();
        }
        return "共" + mOriginalCustomerInfo.getCustomerRelationHouseList().size() + "个房源";
    }

    /**
     * 选择意向房源
     */
    private List<CustomerRelationHouseListBean> getIntentionList(List<SelectResourceCollectionAdapter.SelectResourceCollectionBean> selectResourceCollectionBeans) {
        // Houses already linked from other projects are kept. Houses from the project of the first
        // picked item are replaced by the new picks. For example, with houses in P1 and P2 and
        // picks from P1, the P2 houses stay and the P1 houses are rebuilt.
        List<CustomerRelationHouseListBean> originalList = mOriginalCustomerInfo.getCustomerRelationHouseList();
        if (originalList == null) {
            originalList = new ArrayList<>();
        }
        Set<String> projectIdSet = new HashSet<>();
        for (CustomerRelationHouseListBean bean : originalList) {
            projectIdSet.add(bean.getProjectId());
        }
        List<CustomerRelationHouseListBean> finalList = new ArrayList<>();
        if (selectResourceCollectionBeans == null || selectResourceCollectionBeans.isEmpty()) {
            return finalList;
        }
        //以第一个选中项的项目ID为准，保留原有其他项目的房源
        String allowedProjectId = selectResourceCollectionBeans.get(0).getProjectId();
        for (CustomerRelationHouseListBean bean : originalList) {
            if (!allowedProjectId.equals(bean.getProjectId())) {
                finalList.add(bean);
            }
        }
        for (SelectResourceCollectionAdapter.SelectResourceCollectionBean collection : selectResourceCollectionBeans) {
            // The first pick with an empty id ends the loop, returning what has been built so far.
            if (TextUtils.isEmpty(collection.getId())) {
                return finalList;
            }
            CustomerRelationHouseListBean tbHouseListBean = new CustomerRelationHouseListBean();
            tbHouseListBean.setBuildingName(collection.getBuildingName());
            tbHouseListBean.setBuildingId(collection.getBuildingId());
            tbHouseListBean.setFloorName(collection.getFloorName());
            tbHouseListBean.setFloorId(collection.getFloorId());
            tbHouseListBean.setHouseName(collection.getHouseName());
            tbHouseListBean.setProjectId(collection.getProjectId());
            tbHouseListBean.setProjectName(collection.getProjectName());
            // Only an existing customer has an id to link the house to.
            if (type == EDIT_CUSTOMER) {
                tbHouseListBean.setCustomerId(mOriginalCustomerInfo.getId());
            }
            // Type 1 is a whole house, whose own id is the house id. Type 2 is a workstation: its
            // id is the workstation id, and the house id comes from a separate field. Any other
            // type keeps no house id.
            switch (collection.getType()) {
                case 1:
                    tbHouseListBean.setHouseId(collection.getId());
                    break;
                case 2:
                    tbHouseListBean.setHouseId(collection.getHouseId());
                    tbHouseListBean.setWorkstationName(collection.getWorkstationName());
                    tbHouseListBean.setWorkstationId(collection.getId());
                    break;
            }
            finalList.add(tbHouseListBean);
        }
        return finalList;
    }

    private void initChannelSelector() {
        // Builds the channel table on a new background thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                initChannelSelectorCore();
            }
        });
    }

    private void initChannelSelectorCore() {
        // Runs only while the table is empty, so repeated calls after the first finished build add
        // nothing. It reads mDictionaryData, so it must not run before the dictionary arrives.
        if (channelRootList == null || channelRootList.isEmpty()) {
            if (mDictionaryData.getMerchantsChannel() == null || mDictionaryData.getMerchantsChannel().isEmpty()) {
                return;
            }
            List<ResGetDictionaryList.MerchantsChannelBean> merchantsChannelBeans = mDictionaryData.getMerchantsChannel();
            for (int i = 0; i < merchantsChannelBeans.size(); i++) {
                ResGetDictionaryList.MerchantsChannelBean merchantsChannelBean = merchantsChannelBeans.get(i);

                List<EditListPickerInfoBean> tempChannelNameList = new ArrayList<>();
                List<List<EditListPickerInfoBean>> tempChannelContactNameList = new ArrayList<>();
                List<ResGetDictionaryList.MerchantsChannelBean.ChannelTreeVOListBean> channelTreeVOListBeanList = merchantsChannelBean.getChannelTreeVOList();
                // A channel with no names gets one placeholder option with a null id, which the
                // picker later refuses to accept.
                if (channelTreeVOListBeanList == null || channelTreeVOListBeanList.isEmpty()) {
                    tempChannelNameList.add(new EditListPickerInfoBean(1, "系统暂未配置", null));
                } else {
                    for (int j = 0; j < channelTreeVOListBeanList.size(); j++) {
                        ResGetDictionaryList.MerchantsChannelBean.ChannelTreeVOListBean channelTreeVOListBean = channelTreeVOListBeanList.get(j);
                        List<ResGetDictionaryList.MerchantsChannelBean.ChannelTreeVOListBean.ChannelContactListBean> channelContactListBeanList = channelTreeVOListBean.getChannelContactList();
                        List<EditListPickerInfoBean> tempChannelContactNameList2 = new ArrayList<>();
                        if (channelContactListBeanList != null && !channelContactListBeanList.isEmpty()) {
                            for (int k = 0; k < channelContactListBeanList.size(); k++) {
                                ResGetDictionaryList.MerchantsChannelBean.ChannelTreeVOListBean.ChannelContactListBean channelContactListBean = channelContactListBeanList.get(k);
                                tempChannelContactNameList2.add(new EditListPickerInfoBean(k, channelContactListBean.getChannelContactName(), channelContactListBean.getChannelContactId()));
                            }
                        }
                        tempChannelContactNameList.add(tempChannelContactNameList2);
                        // When both saved ids match this channel and name, their indices become
                        // the picker's opening position.
                        if (mOriginalCustomerInfo != null
                                &&
                                !TextUtils.isEmpty(mOriginalCustomerInfo.getChannelId())
                                &&
                                !TextUtils.isEmpty(mOriginalCustomerInfo.getChannelNameId())
                                &&
                                mOriginalCustomerInfo.getChannelId().equals(merchantsChannelBean.getChannelId())
                                &&
                                mOriginalCustomerInfo.getChannelNameId().equals(channelTreeVOListBean.getChannelNameId())
                        ) {
                            selectedChannelIndex[0] = i;
                            selectedChannelIndex[1] = j;
                        }
                        tempChannelNameList.add(new EditListPickerInfoBean(j, channelTreeVOListBean.getChannelName(), channelTreeVOListBean.getChannelNameId()));
                    }
                }
                // Each level is appended once per channel, so index i means the same channel in
                // all three lists.
                channelContactList.add(tempChannelContactNameList);
                if (tempChannelNameList.isEmpty()) {
                    tempChannelNameList.add(new EditListPickerInfoBean(1, "系统暂未配置", null));
                }
                channelNameList.add(tempChannelNameList);
                channelRootList.add(new EditListPickerInfoBean(i, merchantsChannelBean.getChannelIdStr(), merchantsChannelBean.getChannelId()));
            }
        }
    }

    private void showChannelSelector(EditListItemBean item, int position) {
        // Starts a background build; the check below sees whatever the table holds at this moment.
        initChannelSelector();
        if (channelRootList == null || channelNameList == null || channelRootList.isEmpty() || channelNameList.isEmpty()) {
            ToastUtil.showShort("系统暂未配置");
            return;
        }
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A placeholder name has no id, so it is refused and nothing changes.
                EditListPickerInfoBean nameBean = channelNameList.get(options1).get(option2);
                if (TextUtils.isEmpty(nameBean.getId())) {
                    ToastUtil.showShort("该渠道暂未配置，请联系管理员");
                    return;
                }
                item.setContent(channelRootList.get(options1).getPickerViewText() + "-" + nameBean.getPickerViewText());
                selectedChannelIndex[0] = options1;
                selectedChannelIndex[1] = option2;
                // The bean gets the ids of the chosen channel and name, and the row shows
                // "channel-name".
                mOriginalCustomerInfo.setChannelId(channelRootList.get(selectedChannelIndex[0]).getId());
                mOriginalCustomerInfo.setChannelNameId(channelNameList.get(selectedChannelIndex[0]).get(selectedChannelIndex[1]).getId());
                mAdapter.notifyItemChanged(position);
                // Contacts depend on the channel, so any earlier contact choice is cleared. The
                // next row, which is always the channel-contact row, is refreshed.
                if (mOriginalCustomerInfo.getCustomerChannelContactList() != null) {
                    mOriginalCustomerInfo.getCustomerChannelContactList().clear();
                }
                if (mOriginalCustomerInfo.getCustomerChannelContactNameList() != null) {
                    mOriginalCustomerInfo.getCustomerChannelContactNameList().clear();
                }
                channelContacts.setContent("");
                channelContacts.setSelectedIds(null);
                mAdapter.notifyItemChanged(position + 1);
            }
        })
                .setBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.partner_FFFFFF))
                .setCancelColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                .setSubmitColor(ContextCompat.getColor(this, R.color.partner_primary_color))
                .setDividerType(WheelView.DividerType.FILL)
                .setDividerColor(ContextCompat.getColor(this, R.color.partner_DDDDDD))
                .setOutSideColor(ContextCompat.getColor(this, R.color.qmui_config_color_transparent))
                .setLineSpacingMultiplier(1.5f)
                .setSubCalSize(18);
        // Opens on the saved or last-picked channel and name.
        pvOptions = builder
                .setSelectOptions(selectedChannelIndex[0], selectedChannelIndex[1])
                .setTypeface(Typeface.DEFAULT)
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(channelRootList, channelNameList);
        pvOptions.show();
    }

    /**
     * Builds dialog options for contacts, marking those whose id is among the saved ids. It
     * returns "" instead of JSON when there are no contacts or no saved ids, and each contact id
     * must parse as a long.
     */
    private String getChannelContactsMultipleChoiceList(List<ResGetDictionaryList.MerchantsChannelBean.ChannelTreeVOListBean.ChannelContactListBean> optionContentList) {
        List<CommonDialogFragment.CommonDialogMultipleChoiceBean> list = new ArrayList<>();
        if (optionContentList == null || optionContentList.isEmpty()) {
            return "";
        }
        List<String> selectedIds = mOriginalCustomerInfo.getCustomerChannelContactList();
        if (selectedIds != null && !selectedIds.isEmpty()) {
            for (ResGetDictionaryList.MerchantsChannelBean.ChannelTreeVOListBean.ChannelContactListBean optionContentListBean : optionContentList) {
                list.add(new CommonDialogFragment.CommonDialogMultipleChoiceBean(selectedIds.contains(optionContentListBean.getChannelContactId()), null, Long.parseLong(optionContentListBean.getChannelContactId()), optionContentListBean.getChannelContactName()));
            }
        }
        return list.isEmpty() ? "" : GsonUtils.toJson(list);
    }

    /**
     * Converts picker options into unselected dialog options that keep their position and numeric
     * id; the ids must parse as longs.
     */
    private String getChannelContactsMultipleChoiceListInDictionary(List<EditListPickerInfoBean> options) {
        List<CommonDialogFragment.CommonDialogMultipleChoiceBean> list = new ArrayList<>();
        if (options == null || options.isEmpty()) {
            return GsonUtils.toJson(list);
        }

        for (int i = 0; i < options.size(); i++) {
            EditListPickerInfoBean optionContentListBean = options.get(i);
            list.add(new CommonDialogFragment.CommonDialogMultipleChoiceBean(false, i, Long.valueOf(optionContentListBean.getId()), optionContentListBean.getPickerViewText()));
        }

        return GsonUtils.toJson(list);
    }

    /**
     * Rebuilds both custom lists from the bean's field list, keeping server order within each
     * list.
     */
    private void processCustomizedField() {
        mRequiredCustomizedFieldList.clear();
        mNotRequiredCustomizedFieldList.clear();
        if (mOriginalCustomerInfo.getFieldBusinessList() == null || mOriginalCustomerInfo.getFieldBusinessList().isEmpty()) {
            return;
        }
        List<FieldBusinessListBean> list = mOriginalCustomerInfo.getFieldBusinessList();

        for (int i = 0; i < list.size(); i++) {
            FieldBusinessListBean fieldBusinessListBean = list.get(i);

            // A necessary flag of 1 places the row among the always-visible rows; any other value
            // sends it to the optional block.
            if (1 == fieldBusinessListBean.getNecessary()) {
                mRequiredCustomizedFieldList.add(getRequiredCustomizedFiledBean(fieldBusinessListBean));
            } else {
                mNotRequiredCustomizedFieldList.add(getRequiredCustomizedFiledBean(fieldBusinessListBean));
            }

        }
    }

    private EditListItemBean getRequiredCustomizedFiledBean(FieldBusinessListBean bean) {
        EditListItemBean item;
        // Each row keeps its field bean, so pickers and processCommitData can read and write the
        // value on it. Single-choice rows take options from the field; multi-choice rows take the
        // dialog JSON; date rows take the formatted value.
        switch (getItemType(bean.getFieldType())) {
            case 7:
                item = new EditListItemBean(7, 1 == bean.getNecessary(), bean.getFieldId(), bean.getFieldName());
                item.setContent(getSelectDateString(bean.getFieldValue()));
                item.setCustomField(bean);
                break;
            case 5:
                item = new EditListItemBean(5, 1 == bean.getNecessary(), bean.getFieldId(), bean.getFieldName());
                item.setContent(getSelectionStr(bean.getFieldOptionList()));
                item.setMultiSelectJsonStr(getCustomizedFieldMultipleChoiceList(bean.getFieldOptionList()));
                item.setCustomField(bean);
                break;
            case 4:
                item = new EditListItemBean(4, 1 == bean.getNecessary(), bean.getFieldId(), bean.getFieldName());
                item.setContent(getSelectionStr(bean.getFieldOptionList()));
                item.setSingleChoicePickerData(getCustomizedFieldPickerList(bean.getFieldOptionList()));
                item.setCustomField(bean);
                break;
            case 3:
                item = new EditListItemBean(3, 1 == bean.getNecessary(), bean.getFieldId(), bean.getFieldName());
                item.setContent(bean.getFieldValue());
                item.setCustomField(bean);
                break;
            case 2:
                item = new EditListItemBean(2, 1 == bean.getNecessary(), bean.getFieldId(), bean.getFieldName());
                item.setContent(bean.getFieldValue());
                item.setCustomField(bean);
                break;
            case 1:
                item = new EditListItemBean(1, 1 == bean.getNecessary(), bean.getFieldId(), bean.getFieldName());
                item.setContent(bean.getFieldValue());
                item.setCustomField(bean);
                break;
            case 0:
                item = new EditListItemBean(0, 1 == bean.getNecessary(), bean.getFieldId(), bean.getFieldName());
                item.setContent(bean.getFieldValue());
                item.setCustomField(bean);
                break;
            // An unknown field type becomes a row of type -1 with no key. processCommitData skips
            // it and no click case matches it.
            default:
                item = new EditListItemBean(-1, false, null, "分割线");
                break;
        }
        return item;
    }

    private String getSelectDateString(String timestamp) {
        // Same formatting as getDateStr, used for saved custom date values.
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        return TimeUtils.millis2String(Long.parseLong(timestamp), datePattern);
    }

    private List<String> getListString(String listStr) {
        // Splits comma-joined ids into a modifiable list, for example "3,5" gives ["3","5"]; empty
        // or null gives an empty list.
        return TextUtils.isEmpty(listStr) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(listStr.split(",")));
    }

    private String checkEmptyStr(String str) {
        // Turns null into "" and returns any other value unchanged.
        return TextUtils.isEmpty(str) || "".equals(str) ? "" : str;
    }

}
