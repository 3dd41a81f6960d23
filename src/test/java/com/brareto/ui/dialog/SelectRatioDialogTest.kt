/*
 * Robolectric tests of which SelectRatioDialog callback fires, and how often. The show helper
 * builds the dialog with code 4 selected among codes 7, 4 and 1, and adds it as the fragment
 * "ratio". It idles the main looper so the fragment transaction runs and the dialog appears, then
 * returns the latest dialog. Each callback appends to calls, which starts empty because JUnit
 * makes a new test instance for each method.
 */
package com.brareto.ui.dialog

import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectRatioDialogTest {

    private val calls = ArrayList<String>()

    private fun show(activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()): AlertDialog {
        SelectRatioDialog.getInstanceFilter(object : SelectRatioDialog.SelectRatioCallBack {
            override fun selectRatio(code: Int) { calls.add("select $code") }
            override fun cancel() { calls.add("cancel") }
        }, 4, intArrayOf(7, 4, 1)).show(activity.supportFragmentManager, "ratio")
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun pickingAnItemSelectsItsCodeOnceWithoutCancel() {
        val dialog = show()
        // Code 4 sits at index 1 of 7, 4, 1, so it starts checked.
        assertEquals(1, dialog.listView.checkedItemPosition)
        // Position 2 holds code 1; exactly one select and no cancel may follow.
        dialog.listView.performItemClick(null, 2, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("select 1"), calls)
    }

    @Test
    fun closingWithoutPickingCancels() {
        show().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cancel"), calls)
    }

    @Test
    fun aRecreatedScreenClosesTheDialogAsCancelledInsteadOfAnEmptyList() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        show(screen.get())
        // After recreate, the restored screen must hold no "ratio" fragment and must have reported
        // a single cancel.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("ratio"))
        assertEquals(listOf("cancel"), calls)
    }
}
