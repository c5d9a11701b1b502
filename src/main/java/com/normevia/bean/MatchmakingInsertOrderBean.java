package com.normevia.bean;

/**
 * Data of rest/order/matchmaking/insertOrder.do. The app reads nothing from it.
 */
public class MatchmakingInsertOrderBean {
}
