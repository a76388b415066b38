package com.tuya.smart.ipc.camera.multipanel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.multipanel.widget.MultiCameraVideoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The cells of the multi-camera grid, one camera each (an empty camera fills a page of four).
 * Span 1 shows four cells a page, span 2 one. A tap focuses a cell, a double tap switches between
 * four and one a page; the screen's payloads start a cell's stream ("fetchData", "fetchPageData"),
 * mark its focus, recording and talking, and check its sleep state.
 */
public class CameraMultiPageAdapter extends RecyclerView.Adapter<CameraMultiPageAdapter.CellHolder> {

    public interface OnCameraMultiPageGestureListener {
        boolean canTouch();

        void onPageScrolled(int pageIndex, int isLeft);

        void onFetchPage(int pageIndex, int isLeft);

        void onPageLoad(int pageIndex, int isUp);
    }

    private final Context context;
    private final List<MutilCamera> cameras = new ArrayList<>();
    private OnCameraMultiPageGestureListener gestureListener;
    private int span = 1;

    public CameraMultiPageAdapter(List<MutilCamera> cameras, Context context) {
        this.context = context;
        setCameras(cameras);
    }

    public void setGestureListener(OnCameraMultiPageGestureListener listener) {
        gestureListener = listener;
    }

    public void setCameras(List<MutilCamera> list) {
        cameras.clear();
        if (list != null) {
            cameras.addAll(list);
        }
    }

    public List<MutilCamera> getCameras() {
        return cameras;
    }

    /** 1: four cells a page; 2: one. */
    public int getSpan() {
        return span;
    }

    /** Stops every camera's stream and switches between four and one cell a page. */
    public void resetItems() {
        for (MutilCamera camera : cameras) {
            camera.deinit();
        }
        span = span == 1 ? 2 : 1;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        int perRow = span == 1 ? 2 : 1;
        cell.setLayoutParams(new RecyclerView.LayoutParams(width / perRow, width * 9 / 16 / perRow));
        MultiCameraVideoView video = new MultiCameraVideoView(context);
        cell.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(context);
        mark.setId(R.id.camera_multi_cell_mark);
        mark.setTextColor(Color.WHITE);
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CellHolder(cell, video, mark);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        MutilCamera camera = cameras.get(position);
        holder.video.initData(camera);
        holder.itemView.setBackgroundColor(camera.isFocused() ? Color.parseColor("#1989FA") : Color.BLACK);
        holder.itemView.setPadding(2, 2, 2, 2);
        holder.mark.setText(camera.getDeviceBean() == null ? "" : camera.getDeviceBean().getName());
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gestureListener != null && gestureListener.canTouch()) {
                    gestureListener.onFetchPage(holder.getAdapterPosition(), 0);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null && gestureListener.canTouch() && !android.text.TextUtils.isEmpty(camera.getDevId())) {
                    gestureListener.onPageLoad(holder.getAdapterPosition(), holder.getAdapterPosition());
                }
                return true;
            }
        });
        holder.itemView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        MutilCamera camera = cameras.get(position);
        for (Object payload : payloads) {
            String what = String.valueOf(payload);
            if ("fetchData".equals(what) || "fetchPageData".equals(what)) {
                holder.video.onViewInitiated();
            } else if ("sleepStatus".equals(what)) {
                holder.video.checkConnect();
            } else if ("focused".equals(what) || "unfocused".equals(what)) {
                camera.setFocused("focused".equals(what));
                holder.itemView.setBackgroundColor(camera.isFocused() ? Color.parseColor("#1989FA") : Color.BLACK);
            } else if ("startRecord".equals(what)) {
                holder.mark.setText(R.string.ipc_multi_view_recording);
            } else if ("showMonidicator".equals(what) || "showWaveAnimation".equals(what)) {
                holder.mark.setText(R.string.ipc_multi_view_talking);
            } else if ("stopRecord".equals(what) || "clearWaveAnimation".equals(what) || "hideRippleView".equals(what)) {
                holder.mark.setText(camera.getDeviceBean() == null ? "" : camera.getDeviceBean().getName());
            }
        }
    }

    @Override
    public void onViewRecycled(CellHolder holder) {
        holder.video.pause();
    }

    @Override
    public int getItemCount() {
        return cameras.size();
    }


    public static class CellHolder extends RecyclerView.ViewHolder {
        final MultiCameraVideoView video;
        final TextView mark;

        CellHolder(View itemView, MultiCameraVideoView video, TextView mark) {
            super(itemView);
            this.video = video;
            this.mark = mark;
        }
    }
}
