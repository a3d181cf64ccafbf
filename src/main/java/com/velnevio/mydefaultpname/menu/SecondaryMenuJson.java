package com.velnevio.mydefaultpname.menu;

/**
 * The secondary menu settings of a screen; its fields come with the secondary menus.
 */
public class SecondaryMenuJson {
}
