/*
 * Concrete binding for the web page layout. It maps the inflated views into slots, wires the
 * included title bar in as a child binding, and keeps the model without binding it to any view.
 * Dirty flags track pending work, and executeBindings clears them and rebinds only the title bar.
 * For that reason, invalidateAll, hasPendingBindings and setLifecycleOwner all pass through to
 * that child.
 */
package com.brareto.magicimage.web.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.BR;
import com.brareto.magicimage.web.R;

/**
 * The layout has no expressions: model is only held for the page. The title bar is bound as an
 * included layout, the WebView is looked up by id.
 */
public class WebviewActivityWebPageBindingImpl extends WebviewActivityWebPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root (0), the included title bar (1) and the WebView (2).
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"common_layout_titlebar"},
            new int[] {1},
            new int[] {com.brareto.magicimage.common.R.layout.common_layout_titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WebviewActivityWebPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a three-slot array using the two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebviewActivityWebPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding) bindings[1]
            , (com.brareto.web.IWebView) bindings[2]
            );
        // Makes the title bar a child binding, so its pending bindings run from executeBindings
        // here.
        setContainedBinding(this.llHeadRoot);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that the mapper checked, now that the views are mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        llHeadRoot.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llHeadRoot.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR here is com.brareto.magicimage.BR. Any id other than BR.model returns false, so the
        // caller knows the variable does not belong to this layout.
        if (BR.model == variableId) {
            setModel((com.brareto.web.vm.WebPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.brareto.web.vm.WebPageViewModel Model) {
        // Only stores the reference and requests no rebind, since executeBindings never reads the
        // model.
        this.mModel = Model;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, so the title bar's observers follow the same lifecycle.
        llHeadRoot.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a change that arrives during binding
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(llHeadRoot);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
