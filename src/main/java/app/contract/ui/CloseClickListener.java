/*
 * Closes the contact selection screen when the attached view is tapped, by finishing the activity
 * it holds.
 */
package app.contract.ui;

import android.view.View;

import com.jalrinia.apprai.activity.XiongmaoContractSelectActivity;

public final class CloseClickListener implements View.OnClickListener{

    public final XiongmaoContractSelectActivity activity;

    public CloseClickListener(XiongmaoContractSelectActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.finish();
    }
}
