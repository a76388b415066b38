// Stands in for the UI SDK's subscriber contract for a request to close the open pages (SDK event bus).
package com.tuyasmart.stencil.event;

import unnamed.PageCloseData;

public interface PageCloseEvent {
    void onEvent(PageCloseData closeData);
}
