/*
 * Declares an empty public class with no fields or methods.
 */
package com.velnevio.mydefaultpname.booths.ui;

public class BoothUiEmpty {}
