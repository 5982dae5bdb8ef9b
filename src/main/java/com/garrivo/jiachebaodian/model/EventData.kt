/*
 * Immutable value carrying one boolean flag, false unless set when constructed.
 */
package com.garrivo.jiachebaodian.model

/**
 * Equality and hashCode compare only isRefresh.
 */
data class EventData(val isRefresh :Boolean = false)
