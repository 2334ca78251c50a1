/*
 * Shows a fixed external page in a WebView that fills the activity's layout. The layout is set
 * first so the WebView can be found, then it is configured through TaskExecutor.setupWebView, then
 * the page is loaded.
 */
package com.jalrinia.apprai.web;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.task.TaskExecutor;

import com.jalrinia.apprai.R;

public final class IcpActivity extends AppCompatActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        WebView webView = findViewById(R.id.web);
        TaskExecutor.setupWebView(this, webView, false);
        // The null check guards only the load; setupWebView has already been handed the view.
        if(webView != null) webView.loadUrl("https://beian.miit.gov.cn/");
    }
}
