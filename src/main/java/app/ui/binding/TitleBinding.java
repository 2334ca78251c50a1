/*
 * View binding with no inflate method of its own: the caller passes an already found root and
 * title view, and getRoot returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holder pairing a FrameLayout root with its single tvTitle text view.
 */
public final class TitleBinding implements ViewBinding {

    public final FrameLayout root;

    
    public final TextView tvTitle;

    public TitleBinding(
            FrameLayout rootView,

            TextView tvTitle) {
        this.root = rootView;

        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
