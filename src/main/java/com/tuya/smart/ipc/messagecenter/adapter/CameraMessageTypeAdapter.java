/*
 * Shows message categories as a row of selectable labels and reports which row was tapped. The
 * adapter reads each CameraMessageClassifyBean for its text and selected flag. The selected flag
 * sets the highlight: a fixed color when selected, or a color from the current theme attribute
 * when not. Taps are passed back as the adapter position through the optional OnItemClickListener.
 * The adapter never changes the selected flags itself, so the caller must update the beans and
 * refresh the adapter after a tap.
 */
package com.tuya.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;

import unnamed.R;

public class CameraMessageTypeAdapter extends RecyclerView.Adapter<CameraMessageTypeAdapter.TypeViewHolder> {

    private Context context;
    private List<CameraMessageClassifyBean> classifyBeans;
    private OnItemClickListener listener;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up only
     * after the caller triggers a notify on this adapter.
     */
    public CameraMessageTypeAdapter(Context context, List<CameraMessageClassifyBean> classifyBeans) {
        this.context = context;
        this.classifyBeans = classifyBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.camera_message_center_class_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder typeViewHolder, int position) {
        typeViewHolder.textView.setText(classifyBeans.get(position).getDescribe());
        typeViewHolder.textView.setSelected(classifyBeans.get(position).isSelected());
        // The view's selected state is set first and then read back, so the color always matches
        // the bean's flag even when a recycled holder carried the opposite state.
        if (typeViewHolder.textView.isSelected()) {
            typeViewHolder.textView.setTextColor(Color.parseColor("#FF4B5EEF"));
        } else {
            typeViewHolder.textView.setTextColor(ThemeUtils.getTypedValueByAttribute(context, R.attr.camera_message_center_tab_text_normal_color).data);
        }
        typeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The position is the one captured at bind time. Taps are silently dropped until a
                // listener is set.
                if (listener != null) listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows no rows instead of throwing.
        return classifyBeans == null ? 0 : classifyBeans.size();
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.classify_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
