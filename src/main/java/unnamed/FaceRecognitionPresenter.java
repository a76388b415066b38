package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity;
import com.tuya.smart.ipc.recognition.view.IFaceDetectView;

import java.util.ArrayList;
import java.util.List;

/**
 * The face recognition home of a camera: the people the cloud knows (merge, delete), the cloud's
 * detection of new faces in the recordings, the value-added service and the camera's own switch.
 */
public class FaceRecognitionPresenter extends CameraDpPresenter {

    static final String API_FACE_LIST = "ipc.ai.face.list";
    static final String API_DETECT = "ipc.ai.face.detect";
    static final String API_MERGE = "ipc.ai.face.merge";
    static final String API_DELETE = "ipc.ai.face.delete";

    private final Activity activity;
    private final IFaceDetectView view;
    private final Business business = new Business();
    private String buyUrl;

    public FaceRecognitionPresenter(Context context, Activity activity, IFaceDetectView view, String devId) {
        super(context, devId);
        this.activity = activity;
        this.view = view;
    }

    /** Ids of the selected people. */
    static List<Long> selectedIds(List<FaceDetectItem> items) {
        List<Long> ids = new ArrayList<>();
        for (FaceDetectItem item : items) {
            if (item.isSelected()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    public RecognitionState.Type getRecognitionState() {
        return RecognitionState.of(getDeviceBean(), isSupported(RecognitionState.DP_FACE_RECOGNITION));
    }

    public boolean isFaceDetectOpen() {
        return getBoolean(RecognitionState.DP_FACE_RECOGNITION);
    }

    public void setFaceDetectOpen(boolean open) {
        publish(RecognitionState.DP_FACE_RECOGNITION, open);
    }

    public void loadFaceList() {
        fetchFaces(false);
    }

    /** The list again after a detection: the people it found are added. */
    public void refreshFaceList() {
        fetchFaces(true);
    }

    private void fetchFaces(final boolean added) {
        business.asyncArrayList(CloudRequests.params(API_FACE_LIST, devId), FaceDetectItem.class, new Business.ResultListener<ArrayList<FaceDetectItem>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<FaceDetectItem> result, String apiName) {
                view.showFaceList(new ArrayList<>());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<FaceDetectItem> result, String apiName) {
                if (added) {
                    view.showFaceAdded(result);
                } else {
                    view.showFaceList(result);
                }
            }
        });
    }

    /** Asks how far the cloud has got finding new faces; at 100 the detection is over. */
    public void startDetect() {
        business.asyncRequest(CloudRequests.params(API_DETECT, devId), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                int progress = result.getIntValue("progress");
                view.showDetectProgress(progress);
                if (progress >= 100) {
                    view.onDetectFinished();
                }
            }
        });
    }

    /** The selected people become one; the list shows what the cloud keeps then. */
    public void mergeFaces(List<FaceDetectItem> items) {
        List<Long> ids = selectedIds(items);
        if (ids.size() < 2) {
            return;
        }
        changeFaces(API_MERGE, ids);
    }

    public void deleteFaces(List<FaceDetectItem> items) {
        List<Long> ids = selectedIds(items);
        if (ids.isEmpty()) {
            return;
        }
        changeFaces(API_DELETE, ids);
    }

    private void changeFaces(String api, List<Long> ids) {
        ApiParams params = CloudRequests.params(api, devId);
        params.putPostData("faceIds", ids);
        CloudRequests.send(business, context, params, done -> CloudRequests.list(business, CloudRequests.params(API_FACE_LIST, devId),
                FaceDetectItem.class, view::showFaceRemoved));
    }

    /** Opens the confirmation of the faces the detection found; confirmed ones reload the list. */
    public void addFaces(Activity from) {
        ActivityNavigator.startActivityForResult(from,
                new Intent(from, FaceRecognitionAddFaceActivity.class).putExtra("extra_camera_uuid", devId), 202, false);
    }

    public void queryServiceStatus() {
        FaceServiceStatuePresenter.query(business, devId, (bean, url) -> {
            buyUrl = url;
            view.showServiceStatus(bean);
        });
    }

    /** Opens the service's purchase page. */
    public void subscribeService() {
        if (buyUrl != null) {
            ActivityRouter.openUrl(activity, buyUrl);
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        business.onDestroy();
    }
}
