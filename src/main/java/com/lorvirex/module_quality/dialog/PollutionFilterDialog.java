/*
 * Restores the two spinners from the last confirmed positions. On confirm, it saves the new
 * positions and gives the listener each selection's text, or an empty string when position 0 is
 * selected. Dismissing without confirming keeps the old positions.
 */
package com.lorvirex.module_quality.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import com.lorvirex.module_quality.R;

/**
 * The pollution filter: the control level (国控 / 省控) and the type; the first entry of each, 全部,
 * filters nothing. It keeps the choices it was last confirmed with.
 */
public class PollutionFilterDialog extends DialogFragment {
    /**
     * This must be set before confirming, because onClick calls it without a null check.
     */
    private OnFilterChangerListener onFilterChangerListener;
    /**
     * Position 0 is the first entry and the default for both spinners. These positions persist
     * across showings of the same instance.
     */
    private int rangePosition = 0;
    private int typePosition = 0;

    public interface OnFilterChangerListener {
        void onFilterChangerListener(String range, String type);
    }

    public void setOnFilterChangerListener(OnFilterChangerListener onFilterChangerListener) {
        this.onFilterChangerListener = onFilterChangerListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.quality_dialog_pollution_filter, null);
        final Spinner range = view.findViewById(R.id.quality_filter_range);
        final Spinner type = view.findViewById(R.id.quality_filter_type);
        range.setSelection(rangePosition);
        type.setSelection(typePosition);
        return new AlertDialog.Builder(getActivity())
                .setTitle("污染源筛选")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rangePosition = range.getSelectedItemPosition();
                        typePosition = type.getSelectedItemPosition();
                        // Position 0 maps to "", which getPullution treats as no filter. For
                        // example, level position 1 with type position 0 sends the level text and
                        // "".
                        onFilterChangerListener.onFilterChangerListener(rangePosition == 0 ? "" : range.getSelectedItem().toString(),
                                typePosition == 0 ? "" : type.getSelectedItem().toString());
                    }
                })
                .create();
    }
}
