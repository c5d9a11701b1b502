package com.normevia.event;

/**
 * Asks the home lists to reload.
 */
public class OnRefreshEvent {
}
