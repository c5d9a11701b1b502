package com.normevia.event;

/**
 * Posted after a letter has been sent.
 */
public class SendLetterSuccessEvent {
}
