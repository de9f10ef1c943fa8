/*
 * Stand-in for Chartboost (com.chartboost.sdk.events.StartError): why the SDK did not start.
 */
package com.chartboost.sdk.events;

public class StartError {
    private final String message;

    public StartError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "StartError: " + message;
    }
}
