/*
 * Static entry points called from injected listener code for UI events. Clicks, long clicks,
 * dialog clicks, item, group and child clicks, and image URIs are first recorded with ViewTracker.
 * Each handler that has callbacks then passes the event to every callback in ViewListenerRegistry,
 * always after the tracker call. Seek bar, rating, radio group, compound button and text change
 * events are not recorded here; they only reach the callbacks.
 */
package com.tuya.android.tracker.core;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.tuya.android.tracker.core.callback.IViewListenerCallback;

import unnamed.ViewListenerRegistry;
import unnamed.ViewTracker;

/**
 * Agent for View Injected
 */
public class ViewTrackerAgent {


    /**
     * Only the URI's path is recorded, and a null URI is skipped completely.
     */
    public static void onSetImageURI(ImageView imageView, Uri imageUri, Object providerIgnored) {
        if (imageUri != null) {
            ViewTracker.getInstance().trackImage(imageUri.getPath(), imageView);
        }
    }

    public static void onClick(View view) {
        ViewTracker.getInstance().trackClick(view);
        // The emptiness check only avoids the loop; an empty registry still gets the tracker call
        // above.
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onViewClick(view);
            }
        }
    }

    public static void onLongClick(View view) {
        ViewTracker.getInstance().trackLongClick(view);
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onViewLongClick(view);
            }
        }
    }

    /**
     * which is passed through unchanged, so it can be a button constant or a list index as
     * DialogInterface defines it.
     */
    public static void onClick(DialogInterface dialog, int which) {
        ViewTracker.getInstance().trackDialogClick(dialog, which);
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onDialogItemClick(dialog, which);
            }
        }
    }

    /**
     * Only the view and position are recorded; parent and id go to the callbacks alone.
     */
    public static void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewTracker.getInstance().trackItemClick(view, position);
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onItemClick(parent, view, position, id);
            }
        }
    }

    public static void onItemSelected(AdapterView parent, View view, int position, long id) {
        // A selection is recorded as an item click, so callbacks receive onItemClick first and
        // then onItemSelected for the same event.
        onItemClick(parent, view, position, id);
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onItemSelected(parent, view, position, id);
            }
        }
    }

    public static void onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Recorded with the same method as a plain view long click, so the position is not part of
        // the record.
        ViewTracker.getInstance().trackLongClick(view);
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onItemLongClick(parent, view, position, id);
            }
        }
    }

    public static void onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Group clicks are recorded the same way as item clicks, using the group position as the
        // position.
        ViewTracker.getInstance().trackItemClick(view, groupPosition);
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onGroupClick(parent, view, groupPosition, id);
            }
        }
    }

    public static void onChildClick(ExpandableListView parent, View view, int groupPosition,
                                     int childPosition, long id) {
        // Child clicks keep both positions, so the record can tell which child under which group
        // was clicked.
        ViewTracker.getInstance().trackChildClick(view, groupPosition, childPosition);
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onChildClick(parent, view, groupPosition, childPosition, id);
            }
        }
    }


    /**
     * From here on, events are only passed to the callbacks and leave no ViewTracker record.
     */
    public static void onStopTrackingTouch(SeekBar seekBar){
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onStopTrackingTouch(seekBar);
            }
        }
    }

    public static void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onRatingChanged(ratingBar, rating, fromUser);
            }
        }
    }

    public static void onCheckedChanged(RadioGroup group, int checkedId){
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onRadioGroupChecked(group, checkedId);
            }
        }
    }

    public static void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onCompoundCheckedChanged(buttonView, isChecked);
            }
        }
    }

    /**
     * The text arguments are passed on without the view they came from, so callbacks cannot tell
     * which field changed.
     */
    public static void onTextChanged(CharSequence s, int start, int before, int count){
        if (!ViewListenerRegistry.getInstance().getCallbacks().isEmpty()) {
            for (IViewListenerCallback callback : ViewListenerRegistry.getInstance().getCallbacks()) {
                callback.onTextChanged(s, start, before, count);
            }
        }
    }





}
