package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.tuya.smart.gallery.fragment.adapter.AlbumListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the albums for the album list: the media the gallery shows, grouped by bucket in order of
 * their newest item, each with its count and newest item as cover; first the album of all of them
 * (bucket "-1").
 */
public class AlbumLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            "_count",
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Images.ImageColumns.ORIENTATION,
            "fileColumnsImageId",
            "fileColumnsVideoUri"
    };

    private final Context context;
    private final AlbumListAdapter adapter;
    private final ArrayList<String> imageTypes;
    private final int videoMaxLength;
    private final boolean showImage;
    private final boolean showVideo;

    public AlbumLoaderCallbacks(Context context, AlbumListAdapter adapter, ArrayList<String> imageTypes,
                                int videoMaxLength, Boolean showImage, Boolean showVideo) {
        this.context = context;
        this.adapter = adapter;
        this.imageTypes = imageTypes;
        this.videoMaxLength = videoMaxLength;
        this.showImage = Boolean.TRUE.equals(showImage);
        this.showVideo = Boolean.TRUE.equals(showVideo);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return GalleryLoaderCallbacks.query(context, "-1", imageTypes, videoMaxLength, showImage, showVideo);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Map<String, Object[]> albums = new LinkedHashMap<>();
        Object[] all = null;
        if (data != null && data.moveToFirst()) {
            do {
                String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID));
                String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                if (all == null) {
                    all = cover(data, "-1", context.getString(R.string.ty_gallery_all));
                }
                all[2] = (Integer) all[2] + 1;
                Object[] album = albums.get(bucketId);
                if (album == null) {
                    album = cover(data, bucketId, name);
                    albums.put(bucketId, album);
                }
                album[2] = (Integer) album[2] + 1;
            } while (data.moveToNext());
        }
        MatrixCursor rows = new MatrixCursor(COLUMNS);
        if (all != null) {
            rows.addRow(all);
        }
        for (Object[] album : albums.values()) {
            rows.addRow(album);
        }
        adapter.loadAlbums(rows);
    }

    private static Object[] cover(Cursor data, String bucketId, String name) {
        boolean video = GalleryLoaderCallbacks.isVideo(data);
        String id = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        return new Object[]{bucketId, name, 0,
                data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)),
                data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION)),
                video ? null : id,
                video ? GalleryLoaderCallbacks.itemUri(data).toString() : null};
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.loadAlbums(null);
    }
}
