package com.cynemex.ai37.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the screens' bindings that declare no variables: they only hold the views of their
 * layout, so there is never anything to rebind.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    protected LayoutBinding(View root) {
        super(null, root, 0);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
