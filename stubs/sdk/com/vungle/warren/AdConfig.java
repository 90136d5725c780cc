/*
 * Stand-in for the Vungle ad SDK: the settings of one play; the defaults are kept.
 */
package com.vungle.warren;

public class AdConfig {
}
