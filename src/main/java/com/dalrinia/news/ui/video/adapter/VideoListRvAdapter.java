/*
 * Shows video rows in a RecyclerView, binding each item's cover, title, author, click count and
 * length into a cached holder. Rows come from setList, which replaces the content, or addList,
 * which appends; both copy into the adapter's own list and redraw every row. Row taps and share
 * choices are reported through the onItemClickListener set by the host, which must be set before
 * any tap. The share sheet is built on first use and reused for every row.
 */
package com.dalrinia.news.ui.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrinia.news.R;
import com.dalrinia.news.http.bean.VideoListBean;
import com.dalrinia.news.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoListRvAdapter extends RecyclerView.Adapter<VideoListRvAdapter.VideoListViewHolder> {
    private Context mContext;
    /**
     * Starts empty and is never reassigned, so callers' lists are copied in rather than kept.
     */
    private List<VideoListBean.DataBean> videoList = new ArrayList<>();
    private ShareDialog dialog;
    private onItemClickListener mOnItemClickListener;

    public VideoListRvAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while still using the parent's
        // layout params.
        return new VideoListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoListViewHolder holder, final int position) {
        if (videoList.size() != 0) {
            Glide.with(mContext)
                    .load(videoList.get(position).getPic_url().get(0))
                    .placeholder(R.mipmap.image_loading)
                    .into(holder.mIvCover);
            holder.mTvTitle.setText(videoList.get(position).getTitle());
            holder.mTvSource.setText(videoList.get(position).getAuthor());
            holder.mTvHits.setText(videoList.get(position).getClick());
            holder.mTvduration.setText(videoList.get(position).getTime_length());
        }
        // The click reads the position captured when the row was bound, not the holder's current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = videoList.get(position).getId();
                mOnItemClickListener.itemClick(id);
            }
        });
        holder.mRlVideoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    // The cast needs the adapter to be built with an Activity as its context.
                    dialog = new ShareDialog((Activity) mContext);
                }
                dialog.setCancable(true);
                // The sheet is shared by all rows, so each tap points it at its own row.
                dialog.setOnShareListener(new ShareDialog.ShareListener() {
                    @Override
                    public void share(String type) {
                        mOnItemClickListener.itemShare(videoList.get(position).getId(), type);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is created with the adapter and never reassigned, so this returns its size.
        return videoList == null ? 0 : videoList.size();
    }

    public void setList(List<VideoListBean.DataBean> list) {
        videoList.clear();
        if (list != null) {
            videoList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<VideoListBean.DataBean> list) {
        if (list != null) {
            // Inserting at size() appends, e.g. 10 rows plus 10 more gives rows 0 to 19.
            videoList.addAll(videoList.size(), list);
        }
        notifyDataSetChanged();
    }

    class VideoListViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvSource;
        private TextView mTvHits;
        private TextView mTvduration;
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

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Reports the id of a tapped row, or a row's id plus the share type picked in the sheet.
     */
    public interface onItemClickListener {
        void itemClick(String newsID);

        void itemShare(String videoId, String type);
    }
}
