/*
 * Holds one money movement (amount, date, category, account, repeat schedule, type, done and
 * deleted flags, transfer link) and builds it either from a database row or from a JSON object.
 * The cursor constructor reads fixed column positions 0 to 20, so it depends on the query's column
 * order, while the JSON constructor reads named keys. Both first chain to the no-arg constructor,
 * so any field they do not read keeps its declared default. Category and Account are built as
 * fresh objects holding only the fields the row or JSON carries.
 */
package com.zendavan.moneycare.model;

import android.database.Cursor;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.CalendarUtil;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Transaction extends BaseEntity implements Serializable {
    
    /**
     * Every other constructor chains here first, so each transaction starts out not deleted.
     */
    public Transaction () {
        super();
        deleted = false;
    }
    
    /**
     * Column layout read here: 0 id, 1 category id, 2 account id, 3 description, 4 amount, 5 date
     * string, 6 to 10 repeat fields, 11 done, 12 type code, 13 deleted, 14 transfer finder, 15
     * category description, 16 category color, 17 account description, 18 to 20 parent category
     * id, description and color.
     */
    public Transaction(Cursor cursor) {
        this();

        id = cursor.getString(0);
        
        category = new Category();
        category.setId(cursor.getString(1));
        
        String categoryDescr = cursor.getString(15);
        
        // A category id equal to this fixed id, compared without regard to case, shows the
        // localized no-category text instead of the stored description.
        if (category.getId().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66"))
            categoryDescr = MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_CATEGORY);
        
        category.setDescription(categoryDescr);
        category.setColor(cursor.getString(16));
        
        // The parent category is built only when column 18 is not SQL NULL, so parentCategory
        // stays unset for a category without a parent.
        if (!cursor.isNull(18)) {
            category.parentCategory = new Category();
            category.parentCategory.setId(cursor.getString(18));
            category.parentCategory.setDescription(cursor.getString(19));
            category.parentCategory.setColor(cursor.getString(20));
        }
        
        account = new Account();
        account.setId(cursor.getString(2));
        
        String accountDescr = cursor.getString(17);
        
        // Same substitution as for the category: this fixed account id shows the localized
        // no-account text.
        if (account.getId().equalsIgnoreCase("DEB37B702D1742F2A52ADT6Y0A7C7FE1"))
            accountDescr = MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_ACCOUNT);

        account.setDescription(accountDescr);

        // A NULL column 3 leaves description at its empty-string default rather than null.
        if (!cursor.isNull(3))
            description = cursor.getString(3);
        
        amount = cursor.getDouble(4);
        
        date = CalendarUtil.getInstance().parseStorageDate(cursor.getString(5));
        
        repeat.repeatFinder = cursor.getString(6); 
        repeat.repeatIndex = cursor.getInt(7);
        repeat.repeatTotal = cursor.getInt(8);
        repeat.repeatType = cursor.getInt(9);
        repeat.repeatInterval = RepeatInterval.fromValue(cursor.getInt(10));
        
        // Any nonzero integer counts as true: a stored 1 gives done, a stored 0 gives not done.
        done = cursor.getInt(11) != 0;
        
        // fromCode returns null for a code outside 1 to 4, so type can end up null here despite
        // its expense default.
        type = TransactionType.fromCode(cursor.getInt(12));
        deleted = cursor.getInt(13) != 0;
        transferFinder = cursor.getString(14);
    }
    
    /**
     * A JSONException at any key stops reading at that key. Fields already read keep their values,
     * the rest keep their defaults, and no error reaches the caller.
     */
    public Transaction(JSONObject json) {
        this();
        
        try {
            id = json.getString("id");
            // Optional keys are read only when present and not JSON null, so an absent description
            // stays empty and absent finders stay null.
            if (json.has("description") && !json.isNull("description"))
                description = json.getString("description");
            category = new Category(json.getJSONObject("category"));
            account = new Account(json.getJSONObject("account"));
            amount = json.getDouble("amount");
            date = CalendarUtil.getInstance().parseStorageDate(json.getString("date"));
            if (json.has("repeat_finder") && !json.isNull("repeat_finder"))
                repeat.repeatFinder = json.getString("repeat_finder");
            repeat.repeatIndex = json.getInt("repeat_index");
            repeat.repeatTotal = json.getInt("repeat_total");
            repeat.repeatType = json.getInt("repeat_type");
            repeat.repeatInterval = RepeatInterval.fromValue(json.getInt("repeat_interval"));
            // Here done is a JSON boolean, whereas the cursor stores it as an integer flag.
            done = json.getBoolean("done");
            type = TransactionType.fromCode(json.getInt("type"));
            if (json.has("transfer_finder") && !json.isNull("transfer_finder"))
                transferFinder = json.getString("transfer_finder");
            this.deleted = json.getBoolean("deleted");
        } catch (JSONException e) {
        }
    }

    /**
     * Both constructors fill this instance in place; setRepeat replaces it as a whole.
     */
    RepeatSchedule  repeat = new RepeatSchedule();
    TransactionType type = TransactionType.TransactionTypeExpense;
    Category        category;
    Account         account;
    /**
     * Stays null until a constructor or setAmount sets it. The constructors store a Double.
     */
    Number          amount = null;
    Calendar        date;
    String          description = "";
    Boolean         done = true;
    String          transferFinder;

    public Number getAmount() {
        return amount;
    }

    public void setAmount(Number amount) {
        this.amount = amount;
    }

    public Calendar getDate() {
        return date;
    }
    
    public void setDate(Calendar date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public Category getCategory() {
        return category;
    }
    
    public void setCategory(Category category) {
        this.category = category;
    }
    
    public Account getAccount() {
        return account;
    }
    
    public void setAccount(Account account) {
        this.account = account;
    }
    
    public TransactionType getType() {
        return type;
    }
    
    public void setType(TransactionType type) {
        this.type = type;
    }
    
    public Boolean getDone() {
        return done;
    }
    
    public void setDone(Boolean done) {
        this.done = done;
    }
    
    public RepeatSchedule getRepeat() {
        return repeat;
    }
    
    public void setRepeat(RepeatSchedule repeat) {
        this.repeat = repeat;
    }
    
    public String getTransferFinder() {
        return transferFinder;
    }
    
    public void setTransferFinder(String transferFinder) {
        this.transferFinder = transferFinder;
    }
}
