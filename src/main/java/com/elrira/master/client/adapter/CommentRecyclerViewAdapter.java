/*
 * Drives a grid of picked comment images that ends with one extra cell. Every cell uses the same
 * layout and holder. onBindViewHolder decides per position whether to load a remote image or show
 * the add icon, and any tap is forwarded with the view and position to imageClickListener.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.utils.ImageLoader;

import java.util.List;

/**
 * Image grid plus one trailing cell, the add button.
 */
public class CommentRecyclerViewAdapter extends RecyclerView.Adapter{

    private List<String> imageUrls;
    private Context context;
    private int imageCount;
    public OnImageClickListener imageClickListener;

    public CommentRecyclerViewAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_comment_imgs_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, final int position) {
        final CommentViewHolder holder = (CommentViewHolder) holderBase;
        // The count is read from the list on every bind, so it tracks additions and removals made
        // through the shared list.
        imageCount = imageUrls.size();
        // Each cell is forced to a square whose side comes from LocationConfig.commentImageSize,
        // truncated to int.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)LocationConfig.commentImageSize, (int)LocationConfig.commentImageSize);
        holder.imageView.setLayoutParams(params);
        // The view is reset to visible first, since a recycled holder may come from a hidden add
        // cell.
        holder.imageView.setVisibility(View.VISIBLE);
        if(imageCount > 0 && position < imageCount){
            // Stored entries are relative paths, and they are prefixed here with a fixed image
            // host before loading.
            ImageLoader.displayImage(context, "http://img.cdn.example/" + imageUrls.get(position), holder.imageView);
        } else if(position == imageCount){
            // the slot after the last image is the "add" button, hidden once nine images are chosen
            if(imageCount != 9)
                holder.imageView.setImageResource(R.drawable.wy_xiangce_tianjia);
            else
                holder.imageView.setVisibility(View.INVISIBLE);
        }
        // The add cell gets the same listener, so receivers tell it apart by a position equal to
        // the image count. With 3 images, position 3 is the add cell.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageClickListener != null){
                    imageClickListener.onImageClick(holder.imageView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the number of images, for the trailing cell, so 0 images still gives 1
        // cell.
        return imageUrls.size() + 1;
    }

    class CommentViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.commentIvImgsItem)
        ImageView          imageView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnImageClickListener{
        void onImageClick(View view, int position);
    }
}
