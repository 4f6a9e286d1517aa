/**
 * Stand-in for hongyangAndroid's FlowLayout (com.zhy.view.flowlayout), not served by any registry: only the
 * members this project calls. Holds the tag data; the caller makes each tag's view.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    /** A null list gives no tags. */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
