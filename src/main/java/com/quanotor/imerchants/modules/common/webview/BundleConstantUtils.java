/*
 * Fluent builder around a single Bundle: each with overload stores one value under a key and
 * returns this, so calls can be chained, and get returns the Bundle.
 */
package com.quanotor.imerchants.modules.common.webview;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能 ：可链式赋值的Bundle
 */

public class BundleConstantUtils {
    private Bundle mBundle;

    public BundleConstantUtils() {
        // Only one Bundle is created per builder, and get returns that same instance, so with
        // calls made after get still change the returned Bundle.
        mBundle = new Bundle();
    }

    public BundleConstantUtils with(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public BundleConstantUtils with(Bundle bundle) {
        // Copies every entry of the given bundle in, overwriting any existing keys of the same
        // name.
        mBundle.putAll(bundle);
        return this;
    }

    public BundleConstantUtils with(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public BundleConstantUtils with(String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    public BundleConstantUtils with(String key, SparseArray<? extends Parcelable> value) {
        mBundle.putSparseParcelableArray(key, value);
        return this;
    }

    public BundleConstantUtils with(String key, ArrayList<? extends Parcelable> value) {
        mBundle.putParcelableArrayList(key, value);
        return this;
    }

    public BundleConstantUtils with(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Bundle get() {
        return mBundle;
    }
}
