/*
 * Builds the four tabs lazily through a FragmentStateAdapter, whose position switch must stay in
 * step with tabTitles, and passes MainActivityCallback to TabLayoutMediator to set up each tab.
 * Consent is the agree flag in the sp_data preferences; while it is unset the privacy dialog
 * appears, and declining closes the activity.
 */
package com.jalrinia.apprai.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.contract.ui.MainActivityCallback;
import app.flash.AgreementFragment;
import app.flash.HomeFragment;
import app.flash.MineFragment;
import app.flash.PrivacyFragment;
import app.ui.dialog.PrivacyDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrinia.apprai.R;

/**
 * Main screen: home, privacy policy, user agreement and mine tabs over a ViewPager2. Until the user
 * has agreed, the consent dialog shows over it.
 */
public final class MainActivity extends AppCompatActivity {

    /**
     * The tab count is this array's length; positions 0 to 2 have their own cases and every later
     * position falls to MineFragment.
     */
    public final String[] tabTitles = {"首页", "隐私政策", "用户协议", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager2 viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return new HomeFragment();
                    case 1:
                        return new PrivacyFragment();
                    case 2:
                        return new AgreementFragment();
                    default:
                        return new MineFragment();
                }
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        new TabLayoutMediator(tabLayout, viewPager, new MainActivityCallback(this)).attach();

        // A missing flag reads as false, so a fresh install shows the dialog; the tests write
        // agree as true before launching in order to reach the tabs.
        if (!getSharedPreferences("sp_data", MODE_PRIVATE).getBoolean("agree", false)) {
            // A recreated activity finds its dialog restored, without the callback.
            PrivacyDialog restored = (PrivacyDialog) getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
            final PrivacyDialog dialog = restored != null ? restored : new PrivacyDialog();
            // Assigned before show, so a new dialog is never on screen without its callback.
            dialog.callback = new PrivacyDialog.PrivacyCallback() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            };
            // A restored dialog is already in the fragment manager; showing it again would add a
            // second one under the same tag.
            if (restored == null) {
                dialog.show(getSupportFragmentManager(), "PrivacyDialog");
            }
        }
    }
}
