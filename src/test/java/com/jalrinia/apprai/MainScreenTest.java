package com.jalrinia.apprai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.jalrinia.apprai.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void launcherStartsMainActivityWithItsFourTabs() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        String[] expected = {"首页", "隐私政策", "用户协议", "我的"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], tabs.getTabAt(i).getText().toString());
        }
    }
}
