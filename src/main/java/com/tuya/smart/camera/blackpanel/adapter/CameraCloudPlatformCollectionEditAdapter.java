/*
 * Lists saved cloud platform points in edit mode; each row shows a snapshot, a name, and delete
 * and edit buttons. The adapter keeps the list it was given, or an empty list for null, so later
 * changes the caller makes to that list appear after a refresh. A snapshot is decrypted when the
 * point's encryption object has a key entry, and otherwise loaded by URL. Delete and edit clicks
 * go to OnItemClickListener with the point; edit also passes its position.
 */
package com.tuya.smart.camera.blackpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class CameraCloudPlatformCollectionEditAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CloudPlatformPointsBean> points;
    /**
     * Must be set before any delete or edit click, because both handlers call it without a null
     * check.
     */
    private OnItemClickListener itemClickListener;

    public CameraCloudPlatformCollectionEditAdapter(Context context, List<CloudPlatformPointsBean> points) {
        this.context = context;
        this.points = points == null ? new ArrayList<CloudPlatformPointsBean>() : points;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.camera_fragment_collection_edit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionViewHolder pointViewHolder = (CollectionViewHolder) holder;
        final CloudPlatformPointsBean point = points.get(position);
        // Captured as a final copy, so the edit click reports the position from this bind.
        final int i = position;
        if (point == null){
            return;
        }
        // The encryption value is cast to a fastjson JSONObject, and only its key entry is read.
        JSONObject cache = (JSONObject) point.getEncryption();
        // When a key entry is present, its string form is the decryption key. When there is no
        // encryption object or no key, the picture loads by plain URI.
        if (cache!=null&&cache.get("key") != null) {
            String data = cache.get("key")==null ? null : cache.get("key").toString();
            if (data == null) {
                try {
                    pointViewHolder.snapshotView.setImageURI(point.getPic());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The key string's bytes use the platform default charset.
                pointViewHolder.snapshotView.loadDecryptImage(point.getPic(), data.getBytes());
            }
        }else {
            // Errors from setImageURI are caught and only printed, so the bind still sets the name
            // and the click handlers.
            try {
                pointViewHolder.snapshotView.setImageURI(point.getPic());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pointViewHolder.nameView.setText(point.getName());
        pointViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);;
                itemClickListener.onDelete(point);
            }
        });
        pointViewHolder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);;
                itemClickListener.onEdit(point, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onDelete(CloudPlatformPointsBean pointsBean);

        void onEdit(CloudPlatformPointsBean pointsBean, int position);
    }

    /**
     * Holds the four views of one row, looked up once when the row is created.
     */
    class CollectionViewHolder extends RecyclerView.ViewHolder {
        DecryptImageView snapshotView;
        ImageView deleteView;
        ImageView editView;
        TextView nameView;

        CollectionViewHolder(View itemView) {
            super(itemView);
            snapshotView = (DecryptImageView) itemView.findViewById(R.id.iv_collection_snapshot);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_collection_delete);
            editView = (ImageView) itemView.findViewById(R.id.iv_collection_edit);
            nameView = (TextView) itemView.findViewById(R.id.tv_collection_name);
        }
    }
}
