/*
 * Runs the read queries behind the product and disease lists on an SQLite database reached through
 * DatabaseHelper. Callers call open() first, since only it sets the shared db handle, then run
 * their queries and call close(). Each query returns its cursor already moved onto the first row
 * when one exists, and logs then rethrows SQLException. The constants name the tables and columns
 * that callers look up in those cursors.
 */
package com.briderix.agrovet.paai.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseAdapter {
	// PRODUCT
	public static final String TABLE_PRODUCT = "PRODUCT";
	public static final String PRODUCT_CODE = "PRODUCT_CODE";
	public static final String BRAND_NAME = "BRAND_NAME";
	public static final String GENERIC_NAME = "GENERIC_NAME";
	public static final String BRAND_NAME_BN = "BRAND_NAME_BN";
	public static final String GENERIC_NAME_BN = "GENERIC_NAME_BN";
	public static final String PRODUCT_FORM = "PRODUCT_FORM";
	public static final String PACK_SIZE = "PACK_SIZE";
	public static final String PRODUCT_FORM_BN = "PRODUCT_FORM_BN";
	public static final String PACK_SIZE_BN = "PACK_SIZE_BN";
	public static final String PRODUCT_TYPE_NAME = "PRODUCT_TYPE_NAME";
	public static final String PRODUCT_TYPE_CODE = "PRODUCT_TYPE_CODE";

	// DISEASE
	public static final String TABLE_DISEASE = "DISEASE";

	public static final String DISEASE_CODE = "DISEASE_CODE";
	public static final String DISEASE_NAME = "DISEASE_NAME";
	public static final String DISEASE_TYPE = "DISEASE_TYPE";

	protected static final String TAG = "DatabaseAdapter";

	private Context context = null;
	private DatabaseHelper dbOpenHelper = null;
	/**
	 * Shared by every query and null until open() runs.
	 */
	private SQLiteDatabase db = null;

	public DatabaseAdapter(Context context) {
		this.context = context;
		dbOpenHelper = new DatabaseHelper(context);
	}

	public Cursor getProductCategory() {

		// Query ProductCategory data
		try {
			String query = "SELECT * FROM product_category";
		 
			// Returns every product_category row; moveToNext steps from before-first onto row 0,
			// or past the end when the table is empty.
			Cursor mCur = db.rawQuery(query, null);
			if (mCur != null)
				mCur.moveToNext();
			return mCur;
		} catch (SQLException ex) {
			Log.e("DatabaseAdapter", "getTestData >>" + ex.toString());
			throw ex;
		}
	}

	/**
	 * Grouping by type means a category with ten products of two types yields two rows, ordered by
	 * type code.
	 */
	public Cursor getProductType(String category) {
		Cursor mCur = null;
		
		// Query ProductType data
		String query = "SELECT PRODUCT_TYPE.PRODUCT_TYPE_CODE, PRODUCT.CATEGORY_CODE, " +
					   "PRODUCT_TYPE.PRODUCT_TYPE_NAME  FROM PRODUCT,PRODUCT_TYPE " +
		               "WHERE  PRODUCT_TYPE.PRODUCT_TYPE_CODE = PRODUCT.PRODUCT_TYPE AND " +
		               "CATEGORY_CODE  = ? " +
		               "GROUP BY PRODUCT_TYPE  ORDER BY  PRODUCT_TYPE_CODE ASC";
				
		try {
			// String.valueOf turns a null category into the text "null", which is then bound like
			// any other code.
			mCur = db.rawQuery(query, new String[] { String.valueOf(category) });
			if (mCur != null)
				mCur.getCount();
			Log.d("mCur size::", "" + mCur.getCount());
			mCur.moveToNext();
		} catch (SQLException ex) {
			Log.e("DatabaseAdapter", "getTestData >>" + ex.toString());
			throw ex;
		}
		return mCur;
	}

	/**
	 * Lists one category's products of one type, with both language name columns and the joined
	 * type name, sorted by brand name.
	 */
	public Cursor getProduct(String category, String productType) {
		Cursor mCur = null;
		
		String query = "SELECT PRODUCT.PRODUCT_CODE, PRODUCT.BRAND_NAME," +
                "PRODUCT.GENERIC_NAME,   PRODUCT.BRAND_NAME_BN,PRODUCT.GENERIC_NAME_BN," +
                "	PRODUCT.PRODUCT_FORM,PRODUCT.PACK_SIZE, PRODUCT.PRODUCT_FORM_BN,PRODUCT.PACK_SIZE_BN," +
                "PRODUCT.PRODUCT_TYPE,PRODUCT_TYPE.PRODUCT_TYPE_NAME  " +
                "FROM PRODUCT,PRODUCT_TYPE WHERE PRODUCT_TYPE.PRODUCT_TYPE_CODE = PRODUCT.PRODUCT_TYPE " +
                "AND CATEGORY_CODE  = ? AND PRODUCT_TYPE = ? " +
                "ORDER BY  BRAND_NAME  ASC";			
		
		Log.d("sql:: ", query);
		try {
			mCur = db.rawQuery(query, new String[] { String.valueOf(category), String.valueOf(productType) });
			if (mCur != null)
				mCur.moveToNext();
		} catch (SQLException ex) {
			Log.e("DatabaseAdapter", "getTestData >>" + ex.toString());
			throw ex;
		}
		return mCur;
	}

	/**
	 * Gives one row per distinct type in descending order, so types Viral, Bacterial and Fungal
	 * come back as Viral, Fungal, Bacterial.
	 */
	public Cursor getDiseaseType(final String categoryCode) {
		Cursor mCur = null;
		
		String query = "SELECT DISEASE_TYPE,CATEGORY_CODE FROM DISEASE WHERE  CATEGORY_CODE  = ?" +
					 " GROUP BY 	DISEASE_TYPE  ORDER BY  DISEASE_TYPE DESC";
		
		Log.d("sql:: ", query);
		try {
			mCur = db.rawQuery(query, new String[] { String.valueOf(categoryCode) });
			if (mCur != null)
				mCur.getCount();
			Log.d("mCur size::", "" + mCur.getCount());
			mCur.moveToNext();
		} catch (SQLException ex) {
			Log.e("DatabaseAdapter", "getTestData >>" + ex.toString());
			throw ex;
		}
		return mCur;
	}

	/**
	 * Both values are bound as parameters; rows come back sorted by disease name.
	 */
	public Cursor getDisease(final String categoryCode, final String diseaseType)
	{
		Cursor mCur = null;
		
		String query = "SELECT DISEASE_CODE, DISEASE_NAME,DISEASE_TYPE FROM DISEASE  WHERE  CATEGORY_CODE  = ?" +
	                    " AND DISEASE_TYPE = ? ORDER BY  DISEASE_NAME ASC";
		try {
			mCur = db.rawQuery(query, new String[] { String.valueOf(categoryCode), String.valueOf(diseaseType) });
			if (mCur != null)
				mCur.moveToNext();
		} catch (SQLException ex) {
			Log.e("DatabaseAdapter", "getTestData >>" + ex.toString());
			throw ex;
		}
		return mCur;
	}

	// database open and close

	public void open() {
		// getWritableDatabase lets DatabaseHelper run its create or upgrade callbacks when the
		// stored version differs.
		db = dbOpenHelper.getWritableDatabase();
		
		if (!db.isReadOnly()) {
			// Disable foreign key constraints
			db.execSQL("PRAGMA foreign_keys = OFF;");
		}
	}

	public void close() {
		// Allows close() even when open() never ran.
		if (db != null) {
			db.close();
		}
	}
}
