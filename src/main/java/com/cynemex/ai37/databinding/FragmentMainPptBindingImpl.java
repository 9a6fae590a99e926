/*
 * Supplies FragmentMainPptBinding with the layout's eight id-bearing views: a top RelativeLayout,
 * five LinearLayouts, a RecyclerView and a TextView. mapBindings fills a 9-slot array from the
 * static id table, with slot 0 for the root, and the second constructor casts each slot to its
 * superclass parameter. One dirty bit is the only state: invalidateAll sets it, hasPendingBindings
 * reports it and executeBindings clears it, binding nothing else.
 */
package com.cynemex.ai37.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xinguakeji.wendangzhizu.R;

public class FragmentMainPptBindingImpl extends FragmentMainPptBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 are filled without gaps, and the array size 9 passed to mapBindings is the
        // highest slot plus one for the root at slot 0.
        sViewsWithIds.put(R.id.reltops, 1);
        sViewsWithIds.put(R.id.linSrztcj, 2);
        sViewsWithIds.put(R.id.linSrwbcj, 3);
        sViewsWithIds.put(R.id.linDrwdcj, 4);
        sViewsWithIds.put(R.id.linSrdgcj, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.notDateLin, 7);
        sViewsWithIds.put(R.id.text, 8);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FragmentMainPptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentMainPptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order. The LinearLayouts come as 4, 5, 3, 2 and then 7, so
        // any change must keep each slot matched to its superclass parameter, because a swap
        // between views of the same type still compiles.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
