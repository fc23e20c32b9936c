/*
 * Lists four user states with the integer codes 1 to 4, which fromCode decodes from the JSON
 * "status" value read by User.
 */
package com.zendavan.moneycare.model;

import java.io.Serializable;

public enum UserStatus implements Serializable
{
    UserStatusOK  (1),
    UserStatusPendingConfirmation  (2),
    UserStatusDisabled   (3),
    UserStatusNone (4);

    private final int code;

    UserStatus(int code)
    {
        this.code = code;
    }

    /**
     * An unknown code returns null, which makes User.isLoggedIn false.
     */
    public static UserStatus fromCode(int code)
    {
        switch(code)
        {
            case 1:
                return UserStatusOK;
            case 2:
                return UserStatusPendingConfirmation;
            case 3:
                return UserStatusDisabled;
            case 4:
                return UserStatusNone;
            default:
                return null;
        }
    }
}
