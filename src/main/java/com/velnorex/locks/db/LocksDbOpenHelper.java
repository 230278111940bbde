package com.velnorex.locks.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velnorex.locks.db.greendao.gen.DaoMaster;

/**
 * Creates the tables on first open. Upgrades keep the tables: vault rows point at the user's files.
 */
public class LocksDbOpenHelper extends DaoMaster.OpenHelper {

    public LocksDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
