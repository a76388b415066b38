/*
 * Shows the album list as a dialog pinned to the bottom of the screen. onCreate reads the options
 * from the arguments, builds the adapter and starts loader 1, whose callbacks fill that adapter.
 * onCreateDialog then puts the adapter in a RecyclerView. A tapped album goes to the listener the
 * host sets through setItemClickListener, and the loader is destroyed along with the fragment.
 */
package com.tuya.smart.gallery.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.fragment.adapter.AlbumListAdapter;

import java.util.ArrayList;

import unnamed.AlbumDividerDecoration;
import unnamed.AlbumLoaderCallbacks;
import unnamed.R;

public class AlbumListFragment extends DialogFragment {

    /**
     * Set by the host after construction and never saved, so it is null in an instance the system
     * rebuilds.
     */
    private AlbumItemClickListener itemClickListener;

    private AlbumListAdapter albumAdapter;

    private ArrayList<String> imageTypes;

    private int spanCount;
    private Boolean showImage;
    private Boolean showVideo;

    /**
     * The system uses this empty constructor when it rebuilds the fragment, and the values then
     * come back from the saved arguments.
     */
    public AlbumListFragment() {
    }

    /**
     * The values go in the arguments, so the system can make the list again after a rotation or
     * a restore.
     */
    public AlbumListFragment(ArrayList<String> imageTypes, int spanCount, Boolean showImage, Boolean showVideo) {
        Bundle args = new Bundle();
        args.putStringArrayList("imageTypes", imageTypes);
        args.putInt("spanCount", spanCount);
        args.putBoolean("showImage", showImage);
        args.putBoolean("showVideo", showVideo);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set, so the fragment must be made through
        // the four-value constructor or be given arguments.
        Bundle args = requireArguments();
        imageTypes = args.getStringArrayList("imageTypes");
        spanCount = args.getInt("spanCount");
        showImage = args.getBoolean("showImage");
        showVideo = args.getBoolean("showVideo");
        // Made again by the system, the list has lost its listener and a pick would go nowhere:
        // it closes, and the album button opens a new one.
        if (savedInstanceState != null && itemClickListener == null) {
            dismiss();
        }

        albumAdapter = new AlbumListAdapter();
        albumAdapter.setItemClickListener(new AlbumListAdapter.AlbumItemClickListener() {
            @Override
            public void onItemClick(String bucketId, String bucketName) {
                // The host's listener is looked up at click time, so it may be set after the
                // adapter is built; with none set, the tap is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onAlbumSelected(bucketId, bucketName);
                }
            }
        });

        AlbumLoaderCallbacks callbacks = new AlbumLoaderCallbacks(requireActivity(), albumAdapter, imageTypes, spanCount, showImage, showVideo);
        // Id 1 is the same id destroyed in onDestroy.
        LoaderManager.getInstance(this).initLoader(1, new Bundle(), callbacks);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.Theme_AppCompat_Dialog);

        // Full screen width and half the height, e.g. a 1080 by 2340 screen gives a 1080 by 1170
        // dialog, and the content view uses the same size.
        int dialogWidth = requireActivity().getResources().getDisplayMetrics().widthPixels;
        int dialogHeight = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels * 0.5);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

            //动画
            dialogWindow.setWindowAnimations(R.style.AlbumPickDialog_Animate);
            //位置
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = dialogWidth;
            layoutParams.height = dialogHeight;

            dialog.getWindow().setAttributes(layoutParams);

        }


        RecyclerView recyclerView = new RecyclerView(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(albumAdapter);
        recyclerView.addItemDecoration(new AlbumDividerDecoration(recyclerView.getContext(), R.drawable.album_divider));

        dialog.setContentView(recyclerView, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoaderManager.getInstance(this).destroyLoader(1);
    }

    public void setItemClickListener(AlbumItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface AlbumItemClickListener {
        void onAlbumSelected(String bucketId, String bucketName);
    }
}
