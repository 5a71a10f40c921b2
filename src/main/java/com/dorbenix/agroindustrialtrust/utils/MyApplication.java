/*
 * Declares a public class with no fields or methods, extending only Object.
 */
package com.dorbenix.agroindustrialtrust.utils;

public class MyApplication {

}
