/*
 * Holds the views of an already inflated card layout for view binding; the constructor only stores
 * the views it is given, and getRoot returns that same root, so no inflation or id lookup happens
 * here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Card holder with a ConstraintLayout root, keeping the privacy and user agreement rows and
 * the ICP text.
 */
public final class CardBinding implements ViewBinding {

    public final ConstraintLayout root;


    public final LinearLayout llPrivacyAgreement;
    public final LinearLayout llUserAgreement;
    public final TextView tvIcp;

    /**
     * Callers must pass non-null views from the matching layout, since nothing here checks them.
     */
    public CardBinding(
            ConstraintLayout rootView,
            ImageView ivLogo,
            LinearLayout llIcp,
            LinearLayout llPrivacyAgreement,
            LinearLayout llUserAgreement,
            TextView tvAppName,
            TextView tvIcp) {
        this.root = rootView;

        this.llPrivacyAgreement = llPrivacyAgreement;
        this.llUserAgreement = llUserAgreement;
        this.tvIcp = tvIcp;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
