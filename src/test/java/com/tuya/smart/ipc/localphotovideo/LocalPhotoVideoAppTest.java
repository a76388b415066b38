package com.tuya.smart.ipc.localphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.find;
import static unnamed.SharedSteps.openRoute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.localphotovideo.activity.AlbumContentActivity;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class LocalPhotoVideoAppTest {

    private static final long DAY = 24L * 3600 * 1000;
    private File photos;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam9");
        TuyaHomeSdk.getDataInstance().addDeviceBean(camera);
        photos = new File(Environment.getExternalStorageDirectory(), "Camera/cam9");
        photos.mkdirs();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private File photo(String name, long time) throws IOException {
        File file = new File(photos, name);
        new FileOutputStream(file).close();
        file.setLastModified(time);
        return file;
    }

    private LocalPhotoOrVideoActivity open() {
        return openRoute("tuyaSmart://camera_local_video_photo?extra_camera_uuid=cam9", LocalPhotoOrVideoActivity.class);
    }

    private static RecyclerView list(Activity album) {
        RecyclerView list = album.findViewById(R.id.album_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void theAlbumListsTheCamerasPhotosNewestFirstUnderTheirDays() throws IOException {
        long now = System.currentTimeMillis();
        photo("old.jpg", now - 3 * DAY);
        photo("new.png", now);
        photo("notes.txt", now);

        RecyclerView list = list(open());

        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));
        assertEquals(0, list.getAdapter().getItemViewType(2));
        String newest = ((TextView) list.getChildAt(0).findViewById(R.id.time_title)).getText().toString();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(now), newest);
    }

    @Test
    public void selectedPhotosAreDeletedFromThePhone() throws IOException {
        File kept = photo("kept.jpg", System.currentTimeMillis() - DAY);
        File gone = photo("gone.jpg", System.currentTimeMillis());
        LocalPhotoOrVideoActivity album = open();
        RecyclerView list = list(album);

        View newest = list.getChildAt(1).findViewById(R.id.photo_thumbnail_item);
        newest.performLongClick();
        list = list(album);
        list.getChildAt(1).findViewById(R.id.photo_thumbnail_item).performClick();
        album.findViewById(R.id.delete_files).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), album.getString(R.string.ty_delete)).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals(2, list(album).getAdapter().getItemCount());
    }

    @Test
    public void anOpenedPhotoIsShownAndDeletingTheLastOneClosesTheViewer() throws IOException {
        File only = photo("only.jpg", System.currentTimeMillis());
        LocalPhotoOrVideoActivity album = open();
        list(album).getChildAt(1).findViewById(R.id.photo_thumbnail_item).performClick();
        Intent opened = shadowOf(album).getNextStartedActivity();
        AlbumContentActivity viewer = Robolectric.buildActivity(AlbumContentActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.zoomable_image_view).getVisibility());

        viewer.findViewById(R.id.album_delete).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), viewer.getString(R.string.ty_delete)).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(only.exists());
        assertTrue(viewer.isFinishing());
    }
}
