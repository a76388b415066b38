/*
 * Attaches one shared accessibility delegate to template nodes. When a view's trimmed content
 * description starts with '{' and ends with '}', the delegate replaces that description in the
 * accessibility node info.
 */
package com.tuya.android.mist.core.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import com.tuya.android.mist.core.MistNode;

public class TemplateAccessibilityHelper {

    /**
     * A single static instance serves every node passed in and holds no per-view state.
     */
    private static View.AccessibilityDelegate sAccessibilityDelegate = new View.AccessibilityDelegate() {

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            String contentDescription = host.getContentDescription() == null ? null : host.getContentDescription().toString().trim();
            if (contentDescription != null
                    && contentDescription.startsWith("{")
                    && contentDescription.endsWith("}")) {
                if (host instanceof ImageView) {
                    // Image views get a non-breaking space rather than null, so their node still
                    // carries a non-empty description.
                    info.setContentDescription("\u00A0");//non-breaking space
                } else {
                    info.setContentDescription(null);
                }
            }
        }
    };

    public static void setViewAccessibilityDelegate(MistNode node){
        if(node != null){
            node.setAccessibilityDelegate(sAccessibilityDelegate);
        }
    }
}
