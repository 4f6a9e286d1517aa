/*
 * Shows the detail rows of either a resource or a station in a vertical list, chosen by the type
 * and id read from the fragment arguments. getInfo posts the id to one of two endpoints. On a
 * successful reply the shared row list is cleared, refilled by the matching parse method, and the
 * adapter is told to redraw. The header name and the contract and customer counts are posted on
 * the EventBus for other subscribers. A RefreshResourceEvent repeats the same request, and missing
 * values are shown as a common placeholder text rather than left blank.
 */
package com.quanotor.imerchants.modules.projects.resourcedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.eventbeans.RefreshResourceEvent;
import com.quanotor.imerchants.base.beans.eventbeans.ResourceDetailInfoEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostResourceDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResResourceDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResStationDetail;
import com.quanotor.imerchants.base.beans.postbeans.ShowFieldBusinessListBean;
import com.quanotor.imerchants.base.fragment.BaseFragment;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.imerchants.modules.projects.ProjectsPostServiceManager;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ResourceInfoFragment extends BaseFragment{

    /**
     * Argument keys read by initParams; the value under DETAIL_TYPE is expected to be RESOURCE or
     * STATION.
     */
    public static final String DETAIL_TYPE="detail_type";
    public static final String DETAIL_ID="detail_id";
    public static final int RESOURCE=0;
    public static final int STATION=1;

    /**
     * Compared against RESOURCE and STATION in getInfo; any other value makes getInfo send no
     * request at all.
     */
    private int type;
    private String id;

    private ResourceInfoAdapter mAdapter;
    /**
     * The adapter holds this same list, so rows are changed in place and then announced with
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<ResourceInfoBean> mData=new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_resource_info;
    }

    @Override
    protected void initParams(Bundle arguments) {
        // getInt returns 0 when the key is absent, so a missing type is treated as RESOURCE; a
        // missing id leaves id null, and getInfo then does nothing.
        type=arguments.getInt(DETAIL_TYPE);
        id=arguments.getString(DETAIL_ID);
    }

    @Override
    protected void initViews(View container) {
        mRecyclerView=(RecyclerView) container.findViewById(R.id.rv_fragment_resource_info);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        // The adapter is built on mData before the first request, so later callbacks only need to
        // refill the list; this relies on initViews having already set mRecyclerView.
        mAdapter=new ResourceInfoAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        getInfo();
    }

    @Override
    public void onMainThreadEventReceived(PartnerEvent event) {
        if (event instanceof RefreshResourceEvent){
            getInfo();
        }
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Both branches send the same id wrapped in a PostResourceDetail; only the endpoint, the reply
     * type and the parse method differ.
     */
    private void getInfo(){
        if (TextUtils.isEmpty(id))
            return;
        if (type==RESOURCE){
            ProjectsPostServiceManager.getResourceDetail(new PostResourceDetail(id), new SimpleCallback<ResResourceDetail>() {
                @Override
                public void onResponses(Response<Bean<ResResourceDetail>> response) {
                    // A null response or body is ignored silently and the current rows stay as
                    // they are.
                    if (response == null || response.body() == null)
                        return;
                    if (response.body().isSuccess()){
                        // The list is cleared only after a successful reply, so a failed refresh
                        // or a server error message keeps the previous rows on screen.
                        mData.clear();
                        parseResourceData(response.body().getData());
                    }else {
                        ToastUtil.showShort(response.body().getMsg());
                    }
                }

                @Override
                public void onFailures(ApiException e) {
                    PartnerLogger.d(e.getMessage());
                    // The raw message goes to the log, while the user sees the display message.
                    ToastUtil.showShort(e.getDisplayMessage());
                }
            });
        }else if (type==STATION){
            ProjectsPostServiceManager.getStationDetail(new PostResourceDetail(id), new SimpleCallback<ResStationDetail>() {
                @Override
                public void onResponses(Response<Bean<ResStationDetail>> response) {
                    if (response == null || response.body() == null)
                        return;
                    if (response.body().isSuccess()){
                        mData.clear();
                        parseStationData(response.body().getData());
                    }else {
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
    }

    /**
     * 解析房源详情
     */
    private void parseResourceData(ResResourceDetail bean){
        if (bean == null)
            return;

        // An empty detail name is replaced by a placeholder title before posting, whereas the
        // station branch posts its name unchanged.
        ResourceDetailInfoEvent event=new ResourceDetailInfoEvent();
        event.setContractCount(bean.getContractCount());
        event.setCustomerCount(bean.getCustomerCount());
        event.setName(TextUtils.isEmpty(bean.getDetailName())?"暂无标题":bean.getDetailName());
        EventBus.getDefault().post(event);

        // The fixed rows appear in this order, followed by any custom fields. Each value is turned
        // into text and given its unit, so an area of 120 becomes "120㎡", while an empty text
        // becomes the placeholder without the unit.
        mData.add(new ResourceInfoBean("面积",checkNotNull(String.valueOf(bean.getHouseArea()),"㎡")));
        mData.add(new ResourceInfoBean("工位",checkNotNull(String.valueOf(bean.getWorkstationCount()),"个")));
        mData.add(new ResourceInfoBean("招商状态",checkNotNull(bean.getMerchantsTypeStr())));
        mData.add(new ResourceInfoBean("业态",checkNotNull(bean.getBusinessTypeStr())));
        mData.add(new ResourceInfoBean("装修程度",checkNotNull(bean.getDecorationAssetName())));
        mData.add(new ResourceInfoBean("房源标签",checkNotNull(getTags(bean))));
        mData.add(new ResourceInfoBean("配套设施",checkNotNull(getSupportInstruments(bean))));
        // Custom rows are appended only when the list is non-empty, after all fixed rows.
        if (bean.getFieldBusinessList()!=null&&!bean.getFieldBusinessList().isEmpty()){
            mData.addAll(getCustomizedField(bean.getFieldBusinessList()));
        }


        mAdapter.notifyDataSetChanged();
    }

    /**
     * 解析场站详情
     */
    private void parseStationData(ResStationDetail bean){
        if (bean == null)
            return;

        ResourceDetailInfoEvent event=new ResourceDetailInfoEvent();
        event.setName(bean.getHouseName());
        event.setContractCount(bean.getContractCount());
        event.setCustomerCount(bean.getCustomerCount());
        EventBus.getDefault().post(event);

        // The status code goes through getStationInvestigationProgress, which already returns the
        // placeholder itself, so no checkNotNull is needed.
        mData.add(new ResourceInfoBean("招商状态",getStationInvestigationProgress(bean.getMerchantsType())));
        mData.add(new ResourceInfoBean("预租单价",
                checkNotNull(getStationEstimatePrice(bean.getEstimatePrice(),bean.getPriceUnit()))));
        mData.add(new ResourceInfoBean("工位标签",checkNotNull(getStationTags(bean.getWorkstationLabelNames()))));
        mData.add(new ResourceInfoBean("配套设施",checkNotNull(getStationTags(bean.getMatchingAssetNames()))));
        if (bean.getFieldBusinessList()!=null&&!bean.getFieldBusinessList().isEmpty()) {
            mData.addAll(getCustomizedField(bean.getFieldBusinessList()));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty value gives the placeholder and drops the unit; otherwise the unit is
     * appended directly with no space between.
     */
    private String checkNotNull(String value,String unit){
        if (TextUtils.isEmpty(value)){
            return "暂无数据";
        }else {
            return value+unit;
        }
    }

    /**
     * Single-argument form that uses an empty unit, so only the empty-value placeholder applies.
     */
    private String checkNotNull(String value){
        return checkNotNull(value,"");
    }

    /**
     * Joins the non-empty house labels with the list separator, so ["A","B"] gives "A、B". A null
     * bean or a null or empty list returns "", which the caller's checkNotNull turns into the
     * placeholder.
     */
    private String getTags(ResResourceDetail bean){
        if (bean==null||bean.getHouseLabelNames()==null||bean.getHouseLabelNames().isEmpty())
            return "";
        StringBuilder sb=new StringBuilder();
        List<String> labels =bean.getHouseLabelNames();
        for (int i=0;i<labels.size();i++){
            if (!TextUtils.isEmpty(labels.get(i))) {
                sb.append(labels.get(i));
                if (i!=labels.size()-1)
                    sb.append("、");
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same joining as getTags, applied to the matching asset names instead of the house
     * labels.
     */
    private String getSupportInstruments(ResResourceDetail bean){
        if (bean==null||bean.getMatchingAssetNames()==null||bean.getMatchingAssetNames().isEmpty())
            return "";
        StringBuilder sb=new StringBuilder();
        List<String> instruments=bean.getMatchingAssetNames();
        for (int i=0;i<instruments.size();i++){
            if (!TextUtils.isEmpty(instruments.get(i))) {
                sb.append(instruments.get(i));
                if (i!=instruments.size()-1)
                    sb.append("、");
            }
        }
        return sb.toString();
    }

    /**
     * Codes 0, 1 and 2 each map to a fixed status label; null or any other code gives the
     * placeholder.
     */
    private String getStationInvestigationProgress(Integer progress){
        if (progress==null){
            return "暂无数据";
        }else {
            switch (progress){
                case 0:
                    return "可招商";
                case 1:
                    return "自用";
                case 2:
                    return "已出租";
                default:
                    return "暂无数据";
            }
        }
    }

    /**
     * Appends a per-workstation unit chosen by the unit code, so "50" with unit 0 gives "50元/工位·月"
     * and with unit 1 the per-day suffix. Any other unit code returns the bare price, and a null
     * price or unit gives the placeholder.
     */
    private String getStationEstimatePrice(String price,Integer unit){
        if (price==null||unit==null){
            return "暂无数据";
        }else {
            StringBuilder sb=new StringBuilder();
            sb.append(price);
            switch (unit){
                case 0:
                    sb.append("元/工位·月");
                    break;
                case 1:
                    sb.append("元/工位·天");
                    break;
            }
            return sb.toString();
        }
    }

    /**
     * Unlike getTags, elements are not filtered for emptiness. A null list returns the placeholder
     * directly, while an empty list returns "", which the caller's checkNotNull converts.
     */
    private String getStationTags(List<String> tags){
        if (tags==null){
            return "暂无数据";
        }else {
            StringBuilder sb=new StringBuilder();
            for (int i=0;i<tags.size();i++){
                sb.append(tags.get(i));
                if (i!=tags.size()-1){
                    sb.append("、");
                }
            }
            return sb.toString();
        }
    }

    /**
     * 获取自定义字段
     */
    private List<ResourceInfoBean> getCustomizedField(List<ShowFieldBusinessListBean> list){
        // Keeps the server's order and uses name and value as given, without checkNotNull, so an
        // empty value shows as it is.
        List<ResourceInfoBean> result=new ArrayList<>();
        for (ShowFieldBusinessListBean bean:list){
            result.add(new ResourceInfoBean(bean.getFieldName(),bean.getFieldValue()));
        }
        return result;
    }
}
