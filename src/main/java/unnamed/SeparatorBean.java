package unnamed;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * A thin line between two groups of rows.
 */
public class SeparatorBean implements IUIItemBean {
}
