/*
 * Builds an AlertDialog whose custom view is chosen by the TYPE argument. The title, content,
 * button labels, cancelability, options and preselection come from the argument bundle under the
 * public key constants. Button clicks pass this fragment to a NoticeDialogListener, and the
 * handlers shown do not dismiss the dialog themselves. The listener then reads results through the
 * getters: the toggled option list, the typed text, or the preselected index and id that were
 * passed in. Multiple-choice options arrive as a JSON array string, which Gson parses into
 * CommonDialogMultipleChoiceBean items drawn by the nested adapter.
 */
package com.quanotor.imerchants.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.quanotor.partner.base.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用弹框fragment.
 * <p>
 * 5种状况：
 * 1.带标题的弹框
 * 2.不带标题的弹框
 * 3.多选框
 * 4.不带标题的多选框（暂无）
 * 5.输入框
 * <p>
 * 请根据需求自行选择
 */
public class CommonDialogFragment extends AppCompatDialogFragment {
    public static final int COMMON_DIALOG = 0;
    public static final int COMMON_DIALOG_WITHOUT_TITLE = 1;
    public static final int MULTIPLE_CHOICE = 2;
    public static final int MULTIPLE_CHOICE_WITHOUT_TITLE = 3;
    public static final int RICH_TEXT_DIALOG = 4;

    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String POSITIVE_STRING = "positive string";
    public static final String NEGATIVE_STRING = "negative string";
    public static final String OPTIONS = "options";
    public static final String OUT_SELECT_INDEX = "out select index";
    public static final String OUT_SELECT_ID = "out_select_id";
    public static final String CANCELABLE = "cancelable";
    /**
     * Item clicks flip each bean's selected flag in place, so getMultiSelectOptions() returns the
     * user's current choices rather than the initial ones.
     */
    private List<CommonDialogMultipleChoiceBean> mMultipleChoiceBeans;
    /**
     * This is -1 when arguments exist but lack OUT_SELECT_INDEX. It stays null when the fragment
     * has no arguments at all.
     */
    private Integer outSelectIndex;
    private String outSelectId;
    /**
     * This is set only when the rich-text confirm button is clicked while a listener is present;
     * otherwise it stays null.
     */
    private String editTextStr;

