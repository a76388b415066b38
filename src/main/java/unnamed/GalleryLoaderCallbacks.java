package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.tuya.smart.gallery.bean.GalleryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the pictures and videos of one album (bucket id "-1": all albums) from the media store,
 * newest first, into the gallery grid. Pictures are limited to the given MIME types when there are
 * any; videos to those no longer than videoMaxLength seconds. With neither flag set, pictures are
 * shown.
 */
public class GalleryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Files.FileColumns.SIZE,
            "duration"
    };

    private final Context context;
    private final String bucketId;
    private final ArrayList<String> imageTypes;
    private final GalleryAdapter adapter;
    private final int videoMaxLength;
    private final boolean showImage;
    private final boolean showVideo;

    public GalleryLoaderCallbacks(Context context, String bucketId, ArrayList<String> imageTypes, GalleryAdapter adapter,
                                  int videoMaxLength, Boolean showImage, Boolean showVideo) {
        this.context = context;
        this.bucketId = bucketId;
        this.imageTypes = imageTypes;
        this.adapter = adapter;
        this.videoMaxLength = videoMaxLength;
        this.showImage = Boolean.TRUE.equals(showImage);
        this.showVideo = Boolean.TRUE.equals(showVideo);
    }

    static CursorLoader query(Context context, String bucketId, List<String> imageTypes, int videoMaxLength,
                              boolean showImage, boolean showVideo) {
        List<String> args = new ArrayList<>();
        List<String> kinds = new ArrayList<>();
        if (showImage || !showVideo) {
            StringBuilder image = new StringBuilder(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            if (imageTypes != null && !imageTypes.isEmpty()) {
                image.append(" AND ").append(MediaStore.Files.FileColumns.MIME_TYPE).append(" IN (");
                for (int i = 0; i < imageTypes.size(); i++) {
                    image.append(i == 0 ? "?" : ",?");
                    args.add(imageTypes.get(i));
                }
                image.append(')');
            }
            kinds.add("(" + image + ")");
        }
        if (showVideo) {
            kinds.add("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND duration<=?)");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            args.add(String.valueOf(videoMaxLength * 1000L));
        }
        String selection = "(" + String.join(" OR ", kinds) + ")";
        if (bucketId != null && !"-1".equals(bucketId)) {
            selection += " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";
            args.add(bucketId);
        }
        return new CursorLoader(context, FILES_URI, PROJECTION, selection, args.toArray(new String[0]),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
    }

    static boolean isVideo(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    static Uri itemUri(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        return Uri.withAppendedPath(isVideo(cursor) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return query(context, bucketId, imageTypes, videoMaxLength, showImage, showVideo);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<GalleryBean> items = new ArrayList<>();
        if (data != null && data.moveToFirst()) {
            do {
                GalleryBean bean = new GalleryBean();
                Uri uri = itemUri(data);
                if (isVideo(data)) {
                    bean.setVideoUri(uri);
                    bean.setDuration(data.getLong(data.getColumnIndexOrThrow("duration")));
                } else {
                    bean.setImgUri(uri);
                    bean.setOrientation(data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION)));
                }
                bean.setSize(data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)));
                items.add(bean);
            } while (data.moveToNext());
        }
        adapter.setItems(items);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.setItems(new ArrayList<GalleryBean>());
    }
}
