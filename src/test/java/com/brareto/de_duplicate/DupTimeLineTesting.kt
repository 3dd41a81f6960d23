/*
 * Shared helpers for tests that open the dedup timeline editor and work it by taps.
 * openDupTimeLine goes through the app's own provider and router, takes the intent the router
 * started, builds the activity from it and blocks until the engine has loaded the clip. The other
 * helpers act on that activity and drain the main looper after a tap where the result must be
 * visible at once.
 */
package com.brareto.de_duplicate

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import com.brareto.de_duplicate.activity.DupTimeLineAct
import com.brareto.de_duplicate.activity.sub.BottomFuncOpt
import com.brareto.ms_tl.bar.BarItemView
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import com.brareto.testing.waitUntil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The app's entry: VideoEditProvider.toDuplicateTimeline opens the editor through the router; waits for the clip's length. */
internal fun openDupTimeLine(clip: File, durationMs: Long): ActivityController<DupTimeLineAct> {
    ProviderManager.getProvider<VideoEditProvider>().toDuplicateTimeline(clip.absolutePath)
    // Robolectric does not launch activities itself. The shadow application only records the
    // intent, which is taken here and built by hand.
    val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(DupTimeLineAct::class.java.name, started.component?.className)
    val screen = Robolectric.buildActivity(DupTimeLineAct::class.java, started).setup()
    // the same start is also queued as one for a result; later checks read only the editor's own starts
    while (shadowOf(screen.get()).nextStartedActivityForResult != null) continue
    // durationMills equals the clip length only once the clip is loaded, so callers pass the known
    // length, for example 4000 for a four-second clip.
    waitUntil { screen.get().mEngine.durationMills == durationMs }
    return screen
}

/** Taps the bottom bar's button with this title. */
internal fun DupTimeLineAct.func(title: String) {
    val rv = binding.layoutFunc.rvFunc
    // indexOfFirst gives -1 when no button has this title, and the view holder lookup then fails
    // at !!.
    val index = (rv.adapter as BottomFuncOpt.FuncAdapter).data.indexOfFirst { it.type.title == title }
    rv.scrollToPosition(index)
    // Scrolling only requests a layout. Measuring and laying out by hand at the current size binds
    // the row at index, so it has a view holder to click.
    rv.measure(View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.EXACTLY))
    rv.layout(rv.left, rv.top, rv.right, rv.bottom)
    rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The bars of the timeline's effect rows. */
internal fun DupTimeLineAct.bars() =
    binding.layoutCenter.layoutItems.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.filterIsInstance<BarItemView>() }

/** Moves a seek bar one key step right, as the user would. */
internal fun nudge(bar: SeekBar) {
    // The right key makes SeekBar add its key step to the progress and report the change as coming
    // from the user, as a drag would.
    bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
}
