/*
 * Creates Handlers on a given Looper, optionally asynchronous, plus a main-thread coroutine
 * dispatcher built from an asynchronous main-looper handler.
 */
@file:JvmName("MainThreadHandler")

package threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

@JvmField
val mainDispatcher: HandlerDispatcher? = runCatching { Looper.getMainLooper().createHandler(true).asCoroutineDispatcher() }.getOrNull()

@Suppress("NewApi")
fun Looper.createHandler(async: Boolean): Handler {
    // Below API 16, or when async is false, a plain Handler is returned.
    if (!async || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        return Handler(this)
    // From API 28 Handler.createAsync exists; between API 16 and 27 the hidden three-argument
    // constructor is tried.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
    val constructor: Constructor<Handler> = try {
        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
    } catch (e: NoSuchMethodException) {
        // Hidden constructor absent. Fall back to non-async constructor.
        return Handler(this)
    }
    return constructor.newInstance(this, null, true)
}
