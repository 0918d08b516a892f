/*
 * Persists the device's latest venue, building, floor, position fix and Wi-Fi scan time in five
 * Room tables, each meant to hold a single row. Every insert runs INSERT OR REPLACE inside its own
 * transaction, so writing an entity whose uid matches a stored row overwrites that row. Every
 * getter reads only the row with uid 1 and returns null when that row is absent, so entities must
 * be stored with uid 1 to be read back. Floor types are stored as their constant names through two
 * string-mapping methods at the end of this class, not through Room type converters.
 */
package com.bramerel.positioning.positioning;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bramerel.positioning.positioning.api.FloorType;

import java.util.Collections;
import java.util.List;

/**
 * Each table gets an insertion adapter and a shared delete statement, both created once in the
 * constructor and reused by every call on this instance.
 */
public final class CurrentLocationDao implements PositioningDao {
  /**
   * The database that every adapter, statement and query in this class is bound to; all methods
   * run synchronously on the caller's thread.
   */
  public final RoomDatabase database;
  public final EntityInsertionAdapter<CurrentVenueEntity> venueInsertionAdapter;
  public final EntityInsertionAdapter<CurrentBuildingEntity> buildingInsertionAdapter;
  public final EntityInsertionAdapter<CurrentFloorEntity> floorInsertionAdapter;
  public final EntityInsertionAdapter<CurrentLatLonEntity> latLonInsertionAdapter;
  public final EntityInsertionAdapter<LastWifiScanTimestampEntity> wifiTimestampInsertionAdapter;
  public final SharedSQLiteStatement deleteVenueStatement;
  public final SharedSQLiteStatement deleteBuildingStatement;
  public final SharedSQLiteStatement deleteFloorStatement;
  public final SharedSQLiteStatement deleteLatLonStatement;
  public final SharedSQLiteStatement deleteWifiTimestampStatement;

