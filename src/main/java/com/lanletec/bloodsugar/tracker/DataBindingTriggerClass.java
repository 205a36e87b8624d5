/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanletec.bloodsugar.tracker;

public class DataBindingTriggerClass {
}
