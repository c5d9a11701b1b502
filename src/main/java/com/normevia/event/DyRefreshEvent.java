package com.normevia.event;

/**
 * Posted after a dynamic is released or reported; the dynamic lists reload.
 */
public class DyRefreshEvent {
}
