// Stands in for the device cloud SDK's scene bean: a scene of a home (no caller reads it yet).
package com.tuya.smart.home.sdk.bean.scene;

public class SceneBean {
}
