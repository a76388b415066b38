/*
 * Base screen for showing one message's media: subclasses supply the viewer and the deletion,
 * while this class builds launch intents, fills the shared header and wires the delete and back
 * controls from intent extras. onCreate sets the layout and binds the header views before reading
 * the extras, so the views exist before they are filled. The media URL is split at its last '@'
 * into mediaPrefix and mediaSuffix for subclasses to use. On finish the message id is returned as
 * a result, which the message list uses to drop that row.
 */
package com.tuya.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.R;
import unnamed.DialogBuilder;
import unnamed.ButtonPairComponent;
import unnamed.TitleOnlyComponent;
import unnamed.ActivityNavigator;

public abstract class BaseCameraMediaActivity extends BaseCameraActivity {

    private TextView titleText;
    private TextView subtitleText;
    private ImageView deleteButton;
    private ImageView backButton;
    /**
     * Both stay empty strings unless the URL contains '@'.
     */
    protected String mediaPrefix = "";
    protected String mediaSuffix = "";
    /**
     * Extra keys shared with MessageCenterApp, which fills the same names from push message
     * fields.
     */
    public static final String EXTRA_MEDIA_URL = "message_media_url";
    public static final String EXTRA_MEDIA_TYPE = "message_media_type";
    public static final String EXTRA_VIDEO_OBJ = "message_obj";
    public static final String EXTRA_MEDIA_TITLE = "message_media_title";
    public static final String EXTRA_MEDIA_DATE = "message_media_date";
    public static final String EXTRA_MEDIA_ID = "message_media_id";
    public static final String EXTRA_MEDIA_SCHEME = "message_media_scheme";
    /**
     * Only createIntent reads these; any other mediaType value opens the photo page.
     */
    public static final int MEDIA_TYPE_VIDEO = 100;
    public static final int MEDIA_TYPE_AUDIO = 101;

    public static Intent createIntent(String videoUrl, int mediaType, String scheme, Context context, String devId, boolean isRemote,
                                      String title, long date, String id) {
        Intent intent;
        switch (mediaType) {
            case MEDIA_TYPE_VIDEO:
                intent = new Intent(context, CameraVideoActivity.class);
                break;
            case MEDIA_TYPE_AUDIO:
                intent = new Intent(context, CameraAudioActivity.class);
                break;
            default:
                intent = new Intent(context, CameraPhotoActivity.class);
                break;
        }
        intent.putExtra(EXTRA_MEDIA_URL, videoUrl);
        intent.putExtra(EXTRA_MEDIA_SCHEME, scheme);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra(EXTRA_VIDEO_OBJ, isRemote);
        intent.putExtra(EXTRA_MEDIA_TITLE, title);
        intent.putExtra(EXTRA_MEDIA_DATE, date);
        intent.putExtra(EXTRA_MEDIA_ID, id);
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        return intent;
    }

    /**
     * Overridden with an empty body, so the base class's checkDevId behaviour does not run for
     * media pages.
     */
    @Override
    public void checkDevId() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_message_media);
        initViews();
        showLoadingView();
    }

    private void initViews() {
        titleText = findViewById(R.id.album_title);
        subtitleText = findViewById(R.id.album_subtitle);
        deleteButton = findViewById(R.id.album_delete);
        backButton = findViewById(R.id.album_back);
    }

    private void showLoadingView() {
        String id = getIntent().getStringExtra(EXTRA_MEDIA_ID);
        // When message_obj is true the delete button is hidden and its listener removed; otherwise
        // a tap asks for confirmation before deleting the id read above.
        if (getIntent().getBooleanExtra(EXTRA_VIDEO_OBJ, false)) {
            deleteButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(null);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(v -> {
                ViewTrackerAgent.onClick(v);
                showDeleteDialog(id);
            });
        }
        long msgTime = getIntent().getLongExtra(EXTRA_MEDIA_DATE, 0);
        String title = getIntent().getStringExtra(EXTRA_MEDIA_TITLE);
        String videoUrl = getIntent().getStringExtra(EXTRA_MEDIA_URL);
        // Without a plain URL, the hex-encoded "hexUrl" extra is decoded to bytes and turned into
        // a string with the platform default charset; a null decode leaves the URL empty.
        if (TextUtils.isEmpty(videoUrl)) {
            String hexUrl = getIntent().getStringExtra("hexUrl");
            if (!TextUtils.isEmpty(hexUrl)) {
                byte[] bytes = HexUtil.hexStringToBytes(hexUrl);
                if (bytes != null) {
                    videoUrl = new String(bytes);
                }
            }
        }

        // Splits at the last '@': "a@b@c" gives prefix "a@b" and suffix "c".
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.contains("@")) {
            mediaPrefix = videoUrl.substring(0, videoUrl.lastIndexOf('@'));
            mediaSuffix = videoUrl.substring(videoUrl.lastIndexOf('@') + 1);
        }


        SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The date extra is in seconds, so it is scaled to milliseconds: 3661 formats as
        // "01:01:01" when the default zone is UTC, and a missing date of 0 shows the epoch instant
        // in local time.
        String time = sFormat.format(msgTime * 1000);
        subtitleText.setText(time);
        titleText.setText(title);
        backButton.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            ActivityNavigator.back(BaseCameraMediaActivity.this);
        });
    }

    @Override
    public void finishActivity() {
        // Result code 0 with the message id is what
        // IPCCameraMessageCenterActivity.onActivityResult reads to remove that message from its
        // list.
        final String id = getIntent().getStringExtra(EXTRA_MEDIA_ID);
        Intent intent = new Intent();
        intent.putExtra("id", id);
        setResult(0, intent);
        super.finishActivity();
    }

    private void showDeleteDialog(final String id) {
        ButtonPairComponent buttonPairComponent = new ButtonPairComponent(this,
                getString(R.string.ty_cancel),
                getString(R.string.ty_delete),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        // Confirm hands the id to the subclass; the dialog closes itself because
                        // auto dismiss is set on.
                        deleteMedia(id);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                });
        buttonPairComponent.setButtonColors(getResources().getColor(R.color.orange_58), getResources().getColor(R.color.uispecs_text_color_title_second));
        buttonPairComponent.setAutoDismiss(true);

        TitleOnlyComponent titleOnlyComponent = new TitleOnlyComponent(this, getString(R.string.ipc_album_delete_hint), true);
        DialogBuilder.Builder.create().add(titleOnlyComponent).
                add(buttonPairComponent).build().show(this);
    }


    /**
     * Package-private, so only subclasses in this package can implement the actual removal.
     */
    abstract void deleteMedia(String id);

    /**
     * Every subclass reports this page name unless it overrides it.
     */
    @Override
    public String getPageName() {
        return "VideoActivity";
    }
}
