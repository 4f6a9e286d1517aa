/*
 * A horizontal bar of tab views that opens a matching panel inside a full-screen popup, anchored
 * below the bar or below a given base view. Each added child becomes a click target. onClick asks
 * the ConditionFilterHandler for the panel at that child's index, attaches the panel once to a
 * shared FrameLayout, and toggles visibility so only that panel shows. Tab selection is recomputed
 * from the handler's hasFilter answers when the popup closes or the bar is reset. The handler must
 * be set before tabs are tapped.
 */
package com.quanotor.imerchants.modules.crm.customers.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.utils.UIUtils;

/**
 * 筛选View
 */
public class ConditionFilterView extends LinearLayout implements View.OnClickListener {
    /**
     * Supplies the panels and reports which tabs have an active filter; null until
     * setConditionFilterHandler is called.
     */
    private ConditionFilterHandler handler;
    /**
     * Anchor for the popup when non-null; otherwise the bar itself is used as the anchor.
     */
    private View baseView;
    private FullscreenPopupWindow mPopupWindow;
    /**
     * Holds every panel the handler has returned so far; a panel is added once, and after that
     * only its visibility is toggled.
     */
    private FrameLayout           container;
    private onFliterClick         onFliterClick;

    public ConditionFilterView(Context context) {
        this(context, null);
    }

