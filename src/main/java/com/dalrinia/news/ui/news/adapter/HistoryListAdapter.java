/*
 * ListView adapter over a private list of strings that setList replaces wholesale. getView reuses
 * rows through a ViewHolder kept in the row's tag and reports taps by position to one
 * onItemClickListener: a tap on the row goes to onItemClick, a tap on the delete icon to
 * onDelClick. The listener has to be set before the first tap, since both handlers call it without
 * a null check.
 */
package com.dalrinia.news.ui.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrinia.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: each row shows one entry and a delete icon.
 */
public class HistoryListAdapter extends BaseAdapter {

    private List<String> historyList = new ArrayList<>();
    private onItemClickListener mOnItemClickListener;

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int i) {
        return historyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions, so an entry's id changes when an earlier entry is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled row is passed in; a recycled row brings its
        // holder in the tag, which spares the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_history, viewGroup, false);
            holder = new ViewHolder();
            holder.mTvHistory = convertView.findViewById(R.id.tv_history);
            holder.mIvDel = convertView.findViewById(R.id.iv_history_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvHistory.setText(historyList.get(position));

        // Both listeners are set again on every bind, so a recycled row reports the position it
        // shows now, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        holder.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onDelClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mTvHistory;
        ImageView mIvDel;
    }

    /**
     * Copies the entries into the adapter's own list.
     */
    public void setList(List<String> list) {
        // Later changes to the caller's list do not reach the adapter until setList is called
        // again.
        historyList.clear();
        historyList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onDelClick(int position);

        void onItemClick(int position);
    }
}
