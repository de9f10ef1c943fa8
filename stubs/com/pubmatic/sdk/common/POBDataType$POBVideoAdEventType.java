/*
 * Stand-in for the PubMatic SDK's video ad event type (com.pubmatic.sdk.common.POBDataType$POBVideoAdEventType,
 * name kept as the SDK gives it): the states a video ad reports to a peldero.VideoEventListener. The code
 * here names the type only, so it lists no states.
 */
package com.pubmatic.sdk.common;

public enum POBDataType$POBVideoAdEventType {
}
