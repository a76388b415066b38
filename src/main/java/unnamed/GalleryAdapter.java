package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.fragment.manager.VideoPickManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Square cells of the gallery grid. A picture's box picks or unpicks it (up to the pick manager's
 * most) and a tap on it shows it large; a tap on a video picks it and ends the choice.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ItemHolder> {

    private final int spanCount;
    private final List<GalleryBean> items = new ArrayList<>();

    public GalleryAdapter(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setItems(List<GalleryBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_ly, parent, false);
        view.getLayoutParams().height = parent.getResources().getDisplayMetrics().widthPixels / Math.max(spanCount, 1);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final GalleryBean bean = items.get(position);
        final boolean video = bean.getVideoUri() != null;
        final String key = (video ? bean.getVideoUri() : bean.getImgUri()).toString();
        final GalleryPickManager pickManager = GalleryPickManager.getInstance();
        holder.image.setImageURI(video ? bean.getVideoUri() : bean.getImgUri());
        holder.image.setRotation(video ? 0 : bean.getOrientation());
        holder.duration.setVisibility(video ? View.VISIBLE : View.GONE);
        long seconds = bean.getDuration() / 1000;
        holder.duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        holder.check.setVisibility(video ? View.GONE : View.VISIBLE);
        holder.check.setOnClickListener(null);
        holder.check.setChecked(pickManager.isSelected(key));
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (pickManager.isSelected(key)) {
                    pickManager.removeSelected(key);
                } else if (pickManager.canAddMore()) {
                    pickManager.addSelected(key, bean);
                }
                holder.check.setChecked(pickManager.isSelected(key));
                if (pickManager.getListener() != null) {
                    pickManager.getListener().onSelectionCleared();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (video) {
                    VideoPickManager videoPickManager = VideoPickManager.getInstance();
                    videoPickManager.addSelected(key, bean);
                    if (videoPickManager.getListener() != null) {
                        videoPickManager.getListener().onSelectionChanged();
                    }
                } else if (pickManager.getListener() != null) {
                    pickManager.getListener().onItemPicked(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;
        final TextView duration;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery_item_image);
            check = itemView.findViewById(R.id.gallery_item_check);
            duration = itemView.findViewById(R.id.gallery_item_duration);
        }
    }
}
