/*
 * Declares the binding type for the edit_dialog_merge_menu layout: public final fields hold its
 * views, mVm holds the SpliceMainViewModel, and static inflate and bind methods create instances
 * from that layout. EditDialogMergeMenuBindingImpl stores the model through setVm and marks the
 * binding dirty; getVm just returns what was stored.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.common.ui.widget.SeekValueView;
import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.vm.SpliceMainViewModel;

@SuppressWarnings("unused")
public abstract class EditDialogMergeMenuBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivSubmit;

    @NonNull
    public final Switch switchEnableMerge;

    @NonNull
    public final Barrier titleBarrier;

    @NonNull
    public final TextView tvEnableMergeTitle;

    @NonNull
    public final TextView tvMergeLevelTitle;

    @NonNull
    public final TextView tvMergeMenuTitle;

    @NonNull
    public final View vMergeMenuLine;

    @NonNull
    public final SeekValueView valueProgress;

    /**
     * Bindable property; EditDialogMergeMenuBindingImpl.setVm writes it and then notifies BR.vm.
     */
    @Bindable
    protected SpliceMainViewModel mVm;

    /**
     * Only stores the views; EditDialogMergeMenuBindingImpl passes 1 for _localFieldCount, the one
     * observed LiveData.
     */
    protected EditDialogMergeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivSubmit, Switch switchEnableMerge, Barrier titleBarrier,
            TextView tvEnableMergeTitle, TextView tvMergeLevelTitle, TextView tvMergeMenuTitle,
            View vMergeMenuLine, SeekValueView valueProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSubmit = ivSubmit;
        this.switchEnableMerge = switchEnableMerge;
        this.titleBarrier = titleBarrier;
        this.tvEnableMergeTitle = tvEnableMergeTitle;
        this.tvMergeLevelTitle = tvMergeLevelTitle;
        this.tvMergeMenuTitle = tvMergeMenuTitle;
        this.vMergeMenuLine = vMergeMenuLine;
        this.valueProgress = valueProgress;
    }

    /**
     * The implementation must also mark the binding dirty so the new model's edgeMergeEnable is
     * read on the next rebind.
     */
    public abstract void setVm(@Nullable SpliceMainViewModel Vm);

    @Nullable
    public SpliceMainViewModel getVm() {
        return mVm;
    }

    /**
     * Uses the default DataBindingComponent; attachToRoot decides whether the inflated view is
     * added to root or root only supplies layout params.
     */
    @NonNull
    public static EditDialogMergeMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditDialogMergeMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EditDialogMergeMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_merge_menu, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root view is detached and gets no parent layout
     * params.
     */
    @NonNull
    public static EditDialogMergeMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditDialogMergeMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<EditDialogMergeMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_merge_menu, null, false, component);
    }

    /**
     * Wraps a view already inflated from edit_dialog_merge_menu instead of inflating a new one;
     * the cast below relies on that layout.
     */
    public static EditDialogMergeMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditDialogMergeMenuBinding bind(@NonNull View view, @Nullable Object component) {
        return (EditDialogMergeMenuBinding)bind(component, view, R.layout.edit_dialog_merge_menu);
    }
}
