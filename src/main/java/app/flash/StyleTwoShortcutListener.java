package app.flash;

import android.view.View;

public final class StyleTwoShortcutListener implements View.OnClickListener {
    public final HomeFragment owner;
    
    @Override
    public final void onClick(View view) {
        FlashBaseFragment fragment = owner;
        // Saves style two's stages 5, 9, 10, the values its preview uses.
        fragment.saveFlashSettings(5, 9, 10);
    }

    public StyleTwoShortcutListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }
}
