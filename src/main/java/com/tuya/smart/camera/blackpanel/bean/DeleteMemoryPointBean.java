/*
 * Carries a request for deleting memory points: an integer type and a nested data object holding a
 * count and a list of device and point id pairs.
 */
package com.tuya.smart.camera.blackpanel.bean;

import java.util.List;

public class DeleteMemoryPointBean {

    private int type;
    private DeletePointData data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DeletePointData getData() {
        return data;
    }

    public void setData(DeletePointData data) {
        this.data = data;
    }

    public static class DeletePointData {

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Set separately from sets; nothing here keeps it equal to the list's size.
         */
        private int num;

        private List<MemoryPointData> sets;

        public List<MemoryPointData> getSets() {
            return sets;
        }

        public void setSets(List<MemoryPointData> sets) {
            this.sets = sets;
        }

    }

}
