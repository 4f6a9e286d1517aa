/*
 * Bottom-anchored, full-width choice dialog built through BottomListSheetBuilder. Callers add
 * items and options, then build() inflates the list layout, adds one row per item in insertion
 * order and wires taps to the listener with the item's position and tag. It also sets up the
 * optional cancel button and the window. Tapping an item does not close the dialog; the listener
 * decides, using the dialog it receives.
 */
package com.quanotor.imerchants.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotor.partner.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的列表选择框
 */
public class PartnerBottomSheet extends Dialog {

    public PartnerBottomSheet(Context context) {
        super(context);
        // Must run before setContentView, which build() calls later, because requesting a window
        // feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 列表选择框的构建者
     */
    public static class BottomListSheetBuilder {
        private Context mContext;
        /**
         * Items keep the order they were added in, and that order becomes both the row order and
         * the position passed to the listener.
         */
        private List<SheetItem> mItems = new ArrayList<>();
        private boolean mGravityCenter;
        private boolean mAddCancelBtn;
        private String mCancelText;
        private OnSheetItemClickListener mOnSheetItemClickListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        /** 添加一项，文字同时作为tag */
        public BottomListSheetBuilder addItem(String textAndTag) {
            // Image resource 0 means no icon, because build() shows the icon only when imageRes is
            // not 0.
            return addItem(0, textAndTag, textAndTag);
        }

        public BottomListSheetBuilder addItem(String text, String tag) {
            return addItem(0, text, tag);
        }

        /** 添加一项，带图标 */
        public BottomListSheetBuilder addItem(int imageRes, String text, String tag) {
            mItems.add(new SheetItem(imageRes, text, tag));
            return this;
        }

        /** 选项文字是否居中 */
        public BottomListSheetBuilder setGravityCenter(boolean gravityCenter) {
            mGravityCenter = gravityCenter;
            return this;
        }

        /** 是否在底部显示取消按钮 */
        public BottomListSheetBuilder setAddCancelBtn(boolean addCancelBtn) {
            mAddCancelBtn = addCancelBtn;
            return this;
        }

        /** 是否在底部显示取消按钮，并指定按钮文字 */
        public BottomListSheetBuilder setAddCancelBtn(String cancelText, boolean addCancelBtn) {
            // A null cancelText keeps the layout's own button text.
            mCancelText = cancelText;
            mAddCancelBtn = addCancelBtn;
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
            mOnSheetItemClickListener = onSheetItemClickListener;
            return this;
        }

        public PartnerBottomSheet build() {
            PartnerBottomSheet dialog = new PartnerBottomSheet(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View contentView = inflater.inflate(R.layout.partner_bottom_sheet_list, null);
            LinearLayout llItems = contentView.findViewById(R.id.ll_items_partner_bottom_sheet);
            for (int i = 0; i < mItems.size(); i++) {
                SheetItem item = mItems.get(i);
                LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.partner_bottom_sheet_list_item, llItems, false);
                // Centred rows ignore leading alignment; otherwise text starts at the leading edge
                // and is centred vertically.
                itemView.setGravity(mGravityCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
                ImageView ivIcon = itemView.findViewById(R.id.iv_icon_partner_bottom_sheet_item);
                // When imageRes is 0 the icon keeps the visibility set in the item layout.
                if (item.imageRes != 0) {
                    ivIcon.setImageResource(item.imageRes);
                    ivIcon.setVisibility(View.VISIBLE);
                }
                TextView tvText = itemView.findViewById(R.id.tv_text_partner_bottom_sheet_item);
                tvText.setText(item.text);
                final int position = i;
                itemView.setOnClickListener(v -> {
                    // Reads the builder field at tap time, so a listener set after build() still
                    // takes effect; with none, taps do nothing.
                    if (mOnSheetItemClickListener != null) {
                        mOnSheetItemClickListener.onClick(dialog, v, position, item.tag);
                    }
                });
                llItems.addView(itemView);
            }
            TextView tvCancel = contentView.findViewById(R.id.tv_cancel_partner_bottom_sheet);
            if (mAddCancelBtn) {
                tvCancel.setVisibility(View.VISIBLE);
                if (mCancelText != null) {
                    tvCancel.setText(mCancelText);
                }
                // Only the cancel button dismisses the dialog by itself; without mAddCancelBtn the
                // button stays as the layout defines it.
                tvCancel.setOnClickListener(v -> dialog.dismiss());
            }

            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            // A transparent window background lets the layout's own background show, and bottom
            // gravity with match-parent width pins the sheet to the lower edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        /**
         * 选项点击的回调
         */
        public interface OnSheetItemClickListener {
            void onClick(PartnerBottomSheet dialog, View itemView, int position, String tag);
        }
    }

    /**
     * 一个选项
     */
    private static class SheetItem {
        /**
         * Plain holder for one row; tag is handed back on click, so callers can tell items apart
         * without relying on their text.
         */
        int imageRes;
        String text;
        String tag;

        SheetItem(int imageRes, String text, String tag) {
            this.imageRes = imageRes;
            this.text = text;
            this.tag = tag;
        }
    }
}
