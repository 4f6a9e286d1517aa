/*
 * A BaseCustomPopupWindow whose content fills the full height and that closes when the content
 * view itself is clicked, unless the caller already gave that view a click listener.
 */
package com.quanotor.imerchants.modules.crm.customers.filter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class FullscreenPopupWindow extends BaseCustomPopupWindow {

    public FullscreenPopupWindow(Context context) {
        super(context);
    }

    public FullscreenPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void setContentView(View view) {
        // An existing listener is kept. Children that handle their own clicks consume the tap, so
        // only taps on uncovered content dismiss the popup.
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        super.setContentView(view);
        // Runs after super, which sets WRAP_CONTENT, so full height is the value that stays.
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
