/*
 * Declares the binding type for the digitalman_font_item layout. It exposes the cvCover card view,
 * stores the dialogVm, item and mainVm variables with getters, and leaves the setters abstract so
 * that the concrete binding decides how each new value marks views stale. Static inflate and bind
 * methods create or attach a binding for that layout.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.digitalman.R;

public abstract class DigitalmanFontItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cvCover;
    @Bindable
    protected com.brareto.magicimage.digitalman.dialog.SubtitleViewModel mDialogVm;
    @Bindable
    protected com.brareto.magicimage.digitalman.bean.FontBean mItem;
    @Bindable
    protected com.brareto.magicimage.digitalman.vm.DigitalEditViewModel mMainVm;

    /**
     * _localFieldCount sets how many observable slots the base class allocates for the concrete
     * binding.
     */
    protected DigitalmanFontItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cvCover
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvCover = cvCover;
    }
    public abstract void setDialogVm(@Nullable com.brareto.magicimage.digitalman.dialog.SubtitleViewModel DialogVm);
    @Nullable
    public com.brareto.magicimage.digitalman.bean.FontBean getItem() {
        return mItem;
    }
    public abstract void setItem(@Nullable com.brareto.magicimage.digitalman.bean.FontBean Item);
    @Nullable
    public com.brareto.magicimage.digitalman.vm.DigitalEditViewModel getMainVm() {
        return mMainVm;
    }
    public abstract void setMainVm(@Nullable com.brareto.magicimage.digitalman.vm.DigitalEditViewModel MainVm);
    @Nullable
    public com.brareto.magicimage.digitalman.dialog.SubtitleViewModel getDialogVm() {
        return mDialogVm;
    }
    @NonNull
    public static DigitalmanFontItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DigitalmanFontItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.digitalman_font_item, attaches it to root only when attachToRoot is
        // true, and returns the binding for the inflated view.
        return ViewDataBinding.<DigitalmanFontItemBinding>inflateInternal(inflater, R.layout.digitalman_font_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DigitalmanFontItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DigitalmanFontItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses no parent and no attach, so the returned root has no container layout params.
        return ViewDataBinding.<DigitalmanFontItemBinding>inflateInternal(inflater, R.layout.digitalman_font_item, null, false, bindingComponent);
    }
    @NonNull
    public static DigitalmanFontItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DigitalmanFontItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from digitalman_font_item.
        return (DigitalmanFontItemBinding)bind(bindingComponent, view, R.layout.digitalman_font_item);
    }
}
