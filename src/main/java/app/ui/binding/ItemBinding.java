package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Contact row holder exposing the selected mark and the name; getRoot returns the ConstraintLayout passed in.
 */
public final class ItemBinding implements ViewBinding {

    public final ConstraintLayout root;


    public final ImageView ivSelect;
    public final TextView tvName;

    public ItemBinding(
            ConstraintLayout rootView,
            ImageView ivSelect,
            TextView tvName,
            View viewCircle) {
        this.root = rootView;

        this.ivSelect = ivSelect;
        this.tvName = tvName;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
