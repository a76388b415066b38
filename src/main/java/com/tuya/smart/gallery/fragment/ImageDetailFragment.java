/*
 * Shows one image in a centered dialog, decoded by Fresco at screen width and rotated by a stored
 * orientation. showDetail records the URI and orientation and then shows the dialog.
 * onSaveInstanceState keeps both, and onCreateDialog reads them back when the system rebuilds the
 * dialog, so the fields must hold values before the dialog is made.
 */
package com.tuya.smart.gallery.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import unnamed.R;
import unnamed.RotatePostprocessor;

public class ImageDetailFragment extends DialogFragment {

    private Uri imageUri;
    private int orientation;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Dialog);
        // Only a rebuilt dialog has saved state; on first show, the fields already hold what
        // showDetail set.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            orientation = savedInstanceState.getInt("orientation");
        }

        int imageSize = getActivity().getResources().getDisplayMetrics().widthPixels;
        // A 40 dp strip, e.g. 120 px at density 3, is added to the content height.
        int descHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, getActivity().getResources().getDisplayMetrics());
        // The dialog is at least as tall as the square image, e.g. on a 1080 by 2340 screen,
        // max(1170, 1080) = 1170 px.
        int dialogHeight = Math.max((int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.5), imageSize);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.image_detail_ly, null);
        SimpleDraweeView imageView = dialogView.findViewById(R.id.detail_image);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = imageSize;
        params.width = imageSize;

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        //动画
        dialogWindow.setWindowAnimations(R.style.AlbumPickDialog_Animate);
        //位置
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = imageSize;
        layoutParams.height = dialogHeight;

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                //按照角度旋转
                .setPostprocessor(new RotatePostprocessor(imageUri, orientation))
                .setResizeOptions(new ResizeOptions(imageSize, imageSize))
                .build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build();

        dialog.getWindow().setAttributes(layoutParams);

        imageView.setController(controller);

        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(imageSize, dialogHeight + descHeight));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putInt("orientation", orientation);
    }

    /**
     * The fields must be set before show, because onCreateDialog runs after it and reads them.
     */
    public void showDetail(FragmentManager fragmentManager, Uri imageUri, int orientation) {
        this.imageUri = imageUri;
        this.orientation = orientation;
        show(fragmentManager, "ImageDetail");
    }
}
