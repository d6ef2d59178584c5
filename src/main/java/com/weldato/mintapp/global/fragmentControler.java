/*
 * Holds one static, mutable string, initially CycleFragment, readable and writable from anywhere.
 */
package com.weldato.mintapp.global;

public class fragmentControler {

    public static String GetCurrentFragment = "CycleFragment";

}
