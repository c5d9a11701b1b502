package com.normevia.event;

/**
 * Posted when the letter detail screen closes after deleting, replying to or withdrawing its letter.
 */
public class LetterDeleteEvent {
}
