package com.common.account.core;

import loginapi.LoginBase;

/**
 * extend adapter with type and subType
 */
public interface TypedLoginAdapter extends LoginBase, LoginProvider {

    /**
     * BaseLoginAdapter sends these as "type" and "subType" in its requests.
     */
    int getType();

    int getSubType();

}
