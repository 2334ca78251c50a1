/*
 * Passes the style-three preview label and that style's values to HomeFragment.togglePreview.
 * While PelsaTra.active is set, the click only shows a please-wait toast and never reaches
 * togglePreview. getBinding must return a SettingsBinding, or the cast throws ClassCastException.
 */
package app.flash;

import android.view.View;
import android.widget.Toast;

import app.ui.binding.SettingsBinding;
import app.pelsatra.PelsaTra;

public final class StyleThreeClickListener implements View.OnClickListener {
    public final HomeFragment owner;
    
    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = owner;
        if (PelsaTra.active) {
            Toast.makeText(homeFragment.requireContext(), "当前正在闪光中，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        // Style three previews 8, 14, 15, the values its save button stores.
        homeFragment.togglePreview(((SettingsBinding) homeFragment.getBinding()).tvPreviewStyleThree, 8, 14, 15);
    }

    public StyleThreeClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }
}
