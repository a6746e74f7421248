/*
 * Shows a bottom-anchored dialog that lists KeyValueCheck items in a RecyclerView, with a cancel
 * text under the list. Callers set the context, data, row listener and optional look (title
 * gravity, list height, cancel text) through setters, then call show. show inflates the layout,
 * applies the height and cancel text, builds the adapter in setRecyclerView, and then sizes and
 * displays the window. Tapping a row hands that row's item to the listener and closes the dialog,
 * while cancel only closes it. Each show builds a new Dialog and adapter from the field values
 * current at that moment.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.entity.KeyValueCheck;

import java.util.List;

/**
 * RecyclerView实现的底部弹出分享筛选界面
 */
public class DialogActionSheet {

    /**
     * Used to inflate views, read screen metrics and create the dialog, so it must be set before
     * show. The no-argument constructor leaves it null until setContext is called.
     */
    private Context context;

    private Dialog bottomDialog;
    private RecyclerView mRecyclerView;

    private List<KeyValueCheck> mData = null;
    private LinearLayoutManager mLinearLayoutManager;

    private EasyRecyclerViewAdapter<KeyValueCheck> mAdapter;
    private OnItemClickListener onItemClickListener;

    /**
     * Passed to setGravity on every row title as the row is bound.
     */
    private int gravity = Gravity.CENTER;//标题在条目中的位置，默认居中
    //列表最大高度
    private int maxRvHeight = -1;//默认使用xml中的高度
    /**
     * Null or empty keeps the cancel text from the layout.
     */
    private String cancelBtnText;

    public DialogActionSheet(Context context) {
        this.context = context;

    }

    public DialogActionSheet() {

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Must be called after setContext (or the one-argument constructor), setData and
     * setOnItemClickListener, because all of them are read during or after this call.
     */
    public void show() {

        bottomDialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        //初始化控件
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_action_sheet);
        // -1 means keep the height from the XML. Any other value replaces the list's layout height
        // in pixels, so setMaxRvHeight(600) makes the list 600 px tall whatever the item count.
        if(maxRvHeight!=-1){
            ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
            lp.height=maxRvHeight;
            mRecyclerView.setLayoutParams(lp);
        }
        //设置RecyclerView
        setRecyclerView();
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_action_sheet_cancel);
        if(!Validator.isEmpty(cancelBtnText)){
            tvCancel.setText(cancelBtnText);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setContentView(view);
        //getDisplayMetrics 读取屏幕的详细参数
        bottomDialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels, bottomDialog.getWindow().getAttributes().height);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        // Touching outside the dialog closes it without notifying the listener, as the cancel text
        // does.
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();

    }

    /**
     * Builds the adapter over mData and wires row taps; show calls it after the RecyclerView is
     * found and before the dialog is shown.
     */
    private void setRecyclerView() {

        mAdapter = new EasyRecyclerViewAdapter<KeyValueCheck>(mData) {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                Log.d("mData2", new Gson().toJson(mData));
                View myView = View.inflate(context, R.layout.listitem_action_sheet, null);
                return new ItemViewHolder(myView);
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, int position, KeyValueCheck s) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // The title is read from the mData field by position rather than from the bound
                // item s.
                viewHolder.tvTitle.setText(mData.get(position).getKey());
                viewHolder.tvTitle.setGravity(gravity);
                // Only the last row hides its divider, and INVISIBLE keeps its space. With 3
                // items, position 2 hides it and positions 0 and 1 show it.
                if(position==mData.size()-1){

                    viewHolder.dividerLine.setVisibility(View.INVISIBLE);
                }else{
                    viewHolder.dividerLine.setVisibility(View.VISIBLE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, Object data) {
                // The listener is called without a null check, so one must be set before any row
                // can be tapped. The callback runs before the dismiss.
                onItemClickListener.click(mData.get(position));
                Log.d("onItemClickListener", position + "");
                bottomDialog.dismiss();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setMaxRvHeight(int maxRvHeight) {
        this.maxRvHeight = maxRvHeight;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    /**
     * Keeps the list reference itself, not a copy; the data is also logged as JSON.
     */
    public void setData(List<KeyValueCheck> data) {
        Log.d("mData1", new Gson().toJson(data));

        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Holds the title text and divider line of one row from listitem_action_sheet.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View dividerLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_action_sheet_item);
            dividerLine=itemView.findViewById(R.id.item_seg_line);
        }
    }

    public interface OnItemClickListener {
        void click(KeyValueCheck s);
    }
}
