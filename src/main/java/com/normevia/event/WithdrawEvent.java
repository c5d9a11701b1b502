package com.normevia.event;

/**
 * Posted after a letter has been withdrawn; the letter screen updates.
 */
public class WithdrawEvent {
}
