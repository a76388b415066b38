package unnamed;

import com.tuya.smart.upgrade.bean.UpdateBean;

/**
 * The outcome of an app update check: its status and the update found, if any (also kept as JSON
 * in the cache under "updateDOWrapper").
 */
public class UpdateCheckResult {

    public UpdateStatus status;
    private UpdateBean updateBean;

    public UpdateBean getUpdateBean() {
        return updateBean;
    }

    public void setUpdateBean(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }
}
