/*
 * Wraps the permission tip layout: PermissionTipDialog.createBinding finds the text view, checks
 * it is present and passes it here with the FrameLayout root, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class PermissionTipBinding implements ViewBinding {

    public final FrameLayout root;

    
    public final TextView tvPermissionToast;

    public PermissionTipBinding(
            FrameLayout rootView,

            TextView tvPermissionToast) {
        this.root = rootView;

        this.tvPermissionToast = tvPermissionToast;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
