package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.bean.ShareInfoBean;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * Draws the "shared by" row of a device shared with the user: who shared it, asked of the cloud.
 */
public class ShareItemDelegate extends TextItemDelegate<TextItemBean, TextItemHolder> {
    static final String KEY = "share_from";

    private final PanelMoreUseCaseManager useCaseManager;
    private final String devId;

    public ShareItemDelegate(android.content.Context context, String devId) {
        super(context);
        this.devId = devId;
        useCaseManager = new PanelMoreUseCaseManager(context);
    }

    @Override
    protected void bindItem(TextItemHolder holder, TextItemBean item) {
        super.bindItem(holder, item);
        useCaseManager.getShareInfo(devId, new ITuyaResultCallback<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean result) {
                holder.subTitleText.setText(result.getMobile() == null ? result.getName() : result.getName() + " " + result.getMobile());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return item instanceof TextItemBean && KEY.equals(((TextItemBean) item).getKey());
    }
}
