/*
 * Binds two row layouts for the contact editor. Type 1 is the add-button row; type 0 holds name
 * and phone EditTexts plus a delete icon. Each binding stores its TextWatchers in the EditText
 * tags, so a recycled view can drop the watchers of its previous item before new text is set. The
 * watchers cap the text length and write the trimmed text back into the bound bean, which is how
 * edits reach the list the activity later posts.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.CustomerContactListBean;
import com.quanotor.imerchants.base.utils.ToastUtil;

import java.util.List;

public class SelectCustomerContactAdapter extends BaseMultiItemQuickAdapter<CustomerContactListBean, BaseViewHolder> {
    public SelectCustomerContactAdapter(List<CustomerContactListBean> data) {
        super(data);
        addItemType(1, R.layout.item_add_button_select_customer_contact_adapter);
        addItemType(0, R.layout.item_common_select_customer_contact_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerContactListBean item) {
        switch (item.getItemType()) {
            case 0:
                EditText etName = helper.getView(R.id.tv_name_item_common_select_customer_contact_adapter);
                // Removing the old watcher first stops the setText below, and any later typing,
                // from writing into the bean this recycled view was bound to before.
                if (etName.getTag() instanceof TextWatcher) etName.removeTextChangedListener((TextWatcher) etName.getTag());
                EditText etCellPhone = helper.getView(R.id.tv_cellphone_item_common_select_customer_contact_adapter);
                if (etCellPhone.getTag() instanceof TextWatcher) etCellPhone.removeTextChangedListener((TextWatcher) etCellPhone.getTag());
                // The text is set before the new watchers are attached, so binding does not fire
                // them. The delete icon is registered for item-child clicks.
                helper.setText(R.id.tv_name_item_common_select_customer_contact_adapter, item.getContactName())
                        .setText(R.id.tv_cellphone_item_common_select_customer_contact_adapter, item.getContactContext())
                        .addOnClickListener(R.id.iv_delete_item_common_select_customer_contact_adapter);
                TextWatcher nameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Changes made while the field lacks focus are not capped. Typing an 11th
                        // character cuts the text to its first 10 and moves the cursor to the end;
                        // the re-entrant call then sees length 10 and stops.
                        if(!etName.hasFocus())return;
                        if (s.length() > 10) {
                            CharSequence cs = s.subSequence(0, 10);
                            etName.setText(cs);
                            etName.setSelection(cs.length());
                            ToastUtil.showShort("联系人名称的长度为1-10字");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores the trimmed text, so typing " Li " saves "Li" in the bean while
                        // the field still shows the spaces.
                        item.setContactName(etName.getText().toString().trim());
                    }
                };
                etName.addTextChangedListener(nameWatcher);
                etName.setTag(nameWatcher);
                TextWatcher phoneWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(!etCellPhone.hasFocus())return;
                        // Same capping as the name field, but at 20 characters: a pasted
                        // 25-character string keeps its first 20.
                        if (s.length() > 20) {
                            CharSequence cs = s.subSequence(0, 20);
                            etCellPhone.setText(cs);
                            etCellPhone.setSelection(cs.length());
                            ToastUtil.showShort("联系电话的长度为1-20字");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setContactContext(etCellPhone.getText().toString().trim());
                    }
                };
                etCellPhone.addTextChangedListener(phoneWatcher);
                etCellPhone.setTag(phoneWatcher);
                break;
            case 1:
                // The add button is registered for item-child clicks. The listener recognizes it
                // by its position as the last row, not by view id.
                helper.addOnClickListener(R.id.tv_item_add_button_select_customer_contact_adapter);
                break;
        }
    }
}
