// Stands in for the UI SDK host's bean of a data point that a timer can set.
package com.tuyasmart.stencil.bean;

public class AlarmDpBean {
}
