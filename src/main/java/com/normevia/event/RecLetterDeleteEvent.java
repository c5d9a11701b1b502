package com.normevia.event;

/**
 * Posted when a received letter is deleted; the received list reloads.
 */
public class RecLetterDeleteEvent {
}
