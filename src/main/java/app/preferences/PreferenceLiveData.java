/*
 * Mirrors a boolean SharedPreferences setting as LiveData, listening only between the first active
 * observer and the last one leaving, so no listener stays registered while nothing observes.
 */
package app.preferences;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

/**
 * Whether the topics intro card still shows (should_show_topic_intro_card, true by default),
 * emitted again each time the setting changes while observed.
 */
public final class PreferenceLiveData extends LiveData<Boolean> implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String KEY = "should_show_topic_intro_card";

    public final SharedPreferences sharedPreferences;

    public PreferenceLiveData(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    protected void onActive() {
        // The setting is read again on each activation, because changes made while inactive were
        // not heard; setting the value before registering gives observers a current value first.
        setValue(sharedPreferences.getBoolean(KEY, true));
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onInactive() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (KEY.equals(key)) {
            setValue(preferences.getBoolean(KEY, true));
        }
    }
}
