/*
 * Declares an empty class with no fields or methods.
 */
package com.pelvovel.gsm_s_005;

public class SMSC {
}
