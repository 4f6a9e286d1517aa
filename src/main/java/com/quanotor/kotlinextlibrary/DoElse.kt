/*
 * Implements Else by handing its stored Boolean to the caller's block.
 */
package com.quanotor.kotlinextlibrary

class DoElse(private val boolean_: Boolean) :Else{

    override fun elseLet(elseBlock: (Boolean) -> Unit) {
        elseBlock(boolean_)
    }
}
