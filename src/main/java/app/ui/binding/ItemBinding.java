package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row holder exposing icon and title; getRoot returns the ConstraintLayout passed in.
 */
public final class ItemBinding implements ViewBinding {

    public final ConstraintLayout root;


    public final ImageView ivIcon;
    public final TextView tvTitle;

    public ItemBinding(
            ConstraintLayout rootView,
            ImageView ivIcon,
            TextView tvTitle,
            View viewRedPoint) {
        this.root = rootView;

        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
