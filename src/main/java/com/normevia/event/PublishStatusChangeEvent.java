package com.normevia.event;

/**
 * Posted when a release is switched on or off on the detail screen; my releases reload.
 */
public class PublishStatusChangeEvent {
}
