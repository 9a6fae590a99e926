/*
 * Turns a layout resource id into a new binding object over a view that is already inflated.
 * getDataBinder tests the id against each known layout in turn and returns on the first match.
 * Nothing is cached, so each call builds a new binding. Only the three classes ending in Impl
 * receive the DataBindingComponent; the other bindings are built from the view alone and never see
 * it.
 */
package androidx.databinding;

import android.view.View;

import com.cynemex.ai37.databinding.*;
import com.xinguakeji.wendangzhizu.R;

/**
 * Which layout builds which binding: the app's part of the data binding, written by the
 * data-binding compiler in a real build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Layout ids are distinct, so the order of these tests changes no result. A layout that
        // has no line here falls through to the throw below.
        if (layoutId == R.layout.activity_main) return new ActivityMainBinding(view);
        if (layoutId == R.layout.activity_creation_main) return new ActivityCreationMainBinding(view);
        if (layoutId == R.layout.activity_creation) return new ActivityCreationBinding(view);
        if (layoutId == R.layout.activity_ppt_result) return new ActivityPptResultBinding(view);
        if (layoutId == R.layout.activity_style_create) return new ActivityStyleCreateBinding(view);
        if (layoutId == R.layout.fragment_main) return new FragmentMainBindingImpl(component, view);
        if (layoutId == R.layout.fragment_main_ppt) return new FragmentMainPptBindingImpl(component, view);
        if (layoutId == R.layout.vw_activity_video_pick) return new VwActivityVideoPickBindingImpl(component, view);
        if (layoutId == R.layout.fragment_mine_new) return new FragmentMineNewBinding(view);
        if (layoutId == R.layout.activity_login) return new ActivityLoginBinding(view);
        if (layoutId == R.layout.activity_history_record) return new ActivityHistoryRecordBinding(view);
        if (layoutId == R.layout.activity_creation_result) return new ActivityCreationResultBinding(view);
        if (layoutId == R.layout.activity_pay) return new ActivityPayBinding(view);
        if (layoutId == R.layout.activity_password_help) return new ActivityPasswordHelpBinding(view);
        if (layoutId == R.layout.activity_how_to_use) return new ActivityHowToUseBinding(view);
        if (layoutId == R.layout.activity_theme_select) return new ActivityThemeSelectBinding(view);
        // The message names the layout by its resource name. An id that is not a resource at all
        // makes getResourceName throw Resources.NotFoundException before this exception is built.
        throw new IllegalArgumentException("No binding for layout " + view.getResources().getResourceName(layoutId));
    }
}
