/*
 * Observer contract for UI events that ViewTrackerAgent passes to every registered callback, each
 * after any ViewTracker record. Implementations must provide all thirteen methods, even for events
 * they ignore. A list selection arrives as onItemClick followed by onItemSelected, and
 * onTextChanged carries no view reference.
 */
package com.tuya.android.tracker.core.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

/**
 * UI控件事件的回调
 */
public interface IViewListenerCallback {
    void onViewClick(View v);
    void onViewLongClick(View v);
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
    void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    void onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    void onGroupClick(ExpandableListView parent, View v, int groupPosition, long id);
    void onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);
    void onStopTrackingTouch(SeekBar seekBar);
    void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    void onRadioGroupChecked(RadioGroup group, int checkedId);
    void onCompoundCheckedChanged(CompoundButton buttonView, boolean isChecked);
    void onDialogItemClick(DialogInterface dialog, int which);
    void onTextChanged(CharSequence s, int start, int before, int count);
}
