// Stands in for the remote config SDK's value getter: there is no config cloud here; a config path
// resolves to one of these (no caller reads a value yet).
package com.tuya.smart.android.tangram.api;

public interface ConfigValueGetter {
}
