/*
 * Stores the views of the privacy consent dialog without any lookup or checks of its own; getRoot
 * returns the root passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holder for dialog_privacy, built by PrivacyDialog.createBinding after every view id is found.
 */
public final class PrivacyBinding implements ViewBinding {

    public final ConstraintLayout root;

    
    /**
     * PrivacyDialog.initData puts its click listeners on tvCancel and tvConfirm and writes the
     * title and the linked body text into tvTitle and tvContent.
     */
    public final TextView tvCancel;
    
    public final TextView tvConfirm;
    
    public final TextView tvContent;
    
    public final TextView tvTitle;

    public PrivacyBinding(
            ConstraintLayout rootView,
            ImageView ivIcon,
            TextView tvCancel,
            TextView tvConfirm,
            TextView tvContent,
            TextView tvTitle) {
        this.root = rootView;

        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
