package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools;
import com.tuya.smart.ipc.localphotovideo.view.IAlbumContentView;

import java.util.List;

/**
 * One photo or video of the album, among the others it was opened with: deleting it deletes its
 * file (and a video's cover) and moves on to the next item, or closes the viewer on the last one.
 */
public class AlbumContentPresenter {

    private final IAlbumContentView view;
    private final List<MediaBean> mediaBeans;
    private final AlbumTools albumTools = new AlbumTools();
    private MediaBean current;
    private int position;

    public AlbumContentPresenter(Context context, IAlbumContentView view, MediaBean mediaBean, List<MediaBean> mediaBeans, int position) {
        this.view = view;
        this.current = mediaBean;
        this.mediaBeans = mediaBeans;
        this.position = position;
    }

    public void delete() {
        if (current == null) {
            return;
        }
        if (current.getIconPath() != null) {
            albumTools.deleteFile(current.getIconPath(), null);
        }
        albumTools.deleteFile(current.getPath(), new AlbumTools.AlbumDeleteCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    view.showMedia(current);
                    return;
                }
                mediaBeans.remove(current);
                if (mediaBeans.isEmpty()) {
                    view.showLoading(true);
                    return;
                }
                position = Math.min(position, mediaBeans.size() - 1);
                current = mediaBeans.get(position);
                view.showMedia(current);
            }
        });
    }
}
