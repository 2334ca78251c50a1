/*
 * Click listener for style card three: each tap passes the card's times, duration and interval to
 * the owning HomeFragment's saveFlashSettings.
 */
package app.flash;

import android.view.View;

public final class StyleThreeSaveListener implements View.OnClickListener {
    public final HomeFragment owner;
    
    @Override
    public final void onClick(View view) {
        FlashBaseFragment fragment = owner;
        // Saves 8, 14, 15, the values style three previews.
        fragment.saveFlashSettings(8, 14, 15);
    }

    public StyleThreeSaveListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }
}
