/*
 * Stand-in for a class of the PubMatic OpenWrap SDK under its hidden name (q0.TAL_2, kept as written):
 * the reward a rewarded ad hands to its listener's onReceiveReward.
 */
package q0;

public class TAL_2 {
}
