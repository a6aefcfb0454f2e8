package com.torbevo.newcode;

/**
 * The newer code's name for the app's helpers, which stand in com.torbevo.data.Utility.
 */
public class Utility extends com.torbevo.data.Utility {
}
