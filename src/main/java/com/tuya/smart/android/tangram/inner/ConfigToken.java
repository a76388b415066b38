/*
 * Holds one untyped token object, which subclasses get through a plain setter and getter.
 */
package com.tuya.smart.android.tangram.inner;

public abstract class ConfigToken {
    private Object token;

    public void setToken(Object token) {
        this.token = token;
    }

    public Object getToken() {
        return token;
    }

}
