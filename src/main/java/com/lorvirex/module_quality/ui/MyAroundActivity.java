/*
 * Reuses SurfaceWaterActivity whole and overrides only the title and the kind sent with the water
 * request. Its list, toasts and presenter lifecycle are therefore the parent's.
 */
package com.lorvirex.module_quality.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Drinking-water sources, listed as the surface-water screen lists its sections.
 */
public class MyAroundActivity extends SurfaceWaterActivity {

    public static void startWater(Context context) {
        context.startActivity(new Intent(context, MyAroundActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "饮用水源地";
    }

    @Override
    protected String getWaterKind() {
        return "drinking";
    }
}
