/*
 * Shows marker details in a title-less dialog at the bottom of the screen, stretched to full
 * width. Each subclass's newInstance builds the arguments with lines, and onCreateDialog reads
 * back the single "text" key they hold.
 */
package com.lorvirex.module_quality.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen that shows a marker's values, one "label：value" a line.
 */
public class BottomDialog extends DialogFragment {

    /**
     * Arguments from label, value pairs; a null value leaves its line out.
     */
    static Bundle lines(String... labelsAndValues) {
        StringBuilder text = new StringBuilder();
        // Walks the arguments in pairs. The i + 1 bound drops a trailing label that has no value,
        // so three arguments give one pair and the third is ignored.
        for (int i = 0; i + 1 < labelsAndValues.length; i += 2) {
            if (labelsAndValues[i + 1] != null) {
                // A newline goes only before the second and later lines that are kept. For
                // example, lines("A", null, "B", "1") yields "B：1" with no leading break.
                text.append(text.length() > 0 ? "\n" : "").append(labelsAndValues[i]).append("：").append(labelsAndValues[i + 1]);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("text", text.toString());
        return bundle;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = new TextView(getActivity());
        // Converts 16 dp to pixels; at density 2.0 this is 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // This expects arguments built by lines; a dialog created without them has no "text" to
        // show.
        textView.setText(getArguments().getString("text"));
        dialog.setContentView(textView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
