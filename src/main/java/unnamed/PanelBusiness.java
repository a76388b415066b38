package unnamed;

import com.tuya.smart.android.network.Business;

/**
 * The cloud API gateway as the panel module calls it: JS's pass-through requests.
 */
public class PanelBusiness extends Business {
}
