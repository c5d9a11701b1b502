package com.normevia.event;

/**
 * Posted as soon as the letter detail screen has deleted its letter.
 */
public class BackDeleteEvent {
}
