/*
 * Shows articles in a RecyclerView using two layouts chosen per item: items with exactly three
 * image URLs get a three-picture row, and all others a single-picture row. setList replaces the
 * held list, addList appends to it, and both then refresh every row. onBindViewHolder loads
 * pictures through GlideUtil with a loading placeholder and fills in title, author, click count
 * and date. A tap sends the article id to the listener set by setOnItemOnClickListener.
 */
package com.dalrinia.news.ui.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrinia.news.R;
import com.dalrinia.news.http.bean.ArticleListBean;
import com.dalrinia.news.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder tests. SINGLE_IMAGE is
     * also what any value other than MULTI_IMAGE falls back to.
     */
    public static final int SINGLE_IMAGE = 0;
    private List<ArticleListBean.DataBean> articleList = new ArrayList<>();
    private Context mContext;
    public static final int MULTI_IMAGE = 1;
    /**
     * Receives row taps. It is read without a null check, so it must be set before rows can be
     * clicked.
     */
    private OnItemOnClickListener mOnItemOnClickListener;

    public NewsListRvAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only MULTI_IMAGE gets the three-picture layout; every other view type inflates the
        // single-picture layout.
        return viewType == MULTI_IMAGE ? new NewsListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_list, parent, false)) :
                new NewsSingleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_single_news_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Binding is skipped when the list is empty, but the click listener below is still
        // attached.
        if (articleList.size() != 0) {
            if (holder instanceof NewsListViewHolder) {
                // This holder is chosen only when the item has exactly three URLs, so indexes 0, 1
                // and 2 exist here.
                GlideUtil.loadImageViewLoading(mContext, articleList.get(position).getImg_url().get(0),
                        ((NewsListViewHolder) holder).ivPic1, R.mipmap.image_loading);

                GlideUtil.loadImageViewLoading(mContext, articleList.get(position).getImg_url().get(1),
                        ((NewsListViewHolder) holder).ivPic2, R.mipmap.image_loading);

                GlideUtil.loadImageViewLoading(mContext, articleList.get(position).getImg_url().get(2),
                        ((NewsListViewHolder) holder).ivPic3, R.mipmap.image_loading);

                ((NewsListViewHolder) holder).tvTitle.setText(articleList.get(position).getTitle());
                ((NewsListViewHolder) holder).tvWriter.setText(articleList.get(position).getAuthor());
                ((NewsListViewHolder) holder).tvNum.setText(articleList.get(position).getClick());
                ((NewsListViewHolder) holder).tvData.setText(articleList.get(position).getAdd_date());

            } else if (holder instanceof NewsSingleViewHolder) {
                // An item with no URL shows the placeholder.
                GlideUtil.loadImageViewLoading(mContext, articleList.get(position).getImg_url().isEmpty() ? null
                                : articleList.get(position).getImg_url().get(0),
                        ((NewsSingleViewHolder) holder).ivPic1, R.mipmap.image_loading);

                ((NewsSingleViewHolder) holder).tvTitle.setText(articleList.get(position).getTitle());
                ((NewsSingleViewHolder) holder).tvWriter.setText(articleList.get(position).getAuthor());
                ((NewsSingleViewHolder) holder).tvNum.setText(articleList.get(position).getClick());
                ((NewsSingleViewHolder) holder).tvData.setText(articleList.get(position).getAdd_date());
            }
        }

        // The listener is replaced on every bind so that the captured position matches the row
        // currently shown in this view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = articleList.get(position).getId();
                // The id comes from the item at the bound position and is passed straight to the
                // registered listener.
                mOnItemOnClickListener.onItemClick(id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articleList == null ? 0 : articleList.size();
    }

    /**
     * Replaces the whole list with a copy of the entries. Passing null leaves it empty; the
     * refresh then redraws every row.
     */
    public void setList(List<ArticleListBean.DataBean> list) {
        articleList.clear();
        if (list != null) {
            articleList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<ArticleListBean.DataBean> list) {
        if (list != null) {
            // Inserting at the current size appends the new page after the existing items.
            // notifyDataSetChanged then rebinds all rows, not just the added ones.
            articleList.addAll(articleList.size(), list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 URLs give MULTI_IMAGE; 0, 1, 2 or 4 URLs give SINGLE_IMAGE. getImg_url must
        // not return null here.
        return articleList.get(position).getImg_url().size() == 3 ? MULTI_IMAGE : SINGLE_IMAGE;
    }

    /**
     * Holder for item_news_list: three image views plus title, click count, date and author text.
     */
    class NewsListViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic1, ivPic2, ivPic3;
        private TextView tvTitle, tvNum, tvData, tvWriter;

        public NewsListViewHolder(final View itemView) {
            super(itemView);
            ivPic1 = itemView.findViewById(R.id.iv_pic1);
            ivPic2 = itemView.findViewById(R.id.iv_pic2);
            ivPic3 = itemView.findViewById(R.id.iv_pic3);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvData = itemView.findViewById(R.id.tv_data);
            tvWriter = itemView.findViewById(R.id.tv_writer);
        }
    }

    /**
     * Holder for item_single_news_list. It uses the same view ids as the three-picture holder,
     * minus the second and third images.
     */
    class NewsSingleViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic1;
        private TextView tvTitle, tvNum, tvData, tvWriter;

        public NewsSingleViewHolder(View itemView) {
            super(itemView);
            ivPic1 = itemView.findViewById(R.id.iv_pic1);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvData = itemView.findViewById(R.id.tv_data);
            tvWriter = itemView.findViewById(R.id.tv_writer);
        }
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mOnItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Called with the id of the tapped article.
     */
    public interface OnItemOnClickListener {
        void onItemClick(String id);
    }
}
