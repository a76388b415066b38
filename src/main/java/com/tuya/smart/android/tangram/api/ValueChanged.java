package com.tuya.smart.android.tangram.api;

import com.tuya.smart.android.tangram.model.ChangeType;
import com.tuya.smart.android.tangram.model.ConfigValue;

/**
 * Told when a remote config value it was registered for changes.
 *
 * @param <T> the type the listener reads the value as
 */
public interface ValueChanged<T> {

    void callChanged(ConfigValue oldValue, ConfigValue newValue, ChangeType type);
}
