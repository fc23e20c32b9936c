/*
 * Holds a user's email, password, status, two server flags and a device, either built from a JSON
 * object or left empty. isLoggedIn reduces the status to a yes or no check.
 */
package com.zendavan.moneycare.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends BaseEntity implements Serializable {
    
    public User() {
    }
    
    /**
     * Keys are read in order. A JSONException stops at the failing key, leaving later fields at
     * their defaults: hasData and hasConflict false, the rest null.
     */
    public User(JSONObject json) {
        super();
        try {
            id = json.getString("id");
            email = json.getString("email");
            password = json.getString("password");
            status = UserStatus.fromCode(json.getInt("status"));
            hasData = json.getBoolean("has_data");
            hasConflict = json.getBoolean("has_conflict");
        } catch (JSONException e) {
        }
    }

    /**
     * Not read from JSON; it is set only through setDevice.
     */
    Memo        device;
    Boolean     hasData = false;
    Boolean     hasConflict = false;
    String      email;
    String      password;
    UserStatus  status;

    public String getEmail() {
        return email;
    }


    public void setDevice(Memo device) {
        this.device = device;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public Memo getDevice() {
        return device;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getHasData() {
        return hasData;
    }
    
    public Boolean getHasConflict() {
        return hasConflict;
    }

    /**
     * Only UserStatusOK counts as logged in. A null status, as after a failed parse or an unknown
     * code, gives false.
     */
    public boolean isLoggedIn() {
        return status == UserStatus.UserStatusOK;
    }
}
