/*
 * Stand-in for myTarget (com.my.target.common.models.IAdLoadingError): why no ad was loaded.
 */
package com.my.target.common.models;

public interface IAdLoadingError {
    String getMessage();
}
