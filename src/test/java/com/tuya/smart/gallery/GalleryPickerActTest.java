package com.tuya.smart.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import unnamed.ActivityRouter;
import unnamed.CameraPlaybackRequest;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryPickerActTest {

    /** The media store: two pictures of one album. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String id : new String[]{"11", "12"}) {
                cursor.addRow(new Object[]{id, "7", "Camera", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 90, 100, 0});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickerRouteReturnsThePicturesTickedUpToTheMost() throws InterruptedException {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("max_picker", 1);
        CameraPlaybackRequest request = new CameraPlaybackRequest(panel, "gallerypicker").setRequestCode(5);
        request.extras = extras;
        ActivityRouter.route(request);

        ShadowActivity.IntentForResult started = shadowOf(panel).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        GalleryPickerAct picker = Robolectric.buildActivity(GalleryPickerAct.class, started.intent).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.gallery_container)).getChildAt(0);
        for (int i = 0; i < 100 && grid.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 2000);
        }
        grid.getChildAt(0).findViewById(R.id.gallery_item_check).performClick();
        grid.getChildAt(1).findViewById(R.id.gallery_item_check).performClick();
        TextView confirm = picker.findViewById(R.id.pick_confirm_btn);
        assertEquals("Confirm(1)", confirm.getText().toString());
        confirm.performClick();

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList("content://media/external/images/media/11"), result.getStringArrayListExtra("pickImgs"));
        assertEquals(Arrays.asList(90), result.getIntegerArrayListExtra("orientations"));
    }

    @Test
    public void theAlbumListOpenAtARotationClosesInsteadOfCrashing() {
        ActivityController<GalleryPickerAct> picker = Robolectric.buildActivity(GalleryPickerAct.class).setup();
        picker.get().findViewById(R.id.more_album_ly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(picker.get().getSupportFragmentManager().findFragmentByTag("AlbumList"));

        picker.recreate();

        assertNull(picker.get().getSupportFragmentManager().findFragmentByTag("AlbumList"));
    }
}
