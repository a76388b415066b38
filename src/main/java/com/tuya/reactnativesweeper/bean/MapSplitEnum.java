package com.tuya.reactnativesweeper.bean;

/**
 * What a tap on the split map does, by the number JS sets: 0 nothing, 1 split a room with a line,
 * 2 merge rooms, 3 reset, 4 report the tapped room.
 */
public enum MapSplitEnum {
    NORMAL, SPLIT, MERGE, REST, CLICK;

    public static MapSplitEnum to(int type) {
        return type > 0 && type < values().length ? values()[type] : NORMAL;
    }
}
