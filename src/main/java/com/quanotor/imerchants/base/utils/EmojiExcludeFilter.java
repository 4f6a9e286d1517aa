/*
 * Input filter that drops every character whose type is SURROGATE or OTHER_SYMBOL from newly
 * entered text.
 */
package com.quanotor.imerchants.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * @describe 过滤输入的表情符号
 */
public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                changed = true;
            } else {
                builder.append(source.charAt(i));
            }
        }
        // Returning null keeps the input as typed, and the stripped string replaces it otherwise.
        // Both halves of a surrogate pair are dropped, so supplementary characters vanish whole.
        return changed ? builder.toString() : null;
    }
}
