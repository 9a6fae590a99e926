package com.cynemex.ai37.entity;

/**
 * Posted when a writing creation has been saved, so the history list reloads.
 */
public class RefreshHistoryEventBus {
}
