package com.quanotor.kotlinextlibrary

// =============================================================================
// 【KtBooleanExt.kt】Boolean 条件分支扩展集合
// =============================================================================
// 用法：
//   condition.doElse { 条件为 true 时执行 }.elseLet { 条件为 false 时执行 }
// then / Do / trueLet / yes / doIt 与 doElse 相同；falseLet 在条件为 false 时执行。
// =============================================================================

/**
 * 条件为 true 时执行 [block]，返回 [NotDoElse]；否则返回 [DoElse]，其 elseLet 会执行
 */
inline fun Boolean.doElse(block: () -> Unit): Else {
    // A return inside the inline block leaves the calling function, so any elseLet chained after
    // it is skipped as well.
    return if (this) {
        block()
        NotDoElse(this)
    } else {
        DoElse(this)
    }
}

/**
 * Each alias only forwards to doElse and behaves the same way.
 */
inline fun Boolean.then(block: () -> Unit): Else = doElse(block)

inline fun Boolean.Do(block: () -> Unit): Else = doElse(block)

inline fun Boolean.trueLet(block: () -> Unit): Else = doElse(block)

inline fun Boolean.yes(block: () -> Unit): Else = doElse(block)

inline fun Boolean.doIt(block: () -> Unit): Else = doElse(block)

/**
 * 条件为 false 时执行 [block]
 */
inline fun Boolean.falseLet(block: () -> Unit): Else = (!this).doElse(block)
