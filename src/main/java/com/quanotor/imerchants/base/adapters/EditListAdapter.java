/*
 * Binds a mixed list of form fields, where each EditListItemBean's item type picks a row layout,
 * and writes what the user types or taps back into that same bean. Text rows attach a TextWatcher
 * that checks input, puts the previous text back when a rule fails, and stores the kept text with
 * setContent. Each watcher is stored in its EditText's tag so the next bind of a recycled row can
 * detach it before calling setText. Picker and date rows only show content and register child
 * clicks. Tag rows nest an EditListTagsAdapter grid, and range rows pack min and max into one
 * "min::max" string that getValue splits again.
 */
package com.quanotor.imerchants.base.adapters;

import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotor.imerchants.base.beans.EditListItemBean;
import com.quanotor.imerchants.base.beans.EditListPickerInfoBean;
import com.quanotor.imerchants.base.beans.EditListTagsItemBean;
import com.quanotor.imerchants.base.textwatcher.DecimalInputTextWatcher;
import com.quanotor.imerchants.base.utils.StringUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.partner.base.R;

import java.util.List;

/**
 * Multi-type adapter whose row layout is chosen by EditListItemBean.getItemType(), registered in
 * the constructor and bound in convert.
 */
public class EditListAdapter extends BaseMultiItemQuickAdapter<EditListItemBean, BaseViewHolder> {


    /**
     * Registers one layout per item type; convert's switch must handle the same numbers, or a row
     * inflates but is never filled.
     */
    public EditListAdapter(List<EditListItemBean> data) {
        super(data);

        // Type -1 gets a layout but has no case in convert, so it falls to default and nothing is
        // bound.
        addItemType(-1, R.layout.item_edit_list_adapter_none);
        //整数
        addItemType(0, R.layout.item_edit_list_adapter_number);
        //小数
        addItemType(1, R.layout.item_edit_list_adapter_number);
        // 单行文本
        addItemType(2, R.layout.item_edit_list_adapter_single_line_text);
        // 多行文本
        addItemType(3, R.layout.item_edit_list_adapter_multiple_line_text);
        // 单选
        addItemType(4, R.layout.item_edit_list_adapter_single_choice);
        // 文本单选
        addItemType(8, R.layout.item_edit_list_adapter_text_single_choice);
        // Type 5 shares the single-choice layout and is bound together with 4 and 9 in one case,
        // so all three must keep the same view IDs.
        addItemType(5, R.layout.item_edit_list_adapter_single_choice);
        // 标签选择
        addItemType(6, R.layout.item_edit_list_adapter_tags);
        // 时间
        addItemType(7, R.layout.item_edit_list_adapter_date_selection);
        // Type 9 reuses the single-choice layout as well.
        addItemType(9, R.layout.item_edit_list_adapter_single_choice);
        //文本范围单选
        addItemType(10, R.layout.item_edit_list_adapter_text_range_single_choice);
    }

