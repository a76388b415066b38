package com.tuya.smart.android.tangram.inner;

import android.util.Pair;

import com.tuya.smart.android.tangram.model.ChangeType;
import com.tuya.smart.android.tangram.model.ConfigPath;
import com.tuya.smart.android.tangram.model.ConfigValue;

import java.util.Map;

/**
 * Receives remote config changes: for each key of a path, its old and new value.
 */
public interface Push {

    void push(ChangeType type, ConfigPath path, Map<String, Pair<ConfigValue, ConfigValue>> changingSet);
}
