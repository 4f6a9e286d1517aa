package com.quanotor.kotlinextlibrary

/**
 * 条件不满足分支的 [Else] 实现 —— elseLet 不执行任何操作
 *
 * @param boolean_ 条件判定值
 */
class NotDoElse(private val boolean_: Boolean) : Else {
    /**
     * elseBlock is never called, whatever boolean_ holds.
     */
    override fun elseLet(elseBlock: (Boolean) -> Unit) {
        // 静默跳过，不做任何操作
    }
}
