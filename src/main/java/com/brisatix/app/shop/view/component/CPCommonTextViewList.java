/*
 * Abstract list-picker activity: a subclass supplies the full list, a JoSQL query string and the
 * row-click handler, and the screen filters that list by the text in the title box. Filtering
 * reruns on every text change, on focus loss and on the keyboard's search action, and an empty box
 * brings back the full list. The left button closes with RESULT_CANCELED; the right one closes
 * with RESULT_OK and the activity's own launching intent.
 */
package com.brisatix.app.shop.view.component;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.adapter.company.TextViewListViewAdapter;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.BaseTextBean;

import java.util.List;

import org.josql.Query;
import org.josql.QueryExecutionException;
import org.josql.QueryParseException;
import org.josql.QueryResults;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *  文本輸入型列表
 */
@ContentView(R.layout.cp_common_textview_list)
public abstract class  CPCommonTextViewList<T extends BaseTextBean> extends TbiAppActivity {

    @ViewInject(R.id.cp_common_list_tv_title)
    private EditText cp_common_list_tv_title; // 标题
    @ViewInject(R.id.cp_common_textview_list_rv)
    private RecyclerView cp_common_textview_list_rv;
    private TextViewListViewAdapter textViewListViewAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getList() is first read here, during onCreate, so a subclass must already be able to
        // return its list at this point.
        initData(); // 初始化数据

        cp_common_list_tv_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) { // 失去焦点时查询
                    search();
                }
            }
        });

        cp_common_list_tv_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only for IME_ACTION_SEARCH consumes that action; other editor
                // actions keep their default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    search();
                    return true;
                }
                return false;
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query runs after every edit, so the same text may be searched again on focus
                // loss or on the search key.
                search();
            }
        };

        cp_common_list_tv_title.addTextChangedListener(textWatcher);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        textViewListViewAdapter = new TextViewListViewAdapter(16);
        textViewListViewAdapter.setDatas(getList());

        LinearLayoutManager llm = new LinearLayoutManager(this);
        cp_common_textview_list_rv.setLayoutManager(llm);

        textViewListViewAdapter.setOnItemClickListener(getOnItemClickListener());

        cp_common_textview_list_rv.setAdapter(textViewListViewAdapter);
    }

    /**
     * 根据条件查询
     */
    private void search() {
        // When the box is empty nothing is queried, and the full list is shown again.
        if(!TextUtils.isEmpty(cp_common_list_tv_title.getText())) {
            Query q = new Query();
            try {
                q.parse(getSql());
                // The typed text is wrapped in % on both sides (typing ab binds %ab%), so the
                // subclass's query must use the variable info to get a contains-style match.
                q.setVariable("info", "%" + cp_common_list_tv_title.getText().toString() + "%");
                // The query runs over the full getList() each time, not over the rows now shown,
                // so deleting characters widens the result again.
                QueryResults results = q.execute(getList());
                textViewListViewAdapter.setDatas(results.getResults());
                textViewListViewAdapter.notifyDataSetChanged();
            } catch (QueryParseException e1) {
                // Parse or execution failures are only logged, and the adapter keeps the rows it
                // showed before.
                LogMe.d(e1.getMessage(), e1);
            } catch (QueryExecutionException e1) {
                LogMe.d(e1.getMessage(), e1);
            }
        } else {
            reLoad();
        }
    }

    protected abstract List<T> getList(); // 得到列表
    protected abstract String getSql();  // 得到sql语句
    protected abstract EasyRecyclerViewAdapter.OnItemClickListener getOnItemClickListener(); // 行的点击事件

    /**
     * 返回按钮
     * @param view
     */
    @Event(R.id.cp_common_list_base_ll_leftBtn)
    private void returnClk(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * 全部按钮
     * @param view
     */
    @Event(R.id.cp_common_list_base_ll_rightBtn)
    private void selectAllClk(View view) {
        // The launching intent is returned unchanged as the result data.
        setResult(Activity.RESULT_OK, getIntent());
        finish();

    }

    /**
     * 重新加载
     */
    protected void reLoad() {
        // With a null list the adapter keeps its current rows. Subclasses may also call this after
        // changing the list that getList() returns.
        if(getList()!=null) {
            textViewListViewAdapter.setDatas(getList());
            textViewListViewAdapter.notifyDataSetChanged();
        }
    }
}
