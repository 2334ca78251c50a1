/*
 * Builds Handlers for a Looper, asynchronous ones when requested, by reaching the platform's async
 * factory or hidden constructor through reflection.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper

object HandlerCompat {

    /**
     * Builds a main-looper async handler once at object initialization; the result is discarded
     * and any failure is swallowed by runCatching.
     */
    init {
        runCatching {
            HandlerWrapper(createHandler(Looper.getMainLooper(), true), null, false)
        }.getOrNull()
    }

    // Creates an asynchronous handler where the platform allows it, falling back to a plain one
    @Suppress("DiscouragedPrivateApi", "SoonBlockedPrivateApi")
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            when {
                // API 28 and later: the static createAsync is invoked reflectively with a null
                // receiver.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
                else -> {
                    // Older releases use the hidden (Looper, Callback, Boolean) constructor; if it
                    // is absent, a plain handler is returned.
                    val constructor = try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.java
                        )
                    } catch (e: NoSuchMethodException) {
                        return Handler(looper)
                    }
                    constructor.newInstance(looper, null, true)
                }
            }
        } else {
            Handler(looper)
        }
    }
}