  public CurrentLocationDao(RoomDatabase database) {
    this.database = database;
    // Binds uid to placeholder 1 and venueId to placeholder 2; a null venueId is bound as SQL NULL
    // instead of being passed to bindString.
    venueInsertionAdapter = new EntityInsertionAdapter<CurrentVenueEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, CurrentVenueEntity entity) {
        statement.bindLong(1, entity.uid);
        String venueId = entity.venueId;
        if (venueId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, venueId);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `current_venue_table` (`uid`,`venueId`) VALUES (?,?)";
      }
    };
    buildingInsertionAdapter = new EntityInsertionAdapter<CurrentBuildingEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, CurrentBuildingEntity entity) {
        statement.bindLong(1, entity.uid);
        String buildingId = entity.buildingId;
        if (buildingId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, buildingId);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `current_building_table` (`uid`,`buildingId`) VALUES (?,?)";
      }
    };
    // Binds five placeholders in column order: uid, id, ordinal, code and type; null strings
    // become SQL NULL, and the enum is stored as its name.
    floorInsertionAdapter = new EntityInsertionAdapter<CurrentFloorEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, CurrentFloorEntity entity) {
        statement.bindLong(1, entity.uid);
        String id = entity.id;
        if (id == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, id);
        }
        statement.bindLong(3, entity.ordinal);
        String code = entity.code;
        if (code == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, code);
        }
        FloorType type = entity.type;
        if (type == null) {
          statement.bindNull(5);
        } else {
          // Only reached for a non-null type, so floorTypeToString's null branch is never used
          // from here; a FloorType constant it does not handle throws at this point and aborts the
          // insert.
          statement.bindString(5, floorTypeToString(type));
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `current_floor_table` (`uid`,`id`,`ordinal`,`code`,`type`) VALUES (?,?,?,?,?)";
      }
    };
    // All five fields are primitives, so nothing is null-checked; accuracy is bound with
    // bindDouble.
    latLonInsertionAdapter = new EntityInsertionAdapter<CurrentLatLonEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, CurrentLatLonEntity entity) {
        statement.bindLong(1, entity.uid);
        statement.bindLong(2, entity.timestamp);
        statement.bindDouble(3, entity.latitude);
        statement.bindDouble(4, entity.longitude);
        statement.bindDouble(5, entity.accuracy);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `current_latlon_table` (`uid`,`timestamp`,`latitude`,`longitude`,`accuracy`) VALUES (?,?,?,?,?)";
      }
    };
    wifiTimestampInsertionAdapter = new EntityInsertionAdapter<LastWifiScanTimestampEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, LastWifiScanTimestampEntity entity) {
        statement.bindLong(1, entity.uid);
        statement.bindLong(2, entity.timestamp);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `last_scan_wifi_timestamp_table` (`uid`,`timestamp`) VALUES (?,?)";
      }
    };
    // Each shared statement compiles its DELETE once and hands out the same compiled statement
    // through acquire and release. Each one removes every row of its table, not only the row with
    // uid 1.
    deleteVenueStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM current_venue_table";
      }
    };
    deleteBuildingStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM current_building_table";
      }
    };
    deleteFloorStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM current_floor_table";
      }
    };
    deleteLatLonStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM current_latlon_table";
      }
    };
    deleteWifiTimestampStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM last_scan_wifi_timestamp_table";
      }
    };
  }

  /**
   * Returns an empty list because no Room type converters are needed; FloorType is converted by
   * the two methods at the end of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public void insertVenue(CurrentVenueEntity currentVenueInfo) {
    // Room rejects this blocking call if the thread is inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // Because the single insert runs in a transaction, a failure leaves the table unchanged:
    // calling endTransaction without setTransactionSuccessful rolls the transaction back.
    database.beginTransaction();
    try {
      venueInsertionAdapter.insert(currentVenueInfo);
      database.setTransactionSuccessful();
    } finally {
      // Runs even when insert throws, so the transaction is always closed; the exception still
      // reaches the caller.
      database.endTransaction();
    }
  }

  @Override
  public void insertBuilding(CurrentBuildingEntity currentBuildingInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      buildingInsertionAdapter.insert(currentBuildingInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertFloor(CurrentFloorEntity currentFloorInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      floorInsertionAdapter.insert(currentFloorInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertLatLon(CurrentLatLonEntity currentLatLonInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      latLonInsertionAdapter.insert(currentLatLonInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertWifiTimestamp(LastWifiScanTimestampEntity scanTimestampInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      wifiTimestampInsertionAdapter.insert(scanTimestampInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteVenue() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the compiled statement goes back
    // to the shared pool even if the delete fails.
    SupportSQLiteStatement statement = deleteVenueStatement.acquire();
    database.beginTransaction();
    try {
      // The number of deleted rows is discarded, so deleting from an already empty table is not an
      // error.
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteVenueStatement.release(statement);
    }
  }

  @Override
  public void deleteBuilding() {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = deleteBuildingStatement.acquire();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteBuildingStatement.release(statement);
    }
  }

  @Override
  public void deleteFloor() {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = deleteFloorStatement.acquire();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteFloorStatement.release(statement);
    }
  }

  @Override
  public CurrentVenueEntity getVenue() {
    // Takes zero bind arguments because uid 1 is written into the SQL; the query object comes from
    // Room's pool and is released in finally.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM current_venue_table WHERE uid = 1", 0);
    database.assertNotSuspendingTransaction();
    CurrentVenueEntity entity = null;
    // The false argument means the cursor is not requested as a copy, and null means no
    // cancellation signal is given.
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      // These column lookups run before moveToFirst, so a schema without these columns throws even
      // when the table is empty.
      int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      int venueIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "venueId");
      // An empty table leaves entity null, and the method returns that null; only the first row is
      // read.
      if (cursor.moveToFirst()) {
        entity = new CurrentVenueEntity();
        entity.uid = cursor.getInt(uidColumn);
        if (cursor.isNull(venueIdColumn)) {
          entity.venueId = null;
        } else {
          entity.venueId = cursor.getString(venueIdColumn);
        }
      }
    } finally {
      // The cursor is closed and the pooled query released whether or not reading throws.
      cursor.close();
      query.release();
    }
    return entity;
  }

  @Override
  public CurrentBuildingEntity getBuilding() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM current_building_table WHERE uid = 1", 0);
    database.assertNotSuspendingTransaction();
    CurrentBuildingEntity entity = null;
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      int buildingIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "buildingId");
      if (cursor.moveToFirst()) {
        entity = new CurrentBuildingEntity();
        entity.uid = cursor.getInt(uidColumn);
        if (cursor.isNull(buildingIdColumn)) {
          entity.buildingId = null;
        } else {
          entity.buildingId = cursor.getString(buildingIdColumn);
        }
      }
    } finally {
      cursor.close();
      query.release();
    }
    return entity;
  }

  @Override
  public CurrentFloorEntity getFloor() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM current_floor_table WHERE uid = 1", 0);
    database.assertNotSuspendingTransaction();
    CurrentFloorEntity entity = null;
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int ordinalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ordinal");
      int codeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "code");
      int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      if (cursor.moveToFirst()) {
        entity = new CurrentFloorEntity();
        entity.uid = cursor.getInt(uidColumn);
        if (cursor.isNull(idColumn)) {
          entity.id = null;
        } else {
          entity.id = cursor.getString(idColumn);
        }
        entity.ordinal = cursor.getInt(ordinalColumn);
        if (cursor.isNull(codeColumn)) {
          entity.code = null;
        } else {
          entity.code = cursor.getString(codeColumn);
        }
        // There is no isNull check here: a NULL type column reads as null, and stringToFloorType
        // maps null back to null. Any stored text other than FLOOR or SHARED_FLOOR throws.
        entity.type = stringToFloorType(cursor.getString(typeColumn));
      }
    } finally {
      cursor.close();
      query.release();
    }
    return entity;
  }

  @Override
  public CurrentLatLonEntity getLatLon() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM current_latlon_table WHERE uid = 1", 0);
    database.assertNotSuspendingTransaction();
    CurrentLatLonEntity entity = null;
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
      int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
      int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
      int accuracyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
      if (cursor.moveToFirst()) {
        entity = new CurrentLatLonEntity();
        entity.uid = cursor.getInt(uidColumn);
        entity.timestamp = cursor.getLong(timestampColumn);
        entity.latitude = cursor.getDouble(latitudeColumn);
        entity.longitude = cursor.getDouble(longitudeColumn);
        // Accuracy, bound as a double on insert, is read back as a float.
        entity.accuracy = cursor.getFloat(accuracyColumn);
      }
    } finally {
      cursor.close();
      query.release();
    }
    return entity;
  }

  @Override
  public LastWifiScanTimestampEntity getLastScanWifiTimestamp() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM last_scan_wifi_timestamp_table WHERE uid = 1", 0);
    database.assertNotSuspendingTransaction();
    LastWifiScanTimestampEntity entity = null;
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
      if (cursor.moveToFirst()) {
        // The timestamp is read first because LastWifiScanTimestampEntity takes it in its
        // constructor; uid is assigned afterwards.
        long timestamp = cursor.getLong(timestampColumn);
        entity = new LastWifiScanTimestampEntity(timestamp);
        entity.uid = cursor.getInt(uidColumn);
      }
    } finally {
      cursor.close();
      query.release();
    }
    return entity;
  }

  /**
   * Maps each handled FloorType constant to its exact name, for example SHARED_FLOOR to
   * "SHARED_FLOOR". Null passes through as null, and any other constant throws
   * IllegalArgumentException.
   */
  public final String floorTypeToString(FloorType type) {
    if (type == null) {
      return null;
    }
    switch (type) {
      case FLOOR:
        return "FLOOR";
      case SHARED_FLOOR:
        return "SHARED_FLOOR";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
    }
  }

  /**
   * Reverses floorTypeToString. Matching is exact and case-sensitive, so "floor" or " FLOOR"
   * throws IllegalArgumentException, while null returns null.
   */
  public final FloorType stringToFloorType(String value) {
    if (value == null) {
      return null;
    }
    if (value.equals("SHARED_FLOOR")) {
      return FloorType.SHARED_FLOOR;
    }
    if (value.equals("FLOOR")) {
      return FloorType.FLOOR;
    }
    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
  }
}
