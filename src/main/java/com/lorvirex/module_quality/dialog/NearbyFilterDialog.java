/*
 * Shows a range spinner and three checkboxes, restored from the fragment's fields. On confirm, the
 * new choices are written back into those fields before the listener is told. Because the state
 * lives on the fragment instance, reopening the same instance shows the last confirmed choices.
 * Dismissing without confirming leaves them unchanged.
 */
package com.lorvirex.module_quality.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.lorvirex.module_quality.R;

/**
 * The nearby filter: the range in km and which kinds to show. It keeps the choices it was last
 * confirmed with.
 */
public class NearbyFilterDialog extends DialogFragment {
    /**
     * This must be set before the user confirms, because onClick calls it without a null check.
     */
    private OnFilterChangerListener onFilterChangerListener;
    /**
     * This is a spinner index, not a distance. The default of 1 preselects the second entry of the
     * layout's range list.
     */
    private int rangePosition = 1;
    private boolean isAir = true;
    private boolean isWater = true;
    private boolean isPollition = true;

    public interface OnFilterChangerListener {
        void onFilterChangerListener(String range, boolean isAir, boolean isWater, boolean isPollition);
    }

    public void setOnFilterChangerListener(OnFilterChangerListener onFilterChangerListener) {
        this.onFilterChangerListener = onFilterChangerListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.quality_dialog_nearby_filter, null);
        final Spinner range = view.findViewById(R.id.quality_filter_range);
        final CheckBox air = view.findViewById(R.id.quality_filter_air);
        final CheckBox water = view.findViewById(R.id.quality_filter_water);
        final CheckBox pollution = view.findViewById(R.id.quality_filter_pollution);
        // The widgets are inflated again on every onCreateDialog, so their state comes only from
        // these fields.
        range.setSelection(rangePosition);
        air.setChecked(isAir);
        water.setChecked(isWater);
        pollution.setChecked(isPollition);
        return new AlertDialog.Builder(getActivity())
                .setTitle("附近筛选")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fields are updated before the callback, so the listener and any
                        // later reopening see the same values.
                        rangePosition = range.getSelectedItemPosition();
                        isAir = air.isChecked();
                        isWater = water.isChecked();
                        isPollition = pollution.isChecked();
                        // The listener gets the selected item's text, not its index. An item
                        // reading 5 passes "5" as the range.
                        onFilterChangerListener.onFilterChangerListener(range.getSelectedItem().toString(), isAir, isWater, isPollition);
                    }
                })
                .create();
    }
}
