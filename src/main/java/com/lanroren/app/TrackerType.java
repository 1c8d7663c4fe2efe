/*
 * Three tracker kinds. No behavior is attached to them in this enum.
 */
package com.lanroren.app;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