    /**
     * Fills one row from its bean; because rows are recycled, every case resets whatever a
     * previous bean could have left on the views (watchers, enabled state, filters, drawables).
     */
    @Override
    protected void convert(BaseViewHolder helper, EditListItemBean item) {
        switch (item.getItemType()) {
            case 0:
                // BaseViewHolder.setGone(id, visible) shows the required marker when isRequired()
                // is true and hides it otherwise.
                helper.setText(R.id.tv_title_item_edit_list_adapter_integer, item.getTitle())
                        .setGone(R.id.tv_required_item_edit_list_adapter_integer, item.isRequired());
                EditText etInteger = helper.getView(R.id.et_content_item_edit_list_adapter_integer);
                // The watcher from the row's last bind is kept in the tag; it must be detached
                // before setText, or the old watcher would copy this bean's text into the previous
                // bean.
                if (etInteger.getTag() instanceof TextWatcher) {
                    etInteger.removeTextChangedListener((TextWatcher) etInteger.getTag());
                }
                // The text is set while no watcher is attached, so loading the stored content does
                // not trigger validation or a write-back.
                etInteger.setText(item.getContent());
                etInteger.setHint(StringUtil.checkStrNotNull(item.getHint(), "\u8bf7\u8f93\u5165"));
                etInteger.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Rejects text longer than the item's max length (default 16) by putting back the
                // text from before the edit, then saves what the field holds.
                TextWatcher integerWatcher = new TextWatcher() {
                    private String beforeStr;
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Snapshot taken before each edit; it is the value restored when the new
                        // text breaks a rule.
                        beforeStr = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Used when the bean sets no max length; for example, with the default, a
                        // 17th digit is rejected.
                        int maxInterNumi =16;
                        if (item.getMaxLength() != null) {
                            maxInterNumi = item.getMaxLength();
                        }
                        if (s.length()>maxInterNumi){
                            ToastUtil.showShort(item.getTitle() + "\u6700\u591a" + maxInterNumi + "\u4f4d");
                            // setText runs inside afterTextChanged while this watcher is still
                            // attached, so it fires again with the restored text, which is within
                            // the limit and gets saved.
                            etInteger.setText(beforeStr);
                            // Moves the cursor to the end, since setText would otherwise leave it
                            // at the start.
                            etInteger.setSelection(etInteger.getText().toString().length());
                        }

                        // Saved on every change, including after a rollback, so the bean always
                        // mirrors the field.
                        item.setContent(etInteger.getText().toString());
                    }
                };
                etInteger.addTextChangedListener(integerWatcher);
                // Stored so the next bind of this row can find and remove this exact watcher
                // instance.
                etInteger.setTag(integerWatcher);

                break;
            case 1:
                helper.setText(R.id.tv_title_item_edit_list_adapter_integer, item.getTitle())
                        .setGone(R.id.tv_required_item_edit_list_adapter_integer, item.isRequired());
                // Uses the same layout and view IDs as the integer case, since types 0 and 1 share
                // one layout.
                EditText etDecimal = helper.getView(R.id.et_content_item_edit_list_adapter_integer);
                etDecimal.setHint(StringUtil.checkStrNotNull(item.getHint(), "\u8bf7\u8f93\u5165"));
                // Unlike case 0, input type and hint are set before the old watcher is removed;
                // neither call changes the text, so the old watcher is not triggered.
                etDecimal.setInputType(InputType.TYPE_CLASS_NUMBER  | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (etDecimal.getTag() instanceof TextWatcher) {
                    etDecimal.removeTextChangedListener((TextWatcher) etDecimal.getTag());
                }
                etDecimal.setText(item.getContent());
                // Falls back to 16 when the bean gives no max length, the same default as the
                // integer case.
                int maxLength = item.getMaxLength() != null ? item.getMaxLength() : 16;
                // Subclass calls super first, so the content saved is the text left after
                // DecimalInputTextWatcher's own handling of the edit.
                DecimalInputTextWatcher decimalInputTextWatcher = new DecimalInputTextWatcher(etDecimal, maxLength, 2) {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        item.setContent(etDecimal.getText().toString());
                    }
                };
                // Callbacks from DecimalInputTextWatcher only show toasts built from the title and
                // maxLength; they do not change the text.
                decimalInputTextWatcher.setOnInputMaxListener(new DecimalInputTextWatcher.OnInputMaxListener() {
                    @Override
                    public void integerInputMax() {
                        ToastUtils.showShort(item.getTitle() + "\u6700\u591a" + maxLength + "\u4f4d");
                    }

                    @Override
                    public void inputMax() {
                        ToastUtils.showShort(item.getTitle() + "\u6700\u591a" + maxLength + "\u4f4d\u53ca\u4e24\u4f4d\u5c0f\u6570");
                    }
                });

                etDecimal.addTextChangedListener(decimalInputTextWatcher);
                etDecimal.setTag(decimalInputTextWatcher);

                break;
            case 2:
                helper.setText(R.id.tv_title_item_edit_list_adapter_single_line, item.getTitle())
                        .setGone(R.id.tv_required_item_edit_list_adapter_single_line, item.isRequired());
                // Single-line text row: optional format check chosen by selectedIds, then a length
                // limit that defaults to 20.
                final EditText editSingleLine = helper.getView(R.id.et_content_item_edit_list_adapter_single_line);

                if (editSingleLine.getTag() instanceof TextWatcher) {
                    editSingleLine.removeTextChangedListener((TextWatcher) editSingleLine.getTag());
                }

                editSingleLine.setText(item.getContent());
                editSingleLine.setHint(StringUtil.checkStrNotNull(item.getHint(), "\u8bf7\u8f93\u5165"));
                // Forces one line and sets a max width of 20 pixels on every bind, so a recycled
                // view cannot keep settings from another row.
                editSingleLine.setLines(1);
                editSingleLine.setMaxWidth(20);
                TextWatcher singleLineWatcher = new TextWatcher() {
                    private String beforeStr;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        beforeStr = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // For this row type selectedIds carries a format mode instead of picked
                        // IDs; an empty value skips the format check.
                        if (!TextUtils.isEmpty(item.getSelectedIds())) {

                            if ("ENG&NUM".equals(item.getSelectedIds())) {
                                // Letters and digits only; for example "ab12" passes, while "ab-1"
                                // is rolled back to the previous text without a toast and returns
                                // before the length check.
                                if (!TextUtils.isEmpty(s) && !RegexUtils.isMatch("^[A-Za-z0-9]+$", s)) {
                                    editSingleLine.setText(beforeStr);
                                    editSingleLine.setSelection(editSingleLine.getText().toString().length());
                                    return;
                                }
                            } else if ("CH&ENG&NUM".equals(item.getSelectedIds())) {
                                if (!TextUtils.isEmpty(s) && !RegexUtils.isMatch("^[0-9a-zA-Z|\\u4e00-\\u9fa5]+", s)) {
                                    ToastUtil.showShort("\u5ba2\u6237\u540d\u79f0\u7684\u683c\u5f0f\u4e3a\u4e2d\u82f1\u6587\u6570\u5b57");
                                    editSingleLine.setText(beforeStr);
                                    editSingleLine.setSelection(editSingleLine.getText().toString().length());
                                    return;
                                }
                            }
                        }

                        // Default length limit when the bean gives none; it can differ from the
                        // 20-pixel max width set above.
                        int maxLength = 20;
                        if (item.getMaxLength() != null) {
                            maxLength = item.getMaxLength();
                        }
                        if (s.length() > maxLength) {
                            ToastUtil.showShort(item.getTitle() + "\u6700\u591a" + maxLength + "\u5b57");
                            editSingleLine.setText(beforeStr);
                            editSingleLine.setSelection(editSingleLine.getText().toString().length());
                        }
                        // Stores trimmed text only when it is non-empty and differs from the
                        // snapshot; clearing the field stores "" explicitly so the bean does not
                        // keep stale text.
                        if (!TextUtils.isEmpty(s) && !s.toString().equals(beforeStr)) {
                            item.setContent(editSingleLine.getText().toString().trim());
                        } else if (TextUtils.isEmpty(s)){
                            item.setContent("");
                        }

                    }
                };
                editSingleLine.addTextChangedListener(singleLineWatcher);
                editSingleLine.setTag(singleLineWatcher);
                break;
            case 3:
                helper.setText(R.id.tv_title_item_edit_list_adapter_multiple_line, item.getTitle())
                        .setGone(R.id.tv_required_item_edit_list_adapter_multiple_line, item.isRequired());
                // Multi-line text row: same rollback-and-save pattern as the single-line case,
                // with no format check and a default limit of 200 characters.
                final EditText editMultipleLine = helper.getView(R.id.tv_content_item_edit_list_adapter_multiple_line);
                if (editMultipleLine.getTag() instanceof TextWatcher) {
                    editMultipleLine.removeTextChangedListener((TextWatcher) editMultipleLine.getTag());
                }
                editMultipleLine.setText(item.getContent());
                editMultipleLine.setHint(StringUtil.checkStrNotNull(item.getHint(), "\u8bf7\u8f93\u5165"));
                editMultipleLine.setMaxWidth(200);
                TextWatcher multipleLineWatcher = new TextWatcher() {
                    private String beforeStr;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        beforeStr = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Default used when the bean gives no max length; for example, pasting 250
                        // characters with no limit set restores the previous text.
                        int maxLength = 200;
                        if (item.getMaxLength() != null) {
                            maxLength = item.getMaxLength();
                        }
                        if (s.length() > maxLength) {
                            ToastUtil.showShort(item.getTitle() + "\u6700\u591a" + maxLength + "\u5b57");
                            editMultipleLine.setText(beforeStr);
                            editMultipleLine.setSelection(editMultipleLine.getText().toString().length());
                        }
                        // Same rule as the single-line row: save trimmed text when it changed, and
                        // save "" when the field is cleared.
                        if (!TextUtils.isEmpty(s) && !s.toString().equals(beforeStr)) {
                            item.setContent(editMultipleLine.getText().toString().trim());
                        } else if (TextUtils.isEmpty(s)){
                            item.setContent("");
                        }
                    }
                };
                editMultipleLine.addTextChangedListener(multipleLineWatcher);
                editMultipleLine.setTag(multipleLineWatcher);
                break;
            case 4:
            case 5:
            case 9:
                // Picker row: only displays the stored content; the tap on the background view is
                // routed to the adapter's item-child click listener, which does the actual
                // picking.
                helper.setText(R.id.tv_title_item_edit_list_adapter_single_choice, item.getTitle())
                        .setGone(R.id.tv_required_item_edit_list_adapter_single_choice, item.isRequired())
                        .setText(R.id.tv_content_item_edit_list_adapter_single_choice, item.getContent())
                        .addOnClickListener(R.id.bg_item_edit_list_adapter_single_choice);

                //跟进进度是完成的时候，点击事件不可用
                if (StringUtils.equals("Investigation Progress", item.getFieldInfo())){
                    // For the "Investigation Progress" field, a selected ID of "2" disables the
                    // background view so the value cannot be changed.
                    if (StringUtils.equals(item.getSelectedIds(),"2")){
                        helper.getView(R.id.bg_item_edit_list_adapter_single_choice).setEnabled(false);
                    }else {
                        helper.getView(R.id.bg_item_edit_list_adapter_single_choice).setEnabled(true);
                    }
                }else {
                    // Re-enabled explicitly for every other field, because a recycled view may
                    // have been disabled by an earlier bind.
                    helper.getView(R.id.bg_item_edit_list_adapter_single_choice).setEnabled(true);
                }
                TextView tvSingle = helper.getView(R.id.tv_content_item_edit_list_adapter_single_choice);
                tvSingle.setHint(StringUtil.checkStrNotNull(item.getHint(), "\u8bf7\u9009\u62e9"));
                break;

            case 8:
                // Number field with a unit label; the label text comes from getPriceUnit, looking
                // up the selected ID in the picker data.
                helper.setText(R.id.tv_title_item_edit_list_adapter_text_single_choice, item.getTitle())
                        .setGone(R.id.tv_required_item_edit_list_adapter_text_single_choice, item.isRequired())
                        .setText(R.id.tv_content_item_edit_list_adapter_text_single_choice,
                                getPriceUnit(item.getSelectedIds(), item.getSingleChoicePickerData()))
                        .addOnClickListener(R.id.tv_content_item_edit_list_adapter_text_single_choice);
                TextView tv = helper.getView(R.id.tv_content_item_edit_list_adapter_text_single_choice);
                // With no picker data there is nothing to choose, so the arrow is removed and the
                // label falls back to a fixed text, which replaces the value set just above.
                if (item.getSingleChoicePickerData() == null || item.getSingleChoicePickerData().isEmpty()) {
                    //如果单位为空 去掉箭头
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // The CurrentRentCount field gets a fixed symbol as its unit; every other
                    // field shows its fieldInfo string as the unit.
                    if (TextUtils.equals("CurrentRentCount", item.getFieldInfo())) {
                        tv.setText("\u33a1");
                    } else {
                        tv.setText(item.getFieldInfo());
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // Picker data exists, so the arrow is put back on the end of the label; a
                        // recycled row may have lost it.
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.list_right_arrow_icon, 0);
                    }
                }

                final EditText textViewContent = helper.getView(R.id.et_content_item_edit_list_adapter_text_single_choice);
                // numberType -1 allows decimals and 0 only integers; any other value leaves the
                // input type the recycled view already had.
                if (item.getNumberType() == -1) {
                    textViewContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else if (item.getNumberType() == 0){
                    textViewContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                // A length filter is always set, using Integer.MAX_VALUE when there is no limit,
                // so a recycled view does not keep another row's limit.
                if (item.getMaxLength() != null) {
                    textViewContent.setFilters(new  InputFilter[] {new InputFilter.LengthFilter(item.getMaxLength())});
                }else {
                    textViewContent.setFilters(new  InputFilter[] {new InputFilter.LengthFilter(Integer.MAX_VALUE )});
                }
                if (textViewContent.getTag() instanceof TextWatcher) {
                    textViewContent.removeTextChangedListener((TextWatcher) textViewContent.getTag());
                }
                // As in the other cases, the text is loaded only after the old watcher has been
                // removed.
                textViewContent.setText(item.getContent());
                textViewContent.setHint(StringUtil.checkStrNotNull(item.getHint(), "\u8bf7\u8f93\u5165"));
                TextWatcher textWatcher = new TextWatcher() {
                    private String beforeStr;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        beforeStr = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // With no max length, the text is checked as an amount; returns early on
                        // empty text, before setContent.
                        if ( item.getMaxLength() == null) {
                            String editable = s.toString();
                            if (TextUtils.isEmpty(editable))return;
                            // A plain integer (optionally negative, no leading zero) longer than 5
                            // characters is rejected; for example "123456" goes back to "12345".
                            if (RegexUtils.isMatch("-?[1-9]\\d*", editable) && editable.length()>5){
                                ToastUtil.showShort("\u6700\u591a\u53ea\u80fd\u8f93\u51655\u4f4d\u6574\u6570\u548c2\u4f4d\u5c0f\u6570");
                                textViewContent.setText(beforeStr);
                                textViewContent.setSelection(textViewContent.getText().toString().length());
                                return;
                            }else if (RegexUtils.isMatch("^[1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*$", editable)) {
                                if (editable.length()>8) {
                                    ToastUtil.showShort("\u6700\u591a\u53ea\u80fd\u8f93\u51655\u4f4d\u6574\u6570\u548c2\u4f4d\u5c0f\u6570");
                                    textViewContent.setText(beforeStr);
                                    textViewContent.setSelection(textViewContent.getText().toString().length());
                                    return;
                                } else if (editable.indexOf(".") != editable.length()-1 && editable.indexOf(".") != 0) {
                                    if (!RegexUtils.isMatch("^(([1-9][0-9]*)|(([0]\\.\\d{1,2}|[1-9][0-9]*\\.\\d{1,2})))$", editable)) {
                                        ToastUtil.showShort("\u6700\u591a\u53ea\u80fd\u8f93\u51655\u4f4d\u6574\u6570\u548c2\u4f4d\u5c0f\u6570");
                                        textViewContent.setText(beforeStr);
                                        textViewContent.setSelection(textViewContent.getText().toString().length());
                                        return;
                                    }
                                }
                            }
                            // Reached only when no rule rejected the text.
                            item.setContent(textViewContent.getEditableText().toString().trim());

                        }else {
                            String editable = s.toString();
                            if (!TextUtils.isEmpty(editable))
                                if (RegexUtils.isMatch("0+", editable)){
                                    textViewContent.setText("");
                                }
                            item.setContent(textViewContent.getText().toString().trim());
                        }
                    }
                };
                textViewContent.addTextChangedListener(textWatcher);
                textViewContent.setTag(textWatcher);

                break;
            case 6:
                // Tag row: shows a grid of selectable tags, or the no-data view when there are
                // none.
                helper.setText(R.id.tv_title_item_edit_list_adapter_tags, item.getTitle())
                        .setGone(R.id.tv_required_item_edit_list_adapter_tags, item.isRequired());
                // The nested grid is bound only when there are tags; otherwise a recycled
                // RecyclerView keeps its old adapter behind the visible no-data view.
                if (item.getTagsData() != null && !item.getTagsData().isEmpty()) {
                    RecyclerView recyclerView = helper.getView(R.id.rv_item_edit_list_adapter_tags);
                    initTags(item, recyclerView);
                }
                // The no-data view is shown exactly when tagsData is null or empty, the opposite
                // of the condition above.
                helper.setGone(R.id.tv_no_data_edit_list_adapter_tags, item.getTagsData() == null || item.getTagsData().isEmpty());

                break;
            case 7:
                // Date row: shows the stored date text and routes the background tap to the
                // item-child click listener.
                helper.setText(R.id.tv_title_item_edit_list_adapter_date_selection, item.getTitle())
                        .setGone(R.id.tv_required_item_edit_list_adapter_date_selection, item.isRequired())
                        .setText(R.id.tv_content_item_edit_list_adapter_date_selection, item.getContent())
                        .addOnClickListener(R.id.bg_item_edit_list_adapter_date_selection);
                TextView textView = helper.getView(R.id.tv_content_item_edit_list_adapter_date_selection);
                textView.setHint(StringUtil.checkStrNotNull(item.getHint(), "\u8bf7\u9009\u62e9"));
                break;
            case 10:
                // Range row: content holds "min::max", with "-1" standing for an empty side; for
                // example "50::-1" fills the min field with 50 and leaves the max field empty.
                helper.setText(R.id.tv_title_item_edit_list_adapter_text_range_single_choice, item.getTitle())
                        .setGone(R.id.tv_required_item_edit_list_adapter_text_range_single_choice, item.isRequired())
                        .setText(R.id.et_content_min_item_edit_list_adapter_text_range_single_choice, getValue(false, item.getContent()))
                        .setText(R.id.et_content_max_item_edit_list_adapter_text_range_single_choice, getValue(true, item.getContent()))
                        .setText(R.id.tv_unit_item_edit_list_adapter_text_range_single_choice,
                                getPriceUnit(item.getSelectedIds(), item.getSingleChoicePickerData()))
                        .addOnClickListener(R.id.tv_unit_item_edit_list_adapter_text_range_single_choice);
                final EditText editRangeMin = helper.getView(R.id.et_content_min_item_edit_list_adapter_text_range_single_choice);
                editRangeMin.setInputType(InputType.TYPE_CLASS_NUMBER);
                final EditText editRangeMax = helper.getView(R.id.et_content_max_item_edit_list_adapter_text_range_single_choice);
                editRangeMax.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Both watchers are removed before either setText, so loading one field cannot
                // rewrite content with the other field's old value.
                if (editRangeMin.getTag() instanceof TextWatcher) {
                    editRangeMin.removeTextChangedListener((TextWatcher) editRangeMin.getTag());
                }
                if (editRangeMax.getTag() instanceof TextWatcher) {
                    editRangeMax.removeTextChangedListener((TextWatcher) editRangeMax.getTag());
                }
                editRangeMin.setText(getValue(false, item.getContent()));
                editRangeMax.setText(getValue(true, item.getContent()));

                // Each watcher rebuilds the whole "min::max" string from both fields, so editing
                // either side keeps the other side as it is.
                TextWatcher minTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String editable = s.toString();
                        if (!TextUtils.isEmpty(editable))
                            if (Integer.parseInt(editable)== 0){
                                editRangeMin.setText("");
                            }
                        // An empty field becomes "-1"; for example min "10" with max empty is
                        // stored as "10::-1", which getValue turns back into an empty max field.
                        item.setContent(StringUtil.checkStrNotNull(editRangeMin.getText().toString().trim(), "-1") + "::"
                                + StringUtil.checkStrNotNull(editRangeMax.getText().toString().trim(), "-1"));
                    }
                };

                editRangeMin.addTextChangedListener(minTextWatcher);
                editRangeMin.setTag(minTextWatcher);

                TextWatcher maxTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same logic as the min watcher, applied to the max field.
                        String editable = s.toString();
                        if (!TextUtils.isEmpty(editable))
                            if (Integer.parseInt(editable)== 0){
                                editRangeMax.setText("");
                            }
                        item.setContent(StringUtil.checkStrNotNull(editRangeMin.getText().toString().trim(), "-1") + "::"
                                + StringUtil.checkStrNotNull(editRangeMax.getText().toString().trim(), "-1"));
                    }
                };
                editRangeMax.addTextChangedListener(maxTextWatcher);
                editRangeMax.setTag(maxTextWatcher);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the nested 3-column tag grid on each bind and makes its clicks update the outer bean.
     */
    private void initTags(EditListItemBean item, RecyclerView recyclerView) {
        // A new GridLayoutManager is set on every bind; this is harmless, unlike the decoration,
        // which would add up.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        // A recycled RecyclerView keeps its decorations, so the divider is added only once; adding
        // it each bind would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new TagsDivider(3, ConvertUtils.dp2px(6.5f)));
        }
        // The nested adapter works on the bean's own tag list, so flags toggled here are the same
        // objects getSelectedTagIds reads.
        EditListTagsAdapter tagsAdapter = new EditListTagsAdapter(item.getTagsData());
        tagsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped tag, then recomputes the bean's selectedIds from the whole list
                // and redraws only that cell.
                item.getTagsData().get(position).setSelected(!item.getTagsData().get(position).isSelected());
                item.setSelectedIds(getSelectedTagIds(item.getTagsData()));
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(tagsAdapter);
    }

    /**
     * Linear search of the picker list for the entry whose ID equals selectedIds; returns its
     * display text, or "" when nothing matches or either input is empty.
     */
    private String getPriceUnit(String selectedIds, List<EditListPickerInfoBean> pickerData) {
        if (!TextUtils.isEmpty(selectedIds) && pickerData != null && !pickerData.isEmpty()) {
            for (EditListPickerInfoBean bean : pickerData) {
                if (selectedIds.equals(bean.getId())) {
                    return bean.getPickerViewText();
                }
            }
        }
        return "";
    }

    /**
     * 获取标签选中的ID
     *
     * @param tagsData 标签集合
     * @return 标签id以逗号分隔
     */
    private String getSelectedTagIds(List<EditListTagsItemBean> tagsData) {
        // Returns null, not "", for a missing or empty list.
        if (tagsData == null || tagsData.isEmpty()) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        // Appends each selected ID, with a comma unless it is the last element; for example, IDs
        // 1, 2, 3 with 1 and 3 selected give "1,3".
        for (int i = 0; i < tagsData.size(); i++) {
            if (tagsData.get(i).isSelected()) {
                ids.append(tagsData.get(i).getId());
                if (i != tagsData.size() - 1) {
                    ids.append(",");
                }
            }
        }
        return ids.toString();
    }

    /**
     * Reads one side of a "min::max" string: index 1 when isMax, otherwise 0; for example "5::20"
     * gives "20" for max.
     */
    private String getValue(boolean isMax, String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String[] value = content.split("::");
        // Anything not split into exactly two parts yields null, so both range fields stay empty.
        if (value.length == 2) {
            String result = value[isMax ? 1 : 0];
            // "-1" marks an empty side and maps back to null, so the EditText shows its hint.
            return "-1".equals(result) ? null : result;
        }
        return null;
    }

    /**
     * RecyclerView网格布局使用的分割线
     */
    public static class TagsDivider extends RecyclerView.ItemDecoration {
        /**
         * Number of columns in the grid; it must match the GridLayoutManager's span count (3 in
         * initTags).
         */
        private int spanCount;
        /**
         * Horizontal gap between columns and vertical gap between rows, in pixels.
         */
        private int spacing;

        public TagsDivider(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are reset first because the same Rect object may carry values from an
            // earlier call.
            outRect.set(0, 0, 0, 0);
            int position = parent.getChildAdapterPosition(view);
            // Each column gets a left and right share adding up to
            // spacing*(spanCount-1)/spanCount, so cells stay equal in width and neighbouring
            // shares add up to one full spacing.
            int column = position % spanCount;
            // With 3 columns and spacing 18: column 0 gets 0/12, column 1 gets 6/6, column 2 gets
            // 12/0, so every gap between columns is 18.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only items below the first row (position 3 and up for 3 columns) get top spacing, so
            // the grid has no gap above its first row.
            if (position > spanCount - 1) {
                outRect.top = spacing;
            }
        }
    }
}
