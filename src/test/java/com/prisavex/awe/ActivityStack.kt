/*
 * The phone's activity manager, as the start command and the account tests' Screens drive the app with it: it keeps
 * each activity's controller; when one starts another, it pauses the one below, creates, starts and resumes the new
 * one, then stops the one below; NEW_TASK with CLEAR_TASK ends every activity below the new one, CLEAR_TOP ends the
 * topmost open instance and those above it (the app's intents don't ask for SINGLE_TOP, which would reuse it). When
 * the top one finishes it is paused, the one below restarted, handed the result if it started the other for one, and
 * resumed; the finished one is then stopped and destroyed. A permission dialog pauses its screen until it is
 * answered (allow).
 */
package com.prisavex.awe

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity

class ActivityStack(private val toOtherApp: (Intent) -> Unit = {}) {
    /** An activity, with the request it was started for and the activity that started it. */
    private class Entry(val controller: ActivityController<out Activity>, val request: ShadowActivity.IntentForResult?, val starter: Activity?) {
        val activity: Activity get() = controller.get()
        var resumed = true
        var stopped = false
        /** The permission request whose dialog covers the screen, once seen. */
        var asked: ShadowActivity.PermissionsRequest? = null
    }

    private val entries = ArrayList<Entry>()
    private val app: App get() = ApplicationProvider.getApplicationContext()

    val top: Activity get() = entries.last().activity
    val isEmpty get() = entries.isEmpty()

    /** Opens the activity that [intent] names, as the system does for a start from outside the app (launcher, tray, link). */
    fun open(intent: Intent) = start(intent, null, null)

    /**
     * Takes what the app asked for since the last call: activities started (in the order started) and finished.
     * Returns whether a new screen opened.
     */
    fun follow(): Boolean {
        var opened = false
        val from = entries.last().activity
        val started = generateSequence { shadowOf(from).nextStartedActivityForResult }.toList().reversed()
        while (shadowOf(app).nextStartedActivity != null) continue
        for (s in started) {
            when {
                s.intent.component?.packageName == app.packageName -> { start(s.intent, s, from); opened = true }
                // the permission dialog: it pauses the screen below (lastRequestedPermission)
                s.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS -> {}
                else -> toOtherApp(s.intent)
            }
        }
        while (entries.size > 1 && entries.any { it.activity.isFinishing }) {
            val i = entries.indexOfLast { it.activity.isFinishing }
            if (i < entries.size - 1) { end(entries.removeAt(i)); continue }
            val done = entries.removeAt(i)
            pause(done)
            val below = entries.last()
            restart(below)
            if (done.request != null && done.request.requestCode >= 0 && done.starter === below.activity) {
                shadowOf(below.activity).receiveResult(done.request.intent, shadowOf(done.activity).resultCode, shadowOf(done.activity).resultIntent)
            }
            resume(below)
            end(done)
        }
        val top = entries.last()
        shadowOf(top.activity).lastRequestedPermission?.takeIf { it !== top.asked }?.let { top.asked = it; pause(top) }
        return opened
    }

    /** A person taps "Allow" on the permission dialog: the permissions are granted, the screen told and resumed. */
    fun allow() {
        val top = entries.last()
        val asked = shadowOf(top.activity).lastRequestedPermission ?: error("no permission asked on ${top.activity.javaClass.simpleName}")
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        top.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        resume(top)
    }

    private fun start(intent: Intent, request: ShadowActivity.IntentForResult?, starter: Activity?) {
        val flags = intent.flags
        val same = entries.indexOfLast { it.activity.componentName == intent.component }
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && same >= 0) {
            while (entries.size > same) end(entries.removeAt(entries.size - 1))
        }
        val cleared = if (flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 && flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) entries.toList() else emptyList()
        val below = entries.lastOrNull()
        below?.let { pause(it) }
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        entries.add(Entry(Robolectric.buildActivity(cls, intent).setup(), request, starter))
        below?.let { stop(it) }
        cleared.forEach { entries.remove(it); end(it) }
    }

    private fun pause(e: Entry) { if (e.resumed) { e.controller.pause(); e.resumed = false } }

    private fun stop(e: Entry) { pause(e); if (!e.stopped) { e.controller.stop(); e.stopped = true } }

    private fun end(e: Entry) { stop(e); e.controller.destroy() }

    private fun restart(e: Entry) { if (e.stopped) { e.controller.restart(); e.stopped = false } }

    private fun resume(e: Entry) { restart(e); if (!e.resumed) { e.controller.resume(); e.resumed = true } }
}
