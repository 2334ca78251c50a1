/*
 * Drives the camera torch in on/off patterns on a worker thread and cuts a run off after a
 * timeout. start updates a per-day usage counter, binds CameraState to the camera service once,
 * marks the run active, hands a FlashTask to the TaskExecutor pool, then posts stopTask on a
 * handler as the timeout. The worker, stopTask and stop share the volatile active flag and
 * CameraState.torchOn, so any of them can end the run and switch the torch off. startByKey applies
 * per-key settings and a quiet-hours schedule before calling start.
 */
package app.pelsatra

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraManager
import app.flash.PreviewTextRunnable
import app.flash.PreviewTextViewHolder
import app.pelsatra.Schedule.rules
import app.permission.SpUtils
import app.task.TaskExecutor
import camera.CameraState
import camera.NamedThreadFactory
import com.jalrinia.apprai.MyApplication
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object PelsaTra {

    /**
     * Set on the first start so that CameraState's context and camera manager are fetched only
     * once.
     */
    var initialized = false

    /**
     * Per-run listener that FlashTask reads when the pattern finishes, so a later start or a stop
     * replaces or clears it for a run still in progress.
     */
    var callback: FlashCallback? = null

    /**
     * Written by start, stop and stopTask on the calling or handler thread and polled by the
     * worker loop, hence volatile.
     */
    @Volatile
    @JvmField
    var active = false

    /**
     * Timeout action posted by start: only while a run is active does it clear active, which ends
     * the blink loop after its current cycle, and switch the torch of camera id "0" off.
     */
    var stopTask = Runnable {
        if (active) {
            active = false
            if (CameraState.torchOn) {
                try {
                    CameraState.manager.setTorchMode("0", false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                CameraState.torchOn = false
            }
        }
    }

    /**
     * Blinks the torch repeatCount times, with both durations given in steps of 100 ms.
     */
    class FlashTask(
        context: Context,

        var repeatCount: Int,
        onMs: Int, offMs: Int
    ) :
        Runnable {


        /**
         * The on time gets one extra step: onMs 2 gives (2 + 1) * 100 = 300 ms.
         */
        var onMillis: Int = (onMs + 1) * 100

        /**
         * offMs 0 gives 0 ms, which selects the steady-light branch in run.
         */
        var offMillis: Int = offMs * 100

        override fun run() {
            try {
                // Steady mode burns once for onMillis * repeatCount, e.g. 300 * 5 = 1500 ms;
                // active is not checked here, so stop only turns the torch off while the thread
                // keeps sleeping.
                if (offMillis == 0) {
                    if (!CameraState.torchOn) {
                        try {
                            CameraState.manager.setTorchMode("0", true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // torchOn is set even when setTorchMode threw, so the flag records the
                        // intended state rather than a confirmed one.
                        CameraState.torchOn = true
                    }
                    Thread.sleep((onMillis * repeatCount).toLong())
                    if (CameraState.torchOn) {
                        try {
                            CameraState.manager.setTorchMode("0", false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        CameraState.torchOn = false
                    }

                } else {
                    for (i in 0 until repeatCount) {
                        // Checked once per cycle, so clearing active stops the blinking only after
                        // the current on and off sleeps.
                        if (!active) {
                            break
                        }
                        if (!CameraState.torchOn) {
                            try {
                                CameraState.manager.setTorchMode("0", true)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            CameraState.torchOn = true
                        }
                        Thread.sleep(onMillis.toLong())
                        if (CameraState.torchOn) {
                            try {
                                CameraState.manager.setTorchMode("0", false)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            CameraState.torchOn = false
                        }

                        Thread.sleep(offMillis.toLong())
                    }
                }

                // The callback is cast to PreviewTextViewHolder and its text view is updated on
                // the UI thread through post.
                callback?.let {
                    val textView = (it as PreviewTextViewHolder).textView
                    textView.post(PreviewTextRunnable(textView))
                }

                // Reached only when nothing above threw; any Throwable, such as an interrupted
                // sleep or a failed cast, ends the run silently without this reset or removing the
                // timeout.
                active = false

                // The pattern finished before the timeout, so the pending stopTask is withdrawn.
                TaskExecutor.removeTask(stopTask)


            } catch (ignored: Throwable) {
            }

        }
    }





    @Suppress("ControlFlowWithEmptyBody")
    @JvmStatic
    fun start(repeatCount: Int, onMs: Int, offMs: Int, timeoutMs: Int, label: FlashCallback? ) {

        // Reset the daily flash counter when the last flash happened on another day
        val calendar = Calendar.getInstance(Locale.CHINESE)
        val latestDay = SpUtils.getLong("flash_lamp_latest_day", 0L)
        val year = calendar[Calendar.YEAR]
        val dayOfYear = calendar[Calendar.DAY_OF_YEAR]
        // A stored latestDay of 0 falls on the epoch start, which never matches today, so the
        // first call also resets the counter.
        calendar.timeInMillis = latestDay
        val latestYear = calendar[Calendar.YEAR]
        val latestDayOfYear = calendar[Calendar.DAY_OF_YEAR]
        // Both year and day of year must match; day 5 of two different years still counts as a new
        // day.
        if (year != latestYear || dayOfYear != latestDayOfYear) {
            SpUtils.putInt("flash_lamp_count", 0)
        }
        SpUtils.putInt("flash_lamp_count", SpUtils.getInt("flash_lamp_count", 0) + 1)
        val currentTimeMillis = System.currentTimeMillis()
        // The latest-day stamp goes to the "chonglang" preferences directly, while the counter
        // goes through SpUtils.
        MyApplication.instance?.getSharedPreferences("chonglang", Context.MODE_PRIVATE)?.edit()
            ?.putLong("flash_lamp_latest_day", currentTimeMillis)?.apply()

        if (!initialized) {
            initialized = true
            CameraState.context = MyApplication.instance
            CameraState.manager =
                CameraState.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        }

        active = true
        callback = label
        val task: Runnable = FlashTask(MyApplication.instance ,repeatCount, onMs, offMs)

        try {
            if (TaskExecutor.executor == null) {
                // Created lazily; with an unbounded LinkedBlockingQueue the pool stays at its 10
                // core threads and extra runs wait in the queue.
                TaskExecutor.executor = ThreadPoolExecutor(
                    10, 128, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(),
                    NamedThreadFactory("")
                )
            }
            // A scheduling failure is swallowed, and the timeout below is still posted.
            TaskExecutor.executor!!.execute(task)
        } catch(_: Exception) {
        }
        // A timeoutMs of zero or less falls back to a 20 second timeout.
        val stopAfterMs = if (timeoutMs <= 0) 20 * 1000 else timeoutMs
        TaskExecutor.ensureStarted()
        // ensureStarted runs first because handlerPool is dereferenced with !!; if no handler is
        // returned, the safe call posts no timeout.
        TaskExecutor.handlerPool!!.leastBusyHandler()?.postDelayed(stopTask, stopAfterMs.toLong())

    }


    @JvmStatic
    fun startByKey(key: String) {
        // Each key must be enabled on its own before any flash happens.
        if (!TaskExecutor.isEnabled(key)) {
            return
        }

        // Skip flashing inside the do-not-disturb period of a scheduled weekday
        if (TaskExecutor.isEnabled("disturb")) {
            Schedule.loadSchedule()
            val c = Calendar.getInstance()
            var inQuietHours = false
            // DAY_OF_WEEK counts from 1 for Sunday, so subtracting one maps Sunday to 0 and
            // Saturday to 6 for the schedule's weekday set.
            if (Schedule.weekdays.contains(c[Calendar.DAY_OF_WEEK] - 1)) {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                // Milliseconds since local midnight today; for example, 23:00 gives 82,800,000.
                val millisSinceMidnight = System.currentTimeMillis() - calendar.timeInMillis
                // When start is before end, the window lies within one day; otherwise it wraps
                // past midnight, e.g. start 22:00 (79,200,000) and end 07:00 (25,200,000) make
                // 23:00 quiet. Both bounds are exclusive.
                inQuietHours = if (Schedule.startTimeMillis < Schedule.endTimeMillis)  millisSinceMidnight > Schedule.startTimeMillis && millisSinceMidnight < Schedule.endTimeMillis
                else  millisSinceMidnight > Schedule.startTimeMillis || millisSinceMidnight < Schedule.endTimeMillis
            }
            if (inQuietHours) {
                return
            }
        }

        // Stored per-key values override the rule defaults; rules[key] must exist because each
        // default is read eagerly with !!. A timeout of 0 selects the 20 second default, and no
        // callback is attached.
        start(
            SpUtils.getInt("flash_times_$key", rules[key]!!.times),
            SpUtils.getInt("flash_duration_$key", rules[key]!!.duration),
            SpUtils.getInt("flash_interval_$key", rules[key]!!.interval),
            0,
            null
        )

    }

    @JvmStatic
    fun stop() {
        TaskExecutor.removeTask(stopTask)
        // Clearing active lets a blinking worker exit after its current cycle; a steady-mode
        // worker keeps sleeping but later finds the torch already off.
        active = false
        callback = null
        if (CameraState.torchOn) {
            try {
                CameraState.manager.setTorchMode("0", false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            CameraState.torchOn = false
        }
    }


    /**
     * Marker type with no members; FlashTask casts any non-null one to PreviewTextViewHolder.
     */
    interface FlashCallback


}
