package com.garrivo.jiachebaodian.model;

/**
 * EventBus event of the other version: back from the VIP page with a reward earned, the visible
 * SubjectFragment may now make its pending jump.
 */
public class EventType {
}
