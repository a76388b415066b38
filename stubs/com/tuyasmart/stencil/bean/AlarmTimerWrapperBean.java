// Stands in for the UI SDK host's bean of a timer being added or edited.
package com.tuyasmart.stencil.bean;

public class AlarmTimerWrapperBean {
}
