package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;

import java.util.List;

/** A batch of pictures, each sent with its title. */
public class BatchUploadWithTitle extends BatchUploadTask {

    public BatchUploadWithTitle(ReactApplicationContext context, String taskId, String devId, List<ImageOldBean> list) {
        super(context, taskId, devId, list);
    }

    @Override
    protected void fillParams(ApiParams params, ImageOldBean bean) {
        params.putPostData("title", bean.title);
    }
}
