/*
 * Shows the user agreement page in a WebView. The layout is set first so the view can be found,
 * then the WebView is configured through TaskExecutor.setupWebView, and then the page is loaded.
 */
package com.jalrinia.apprai.web;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.task.TaskExecutor;

import com.jalrinia.apprai.R;

/**
 * 用户协议
 */
public final class UserActivity extends AppCompatActivity{
    
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        WebView webView = findViewById(R.id.web);
        TaskExecutor.setupWebView(this, webView, false);
        // The load is skipped if the layout has no web view.
        if(webView != null) webView.loadUrl("https://docs.example/doc/user-agreement");
    }
}
