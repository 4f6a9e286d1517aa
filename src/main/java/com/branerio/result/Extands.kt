/*
 * Packs key-value pairs into an Android Bundle by picking the typed put method that matches each
 * value's runtime type, and uses that to supply extras when launching an activity through
 * RxActivityResult. pair and pairs fill and return the receiver Bundle itself, so calls can be
 * chained. pair takes an existing array and pairs takes varargs. The launch helper builds its
 * Bundle with pair before the Intent is started.
 */
package com.branerio.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import io.reactivex.Observable
import java.io.Serializable

/**
 * Reified T lets the target be named by type alone, as in
 * startActivityWithResult<SomeActivity>("id" to 5L). The params are copied into a fresh Bundle via
 * pair and given to RxActivityResult before the Intent for T is started, and the Observable of
 * Result from that call is returned.
 */
inline private fun <reified T : Activity> Context.startActivityWithResult(vararg params: Pair<String, Any?>): Observable<Result> {
    return RxActivityResult.with(this)
            .putAll(Bundle().pair(params))
            .startActivityWithResult(Intent(this, T::class.java))

}

/**
 * Writes each pair into this Bundle in array order, so a later pair with a duplicate key replaces
 * the earlier one. Branches are checked top to bottom and the first match wins, so a String
 * matches CharSequence and is stored via putCharSequence. A value of a type no branch accepts
 * throws an Exception naming its key and class.
 */
fun Bundle.pair(params: Array<out Pair<String, Any?>>): Bundle {
    params.forEach { (k, v) ->
        when (v) {
            // A null value is still stored under its key as a null Serializable, so the key exists
            // but reads back as null.
            null -> this.putSerializable(k, v as java.io.Serializable?)
            is Int -> this.putInt(k, v)
            is Long -> this.putLong(k, v)
            is CharSequence -> this.putCharSequence(k, v)
            is String -> this.putString(k, v)
            is Float -> this.putFloat(k, v)
            is Double -> this.putDouble(k, v)
            is Char -> this.putChar(k, v)
            is Short -> this.putShort(k, v)
            is Boolean -> this.putBoolean(k, v)
            is Serializable -> this.putSerializable(k, v)
            is Bundle -> this.putBundle(k, v)
            is Parcelable -> this.putParcelable(k, v)
            is Array<*> ->
                run {
                    when {
                        v.isArrayOf<CharSequence>() -> putCharSequenceArrayList(k, v as kotlin.collections.ArrayList<CharSequence>)
                        v.isArrayOf<String>() -> putStringArrayList(k, v as kotlin.collections.ArrayList<String>)
                        v.isArrayOf<Parcelable>() -> putParcelableArrayList(k, v as kotlin.collections.ArrayList<out Parcelable>)
                        else -> throw Exception("bundle extra $k has wrong type ${v.javaClass.name}")
                    }
                }
            is IntArray -> this.putIntArray(k, v)
            is LongArray -> this.putLongArray(k, v)
            is FloatArray -> this.putFloatArray(k, v)
            is DoubleArray -> this.putDoubleArray(k, v)
            is CharArray -> this.putCharArray(k, v)
            is ShortArray -> this.putShortArray(k, v)
            is BooleanArray -> this.putBooleanArray(k, v)
            else -> throw Exception("bundle extra $k has wrong type ${v.javaClass.name}")
        }
    }
    // Returns the same mutated Bundle, not a copy, so it can go straight into putAll.
    return this
}


/**
 * Same type dispatch as pair but with varargs: Bundle().pairs("name" to "a", "count" to 3) stores
 * a CharSequence and an Int.
 */
fun Bundle.pairs(vararg params: Pair<String, Any?>): Bundle {
    params.forEach { (k, v) ->
        when (v) {
            null -> this.putSerializable(k, v as java.io.Serializable?)
            is Int -> this.putInt(k, v)
            is Long -> this.putLong(k, v)
            is CharSequence -> this.putCharSequence(k, v)
            is String -> this.putString(k, v)
            is Float -> this.putFloat(k, v)
            is Double -> this.putDouble(k, v)
            is Char -> this.putChar(k, v)
            is Short -> this.putShort(k, v)
            is Boolean -> this.putBoolean(k, v)
            is Serializable -> this.putSerializable(k, v)
            is Bundle -> this.putBundle(k, v)
            is Parcelable -> this.putParcelable(k, v)
            is Array<*> ->
                run {
                    when {
                        v.isArrayOf<CharSequence>() -> putCharSequenceArrayList(k, v as kotlin.collections.ArrayList<CharSequence>)
                        v.isArrayOf<String>() -> putStringArrayList(k, v as kotlin.collections.ArrayList<String>)
                        v.isArrayOf<Parcelable>() -> putParcelableArrayList(k, v as kotlin.collections.ArrayList<out Parcelable>)
                        else -> throw Exception("bundle extra $k has wrong type ${v.javaClass.name}")
                    }
                }
            is IntArray -> this.putIntArray(k, v)
            is LongArray -> this.putLongArray(k, v)
            is FloatArray -> this.putFloatArray(k, v)
            is DoubleArray -> this.putDoubleArray(k, v)
            is CharArray -> this.putCharArray(k, v)
            is ShortArray -> this.putShortArray(k, v)
            is BooleanArray -> this.putBooleanArray(k, v)
            else -> throw Exception("bundle extra $k has wrong type ${v.javaClass.name}")
        }
    }
    return this
}
