/*
 * Boots the app the way a device launch would and prints what it sees. It resolves the launcher
 * Activity from a MAIN/LAUNCHER intent for the package, waits for the privacy dialog, prints each
 * visible text, and clicks agree or disagree according to the start.accept property. It then
 * builds the Activity that the splash screen started, prints that screen, and lists the request
 * paths the stub server received. Nothing is asserted.
 */
package com.brareto.magicimage

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.brareto.magicimage.common.ui.dialog.ProDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not a test: surefire runs it only when named):
 *   mvn -B -q test -Dtest=AppStart [-Dstart.accept=false]
 * Starts the app as a device would (the manifest's Application, then its launcher Activity) against the loopback
 * stub server, prints what each screen shows, answers the privacy dialog, and follows the Activities it opens.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // toBoolean treats only "true", in any letter case, as true, so any other value declines.
        val accept = System.getProperty("start.accept", "true").toBoolean()
        val server = StubAppServer.attach()
        val app = RuntimeEnvironment.getApplication()
        println("== application ${app.javaClass.name}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single throws unless exactly one launcher Activity is declared for the package.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        // The launch intent is passed on so the Activity sees the same intent a launcher tap would
        // give it.
        val splash = Robolectric.buildActivity(Class.forName(launcher) as Class<out Activity>, launch).setup().get()
        val dialog = waitFor { (splash as FragmentActivity).supportFragmentManager.findFragmentByTag("ProDialog") as ProDialog? }
        printScreen(splash)
        println("== privacy dialog: ${if (accept) "accept" else "decline"}")
        (if (accept) dialog.binding.tvAgree else dialog.binding.tvDisagree).performClick()
        val next = waitFor { shadowOf(app).nextStartedActivity }
        println("== splash finishing: ${splash.isFinishing}")
        println("== started ${next.component?.className} route=${next.getStringExtra("route")} " +
            "params=${next.getStringExtra("paramsJson")} isHome=${next.getBooleanExtra("isHome", false)}")
        // The started intent is only recorded, so its target Activity is built from it by hand in
        // order to print that screen.
        printScreen(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get())
        println("== stub server saw: ${server.requests().joinToString { it.path }}")
    }

    private fun printScreen(activity: Activity) {
        println("== screen ${activity.javaClass.simpleName} title=\"${activity.title}\"")
        printViews(activity.window.decorView, "  ")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach {
            println("  dialog ${it.javaClass.simpleName}")
            it.dialog?.window?.decorView?.let { view -> printViews(view, "    ") }
        }
    }

    private fun printViews(view: View, indent: String) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Buttons are printed in brackets to set them apart from plain text, and blank text is not
        // printed.
        if (view is TextView && view.text.isNotBlank()) println(indent + if (view is Button) "[${view.text}]" else view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), indent)
    }

}
