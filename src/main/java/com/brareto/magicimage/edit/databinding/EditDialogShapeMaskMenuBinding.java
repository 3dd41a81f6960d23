/*
 * Declares the binding type for edit_dialog_shape_mask_menu: it exposes the layout's views as
 * public final fields and offers static inflate and bind methods that create an instance from that
 * layout. No view model or bindable property is declared, so it only gives typed access to the
 * views.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.edit.R;

@SuppressWarnings("unused")
public abstract class EditDialogShapeMaskMenuBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivSubmit;

    /**
     * The layout's root; EditDialogShapeMaskMenuBindingImpl fills it from bindings slot 0.
     */
    @NonNull
    public final ConstraintLayout llShapeMaskItemMenuRoot;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final TextView tvShapeMaskMenuTitleColor;

    @NonNull
    public final View vShapeMaskMenuLine;

    /**
     * Stores the views as given; EditDialogShapeMaskMenuBindingImpl passes 0 for _localFieldCount
     * because nothing is observed.
     */
    protected EditDialogShapeMaskMenuBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivClose, ImageView ivSubmit,
            ConstraintLayout llShapeMaskItemMenuRoot, RecyclerView rvContent,
            TextView tvShapeMaskMenuTitleColor, View vShapeMaskMenuLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivSubmit = ivSubmit;
        this.llShapeMaskItemMenuRoot = llShapeMaskItemMenuRoot;
        this.rvContent = rvContent;
        this.tvShapeMaskMenuTitleColor = tvShapeMaskMenuTitleColor;
        this.vShapeMaskMenuLine = vShapeMaskMenuLine;
    }

    /**
     * Uses the default DataBindingComponent; attachToRoot decides whether the inflated view is
     * added to root or root only supplies layout params.
     */
    @NonNull
    public static EditDialogShapeMaskMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditDialogShapeMaskMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EditDialogShapeMaskMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_shape_mask_menu, root, attachToRoot, component);
    }

    @NonNull
    public static EditDialogShapeMaskMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the returned root is detached; the one-argument overload above
     * supplies the default component.
     */
    @Deprecated
    @NonNull
    public static EditDialogShapeMaskMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<EditDialogShapeMaskMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_shape_mask_menu, null, false, component);
    }

    public static EditDialogShapeMaskMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view; the cast relies on it having been inflated from
     * edit_dialog_shape_mask_menu.
     */
    @Deprecated
    public static EditDialogShapeMaskMenuBinding bind(@NonNull View view, @Nullable Object component) {
        return (EditDialogShapeMaskMenuBinding)bind(component, view, R.layout.edit_dialog_shape_mask_menu);
    }
}
