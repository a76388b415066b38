package unnamed;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * An empty gap between two groups of rows.
 */
public class BlankItemBean implements IUIItemBean {
}
