/*
 * Abstract fragment base that returns its host activity as a TbiAppActivity and gives onActivate
 * an empty default.
 */
package com.brisatix.app.shop.core;

import com.brisatix.app.lib.view.BaseAppFragment;

/**
 * Fragment基类
 */
public abstract class TbiBaseFragment extends BaseAppFragment {


    /**
     * Throws ClassCastException when the host is not a TbiAppActivity, and returns null while the
     * fragment is detached.
     */
    public TbiAppActivity getTbiAppActivity() {
        return (TbiAppActivity) getActivity();
    }

    @Override
    public void onActivate() {
    }


}
