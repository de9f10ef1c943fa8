/*
 * Stand-in for Chartboost (com.chartboost.sdk.LoggingLevel): how much the SDK logs.
 */
package com.chartboost.sdk;

public enum LoggingLevel { NONE, ALL }
