package com.tuya.smart.camera.uiview.timerrulerview;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;

/**
 * Told how the user moves a time ruler: while dragging (the time under the centre line), when
 * let go (the time chosen and the recording it falls in), and when moved past the recordings.
 */
public interface OnRulerMoveListener {
    void onMinScale();

    void onMaxScale();

    void onMoveExceedEndTime();

    void onActionUp();

    void onMoveExceedStartTime();

    void onRulerMoveFinish(long timeMillis, TimePieceBean timePiece);

    void onRulerMoving(long timeMillis);

    void onDragRuler(boolean isDragging, long timeMillis);
}
