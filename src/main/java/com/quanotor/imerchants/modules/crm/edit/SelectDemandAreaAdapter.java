/*
 * Binds a list of demand-area rows plus an add-button row, letting the user type a minimum and a
 * maximum area per row and writing each edit straight back into that row's CustomerNeedsListBean.
 * Each bind of an area row first detaches the watchers that the previous bind stored in the
 * EditText tags. It then refills the texts and attaches fresh watchers captured over the current
 * item, so a recycled view never writes into the item it showed before. Clicks on the delete icon,
 * the industry text and the add button are only registered here; the owner of the adapter receives
 * them as child clicks.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.CustomerNeedsListBean;
import com.quanotor.imerchants.base.utils.NumberUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;

import java.util.List;

public class SelectDemandAreaAdapter extends BaseMultiItemQuickAdapter<CustomerNeedsListBean, BaseViewHolder> {

    public SelectDemandAreaAdapter(List<CustomerNeedsListBean> data) {
        super(data);
        // 1: add button footer, 0: demand area item
        addItemType(1, R.layout.item_add_button_select_customer_contact_adapter);
        addItemType(0, R.layout.item_common_select_demand_area_adapter);

    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerNeedsListBean item) {
        switch (item.getItemType()) {
            case 0:
                // The old watchers must come off before the setText calls below, because
                // afterTextChanged has no focus check; left attached, a watcher still bound to the
                // previously shown item would overwrite that item's value with this row's text.
                removeWatcher(helper.getView(R.id.tv_min_item_common_select_demand_area_adapter), R.id.tv_min_item_common_select_demand_area_adapter);
                removeWatcher(helper.getView(R.id.tv_max_item_common_select_demand_area_adapter), R.id.tv_max_item_common_select_demand_area_adapter);
                // The industry label and the delete icon are not handled here; they are reported
                // through the base adapter's child-click callback to whoever set it.
                helper.setText(R.id.tv_industry_item_common_select_demand_area_adapter, item.getBusinessTypeStr())
                        .setText(R.id.tv_min_item_common_select_demand_area_adapter, getArea(item.getReqMin()))
                        .setText(R.id.tv_max_item_common_select_demand_area_adapter, getArea(item.getReqMax()))
                        .addOnClickListener(R.id.iv_delete_item_common_select_demand_area_adapter)
                        .addOnClickListener(R.id.tv_industry_item_common_select_demand_area_adapter);
                EditText etMin = helper.getView(R.id.tv_min_item_common_select_demand_area_adapter);
                TextWatcher minWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Validation applies only while the field has focus, so programmatic text
                        // changes skip it, though afterTextChanged below still stores them.
                        if (!etMin.hasFocus()) {
                            return;
                        }
                        // Example: typing an eighth digit into "1234567" gives "12345678", which
                        // is cut back to "1234567"; that setText re-enters this watcher with the
                        // shorter text, and the cursor is put after the last kept character.
                        if (s.length() > 7) {
                            s = s.subSequence(0, 7);
                            etMin.setText(s);
                            etMin.setSelection(s.length());
                            ToastUtil.showShort("需求面积的长度为1-7字");
                        }
                        // Text like "12" or "-5" passes, while "012" fails and the field is
                        // emptied, which through afterTextChanged stores null.
                        if (s.length() > 0 && !RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", s)) {
                            etMin.setText("");
                            ToastUtil.showShort("请输入数字1-9999999");
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty or blank field stores null rather than 0, and getArea likewise
                        // shows null as empty.
                        if (TextUtils.isEmpty(etMin.getText().toString().trim())) {
                            item.setReqMin(null);
                        } else {
                            item.setReqMin(NumberUtil.toInt(etMin.getText().toString().trim()));
                        }

                    }
                };
                etMin.addTextChangedListener(minWatcher);
                // The watcher is keyed by the field's own id, so removeWatcher on the next bind
                // finds exactly this watcher.
                etMin.setTag(R.id.tv_min_item_common_select_demand_area_adapter, minWatcher);


                // The max field repeats the min field's truncation, validation and write-back, but
                // stores into reqMax.
                EditText etMax = helper.getView(R.id.tv_max_item_common_select_demand_area_adapter);
                TextWatcher maxWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!etMax.hasFocus()) {
                            return;
                        }
                        if (s.length() > 7) {
                            s = s.subSequence(0, 7);
                            etMax.setText(s);
                            etMax.setSelection(s.length());
                            ToastUtil.showShort("需求面积的长度为1-7字");
                        }
                        if (s.length() > 0 && !RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", s)) {
                            etMax.setText("");
                            ToastUtil.showShort("请输入数字1-9999999");
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (TextUtils.isEmpty(etMax.getText().toString().trim())) {
                            item.setReqMax(null);
                        } else {
                            item.setReqMax(NumberUtil.toInt(etMax.getText().toString().trim()));
                        }

                    }
                };
                etMax.addTextChangedListener(maxWatcher);
                etMax.setTag(R.id.tv_max_item_common_select_demand_area_adapter, maxWatcher);

                break;
            // The add-button row has no data to bind; only its click target is registered.
            case 1:
                helper.addOnClickListener(R.id.tv_item_add_button_select_customer_contact_adapter);
                break;
        }

    }

    /**
     * A freshly inflated view has no tag, so the instanceof check also covers the first bind,
     * where there is nothing to remove.
     */
    private void removeWatcher(EditText editText, int key) {
        Object watcher = editText.getTag(key);
        if (watcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) watcher);
        }
    }

    /**
     * Null and 0 both map to an empty string so neither shows as a number; 250 becomes "250".
     */
    private String getArea(Integer area) {
        if (area == null || area.equals(0)) {
            return "";
        }
        return String.valueOf(area);
    }
}
