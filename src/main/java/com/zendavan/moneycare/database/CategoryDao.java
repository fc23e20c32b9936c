/*
 * Static helpers keep the CATEGORY table, where root rows have a NULL PARENT_ID and child rows
 * hold their parent's id. listRootCategories builds a two-level tree by running
 * listChildCategories once per root, while the JSON builders nest each ancestor through the
 * recursive getCategoryJson. One fixed category id is treated apart in the same way as the fixed
 * account: the child listing, counts and exports skip it, deleteNonDefault spares it, the loaders
 * give it a localized name, and it is the fallback default category. Inserts, updates and soft
 * deletes set SYNCED to 0, which exportCategories(false) reads and markSynced overwrites for the
 * whole table.
 */
package com.zendavan.moneycare.database;

import android.database.Cursor;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.model.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Camada de acesso a dados da tabela CATEGORY. Encapsula operações de
 * CRUD, listagens hierárquicas, sincronização e verificações relacionadas
 * a categorias.
 */
public class CategoryDao {

    /**
     * Selects non-deleted roots ordered by ORDEM and then DESCRIPTION, and attaches each root's
     * children with a further query, so N roots cost N+1 queries. Only direct children are loaded;
     * their own subcategories are not set. A failed child query gives that root a null subcategory
     * list, while a failed root query makes the whole result null.
     */
    public static ArrayList listRootCategories() {
        ArrayList list = new ArrayList();

        try {
            String SQL = "SELECT ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID, DELETED FROM CATEGORY " +
                    "WHERE PARENT_ID IS NULL AND DELETED = 0 ORDER BY ORDEM, DESCRIPTION";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, null);

            if (cursor.moveToFirst()) {
                do {
                    Category parent = new Category(cursor);
                    parent.setSubcategories(listChildCategories(parent.getId()));
                    list.add(parent);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            list = null;
        }

        return list;
    }

    /**
     * Returns the non-deleted direct children of parentId in ORDEM, DESCRIPTION order. The fixed
     * category is left out even when its PARENT_ID names this parent. A failed query returns null
     * rather than an empty list.
     */
    public static ArrayList listChildCategories(String parentId) {
        ArrayList list = new ArrayList();

        try {
            String SQL = "SELECT ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID, DELETED FROM CATEGORY " +
                    "WHERE ID_CATEGORY != '86E5D270919C4F4A855BER65F0913A66' AND PARENT_ID = ? " +
                    "AND DELETED = 0 ORDER BY ORDEM, DESCRIPTION";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, new String[]{parentId});

            if (cursor.moveToFirst()) {
                do {
                    list.add(new Category(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            list = null;
        }

        return list;
    }

    public static void insertCategory(Category category) {
        // A category without a parent object gets a null PARENT_ID, which makes it a root for
        // listRootCategories.
        String parentId = category.getParentCategory() != null
                ? category.getParentCategory().getId()
                : null;
        // An unset (zero) sort order is stored as 99999, so the row sorts last; a chosen order is kept.
        Integer ordem = category.getSortOrder() == 0 ? 99999 : category.getSortOrder();

        String SQL = "INSERT INTO CATEGORY (ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID, DELETED, SYNCED, ORDEM) VALUES " +
                "(?, ?, ?, ?" +
                ", 0, 0, " + ordem + ")";

        try {
            // The color is stored without its '#', so "#FF8800" becomes "FF8800". A null color
            // throws inside the try, and then no row is inserted. New rows start with DELETED = 0
            // and SYNCED = 0.
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL, new Object[]{
                    category.getId(), category.getDescription(), category.getColor().replace("#", ""), parentId});
        } catch (final Exception ignored) {
        }
    }

    /**
     * Loads by id regardless of the deleted flag and returns null when nothing matches or the
     * query fails.
     */
    public static Category loadCategory(String idCategory) {
        Category category = null;

        try {
            String SQL = "SELECT ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID, DELETED FROM CATEGORY WHERE ID_CATEGORY = ?";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, new String[]{idCategory});

            if (cursor.moveToFirst()) {
                category = new Category(cursor);
                // The fixed category's stored description is swapped for the localized
                // KEY_NO_CATEGORY string, with the id compared case-insensitively.
                if (category.getId().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66")) {
                    category.setDescription(MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_CATEGORY));
                }
            }
            cursor.close();
        } catch (Exception e) {
            category = null;
        }

        return category;
    }

    /**
     * Adds DELETED = 0, so a soft-deleted id returns null here, the same as an unknown one.
     */
    public static Category findCategory(String idCategory) {
        Category category = null;

        try {
            String SQL = "SELECT ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID, DELETED FROM CATEGORY WHERE ID_CATEGORY = ? AND DELETED = 0";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, new String[]{idCategory});

            if (cursor.moveToFirst()) {
                category = new Category(cursor);
                if (category.getId().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66")) {
                    category.setDescription(MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_CATEGORY));
                }
            }
            cursor.close();
        } catch (Exception e) {
            category = null;
        }

