/*
 * Runs one editor screen that creates or changes a money transaction: an income, an expense or a
 * transfer between two accounts. onCreate loads the row from the "transaction" intent extra, or
 * builds a new expense with the default category and account. It then passes each value through
 * the set* methods, which update the views and write the value back into the transaction object.
 * Picker screens report back through onActivityResult, matched by the static request codes.
 * saveTransaction validates and then writes one row, a linked pair of transfer rows, or a
 * repeating series inside one SQLite transaction. After its database work it calls
 * finishWithReload, except where it waits on a dialog.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.common.CurrencyFormatter;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.AccountDao;
import com.zendavan.moneycare.database.CategoryDao;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.Account;
import com.zendavan.moneycare.model.Category;
import com.zendavan.moneycare.model.RepeatInterval;
import com.zendavan.moneycare.model.RepeatSchedule;
import com.zendavan.moneycare.model.Transaction;
import com.zendavan.moneycare.model.TransactionType;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * setTransactionType, setStatus, saveTransaction, confirmDelete and finishWithReload are
 * package-private, so helper classes in this package can reach them; the other setters stay
 * private.
 */
public class TransactionActivity extends BaseActivity {

    // Request codes
    static int requestText = 0;
    /**
     * onActivityResult matches the incoming request code against these values. requestText reads
     * the "text" extra, requestDate "date", requestNumber "number", requestRepeat "repeatOptions"
     * and requestCategory "category". Both account codes read "account": one goes to the origin
     * side and the other to the destination side.
     */
    static int requestDate = 1;
    static int requestNumber = 2;
    static int requestRepeat = 3;
    static int requestCategory = 4;
    static int requestAccount = 5;
    static int requestDestinyAccount = 6;

    // State variables
    Transaction transaction;

    /**
     * For a transfer being edited, this is the other row of the pair, looked up through the loaded
     * row's transferFinder. It stays null for new transactions and for plain income or expense
     * rows.
     */
    Transaction pairedTransaction;
    /**
     * This is the repeat schedule held by the screen. It starts as a new RepeatSchedule, is taken
     * from the loaded transaction when editing, and is replaced by the repeat picker's result.
     * saveTransaction compares it with transaction.getRepeat() to decide whether a series is
     * built, rebuilt or dropped.
     */
    RepeatSchedule repeatOptions;
    /**
     * These are the two sides of a transfer, and originAccount also holds the account of a plain
     * income or expense. saveTransaction assigns them to the rows only when saving, not as soon as
     * they are picked.
     */
    Account originAccount;
    Account destinyAccount;

    /**
     * This is assigned only when showInterstitialAd decides to request an ad; otherwise it stays
     * null.
     */
    InterstitialAd interstitialAd;
    ImageView incomeIcon;
    ImageView expenseIcon;
    ImageView transferIcon;

    ImageButton statusButton;
    ImageView saveButton;
    ImageView deleteButton;

    TypefaceTextView statusLabel;
    TypefaceTextView originAccountLabel;
    TypefaceTextView descriptionText;
    TypefaceTextView dateText;
    TypefaceTextView amountText;
    TypefaceTextView categoryText;
    TypefaceTextView originAccountText;
    TypefaceTextView destinyAccountText;

