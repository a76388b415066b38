// Stands in for the device cloud SDK's ITuyaBlueMeshGroup: a type the SDK's plug-in contracts name; nothing here calls a member of it.
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshGroup {
}
