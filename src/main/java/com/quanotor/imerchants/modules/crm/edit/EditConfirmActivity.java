/*
 * Confirmation screen that receives an id under "params1". It offers to write a follow-up, which
 * forwards that same id under "params1" to WriteFollowUpActivity, or to go back. Either choice
 * finishes this screen.
 */
package com.quanotor.imerchants.modules.crm.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanotor.imerchants.R;
import com.quanotor.imerchants.base.activity.BaseActivity;
import com.quanotor.imerchants.modules.crm.follow.WriteFollowUpActivity;

public class EditConfirmActivity extends BaseActivity {
    private String id;

    @Override
    protected int bindTitleBarType() {
        return TITLE_BAR;
    }

    @Override
    protected void initParams(Bundle params) {
        id = params.getString("params1");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_edit_confirm;
    }

    @Override
    protected void initViews(View contentView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {
        findViewById(R.id.tv_write_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditConfirmActivity.this, WriteFollowUpActivity.class);
                intent.putExtra("params1", id);
                startActivity(intent);
                // Finishing right after the launch means pressing back from the follow-up screen
                // skips this confirmation screen.
                finish();
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
