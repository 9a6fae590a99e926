/*
 * Gives the main fragment's layout typed view fields and hands them to the FragmentMainBinding
 * superclass. The views are a top RelativeLayout, one ImageView and sixteen repeating groups, each
 * made of a LinearLayout, two TextViews and an ImageView. The public constructor has the data
 * binding library's mapBindings walk the root view and fill a 67-slot array, guided by the
 * id-to-slot table built in the static block. The second constructor then casts each slot into its
 * superclass parameter. No variables or observable fields are bound, so the single dirty flag only
 * records whether a rebind is pending, and executeBindings just clears it.
 */
package com.cynemex.ai37.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xinguakeji.wendangzhizu.R;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    /**
     * Null because the layout declares no included layouts, so mapBindings has no nested bindings
     * to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its slot in the bindings array. Slot 0 is kept for the root
     * RelativeLayout, so the ids fill slots 1 to 66 without gaps.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // reltops and imgClickHistory take slots 1 and 2, ahead of the sixteen groups.
        sViewsWithIds.put(R.id.reltops, 1);
        sViewsWithIds.put(R.id.imgClickHistory, 2);
        // Each group takes four consecutive slots. For group n, counting from 1, the
        // rootSearchHistory LinearLayout is at 4n-1, tvIns at 4n, imgIcon at 4n+1 and tvTitle at
        // 4n+2, so group 1 uses 3 to 6 and group 16 ends at 66. Another group would need slots
        // from 67 and a larger array size.
        sViewsWithIds.put(R.id.rootSearchHistory, 3);
        sViewsWithIds.put(R.id.tvIns, 4);
        sViewsWithIds.put(R.id.imgIcon, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.rootSearchHistory2, 7);
        sViewsWithIds.put(R.id.tvIns2, 8);
        sViewsWithIds.put(R.id.imgIcon2, 9);
        sViewsWithIds.put(R.id.tvTitle2, 10);
        sViewsWithIds.put(R.id.rootSearchHistory3, 11);
        sViewsWithIds.put(R.id.tvIns3, 12);
        sViewsWithIds.put(R.id.imgIcon3, 13);
        sViewsWithIds.put(R.id.tvTitle3, 14);
        sViewsWithIds.put(R.id.rootSearchHistory4, 15);
        sViewsWithIds.put(R.id.tvIns4, 16);
        sViewsWithIds.put(R.id.imgIcon4, 17);
        sViewsWithIds.put(R.id.tvTitle4, 18);
        sViewsWithIds.put(R.id.rootSearchHistory5, 19);
        sViewsWithIds.put(R.id.tvIns5, 20);
        sViewsWithIds.put(R.id.imgIcon5, 21);
        sViewsWithIds.put(R.id.tvTitle5, 22);
        sViewsWithIds.put(R.id.rootSearchHistory6, 23);
        sViewsWithIds.put(R.id.tvIns6, 24);
        sViewsWithIds.put(R.id.imgIcon6, 25);
        sViewsWithIds.put(R.id.tvTitle6, 26);
        sViewsWithIds.put(R.id.rootSearchHistory7, 27);
        sViewsWithIds.put(R.id.tvIns7, 28);
        sViewsWithIds.put(R.id.imgIcon7, 29);
        sViewsWithIds.put(R.id.tvTitle7, 30);
        sViewsWithIds.put(R.id.rootSearchHistory8, 31);
        sViewsWithIds.put(R.id.tvIns8, 32);
        sViewsWithIds.put(R.id.imgIcon8, 33);
        sViewsWithIds.put(R.id.tvTitle8, 34);
        sViewsWithIds.put(R.id.rootSearchHistory9, 35);
        sViewsWithIds.put(R.id.tvIns9, 36);
        sViewsWithIds.put(R.id.imgIcon9, 37);
        sViewsWithIds.put(R.id.tvTitle9, 38);
        sViewsWithIds.put(R.id.rootSearchHistory10, 39);
        sViewsWithIds.put(R.id.tvIns10, 40);
        sViewsWithIds.put(R.id.imgIcon10, 41);
        sViewsWithIds.put(R.id.tvTitle10, 42);
        sViewsWithIds.put(R.id.rootSearchHistory11, 43);
        sViewsWithIds.put(R.id.tvIns11, 44);
        sViewsWithIds.put(R.id.imgIcon11, 45);
        sViewsWithIds.put(R.id.tvTitle11, 46);
        sViewsWithIds.put(R.id.rootSearchHistory12, 47);
        sViewsWithIds.put(R.id.tvIns12, 48);
        sViewsWithIds.put(R.id.imgIcon12, 49);
        sViewsWithIds.put(R.id.tvTitle12, 50);
        sViewsWithIds.put(R.id.rootSearchHistory13, 51);
        sViewsWithIds.put(R.id.tvIns13, 52);
        sViewsWithIds.put(R.id.imgIcon13, 53);
        sViewsWithIds.put(R.id.tvTitle13, 54);
        sViewsWithIds.put(R.id.rootSearchHistory14, 55);
        sViewsWithIds.put(R.id.tvIns14, 56);
        sViewsWithIds.put(R.id.imgIcon14, 57);
        sViewsWithIds.put(R.id.tvTitle14, 58);
        sViewsWithIds.put(R.id.rootSearchHistory15, 59);
        sViewsWithIds.put(R.id.tvIns15, 60);
        sViewsWithIds.put(R.id.imgIcon15, 61);
        sViewsWithIds.put(R.id.tvTitle15, 62);
        sViewsWithIds.put(R.id.rootSearchHistory16, 63);
        sViewsWithIds.put(R.id.tvIns16, 64);
        sViewsWithIds.put(R.id.imgIcon16, 65);
        sViewsWithIds.put(R.id.tvTitle16, 66);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    /**
     * The size 67 passed to mapBindings is one more than the highest slot in sViewsWithIds, 66, so
     * every listed view has a place in the array.
     */
    public FragmentMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 67, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass's parameter order, not slot order. Within each kind of view
     * they run group 1, then groups 10 to 16, then groups 2 to 9; for example, the imgIcon views
     * come as 5, then 41 to 65 in steps of four, then 9 to 37. Swapping two entries of the same
     * type still compiles but binds the wrong view, and a view of another type at a slot makes the
     * cast throw ClassCastException. The 0 is the local field count, so no observable fields are
     * watched.
     */
    public FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[38]
            );
        // The root view sits in slot 0 and is kept in its own field; its tag is cleared to null
        // once the view has been mapped.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, which lets the library look the
        // binding up from that view later.
        setRootTag(root);
        // Called last so the rebind it requests only runs once every field is assigned; it also
        // replaces the all-ones starting value of mDirtyFlags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x1 is ever set, since there are no variables with bits of their own; the write
        // uses the same lock as hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind is called after leaving the lock and asks the library to schedule
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so this is true from construction or
            // invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count is 0, so no observable field change can call
        // for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole rebind, as there are no expressions to evaluate;
        // afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
