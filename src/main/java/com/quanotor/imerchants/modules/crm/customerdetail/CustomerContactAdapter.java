/*
 * Binds customer contact entries to the same row layout as the channel contact adapter.
 * getContactContext supplies both the shown text and the number that is dialed on tap.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.CustomerContactListBean;

import java.util.List;

public class CustomerContactAdapter extends BaseQuickAdapter<CustomerContactListBean, BaseViewHolder> {
    public CustomerContactAdapter(List<CustomerContactListBean> data) {
        super(R.layout.item_customer_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CustomerContactListBean item) {
        TextView name = helper.getView(R.id.tv_name_item_phone_number);
        TextView phoneNumber = helper.getView(R.id.tv_name_phone_number);
        name.setText(item.getContactName());
        phoneNumber.setText(item.getContactContext());
        // Rebinding replaces the listener, so a recycled row dials its current item, not an
        // earlier one.
        phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The text shown is the text dialed, prefixed with "tel:". Content that is not a
                // phone number is still passed to the dialer as is.
                Uri data = Uri.parse("tel:" + item.getContactContext());
                intent.setData(data);
                mContext.startActivity(intent);
            }
        });
    }
}
