/*
 * A bottom-sheet dialog lets the user preview background-music tracks, pick one for the hosting
 * edit activity, take the audio from the video, or open the volume dialog. The activity's view
 * model supplies the track list and receives the chosen track. The dialog's own view model tracks
 * which item is previewing and whether it is playing. An AudioPlayer, with this dialog as its
 * Player.Listener, reports playback states that set those two flags.
 */
package com.brareto.magicimage.digitalman.dialog

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.digitalman.R
import com.brareto.magicimage.digitalman.aty.DigitalNvsEditActivity
import com.brareto.magicimage.digitalman.bean.BgmBean
import com.brareto.magicimage.digitalman.databinding.DigitalmanBgmDialogBinding
import com.brareto.magicimage.digitalman.databinding.DigitalmanBgmItemBinding
import com.brareto.magicimage.digitalman.utils.AudioPlayer
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.toast
import kotlinx.coroutines.launch

class BackgroundMusicDialog : BaseDialogFragment<DigitalmanBgmDialogBinding>(), Player.Listener {
    private val dialogViewModel: BgmVideoModel by viewModels()
    /**
     * Casts the host on every call, so the dialog only works inside DigitalNvsEditActivity; any
     * other host throws ClassCastException.
     */
    private fun getMainViewModel(): DigitalEditViewModel = (requireActivity() as DigitalNvsEditActivity).viewModel
    /**
     * One player per dialog instance, shared by every list item's preview and released in
     * onDestroy.
     */
    private val audioPlayer = AudioPlayer()

    override fun getStyle() = com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow

    override fun resize(size: IntArray) {
        super.resize(size)
        // Set after super.resize so these values replace whatever the base class wrote: index 0 is
        // width, index 1 is height, and index 2 is set to 80.
        size[2] = 80
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initData() {
        binding.apply {
            btnEditVolume.onClick {
                VolumeDialog.show(childFragmentManager)
            }
            btnAudioFromVideo.onClick {
                // An empty path means no audio came back, so nothing changes. Otherwise the
                // current id is set to -1 instead of a list item's id.
                lifecycleScope.launch {
                    val path = dialogViewModel.audioFromVideo()
                    if (path.isEmpty()) return@launch
                    getMainViewModel().updateBgm(path)
                    getMainViewModel().currentBgmId.value = -1
                }
            }
            btnConfirm.onClick {
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        // Released before super so the player does not outlive the fragment.
        audioPlayer.releasePlayer()
        super.onDestroy()
    }

    override fun initView() {
        binding.apply {
            vm = getMainViewModel()
            lifecycleOwner = this@BackgroundMusicDialog
            // Each new list emission replaces the whole adapter rather than updating the existing
            // one.
            getMainViewModel().bgmList.observe(this@BackgroundMusicDialog) { bgmList ->
                rvBgm.adapter = object :
                    BaseQuickAdapter<BgmBean, BaseDataBindingHolder<DigitalmanBgmItemBinding>>(
                        R.layout.digitalman_bgm_item, bgmList
                    ) {
                    override fun convert(
                        holder: BaseDataBindingHolder<DigitalmanBgmItemBinding>,
                        item: BgmBean
                    ) {
                        holder.dataBinding?.apply {
                            lifecycleOwner = this@BackgroundMusicDialog
                            vm = getMainViewModel()
                            dialogVm = dialogViewModel
                            this.item = item
                            cvCover.onClick {
                                if (item.url.isNullOrEmpty()) {
                                    toast("未配置音频资源，请联系客服")
                                    return@onClick
                                }
                                // Pauses the main playback first so it does not sound at the same
                                // time as the preview.
                                getMainViewModel().pause()
                                // Tapping the item that is already playing stops it. Any other tap
                                // records the item and starts it. isPlaying only turns true once
                                // the player reports STATE_READY, so a second tap while the item
                                // is still loading plays it again.
                                if (dialogViewModel.isPlaying.value == true && dialogViewModel.playingBgm.value == item) {
                                    stopPlayAndResetState()
                                    return@onClick
                                } else {
                                    dialogViewModel.playingBgm.value = item
                                }
                                audioPlayer.playAudio(
                                    requireContext(),
                                    item.url,
                                    this@BackgroundMusicDialog
                                )
                            }
                            tvSelect.onClick {
                                // The block waits until the lifecycle is at least CREATED before
                                // it runs the download.
                                lifecycleScope.launchWhenCreated {
                                    if (item.url.isNullOrEmpty()) {
                                        toast("未配置音频资源，请联系客服")
                                        return@launchWhenCreated
                                    }
                                    // On failure the selected id and the preview are left
                                    // unchanged.
                                    val ok = getMainViewModel().downloadAndSetBgm(item.url, item.id)
                                    if (!ok) {
                                        toast("音频设置失败")
                                        return@launchWhenCreated
                                    }
                                    getMainViewModel().currentBgmId.value = item.id
                                    // A successful selection also ends any running preview.
                                    stopPlayAndResetState()
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Clears both flags before stopping the player, so the list stops showing the item as playing
     * even if stopAudio emits no callback.
     */
    private fun stopPlayAndResetState() {
        dialogViewModel.playingBgm.value = null
        dialogViewModel.isPlaying.value = false
        audioPlayer.stopAudio()
    }

    /**
     * Resets both flags on a playback error so no item stays marked as playing.
     */
    override fun onPlayerError(error: PlaybackException) {
        dialogViewModel.playingBgm.value = null
        dialogViewModel.isPlaying.value = false
        super.onPlayerError(error)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        logD("onPlaybackStateChanged:$playbackState")
        // STATE_ENDED clears both flags and STATE_READY sets isPlaying. Other states, such as
        // buffering, leave the flags as they are.
        when (playbackState) {
            Player.STATE_ENDED -> {
                dialogViewModel.playingBgm.value = null
                dialogViewModel.isPlaying.value = false
            }
            Player.STATE_READY -> {
                dialogViewModel.isPlaying.value = true
            }
        }
        super.onPlaybackStateChanged(playbackState)
    }

    companion object {
        fun show(manager: FragmentManager) {
            // A new instance is shown each time; the tag is the class name.
            BackgroundMusicDialog().show(manager, "BackgroundMusicDialog")
        }
    }
}
