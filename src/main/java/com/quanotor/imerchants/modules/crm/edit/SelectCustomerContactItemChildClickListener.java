/*
 * Handles clicks on contact-row children by sending each call through SingleClickAspect's around
 * advice, which decides whether onItemChildClickAroundBody runs. The body edits the activity's
 * mData and notifies its adapter. A click on the last row inserts a blank contact before it, and
 * the delete icon removes a row unless only one contact remains. The join point's static part is
 * built once in the static initializer and reused for every click.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.base.beans.CustomerContactListBean;
import com.quanotor.imerchants.base.utils.ToastUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class SelectCustomerContactItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final SelectCustomerContactActivity activity;

    @SingleClick
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Packs adapter, view and boxed position as the join point's arguments, matching the
            // parameter types and names declared in initJoinPoints.
            JoinPoint jp = Factory.makeJP(onItemChildClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The click body runs through the SingleClick around advice
            aspectOf.aroundJoinPoint(new SelectCustomerContactItemChildClickClosure(new Object[]{this, adapter, view, Conversions.intObject(position), jp}).linkClosureAndJoinPoint(69648));
        }catch (Throwable t){
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onItemChildClickJoinPoint;

    static final void onItemChildClickAroundBody(SelectCustomerContactItemChildClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // The last position is the add row, so any child click there inserts a blank contact in
        // its place and pushes the add row down. For example, with size 3 the insert goes at index
        // 2 and the add row moves to index 3.
        if (position == listener.activity.mData.size() - 1) {
            listener.activity.mData.add(position, new CustomerContactListBean(0));
            listener.activity.mAdapter.notifyItemInserted(position);
        } else if (view.getId() == R.id.iv_delete_item_common_select_customer_contact_adapter) {
            // Size 2 means one contact plus the add row, so deleting is refused in order to keep
            // at least one contact.
            if (listener.activity.mData.size() <= 2) {
                ToastUtil.showShort("至少保留一个客户联系人");
                return;
            }

            listener.activity.mData.remove(position);
            listener.activity.mAdapter.notifyItemRemoved(position);
        }

    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectCustomerContactActivity.java", SelectCustomerContactItemChildClickListener.class);
        onItemChildClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.quanotor.imerchants.modules.crm.edit.SelectCustomerContactItemChildClickListener", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 86);
    }

    SelectCustomerContactItemChildClickListener(SelectCustomerContactActivity activity) {
        this.activity = activity;
    }

}
