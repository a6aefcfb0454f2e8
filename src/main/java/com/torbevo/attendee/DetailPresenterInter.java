/*
 * Actions for a single Person: validating data, favouriting, contact requests, email, messages,
 * links and calls.
 */
package com.torbevo.attendee;

public interface DetailPresenterInter {

    void validateData(Person mAtteendeeData);

    void doFav(String attId);

    void sendContactRequest(String contactId, boolean status);

    void doEmail();

    void sendMessage();

    void openLinks(String string);

    void doCall();


}
