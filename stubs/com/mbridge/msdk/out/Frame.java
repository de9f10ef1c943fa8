/*
 * Stand-in for Mintegral (com.mbridge.msdk.out.Frame): a group of native ads loaded together; the
 * stand-in loads none.
 */
package com.mbridge.msdk.out;

public class Frame {
}
