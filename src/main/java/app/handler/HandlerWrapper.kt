package app.handler

import android.os.Handler

/**
 * Holds a handler with the callback and async flag it was built for.
 */
class HandlerWrapper(val handler: Handler, val callback: Handler.Callback?, val async: Boolean)
