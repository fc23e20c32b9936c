/*
 * Account entity that is built from a database cursor, from JSON, or empty, and holds a
 * description, a deleted flag and a balance. The cursor path reads columns 0 to 2 and then asks
 * TransactionDao for the balance, while the JSON path leaves balance null.
 */
package com.zendavan.moneycare.model;

import android.database.Cursor;

import java.io.Serializable;

import com.zendavan.moneycare.database.TransactionDao;

import org.json.JSONException;
import org.json.JSONObject;

public class Account extends BaseEntity implements Serializable, Cloneable {

    String description;
    Number balance;

    /**
     * Defaults to 99999, and nothing in this class changes it.
     */
    int sortOrder = 99999;

    public Account(Cursor cursor) {
        this();
        id = cursor.getString(0);
        description = cursor.getString(1);
        // The flag is stored as an integer, and any non-zero value means deleted.
        deleted = (cursor.getInt(2) != 0);
        // Runs after id is assigned, because the balance lookup is given this object.
        balance = TransactionDao.getAccountBalance(this);
    }

    public Account(JSONObject jsonObject) {
        this();

        // A missing or mistyped key stops parsing at that point. Fields read before it keep their
        // values and the rest stay at their defaults, so deleted can remain null.
        try {
            id = jsonObject.getString("id");
            description = jsonObject.getString("description");
            deleted = jsonObject.getBoolean("deleted");
        } catch (JSONException e) {
            // DO NOTHING
        }
    }

    public Account() {
        super();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public Number getBalance() {
        return balance;
    }

    public int getSortOrder() {
        return sortOrder;
    }

}
