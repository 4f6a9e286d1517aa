/*
 * A stateless dialog click listener that dismisses the dialog whatever button index is passed.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction

import android.content.DialogInterface

object SelfIntroductionActivityShowPermissionDialogClosure : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

}
