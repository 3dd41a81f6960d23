/*
 * Declares the binding type for edit_dialog_size_menu, exposing its views as public final fields
 * and providing static inflate and bind methods that create instances from that layout. No view
 * model or bindable property is declared.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.edit.R;

@SuppressWarnings("unused")
public abstract class EditDialogSizeMenuBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivSubmit;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvSizeMenuTitle;

    @NonNull
    public final View vSizeMenuLine;

    /**
     * Stores the views as given; EditDialogSizeMenuBindingImpl passes 0 for _localFieldCount
     * because nothing is observed.
     */
    protected EditDialogSizeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivSubmit, RecyclerView rvContent, TextView tvReset, TextView tvSizeMenuTitle,
            View vSizeMenuLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSubmit = ivSubmit;
        this.rvContent = rvContent;
        this.tvReset = tvReset;
        this.tvSizeMenuTitle = tvSizeMenuTitle;
        this.vSizeMenuLine = vSizeMenuLine;
    }

    /**
     * Uses the default DataBindingComponent; attachToRoot decides whether the inflated view is
     * added to root or root only supplies layout params.
     */
    @NonNull
    public static EditDialogSizeMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditDialogSizeMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EditDialogSizeMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_size_menu, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root view is detached and gets no parent layout
     * params.
     */
    @NonNull
    public static EditDialogSizeMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditDialogSizeMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<EditDialogSizeMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_size_menu, null, false, component);
    }

    /**
     * Wraps a view already inflated from edit_dialog_size_menu; the cast in the two-argument form
     * relies on that layout.
     */
    public static EditDialogSizeMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditDialogSizeMenuBinding bind(@NonNull View view, @Nullable Object component) {
        return (EditDialogSizeMenuBinding)bind(component, view, R.layout.edit_dialog_size_menu);
    }
}
