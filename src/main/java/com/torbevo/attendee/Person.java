/*
 * Marker type for people shown in lists, serializable so instances can travel in a Bundle.
 */
package com.torbevo.attendee;

import java.io.Serializable;

public interface Person extends Serializable {
}
