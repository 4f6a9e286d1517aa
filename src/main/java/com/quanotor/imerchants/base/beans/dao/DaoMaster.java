/*
 * Sets up the local area database. The constructor registers AreaDao, and newSession builds
 * sessions over the registered configs, with a session-wide identity scope by default.
 * DevOpenHelper fills the schema on first creation by running SQL statements from a bundled assets
 * file.
 */
package com.quanotor.imerchants.base.beans.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * 地区表的数据，随应用发布
     */
    private static final String AREA_SQL = "t_area.sql";

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AreaDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 建表并导入assets里的地区数据
     */
    public static void createAllTables(Context context, Database db) {
        // Try-with-resources closes the reader even when a statement fails, and the text is
        // decoded as UTF-8.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(AREA_SQL), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each non-blank line runs as one complete statement, so a statement spread over
                // several lines would fail; blank and whitespace-only lines are skipped.
                if (!line.trim().isEmpty()) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, which aborts table creation.
            throw new IllegalStateException("无法读取" + AREA_SQL, e);
        }
    }

    /**
     * Creates the tables on the first run.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        /**
         * Kept because onCreate receives only the database, yet createAllTables needs a Context to
         * open assets.
         */
        private final Context mContext;

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(mContext, db);
        }
    }
}
