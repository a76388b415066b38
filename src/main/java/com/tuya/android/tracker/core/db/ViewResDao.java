/*
 * Empty interface that declares no methods, so implementing it requires nothing.
 */
package com.tuya.android.tracker.core.db;

public interface ViewResDao {

}
