package com.torbevo.attendee;

/**
 * Marker interface with no members.
 */
public interface DocInter {
}
