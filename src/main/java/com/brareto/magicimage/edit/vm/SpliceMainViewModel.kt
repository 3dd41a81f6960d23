/*
 * Holds the state for splicing several photos into one layout. selectImages asks a
 * resource-selector provider for 2 to 8 photos, stores their file paths in originImages, then
 * emits the count so a layout dialog can be shown. useTypesetting then places one
 * ImageSpliceElement per layout cell, creating elements that read their path from originImages by
 * index. So photo selection must come before the first layout. Edge-merge settings are copied to
 * every element in spliceEleList, and image edits write the new path back to both the element and
 * originImages.
 */
package com.brareto.magicimage.edit.vm

import android.graphics.RectF
import android.util.Size
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.engine.avu.element.AVUElement
import com.brareto.magicimage.edit.bean.SpliceAspectRatioBean
import com.brareto.magicimage.edit.bean.SpliceTypesettingBean
import com.brareto.magicimage.edit.engine.ImageSpliceElement
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.utils_standard.util.UriUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SpliceMainViewModel : BaseEditViewModel() {
    val originImages = MutableLiveData<Array<String>>()
    val typesettingMode = MutableLiveData<SpliceTypesettingBean>()
    val edgeMergeEnable = MutableLiveData<Boolean>(false)
    val edgeMergeLevel = MutableLiveData<Float>(0.5f)
    val spliceEleList = ObservableArrayList<ImageSpliceElement>()
    private var useTypesettingJob: Job? = null

    /**
     * Each new value is copied to every element already in spliceEleList, so elements created
     * later do not get it from here; a null value would throw at the non-null assertion.
     */
    init {
        edgeMergeEnable.observeForever { enable ->
            spliceEleList.forEach {
                it.edgeMergeEnable = enable!!
            }
        }
        edgeMergeLevel.observeForever { level ->
            spliceEleList.forEach {
                it.edgeMergeLevel = level!!
            }
        }
    }

    fun selectImages(lifecycleOwner: LifecycleOwner) {
        // The second coroutine below shows loading at once and hides it when this job's join
        // returns, including after the early return for an empty selection.
        val selectImageJob = viewModelScope.launch {
            initEngine(lifecycleOwner)

            // Look up the registered provider, creating and initialising it on first use
            val provider: ModuleProvider? = synchronized(ProviderManager) {
                var moduleProvider: ModuleProvider? =
                    ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
                if (moduleProvider == null) {
                    val providerClass = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
                    if (providerClass != null) {
                        // Any failure while creating or initialising yields null, which then ends
                        // in the NullPointerException thrown just below, inside this coroutine.
                        moduleProvider = try {
                            (providerClass.newInstance() as ResourceSelectorProvider).also {
                                it.init(application.applicationContext)
                                ProviderManager.providers[ResourceSelectorProvider::class.java] = it
                            }
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                            null
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                            null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                }
                moduleProvider
            }
            val selectPhotoProvider = (provider ?: throw NullPointerException(
                "not found provider impl : ResourceSelectorProvider , please check @Provider"
            )) as ResourceSelectorProvider
            // URIs that cannot be turned into a file are dropped, so the list can end up shorter
            // than the minimum of 2 requested; only a null or empty result ends editing.
            val imageList =
                selectPhotoProvider.selectPhotos(minCount = 2, maxCount = 8)?.mapNotNull {
                    UriUtils.uri2File(it)?.absolutePath
                }
            if (imageList.isNullOrEmpty()) {
                finishEvent.value = event(true)//终止编辑
                return@launch
            }

            // Set before the emit so that elements created after the layout choice can read their
            // paths by index.
            originImages.value = imageList.toTypedArray()
            // emit on this SharedFlow suspends until current collectors take the value; with no
            // collector the count is not kept.
            showSelectTypesettingModeDialogEvent.emit(imageList.size)
        }
        viewModelScope.launch {
            loadingEvent.value = event("处理图片中")
            selectImageJob.join()
            loadingEvent.value = event(false)
        }
    }

    val showSelectTypesettingModeDialogEvent = MutableSharedFlow<Int>()

    fun useTypesetting(
        aspectRatioBean: SpliceAspectRatioBean,
        typesettingBean: SpliceTypesettingBean,
        showLoading: Boolean = true
    ) {
        // Picking a layout equal to the current one does nothing, not even updating the aspect
        // ratio.
        if (typesettingMode.value == typesettingBean) return
        // Cancelling the previous layout job keeps two layouts from writing element rectangles at
        // the same time.
        useTypesettingJob?.cancel()
        val useTypesettingJob = viewModelScope.launch {
            aspectRatioBean.title?.let {
                surfaceAspectRatio.value = it
            }
            // A missing width or height falls back to 720, e.g. only width 1080 given gives 1080 x
            // 720.
            exportImageSize.value =
                Size(aspectRatioBean.width ?: 720, aspectRatioBean.height ?: 720)
            typesettingMode.value = typesettingBean
            clearAllExtEle()

            // Cell bounds arrive as percentages and become fractions: left 50, right 100 gives 0.5
            // to 1.0. An existing element at the same index is reused; otherwise one is created.
            typesettingBean.content?.forEachIndexed { index, it ->
                (spliceEleList.getOrNull(index) ?: createSpliceEle(index)).containerRect =
                    RectF(
                        (it.left ?: 0f) / 100f,
                        (it.top ?: 0f) / 100f,
                        (it.right ?: 0f) / 100f,
                        (it.bottom ?: 0f) / 100f,
                    )
            }

            // The job completes only after an empty task queued on the render side has run.
            // Loading therefore stays up until that task has run.
            delay(200)
            requireEngine().coreRender.launchOnRender {  }.join()
        }
        // Kept so the next call can cancel this job.
        this.useTypesettingJob = useTypesettingJob

        if (showLoading) {
            viewModelScope.launch {
                // Loading appears only for layouts still running after 200 ms, so quick ones do
                // not flash it.
                delay(200)
                if (useTypesettingJob.isActive) {//仅在未执行完成的情况下弹出loading
                    loadingEvent.value = event(true)
                    useTypesettingJob.join()
                    loadingEvent.value = event(false)
                }
            }
        }
    }

    /**
     * The element is registered with the engine and with spliceEleList; its path is null when
     * index is beyond the selected photos.
     */
    fun createSpliceEle(index: Int): ImageSpliceElement {
        return ImageSpliceElement().apply {
            requireEngine().addElement(this)
            spliceEleList.add(this)
            imagePath = originImages.value?.getOrNull(index)
        }
    }

    override fun delEle(ele: AVUElement<*, *>?) {
        // Removing it from spliceEleList stops edge-merge updates and index-based reuse from
        // reaching a deleted element.
        if (ele is ImageSpliceElement && spliceEleList.contains(ele)) {
            spliceEleList.remove(ele)
        }
        super.delEle(ele)
    }

    override suspend fun changeCurImage(): String? {
        // The base class returns the new image path or null; only on success is the selected
        // element, if it is a splice element, pointed at the new file. The crop, matting and erase
        // overrides below follow the same steps.
        val newPath = super.changeCurImage()
        if (newPath != null) {
            (curSelectedEle.value as? ImageSpliceElement)?.let {
                updateOriginImage(it, newPath)
            }
        }
        return newPath
    }

    override suspend fun cropCurImage(): String? {
        val newPath = super.cropCurImage()
        if (newPath != null) {
            (curSelectedEle.value as? ImageSpliceElement)?.let {
                updateOriginImage(it, newPath)
            }
        }
        return newPath
    }

    override suspend fun mattingCurImage(): String? {
        val newPath = super.mattingCurImage()
        if (newPath != null) {
            (curSelectedEle.value as? ImageSpliceElement)?.let {
                updateOriginImage(it, newPath)
            }
        }
        return newPath
    }

    override suspend fun eraseCurImage(): String? {
        val newPath = super.eraseCurImage()
        if (newPath != null) {
            (curSelectedEle.value as? ImageSpliceElement)?.let {
                updateOriginImage(it, newPath)
            }
        }
        return newPath
    }

    /**
     * Only the first entry equal to the old path is replaced, in place in the array, without
     * setting a new value, so originImages observers are not notified.
     */
    private fun updateOriginImage(ele: ImageSpliceElement, newImagePath: String) {
        val oldImagePath = ele.imagePath
        ele.imagePath = newImagePath
        val oldIndex = originImages.value?.indexOf(oldImagePath)
        if (oldIndex != null && oldIndex != -1) {
            originImages.value?.set(oldIndex, newImagePath)
        }
    }
}
