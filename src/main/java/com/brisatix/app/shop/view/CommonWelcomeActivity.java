/*
 * First-launch guide that shows three full-screen images in a ViewPager. Each page is inflated
 * from the same item layout and given a different mipmap. Only the third page shows the enter
 * button. The button finishes this screen, and opens login first when no login config exists. The
 * back key also opens login. On creation, the app's version name is stored under "version" in
 * preferences, or an empty string if the lookup throws.
 */
package com.brisatix.app.shop.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 欢迎页面
 */
@ContentView(R.layout.activity_common_welcome)
public class CommonWelcomeActivity extends TbiAppActivity {

    @ViewInject(R.id.common_welcome_vp)
    private ViewPager common_welcome_vp;
    /**
     * Holds the three pre-inflated pages; the adapter adds and removes these same instances and
     * never creates new ones.
     */
    private List<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化viewPaper
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent; the pager attaches each page itself in instantiateItem.
        View view1 = inflater.inflate(R.layout.fragment_common_welcome_img, null);
        View view2 = inflater.inflate(R.layout.fragment_common_welcome_img, null);
        View view3 = inflater.inflate(R.layout.fragment_common_welcome_img, null);
        // 设置图片
        setImage(view1, R.mipmap.upgrade);
        setImage(view2, R.mipmap.upgrade1);
        setImage(view3, R.mipmap.personal);

        // 进入按钮
        Button button = findViewById(view3, R.id.common_welcome_btn_enter);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With a login config the guide just closes; otherwise toCLogin opens login and
                // already finishes, so the next finish repeats it.
                if (getTbiLoginConfig() != null) {
                    finish();
                } else {
                    // 跳转到登陆页面
                    toCLogin();
                    finish();
                }
            }
        });

        // view list初始化
        viewList = new ArrayList<View>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        // 适配器
        PagerAdapter vpAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Always 3, the size of viewList.
                return viewList.size();
            }

            // 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same instance that instantiateItem added, so paging back re-adds it
                // without inflating again.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so identity comparison
                // is enough.
                return view == object;
            }
        };

        common_welcome_vp.setAdapter(vpAdapter);


        // Stays empty if getPackageInfo throws, and that empty value is what gets saved.
        String version = "";
        try {
            PackageManager packageManager = getPackageManager();
            version = packageManager.getPackageInfo(
                    getPackageName(),
                    0).versionName;

        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
        PrefManager.saveString(ctx, "version", version);

    }

    /**
     * 设置图片
     *
     * @param container 容器
     * @param vImg      图片资源id
     */
    private void setImage(View container, int vImg) {
        ImageView imageView = container.findViewById(R.id.common_welcome_img);
        // Decodes the whole resource into a new bitmap on each call.
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), vImg));
    }

    @Override
    public void setStatusBarStyle(int statusColor) {
        defaultBar3();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, including back after toCLogin has already started login and
        // finished this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toCLogin();
        }
        return false;
    }

    /**
     * 跳转到登陆页面
     */
    private void toCLogin() {
        // Finishing keeps the guide from being reached again with back.
        startActivity(new Intent(ctx, LoginActivity.class));
        finish();
    }

}
