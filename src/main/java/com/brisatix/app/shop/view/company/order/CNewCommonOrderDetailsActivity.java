/*
 * Deprecated variant of the shared order-details screen that fills its lists with fixed sample
 * content. initDataList adds ten placeholder rows and fills the three tab lists inherited from the
 * parent with label/content pairs. onBindViewItem writes fixed flight-ticket text into the middle
 * rows and leaves the first and last rows untouched.
 */
package com.brisatix.app.shop.view.company.order;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.commonview.order.CCommonOrderDetailsActivity;

import java.util.List;

import org.xutils.view.annotation.ContentView;

@Deprecated
@ContentView(R.layout.activity_c_new_common_order_details)
public class CNewCommonOrderDetailsActivity<String> extends CCommonOrderDetailsActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDataList(List dataList) {

        // Adds ten rows, "data0" to "data9"; binding skips the first and last, so rows 1 to 8 show
        // ticket text.
        for (int i = 0; i < 10; i++) {
            dataList.add("data" + i);
        }
        //设置tab1-bean
        middletab1_List.add(new MyMap("违背政策", "违背政策的内容"));
        // Each MyMap pairs a label with its content text.
        middletab1_List.add(new MyMap("违背原因", "违背原因的内容"));

        //设置tab2-bean
        middletab2_List.add(new MyMap("机票航班", "XXXXXX"));
        middletab2_List.add(new MyMap("飞行时长", "XXXXXX"));
        middletab2_List.add(new MyMap("乘坐舱位", "XXXXXX"));
        middletab2_List.add(new MyMap("出票时限", "XXXXXX"));
        // getColor returns resolved color values, not resource ids; they go to the last two rows
        // together with their link text.
        int colorResId1 = getResources().getColor(R.color.base_sub_txt);
        int colorResId2 = getResources().getColor(R.color.base_blue);
        middletab2_List.add(new MyMap("机票费用", "查看明细",colorResId1,colorResId2));
        middletab2_List.add(new MyMap("退改政策", "查看详情",colorResId1,colorResId2));

        //设置tab3-bean
        middletab3_List.add(new MyMap("乘机人", "XXXXXXXX"));
        middletab3_List.add(new MyMap("联系手机", "XXXXXXXX"));
        middletab3_List.add(new MyMap("身份证件", "XXXXXXXX"));

    }

    @Override
    public boolean getIsOldVersion() {
        // Tells the parent screen this is not the old version.
        return false;
    }


    @Override
    protected void onBindViewItem(RecyclerView.ViewHolder holder, int RealPosition, Object obj) {

        //首项和最后一项不处理
        if (RealPosition == (dataList.size() - 1) || RealPosition == 0) {

        } else {//显示item

            // The cast assumes every middle position uses MyItemViewHolder.
            MyItemViewHolder myItemViewHolder = (MyItemViewHolder) holder;

            myItemViewHolder.common_order_details_top_left_module_name.setText("机票");
            myItemViewHolder.common_order_details_top_big_title.setText("北京首都T3 - 上海虹桥T2");
        }
    }
}
