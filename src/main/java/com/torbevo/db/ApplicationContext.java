/*
 * Defines an empty public class with no fields or methods.
 */
package com.torbevo.db;

public class ApplicationContext {
}
