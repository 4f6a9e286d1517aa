/*
 * Shows a horizontal breadcrumb path of names, each of them clickable, and supplies an item
 * decoration that spaces the crumbs apart. The decoration also draws a tinted separator drawable
 * centred in the gap between neighbours. Each crumb carries a name, an id and an index, so a click
 * handler can work out which level of the path was tapped. Spacing comes from getItemOffsets, and
 * onDraw places the separators using the child positions those offsets produce.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.R;

import java.util.List;

public class SelectResourcePathAdapter extends BaseQuickAdapter<SelectResourcePathAdapter.SelectPathItemBean, BaseViewHolder> {

    public SelectResourcePathAdapter(@Nullable List<SelectPathItemBean> data) {
        super(R.layout.item_select_path_adapter,data );

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPathItemBean item) {
        // Registering the text view as a child click lets the host receive taps on a crumb through
        // the adapter's child-click listener.
        helper.setText(R.id.tv_path_item_select_path_adapter,item.getName())
        .addOnClickListener(R.id.tv_path_item_select_path_adapter);
    }

    /**
     * Adds space around each crumb and paints the given drawable between each pair of neighbouring
     * visible crumbs.
     */
    public static class PathDividerItemDecoration extends RecyclerView.ItemDecoration{
        private int drawableWidth ;
        private Drawable drawable;

        public PathDividerItemDecoration(Drawable drawable) {
            // The width is read once here, and the separator is always drawn at the drawable's
            // intrinsic size.
            drawableWidth = drawable.getIntrinsicWidth();
            this.drawable = drawable;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // The first crumb gets 15dp of leading space and every later crumb gets 20dp, which
            // leaves room for a separator; every crumb gets 5dp after it.
            int retuen = parent.getChildAdapterPosition(view)==0?15: 20;
            outRect.set(ConvertUtils.dp2px(retuen),0, ConvertUtils.dp2px(5),0);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);

            // Top and bottom centre the drawable on half of the height left after padding: a
            // 100px-high list with no padding and a 10px drawable gives 45 to 55.
            final int top = (parent.getHeight() - parent.getPaddingBottom() -parent.getPaddingTop()) / 2 - drawable.getIntrinsicHeight() / 2;
            final int bottom =(parent.getHeight() - parent.getPaddingBottom() - parent.getPaddingTop()) / 2 + drawable.getIntrinsicHeight() / 2;

            final int childCount = parent.getChildCount();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parent.getLayoutParams();
            for (int i = 0; i < childCount; i++) {

                View child = parent.getChildAt(i);
                // The divider is drawn between the previous visible child and this one
                if(i == 0 || parent.getChildAdapterPosition(child)==0){
                    continue;
                }
                // The i == 0 check skips the leftmost visible child even when its adapter position
                // is not 0, because it has no visible neighbour to its left.
                View preChild = parent.getChildAt(i-1);
                final int left;

                // The separator is centred in the gap: if the previous crumb ends at 100, this one
                // starts at 140 and the drawable is 8px wide, the centre is 120, so left is 116
                // and right is 124.
                final int right=preChild.getRight()+(child.getLeft()-preChild.getRight()) / 2+drawableWidth / 2;
                left = preChild.getRight()+(child.getLeft()-preChild.getRight()) / 2 - drawableWidth / 2;
                // The tint is applied again on every pass, so the separator always shows in
                // partner_DDDDDD whatever tint the drawable arrived with.
                DrawableCompat.setTint(drawable,ContextCompat.getColor(parent.getContext(), R.color.partner_DDDDDD));
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }
    }

    /**
     * One crumb holds the name it shows plus an optional id and index, which stay null and 0 when
     * the one-argument constructor is used.
     */
    public static class SelectPathItemBean{
        private String name;
        private String id;
        private int index;

        public SelectPathItemBean(String name) {
            this.name = name;
        }

        public SelectPathItemBean(String name, String id, int index) {
            this(name);
            this.index = index;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
