/*
 * Holds the views of a list screen layout: a ConstraintLayout root with an icon, a title and a
 * RecyclerView, all passed in already found; getRoot returns the root given to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {

    public final ConstraintLayout root;


    public final ImageView ivIcon;

    /**
     * Callers attach their own adapter and layout manager; this class sets neither.
     */
    public final RecyclerView recyclerView;

    public final TextView tvTitle;

    public ListBinding(
            ConstraintLayout rootView,
            ImageView ivIcon,
            RecyclerView recyclerView,
            TextView tvTitle) {
        this.root = rootView;

        this.ivIcon = ivIcon;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
