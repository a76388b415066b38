package unnamed;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * A blank gap between groups of rows.
 */
public class BlankItemBean implements IUIItemBean {
}
