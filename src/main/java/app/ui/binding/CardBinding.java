package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Card holder with a ConstraintLayout root, keeping layoutBottom and relationLayout as
 * LinearLayouts and tvBtn as the action text.
 */
public final class CardBinding implements ViewBinding {

    public final ConstraintLayout root;


    public final LinearLayout layoutBottom;
    public final LinearLayout relationLayout;
    public final TextView tvBtn;

    /**
     * Several arguments share a type, so swapped LinearLayout or TextView arguments compile but
     * bind the wrong views.
     */
    public CardBinding(
            ConstraintLayout rootView,
            ImageView ivIcon,
            LinearLayout layoutHeader,
            LinearLayout layoutBottom,
            LinearLayout relationLayout,
            TextView tvSubtitle,
            TextView tvBtn) {
        this.root = rootView;

        this.layoutBottom = layoutBottom;
        this.relationLayout = relationLayout;
        this.tvBtn = tvBtn;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
