package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.recognition.activity.FaceRecordDetailActivity;
import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.tuya.smart.ipc.recognition.view.IFaceDetailView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One person's page: the times the cameras recognized them, grouped by day (newest first, as the
 * cloud sends them), their name (rename) and the removal of records or of the person.
 */
public class FaceDetailPresenter {

    static final String API_RECORDS = "ipc.ai.face.records";
    static final String API_RECORDS_DELETE = "ipc.ai.face.records.delete";
    static final String API_RENAME = "ipc.ai.face.rename";

    private final Activity activity;
    private final IFaceDetailView view;
    private final String devId;
    private final FaceDetectItem face;
    private final Business business = new Business();
    private String name;

    public FaceDetailPresenter(Activity activity, IFaceDetailView view, String devId, FaceDetectItem face) {
        this.activity = activity;
        this.view = view;
        this.devId = devId;
        this.face = face;
    }

    private ApiParams params(String api) {
        ApiParams params = CloudRequests.params(api, devId);
        params.putPostData("faceId", face.getId());
        return params;
    }

    /** Records grouped under their day, in the order they come. */
    static List<FaceDetailCatalogBean> byDay(List<FaceRecordAllBean> records) {
        Map<String, List<FaceRecordAllBean>> days = new LinkedHashMap<>();
        for (FaceRecordAllBean record : records) {
            String day = WidgetUtil.parseTime(record.getCreateTime()).substring(0, 10);
            List<FaceRecordAllBean> list = days.get(day);
            if (list == null) {
                list = new ArrayList<>();
                days.put(day, list);
            }
            list.add(record);
        }
        List<FaceDetailCatalogBean> catalogs = new ArrayList<>();
        for (Map.Entry<String, List<FaceRecordAllBean>> entry : days.entrySet()) {
            catalogs.add(new FaceDetailCatalogBean(entry.getValue(), entry.getKey()));
        }
        return catalogs;
    }

    public void load() {
        CloudRequests.list(business, params(API_RECORDS), FaceRecordAllBean.class, records -> view.showCatalog(byDay(records)));
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void onRecordClick(Activity from, FaceRecordAllBean record, int position) {
        ActivityNavigator.startActivity(from, new Intent(from, FaceRecordDetailActivity.class)
                .putExtra("bean", record).putExtra("name", face.getName()), 0, false);
    }

    /** Removes the selected records; the page shows what is left. */
    public void deleteSelected(List<FaceRecordAllBean> records) {
        if (records.isEmpty()) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (FaceRecordAllBean record : records) {
            ids.add(record.getId());
        }
        ApiParams params = params(API_RECORDS_DELETE);
        params.putPostData("recordIds", ids);
        send(params, this::load);
    }

    public void deleteFace(long id) {
        List<Long> ids = new ArrayList<>();
        ids.add(id);
        ApiParams params = CloudRequests.params(FaceRecognitionPresenter.API_DELETE, devId);
        params.putPostData("faceIds", ids);
        send(params, null);
    }

    /** Names the person; once the cloud keeps it, the page and its caller show it. */
    public void renameFace(final String newName, long id) {
        ApiParams params = params(API_RENAME);
        params.putPostData("name", newName);
        send(params, () -> {
            face.setName(newName);
            view.showError(newName);
        });
    }

    private void send(ApiParams params, final Runnable done) {
        CloudRequests.send(business, activity, params, done == null ? null : result -> done.run());
    }
}
