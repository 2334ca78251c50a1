package app.flash;

import android.view.View;

public final class StyleFourShortcutListener implements View.OnClickListener {
    public final HomeFragment owner;
    
    @Override
    public final void onClick(View view) {
        FlashBaseFragment fragment = owner;
        // Saves stages 10, 4, 10, the same values style one previews.
        fragment.saveFlashSettings(10, 4, 10);
    }

    public StyleFourShortcutListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }
}
