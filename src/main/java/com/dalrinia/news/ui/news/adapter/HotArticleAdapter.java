/*
 * Feeds a sticky-header list with hot-article rows. setList copies in the data and refreshes the
 * list. getView binds each row's read time and title. getHeaderId groups consecutive rows by their
 * is_today value, and getHeaderView labels each group 今天 (today) or 昨天 (yesterday). Tapping a row
 * passes that article's aid to the listener registered through setOnItemClickListener.
 */
package com.dalrinia.news.ui.news.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrinia.news.R;
import com.dalrinia.news.http.bean.HotArticleBean;
import com.dalrinia.news.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HotArticleAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private List<HotArticleBean.HotBean> hotNews = new ArrayList<>();
    private Context mContext;
    /**
     * Receives row taps. It is read without a null check in getView's click handler.
     */
    private onItemClickListener mOnItemClickListener;

    public HotArticleAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        //自定义回调函数根据position返回ListView的每一项头部，所以position才是最准确的参数
        HeaderViewHolder holder;
        //每次调用都创建headview自然浪费内存所以引入convertview，但是没有缓存的convertview自然要创建新的视图
        if (convertView == null) {
            // The header is built in code rather than inflated: a 40dp-tall grey LinearLayout with
            // 10dp padding on every side, holding one TextView that fills it.
            holder = new HeaderViewHolder();
            LinearLayout ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ContextUtils.dip2px(mContext, 40));
            ll.setBackgroundColor(mContext.getResources().getColor(R.color.material_grey_100));
            ll.setPadding(ContextUtils.dip2px(mContext, 10), ContextUtils.dip2px
                            (mContext, 10), ContextUtils.dip2px(mContext, 10),
                    ContextUtils.dip2px(mContext, 10));
            ll.setLayoutParams(params);

            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setTextSize(ContextUtils.sp2px(mContext, 5));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(mContext.getResources().getColor(R.color.material_grey_600));
            ll.addView(textView, tvParams);

            convertView = ll;
            // The TextView is the layout's only child, so index 0 retrieves it for the holder that
            // recycled headers reuse.
            holder.text = (TextView) ll.getChildAt(0);

            convertView.setTag(holder);

        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Only the value 1 counts as today; any other value, including 0, shows yesterday.
        if (hotNews.get(position).getIs_today() == 1) {
            holder.text.setText("今天");
        } else {
            holder.text.setText("昨天");
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the is_today value itself, so consecutive rows sharing it sit under one
        // header. For example, values 1, 1, 0 produce two headers, with ids 1 and 0.
        return hotNews.get(position).getIs_today();
    }

    @Override
    public int getCount() {
        return hotNews == null ? 0 : hotNews.size();
    }

    @Override
    public Object getItem(int i) {
        return hotNews.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's position serves as its id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_news, viewGroup, false);

            holder.mTvTime = convertView.findViewById(R.id.time);
            holder.mTvTitle = convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvTime.setText(hotNews.get(position).getRead_time());
        holder.mTvTitle.setText(hotNews.get(position).getTitle());

        // A fresh listener is set on every bind and replaces the one left on a recycled view, so
        // the captured position matches the row just bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = hotNews.get(position).getAid();
                // There is no null check here, so setOnItemClickListener must be called before any
                // row is tapped.
                mOnItemClickListener.itemClick(id);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mTvTime;
        TextView mTvTitle;
    }

    class HeaderViewHolder {
        TextView text;
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list object.
     * Passing null leaves the list empty.
     */
    public void setList(List<HotArticleBean.HotBean> list) {
        hotNews.clear();
        if (list != null) {
            hotNews.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Called with the aid of the tapped article.
     */
    public interface onItemClickListener {
        void itemClick(String aid);
    }


}
