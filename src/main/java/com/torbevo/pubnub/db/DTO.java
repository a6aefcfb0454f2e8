package com.torbevo.pubnub.db;

/**
 * Marker interface for the chat table row holders passed to the DAO insert methods.
 */
public interface DTO {

}
