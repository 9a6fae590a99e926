package androidx.databinding;

import android.view.View;

/**
 * Stand-in for androidx.databinding's DataBinderMapper: turns an inflated layout into its binding.
 * The app's own DataBinderMapperImpl (what the data-binding compiler writes in a real build) says
 * which layout builds which binding.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
