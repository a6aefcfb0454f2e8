/*
 * Declares an empty public class with no fields or methods.
 */
package com.torbevo;

public class speaker {

}
