/*
 * Process-wide statics used by the flash code: a handler pool built on first demand, a sweep that
 * pulls one task off all of its handlers, a preference lookup for module switches, and WebView
 * setup. ensureStarted must run before anything posts to handlerPool, and removeTask does nothing
 * until then.
 */
package app.task;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.permission.SpUtils;

import camera.HandlerPool;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Shared workers: the flash executor, the handler pool for timeouts and contact checks, the module
 * switches and the web view set-up.
 */
public final class TaskExecutor {

    /**
     * Created lazily by PelsaTra on its first flash.
     */
    public static ThreadPoolExecutor executor;
    /**
     * Null until ensureStarted runs; HostParts.freshProcess sets it back to null so the next start
     * builds a new pool.
     */
    public static HandlerPool handlerPool;

    /**
     * Creates the handler pool and starts its threads, once.
     */
    public static synchronized void ensureStarted() {
        // The method is synchronized, so two racing first calls still build and start only one
        // pool.
        if (handlerPool == null) {
            HandlerPool pool = new HandlerPool();
            pool.startThreads();
            handlerPool = pool;
        }
    }

    /**
     * Takes a pending task back from every handler of the pool.
     */
    public static void removeTask(Runnable task) {
        if (handlerPool == null) {
            return;
        }
        // The task may have been posted to any handler in the pool, so each one is asked to drop
        // it.
        for (HandlerPool.TrackingHandler handler : handlerPool.handlers) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * The module switch that CallSwitchListener and ModuleSwitchListener store, e.g. "call" or
     * "disturb".
     */
    public static boolean isEnabled(String key) {
        // For key "call" this reads "_module_switch_call", the entry CallSwitchTest checks; a
        // missing entry reads as false, so the switch is off.
        return SpUtils.getBoolean("_module_switch_" + key, false);
    }

    /**
     * JavaScript and DOM storage on, pages open inside the view; useCache picks whether the cache
     * is used.
     */
    public static void setupWebView(Context context, WebView webView, boolean useCache) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient());
    }
}