    LinearLayout repeatContainer;
    LinearLayout destinyContainer;
    LinearLayout originContainer;
    RelativeLayout incomeButton;
    RelativeLayout expenseButton;
    RelativeLayout transferButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.transaction_activity);

        setupAds();
        showInterstitialAd();

        // Analytics
        Tracker analytics = MoneyCareApplication.getInstance().getAnalytics();
        // One analytics event is sent on every onCreate of this screen.
        analytics.send(new HitBuilders.EventBuilder()
                .setCategory("App")
                .setAction("Acessou a tela de movimentação")
                .build());

        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new TransactionCloseClickListener(this));

        // Initialize object
        this.repeatOptions = new RepeatSchedule();
        // An intent carrying a serialized Transaction opens the editor on that stored row; without
        // it, a new expense is prepared.
        if (this.getIntent().hasExtra("transaction")) {
            this.transaction = (Transaction) this.getIntent().getSerializableExtra("transaction");
            this.repeatOptions = this.transaction.getRepeat();
            this.originAccount = (Account) MoneyCareApplication.deepCopy(this.transaction.getAccount());

            // Transfer rows come in pairs, and each row's transferFinder holds the other row's id,
            // as set up by the new-transfer branch of saveTransaction. So any type other than
            // plain income or expense loads its partner here.
            if (this.transaction.getType() != TransactionType.TransactionTypeIncome && this.transaction.getType() != TransactionType.TransactionTypeExpense)
                this.pairedTransaction = TransactionDao.findTransaction(this.transaction.getTransferFinder());

            // Which row was opened decides how the two sides map. An ExpenseTransfer row belongs
            // to the origin and its partner to the destination; for an IncomeTransfer row it is
            // the reverse.
            if (this.transaction.getType() == TransactionType.TransactionTypeExpenseTransfer) {
                this.originAccount = (Account) MoneyCareApplication.deepCopy(this.transaction.getAccount());
                this.destinyAccount = (Account) MoneyCareApplication.deepCopy(this.pairedTransaction.getAccount());
            } else if (this.transaction.getType() == TransactionType.TransactionTypeIncomeTransfer) {
                this.originAccount = (Account) MoneyCareApplication.deepCopy(this.pairedTransaction.getAccount());
                this.destinyAccount = (Account) MoneyCareApplication.deepCopy(this.transaction.getAccount());
            }
        } else {
            // Create a new transaction for select stuff ...
            this.transaction = new Transaction();
            // A new transaction always starts as an expense; the type buttons can change it before
            // saving.
            this.transaction.setType(TransactionType.TransactionTypeExpense);

            // The default date comes from getDisplayedCalendar, not from Calendar.getInstance().
            Calendar displayedMonth = CalendarUtil.getInstance().getDisplayedCalendar();
            this.transaction.setDate(displayedMonth);

            // Select the default category ...
            Category category = CategoryDao.findCategory(AppPreferences.getDefaultCategory());
            this.transaction.setCategory(category);

            // Select the default account ...
            Account account = AccountDao.findAccount(AppPreferences.getDefaultAccount());
            this.transaction.setAccount(account);
            // originAccount must be set too, because setOriginAccount below and saveTransaction
            // read this field rather than transaction.getAccount().
            this.originAccount = account;
        }

        // User interface objects ...
        this.statusLabel = (TypefaceTextView) this.findViewById(R.id.lblStatus);
        this.originAccountLabel = (TypefaceTextView) this.findViewById(R.id.lblOriginAccount);
        this.destinyContainer = (LinearLayout) this.findViewById(R.id.containerDestinyAccount);
        this.destinyContainer.setOnClickListener(new SelectAccountClickListener(this));
        this.originContainer = (LinearLayout) this.findViewById(R.id.containerOriginAccount);
        this.originContainer.setOnClickListener(new SelectAccountForTransferClickListener(this));
        this.repeatContainer = (LinearLayout) this.findViewById(R.id.containerRepeat);

        // Transaction types
        this.expenseIcon = (ImageView) this.findViewById(R.id.imgBtnExpense);
        this.incomeIcon = (ImageView) this.findViewById(R.id.imgBtnIncome);
        this.transferIcon = (ImageView) this.findViewById(R.id.imgBtnTransf);

        this.expenseButton = (RelativeLayout) this.findViewById(R.id.btnExpense);
        this.expenseButton.setOnClickListener(new ExpenseTypeClickListener(this));

        this.incomeButton = (RelativeLayout) this.findViewById(R.id.btnIncome);
        this.incomeButton.setOnClickListener(new IncomeTypeClickListener(this));

        this.transferButton = (RelativeLayout) this.findViewById(R.id.btnTransf);
        this.transferButton.setOnClickListener(new ExpenseTransferTypeClickListener(this));

        // Description text
        RelativeLayout description = (RelativeLayout) this.findViewById(R.id.containerDescription);
        description.setOnClickListener(new DescriptionClickListener(this));
        this.descriptionText = (TypefaceTextView) this.findViewById(R.id.txtDescription);

        // Date
        RelativeLayout date = (RelativeLayout) this.findViewById(R.id.containerDate);
        date.setOnClickListener(new DateClickListener(this));
        this.dateText = (TypefaceTextView) this.findViewById(R.id.txtDate);

        // Amount
        RelativeLayout amount = (RelativeLayout) this.findViewById(R.id.containerAmount);
        amount.setOnClickListener(new AmountClickListener(this));
        this.amountText = (TypefaceTextView) this.findViewById(R.id.txtAmount);

        // Category
        RelativeLayout category = (RelativeLayout) this.findViewById(R.id.containerCategory);
        category.setOnClickListener(new CategoryPickClickListener(this));

        // Origins
        LinearLayout originAccountRow = (LinearLayout) this.findViewById(R.id.containerOriginAccount);
        originAccountRow.setOnClickListener(new SourceAccountPickClickListener(this));

        // Destiny
        LinearLayout destinyAccountRow = (LinearLayout) this.findViewById(R.id.containerDestinyAccount);
        destinyAccountRow.setOnClickListener(new TargetAccountPickClickListener(this));

        // Category text
        this.categoryText = (TypefaceTextView) this.findViewById(R.id.txtCategory);

        // Origin account
        this.originAccountText = (TypefaceTextView) this.findViewById(R.id.txtOriginAccount);

        // Destiny account
        this.destinyAccountText = (TypefaceTextView) this.findViewById(R.id.txtDestinyAccount);

        // Set status
        this.statusButton = (ImageButton) this.findViewById(R.id.btnStatus);
        this.statusButton.setOnClickListener(new TransactionToggleClickListener(this));

        // Repeat status
        this.repeatContainer.setOnClickListener(new RepeatOptionsClickListener(this));

        // Save button
        this.saveButton = (ImageView) this.findViewById(R.id.btnSave);
        this.saveButton.setOnClickListener(new TransactionSaveClickListener(this));

        // Delete button
        this.deleteButton = (ImageView) this.findViewById(R.id.btnDelete);
        this.deleteButton.setOnClickListener(new TransactionDeleteClickListener(this));

        // Only stored rows have an id, so delete is hidden for new transactions. INVISIBLE keeps
        // the button's space in the layout.
        if (this.transaction.getId() == null)
            this.deleteButton.setVisibility(View.INVISIBLE);

        // Update user interface with the selected values ...
        this.setTransactionType(this.transaction.getType());
        this.setDescription(this.transaction.getDescription());
        this.setDate(this.transaction.getDate());
        // setAmount ignores null, so a new transaction keeps the amount view's layout text until a
        // number is picked.
        this.setAmount(this.transaction.getAmount());
        this.setCategory(this.transaction.getCategory());
        // setOriginAccount calls getId on the account, so originAccount must be non-null here. For
        // a new transaction it comes from AccountDao.findAccount.
        this.setOriginAccount(this.originAccount);

        // Only transfers have a destination. For income and expense, destinyAccount is still null
        // and setDestinyAccount would dereference it.
        if (this.transaction.getType() != TransactionType.TransactionTypeIncome && this.transaction.getType() != TransactionType.TransactionTypeExpense)
            this.setDestinyAccount(this.destinyAccount);

        // This call must come after setDate. setDate preselects the status button from the date,
        // and this call replaces that with the stored done flag.
        this.setStatus(this.transaction.getDone());

        // Once a row is stored, the type buttons are partly locked. Income and expense keep each
        // other's button but lose the transfer button, and a transfer row disables all three
        // buttons.
        if (this.transaction.getId() != null) {
            switch (this.transaction.getType()) {
                case TransactionTypeIncome: {
                    this.transferButton.setEnabled(false);
                    break;
                }
                case TransactionTypeExpense: {
                    this.transferButton.setEnabled(false);
                    break;
                }
                case TransactionTypeExpenseTransfer:
                case TransactionTypeIncomeTransfer: {
                    this.incomeButton.setEnabled(false);
                    this.expenseButton.setEnabled(false);
                    this.transferButton.setEnabled(false);
                    break;
                }
            }
        }
    }

    /**
     * Checks one type icon and clears the other two, sets the status and account labels, and shows
     * either the repeat row or the destination row. Both transfer kinds share one look. A new
     * transfer is always stored as ExpenseTransfer, while a stored transfer keeps the kind it was
     * loaded with, which saveTransaction uses to pick each row's account.
     */
    void setTransactionType(TransactionType type) {
        switch (type) {
            case TransactionTypeExpense: {
                this.transaction.setType(TransactionType.TransactionTypeExpense);
                this.expenseIcon.setImageResource(R.drawable.check_on_small);
                this.incomeIcon.setImageResource(R.drawable.check_off_small);
                this.transferIcon.setImageResource(R.drawable.check_off_small);
                this.statusLabel.setText(getString(R.string.KEY_DONE_EXPENSE));
                this.originAccountLabel.setText(getString(R.string.KEY_ACCOUNT));
                this.destinyContainer.setVisibility(View.GONE);
                this.repeatContainer.setVisibility(View.VISIBLE);
                break;
            }
            case TransactionTypeIncome: {
                this.transaction.setType(TransactionType.TransactionTypeIncome);
                this.expenseIcon.setImageResource(R.drawable.check_off_small);
                this.incomeIcon.setImageResource(R.drawable.check_on_small);
                this.transferIcon.setImageResource(R.drawable.check_off_small);
                this.statusLabel.setText(getString(R.string.KEY_DONE_INCOME));
                this.originAccountLabel.setText(getString(R.string.KEY_ACCOUNT));
                this.destinyContainer.setVisibility(View.GONE);
                this.repeatContainer.setVisibility(View.VISIBLE);
                break;
            }
            case TransactionTypeExpenseTransfer:
            case TransactionTypeIncomeTransfer: {
                if (this.transaction.getId() == null)
                    this.transaction.setType(TransactionType.TransactionTypeExpenseTransfer);
                this.expenseIcon.setImageResource(R.drawable.check_off_small);
                this.incomeIcon.setImageResource(R.drawable.check_off_small);
                this.transferIcon.setImageResource(R.drawable.check_on_small);
                this.statusLabel.setText(getString(R.string.KEY_DONE_TRANSFER));
                this.originAccountLabel.setText(getString(R.string.KEY_ORIGIN_ACCOUNT));
                this.destinyContainer.setVisibility(View.VISIBLE);
                // Repeat is hidden for transfers; the transfer branches of saveTransaction never
                // read repeatOptions.
                this.repeatContainer.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Keeps the done flag and the button's selected state equal. onActivityResult calls this after
     * a date pick to copy setDate's date-based preselection into the flag.
     */
    void setStatus(Boolean status) {
        this.transaction.setDone(status);
        this.statusButton.setSelected(this.transaction.getDone());
    }

    private void setDescription(String description) {
        this.descriptionText.setText(description);
        this.transaction.setDescription(description);
    }

    private void setDate(Calendar date) {
        this.dateText.setText(CalendarUtil.getInstance().formatWithUserFormat(date));
        this.transaction.setDate(date);
        // The button is preselected when the date is on or before today, with both truncated to
        // the start of the day. A picked date sets the done flag to match in onActivityResult.
        this.statusButton.setSelected(CalendarUtil.getInstance().truncateToDay(date).before(CalendarUtil.getInstance().truncateToDay(Calendar.getInstance())) || CalendarUtil.getInstance().truncateToDay(date).equals(CalendarUtil.getInstance().truncateToDay(Calendar.getInstance())));
    }

    /**
     * A null amount is ignored and the previous amount and text stay. Otherwise the text is the
     * stored Number's doubleValue run through the shared currency format.
     */
    private void setAmount(Number amount) {
        if (amount != null) {
            this.transaction.setAmount(amount);
            this.amountText.setText(CurrencyFormatter.getInstance().getCurrencyFormat().format(this.transaction.getAmount().doubleValue()));
        }
    }

    /**
     * Sets the category's label and color. A subcategory shows its own description, then " > ",
     * then its parent's, and uses the parent's color. A top-level category uses its own color, and
     * when its id equals the fixed id compared below it shows KEY_NO_CATEGORY instead. "#" is
     * prepended, so the stored color must be hex digits without it, e.g. "FF8800" becomes
     * "#FF8800"; Color.parseColor throws on any other form.
     */
    private void setCategory(Category category) {
        this.transaction.setCategory(category);
        String description = category.getDescription();
        if (category.getParentCategory() != null) {
            description += " > " + category.getParentCategory().getDescription();
            this.categoryText.setTextColor(Color.parseColor("#" + category.getParentCategory().getColor()));
        } else {
            if (category.getId().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66"))
                description = MoneyCareApplication.getInstance().getResources().getString(R.string.KEY_NO_CATEGORY);
            this.categoryText.setTextColor(Color.parseColor("#" + category.getColor()));
        }
        this.categoryText.setText(description);
    }

    /**
     * Stores the account as the origin side and shows its description, or KEY_NO_ACCOUNT when the
     * id matches the fixed id checked below. validateTransfer rejects that same id on either side.
     * The account must be non-null.
     */
    private void setOriginAccount(Account account) {
        this.originAccount = account;
        if (this.originAccount.getId().equalsIgnoreCase("DEB37B702D1742F2A52ADT6Y0A7C7FE1"))
            this.originAccountText.setText(MoneyCareApplication.getInstance().getResources().getString(R.string.KEY_NO_ACCOUNT));
        else
            this.originAccountText.setText(account.getDescription());
    }

    /**
     * Uses the same display rule as setOriginAccount, for the destination side of a transfer; the
     * account must be non-null.
     */
    private void setDestinyAccount(Account account) {
        this.destinyAccount = account;
        if (this.destinyAccount.getId().equalsIgnoreCase("DEB37B702D1742F2A52ADT6Y0A7C7FE1"))
            this.destinyAccountText.setText(MoneyCareApplication.getInstance().getResources().getString(R.string.KEY_NO_ACCOUNT));
        else
            this.destinyAccountText.setText(account.getDescription());
    }

    /**
     * Only in the lite build, this alternates on a counter held by MoneyCareApplication. At 0 the
     * counter just becomes 1; above 0 it is reset to 0 and an ad request starts. Counting only
     * this method's changes, an ad is requested on every second opening, e.g. 0 gives no ad, then
     * 1 gives an ad and returns to 0.
     */
    private void showInterstitialAd() {
        if (AppConstants.isLite) {
            if (MoneyCareApplication.getInstance().getPendingCount() > 0) {
                MoneyCareApplication.getInstance().setPendingCount(0);
                this.interstitialAd = new InterstitialAd(this);
                this.interstitialAd.setAdUnitId(this.getString(R.string.full_ad_unit_id));
                this.interstitialAd.setAdListener(new TransactionAdListener(this));
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
                this.interstitialAd.loadAd(adRequest);
            } else
                MoneyCareApplication.getInstance().setPendingCount(MoneyCareApplication.getInstance().getPendingCount() + 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves the screen and the transaction unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TransactionActivity.requestText) {
                this.setDescription(data.getStringExtra("text"));
            } else if (requestCode == TransactionActivity.requestDate) {
                this.setDate((Calendar) data.getSerializableExtra("date"));
                // setDate has just preselected the button from the new date, so reading it back
                // marks a date on or before today as done and a later date as not done. Example:
                // picking tomorrow sets done to false even if it was true before.
                this.setStatus(this.statusButton.isSelected());
            } else if (requestCode == TransactionActivity.requestNumber) {
                this.setAmount((Number) data.getSerializableExtra("number"));
            } else if (requestCode == TransactionActivity.requestRepeat) {
                // The repeat choice only replaces repeatOptions; nothing goes into transaction
                // until saveTransaction compares the two schedules.
                this.repeatOptions = (RepeatSchedule) data.getSerializableExtra("repeatOptions");
            } else if (requestCode == TransactionActivity.requestCategory) {
                this.setCategory((Category) data.getSerializableExtra("category"));
            } else if (requestCode == TransactionActivity.requestAccount) {
                this.setOriginAccount((Account) data.getSerializableExtra("account"));
            } else if (requestCode == TransactionActivity.requestDestinyAccount) {
                this.setDestinyAccount((Account) data.getSerializableExtra("account"));
            }
        }
    }

    /**
     * The checks run in order and only the first failure is reported, in a non-cancelable dialog.
     * For example, with both the date and the amount missing only the date message appears. The
     * method returns true only when every check passed.
     */
    private Boolean validateTransaction() {
        Boolean result = true;
        String msg = "";

        // A description is only required when no category is chosen
        if (this.transaction.getDescription() == null || this.transaction.getDescription().isEmpty()) {
            if (this.transaction.getCategory().getId().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66")) {
                msg = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_DESCRIPTION));
                result = false;
            }
        }
        if (result && this.transaction.getDate() == null) {
            msg = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_DATE));
            result = false;
        }
        if (result && this.transaction.getAmount() == null) {
            msg = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_AMOUNT));
            result = false;
        }
        if (!result) {
            new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.KEY_APP_TITLE).setMessage(msg).setPositiveButton(R.string.KEY_OK, new NoOpDialogClickListener(this)).setOnKeyListener(new TransactionDialogKeyIgnoreListener(this)).setCancelable(false).setOnKeyListener(new TransactionKeyIgnoreListener(this)).show();
        }
        return result;
    }


    /**
     * Uses the same first-failure pattern as validateTransaction, for transfers. Each later check
     * is guarded by result, so after a null check fails the getId calls are skipped; a null
     * destinyAccount stops at its own message. It then rejects equal ids on both sides, compared
     * ignoring case, and the id shown as KEY_NO_ACCOUNT on either side.
     */
    private Boolean validateTransfer() {
        Boolean result = true;
        String msg = "";
        if (this.transaction.getDate() == null) {
            msg = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_DATE));
            result = false;
        }
        if (result && this.transaction.getAmount() == null) {
            msg = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_AMOUNT));
            result = false;
        }
        if (result && this.originAccount == null) {
            msg = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_ORIGIN_ACCOUNT));
            result = false;
        }
        if (result && this.destinyAccount == null) {
            msg = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_DESTINY_ACCOUNT));
            result = false;
        }
        if (result && this.destinyAccount.getId().equalsIgnoreCase(this.originAccount.getId())) {
            msg = getString(R.string.KEY_SAME_ACCOUNT);
            result = false;
        }
        if (result && this.originAccount.getId().equalsIgnoreCase("DEB37B702D1742F2A52ADT6Y0A7C7FE1")) {
            msg = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_ORIGIN_ACCOUNT));
            result = false;
        }
        if (result && this.destinyAccount.getId().equalsIgnoreCase("DEB37B702D1742F2A52ADT6Y0A7C7FE1")) {
            msg = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_DESTINY_ACCOUNT));
            result = false;
        }
        if (!result) {
            new AlertDialog.Builder(this).setTitle(R.string.KEY_APP_TITLE).setMessage(msg).setPositiveButton(R.string.KEY_OK, new CancelDialogClickListener(this)).setCancelable(false).setOnKeyListener(new IgnoreBackKeyListener(this)).show();
        }
        return result;
    }


    /**
     * Has three branches. In the lite build, once countTransactions returns 50 or more, a purchase
     * dialog is shown and nothing is written. Any type other than plain income or expense goes
     * through validateTransfer and the transfer paths, and everything else through
     * validateTransaction and the single or repeating paths. endTransaction without
     * setTransactionSuccessful rolls back what was written on this database.
     */
    final void saveTransaction() {
        SQLiteDatabase db = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
        // The limit check runs before validation, so at the limit the purchase dialog appears even
        // when the form is incomplete.
        if (AppConstants.isLite && TransactionDao.countTransactions() >= 50) {
            new AlertDialog.Builder(this).setTitle(R.string.KEY_APP_TITLE).setMessage(R.string.KEY_MSG_LITE_EXCEDED).setNegativeButton(R.string.KEY_CANCEL, new ConfirmDialogClickListener(this)).setPositiveButton(R.string.KEY_LITE_BUTTON_BUY, new BuyLiteListener(this)).setCancelable(false).setOnKeyListener(new DismissKeyListener(this)).show();
        } else if (!(this.transaction.getType() == TransactionType.TransactionTypeIncome || this.transaction.getType() == TransactionType.TransactionTypeExpense)) {
            if (validateTransfer()) {
                // A new transfer writes one Transaction object twice. It is first inserted as the
                // ExpenseTransfer row on the origin account with id parentId. It is then turned
                // into the IncomeTransfer row, with a new id, transferFinder parentId and the
                // destination account, and inserted again. Finally the parent is reloaded and
                // given the child's id, so each row's transferFinder names the other.
                if (this.transaction.getId() == null) {
                    try {
                        db.beginTransaction();
                        transaction.setType(TransactionType.TransactionTypeExpenseTransfer);

                        String parentId = MoneyCareApplication.getInstance().generateId();
                        transaction.setId(parentId);
                        transaction.setAccount(originAccount);

                        TransactionDao.insertTransaction(transaction);

                        transaction.setType(TransactionType.TransactionTypeIncomeTransfer);
                        transaction.setId(MoneyCareApplication.getInstance().generateId());
                        transaction.setTransferFinder(parentId);
                        transaction.setAccount(destinyAccount);

                        TransactionDao.insertTransaction(transaction);

                        // Link the expense side back to the income side
                        String childId = transaction.getId();
                        transaction = TransactionDao.findTransaction(parentId);
                        transaction.setTransferFinder(childId);
                        TransactionDao.updateTransaction(transaction);

                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        return;
                    } finally {
                        db.endTransaction();
                        finishWithReload();
                    }
                } else {
                    // Editing a transfer updates both rows. Each row takes the account that
                    // matches its own kind: ExpenseTransfer gets the origin and IncomeTransfer
                    // gets the destination.
                    try {
                        db.beginTransaction();

                        transaction.setAccount(this.transaction.getType() == TransactionType.TransactionTypeExpenseTransfer ? originAccount : destinyAccount);
                        TransactionDao.updateTransaction(transaction);

                        // Description, date, amount, done flag and category are copied from the
                        // edited row to its partner, so both rows of the pair keep these values
                        // equal.
                        pairedTransaction.setDescription(this.transaction.getDescription());
                        pairedTransaction.setDate(this.transaction.getDate());
                        pairedTransaction.setAmount(this.transaction.getAmount());
                        pairedTransaction.setDone(this.transaction.getDone());
                        pairedTransaction.setCategory(this.transaction.getCategory());
                        pairedTransaction.setAccount(pairedTransaction.getType() == TransactionType.TransactionTypeExpenseTransfer ? originAccount : destinyAccount);
                        TransactionDao.updateTransaction(pairedTransaction);

                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        // This has the same rollback-and-close behavior as the new-transfer
                        // branch.
                        return;
                    } finally {
                        db.endTransaction();
                        finishWithReload();
                    }
                }
            }
        } else if (validateTransaction()) {

            // A plain income or expense keeps its picked account in originAccount while on screen;
            // it is copied into the transaction only here.
            this.transaction.setAccount(this.originAccount);

            if (this.transaction.getId() == null) {
                try {
                    // The id is set before the insert because every later row in the series reuses
                    // it as the repeat finder.
                    String id = MoneyCareApplication.getInstance().generateId();
                    this.transaction.setId(id);

                    db.beginTransaction();

                    TransactionDao.insertTransaction(this.transaction);

                    // Any schedule other than RepeatIntervalNone turns the row just inserted into
                    // occurrence 1. It takes the screen's schedule, its own id as repeat finder
                    // and index 1, and is updated in place before the copies are inserted.
                    if (this.repeatOptions.getRepeatInterval() != RepeatInterval.RepeatIntervalNone) {

                        this.transaction.setRepeat(this.repeatOptions);
                        this.transaction.getRepeat().setRepeatFinder(this.transaction.getId());
                        this.transaction.getRepeat().setRepeatIndex(1);

                        TransactionDao.updateTransaction(this.transaction);

                        // Only the copies are reset to not done; the first row was already stored
                        // with the user's done flag.
                        this.transaction.setDone(false);
                        // The clone is the running date. Each step adds one interval to the
                        // previous occurrence, not to the start date, which is why the
                        // day-of-month repair below is needed.
                        Calendar baseCalcCalendar = (Calendar) this.transaction.getDate().clone();
                        String startDay = CalendarUtil.formatDateWithPattern(this.transaction.getDate(), "dd");
                        // The repeat total is the number of occurrences, and the row inserted above
                        // is number 1. This loop adds total - 1 rows with repeat index 2..total.
                        // Example: total 3 adds rows 2 and 3; total 0 or 1 adds none.
                        for (int i = 1; i < this.transaction.getRepeat().getRepeatTotal(); i++) {
                            // Week adds 7 days and FortNight 15 days; Month, BiMonth and Year add
                            // 1 month, 2 months and 1 year.
                            switch (this.transaction.getRepeat().getRepeatInterval()) {
                                case RepeatIntervalWeek: {
                                    baseCalcCalendar.add(Calendar.DATE, 7);
                                    break;
                                }
                                case RepeatIntervalFortNight: {
                                    baseCalcCalendar.add(Calendar.DATE, 15);
                                    break;
                                }
                                case RepeatIntervalMonth: {
                                    baseCalcCalendar.add(Calendar.MONTH, 1);
                                    break;
                                }
                                case RepeatIntervalBiMonth: {
                                    baseCalcCalendar.add(Calendar.MONTH, 2);
                                    break;
                                }
                                case RepeatIntervalYear: {
                                    baseCalcCalendar.add(Calendar.YEAR, 1);
                                    break;
                                }
                            }
                            // Keep the original day of month unless the month is too short for it
                            String currentDay = CalendarUtil.formatDateWithPattern(baseCalcCalendar, "dd");
                            String endOfMonth = CalendarUtil.formatDateWithPattern(CalendarUtil.getInstance().getEndOfMonth(baseCalcCalendar), "dd");
                            if (!(currentDay.equalsIgnoreCase(startDay) || currentDay.equalsIgnoreCase(endOfMonth))) {
                                if (this.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalMonth || this.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalBiMonth || this.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalYear) {
                                    // The two-digit "dd" text parses directly, e.g. "05" gives 5.
                                    baseCalcCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(startDay));
                                }
                            }
                            this.transaction.setDate((Calendar) baseCalcCalendar.clone());
                            // Every generated row carries the first row's id as its repeat finder,
                            // which ties the series together. The repeat index is the row's
                            // position in the series.
                            this.transaction.getRepeat().setRepeatFinder(id);
                            this.transaction.getRepeat().setRepeatIndex(i + 1);
                            // The same Transaction object is reused for every insert; only the
                            // date, repeat index and id change between copies.
                            this.transaction.setId(MoneyCareApplication.getInstance().generateId());
                            TransactionDao.insertTransaction(this.transaction);

                        }
                    }

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    return;
                } finally {
                    db.endTransaction();
                    finishWithReload();
                }
            } else {
                // Editing a single or repeating row first updates the row with the screen's
                // values. Then the loaded schedule (transaction.getRepeat()) is compared with
                // repeatOptions to pick one of these outcomes: stop the series, rebuild it from
                // its first row, ask in a dialog, start a new series, or do nothing more.
                try {
                    db.beginTransaction();

                    TransactionDao.updateTransaction(this.transaction);

                    // This holds the edited row's id, which is used as the repeat finder for every
                    // rebuilt row.
                    String seriesId = this.transaction.getId();
                    if (this.transaction.getRepeat().getRepeatInterval() != RepeatInterval.RepeatIntervalNone) {
                        if (this.repeatOptions.getRepeatInterval() == RepeatInterval.RepeatIntervalNone) {
                            // Turning a series off keeps this row's id, clears its repeat to
                            // interval none with repeat type 1, and soft-deletes the rows
                            // listRepeatsFrom returns for it.
                            this.transaction.setId(seriesId);
                            this.transaction.getRepeat().setRepeatFinder(null);
                            this.transaction.getRepeat().setRepeatIndex(0);
                            this.transaction.getRepeat().setRepeatTotal(0);
                            this.transaction.getRepeat().setRepeatType(1);
                            this.transaction.getRepeat().setRepeatInterval(RepeatInterval.RepeatIntervalNone);
                            TransactionDao.updateTransaction(this.transaction);

                            for (Transaction repeated : (ArrayList<Transaction>) TransactionDao.listRepeatsFrom(this.transaction.getId(), 2)) {
                                TransactionDao.softDeleteTransaction(repeated);
                            }
                            // This case commits and closes here and returns, instead of reaching
                            // the shared commit at the end of the try.
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            finishWithReload();
                            return;
                        } else if (this.transaction.getRepeat().getRepeatIndex() == 1 && (this.transaction.getRepeat().getRepeatInterval() != this.repeatOptions.getRepeatInterval() || this.transaction.getRepeat().getRepeatTotal() != this.repeatOptions.getRepeatTotal() || this.transaction.getRepeat().getRepeatType() != this.repeatOptions.getRepeatType())) {
                            for (Transaction repeated : (ArrayList<Transaction>) TransactionDao.listRepeatsFrom(this.transaction.getId(), 2)) {
                                TransactionDao.softDeleteTransaction(repeated);
                            }
                            this.transaction.getRepeat().setRepeatFinder(seriesId);
                            this.transaction.getRepeat().setRepeatIndex(1);
                            this.transaction.getRepeat().setRepeatTotal(this.repeatOptions.getRepeatTotal());
                            this.transaction.getRepeat().setRepeatType(this.repeatOptions.getRepeatType());
                            this.transaction.getRepeat().setRepeatInterval(this.repeatOptions.getRepeatInterval());
                            TransactionDao.updateTransaction(this.transaction);

                            // caux starts at the first row's date and advances once per generated
                            // row, with the same stepping and day repair as for a new series.
                            Calendar caux = (Calendar) this.transaction.getDate().clone();
                            String startDay = CalendarUtil.formatDateWithPattern(this.transaction.getDate(), "dd");
                            for (int i = 1; i < this.repeatOptions.getRepeatTotal(); i++) {
                                switch (this.repeatOptions.getRepeatInterval()) {
                                    case RepeatIntervalWeek: {
                                        caux.add(Calendar.DATE, 7);
                                        break;
                                    }
                                    case RepeatIntervalFortNight: {
                                        caux.add(Calendar.DATE, 15);
                                        break;
                                    }
                                    case RepeatIntervalMonth: {
                                        caux.add(Calendar.MONTH, 1);
                                        break;
                                    }
                                    case RepeatIntervalBiMonth: {
                                        caux.add(Calendar.MONTH, 2);
                                        break;
                                    }
                                    case RepeatIntervalYear: {
                                        caux.add(Calendar.YEAR, 1);
                                        break;
                                    }
                                }
                                String currentDay = CalendarUtil.formatDateWithPattern(caux, "dd");
                                String endOfMonth = CalendarUtil.formatDateWithPattern(CalendarUtil.getInstance().getEndOfMonth(caux), "dd");
                                if (!currentDay.equalsIgnoreCase(startDay) && !currentDay.equalsIgnoreCase(endOfMonth)) {
                                    if (this.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalMonth || this.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalBiMonth || this.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalYear) {
                                        caux.set(Calendar.DAY_OF_MONTH, Integer.parseInt(startDay));
                                    }
                                }
                                this.transaction.setDate(caux);
                                this.transaction.getRepeat().setRepeatFinder(seriesId);
                                this.transaction.getRepeat().setRepeatIndex(i + 1);
                                // Each regenerated row starts as not done; the first row keeps the
                                // flag it was just updated with.
                                this.transaction.setDone(false);
                                this.transaction.setId(MoneyCareApplication.getInstance().generateId());
                                TransactionDao.insertTransaction(this.transaction);
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            finishWithReload();
                            return;
                        } else if (this.transaction.getRepeat().getRepeatIndex() != this.transaction.getRepeat().getRepeatTotal()) {
                            new AlertDialog.Builder(this).setTitle(R.string.KEY_APP_TITLE).setMessage(R.string.KEY_MSG_UPDATE_RECURRENT).setNegativeButton(R.string.KEY_NO, new FinishTransactionClickListener(this, db)).setPositiveButton(R.string.KEY_YES, new ApplyRecurringTransactionsClickListener(this, db)).setCancelable(false).setOnKeyListener(new ConsumeKeyListener(this)).show();
                            return;
                        }
                    } else if (this.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalNone && this.repeatOptions.getRepeatInterval() != RepeatInterval.RepeatIntervalNone) {
                        // A single row becomes occurrence 1 of a new series and is marked not
                        // done. Then repeat total - 1 rows follow it.
                        String startDay = CalendarUtil.formatDateWithPattern(this.transaction.getDate(), "dd");
                        // Unlike the new-transaction path, the first row itself is marked not done
                        // here.
                        this.transaction.setDone(false);
                        this.transaction.getRepeat().setRepeatFinder(seriesId);
                        this.transaction.getRepeat().setRepeatIndex(1);
                        this.transaction.getRepeat().setRepeatTotal(this.repeatOptions.getRepeatTotal());
                        this.transaction.getRepeat().setRepeatType(this.repeatOptions.getRepeatType());
                        this.transaction.getRepeat().setRepeatInterval(this.repeatOptions.getRepeatInterval());
                        TransactionDao.updateTransaction(this.transaction);

                        // The id is cleared before the loop. Each copy gets a new id from
                        // generateId, while its repeat finder stays seriesId, the edited row's id.
                        this.transaction.setId(null);
                        Calendar baseCalcCalendar = (Calendar) this.transaction.getDate().clone();
                        for (int i = 1; i < this.repeatOptions.getRepeatTotal(); i++) {
                            switch (this.transaction.getRepeat().getRepeatInterval()) {
                                case RepeatIntervalWeek: {
                                    baseCalcCalendar.add(Calendar.DATE, 7);
                                    break;
                                }
                                case RepeatIntervalFortNight: {
                                    baseCalcCalendar.add(Calendar.DATE, 15);
                                    break;
                                }
                                case RepeatIntervalMonth: {
                                    baseCalcCalendar.add(Calendar.MONTH, 1);
                                    break;
                                }
                                case RepeatIntervalBiMonth: {
                                    baseCalcCalendar.add(Calendar.MONTH, 2);
                                    break;
                                }
                                case RepeatIntervalYear: {
                                    baseCalcCalendar.add(Calendar.YEAR, 1);
                                    break;
                                }
                            }
                            String currentDay = CalendarUtil.formatDateWithPattern(baseCalcCalendar, "dd");
                            String endOfMonth = CalendarUtil.formatDateWithPattern(CalendarUtil.getInstance().getEndOfMonth(baseCalcCalendar), "dd");
                            if (!(currentDay.equalsIgnoreCase(startDay) || currentDay.equalsIgnoreCase(endOfMonth))) {
                                if (this.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalMonth || this.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalBiMonth || this.transaction.getRepeat().getRepeatInterval() == RepeatInterval.RepeatIntervalYear) {
                                    baseCalcCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(startDay));
                                }
                            }
                            this.transaction.setDate(baseCalcCalendar);
                            this.transaction.getRepeat().setRepeatFinder(seriesId);
                            this.transaction.getRepeat().setRepeatIndex(i + 1);
                            this.transaction.setId(MoneyCareApplication.getInstance().generateId());
                            TransactionDao.insertTransaction(this.transaction);
                        }
                    }
                    // This shared commit covers a plain update, a newly started series, and a
                    // series row that none of the earlier cases handled.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    finishWithReload();
                } catch (Exception e) {
                    db.endTransaction();
                    finishWithReload();
                }
            }
        }
    }

    /**
     * Writes nothing itself. The Yes button is wired to DeleteTransactionClickListener and No to
     * NoOpClickListener, and the dialog cannot be canceled by touching outside it.
     */
    final void confirmDelete() {
        new AlertDialog.Builder(this).setTitle(R.string.KEY_APP_TITLE).setMessage(R.string.KEY_MSG_DELETE_TRANSACTION).setNegativeButton(R.string.KEY_NO, new NoOpClickListener(this)).setPositiveButton(R.string.KEY_YES, new DeleteTransactionClickListener(this)).setCancelable(false).setOnKeyListener(new SuppressKeyListener(this)).show();
    }

    /**
     * Sends the "reloadData" action through LocalBroadcastManager, which delivers only to
     * receivers inside this app process, before the activity finishes. Any receiver registered for
     * that action hears about the change before this screen closes.
     */
    final void finishWithReload() {
        Intent i = new Intent("reloadData");
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        this.finish();
    }
}
