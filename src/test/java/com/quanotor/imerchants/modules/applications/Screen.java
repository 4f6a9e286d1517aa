package com.quanotor.imerchants.modules.applications;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Test helper: what a screen shows, read off its views. */
public final class Screen {

    /**
     * This is a static helper and is never instantiated.
     */
    private Screen() {
    }

    /** Lays the activity out on a tall screen (so its lists bind every row) and gives the texts shown, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        // The 20000 px height is there so that RecyclerViews bind every row, not just those
        // fitting a phone screen. EXACTLY specs make the result independent of the emulated
        // display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view's whole subtree is skipped, including any texts inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so indexes into the result count only non-empty texts.
        // EditTexts are TextViews, so their typed text counts too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The text of the view with this id in each row the list shows. */
    public static List<String> rowTexts(RecyclerView list, int id) {
        // The list is laid out first so its children are the bound rows.
        texts(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Children without this id, such as headers or footers, are skipped.
            if (text != null) {
                rows.add(text.getText().toString());
            }
        }
        return rows;
    }

    /** Taps the date label and picks this date in the dialog it opens. */
    public static void pickDate(View label, int year, int month, int day) {
        label.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as DatePicker expects: 0 is January, 11 is December.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs the work the positive button posted, so the label is updated when the method
        // returns.
        ShadowLooper.idleMainLooper();
    }
}
