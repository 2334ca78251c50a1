/*
 * Opens IcpActivity on click, building the Intent from the owning MineFragment's activity and
 * starting it through the fragment itself.
 */
package app.flash;

import android.content.Intent;
import android.view.View;

import com.jalrinia.apprai.web.IcpActivity;

public final class IcpClickListener implements View.OnClickListener {
    public final MineFragment owner;
    
    @Override
    public final void onClick(View view) {
        MineFragment mineFragment = owner;
        mineFragment.startActivity(new Intent(mineFragment.getActivity(), IcpActivity.class));
    }

    public IcpClickListener(MineFragment mineFragment) {
        this.owner = mineFragment;
    }
}