        return category;
    }

    /**
     * Removes every category row except the fixed one, whatever its deleted or synced state. This
     * includes child rows, since they never carry the fixed id.
     */
    public static void deleteNonDefault() {
        try {
            String SQL = "DELETE FROM CATEGORY WHERE ID_CATEGORY != \"86E5D270919C4F4A855BER65F0913A66\"";
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL);
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the description, the color stripped of '#', the parent and the deleted flag, and sets
     * SYNCED = 0. A category whose parent object is null becomes a root, and ORDEM is left
     * untouched.
     */
    public static void updateCategory(Category category) {
        String parentId = category.getParentCategory() != null
                ? category.getParentCategory().getId()
                : null;

        try {
            String SQL = "UPDATE CATEGORY SET DESCRIPTION = ?" +
                    ", COLOR = ?" +
                    ", SYNCED = 0, PARENT_ID = ?" +
                    ", DELETED = " + (category.getDeleted() ? 1 : 0) +
                    " WHERE ID_CATEGORY = ?";
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL, new Object[]{
                    category.getDescription(), category.getColor().replace("#", ""), parentId, category.getId()});
        } catch (Exception e) {
        }
    }

    public static void softDeleteCategory(Category category) {
        try {
            String SQL = "UPDATE CATEGORY SET DELETED = 1, SYNCED = 0 WHERE ID_CATEGORY = ?";
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL, new Object[]{category.getId()});

            // Only this row is flagged; its children keep DELETED = 0 and their PARENT_ID. If the
            // flagged category was the saved default, the default moves to the fixed category id,
            // and this happens only after the UPDATE has run without throwing.
            if (category.getId().equalsIgnoreCase(AppPreferences.getDefaultCategory())) {
                AppPreferences.setDefaultCategory("86E5D270919C4F4A855BER65F0913A66");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Counts non-deleted transactions filed under the category itself or under any of its
     * non-deleted direct children, binding the id once per placeholder. Example: for root A with
     * active child B and soft-deleted child C, a live transaction under B makes the result false,
     * while one under C alone does not. A failed query also gives false.
     */
    public static Boolean hasNoTransactions(String idCategory) {
        Boolean noTransactions = false;

        try {
            String SQL = "SELECT COUNT(0) FROM TRANSACTIONS WHERE DELETED = 0 AND (ID_CATEGORY = ?" +
                    " OR ID_CATEGORY IN (SELECT ID_CATEGORY FROM CATEGORY WHERE PARENT_ID = ?" +
                    " AND DELETED = 0))";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, new String[]{idCategory, idCategory});

            if (cursor.moveToFirst()) {
                noTransactions = cursor.getInt(0) == 0;
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        return noTransactions;
    }

    /**
     * True only when a non-deleted category other than the fixed one exists; a failed query leaves
     * false.
     */
    public static Boolean hasActiveCategories() {
        Boolean hasCategories = false;

        try {
            String SQL = "SELECT * FROM CATEGORY WHERE ID_CATEGORY != \"86E5D270919C4F4A855BER65F0913A66\" AND DELETED = 0";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, null);
            if (cursor.getCount() > 0) {
                hasCategories = true;
            }
            cursor.close();
        } catch (Exception e) {
        }

        return hasCategories;
    }

    /**
     * Retorna o JSONObject de uma categoria pelo id, incluindo o
     * parent_category aninhado recursivamente.
     */
    public static JSONObject getCategoryJson(String idCategory) {
        JSONObject jsonObject = new JSONObject();

        try {
            String SQL = "SELECT ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID, DELETED FROM CATEGORY " +
                    "WHERE ID_CATEGORY == ?";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, new String[]{idCategory});
            if (cursor.moveToFirst()) {
                jsonObject.put("id", cursor.getString(0));
                jsonObject.put("description", cursor.getString(1));
                jsonObject.put("color", cursor.getString(2));

                // PARENT_ID counts as absent when it is SQL NULL, the text "NULL" in any case, or
                // blank. In those cases org.json's put with a null value leaves the
                // parent_category key out of the object.
                if (cursor.getString(3) == null || cursor.getString(3).equalsIgnoreCase("NULL") || cursor.getString(3).trim().isEmpty()) {
                    jsonObject.put("parent_category", null);
                } else {
                    // Each ancestor costs one more query. For grandchild G under child C under
                    // root R, the result holds G's fields, and its parent_category holds C's
                    // object, which in turn holds R's. A parent id with no row yields an empty
                    // nested object.
                    jsonObject.put("parent_category", getCategoryJson(cursor.getString(3)));
                }

                jsonObject.put("deleted", cursor.getInt(4));
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        return jsonObject;
    }

    /**
     * Sets SYNCED on every category row at once, so exportCategories(false) then sees only rows
     * written after this call.
     */
    public static void markSynced(int value) {
        try {
            String SQL = "UPDATE CATEGORY SET SYNCED = " + value;
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL);
        } catch (final Exception ignored) {
        }
    }

    /**
     * Physically removes the rows flagged by softDeleteCategory or updateCategory. Children that
     * named a purged parent keep its id in PARENT_ID.
     */
    public static void purgeDeleted() {
        try {
            String SQL = "DELETE FROM CATEGORY WHERE DELETED = 1";
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL);
        } catch (final Exception ignored) {
        }
    }

    /**
     * Builds the getCategoryJson shape for every non-deleted category except the fixed one, roots
     * and children alike, with each child carrying its full ancestor chain. No ORDER BY is
     * applied.
     */
    public static JSONArray getActiveCategoriesJson() {
        JSONArray categories = new JSONArray();

        try {
            String SQL = "SELECT ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID, DELETED FROM CATEGORY " +
                    "WHERE DELETED = 0 AND ID_CATEGORY != \"86E5D270919C4F4A855BER65F0913A66\"";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, null);

            if (cursor.moveToFirst()) {
                do {
                    JSONObject categoryJson = new JSONObject();
                    categoryJson.put("id", cursor.getString(0));
                    categoryJson.put("description", cursor.getString(1));
                    categoryJson.put("color", cursor.getString(2));

                    if (cursor.getString(3) == null || cursor.getString(3).equalsIgnoreCase("NULL") || cursor.getString(3).trim().isEmpty()) {
                        categoryJson.put("parent_category", null);
                    } else {
                        categoryJson.put("parent_category", getCategoryJson(cursor.getString(3)));
                    }

                    categoryJson.put("deleted", cursor.getInt(4));
                    categories.put(categoryJson);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        return categories;
    }

    /**
     * With includeAll true, all rows but the fixed one are exported, deleted rows included with
     * deleted = 1; with false, only rows with SYNCED = 0. A nested parent_category is read through
     * getCategoryJson without the SYNCED filter, so an unchanged parent still appears inside a
     * changed child.
     */
    public static JSONArray exportCategories(boolean includeAll) {
        JSONArray jsonArray = new JSONArray();

        try {
            String SQL = includeAll
                    ? "SELECT ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID, DELETED FROM CATEGORY WHERE ID_CATEGORY != \"86E5D270919C4F4A855BER65F0913A66\""
                    : "SELECT ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID, DELETED FROM CATEGORY WHERE SYNCED = 0 AND ID_CATEGORY != \"86E5D270919C4F4A855BER65F0913A66\"";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", cursor.getString(0));
                    jsonObject.put("description", cursor.getString(1));
                    jsonObject.put("color", cursor.getString(2));

                    if (cursor.getString(3) == null || cursor.getString(3).equalsIgnoreCase("NULL") || cursor.getString(3).trim().isEmpty()) {
                        jsonObject.put("parent_category", null);
                    } else {
                        jsonObject.put("parent_category", getCategoryJson(cursor.getString(3)));
                    }

                    jsonObject.put("deleted", cursor.getInt(4));
                    jsonArray.put(jsonObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        return jsonArray;
    }
}
