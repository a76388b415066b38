/*
 * Shows one album's media as a grid. The arguments choose the album, types, span count, video
 * length limit and show flags. A loader with id 2 feeds a GalleryAdapter, and onCreateView puts
 * that adapter in a grid list. The loader is destroyed along with the fragment.
 */
package com.tuya.smart.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.GalleryAdapter;
import unnamed.GalleryLoaderCallbacks;
import unnamed.GridSpacingDecoration;
import unnamed.R;

public class GalleryFragment extends Fragment {

    private RecyclerView recyclerView;

    private GalleryAdapter photoAdapter;

    private int spanCount;
    private String bucketId;
    private ArrayList<String> imageTypes;
    private int videoMaxLength = 15;
    private Boolean showImage = false;
    private Boolean showVideo = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();

        // The adapter gets the same span count as the grid.
        photoAdapter = new GalleryAdapter(spanCount);

        GalleryLoaderCallbacks callbacks = new GalleryLoaderCallbacks(getContext(),
                bucketId, imageTypes, photoAdapter, videoMaxLength, showImage, showVideo);
        LoaderManager.getInstance(this).initLoader(2, new Bundle(), callbacks);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults, which leaves bucketId null and
        // spanCount 0.
        if (bundle != null) {
            bucketId = bundle.getString("bundle_bucket_id");
            imageTypes = bundle.getStringArrayList("bundle_image_type_select_list");
            spanCount = bundle.getInt("span_count");
            videoMaxLength = bundle.getInt("videoMaxLength", 15);
            showImage = bundle.getBoolean("isShowImage", false);
            showVideo = bundle.getBoolean("isShowVideo", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is made once and reused, so a view rebuilt while the fragment lives
        // keeps its adapter, and the decoration is not added twice.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.gallery_list_ly, container, false);
            recyclerView.setAdapter(photoAdapter);
            // The column count comes from span_count, and GridLayoutManager rejects values below
            // 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, 6, 0, false));
        }
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoaderManager.getInstance(this).destroyLoader(2);
    }
}
