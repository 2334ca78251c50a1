package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holder pairing a FrameLayout root with its single tvToast text view.
 */
public final class ToastBinding implements ViewBinding {

    public final FrameLayout root;

    
    public final TextView tvToast;

    public ToastBinding(
            FrameLayout rootView,

            TextView tvToast) {
        this.root = rootView;

        this.tvToast = tvToast;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