    public ConditionFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConditionFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // 88dp converted to pixels, so the bar keeps the same physical minimum height across
        // screen densities.
        setMinimumHeight(ConvertUtils.dp2px(88));
        setBackgroundResource(android.R.color.white);
        init(context);
    }

    public ConditionFilterView setOnFilterClick(onFliterClick onFliterClick) {
        this.onFliterClick = onFliterClick;
        return this;
    }

    private void init(Context context) {
        container = new FrameLayout(context);
        mPopupWindow = new FullscreenPopupWindow(context);
        // The container has no click listener yet, so FullscreenPopupWindow gives it one that
        // dismisses; taps on the empty area around a panel close the popup.
        mPopupWindow.setContentView(container);
        // Must come after setContentView, because setContentView installs a transparent background
        // that would overwrite this tint.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.partner_4D000000)));
        // Left non-focusable, so the popup does not take input focus from the hosting window.
        mPopupWindow.setFocusable(false);
        // On any dismissal, including taps on the container, panels are hidden and tab selection
        // is recomputed, so tabs with an active filter stay highlighted.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (handler != null) {
                    handler.hideFilterView();
                    handleViewState();
                }
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every child, whether inflated from XML or added in code, is routed to onClick and
        // stretched to the bar's full height; the incoming params object is changed in place.
        child.setOnClickListener(this);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        super.addView(child, index, params);
    }

    /**
     * 设置筛选
     */
    public ConditionFilterView setConditionFilterHandler(ConditionFilterHandler handler, View baseView) {
        this.handler = handler;
        this.baseView = baseView;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (handler == null && !(v instanceof FilterView)) {
            return;
        }
        // The child's index is the position the handler maps to a panel, so the order of children
        // decides which panel each tab opens.
        int position = indexOfChild(v);
        View filterView = null;
        if (!(v instanceof FilterView)) {
            handler.getFilterView(position, null);
        } else {
            filterView = handler.getFilterView(position, (FilterView) v);
        }
        // Tapping a tab whose panel is already attached and visible acts as a toggle that closes
        // the popup. A null panel gives -1 here, so the visibility check is skipped for it.
        if (container.indexOfChild(filterView) != -1 && filterView.getVisibility() == View.VISIBLE) {
            hideFilter();
            handleViewState(-1);
            return;
        }
        // Only children with these three ids get the tapped highlight. Other children still open
        // their panel, but their selection state is left unchanged.
        if (v.getId() == R.id.fl_condition_filter1) {
            handleViewState(position);
            v.setSelected(true);
        } else if (v.getId() == R.id.fl_condition_filter2) {
            handleViewState(position);
            v.setSelected(true);
        } else if (v.getId() == R.id.fl_condition_filter3) {
            handleViewState(position);
            v.setSelected(true);
        }
        int childCount = container.getChildCount();
        // Hides every attached panel except the chosen one. A panel that is not attached yet
        // matches no child, so all existing panels are hidden.
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            child.setVisibility((child == filterView) ? VISIBLE : GONE);
        }
        // On first use a panel is made visible, given the popup's tint and attached; later taps on
        // its tab only flip its visibility.
        if (container.indexOfChild(filterView) == -1 && filterView != null) {
            filterView.setVisibility(VISIBLE);
            filterView.setBackgroundResource(R.color.partner_4D000000);
            container.addView(filterView);
        }
        // The popup is only opened when it is closed, so switching tabs while it is open just
        // swaps the visible panel. onFliterClick(true) fires here even though handleViewState
        // above already sent false on this same tap.
        if (!mPopupWindow.isShowing() && filterView != null) {
            if (onFliterClick != null) {
                onFliterClick.onFliterClick(true);
            }
            show(mPopupWindow);
        }

    }

    private void show(PopupWindow popupWindow) {
        // With an onFliterClick listener set, the popup is pushed down by twice the bar's height;
        // otherwise it is pushed down by 2 pixels.
        if (onFliterClick != null) {
            UIUtils.showAsDropDown(popupWindow, baseView == null ? this : baseView, 0, getHeight() * 2);

        } else {
            UIUtils.showAsDropDown(popupWindow, baseView == null ? this : baseView, 0, 2);
        }
    }

    /**
     * Recomputes selection from the handler alone, with no tapped tab; used after dismissal and
     * reset.
     */
    public void handleViewState() {
        handleViewState(-1);
    }

    /**
     * A tab is selected if it is the given position or the handler reports a filter for its index,
     * and -1 matches no position. Example: with position 0 and hasFilter true only for 2, tabs 0
     * and 2 end up selected and tab 1 does not.
     */
    private void handleViewState(int position) {
        if (handler == null) return;
        if (onFliterClick != null) {
            onFliterClick.onFliterClick(false);
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.setSelected(i == position || handler.hasFilter(i));
        }
    }

    /**
     * For a valid index, marks that one FilterView selected without clearing the others. A
     * negative position clears every child. An index past the end does nothing, because getChildAt
     * returns null.
     */
    public ConditionFilterView select(int position) {
        if (position >= 0) {
            View target = getChildAt(position);
            if (target != null && target instanceof FilterView) {
                target.setSelected(true);
                FilterView conditionView = ((FilterView) target);
            }
        } else {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).setSelected(false);
            }
        }
        return this;
    }

    /**
     * Dismissing also runs the dismiss listener. The direct hideFilterView call still hides the
     * panels when the popup was not showing.
     */
    public void hideFilter() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (handler != null) handler.hideFilterView();
    }

    /**
     * 重置筛选
     */
    public void reset() {
        // The handler is reset first, then each FilterView tab gets its stored label back, and
        // selection is recomputed last so it reflects the handler's state after the reset.
        if (handler != null) {
            handler.reset();
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof FilterView) {
                ((FilterView) child).resetFilter();
            }
        }
        handleViewState();
    }

    /**
     * 筛选处理器
     */
    public static abstract class ConditionFilterHandler {
        /**
         * The bar this handler drives through hideFilter and select. It is supplied at
         * construction, separately from setConditionFilterHandler, so both links must be wired.
         */
        protected ConditionFilterView mContainer;

        public ConditionFilterHandler(ConditionFilterView filterView) {
            mContainer = filterView;
        }

        /**
         * filterIndex is the bar's child index; returning true keeps that tab selected whenever
         * selection is recomputed.
         */
        public abstract boolean hasFilter(int filterIndex);

        /**
         * 返回某个筛选控件对应的筛选view
         */
        public abstract View getFilterView(int position, FilterView v);

        /**
         * 隐藏筛选框,一般会隐藏之前显示的view
         */
        public abstract ConditionFilterHandler hideFilterView();

        /**
         * 重置筛选框
         */
        public abstract ConditionFilterHandler reset();

        /**
         * 手动隐藏筛选
         */
        @SuppressWarnings("unused")
        protected void hideFilter() {
            // Lets a handler close the popup from inside a panel, for example after a confirm
            // action.
            if (mContainer != null) {
                mContainer.hideFilter();
            }
        }

        /**
         * 更新选中的item, 传递参数为-1表示取消所有选中
         */
        @SuppressWarnings("unused")
        protected void select(int position) {
            if (mContainer != null) {
                mContainer.select(position);
            }
        }

    }

    /**
     * Receives true just before the popup opens, and false each time tab selection is recomputed
     * while a handler is set.
     */
    public interface onFliterClick {
        void onFliterClick(boolean isShow);
    }

}
