/*
 * Drives a RecyclerView of report photos from a list of image paths the caller owns, where a null
 * entry stands for the add-photo cell. Each bind picks either the placeholder or a remote image,
 * and taps are reported through a listener that may be set after construction.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.utils.ImageLoader;

import java.util.List;

/**
 * The photos of an error report (UploadNetErrorActivity): each uploaded image, and for a null
 * entry the add-photo cell. A tap on a cell tells the listener its position.
 */
public class NetErrorPhotoAdapter extends RecyclerView.Adapter<NetErrorPhotoAdapter.PhotoViewHolder> {

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    private Context context;
    private List<String> photos;
    private OnPhotoClickListener onPhotoClickListener;

    public NetErrorPhotoAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * Optional. Until it is set, taps on cells do nothing.
     */
    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_net_error_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        String photo = photos.get(position);
        if (photo == null) {
            holder.ivPhoto.setImageResource(R.drawable.wy_xiangce_tianjia);
            // Both branches set tvAdd's visibility because holders are reused; otherwise a photo
            // cell could keep the add label from an earlier placeholder.
            holder.tvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            // A non-null entry is a path relative to the image host and is loaded asynchronously
            // into the cell.
            ImageLoader.displayImage(context, "http://images.example/" + photo, holder.ivPhoto);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoClickListener != null) {
                    // The position is read at tap time from getAdapterPosition rather than from
                    // the bind, so it stays correct after inserts or removals have moved the cell.
                    // While the adapter is refreshing it can be NO_POSITION, which is -1.
                    onPhotoClickListener.onPhotoClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        TextView tvAdd;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.netErrorPhotoItemIvPhoto);
            tvAdd = (TextView) itemView.findViewById(R.id.netErrorPhotoItemTvAdd);
        }
    }
}
