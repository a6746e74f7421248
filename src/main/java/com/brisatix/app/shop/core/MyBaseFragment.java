/*
 * Base fragment that inflates getLayout and binds ButterKnife fields to it. It keeps the Unbinder
 * so the bindings can be released in onDestroyView.
 */
package com.brisatix.app.shop.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 使用butterknife的Fragment基类，布局由getLayout给出
 */
public abstract class MyBaseFragment extends TbiBaseFragment {

    private Unbinder mUnbinder;

    public abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the field references to the destroyed views, and clearing mUnbinder
        // makes a repeated call harmless.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
