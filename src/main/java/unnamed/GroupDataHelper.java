package unnamed;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Map;

/**
 * What a group's members share: the members are of one product, so the first one known gives the
 * group's data point schema.
 */
public final class GroupDataHelper {

    private final GroupBean group;

    private GroupDataHelper(GroupBean group) {
        this.group = group;
    }

    public static GroupDataHelper from(GroupBean group) {
        return new GroupDataHelper(group);
    }

    /** The schema by data point id, or null when no member is known. */
    public Map<String, SchemaBean> getSchemaMap() {
        for (String devId : group.getDevIds()) {
            Map<String, SchemaBean> schema = TuyaHomeSdk.getDataInstance().getSchema(devId);
            if (schema != null) {
                return schema;
            }
        }
        return null;
    }
}
