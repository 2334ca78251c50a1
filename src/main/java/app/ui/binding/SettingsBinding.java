package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * View holder whose root is a NestedScrollView, so the whole settings content scrolls as one unit.
 */
public final class SettingsBinding implements ViewBinding {

    public final NestedScrollView root;


    public final SwitchCompat switchCtrl;

    /**
     * Each TextView field takes the constructor argument of the same name; the arguments are
     * positional and share a type, so passing them in another order compiles but silently binds
     * the wrong views.
     */
    public final TextView ctrlFourText;
    public final TextView switchLabelText;
    public final TextView footerText;
    public final TextView actionText;
    public final TextView hintText;
    public final TextView contentText;
    public final TextView liDescText;

    public SettingsBinding(
            NestedScrollView rootView,
            LinearLayout switchLayout,
            LinearLayout valueLayout,
            LinearLayout liLayout,
            SwitchCompat switchCtrl,
            TextView tvFooter,
            TextView tvBtn,
            TextView tvPermission,
            TextView ctrlFourText,
            TextView switchLabelText,
            TextView footerText,
            TextView actionText,
            TextView hintText,
            TextView contentText,
            TextView liDescText,
            TextView liTitleText,
            TextView ctrlOneText,
            TextView ctrlThreeText,
            TextView ctrlTwoText) {
        this.root = rootView;

        this.switchCtrl = switchCtrl;
        this.ctrlFourText = ctrlFourText;
        this.switchLabelText = switchLabelText;
        this.footerText = footerText;
        this.actionText = actionText;
        this.hintText = hintText;
        this.contentText = contentText;
        this.liDescText = liDescText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
