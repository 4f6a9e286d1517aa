/*
 * A remark input row, inflated from item_common_remark, that limits text length and shows a live
 * used/maximum counter. The maximum comes from the CommonLayout maxSize attribute, with a default
 * of 100, and can be changed later with setMaxSize. setEmojiEnable can add a filter that excludes
 * emoji.
 */
package com.quanotor.imerchants.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanotor.imerchants.base.utils.EmojiExcludeFilter;
import com.quanotor.partner.base.R;

public class RemarkLayout extends LinearLayout {
    private String mTitleContent;
    private boolean mMustFillIn;
    private int mTitleColor;
    private float mTitleSize;
    private String mHint;
    private View mParentView;
    private EditText mRemark;
    private TextView mRemarkSize;
    private int mMaxSize;
    private boolean emojiEnable = true;

    public RemarkLayout(Context context) {
        this(context, null);
    }

    public RemarkLayout(Context context, AttributeSet attrs) {
        // initAttrs must run before init, because init reads mHint and mMaxSize from the fields it
        // fills.
        super(context, attrs);
        setOrientation(VERTICAL);
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        //获取一个TypedArray，它至少引用了一个recycle()的调用，所以我们能够在完成用途的时候重新获得
        TypedArray ta = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CommonLayout, 0, 0);
        try {
            mTitleContent = ta.getString(R.styleable.CommonLayout_title);
            mMustFillIn = ta.getBoolean(R.styleable.CommonLayout_must_fill_in, false);

            mTitleColor = ta.getColor(R.styleable.CommonLayout_titleColor, ContextCompat.getColor(getContext(), R.color.text_color_3));
            //获取文字的大小，默认为15sp
            mTitleSize = ta.getDimension(R.styleable.CommonLayout_titleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));

            mHint = ta.getString(R.styleable.CommonLayout_hint);
            mMaxSize = ta.getInt(R.styleable.CommonLayout_maxSize, 100);

        } finally {
            ta.recycle();//typedArray 再用到只有回收了
        }
    }

    private void init() {
        mParentView = LayoutInflater.from(getContext()).inflate(R.layout.item_common_remark, null);
        mRemark = mParentView.findViewById(R.id.et_remark);
        mRemarkSize = mParentView.findViewById(R.id.tv_remark_size);
        mRemark.setHint(mHint);
        mRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null)
                    mRemarkSize.setText(s.toString().trim().length() + "/" + mMaxSize);

            }
        });
        setMaxSize(mMaxSize);
        addView(mParentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public EditText getRemarkView() {
        return mRemark;
    }

    /**
     * Returns trimmed text; it is null only if the edit view is missing.
     */
    public String getRemarkText() {
        if (mRemark != null) {
            return mRemark.getText().toString().trim();
        }
        return null;
    }

    public void setRemarkHint(String content) {
        if (mRemark != null) {
            mRemark.setHint(content);
        }
    }

    public void setRemarkText(String content) {
        if (mRemark != null) {
            mRemark.setText(content);
        }
    }

    /**
     * Call only after init, since it uses the inflated views. setFilters replaces the whole filter
     * list, so a later call drops any emoji filter added by setEmojiEnable(false).
     */
    public void setMaxSize(int maxSize) {
        this.mMaxSize = maxSize;
        mRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
        // The counter is reset to 0 even if the field already holds text; it is corrected on the
        // next edit.
        mRemarkSize.setText("0" + "/" + maxSize);
    }

    /**
     * Both branches rebuild the list with the current mMaxSize. false adds EmojiExcludeFilter
     * after the length filter, and true leaves only the length limit.
     */
    public void setEmojiEnable(boolean bool) {
        if (bool) {
            mRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxSize)});
        } else {
            mRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxSize), new EmojiExcludeFilter()});
        }
    }
}
