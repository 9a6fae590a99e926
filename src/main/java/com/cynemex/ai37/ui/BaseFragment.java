/*
 * Gives each page the same lifecycle. onCreateView inflates the layout id from initContentView
 * with data binding. onViewCreated then subscribes to EventBus if asked and calls initData, so
 * subclass setup always finds viewBinding ready. The subscription is dropped again in
 * onDestroyView. At most one loading dialog is shown at a time, on the child fragment manager.
 */
package com.cynemex.ai37.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.cynemex.ai37.dialog.LoadDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the main screen's pages: binds the layout that initContentView names, then initData();
 * registers with EventBus while the view exists when useEventBus() says so.
 */
public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment {
    public VB viewBinding;
    private LoadDialog loadDialog;

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void initData() {
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check stops a second onViewCreated from registering twice, which
        // EventBus rejects with an exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    @Override
    public void onDestroyView() {
        // The check does not look at useEventBus, so a page that registered itself some other way
        // is also unregistered with its view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public void showLoadDialog(boolean cancelable, String message) {
        // Any earlier dialog is dismissed first, so loadDialog never refers to more than one.
        hideLoadDialog();
        loadDialog = LoadDialog.newInstance(cancelable);
        loadDialog.setCallbackAndMessage(null, message);
        loadDialog.show(getChildFragmentManager(), "LoadDialog");
    }

    public void hideLoadDialog() {
        if (loadDialog != null) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once state has
            // been saved.
            loadDialog.dismissAllowingStateLoss();
            loadDialog = null;
        }
    }
}
