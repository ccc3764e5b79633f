package com.zendavel.qdk.qtshttp.qumagiestation;

/**
 * Marker interface with no members.
 */
public interface QuMagieStationInterface {
}
