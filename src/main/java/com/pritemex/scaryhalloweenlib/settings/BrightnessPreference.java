/*
 * Keeps an int from 0 to 100 in the preference's persisted store and lets the user change it with
 * a SeekBar that serves as the dialog's whole view. Each time the dialog opens, onCreateDialogView
 * builds a new bar from the stored value. When the dialog closes, onDialogClosed reads that bar
 * back, so the field only holds a bar once a dialog has been created.
 */
package com.pritemex.scaryhalloweenlib.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Stores the brightness, 0 to 100, as an int set with a slider in a dialog.
 */
public class BrightnessPreference extends DialogPreference {
    private SeekBar seekBar;

    public BrightnessPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setMessage(getDialogMessage());
    }

    @Override
    protected View onCreateDialogView() {
        seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        // With nothing stored yet, the slider starts at 0.
        seekBar.setProgress(getPersistedInt(0));
        return seekBar;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // As with the built-in preferences, the change listener runs before the value is stored.
        if (positiveResult && callChangeListener(seekBar.getProgress())) {
            // Cancelling, or a change listener that returns false, leaves the stored value as it
            // was.
            persistInt(seekBar.getProgress());
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Read as an int so that onSetInitialValue can cast the default to Integer.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // The XML default is written only when no value is persisted yet, so a value the user
        // already set survives.
        if (!restorePersistedValue) {
            persistInt((Integer) defaultValue);
        }
    }
}
