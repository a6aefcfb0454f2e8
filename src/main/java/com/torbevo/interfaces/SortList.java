/*
 * Marker interface; any implementer is a raw Comparable and adds no members.
 */
package com.torbevo.interfaces;

public interface SortList extends Comparable {

}
