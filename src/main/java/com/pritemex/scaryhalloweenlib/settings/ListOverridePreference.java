/*
 * List preference with the same wrapping as the checkbox variant, where the PreferenceOverrider
 * decorates the row and decides whether a click may open the list dialog.
 */
package com.pritemex.scaryhalloweenlib.settings;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ListOverridePreference extends ListPreference {
    private PreferenceOverrider overrider = new PreferenceOverrider(this);

    public ListOverridePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListOverridePreference(Context context) {
        super(context);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        return overrider.overrideView(super.getView(null, parent));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is never called, so the preference stays clickable and blocked clicks
        // still reach onClick.
        overrider.setEnabled(enabled);
    }

    @Override
    protected void onClick() {
        if(overrider.onClick()) {
            super.onClick();
        }
    }
}
