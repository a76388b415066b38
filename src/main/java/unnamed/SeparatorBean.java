package unnamed;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * A thin line between two rows.
 */
public class SeparatorBean implements IUIItemBean {
}
