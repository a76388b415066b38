/*
 * Lists saved cloud platform points as tappable rows, each with a snapshot and a name. It keeps
 * the list it was given, or an empty one for null, and binds each row from that list. A tap goes
 * to OnItemClickListener with the row's point, and is skipped when no listener is set. Snapshots
 * are decrypted with the point's key entry when one is present, and otherwise load by URL.
 */
package com.tuya.smart.camera.blackpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class CameraCloudPlatformPointAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CloudPlatformPointsBean> points;
    private OnItemClickListener itemClickListener;

    public CameraCloudPlatformPointAdapter(Context context, List<CloudPlatformPointsBean> points) {
        this.context = context;
        this.points = points == null ? new ArrayList<CloudPlatformPointsBean>() : points;
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PointViewHolder(LayoutInflater.from(context).inflate(R.layout.camera_fragment_cloud_platform_collection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PointViewHolder pointViewHolder = (PointViewHolder) holder;
        final CloudPlatformPointsBean point = points.get(position);
        // A null entry returns early, before any click listener, name or image is set.
        if (point == null){
            return;
        }
        // The listener is set on every bind, so a recycled row reports the point now bound to it.
        pointViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(point);
                }
            }
        });
        pointViewHolder.nameView.setText(point.getName());
        JSONObject cache = (JSONObject) point.getEncryption();
        // A non-null key entry's string form, as bytes in the default charset, decrypts the
        // picture. No encryption object or no key means a plain URI load.
        if (cache!=null&&cache.get("key") != null) {
            String data = cache.get("key")==null ? null : cache.get("key").toString();
            if (data == null) {
                try {
                    pointViewHolder.snapshotView.setImageURI(point.getPic());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pointViewHolder.snapshotView.loadDecryptImage(point.getPic(), data.getBytes());
            }
        }else {
            // Errors from setImageURI are caught and only printed, so the bind still completes.
            try {
                pointViewHolder.snapshotView.setImageURI(point.getPic());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CloudPlatformPointsBean pointsBean);
    }

    /**
     * Looks up the image and name views once, when the row is created.
     */
    class PointViewHolder extends RecyclerView.ViewHolder {
        DecryptImageView snapshotView;
        TextView nameView;

        PointViewHolder(View itemView) {
            super(itemView);
            snapshotView = (DecryptImageView) itemView.findViewById(R.id.collection_iv);
            nameView = (TextView) itemView.findViewById(R.id.collection_tv);
        }
    }
}
