package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools;
import com.tuya.smart.ipc.localphotovideo.view.ILocalPhotoOrVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera's album on the phone: its photos and videos, newest first under their days, and the
 * deletion of the ones selected.
 */
public class LocalPhotoOrVideoPresenter implements AlbumTools.AlbumCallback {

    private final ILocalPhotoOrVideoView view;
    private final String devId;
    private final AlbumTools albumTools = new AlbumTools();
    private final List<IMediaBean> media = new ArrayList<>();

    public LocalPhotoOrVideoPresenter(Context context, ILocalPhotoOrVideoView view, String devId) {
        this.view = view;
        this.devId = devId;
        albumTools.setAlbumCallback(this);
        loadMediaList();
    }

    public void loadMediaList() {
        albumTools.loadMedia(devId);
    }

    @Override
    public void onLoaded(List<? extends IMediaBean> list) {
        media.clear();
        media.addAll(list);
        view.showMediaList(new ArrayList<>(media));
    }

    @Override
    public void onError(String message) {
        ToastUtils.showToast(AppContextHolder.getContext(), message);
    }

    private List<String> selectedPaths() {
        List<String> paths = new ArrayList<>();
        for (IMediaBean bean : media) {
            if (bean instanceof MediaBean && ((MediaBean) bean).isSelect()) {
                MediaBean item = (MediaBean) bean;
                paths.add(item.getPath());
                if (item.getIconPath() != null) {
                    paths.add(item.getIconPath());
                }
            }
        }
        return paths;
    }

    public boolean hasSelectedItems() {
        return !selectedPaths().isEmpty();
    }

    /** Deletes the selected files (a video with its cover), then lists the album again. */
    public void deleteSelectedItems() {
        final List<String> paths = selectedPaths();
        final int[] left = {paths.size()};
        for (String path : paths) {
            albumTools.deleteFile(path, new AlbumTools.AlbumDeleteCallback() {
                @Override
                public void onResult(boolean success) {
                    if (--left[0] == 0) {
                        loadMediaList();
                    }
                }
            });
        }
    }
}
