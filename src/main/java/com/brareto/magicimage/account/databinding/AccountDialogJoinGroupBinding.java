/*
 * Declares the typed binding for the join-group dialog layout: three TextView fields filled in by
 * the subclass, and a bindable OrderAfterRESP held in mBean. The static inflate and bind overloads
 * all route to the base library with R.layout.account_dialog_join_group. Those without a component
 * argument use the default component.
 */
package com.brareto.magicimage.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.account.R;
import com.brareto.magicimage.account.bean.OrderAfterRESP;

public abstract class AccountDialogJoinGroupBinding extends ViewDataBinding {
    // views
    public final TextView tvBtn;
    public final TextView tvSubTitle;
    public final TextView tvTitle;
    // variables
    @Bindable
    protected OrderAfterRESP mBean;


    /**
     * The int argument, named mBean here, is handed to the base constructor as its count of local
     * observable fields; the implementation class passes 0.
     */
    protected AccountDialogJoinGroupBinding(Object _bindingComponent, View _root, int mBean
        , TextView tvBtn
        , TextView tvSubTitle
        , TextView tvTitle
        ) {
        super(_bindingComponent, _root, mBean);
        this.tvBtn = tvBtn;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }
    /**
     * The subclass implements this by storing the bean and scheduling a rebind.
     */
    public abstract void setBean(@Nullable OrderAfterRESP Bean);

    /**
     * Returns whatever is held in mBean, which is null if nothing has been stored.
     */
    @Nullable
    public OrderAfterRESP getBean() {
        return mBean;
    }

    @NonNull
    public static AccountDialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountDialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<AccountDialogJoinGroupBinding>inflateInternal(inflater, R.layout.account_dialog_join_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AccountDialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountDialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<AccountDialogJoinGroupBinding>inflateInternal(inflater, R.layout.account_dialog_join_group, null, false, bindingComponent);
    }
    @NonNull
    public static AccountDialogJoinGroupBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountDialogJoinGroupBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (AccountDialogJoinGroupBinding)bind(bindingComponent, view, R.layout.account_dialog_join_group);
    }
}
