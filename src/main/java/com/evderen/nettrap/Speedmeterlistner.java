/*
 * Declares a single no-argument callback, isfinishedanimation, for implementers.
 */
package com.evderen.nettrap;

public interface Speedmeterlistner {
    void isfinishedanimation();
}
