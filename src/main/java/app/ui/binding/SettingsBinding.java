/*
 * Holds the views of a settings screen for view binding; the root is a NestedScrollView, so the
 * page scrolls as one, and getRoot returns that root unchanged. The fields expose the flash switch
 * and seven text views taken straight from the constructor arguments, with no lookup or null
 * checks here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {

    public final NestedScrollView root;


    /**
     * An AndroidX SwitchCompat, so its checked state and change listener come from the standard
     * CompoundButton API.
     */
    public final SwitchCompat switchFlash;

    /**
     * Preview and save text views come in pairs, one of each for styles One, Two and Three, so
     * code handling one style uses the two fields with the same suffix.
     */
    public final TextView tvPreviewStyleOne;
    public final TextView tvPreviewStyleThree;
    public final TextView tvPreviewStyleTwo;
    public final TextView tvSaveStyleOne;
    public final TextView tvSaveStyleThree;
    public final TextView tvSaveStyleTwo;
    public final TextView tvSettingContract;

    public SettingsBinding(
            NestedScrollView rootView,
            LinearLayout llStyleOne,
            LinearLayout llStyleThree,
            LinearLayout llStyleTwo,
            SwitchCompat switchFlash,
            TextView tvContractSettingTitle,
            TextView tvFlashSwitchTip,
            TextView tvFlashSwitchTitle,
            TextView tvPreviewStyleOne,
            TextView tvPreviewStyleThree,
            TextView tvPreviewStyleTwo,
            TextView tvSaveStyleOne,
            TextView tvSaveStyleThree,
            TextView tvSaveStyleTwo,
            TextView tvSettingContract,
            TextView tvStyleOneTitle,
            TextView tvStyleThreeTitle,
            TextView tvStyleTitle,
            TextView tvStyleTwoTitle) {
        this.root = rootView;

        this.switchFlash = switchFlash;
        this.tvPreviewStyleOne = tvPreviewStyleOne;
        this.tvPreviewStyleThree = tvPreviewStyleThree;
        this.tvPreviewStyleTwo = tvPreviewStyleTwo;
        this.tvSaveStyleOne = tvSaveStyleOne;
        this.tvSaveStyleThree = tvSaveStyleThree;
        this.tvSaveStyleTwo = tvSaveStyleTwo;
        this.tvSettingContract = tvSettingContract;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
