package com.tuya.reactnativesweeper.view.sweepercommon;

/**
 * The map-state hub the sweeper maps and modules share; declares no members.
 */
public interface ISweeperMapView {
}
