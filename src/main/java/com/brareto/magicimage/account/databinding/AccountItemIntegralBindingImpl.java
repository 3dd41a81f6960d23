/*
 * Implements the integral item binding: it shows an item's day count and price, and highlights the
 * item when it is the view model's current goods. Setters and the observed curGoods LiveData only
 * set bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits
 * under the lock and updates just the affected views. Bit 0x1 marks a curGoods change, 0x2 the
 * item, 0x4 the vm and 0x8 a full invalidation.
 */
package com.brareto.magicimage.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.brareto.magicimage.account.BR;
import com.brareto.magicimage.account.R;
import com.brareto.magicimage.account.vm.IntegralViewModel;
import com.brareto.magicimage.providers.pay.NewProductListBean;

public class AccountItemIntegralBindingImpl extends AccountItemIntegralBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final com.noober.background.view.BLView mboundView1;

  @NonNull
  private final com.noober.background.view.BLView mboundView2;

  /**
   * All bits start set; the constructor's invalidateAll narrows this to 0x8.
   */
  private long mDirtyFlags = -1L;

  public AccountItemIntegralBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven views are collected from the hierarchy, at indexes 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private AccountItemIntegralBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot is reserved, for the vm's curGoods LiveData. Indexes 4, 3, 5 and 6
    // become the name, num, price and price-unit TextViews, in that order.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.noober.background.view.BLView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.noober.background.view.BLView) bindings[2];
    this.mboundView2.setTag(null);
    this.tvIntegralName.setTag(null);
    this.tvIntegralNum.setTag(null);
    this.tvPrice.setTag(null);
    this.tvPriceUnit.setTag(null);
    setRootTag(root);
    // Schedules the first bind so the views are filled even if no variable is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because bit 0x8 alone passes every check in executeBindings, so
        // the other bits would add nothing.
        mDirtyFlags = 0x8L;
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
    // Returns false for ids this layout does not declare, so the caller can tell the variable was
    // ignored.
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((com.brareto.magicimage.providers.pay.NewProductListBean) variable);
    }
    else if (BR.vm == variableId) {
      setVm((com.brareto.magicimage.account.vm.IntegralViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable NewProductListBean Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setVm(@Nullable IntegralViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the curGoods LiveData registered in executeBindings; the cast holds because
        // nothing else is registered in that slot.
        return onChangeVmCurGoods((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.pay.NewProductListBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmCurGoods(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.pay.NewProductListBean> VmCurGoods, int fieldId) {
    // A LiveData change arrives as BR._all. Only then is the bit set and true returned so that a
    // rebind follows.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared together under the lock, so changes made during the bind
      // are kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NewProductListBean Item = mItem;
    IntegralViewModel Vm = mVm;
    boolean selected = false;
    boolean unselected = false;
    int tvIntegralNameColor = 0;
    int tvIntegralNumColor = 0;
    int tvPriceColor = 0;
    int tvPriceUnitColor = 0;
    String dayNumText = null;
    String priceText = null;

    // Any of the four bits recomputes selection and colors, since both the item and curGoods feed
    // them.
    if ((dirtyFlags & 0xfL) != 0) {
        // Text depends only on the item, so it is rebuilt only for bit 0x2 or 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            Integer dayNum = null;
            float price = 0f;
            if (Item != null) {
                dayNum = Item.getDayNum();
                price = Item.getPrice();
            }
            // A null item or day count yields the text "null". The price is divided by 100, so
            // 1990 shows as 19.9 and 0 as 0.0.
            dayNumText = "" + dayNum;
            priceText = "" + price / 100f;
        }
        MutableLiveData<NewProductListBean> vmCurGoods = null;
        if (Vm != null) {
            vmCurGoods = Vm.getCurGoods();
        }
        // Re-registers slot 0 on each bind, so a new vm or a new curGoods instance is observed and
        // the old one is released.
        updateLiveDataRegistration(0, vmCurGoods);
        NewProductListBean vmCurGoodsValue = null;
        if (vmCurGoods != null) {
            vmCurGoodsValue = vmCurGoods.getValue();
        }

        // the item is selected when it is the view model's current goods
        unselected = vmCurGoodsValue != Item;
        // Compares by reference, not equals, so an equal but different bean counts as unselected.
        // With no vm or an empty curGoods, only a null item is selected.
        selected = vmCurGoodsValue == Item;
        if (selected) {
            dirtyFlags |= 0x20L | 0x80L | 0x200L | 0x800L;
        } else {
            dirtyFlags |= 0x10L | 0x40L | 0x100L | 0x400L;
        }

        // Selected items use the account highlight color and others common black; all four labels
        // follow the same rule.
        tvPriceUnitColor = getColorFromResource(tvPriceUnit,
            selected ? R.color.account_color_integral_4111e9 : com.brareto.magicimage.common.R.color.black);
        tvIntegralNumColor = getColorFromResource(tvIntegralNum,
            selected ? R.color.account_color_integral_4111e9 : com.brareto.magicimage.common.R.color.black);
        tvIntegralNameColor = getColorFromResource(tvIntegralName,
            selected ? R.color.account_color_integral_4111e9 : com.brareto.magicimage.common.R.color.black);
        tvPriceColor = selected ? getColorFromResource(tvPrice, R.color.account_color_integral_4111e9)
            : getColorFromResource(tvPrice, com.brareto.magicimage.common.R.color.black);
    }
    if ((dirtyFlags & 0xfL) != 0) {
      // The two background views swap: one is shown when the item is selected, the other when it
      // is not.
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrInvisible(this.mboundView1, selected);
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrInvisible(this.mboundView2, unselected);
      this.tvIntegralName.setTextColor(tvIntegralNameColor);
      this.tvIntegralNum.setTextColor(tvIntegralNumColor);
      this.tvPrice.setTextColor(tvPriceColor);
      this.tvPriceUnit.setTextColor(tvPriceUnitColor);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntegralNum, dayNumText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, priceText);
    }
  }
}
