/*
 * Declares an empty public class in the rti package; it has no fields or methods.
 */
package com.belbetra.ols.module.rti;

public class CldDalKRti {
}
