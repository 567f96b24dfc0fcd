/*
 * Declares the two hooks a database setup supplies, one run on creation and one on upgrade.
 */
package com.lorlalin.calculator;

import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseConfig {
	public abstract void onUpgrade(SQLiteDatabase db) throws Exception;

	public abstract void onCreate(SQLiteDatabase db) throws Exception;

}
