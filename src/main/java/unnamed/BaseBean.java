package unnamed;

import java.io.Serializable;

/**
 * Base of the app's plain data beans.
 */
public class BaseBean implements Serializable {
}
