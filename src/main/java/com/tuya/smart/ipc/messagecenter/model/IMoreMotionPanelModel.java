/*
 * Describes a panel model for camera messages. Messages are loaded for a set date and shown as a
 * flat, grouped or classified list. They are edited through a selection that can be added to,
 * cleared, counted and deleted. Bulk read and delete calls work on a time span and a set of
 * message types.
 */
package com.tuya.smart.ipc.messagecenter.model;

import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

public interface IMoreMotionPanelModel extends IPanelModel {

    void setDate(String date);

    List<CameraMessageBean> getMessages();

    void loadMessages();

    void selectMessage(CameraMessageBean bean);

    void selectAll();

    void deselectMessage(CameraMessageBean bean);

    void deleteSelected();

    int getSelectedCount();

    EditState getEditState();

    void setEditState(EditState editState);

    void markMessagesRead(int startTime, int endTime, String[] msgTypes);

    void deleteMessages(int startTime, int endTime, String[] msgTypes);

    Map<String, List<String>> getGroupedMessages();

    List<CameraMessageClassifyBean> getClassifyList();

    void selectRange(int startTime, int endTime);

    /**
     * Each edit state carries a fixed int code from 0 to 3, which getState returns.
     */
    enum EditState {
        UN_EDIT(0), EDIT(1), SELECT_ALL(2), SELECT_NONE(3);

        private int state = 0;

        private EditState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
