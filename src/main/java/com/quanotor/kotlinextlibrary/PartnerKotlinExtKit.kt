package com.quanotor.kotlinextlibrary

import android.content.Context

// =============================================================================
// 全局 Context 容器
// =============================================================================
// 使用前请完成初始化：
//   PartnerKotlinExtKit.init(applicationContext)
// 未初始化即读取 context 会抛出 [UninitializedPropertyAccessException]。
// =============================================================================
/**
 * 全局单例，持有 Context 静态引用
 *
 * - [init] 须以应用级 Context 初始化，避免内存泄漏
 */
class PartnerKotlinExtKit private constructor() {
    companion object {
        lateinit var context: Context

        /**
         * A later call replaces the stored Context. The reference is held for the life of the
         * process.
         */
        fun init(context: Context) {
            this.context = context
        }
    }
}
