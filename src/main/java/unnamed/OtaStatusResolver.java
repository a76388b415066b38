package unnamed;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Where a device's firmware stands: an upgrade under way comes first, then a new version.
 */
public final class OtaStatusResolver {

    private OtaStatusResolver() {
    }

    public static DevUpgradeStatus resolve(List<UpgradeInfoBean> infos) {
        boolean newVersion = false;
        for (UpgradeInfoBean info : infos) {
            if (info.getUpgradeStatus() == OtaInfoUtils.STATUS_UPGRADING) {
                return DevUpgradeStatus.UPDATING;
            }
            newVersion |= info.getUpgradeStatus() == OtaInfoUtils.STATUS_NEW_VERSION;
        }
        return newVersion ? DevUpgradeStatus.READY : DevUpgradeStatus.NO_NEW_VERSION;
    }
}
