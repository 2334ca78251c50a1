package app.contract.ui;

import com.jalrinia.apprai.activity.MainActivity;

/**
 * 持有 {@link MainActivity} 的回调.
 */
public final class MainActivityCallback implements d.d.a.a.a0.c_2.a {

    /**
     * Final, so the callback always refers to the activity it was created with.
     */
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }
}
