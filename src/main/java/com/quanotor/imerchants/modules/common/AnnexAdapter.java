/*
 * Binds each attachment record to one adapter_annex row. The row shows a file-type icon chosen
 * from the record's numeric type, the uploader name with the creation date, and the file name. The
 * delete button is shown or hidden from a cached menu permission, and which permission path is
 * checked depends on the mode passed to the constructor. Delete taps go to the child-click
 * listener given at construction, together with the row's current position, so the owning screen
 * decides what deletion does.
 */
package com.quanotor.imerchants.modules.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.beans.AnnexItemBean;
import com.quanotor.imerchants.base.utils.CacheUtil;

import java.util.List;

public class AnnexAdapter extends BaseQuickAdapter<AnnexItemBean, BaseViewHolder> {
    /**
     * Mode values for mType: CUSTOMER_ANNEX checks the customer delete permission and
     * APPLICATION_ANNEX checks the contract delete permission.
     */
    public static final int CUSTOMER_ANNEX = 0; //客户
    public static final int APPLICATION_ANNEX = 1;//申请

    private BaseQuickAdapter.OnItemChildClickListener mClickListener;
    /**
     * With a mode other than the two constants, convert never touches the delete button's
     * visibility, so it keeps whatever state the layout or an earlier binding left.
     */
    private int mType;

    public AnnexAdapter(List<AnnexItemBean> data, BaseQuickAdapter.OnItemChildClickListener listener, int type) {
        super(R.layout.adapter_annex, data);
        mClickListener = listener;
        mType = type;
    }


    @Override
    protected void convert(final BaseViewHolder helper, AnnexItemBean item) {
        TextView fileName = helper.getView(R.id.file_name);
        TextView uploadData = helper.getView(R.id.upload_data);
        ImageView file_type=helper.getView(R.id.file_type);

        // Only types 0 to 5 set an icon. Any other value sets nothing, so a recycled row keeps the
        // icon of the item it showed before.
        switch (item.getFileType()){
            case 0:
                file_type.setImageResource(R.drawable.attachment_management_page_documentation_icon);
                break;
            case 1:
                file_type.setImageResource(R.drawable.attachment_management_page_form_icon);
                break;
            case 2:
                file_type.setImageResource(R.drawable.attachment_management_page_ppt_icon);
                break;
            case 3:
                file_type.setImageResource(R.drawable.attachment_management_page_pdf_icon);
                break;
            case 4:
                file_type.setImageResource(R.drawable.attachment_management_page_picture_icon);
                break;
            case 5:
                file_type.setImageResource(R.drawable.attachment_management_page_unknown_file_icon);
                break;
        }


        // Uploader name and creation date share one TextView, separated by three spaces.
        uploadData.setText(item.getRealName() + "   " + item.getCreateDate());
        fileName.setText(item.getFileName());
        // Both branches set visibility explicitly because rows are recycled: a row hidden for one
        // item must be made visible again when it is rebound.
        if (mType == CUSTOMER_ANNEX) {
            if (!CacheUtil.getMenuShow("/customer/adjunct/delete")) {
                helper.getView(R.id.delete).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.delete).setVisibility(View.VISIBLE);
            }
        }else  if (mType == APPLICATION_ANNEX) {
            if (!CacheUtil.getMenuShow("/contract/managerment/adjunct/delete")) {
                helper.getView(R.id.delete).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.delete).setVisibility(View.VISIBLE);
            }
        }
        // The click listener is set again on each bind. getAdapterPosition is read when the click
        // happens, not at bind time, so the index passed on matches the row's current place in the
        // list.
        helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onItemChildClick(AnnexAdapter.this, v, helper.getAdapterPosition());
            }
        });
    }
}
