package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets the web page's user pick a photo from the phone's gallery and answers the page with a copy
 * of it in the app's cache: "single" gives the photo scaled down to at most 1080 pixels a side as a
 * JPEG (for the business it names), "origin" the photo as it is. A closed picker is answered with
 * the page's cancel code.
 */
public final class ImagePickerHelper {

    private static final int MAX_SIDE = 1080;

    private ImagePickerHelper() {
    }

    public static void pickImages(String bizCode, boolean needCrop, boolean multiple, JsContext context, int cancelCode,
                                  CompletionHandler<Object> handler) {
        pick(context, cancelCode, handler, uri -> {
            Map<String, Object> image = new HashMap<>();
            image.put("path", scaledCopy(context, uri).getAbsolutePath());
            image.put("bizCode", bizCode);
            return image;
        });
    }

    public static void pickOriginImage(JsContext context, boolean needCrop, boolean multiple, int cancelCode,
                                       CompletionHandler<Object> handler) {
        pick(context, cancelCode, handler, uri -> {
            Map<String, Object> image = new HashMap<>();
            image.put("path", copy(context, uri).getAbsolutePath());
            return image;
        });
    }

    private interface Result {
        Object of(Uri picked) throws IOException;
    }

    private static void pick(JsContext context, int cancelCode, CompletionHandler<Object> handler, Result result) {
        Activity activity = context.getActivity();
        if (!(activity instanceof FragmentActivity)) {
            ErrorResponseHelper.send(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
            return;
        }
        PickerFragment picker = new PickerFragment();
        picker.answer = (resultCode, data) -> {
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            if (uri == null) {
                ErrorResponseHelper.send(new ErrorResponseData(), cancelCode, handler, true);
                return;
            }
            try {
                ResponseHelper.send(new ResponseData(), result.of(uri), handler, true);
            } catch (IOException e) {
                ErrorResponseData error = new ErrorResponseData();
                error.setErrorMsg(e.getMessage());
                ErrorResponseHelper.send(error, ErrorResponseData.RESPONSE_ARGS_INVALID, handler, true);
            }
        };
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(picker, "imagePicker").commitNow();
        picker.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    /** Opens the gallery for the page's activity and hands the photo picked (or none) on, once. */
    public static class PickerFragment extends Fragment {

        interface Answer {
            void on(int resultCode, Intent data);
        }

        Answer answer;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (answer != null) {
                answer.on(resultCode, data);
                answer = null;
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private static File copy(JsContext context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private static File scaledCopy(JsContext context, Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }
}
