/*
 * Saves, lists and clears the calculator's history rows in calculator_history through the shared
 * database from DatabaseUtil. Each method catches any exception by printing it and passes its
 * statement or cursor to DatabaseUtil.closeResource in finally. Nothing is rethrown, so callers
 * get 0 from a failed insert and an empty or partial list from a failed read.
 */
package com.lorlalin.calculator.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlalin.calculator.DatabaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalculatoDAO {
    private final static String INSERT_JOB = "INSERT INTO calculator_history(C_OperandOne,C_Operator,C_OperandTwo,C_Result) Values(?,?,?,?)";

    /**
     * Binds the four strings in INSERT_JOB's column order and returns the new row id from
     * executeInsert. It returns 0 if anything throws, and since bindString rejects null, a null
     * argument also leads to 0.
     */
    public static long SaveJobs(String C_OperandOne, String C_Operator, String C_OperandTwo, String C_Result) {
        SQLiteStatement st = null;
        long RESPONSE = 0;
        try {
            st = DatabaseUtil.getDatabaseInstance().compileStatement(INSERT_JOB);

            st.bindString(1, C_OperandOne);
            st.bindString(2, C_Operator);
            st.bindString(3, C_OperandTwo);
            st.bindString(4, C_Result);


            RESPONSE = st.executeInsert();
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            DatabaseUtil.closeResource(st, null);
        }

        return RESPONSE;
    }

    /**
     * Returns every saved row, newest first by C_Id, each as a map from column name to the value
     * read as a string.
     */
    public static List<HashMap<String, String>> getCalculatorHistory() {
        List<HashMap<String, String>> list = new ArrayList<>();
        SQLiteStatement stmt = null;
        Cursor cursor = null;
        SQLiteDatabase db;
        StringBuilder SELECT_HISTORY = new StringBuilder();
        SELECT_HISTORY.append("SELECT * FROM calculator_history ORDER BY C_Id DESC");


        try {
            db = DatabaseUtil.getDatabaseInstance();
            cursor = db.rawQuery(SELECT_HISTORY.toString(), null);
            while (cursor.moveToNext()) {
                HashMap<String, String> hashMap = new HashMap<>();
                // Values are read by position, so the table's columns must come from SELECT * in
                // the order C_Id, C_OperandOne, C_Operator, C_OperandTwo, C_Result.
                hashMap.put("C_Id", cursor.getString(0));
                hashMap.put("C_OperandOne", cursor.getString(1));
                hashMap.put("C_Operator", cursor.getString(2));
                hashMap.put("C_OperandTwo", cursor.getString(3));
                hashMap.put("C_Result", cursor.getString(4));
                list.add(hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            DatabaseUtil.closeResource(stmt, cursor);
        }

        return list;
    }

    /**
     * Empties the whole history table. Failures are only printed, so the caller cannot tell
     * whether any rows were removed.
     */
    public static void deleteHistory() {
        SQLiteStatement stmt = null;

        final String DELETE_JOB = "DELETE FROM calculator_history";

        try {
            stmt = DatabaseUtil.getDatabaseInstance().compileStatement(DELETE_JOB);

            stmt.execute();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            DatabaseUtil.closeResource(stmt, null);
        }
    }
}
