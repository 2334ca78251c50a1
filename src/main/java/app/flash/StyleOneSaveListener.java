/*
 * Click listener for style card one: each tap passes the card's times, duration and interval to
 * the owning HomeFragment's saveFlashSettings.
 */
package app.flash;

import android.view.View;

public final class StyleOneSaveListener implements View.OnClickListener {
    public final HomeFragment owner;
    
    @Override
    public final void onClick(View view) {
        FlashBaseFragment fragment = owner;
        // Saves 10, 4, 10, the values style one previews.
        fragment.saveFlashSettings(10, 4, 10);
    }

    public StyleOneSaveListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }
}
