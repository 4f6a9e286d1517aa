/*
 * Callback interface that receives the clicked dialog menu item along with its adapter view, row
 * view and position.
 */
package com.quanotor.partner.imageuploadlibrary.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

import com.quanotor.partner.imageuploadlibrary.dialog.bean.DialogMenuItem;

public interface OnDialogItemClickListener {

    void onDialogItemClick(AdapterView<?> parent, View view, DialogMenuItem item , int position);

}
