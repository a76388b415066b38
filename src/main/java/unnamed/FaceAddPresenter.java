package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.uiview.view.ProgressLine;
import com.tuya.smart.ipc.recognition.view.IFaceAddView;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces the detection found and nobody has confirmed yet, one page each: each is confirmed
 * (added to the people) or refused; the screen moves on to the next and closes after the last.
 */
public class FaceAddPresenter {

    static final String API_UNCONFIRMED = "ipc.ai.face.unconfirmed.list";
    static final String API_CONFIRM = "ipc.ai.face.confirm";

    private final Context context;
    private final IFaceAddView view;
    private final Business business = new Business();
    private final List<FaceDetectItem> faces = new ArrayList<>();
    private ViewPager pager;

    public FaceAddPresenter(Context context, IFaceAddView view) {
        this.context = context;
        this.view = view;
    }

    public void start() {
        if (!NetworkUtil.networkAvailable(context)) {
            view.showLoading();
            return;
        }
        business.asyncArrayList(CloudRequests.params(API_UNCONFIRMED, null), FaceDetectItem.class, new Business.ResultListener<ArrayList<FaceDetectItem>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<FaceDetectItem> result, String apiName) {
                close();
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<FaceDetectItem> result, String apiName) {
                if (result.isEmpty()) {
                    close();
                    return;
                }
                faces.addAll(result);
                view.showAddSuccess();
            }
        });
    }

    /** One page a face; the counter and the line follow the page shown. */
    public void bindViewPager(ViewPager viewPager, final ProgressLine progressLine) {
        pager = viewPager;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return faces.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                DecryptImageView image = new DecryptImageView(container.getContext());
                FaceImageLoader.load(faces.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                view.showProgress(position + 1, faces.size());
                if (progressLine != null) {
                    progressLine.setProgress(position + 1, faces.size());
                }
            }
        };
        viewPager.addOnPageChangeListener(listener);
        listener.onPageSelected(viewPager.getCurrentItem());
    }

    /** Confirms or refuses the face shown, then moves on. */
    public void confirmAdd(boolean agree) {
        if (pager == null || faces.isEmpty()) {
            close();
            return;
        }
        ApiParams params = CloudRequests.params(API_CONFIRM, null);
        params.putPostData("faceId", faces.get(pager.getCurrentItem()).getId());
        params.putPostData("agree", agree);
        CloudRequests.send(business, context, params, result -> view.showAddFailure());
    }

    public void close() {
        business.cancelAll();
        view.hideLoading();
    }
}
