/*
 * Stores a TextView as a PelsaTra.FlashCallback without overriding any callback method here.
 */
package app.flash;

import android.widget.TextView;

import app.pelsatra.PelsaTra;

public final class PreviewTextViewHolder implements PelsaTra.FlashCallback {
    public final TextView textView;

    public PreviewTextViewHolder(TextView textView) {
        this.textView = textView;
    }
}
