/*
 * Wraps a preference row in a paid-only layout and gates its clicks on one enabled flag. The
 * owning preference calls setEnabled to store the flag, overrideView whenever a row is built, and
 * onClick to ask whether the click may go on. Changing the flag does not touch a row already
 * built; the change shows on the next overrideView.
 */
package com.pritemex.scaryhalloweenlib.settings;

import android.content.Context;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pritemex.scaryhalloweenlib.R;
import com.pritemex.scaryhalloweenlib.SettingsActivity;

class PreferenceOverrider {
    private final Preference preference;
    private boolean enabled = true;
    private View paidLabel;

    PreferenceOverrider(Preference preference) {
        this.preference = preference;
    }

    public View overrideView(View view) {
        LayoutInflater inflater = (LayoutInflater) preference.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup child = (ViewGroup) inflater.inflate(R.layout.paid_only_layout, null);

        FrameLayout frame = child.findViewById(R.id.frame_id);
        // Index 0 puts the row before any views the layout already placed in the frame.
        frame.addView(view,0);

        paidLabel = child.findViewById(R.id.paid_only_view_id);

        updatePaidView();
        enableView(child, isEnabled());

        return child;
    }

    private void updatePaidView() {
        if(paidLabel != null) {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            paidLabel.setVisibility(!isEnabled() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void enableView(View view, boolean enabled) {
        view.setEnabled(enabled);

        if( view instanceof ViewGroup ) {
            ViewGroup grp = (ViewGroup)view;

            for(int index = 0; index < grp.getChildCount();index++) {
                enableView(grp.getChildAt(index), enabled);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean onClick() {
        boolean clickable;
        if(isEnabled()) {
            clickable = true;
        } else {
            clickable = false;

            // The preference's context must be a SettingsActivity, or this cast throws
            // ClassCastException.
            SettingsActivity settings = (SettingsActivity) preference.getContext();
            settings.onBlockedFunctionClicked();
        }

        return clickable;
    }

    private boolean isEnabled() {
        return enabled;
    }
}
