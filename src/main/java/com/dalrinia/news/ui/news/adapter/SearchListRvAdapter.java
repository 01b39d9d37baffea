/*
 * Shows mixed search results in a RecyclerView with three layouts. getItemViewType sends type 1
 * items to a three-picture or single-picture news row depending on how many pic_url entries they
 * have, and sends every other type to a video row. onBindViewHolder fills the chosen holder,
 * loading pictures through GlideUtil with a loading placeholder. It also attaches a click handler
 * that sends the item id to itemClickVideo for video rows and to itemClickNews otherwise. setList
 * replaces the results and addList appends another page; both refresh the whole list.
 */
package com.dalrinia.news.ui.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrinia.news.R;
import com.dalrinia.news.http.bean.SearchListBean;
import com.dalrinia.news.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder tests.
     */
    public static final int NEWS_SINGLE_IMAGE = 0;
    private List<SearchListBean> searchList = new ArrayList<>();
    private Context mContext;
    public static final int NEWS_MULTI_IMAGE = 1;
    public static final int VIDEO = 2;
    /**
     * Receives news and video taps. It is read without a null check, so
     * setSearchListItemClickListener must be called before rows are tapped.
     */
    private searchListItemClickListener mListener;

    public SearchListRvAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // NEWS_MULTI_IMAGE and VIDEO each get their own layout. Any other value, including
        // NEWS_SINGLE_IMAGE, gets the single-picture news layout.
        return viewType == NEWS_MULTI_IMAGE ? new NewsListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_list, parent, false)) :
                viewType == VIDEO ? new VideoListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false)) :
                        new NewsSingleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_single_news_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Binding is skipped on an empty list, but the click handler below is still attached.
        if (searchList.size() != 0) {
            if (holder instanceof NewsListViewHolder) {
                // Reached only for type 1 items with exactly three pic_url entries, so indexes 0
                // to 2 are present.
                GlideUtil.loadImageViewLoading(mContext, searchList.get(position).getPic_url().get(0),
                        ((NewsListViewHolder) holder).ivPic1, R.mipmap.image_loading);

                GlideUtil.loadImageViewLoading(mContext, searchList.get(position).getPic_url().get(1),
                        ((NewsListViewHolder) holder).ivPic2, R.mipmap.image_loading);

                GlideUtil.loadImageViewLoading(mContext, searchList.get(position).getPic_url().get(2),
                        ((NewsListViewHolder) holder).ivPic3, R.mipmap.image_loading);

                ((NewsListViewHolder) holder).tvTitle.setText(searchList.get(position).getTitle());
                ((NewsListViewHolder) holder).tvWriter.setText(searchList.get(position).getAuthor());
                ((NewsListViewHolder) holder).tvNum.setText(searchList.get(position).getClick());
                ((NewsListViewHolder) holder).tvData.setText(searchList.get(position).getAdd_date());

            } else if (holder instanceof NewsSingleViewHolder) {
                // An item with no picture passes null instead of reading index 0, which would
                // throw on an empty list.
                GlideUtil.loadImageViewLoading(mContext, searchList.get(position).getPic_url().isEmpty() ? null
                                : searchList.get(position).getPic_url().get(0),
                        ((NewsSingleViewHolder) holder).ivPic1, R.mipmap.image_loading);

                ((NewsSingleViewHolder) holder).tvTitle.setText(searchList.get(position).getTitle());
                ((NewsSingleViewHolder) holder).tvWriter.setText(searchList.get(position).getAuthor());
                ((NewsSingleViewHolder) holder).tvNum.setText(searchList.get(position).getClick());
                ((NewsSingleViewHolder) holder).tvData.setText(searchList.get(position).getAdd_date());

            } else if (holder instanceof VideoListViewHolder) {
                // The first pic_url entry is read as the cover with no emptiness check, so every
                // item that is not type 1 needs at least one picture URL. The author fills the
                // source field, and time_length fills the duration.
                GlideUtil.loadImageViewLoading(mContext, searchList.get(position).getPic_url().get(0),
                        ((VideoListViewHolder) holder).mIvCover, R.mipmap.image_loading);

                ((VideoListViewHolder) holder).mTvTitle.setText(searchList.get(position).getTitle());
                ((VideoListViewHolder) holder).mTvSource.setText(searchList.get(position).getAuthor());
                ((VideoListViewHolder) holder).mTvHits.setText(searchList.get(position).getClick());
                ((VideoListViewHolder) holder).mTvduration.setText(searchList.get(position).getTime_length());
            }
        }

        // The holder is captured as final so the click handler can test its class. The handler is
        // replaced on each bind so that position matches the current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The holder's class, not the item's type field, decides which callback gets the
                // id.
                if (holder instanceof VideoListViewHolder) {
                    mListener.itemClickVideo(searchList.get(position).getId());
                } else {
                    mListener.itemClickNews(searchList.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchList == null ? 0 : searchList.size();
    }


    /**
     * Holder for item_news_list: three image views plus title, click count, date and author text.
     */
    class NewsListViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic1, ivPic2, ivPic3;
        private TextView tvTitle, tvNum, tvData, tvWriter;

        public NewsListViewHolder(View itemView) {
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
     * Holder for item_single_news_list. It uses the same ids as the three-picture holder but has
     * one image.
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

    /**
     * Holder for item_video: cover image, title, duration, source and hit count.
     */
    class VideoListViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvduration;
        private TextView mTvSource;
        private TextView mTvHits;
        private RelativeLayout mRlVideoMore;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.video);
            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mTvduration = itemView.findViewById(R.id.duration);
            mTvSource = itemView.findViewById(R.id.region);
            mTvHits = itemView.findViewById(R.id.hits);
            mRlVideoMore = itemView.findViewById(R.id.rl_video_more);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Examples: type 1 with 3 URLs gives NEWS_MULTI_IMAGE (1); type 1 with 1 URL gives
        // NEWS_SINGLE_IMAGE (0); type 2, or any value other than 1, gives VIDEO (2) whatever its
        // pictures.
        return searchList.get(position).getType() == 1 ? searchList.get(position).getPic_url().size() == 3 ?
                NEWS_MULTI_IMAGE : NEWS_SINGLE_IMAGE : VIDEO;
    }

    /**
     * Replaces the results with a copy of the given entries; null leaves the list empty. Every row
     * is then redrawn.
     */
    public void setList(List<SearchListBean> list) {
        searchList.clear();
        if (list != null) {
            searchList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<SearchListBean> list) {
        if (list != null) {
            // Inserting at the current size appends the next page of results to the end before the
            // full refresh.
            searchList.addAll(searchList.size(), list);
        }
        notifyDataSetChanged();
    }

    public void setSearchListItemClickListener(searchListItemClickListener listener) {
        mListener = listener;
    }

    /**
     * News rows report through itemClickNews and video rows through itemClickVideo, each with the
     * tapped item's id.
     */
    public interface searchListItemClickListener {
        void itemClickNews(String articleId);

        void itemClickVideo(String videoId);
    }
}
