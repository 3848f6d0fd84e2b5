/*
 * Feeds a list of Recode items into an Android list view, one row per item showing its title, time
 * and state text. Each row is inflated from item_recode once and then recycled, with a ViewHolder
 * stored in the row's tag that caches the three TextViews so reuse skips the view lookups.
 * updateList swaps in a new list and asks the view to redraw.
 */
package com.gardator.reports.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardator.reports.R;

import java.util.List;

/**
 * 记录列表Adapter
 */
public class RecodeAdapter extends BaseAdapter {
    Context context;
    List<Recode> recodes;

    public RecodeAdapter(Context context, List<Recode> recodes) {
        this.context = context;
        this.recodes = recodes;
    }

    /**
     * 更新数据
     */
    public void updateList(List<Recode> recodes) {
        // The list is held by reference, so getCount and getItem read this new list from the next
        // layout pass on.
        this.recodes = recodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.recodes.size();
    }

    @Override
    public Object getItem(int i) {
        return recodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no recycled row is available; otherwise the row was built here earlier
        // and its tag already holds its ViewHolder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recode, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.title);
            holder.time = view.findViewById(R.id.time);
            holder.state = view.findViewById(R.id.state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Recode recode = (Recode) getItem(i);
        holder.title.setText(recode.getTitle());
        holder.time.setText(recode.getTime());
        holder.state.setText(recode.getState());
        return view;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView state;
    }

}
