/*
 * Helpers for starting activities with extras, starting them for a result from a Fragment, showing
 * short toasts and resolving color and string resources. The toast and resource helpers read
 * PartnerKotlinExtKit.context, so that must be set up before they are called.
 */
package com.quanotor.kotlinextlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.branerio.result.pairs

// =============================================================================
// 【KtContextExt.kt】页面跳转、资源、Toast 扩展集合
// =============================================================================
// 资源和 Toast 使用 [PartnerKotlinExtKit.context]，使用前须完成初始化。
// =============================================================================

/**
 * 启动 Activity，[params] 放入 Intent 的 extras
 */
inline fun <reified T : Activity> Context.fly(vararg params: Pair<String, Any?>) {
    // Builds an explicit Intent for the reified type T. Each pair is then merged into the extras
    // through its own Bundle, so when a key appears twice the later pair wins.
    val intent = Intent(this, T::class.java)
    params.forEach { intent.putExtraEx(it) }
    startActivity(intent)
}

/**
 * 以 Pair 放入一个 extra（类型见 [Bundle.pairs]）
 */
fun Intent.putExtraEx(pair: Pair<String, Any?>): Intent = putExtras(Bundle().pairs(pair))

/**
 * 启动 Activity 并等待结果，[block] 用于设置 Intent
 */
fun Fragment.flyBack(intent: Intent, requestCode: Int, block: Intent.() -> Unit) {
    // block runs on the Intent before it is sent, so extras or flags it sets go with the request.
    // The result arrives through this Fragment's result callback with the same requestCode.
    startActivityForResult(intent.apply(block), requestCode)
}

fun CharSequence?.shortToast() {
    Toast.makeText(PartnerKotlinExtKit.context, this, Toast.LENGTH_SHORT).show()
}

/**
 * The receiver is a color resource id; the return value is the resolved color int, not the id.
 */
fun Int.getColorRes(): Int = ContextCompat.getColor(PartnerKotlinExtKit.context, this)

fun getTextRes(@StringRes id: Int): String = PartnerKotlinExtKit.context.getString(id)
