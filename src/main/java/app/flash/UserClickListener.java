/*
 * Starts UserActivity on click, using the owning MineFragment's activity as the Intent context and
 * launching through the fragment itself.
 */
package app.flash;

import android.content.Intent;
import android.view.View;

import com.jalrinia.apprai.web.UserActivity;

public final class UserClickListener implements View.OnClickListener {
    public final MineFragment owner;
    
    @Override
    public final void onClick(View view) {
        MineFragment mineFragment = owner;
        mineFragment.startActivity(new Intent(mineFragment.getActivity(), UserActivity.class));
    }

    public UserClickListener(MineFragment mineFragment) {
        this.owner = mineFragment;
    }
}
