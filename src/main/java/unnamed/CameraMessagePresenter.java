package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.camera.api.CameraMessageCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.messagecenter.activity.BaseCameraMediaActivity;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.ipc.messagecenter.model.IMoreMotionPanelModel.EditState;
import com.tuya.smart.ipc.messagecenter.view.IMoreMotionView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The camera's alarm messages of one day (in the camera's time zone) and one class, a page at a
 * time from the cloud; choosing messages in edit mode and deleting them; opening a message's media.
 */
public class CameraMessagePresenter {

    public static final int PAGE_SIZE = 20;
    public static final int REQUEST_MEDIA = 1;

    private final Context context;
    private final String devId;
    private final IMoreMotionView view;
    private final List<CameraMessageBean> messages = new ArrayList<>();
    private EditState editState = EditState.UN_EDIT;
    private String day;
    private String[] msgCodes;
    private boolean classesLoaded;
    private boolean loading;
    private boolean noMore;
    private boolean destroyed;
    private int generation;

    public CameraMessagePresenter(Context context, String devId, IMoreMotionView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(timeZone());
        day = format.format(new Date());
    }

    /** Whether the camera is one of the user's devices. */
    public boolean isAvailable() {
        return devId != null && TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null;
    }

    private TimeZone timeZone() {
        return CameraDateUtils.getTimeZone(context, devId);
    }

    public EditState getEditState() {
        return editState;
    }

    public void setEditState(EditState state) {
        boolean wasEditing = editState != EditState.UN_EDIT;
        editState = state;
        for (CameraMessageBean bean : messages) {
            bean.setDelete(state == EditState.SELECT_ALL);
        }
        if (wasEditing != (state != EditState.UN_EDIT)) {
            view.setEditMode(state != EditState.UN_EDIT);
        }
        view.setTitleCount(getSelectedCount());
        view.showMessages(messages);
    }

    public int getSelectedCount() {
        int count = 0;
        for (CameraMessageBean bean : messages) {
            if (bean.isDelete()) {
                count++;
            }
        }
        return count;
    }

    public void selectMessage(CameraMessageBean bean) {
        bean.setDelete(true);
        view.setTitleCount(getSelectedCount());
        view.showMessages(messages);
    }

    public void deselectMessage(CameraMessageBean bean) {
        bean.setDelete(false);
        view.setTitleCount(getSelectedCount());
        view.showMessages(messages);
    }

    /** Opens the message's video, audio or picture; the list hears back when it was deleted there. */
    public void playMessage(CameraMessageBean bean) {
        int type = MessageTypeHelper.INSTANCE.getMessageType(bean);
        String url;
        if (type == MessageTypeHelper.VIDEO) {
            url = bean.getAttachVideos()[0];
        } else if (type == MessageTypeHelper.AUDIO) {
            url = bean.getAttachAudios()[0];
        } else if (type == MessageTypeHelper.PICTURE) {
            url = bean.getAttachPics();
        } else {
            return;
        }
        String title = bean.getMsgTitle() != null ? bean.getMsgTitle() : bean.getMsgTypeContent();
        Intent intent = BaseCameraMediaActivity.createIntent(url, type, null, context, devId, false, title, bean.getTime(), bean.getId());
        ActivityNavigator.navigate(context instanceof Activity ? (Activity) context : null, intent, REQUEST_MEDIA, false);
    }

    /** The chosen day, "yyyyMMdd" of the camera's calendar: its messages replace the list. */
    public void setDate(String date) {
        day = date;
        loadMessages();
    }

    public void selectClassify(CameraMessageClassifyBean bean) {
        msgCodes = bean.getMsgCode();
        loadMessages();
    }

    public void onDateSelectorClicked() {
        selectRange(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(4, 6)));
    }

    /** Marks the days of the month (1 to 12) that hold messages. */
    public void selectRange(int year, int month) {
        String key = String.format(Locale.US, "%04d%02d", year, month);
        CameraMessageCloud.queryMessageDays(devId, key, timeZone(), new ITuyaResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> days) {
                if (!destroyed) {
                    Map<String, List<String>> grouped = new HashMap<>();
                    grouped.put(key, days);
                    view.showGroupedMessages(grouped);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /** The first page of the day's messages (and the cloud's message classes, once). */
    public void loadMessages() {
        if (!classesLoaded) {
            classesLoaded = true;
            loadClasses();
        }
        generation++;
        messages.clear();
        noMore = false;
        query(0);
    }

    public void loadMore() {
        if (!loading && !noMore) {
            query(messages.size());
        }
    }

    private void query(int offset) {
        long start;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setTimeZone(timeZone());
            start = format.parse(day).getTime() / 1000;
        } catch (ParseException e) {
            return;
        }
        loading = true;
        final int gen = generation;
        CameraMessageCloud.queryMessages(devId, start, start + 24 * 3600 - 1, msgCodes, offset, PAGE_SIZE, new ITuyaResultCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                if (gen != generation) {
                    return;
                }
                loading = false;
                if (destroyed) {
                    return;
                }
                List<CameraMessageBean> page = result.toJavaList(CameraMessageBean.class);
                noMore = page.size() < PAGE_SIZE;
                for (CameraMessageBean bean : page) {
                    bean.setDelete(editState == EditState.SELECT_ALL);
                }
                messages.addAll(page);
                view.showMessages(messages);
                if (messages.isEmpty()) {
                    view.showEmptyView();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (gen != generation) {
                    return;
                }
                loading = false;
                if (!destroyed) {
                    view.showMessages(messages);
                }
            }
        });
    }

    private void loadClasses() {
        CameraMessageCloud.queryClasses(new ITuyaResultCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                if (destroyed) {
                    return;
                }
                CameraMessageClassifyBean all = new CameraMessageClassifyBean();
                all.setDescribe(context.getString(R.string.ipc_notifi_center_all));
                all.setSelected(true);
                List<CameraMessageClassifyBean> classes = new ArrayList<>();
                classes.add(all);
                classes.addAll(result.toJavaList(CameraMessageClassifyBean.class));
                view.showClassifyList(classes);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /** Deletes the chosen messages from the cloud, then leaves edit mode and reloads the day. */
    public void deleteSelected() {
        List<String> ids = new ArrayList<>();
        for (CameraMessageBean bean : messages) {
            if (bean.isDelete()) {
                ids.add(bean.getId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        view.showLoading();
        CameraMessageCloud.deleteMessages(devId, ids, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (!destroyed) {
                    view.hideLoading();
                    view.hideEmptyView();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!destroyed) {
                    view.hideLoading();
                    ToastUtils.showToast(context, errorMessage);
                }
            }
        });
    }

    /** Deletes one message of devId from the cloud; onDeleted runs once it is gone. */
    public static void deleteMessage(Context context, String devId, String id, Runnable onDeleted) {
        CameraMessageCloud.deleteMessages(devId, java.util.Collections.singletonList(id), new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                onDeleted.run();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(context, errorMessage);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
