package unnamed;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

/**
 * A home detail callback that is told whether the details came from the cache.
 */
public interface FamilyDetailCallback extends ITuyaHomeResultCallback {

    void onHomeDetail(HomeBean bean, boolean fromCache);
}
