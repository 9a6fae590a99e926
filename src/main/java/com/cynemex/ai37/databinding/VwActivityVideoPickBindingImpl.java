/*
 * Supplies VwActivityVideoPickBinding with the views mapBindings finds in a 12-slot array: slot 0
 * holds the root RelativeLayout and slots 1 to 11 the ids from the static table. The second
 * constructor casts each slot to the superclass parameter, in that class's order. A single dirty
 * bit set by invalidateAll is the only state, and executeBindings merely clears it.
 */
package com.cynemex.ai37.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xinguakeji.wendangzhizu.R;

public class VwActivityVideoPickBindingImpl extends VwActivityVideoPickBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are what the constructor reads back: pb_video_pick at 9 becomes the
        // progressBar argument and tb_pick at 1 the tbPick argument. Renumbering an entry means
        // changing the matching bindings index too.
        sViewsWithIds.put(R.id.tb_pick, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.mTitle, 3);
        sViewsWithIds.put(R.id.ll_folder, 4);
        sViewsWithIds.put(R.id.tv_folder, 5);
        sViewsWithIds.put(R.id.iv_folder, 6);
        sViewsWithIds.put(R.id.alg, 7);
        sViewsWithIds.put(R.id.rv_video_pick, 8);
        sViewsWithIds.put(R.id.pb_video_pick, 9);
        sViewsWithIds.put(R.id.relalg3, 10);
        sViewsWithIds.put(R.id.rl_done, 11);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public VwActivityVideoPickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public VwActivityVideoPickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the superclass's parameter order, not slot order. Slot 7 is cast only to
        // View, so a view of any type with that id is accepted there.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the requested rebind never meets a half-built
        // binding.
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
