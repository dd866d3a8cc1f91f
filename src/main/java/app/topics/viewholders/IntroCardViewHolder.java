/*
 * Intro card row whose dismiss button writes false under the key PreferenceLiveData watches, so an
 * observed PreferenceLiveData then emits false.
 */
package app.topics.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.preferences.ContextHelper;
import no.bondebladet.emagasin.R;

/** The card that introduces topics; its button hides it for good. */
public final class IntroCardViewHolder extends RecyclerView.ViewHolder {
    public IntroCardViewHolder(View view, ContextHelper preferences) {
        super(view);
        // The key is a literal here and has to match PreferenceLiveData.KEY; apply() updates the
        // in-memory value at once and writes to disk later.
        view.findViewById(R.id.dismissButton).setOnClickListener(button ->
                preferences.sharedPreferences.edit().putBoolean("should_show_topic_intro_card", false).apply());
    }
}
