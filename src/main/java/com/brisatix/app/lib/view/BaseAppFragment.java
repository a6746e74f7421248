/*
 * Base Fragment whose host must be a BaseAppActivity. It keeps the host in ctx on attach, builds
 * its view through xUtils injection, and passes the created view to initView. It offers the
 * activity's add and show helpers, but on the child fragment manager, and leaves onActivate for
 * subclasses to implement.
 */
package com.brisatix.app.lib.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.lib.BaseApplication;
import com.brisatix.app.lib.entity.ILoginConfig;

import org.xutils.x;

/**
 * Fragment基类，宿主须是BaseAppActivity
 */
public abstract class BaseAppFragment extends Fragment {

    protected BaseAppActivity ctx;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if attached to any other kind of Context.
        ctx = (BaseAppActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hook that runs once the injected view exists; by default it does nothing.
        initView(view, savedInstanceState);
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    /**
     * 切换到该Fragment时调用
     */
    public abstract void onActivate();

    public BaseApplication getApplication() {
        // getActivity() returns null while the fragment is detached, so a call at that time throws
        // NullPointerException.
        return (BaseApplication) getActivity().getApplication();
    }

    public ILoginConfig getLoginConfig() {
        return getApplication().getLoginConfig();
    }

    /**
     * 添加子Fragment，isHide为true时添加后隐藏
     */
    public void addFragment(int containerId, Fragment fragment, String tag, boolean isHide) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(containerId, fragment, tag);
        if (isHide) {
            ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示tag对应的子Fragment，隐藏同一容器中的其他子Fragment
     */
    public void showFragment(String tag) {
        BaseAppActivity.showFragment(getChildFragmentManager(), tag);
    }
}
