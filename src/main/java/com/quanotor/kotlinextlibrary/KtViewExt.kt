package com.quanotor.kotlinextlibrary

import android.text.InputType
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

// =============================================================================
// 【KtViewExt.kt】View 属性扩展集合
// =============================================================================

/**
 * EditText 当前文本内容快捷取值（[toString] 别名）
 */
fun EditText.textStr() = this.text.toString()

/**
 * 校验 EditText 内容非空（含纯空白字符判定）
 *
 * 依赖 [textStr] 取值 + Kotlin 标准库 [String.isBlank]，字符串非空白时返回 true。
 */
fun EditText.checkNotBlank(): Boolean {
    // Whitespace-only text such as "   " counts as blank and returns false, and so does empty
    // text.
    return !this.textStr().isBlank()
}

/**
 * 切换 EditText 类型：明文 ↔ 密码（切换后光标定位到末尾）
 *
 * @param show true 展示明文（TYPE_CLASS_TEXT）/ false 隐藏密码（TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD）
 */
fun EditText.showPassword(show: Boolean) {
    inputType = if (show) {
        InputType.TYPE_CLASS_TEXT
    } else {
        // The password variation is combined with the text class so the field stays text input
        // with masked characters.
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    // Changing inputType can move the cursor, so it is put back after the last character; for
    // "abc" this is position 3.
    setSelection(this.textStr().length)
}

/**
 * RecyclerView 滚动监听扩展（可同时响应滚动偏移量与状态变化）
 *
 * @param scrolled        滚动偏移量变化回调，参数 (rv, dx, dy)
 * @param scrollStateChanged 滚动状态变化回调，参数 (rv, newState)
 */
fun RecyclerView.addOnScrollListener(
    scrolled: (rv: RecyclerView, dx: Int, dy: Int) -> Unit = { _, _, _ -> },
    scrollStateChanged: (rv: RecyclerView, newState: Int) -> Unit = { _, _ -> }
) {
    // Each call registers another listener, and none is removed here, so repeated calls fire every
    // callback once per registration.
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            scrollStateChanged(recyclerView, newState)
        }
    })
}
