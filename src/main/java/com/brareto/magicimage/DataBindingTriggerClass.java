/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.brareto.magicimage;

public class DataBindingTriggerClass {
}
