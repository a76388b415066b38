/*
 * Contract for narrowing room lists and home item lists, each taking a list and returning the
 * filtered list.
 */
package com.tuya.smart.homepage.presenter;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

public interface IRoomFilter {
    List<RoomUIBean> filterRooms(List<RoomUIBean> roomBeans);

    List<HomeItemUIBean> filterHomeItems(List<HomeItemUIBean> beans);
}
