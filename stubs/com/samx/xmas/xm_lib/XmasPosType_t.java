/*
 * Stand-in for the XMAS library's position type, which no package registry serves. It holds only
 * the constant this project uses.
 */
package com.samx.xmas.xm_lib;

public enum XmasPosType_t {
    XM_POSTYPE_GRID
}
