package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.bean.AlbumBean;

/**
 * A row of the album list: cover, name and item count.
 */
public class AlbumViewHolder extends RecyclerView.ViewHolder {

    private final ImageView cover;
    private final TextView name;
    private final TextView count;

    public AlbumViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.album_cover);
        name = itemView.findViewById(R.id.album_name);
        count = itemView.findViewById(R.id.album_count);
    }

    public void bind(AlbumBean album) {
        cover.setImageURI(album.getImgUri() != null ? album.getImgUri() : album.getVideoUri());
        cover.setRotation(album.getImgUri() != null ? album.getOrientation() : 0);
        name.setText(album.getBucketDisplayName());
        count.setText(album.getCount());
    }
}
