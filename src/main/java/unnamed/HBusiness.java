package unnamed;

import com.tuya.smart.android.network.Business;

/**
 * The cloud calls of a React Native camera panel, held while the panel is open.
 */
public class HBusiness extends Business {
}
