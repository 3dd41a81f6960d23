/*
 * Binds the title bar's two values to its views: setTitle and setRightBtnText store the value, set
 * a dirty bit and request a rebind, and executeBindings later copies only the changed values into
 * the views. The constructor finds the bound views by their layout tags and the id-only views
 * through sViewsWithIds, then forces a full pass with invalidateAll. Several setter calls before a
 * pass merge into one update, because each only ORs its bit into mDirtyFlags under the lock on
 * this.
 */
package com.brareto.magicimage.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.common.BR;
import com.brareto.magicimage.common.R;

/**
 * Writes title into the title view and rightBtnText into the right button, which is shown only
 * while its text is non-empty. The back icon and the status bar spacer are looked up by id.
 */
public class CommonLayoutTitlebarBindingImpl extends CommonLayoutTitlebarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so no included bindings are created.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are the bound title and right button; 3 and 4 the id-only views.
        sViewsWithIds.put(R.id.vStatusBar, 3);
        sViewsWithIds.put(R.id.ivHeadBack, 4);
    }

    public CommonLayoutTitlebarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root (0), title (1), right button (2), status bar spacer (3), back icon (4).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot-to-parameter map: btnHeadRightBtn 2, ivHeadBack 4, llHeadRoot 0 (the root), tvHeadTitle
     * 1, vStatusBar 3.
     */
    private CommonLayoutTitlebarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: both variables are plain values, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // The root, title and right button are not in sViewsWithIds and were found by their layout
        // tags; those tags are cleared once the views are held, and setRootTag attaches this
        // binding to the root.
        this.btnHeadRightBtn.setTag(null);
        this.llHeadRoot.setTag(null);
        this.tvHeadTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Masks 0x5 and 0x6 in executeBindings cover it
                // together with the rightBtnText bit 0x1 and the title bit 0x2.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.rightBtnText == variableId) {
            setRightBtnText((java.lang.String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRightBtnText(@Nullable java.lang.String RightBtnText) {
        // The bit is ORed in, so it accumulates with a pending title change and both views update
        // in the same pass.
        this.mRightBtnText = RightBtnText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rightBtnText);
        // requestRebind schedules executeBindings rather than running it here.
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x2 alone passes the 0x6 check but not 0x5, so a title change leaves the right
            // button untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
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
        // The flags are copied and cleared under the lock, so a setter called during binding
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rightBtnText = mRightBtnText;
        java.lang.CharSequence title = mTitle;
        boolean textUtilsIsEmptyRightBtnText = false;
        int rightBtnTextVisibility = 0;

        // Visibility is computed only when rightBtnText changed or a full refresh is due;
        // otherwise both locals keep defaults that are never applied.
        if ((dirtyFlags & 0x5L) != 0) {



                // read TextUtils.isEmpty(rightBtnText)
                textUtilsIsEmptyRightBtnText = android.text.TextUtils.isEmpty(rightBtnText);
            if((dirtyFlags & 0x5L) != 0) {
                if(textUtilsIsEmptyRightBtnText) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read TextUtils.isEmpty(rightBtnText) ? View.GONE : View.VISIBLE
                rightBtnTextVisibility = ((textUtilsIsEmptyRightBtnText) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // An empty or null text hides the right button, so pages without one show only the
            // title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnHeadRightBtn, rightBtnText);
            this.btnHeadRightBtn.setVisibility(rightBtnTextVisibility);
        }
        // After invalidateAll the flags are 0x4, which passes both masks, so both views are
        // written; after setTitle alone, 0x2 passes only this check.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeadTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rightBtnText
        flag 1 (0x2L): title
        flag 2 (0x4L): null
        flag 3 (0x8L): TextUtils.isEmpty(rightBtnText) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(rightBtnText) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
