/*
 * Resets a TextView's label to the fixed preview caption when run; as a view update, it must run
 * on the UI thread.
 */
package app.flash;

import android.widget.TextView;

public final class PreviewTextRunnable implements Runnable {
    public final TextView textView;

    public PreviewTextRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        textView.setText("预览");
    }
}
