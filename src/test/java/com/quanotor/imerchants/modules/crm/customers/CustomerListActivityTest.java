/*
 * Walks the customer list through search, sort, the time and "more" filters, and paging against
 * MerchantsServer, checking rows after each step by their customer names. loadDictionary must run
 * before the screen is built, since it fills the static channel and stage options the "more"
 * filter offers. open and choose drive the filter pop-ups by position among laid-out children, and
 * Screen.texts is called to lay views out so those children exist. The expected names show the
 * steps narrowing one after another: 6 after the search, 4 with the time range, 2 with the stage,
 * and 1 with the channel after the reset.
 */
package com.quanotor.imerchants.modules.crm.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.TestSession;
import com.quanotor.imerchants.application.GlobalConstant;
import com.quanotor.imerchants.base.beans.FilterDialogBean;
import com.quanotor.imerchants.base.beans.postbeans.PostTypeBean;
import com.quanotor.imerchants.base.beans.postbeans.ResGetDictionaryList;
import com.quanotor.imerchants.modules.applications.Screen;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;
import com.quanotor.imerchants.modules.crm.edit.EditCustomerActivity;
import com.quanotor.imerchants.modules.publicinfo.PublicPostServiceManager;
import com.quanotor.imerchants.server.MerchantsServer;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.refreshlibrary.smartrefresh.PartnerRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CustomerListActivityTest {

    @After
    public void tearDown() {
        MerchantsServer.stop();
    }

    @Test
    public void searchesSortsFiltersAndPages() throws Exception {
        TestSession.login("admin");
        loadDictionary();
        // as ApplicationsFragment starts it: no extras; the latest updated first
        CustomerListActivity activity = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        // The first page holds 10 rows; one load-more adds 5, for 15 in all.
        TestSession.waitUntil(() -> names(activity).size() == 10);
        assertEquals("武汉长江新能源科技有限公司", names(activity).get(0));
        PartnerRefreshLayout refresh = activity.findViewById(R.id.cl_parent);
        refresh.autoLoadMore();
        // Advancing the main looper by 500 ms runs any delayed work the load-more posted before
        // the wait.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TestSession.waitUntil(() -> names(activity).size() == 15);
        assertEquals(List.of("杭州数澜科技有限公司", "深圳汇金投资有限公司", "杭州味道餐饮管理有限公司", "上海星辰网络科技有限公司",
                "北京启明教育咨询有限公司"), names(activity).subList(10, 15));
        // With all 15 customers loaded, a further autoLoadMore is expected to return false.
        assertFalse(refresh.autoLoadMore());

        ((EditText) activity.findViewById(R.id.project_search)).setText("科技");
        // Advancing by a second runs any delayed search the text change posted; the search leaves
        // 6 rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSession.waitUntil(() -> names(activity).size() == 6);
        assertEquals("武汉长江新能源科技有限公司", names(activity).get(0));
        List<String> texts = Screen.texts(activity.findViewById(R.id.projects));
        // A row's texts come in layout order: name, follower with office, stage, channel; index 4
        // is not compared.
        assertEquals(List.of("武汉长江新能源科技有限公司", "王招商-招商部", "实地带看", "自有渠道-老客户介绍"), texts.subList(0, 4));
        assertEquals("厂房:800-1500m²", texts.get(5));

        // sort: the earliest created first
        View sort = open(activity, R.id.fl_condition_filter1);
        ((RecyclerView) sort).getChildAt(2).performClick();
        TestSession.waitUntil(() -> names(activity).get(0).equals("上海星辰网络科技有限公司"));
        assertEquals(List.of("上海星辰网络科技有限公司", "杭州数澜科技有限公司", "苏州云图信息科技有限公司", "南京知行教育科技有限公司",
                "深圳极光智能科技有限公司", "武汉长江新能源科技有限公司"), names(activity));

        // created from 2024-07-01 to 2025-06-30
        View time = open(activity, R.id.fl_condition_filter3);
        // Month arguments count from 0: (2024, 6, 1) is the first of July and (2025, 5, 30) the
        // thirtieth of June.
        Screen.pickDate(time.findViewById(R.id.first_label), 2024, 6, 1);
        Screen.pickDate(time.findViewById(R.id.second_label), 2025, 5, 30);
        time.findViewById(R.id.sure).performClick();
        TestSession.waitUntil(() -> names(activity).size() == 4);
        assertEquals(List.of("杭州数澜科技有限公司", "苏州云图信息科技有限公司", "南京知行教育科技有限公司", "深圳极光智能科技有限公司"), names(activity));

        // stage 意向洽谈
        View more = open(activity, R.id.fl_condition_filter2);
        // Group 0 of the "more" filter holds the stages and option 1 is its second entry; group 1
        // holds the channel options.
        choose(more, 0, 1);
        more.findViewById(R.id.sure).performClick();
        TestSession.waitUntil(() -> names(activity).size() == 2);
        assertEquals(List.of("杭州数澜科技有限公司", "深圳极光智能科技有限公司"), names(activity));

        // reset, then channel 中介渠道-我爱我家 (channel and channel name)
        more = open(activity, R.id.fl_condition_filter2);
        // reset clears the earlier stage choice, so the channel option is the only pick from this
        // pop-up.
        more.findViewById(R.id.reset).performClick();
        choose(more, 1, 1);
        more.findViewById(R.id.sure).performClick();
        TestSession.waitUntil(() -> names(activity).equals(List.of("苏州云图信息科技有限公司")));

        RecyclerView list = activity.findViewById(R.id.projects);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1007", detail.getStringExtra("params1"));
        // The add button starts the edit screen with "params2" set to 0.
        activity.findViewById(R.id.add_customer).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCustomerActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(0, add.getIntExtra("params2", -1));
    }

    /** Fills the dictionary's filter options as HomeActivity.getTagInfos does. */
    private static void loadDictionary() throws Exception {
        // A one-element array lets the anonymous callback set a flag the waiting lambda reads,
        // since captured locals must be effectively final.
        boolean[] done = new boolean[1];
        PublicPostServiceManager.getDictionaryList(new PostTypeBean(4), new SimpleCallback<ResGetDictionaryList>() {
            @Override
            public void onResponses(Response<Bean<ResGetDictionaryList>> response) {
                // Clearing first keeps a second call from doubling the options.
                GlobalConstant.mCustomerMoreBeans.clear();
                for (ResGetDictionaryList.MerchantsChannelBean channel : response.body().getData().getMerchantsChannel()) {
                    // A channel without a name list contributes no option.
                    if (channel.getChannelTreeVOList() == null) {
                        continue;
                    }
                    for (ResGetDictionaryList.MerchantsChannelBean.ChannelTreeVOListBean name : channel.getChannelTreeVOList()) {
                        FilterDialogBean.FilterItemBean item = new FilterDialogBean.FilterItemBean();
                        // Each option pairs a channel with one of its names: channelIdStr A with
                        // name B gives an item named "A-B" carrying the channel id as code and the
                        // name id as code2.
                        item.setName(channel.getChannelIdStr() + "-" + name.getChannelName());
                        item.setCode(channel.getChannelId());
                        item.setCode2(name.getChannelNameId());
                        GlobalConstant.mCustomerMoreBeans.add(item);
                    }
                }
                GlobalConstant.mMerchantsStageBean.clear();
                GlobalConstant.mMerchantsStageBean.addAll(response.body().getData().getMerchantsStage());
                done[0] = true;
            }

            @Override
            public void onFailures(ApiException e) {
                // A failed request fails the test with the display message instead of leaving done
                // unset.
                throw new AssertionError(e.getDisplayMessage(), e);
            }
        });
        TestSession.waitUntil(() -> done[0]);
    }

    /** Taps a tab of the filter bar and gives the filter view its pop-up shows, laid out. */
    private static View open(CustomerListActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        // Of the popup's children, the first VISIBLE one is taken as the filter for the tapped
        // tab.
        ViewGroup container = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Called only to lay the pop-up out; the texts it returns are discarded.
        Screen.texts(container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no filter shown");
    }

    /** Taps an option of a group of the "more" filter. */
    private static void choose(View more, int group, int option) {
        RecyclerView groups = more.findViewById(R.id.filter_rcv);
        Screen.texts(more);
        // getChildAt counts laid-out children, so group and option indexes match adapter positions
        // only while the lists show from their first item.
        RecyclerView options = groups.getChildAt(group).findViewById(R.id.filter_layout);
        options.getChildAt(option).findViewById(R.id.title).performClick();
    }


    /** The customer names of the rows shown. */
    private static List<String> names(CustomerListActivity activity) {
        return Screen.rowTexts(activity.findViewById(R.id.projects), R.id.customer_title);
    }
}
