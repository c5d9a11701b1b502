package com.normevia.event;

/**
 * Posted when a received letter has been opened; the received list reloads.
 */
public class OpenLetterEvent {
}
