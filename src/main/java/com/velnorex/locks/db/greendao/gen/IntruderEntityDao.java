package com.velnorex.locks.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.velnorex.locks.bean.intrder.IntruderEntity;

/** 
 * DAO for table "INTRUDER_ENTITY" (in the form greenDAO 3.2.2 generates).
*/
public class IntruderEntityDao extends AbstractDao<IntruderEntity, Long> {

    public static final String TABLENAME = "INTRUDER_ENTITY";

    /**
     * Properties of entity IntruderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property IntruderId = new Property(1, String.class, "intruderId", false, "INTRUDER_ID");
        public final static Property IntruderPackageName = new Property(2, String.class, "intruderPackageName", false, "INTRUDER_PACKAGE_NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileSize = new Property(5, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property AlbumName = new Property(6, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property DateModify = new Property(7, long.class, "dateModify", false, "DATE_MODIFY");
        public final static Property DateTaken = new Property(8, long.class, "dateTaken", false, "DATE_TAKEN");
        public final static Property ReadFlag = new Property(9, String.class, "readFlag", false, "READ_FLAG");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
    }


    public IntruderEntityDao(DaoConfig config) {
        super(config);
    }
    
    public IntruderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INTRUDER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"INTRUDER_ID\" TEXT," + // 1: intruderId
                "\"INTRUDER_PACKAGE_NAME\" TEXT," + // 2: intruderPackageName
                "\"TITLE\" TEXT," + // 3: title
                "\"FILE_PATH\" TEXT," + // 4: filePath
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 5: fileSize
                "\"ALBUM_NAME\" TEXT," + // 6: albumName
                "\"DATE_MODIFY\" INTEGER NOT NULL ," + // 7: dateModify
                "\"DATE_TAKEN\" INTEGER NOT NULL ," + // 8: dateTaken
                "\"READ_FLAG\" TEXT," + // 9: readFlag
                "\"TYPE\" INTEGER NOT NULL );"); // 10: type
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntruderEntity entity) {
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String intruderId = entity.getIntruderId();
        if (intruderId != null) {
            stmt.bindString(2, intruderId);
        }
 
        String intruderPackageName = entity.getIntruderPackageName();
        if (intruderPackageName != null) {
            stmt.bindString(3, intruderPackageName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        stmt.bindLong(6, entity.getFileSize());
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(7, albumName);
        }
        stmt.bindLong(8, entity.getDateModify());
        stmt.bindLong(9, entity.getDateTaken());
 
        String readFlag = entity.getReadFlag();
        if (readFlag != null) {
            stmt.bindString(10, readFlag);
        }
        stmt.bindLong(11, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntruderEntity entity) {
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String intruderId = entity.getIntruderId();
        if (intruderId != null) {
            stmt.bindString(2, intruderId);
        }
 
        String intruderPackageName = entity.getIntruderPackageName();
        if (intruderPackageName != null) {
            stmt.bindString(3, intruderPackageName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        stmt.bindLong(6, entity.getFileSize());
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(7, albumName);
        }
        stmt.bindLong(8, entity.getDateModify());
        stmt.bindLong(9, entity.getDateTaken());
 
        String readFlag = entity.getReadFlag();
        if (readFlag != null) {
            stmt.bindString(10, readFlag);
        }
        stmt.bindLong(11, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IntruderEntity readEntity(Cursor cursor, int offset) {
        IntruderEntity entity = new IntruderEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // intruderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // intruderPackageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filePath
            cursor.getLong(offset + 5), // fileSize
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // albumName
            cursor.getLong(offset + 7), // dateModify
            cursor.getLong(offset + 8), // dateTaken
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // readFlag
            cursor.getInt(offset + 10) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IntruderEntity entity, int offset) {
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIntruderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIntruderPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileSize(cursor.getLong(offset + 5));
        entity.setAlbumName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDateModify(cursor.getLong(offset + 7));
        entity.setDateTaken(cursor.getLong(offset + 8));
        entity.setReadFlag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IntruderEntity entity, long rowId) {
        entity.setRowId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IntruderEntity entity) {
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IntruderEntity entity) {
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
