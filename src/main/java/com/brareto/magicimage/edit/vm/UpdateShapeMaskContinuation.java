/*
 * Keeps updateShapeMask's saved locals and label while it is suspended. Resuming stores the result
 * and calls updateShapeMask again with this object.
 */
package com.brareto.magicimage.edit.vm;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Holds the suspended state of BaseEditViewModel.updateShapeMask between resumptions.
final class UpdateShapeMaskContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final BaseEditViewModel viewModel;

    UpdateShapeMaskContinuation(BaseEditViewModel viewModel, Continuation<Object> completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so label's lower bits survive.
        label |= Integer.MIN_VALUE;
        return viewModel.updateShapeMask(null, this);
    }
}
