/*
 * Maps Area objects to rows of the SQLite table t_area for greenDAO's AbstractDao, keyed by a Long
 * id. Properties fixes each column's ordinal and name. Both bindValues overloads write the seven
 * fields into a prepared statement at position ordinal+1, and the readEntity methods read them
 * back from a cursor at offset+ordinal. After an insert, updateKeyAfterInsert copies the new row
 * id into the entity, so getKey and hasKey then see it.
 */
package com.quanotor.imerchants.base.beans.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_area".
 */
public class AreaDao extends AbstractDao<Area, Long> {

    public static final String TABLENAME = "t_area";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key. Each ordinal here must equal the
         * cursor offset used in readEntity and be one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Code = new Property(1, String.class, "code", false, "code");
        public final static Property Type = new Property(2, String.class, "type", false, "type");
        /**
         * The Java name parentId differs from the column name parent_id, as it also does for
         * parentIds and shortName. Queries should therefore use this Property rather than spell
         * out the column.
         */
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "parent_id");
        public final static Property ParentIds = new Property(4, String.class, "parentIds", false, "parent_ids");
        public final static Property Name = new Property(5, String.class, "name", false, "name");
        public final static Property ShortName = new Property(6, String.class, "shortName", false, "short_name");
    }


    public AreaDao(DaoConfig config) {
        super(config);
    }
    
    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Area entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value at that position instead of SQL
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so it is written as NULL; the row id from the
        // insert then comes back through updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
 
        String parentIds = entity.getParentIds();
        if (parentIds != null) {
            stmt.bindString(5, parentIds);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(7, shortName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Area entity) {
        // Binds the same columns as the DatabaseStatement overload, but on Android's
        // SQLiteStatement. The two overloads must use the same order; for example, name is at
        // index 6 in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
 
        String parentIds = entity.getParentIds();
        if (parentIds != null) {
            stmt.bindString(5, parentIds);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(7, shortName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the start offset; a SQL NULL gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 6, so a column added to Properties must
        // also be added here in the same place.
        Area entity = new Area( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // parentIds
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // shortName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        // Refreshes an existing instance in place; a NULL column overwrites the field with null
        // rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShortName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Area entity, long rowId) {
        // Stores the row id from the insert on the entity so that a later update or delete can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Area entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Area entity) {
        // Unlike getKey, this needs a non-null entity; an entity counts as keyed only once its id
        // is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True declares Area mutable, which the setters used by readEntity(Cursor, Area, int) and
        // updateKeyAfterInsert rely on.
        return true;
    }
    
}
