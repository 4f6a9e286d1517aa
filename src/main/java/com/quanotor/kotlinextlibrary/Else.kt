/*
 * Declares one method that feeds a Boolean to a caller-supplied block.
 */
package com.quanotor.kotlinextlibrary

interface Else {

    fun elseLet(elseBlock: (Boolean) -> Unit)
}
