/*
 * Carries a request for adding a memory point: an integer type and a nested data object holding
 * the new point's name, read and written through plain getters and setters.
 */
package com.tuya.smart.camera.blackpanel.bean;

public class MemoryPointAddRequest {

    private int type;
    private MemoryPointAdd data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MemoryPointAdd getData() {
        return data;
    }

    public void setData(MemoryPointAdd data) {
        this.data = data;
    }

    public static class MemoryPointAdd {

        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