    /**
     * This is assigned by onAttach or by setNoticeListener. A host context that implements the
     * interface replaces any listener set earlier. A host that does not implement it leaves the
     * earlier value in place, because the failed cast skips the assignment.
     */
    NoticeDialogListener noticeListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The empty catch lets the dialog attach to hosts that are not listeners; clicks are then
        // ignored unless setNoticeListener is called.
        try {
            noticeListener = (NoticeDialogListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder;
        View dialogView;
        RecyclerView recyclerView;
        // These defaults apply only when there is no argument bundle; type 0 means COMMON_DIALOG.
        int type = 0;
        String title = getString(R.string.no_title);
        String content = getString(R.string.no_content);
        String positiveStr = getString(R.string.confirm);
        String negativeStr = getString(R.string.cancel);

        builder = new AlertDialog.Builder(getActivity(), R.style.PartnerAlertDialogStyle);
        if (getArguments() != null) {
            // This is read before the views are built, so isCancelable() in the COMMON_DIALOG
            // branch reflects it. It defaults to true.
            setCancelable(getArguments().getBoolean(CANCELABLE, true));
            type = getArguments().getInt(TYPE, 0);
            // Bundle.getString(key, default) falls back only when the key is absent or maps to
            // null. An explicitly empty title therefore stays empty, and the COMMON_DIALOG branch
            // then hides the title view.
            title = getArguments().getString(TITLE, getString(R.string.no_title));
            content = getArguments().getString(CONTENT, getString(R.string.no_content));
            positiveStr = getArguments().getString(POSITIVE_STRING, getString(R.string.confirm));
            negativeStr = getArguments().getString(NEGATIVE_STRING, getString(R.string.cancel));
            outSelectIndex = getArguments().getInt(OUT_SELECT_INDEX, -1);
            outSelectId = getArguments().getString(OUT_SELECT_ID);
        }

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        switch (type) {
            case COMMON_DIALOG:
                // The view is inflated without a parent because the AlertDialog supplies the
                // container once builder.setView runs.
                dialogView = inflater.inflate(R.layout.partner_dialog_title, null);
                TextView tvTitle = dialogView.findViewById(R.id.tv_title_dialog_title);
                TextView tvContent = dialogView.findViewById(R.id.tv_content_dialog_title);
                TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm_dialog_title);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (noticeListener == null) {
                            return;
                        }
                        noticeListener.onDialogPositiveClick(CommonDialogFragment.this);
                    }
                });
                TextView tvCancel = dialogView.findViewById(R.id.tv_cancel_dialog_title);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (noticeListener == null) {
                            return;
                        }
                        noticeListener.onDialogNegativeClick(CommonDialogFragment.this);
                    }
                });

                tvTitle.setText(title);
                tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                tvContent.setText(content);
                tvConfirm.setText(positiveStr);
                tvCancel.setText(negativeStr);
                // A non-cancelable dialog hides the cancel button and leaves only confirm.
                tvCancel.setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
                builder.setView(dialogView);
                break;
            // This variant ignores the title and always shows the cancel button, whatever the
            // cancelable setting.
            case COMMON_DIALOG_WITHOUT_TITLE:
                dialogView = inflater.inflate(R.layout.partner_dialog_no_title, null);
                TextView tvContentWithoutTitle = dialogView.findViewById(R.id.tv_content_dialog_no_title);
                TextView tvConfirmWithoutTitle = dialogView.findViewById(R.id.tv_confirm_dialog_no_title);
                tvConfirmWithoutTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (noticeListener == null) {
                            return;
                        }
                        noticeListener.onDialogPositiveClick(CommonDialogFragment.this);
                    }
                });
                TextView tvCancelWithoutTitle = dialogView.findViewById(R.id.tv_cancel_dialog_no_title);
                tvCancelWithoutTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (noticeListener == null) {
                            return;
                        }
                        noticeListener.onDialogNegativeClick(CommonDialogFragment.this);
                    }
                });

                tvContentWithoutTitle.setText(content);
                tvConfirmWithoutTitle.setText(positiveStr);
                tvCancelWithoutTitle.setText(negativeStr);
                builder.setView(dialogView);
                break;
            case MULTIPLE_CHOICE:
                dialogView = inflater.inflate(R.layout.partner_multiple_choice_dialog, null);
                recyclerView = dialogView.findViewById(R.id.rv_multiple_choice_dialog_title);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // With no item animator, notifyItemChanged redraws a toggled row directly without
                // the default change animation.
                recyclerView.setItemAnimator(null);
                // This reads the OPTIONS argument. An empty or missing string gives an empty list,
                // so the dialog shows no rows.
                mMultipleChoiceBeans = getMultiSelectOptions(getArguments().getString(OPTIONS));
                CommonDialogMultipleChoiceAdapter adapter = new CommonDialogMultipleChoiceAdapter(mMultipleChoiceBeans);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The ! unboxes getSelected(), so every parsed option needs a non-null
                        // selected value. For example, a row with false becomes true and then
                        // redraws with the selected icon.
                        mMultipleChoiceBeans.get(position).setSelected(!mMultipleChoiceBeans.get(position).getSelected());
                        adapter.notifyItemChanged(position);
                    }
                });
                recyclerView.setAdapter(adapter);
                TextView tvConfirmMultipleChoiceWithTitle = dialogView.findViewById(R.id.tv_confirm_multiple_choice_dialog_title);
                tvConfirmMultipleChoiceWithTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (noticeListener == null) {
                            return;
                        }
                        noticeListener.onDialogPositiveClick(CommonDialogFragment.this);
                    }
                });
                TextView tvCancelMultipleChoiceWithTitle = dialogView.findViewById(R.id.tv_cancel_multiple_choice_dialog_title);
                tvCancelMultipleChoiceWithTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (noticeListener == null) {
                            return;
                        }
                        noticeListener.onDialogNegativeClick(CommonDialogFragment.this);
                    }
                });
                tvConfirmMultipleChoiceWithTitle.setText(positiveStr);
                tvCancelMultipleChoiceWithTitle.setText(negativeStr);
                builder.setView(dialogView);
                break;
            // This type inflates and sets no view, so create() returns the builder's dialog
            // without custom content. The same happens for a TYPE value that matches no case.
            case MULTIPLE_CHOICE_WITHOUT_TITLE:
                break;
            case RICH_TEXT_DIALOG:
                dialogView = inflater.inflate(R.layout.partner_rich_text_dialog, null);
                TextView tvTitleRichText = dialogView.findViewById(R.id.tv_title_rich_text_dialog);
                TextView tvEditLen = dialogView.findViewById(R.id.tv_content_count_rich_text_dialog);
                EditText tvContentRichText = dialogView.findViewById(R.id.tv_content_rich_text_dialog);
                tvContentRichText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The counter shows the current length against 300; for example, 12 typed
                        // characters display "12/300".
                        tvEditLen.setText(s.length() + "/300");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                TextView tvConfirmRichText = dialogView.findViewById(R.id.tv_confirm_rich_text_dialog);
                tvConfirmRichText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (noticeListener == null) {
                            return;
                        }
                        // The text is captured just before the callback, so the listener can read
                        // it through getEditTextStr() inside onDialogPositiveClick.
                        editTextStr = tvContentRichText.getText().toString();
                        noticeListener.onDialogPositiveClick(CommonDialogFragment.this);
                    }
                });
                TextView tvCancelRichText = dialogView.findViewById(R.id.tv_cancel_rich_text_dialog);
                tvCancelRichText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (noticeListener == null) {
                            return;
                        }
                        noticeListener.onDialogNegativeClick(CommonDialogFragment.this);
                    }
                });
                // Unlike COMMON_DIALOG, this title is set even when empty and is never hidden.
                tvTitleRichText.setText(title);
                tvConfirmRichText.setText(positiveStr);
                tvCancelRichText.setText(negativeStr);
                builder.setView(dialogView);
                break;
        }

        return builder.create();
    }

    public Integer getOutSelectIndex() {
        return outSelectIndex;
    }

    public String getOutSelectId() {
        return outSelectId;
    }

    public String getEditTextStr() {
        return editTextStr;
    }

    public List<CommonDialogMultipleChoiceBean> getMultiSelectOptions() {
        return mMultipleChoiceBeans;
    }

    /**
     * This is static so callers can parse or check the same JSON they pass as OPTIONS. Gson
     * matches keys to the bean's field names; for example,
     * [{"isSelected":true,"id":7,"title":"A","index":0}] gives one selected bean.
     */
    public static List<CommonDialogMultipleChoiceBean> getMultiSelectOptions(String optionsJson) {
        List<CommonDialogMultipleChoiceBean> options = new ArrayList<>();
        // An empty or null string returns a new empty list instead of calling Gson.
        if (TextUtils.isEmpty(optionsJson)) {
            return options;
        } else {
            Type listType = new TypeToken<List<CommonDialogMultipleChoiceBean>>() {
            }.getType();
            options = GsonUtils.fromJson(optionsJson, listType);
            return options;
        }
    }


    public static class CommonDialogMultipleChoiceAdapter extends BaseQuickAdapter<CommonDialogMultipleChoiceBean, BaseViewHolder> {

        public CommonDialogMultipleChoiceAdapter(List<CommonDialogMultipleChoiceBean> data) {
            super(R.layout.partner_item_multiple_choice_dialog, data);
        }

        /**
         * Each row shows the bean's title, plus a marker icon chosen by its selected flag.
         */
        @Override
        protected void convert(BaseViewHolder helper, CommonDialogMultipleChoiceBean item) {
            helper.setText(R.id.tv_title_partner_item_multiple_choice_dialog, item.getTitle())
                    .setImageResource(R.id.iv_mark_partner_item_multiple_choice_dialog, item.getSelected() ? R.drawable.multiple_choice_icon_selected : R.drawable.multiple_choice_icon_unselected);

        }
    }

    public void setNoticeListener(NoticeDialogListener listener) {
        noticeListener = listener;
    }

    public interface NoticeDialogListener {
        void onDialogPositiveClick(CommonDialogFragment dialog);

        void onDialogNegativeClick(CommonDialogFragment dialog);
    }

    /**
     * The fields are boxed types, so keys missing from the JSON stay null after parsing rather
     * than taking primitive defaults.
     */
    public static class CommonDialogMultipleChoiceBean implements Serializable {

        private Boolean isSelected;
        private Long id;
        private String title;
        private Integer index;

        private static final long serialVersionUID = 6916806936713234952L;

        /**
         * The constructor takes its arguments in the order selected, index, id, title, which
         * differs from the field order.
         */
        public CommonDialogMultipleChoiceBean(Boolean isSelected, Integer index, Long id, String title) {
            this.isSelected = isSelected;
            this.index = index;
            this.id = id;
            this.title = title;
        }

        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getIndex() {
            return index;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }
    }
}
