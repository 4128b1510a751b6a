package com.calvetro.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Looper
import android.util.Log
import com.zennenix.sdk.ZennenixSdk
import com.zennenix.sdk.core.models.OnSdkStartCompleted
import com.zennenix.sdk.core.models.SdkStartState
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Starts the app as Android would, against the server the system property zennenix.baseUrl names
 * (stubs/start.sh passes it): Robolectric creates CustomApplication from the manifest, which
 * configures the SDK; this class does the host's part, opens MainActivity (which starts the SDK),
 * waits for the start's result and writes the main window to target/main-window.png.
 * Named Launch, not *Test, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    companion object {
        private const val TAG = "Launch"

        // Runs before Robolectric creates the application, so the SDK's configure log shows too.
        @BeforeClass
        @JvmStatic
        fun routeLogToStdout() {
            ShadowLog.stream = System.out
        }
    }

    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        // The device state Android keeps: the last battery broadcast, and the last Wi-Fi scan's
        // results (none found; Robolectric's device holds no list at all).
        application.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
        )
        shadowOf(application.getSystemService(WifiManager::class.java)).setScanResults(emptyList())

        val result = AtomicReference<SdkStartState>()
        val started = CountDownLatch(1)
        ZennenixSdk.setOnSdkStartCompleted(OnSdkStartCompleted { state ->
            result.compareAndSet(null, state)
            started.countDown()
        })

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The start runs off the main thread; keep the main looper turning while it does.
        val mainLooper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!started.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            mainLooper.idle()
        }
        // A little longer, so the services the configuration set going make their first calls.
        val settled = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < settled) {
            mainLooper.idle()
            Thread.sleep(50)
        }
        mainLooper.idle()

        val decorView = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        decorView.draw(Canvas(bitmap))
        val png = File("target/main-window.png")
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Log.i(TAG, "Main window written to ${png.absolutePath} (${bitmap.width}x${bitmap.height})")

        val state = result.get()
        println(if (state == SdkStartState.SUCCESS) "SUCCESS: the SDK started" else "FAILURE: the SDK start ended with ${state ?: "no answer"}")
        assertEquals(SdkStartState.SUCCESS, state)
    }
}
