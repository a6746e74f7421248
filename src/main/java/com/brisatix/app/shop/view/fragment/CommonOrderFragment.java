/*
 * Deprecated order list that fills a RecyclerView with ten strings, data0 to data9, each shown
 * with the order card layout. Its view is inflated in onCreateView by xUtils injection, which also
 * binds the @ViewInject fields. initView then builds the data and the adapter. Each created holder
 * gets its own injection pass, so its card views are bound from its item view.
 */
package com.brisatix.app.shop.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.core.TbiBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_common_order)
public class CommonOrderFragment extends TbiBaseFragment {

  /**
   * The arguments are an empty Bundle, and nothing is read back from them.
   */
  public static CommonOrderFragment newInstance() {
    Bundle bundle = new Bundle();
    CommonOrderFragment commonOrderFragment = new CommonOrderFragment();
    commonOrderFragment.setArguments(bundle);
    return commonOrderFragment;
  }

  @ViewInject(R.id.common_order_recycleeview)
  private RecyclerView common_order_recycleeview;
  EasyRecyclerViewAdapter<String> recyclerViewAdapter;
  /**
   * Replaced in initView before setRecycleView, which builds the adapter from whatever list this
   * field holds at that moment.
   */
  List<String> dataList = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // xUtils inflates the @ContentView layout and fills the @ViewInject fields, so the annotated
    // fields are set once this returns.
    return x.view().inject(this, inflater, container);
  }

  @Override
  protected void initView(View parentView, Bundle savedInstanceState) {
    dataList = initDataList();
    setRecycleView();
  }

  private List<String> initDataList() {
    List<String> list = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      list.add("data" + i);
    }
    return list;
  }

  private void setRecycleView() {
    recyclerViewAdapter = new EasyRecyclerViewAdapter<String>(dataList) {

      @Override
      public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.listitem_common_order_item, null);
        CommonOrderViewHolder commonOrderViewHolder = new CommonOrderViewHolder(itemView);
        // The holder's annotated fields are bound against its own itemView, so every row gets its
        // own view references.
        x.view().inject(commonOrderViewHolder, commonOrderViewHolder.itemView);
        return commonOrderViewHolder;
      }

      @Override
      public void onBind(RecyclerView.ViewHolder h, int p, String s) {

      }
    };
    common_order_recycleeview.setAdapter(recyclerViewAdapter);
    common_order_recycleeview.setLayoutManager(new LinearLayoutManager(getActivity()));
  }

  /**
   * Inner holder whose view fields are set only by the injection in onCreate, not by its
   * constructor.
   */
  private class CommonOrderViewHolder extends RecyclerView.ViewHolder {
    public CommonOrderViewHolder(View itemView) {
      super(itemView);
    }

    @ViewInject(R.id.common_order_top_left_module_name)
    TextView common_order_top_left_module_name;

    @ViewInject(R.id.common_order_top_right_order_status)
    TextView common_order_top_right_order_status;

    @ViewInject(R.id.common_order_middle_detail_content)
    TextView common_order_middle_detail_content;

    @ViewInject(R.id.common_order_top_big_title)
    TextView common_order_top_big_title;

    @ViewInject(R.id.common_order_bottom_left_price)
    TextView common_order_bottom_left_price;

    @ViewInject(R.id.common_order_bottom_look_order)
    Button common_order_bottom_look_order;

    @ViewInject(R.id.common_order_bottom_10dp_line)
    View common_order_bottom_10dp_line;

  }
}
