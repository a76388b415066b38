package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.bean.ShareInfoBean;

/**
 * Draws the "shared by" row of a device shared with the user: who shared it, asked of the cloud.
 */
public class ShareItemDelegate extends TextRowDelegate<ShareItemDelegate.SharedByBean, TextItemHolder> {

    private final PanelMoreUseCaseManager useCaseManager;
    private final String devId;

    public ShareItemDelegate(Context context, String devId) {
        super(context, SharedByBean.class, R.layout.uispec_item_text);
        this.devId = devId;
        useCaseManager = new PanelMoreUseCaseManager(context);
    }

    @Override
    protected TextItemHolder createViewHolder(View itemView) {
        return new TextItemHolder(itemView);
    }

    @Override
    protected void bindItem(TextItemHolder holder, SharedByBean item) {
        super.bindItem(holder, item);
        useCaseManager.getShareInfo(devId, new ITuyaResultCallback<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean result) {
                item.setSubTitle(result.getMobile() == null ? result.getName() : result.getName() + " " + result.getMobile());
                holder.bind(item);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /** The row naming who shared the device. */
    public static class SharedByBean extends TextItemBean {
        public SharedByBean(String title) {
            super(null, 0, title);
        }
    }
}
