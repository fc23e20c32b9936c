package com.zendavan.moneycare.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt SQLite file in assets/database and copies it into the databases folder on first
 * use. onCreate and onUpgrade do nothing, so the schema comes entirely from that file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static String databaseFileName = "moneycare.sqlite";
    private static DatabaseHelper instance;
    private static String databasePath = "/data/data/com.zendavan.moneycare/databases/";
    SQLiteDatabase database = null;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, databaseFileName, null, 1);
        this.context = context;
        databasePath = context.getDatabasePath(databaseFileName).getParent() + "/";
    }

    /**
     * synchronized, so only one thread creates and copies the database. Returns null if an
     * Exception is thrown during ensureDatabase or openDatabase, and the next call tries again.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
            try {
                instance.ensureDatabase();
                instance.openDatabase();

            } catch (Exception ex) {
                instance = null;
            }
        }
        return instance;
    }

    /**
     * Overwrites the file at databasePath with the asset's bytes.
     */
    private void copyDatabaseFromAssets() throws IOException {
        // Open your local db as the input stream
        AssetManager assetManager = context.getAssets();
        String assetPath = "database/" + databaseFileName;
        InputStream myInput = assetManager.open(assetPath);

        // Path to the just created empty db
        String outFileName = databasePath + databaseFileName;

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Existence is tested by opening the file read-write. Any failure to open counts as absent.
     */
    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = databasePath + databaseFileName;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException e) {
            //database doesn't exist yet.
        }

        if (checkDB != null) {

            checkDB.close();
        }

        return checkDB != null;
    }

    /**
     * The database stays open for the helper's lifetime. getDatabase returns null until this has
     * run.
     */
    public void openDatabase() {

        database = SQLiteDatabase.openDatabase(databasePath + databaseFileName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void ensureDatabase() {
        if (!databaseExists()) {
            // By calling this method an empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();

            // The copy comes after getReadableDatabase, so the databases folder and file exist
            // when FileOutputStream opens the target.
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // Error is not an Exception, so this passes through getInstance's catch block to
                // its caller.
                throw new Error("Error copying database");
            }
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
