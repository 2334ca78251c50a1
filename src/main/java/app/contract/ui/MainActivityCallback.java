package app.contract.ui;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrinia.apprai.activity.MainActivity;

/**
 * 持有 {@link MainActivity} 的回调.
 */
public final class MainActivityCallback implements TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Final, so the callback always refers to the activity it was created with.
     */
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Each tab takes its text from the activity's titles, by position.
     */
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(activity.tabTitles[position]);
    }
}
