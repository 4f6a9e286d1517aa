/**
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), not served by any registry:
 * only the members this project calls. The layout the refresh and load-more listeners are given.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface RefreshLayout {

    /** The refresh layout itself, as a ViewGroup (callers post delayed work on it). */
    @NonNull
    ViewGroup getLayout();
}
