/*
 * Stand-in for AndroidAutoSize's CustomAdapt (the library is not served by a registry): an
 * activity that implements it chooses its own design size and whether it scales by width or by
 * height.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
