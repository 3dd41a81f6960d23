/*
 * Fills the bottom function bar according to the current selection. It observes vm.curSelId and
 * rebuilds the whole list on each change. The list is the home buttons, the multi-select set, the
 * main-clip set or the set for any other element. Clicks go to the callback given to
 * setMItemClick, and each FuncBean's isSelected drives the row's selected look.
 */
package com.brareto.de_duplicate.activity.sub

import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.func.FuncBean
import com.brareto.de_duplicate.activity.func.FuncType
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupItemFuncBtmBinding
import com.brareto.de_duplicate.databinding.DupLayoutSubBtmFuncBinding
import com.brareto.de_duplicate.engine.bean.ID_MULTI_SELECT
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.isHasApplyAll
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.vm.DupTimeLineViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 底部功能栏：未选中时是各去重功能，选中主视频、选中效果、批量调整时各有一组操作。
 */
class BottomFuncOpt(
    val binding: DupLayoutSubBtmFuncBinding,
    val act: BaseActivity<*>,
    val vm: DupTimeLineViewModel,
    val engine: IEngine
) {
    /**
     * Null until setMItemClick is called; clicks before that do nothing.
     */
    private var mItemClick: ((FuncBean) -> Unit)? = null
    private val mAdapter = FuncAdapter()

    init {
        binding.rvFunc.layoutManager = LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFunc.adapter = mAdapter
        // getOrNull guards against a position that no longer exists after the list was rebuilt.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.data.getOrNull(position)?.let { mItemClick?.invoke(it) }
        }
        // The observed value is ignored; refresh reads curSelIdValue itself.
        vm.curSelId.observe(act) { refresh() }
    }

    fun setMItemClick(click: (FuncBean) -> Unit) {
        mItemClick = click
    }

    fun refresh() {
        // Rebuilds every item, so selection marks always come from the current state.
        mAdapter.setList(createFuncList(vm.curSelIdValue))
    }

    private fun createFuncList(id: IdInfo): List<FuncBean> {
        // Order matters: the two sentinel ids are checked before the element's kind is examined.
        return when {
            id == ID_NULL -> HOME_LIST.map { FuncBean(it) }
            id == ID_MULTI_SELECT -> {
                val checked = vm.checkedEleList()
                // isNotEmpty is needed because all on an empty list is true; with no checked
                // elements the toggle shows as off.
                val isAllApply = checked.isNotEmpty() && checked.all { it.isHasApplyAll() }
                listOf(
                    FuncBean(FuncType.ALL_TIME_START),
                    FuncBean(FuncType.ALL_TIME_END),
                    FuncBean(FuncType.ALL_TIME_DURATION),
                    FuncBean(FuncType.ALL_APPLAY_WHOLE, isAllApply)
                )
            }
            // Chosen when the id holds a main-track clip; the mirror button is shown selected when
            // the clip is already mirrored.
            id.mainVideo != null -> listOf(
                FuncBean(FuncType.ITEM_SPLITE_MANUAL),
                FuncBean(FuncType.ITEM_SPLITE_AUTO),
                FuncBean(FuncType.ITEM_SPEED_NORMAL),
                FuncBean(FuncType.ITEM_SPEED_VARIABLE),
                FuncBean(FuncType.ITEM_VOLUME),
                FuncBean(FuncType.ITEM_MIRROR, id.mainVideo!!.isMirror()),
                FuncBean(FuncType.ITEM_REPLACE),
                FuncBean(FuncType.ITEM_DELETE)
            )
            else -> mutableListOf<FuncBean>().apply {
                // Example: a selected picture-in-picture element shows duration, apply-all,
                // params, alpha and delete. A filter shows replace in place of alpha.
                add(FuncBean(FuncType.ITEM_TIME_DURATION))
                // Selected when the element already applies to the whole video.
                add(FuncBean(FuncType.ITEM_APPLAY_WHOLE, id.isHasApplyAll()))
                add(FuncBean(FuncType.ITEM_PARAMS))
                // Replace is offered only for filters and loop effects, alpha only for
                // picture-in-picture and split only for mirror captions. Delete always comes last.
                if (id.fliter != null || id.loopEffect != null) {
                    add(FuncBean(FuncType.ITEM_REPLACE))
                }
                if (id.pipEle != null) {
                    add(FuncBean(FuncType.ITEM_ALPHA))
                }
                if (id.mirrorCaption != null) {
                    add(FuncBean(FuncType.ITEM_SPLITE))
                }
                add(FuncBean(FuncType.ITEM_DELETE))
            }
        }
    }

    class FuncAdapter : BaseQuickAdapter<FuncBean, BaseDataBindingHolder<DupItemFuncBtmBinding>>(R.layout.dup_item_func_btm) {
        override fun convert(holder: BaseDataBindingHolder<DupItemFuncBtmBinding>, item: FuncBean) {
            holder.dataBinding?.let {
                it.ivIcon.setImageResource(item.type.icon)
                it.tvName.text = item.type.title
                // Selection is drawn on the whole row, not only on the icon.
                it.root.isSelected = item.isSelected
            }
        }
    }

    companion object {
        /**
         * Home buttons in display order; HOME_TEST_CANVAS is not included.
         */
        val HOME_LIST = listOf(
            FuncType.HOME_TEXT, FuncType.HOME_MA_SAI_KE, FuncType.HOME_MIRROR, FuncType.HOME_SWEEP_LIGHT,
            FuncType.HOME_BLACK_LINE, FuncType.HOME_SCALE, FuncType.HOME_FRAME_EXTRACTION, FuncType.HOME_LOOP_EFFECT,
            FuncType.HOME_FILTER, FuncType.HOME_ADJUST, FuncType.HOME_VARIABLE_SPEED, FuncType.HOME_PIP,
            FuncType.HOME_MIRROR_CAPTION, FuncType.HOME_MASK, FuncType.HOME_RATIO, FuncType.HOME_TEMPLATE,
            FuncType.HOME_TEMPLATE_SAVE
        )
    }
}
