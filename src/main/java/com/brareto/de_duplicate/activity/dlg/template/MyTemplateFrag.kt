/*
 * Shows a four-column grid whose first cell is a fixed official template, followed by the
 * templates saved in CommonKVOwner. Tapping a cell asks for confirmation, then loads that draft in
 * the view model's scope. The result goes to the listener, with loadingEvent switched on and off
 * around the load. A long press on a saved template opens an options dialog whose delete removes
 * the template from storage and from the grid. The listener only arrives through getInstance, and
 * the empty view's add button is forwarded to it as well.
 */
package com.brareto.de_duplicate.activity.dlg.template

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.VMEvent
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.CommonKVOwner
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.base.BaseFragment
import com.brareto.de_duplicate.databinding.DupItemTemplateBinding
import com.brareto.de_duplicate.databinding.DupLayoutEmptyBinding
import com.brareto.de_duplicate.databinding.DupLayoutRvBinding
import com.brareto.de_duplicate.draft.DraftAction
import com.brareto.de_duplicate.engine.bean.TemplateItem
import com.brareto.de_duplicate.vm.DupTimeLineViewModel
import com.brareto.ui.dialog.CommonDialog
import com.brareto.ui.util.SpaceItemDecoration
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class MyTemplateFrag : BaseFragment<DupLayoutRvBinding>() {
    /**
     * Scoped to the hosting activity, so loadingEvent is the same instance the activity and its
     * other fragments see.
     */
    private val viewModel: DupTimeLineViewModel by activityViewModels()
    /**
     * Set only by getInstance; if the fragment was made any other way, selections and add clicks
     * are silently dropped.
     */
    private var mListener: TemplateEnterDlg.ISelectListener? = null
    override fun getLayoutId(): Int {
        return R.layout.dup_layout_rv
    }

    /**
     * Storage is updated before the adapter; an item without a draftBean is only removed from the
     * list.
     */
    fun delItem(bean: TemplateItem) {
        bean.draftBean?.let {
            CommonKVOwner.removeTemplate(it)
        }
        mAdapter.remove(bean)
        updateSize()
    }

    internal val mAdapter = ItemAdapter()

    override fun initView() {
        binding.rvContent.addItemDecoration(
            SpaceItemDecoration(SizeUtils.dp2px(12f), true, true)
        )
        val layoutManager = GridLayoutManager(this.context, 4)
        binding.rvContent.layoutManager = layoutManager
        binding.rvContent.adapter = mAdapter
        binding.rvContent.setPadding(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), 0)

        //添加官方模版
        mAdapter.addData(TemplateItem(true))
        mAdapter.addData(CommonKVOwner.getTemplate().map {
            TemplateItem(draftBean = it)
        })

        mAdapter.setOnItemClickListener { _, _, position ->
            CommonDialog.showMessageDialog("是否应用此模板效果， 此操作会覆盖此之前所有改动")
                .setTitle("温馨提示")
                .show(childFragmentManager) {
                    // The item is looked up by the position captured at click time, when the user
                    // confirms.
                    clickItem(mAdapter.getItem(position))
                }
        }
        mAdapter.clickAdd = {
            mListener?.clickToAdd()
        }

        mAdapter.setOnItemLongClickListener { _, _, position ->

            val item = mAdapter.getItem(position)
            // Returning true consumes the long press even for the official entry, which gets no
            // dialog.
            if (item.draftBean != null) {
                //可以进行删除和其他操作
                DraftOptionDlg.getInstance {
                    delItem(item)
                }.show(requireActivity().supportFragmentManager, "dlg")
            }
            true
        }

        updateSize()
    }

    private fun updateSize() {
        binding.tvTip.visibility = if (mAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun clickItem(bean: TemplateItem) {
        // For the official entry the let yields null, which is not false, so only a saved template
        // with a missing JSON file is rejected here.
        if (bean.draftBean?.let { FileUtils.isFileExists(it.jsonFilePath) } == false) {
            ToastUtils.showShort("草稿配置文件丢失")
            return
        }

        viewModel.viewModelScope.launch {
            viewModel.loadingEvent.value = VMEvent("正在加载模版")
            // Suspends once so other work queued on the same dispatcher, such as reacting to the
            // loading event, can run before the draft loads.
            yield()
            val load = DraftAction.loadDraft(requireActivity(), bean)
            if (load != null) {
                mListener?.onSelect(load)
            }else {
                ToastUtils.showShort("模版异常")
            }
            // Reached on both success and failure, so the loading state is cleared either way
            // unless loadDraft throws.
            viewModel.loadingEvent.value = VMEvent(data = false)
        }

    }

    class ItemAdapter : BaseQuickAdapter<TemplateItem, BaseDataBindingHolder<DupItemTemplateBinding>>(R.layout.dup_item_template
    ) {

        var clickAdd : (()->Unit)? = null
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // Inflated on every attach; its add button calls clickAdd, which initView forwards to
            // the listener.
            val emptyView = DupLayoutEmptyBinding.inflate(LayoutInflater.from(recyclerView.context))
            setEmptyView(emptyView.root)
            emptyView.tvAdd.onClickNoAnim {
                clickAdd?.invoke()
            }

        }

        override fun convert(holder: BaseDataBindingHolder<DupItemTemplateBinding>, item: TemplateItem) {
            val dataBinding = holder.dataBinding
            dataBinding?.let {
                // The official entry shows a fixed label; saved templates show their draft title.
                if (item.isOffical) {
                    it.tvName.text = "官方模版"
                } else {
                    it.tvName.text = item.draftBean?.title
                }
            }
        }
    }

    companion object {
        fun getInstance(listener: TemplateEnterDlg.ISelectListener): MyTemplateFrag {
            val frag = MyTemplateFrag()
            frag.mListener = listener
            return frag
        }
    }

    override fun initData() {

    }

}
