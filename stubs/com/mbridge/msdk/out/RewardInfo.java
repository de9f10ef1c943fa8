/*
 * Stand-in for Mintegral (com.mbridge.msdk.out.RewardInfo): the reward a closed video came with.
 */
package com.mbridge.msdk.out;

public class RewardInfo {
}
