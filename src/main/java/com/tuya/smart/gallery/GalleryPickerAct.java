/*
 * Hosts a media picker that reads its options from the launching intent and, on Android 6 and
 * later, asks for storage read access before adding a grid fragment for all albums. The album
 * button opens a list dialog, and the album chosen there swaps in a grid for that album. Picking
 * an image opens a detail dialog. The confirm button returns the picked image URIs with their
 * orientations, while any change in video selection returns a JSON list of videos at once. Both
 * pick managers come from getInstance and outlive the activity, so their selections are cleared
 * when it is destroyed.
 */
package com.tuya.smart.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.AlbumListFragment;
import com.tuya.smart.gallery.fragment.GalleryFragment;
import com.tuya.smart.gallery.fragment.ImageDetailFragment;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.fragment.manager.VideoPickManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseToolbarActionActivity;
import unnamed.R;

public class GalleryPickerAct extends BaseToolbarActionActivity {

    private ArrayList<String> imageTypes;

    private TextView albumText;
    private View moreAlbumLayout;
    private TextView confirmButton;

    private int spanCount;
    private int maxPickCount;
    private int videoMaxLength = 15;
    private Boolean showVideo = false;
    private Boolean showImage = false;

    /**
     * Album now shown in the grid. "-1" is the id given to the first grid, so choosing an album
     * with that id again changes nothing.
     */
    private String selectedBucketId = "-1";

    private GalleryPickManager pickManager = GalleryPickManager.getInstance();

