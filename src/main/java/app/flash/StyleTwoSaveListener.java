/*
 * Click listener for style card two: each tap passes the card's times, duration and interval to
 * the owning HomeFragment's saveFlashSettings.
 */
package app.flash;

import android.view.View;

public final class StyleTwoSaveListener implements View.OnClickListener {
    public final HomeFragment owner;
    
    @Override
    public final void onClick(View view) {
        FlashBaseFragment fragment = owner;
        // Saves 5, 9, 10, the values style two previews.
        fragment.saveFlashSettings(5, 9, 10);
    }

    public StyleTwoSaveListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }
}
