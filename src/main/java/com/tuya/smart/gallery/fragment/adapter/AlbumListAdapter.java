/*
 * Lists media albums in a RecyclerView, built from a cursor of grouped media rows. loadAlbums
 * turns each cursor row into an AlbumBean, replaces the held list and refreshes the view.
 * onCreateViewHolder and onBindViewHolder then inflate one album item per entry and pass the bean
 * to the holder. A click on an item reports that album's bucket ID and display name to the
 * registered listener.
 */
package com.tuya.smart.gallery.fragment.adapter;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.gallery.bean.AlbumBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumViewHolder;
import unnamed.R;

/**
 * @Description: 照片列表页面adapter
 */
public class AlbumListAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter and replaced in place by loadAlbums; the positions RecyclerView asks
     * for index directly into it.
     */
    private List<AlbumBean> albums;
    private AlbumItemClickListener itemClickListener;

    public AlbumListAdapter() {
        albums = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindAlbumHolder((AlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public AlbumViewHolder createItemHolder(ViewGroup parent, int viewType) {
        AlbumViewHolder holder = new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_ly, parent, false));
        return holder;
    }

    public void bindAlbumHolder(final AlbumViewHolder holder, int position) {
        // A null entry leaves the holder as it was and attaches no click listener.
        final AlbumBean album = albums.get(position);
        if (album == null) return;
        holder.bind(album);

        // The listener is read at bind time, so items bound before setItemClickListener get no
        // click handling until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    itemClickListener.onItemClick(album.getBucketId(), album.getBucketDisplayName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
        // Bucket IDs must be numeric strings: "123" yields 123, while a non-numeric ID makes
        // Long.parseLong throw.
        return Long.parseLong(albums.get(position).getBucketId());
    }

    /**
     * Reads the bucket, count, media type and orientation columns, plus two extra columns that
     * carry a thumbnail image ID and a video URI. A null or already closed cursor instead empties
     * the list.
     */
    public void loadAlbums(Cursor data) {
        if (isCursorValid(data)) {
            albums.clear();
            while (data.moveToNext()) {
                AlbumBean albumBean = new AlbumBean();
                albumBean.setBucketId(data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)));
                albumBean.setBucketDisplayName(data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)));
                albumBean.setCount(data.getString(data.getColumnIndex("_count")));
                albumBean.setMediaType(data.getInt(data.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)));
                albumBean.setOrientation(data.getInt(data.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)));
                // The image ID is appended to the external images URI, so an ID of "42" gives that
                // URI plus "/42". An empty ID leaves no image URI.
                String imgId = data.getString(data.getColumnIndex("fileColumnsImageId"));
                if (!TextUtils.isEmpty(imgId)) {
                    albumBean.setImgUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgId));
                }
                String videUri = data.getString(data.getColumnIndex("fileColumnsVideoUri"));
                if (!TextUtils.isEmpty(videUri)) {
                    albumBean.setVideoUri(Uri.parse(videUri));
                }

                albums.add(albumBean);
            }
            // The adapter closes the cursor once it has read it, so the caller must not use the
            // cursor afterwards.
            data.close();
            notifyDataSetChanged();
        } else {
            // The size is taken before clearing so that the removal notice covers every old row;
            // for example, five albums remove positions zero to four.
            int count = getItemCount();
            albums.clear();
            notifyItemRangeRemoved(0, count);
        }
    }

    private boolean isCursorValid(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            return true;
        }
        return false;
    }

    public void setItemClickListener(AlbumItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface AlbumItemClickListener {
        void onItemClick(String bucketId, String bucketName);
    }
}
