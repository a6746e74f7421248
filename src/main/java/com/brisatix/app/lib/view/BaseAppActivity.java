/*
 * Base Activity that stores itself in ctx on creation and then lets xUtils inject its layout,
 * views and event handlers. It adds shortcuts for the application and its login config,
 * navigation, text views, the soft keyboard and fragments. Fragment switching shows one tagged
 * fragment and hides its siblings in the same container. The package-level static form is shared
 * with BaseAppFragment, so child fragments switch the same way.
 */
package com.brisatix.app.lib.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brisatix.app.lib.BaseApplication;
import com.brisatix.app.lib.entity.ILoginConfig;
import com.brisatix.app.lib.util.Validator;

import org.xutils.x;

import java.io.Serializable;
import java.util.Map;

/**
 * Activity基类
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    /**
     * Points to this activity and stays null until onCreate runs.
     */
    protected BaseAppActivity ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // Runs after super.onCreate. A subclass that overrides injectViews without calling super
        // skips the xUtils injection.
        injectViews();
    }

    /**
     * 设置布局并注入控件（@ContentView、@ViewInject、@Event）
     */
    protected void injectViews() {
        x.view().inject(this);
    }

    public BaseApplication getBaseApplication() {
        // The cast needs the application class to be a BaseApplication; with any other class it
        // throws ClassCastException.
        return (BaseApplication) getApplication();
    }

    public ILoginConfig getLoginConfig() {
        return getBaseApplication().getLoginConfig();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开页面，若该页面已在栈中则关闭其上的页面
     */
    public void toActivity(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        // CLEAR_TOP finishes the activities above an existing instance of clz in this task instead
        // of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 打开页面并传一个参数
     */
    public void toActivity(String key, Serializable value, Class<?> clz) {
        // Unlike toActivity(Class), this adds no CLEAR_TOP, so a new instance is pushed on top.
        startActivity(new Intent(this, clz).putExtra(key, value));
    }

    /**
     * 打开页面并传map中的参数
     */
    public void toActivity(Map<String, String> params, Class<?> clz) {
        Intent intent = new Intent(this, clz);
        // Every value goes in as a String extra. An empty map just starts the activity.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        startActivity(intent);
    }

    public void toActivityNoClear(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    @SuppressWarnings("unchecked")
    public <T> T findViewById(View view, int res) {
        return (T) view.findViewById(res);
    }

    /**
     * 查找文本控件并设置文字，文字为空时清空
     */
    @SuppressWarnings("unchecked")
    public <T extends TextView> T findViewByIdText(int res, String str) {
        TextView view = (TextView) findViewById(res);
        // Validator.isNotEmpty decides, and any value it rejects becomes an empty string.
        view.setText(Validator.isNotEmpty(str) ? str : "");
        return (T) view;
    }

    /**
     * 在view中查找文本控件并设置文字，文字为空时清空
     */
    @SuppressWarnings("unchecked")
    public <T extends TextView> T findViewByIdText(View view, int res, String str) {
        TextView text = (TextView) view.findViewById(res);
        text.setText(Validator.isNotEmpty(str) ? str : "");
        return (T) text;
    }

    /**
     * 收起软键盘
     */
    public void closeInput() {
        // Uses the focused view's window token. When nothing has focus, the keyboard is left as it
        // is.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void addFragment(int containerId, Fragment fragment, String tag) {
        addFragment(containerId, fragment, tag, false);
    }

    /**
     * 添加Fragment，isHide为true时添加后隐藏
     */
    public void addFragment(int containerId, Fragment fragment, String tag, boolean isHide) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(containerId, fragment, tag);
        if (isHide) {
            ft.hide(fragment);
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after
        // onSaveInstanceState. The cost is that this change can be lost when state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示tag对应的Fragment，隐藏同一容器中的其他Fragment
     */
    public void showFragment(String tag) {
        showFragment(getSupportFragmentManager(), tag);
    }

    /**
     * Package-private and static so BaseAppFragment can reuse it with its child manager. An
     * unknown tag does nothing.
     */
    static void showFragment(FragmentManager fm, String tag) {
        Fragment show = fm.findFragmentByTag(tag);
        if (show == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f == show) {
                ft.show(f);
            } else if (f.getId() == show.getId()) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