    private VideoPickManager videoPickManager = VideoPickManager.getInstance();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_main_ly);

        // Extras must be read before setupPage, which passes maxPickCount and the other options on
        // to the manager and the fragments.
        readIntentExtras();
        setupPage();
    }

    private void setupPage() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getResources().getString(R.string.ty_gallery_title));
        // Sets the pick limit on the shared manager, which defaults to 9 when the intent has no
        // max_picker.
        pickManager.setMaxCount(maxPickCount);

        findViews();

        bindListeners();

        // Runtime permissions exist only from API 23, so below that the grid is added directly.
        // Once a request is made, the grid waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                }, 19);
            } else {
                showGalleryFragment();
            }
        } else {
            showGalleryFragment();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // Types are set only when all_img is true; otherwise imageTypes stays null and the
        // fragments receive null. An empty or missing list falls back to PNG and JPEG.
        boolean isAll = intent.getBooleanExtra("all_img", false);
        if (isAll) {
            ArrayList<String> typeList = intent.getStringArrayListExtra("imge_type_list");
            if (typeList == null || typeList.isEmpty()) {
                imageTypes = new ArrayList<>(Arrays.asList("image/png", "image/jpeg"));
            } else {
                imageTypes = typeList;
            }
        }
        maxPickCount = intent.getIntExtra("max_picker", 9);
        spanCount = intent.getIntExtra("span_count", 4);
        videoMaxLength = intent.getIntExtra("videoMaxLength", 15);
        showImage = intent.getBooleanExtra("isShowImage", false);
        showVideo = intent.getBooleanExtra("isShowVideo", false);
    }

    private void findViews() {
        albumText = findViewById(R.id.more_album);
        moreAlbumLayout = findViewById(R.id.more_album_ly);
        confirmButton = findViewById(R.id.pick_confirm_btn);
    }

    private void bindListeners() {
        pickManager.setListener(new GalleryPickManager.GalleryPickListener() {
            @Override
            public void onSelectionCleared() {
                // Relabels the confirm button with the current count, e.g. 3 picked gives the
                // confirm text followed by "(3)", and at zero just the text.
                int selectCount = pickManager.getSelectedCount();
                String text;
                if (selectCount > 0) {
                    text = String.format(getResources().getString(R.string.ty_confirm) + "(%d)", selectCount);
                } else {
                    text = getResources().getString(R.string.ty_confirm);
                }
                confirmButton.setText(text);
            }

            @Override
            public void onItemPicked(GalleryBean bean) {
                // Tapping an item opens a dialog with a larger view of its image, rotated by the
                // item's stored orientation.
                ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
                imageDetailFragment.showDetail(getSupportFragmentManager(), bean.getImgUri(), bean.getOrientation());
            }
        });

        videoPickManager.setListener(new VideoPickManager.VideoPickListener() {
            @Override
            public void onSelectionChanged() {
                // Any change in video selection ends the picker at once with the selected videos
                // as JSON. A JSONException leaves the activity open with no result set.
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (Map.Entry<String, GalleryBean> entry : videoPickManager.getSelectedItems().entrySet()) {
                        JSONObject jsonObject = new JSONObject();
                        GalleryBean videoItem = entry.getValue();

                        // The first frame is taken as a thumbnail, and the retriever is released
                        // in finally even when setDataSource throws.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        Bitmap bitmap;
                        try {
                            media.setDataSource(GalleryPickerAct.this, videoItem.getVideoUri());
                            bitmap = media.getFrameAtTime(0);
                        } finally {
                            try {
                                media.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Each thumbnail is inserted into the shared image store under a title
                        // built from the current time, so every call adds a new image. With no
                        // frame or a failed insert, the path is an empty string.
                        String imagePath = bitmap == null ? null
                                : MediaStore.Images.Media.insertImage(getContentResolver(),
                                        bitmap, "IMG" + System.currentTimeMillis(), null);
                        Uri bitmapUri = imagePath == null ? null : Uri.parse(imagePath);
                        jsonObject.put("path", bitmapUri == null ? "" : bitmapUri.toString());
                        jsonObject.put("videoUri", videoItem.getVideoUri().toString());
                        jsonObject.put("size", videoItem.getSize());
                        // Duration is divided by 1000 before it goes into the JSON.
                        jsonObject.put("duration", videoItem.getDuration() / 1000);
                        jsonArray.put(jsonObject);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("videoListJson", jsonArray.toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        moreAlbumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);

                // A new album dialog is built on every press and its listener is attached after
                // show. The listener is read only when an album is tapped, so it is in place by
                // then.
                final AlbumListFragment albumListFragment = new AlbumListFragment(imageTypes, videoMaxLength, showImage, showVideo);
                albumListFragment.show(getSupportFragmentManager(), "AlbumList");
                albumListFragment.setItemClickListener(new AlbumListFragment.AlbumItemClickListener() {
                    @Override
                    public void onAlbumSelected(String bucketId, String bucketName) {
                        albumListFragment.dismiss();

                        // Picking the album already shown only closes the dialog and keeps the
                        // current grid as it is.
                        if (!bucketId.equals(selectedBucketId)) {
                            GalleryFragment galleryFragment = new GalleryFragment();
                            Bundle bundle = new Bundle();
                            // This replacement grid gets the same types, span count, video
                            // length and show flags as the first grid, with the chosen bucket.
                            bundle.putStringArrayList("bundle_image_type_select_list", imageTypes);
                            bundle.putInt("span_count", spanCount);
                            bundle.putString("bundle_bucket_id", bucketId);
                            bundle.putInt("videoMaxLength", videoMaxLength);
                            bundle.putBoolean("isShowImage", showImage);
                            bundle.putBoolean("isShowVideo", showVideo);
                            galleryFragment.setArguments(bundle);

                            // replace rather than add, so the old grid fragment goes away, and its
                            // onDestroy destroys its loader 2.
                            getSupportFragmentManager().beginTransaction().replace(R.id.gallery_container, galleryFragment).commit();
                            albumText.setText(bucketName);
                            selectedBucketId = bucketId;
                        }

                    }
                });
            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                Intent intent = new Intent();
                ArrayList<String> arrayList = new ArrayList<String>();
                ArrayList<Integer> arrayListDegree = new ArrayList<Integer>();

                // URIs and orientations are added in the same loop, so index i in both lists
                // describes the same picked item.
                for (Map.Entry<String, GalleryBean> entry : pickManager.getSelectedItems().entrySet()) {
                    arrayList.add(entry.getValue().getImgUri().toString());
                    arrayListDegree.add(entry.getValue().getOrientation());
                }
                // The caller reads the pickImgs and orientations keys; finishing right after
                // setResult delivers them.
                intent.putStringArrayListExtra("pickImgs", arrayList);
                intent.putIntegerArrayListExtra("orientations", arrayListDegree);
                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        });
    }

    /**
     * Adds the first grid, for bucket "-1", with the intent options. It is called from setupPage
     * or from the permission callback.
     */
    private void showGalleryFragment() {
        GalleryFragment galleryFragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("bundle_image_type_select_list", imageTypes);
        bundle.putInt("span_count", spanCount);
        bundle.putString("bundle_bucket_id", "-1");
        bundle.putInt("videoMaxLength", videoMaxLength);
        bundle.putBoolean("isShowImage", showImage);
        bundle.putBoolean("isShowVideo", showVideo);

        galleryFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.gallery_container, galleryFragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant of READ_EXTERNAL_STORAGE adds the grid; on denial nothing is added and the
        // page stays without a grid. The request code is not checked.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    showGalleryFragment();
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The managers outlive this activity, so clearing them here stops a later picker from
        // starting with old picks.
        pickManager.clearSelected();
        videoPickManager.clearSelected();
    }

    @Override
    public String getPageName() {
        return "GalleryPickerAct";
    }
}
