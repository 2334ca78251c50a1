package app.flash;

import android.view.View;

public final class StyleThreeShortcutListener implements View.OnClickListener {
    public final HomeFragment owner;
    
    @Override
    public final void onClick(View view) {
        FlashBaseFragment fragment = owner;
        // Saves style three's stages 8, 14, 15, the values its preview uses.
        fragment.saveFlashSettings(8, 14, 15);
    }

    public StyleThreeShortcutListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }
}
