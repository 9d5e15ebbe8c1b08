/*
 * Stores and reads rows of the `cell` table in a Room database, and joins each cell against the
 * geolocation and clf tables to attach up to two location estimates. Three adapters are built once
 * in the constructor: insert-or-ignore, insert-or-abort and update-by-id. All three share one band
 * converter, which turns the bands list into text and back. Each query method prepares its SQL on
 * a connection supplied by performBlocking or performSuspending, binds arguments in placeholder
 * order, and steps the statement. It then maps the columns into CellEntity, CellDetails,
 * CellWithLocationSummary or a smaller model, and closes the statement in a finally block. Writing
 * methods ask for a transaction, and reading methods ask for a read-only connection without one.
 */
package app.cell

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.changes.BandListConverter
import app.entity.CellEntity
import app.model.CellDetails
import app.model.CellLocation2
import app.model.CellLogEntry
import app.model.CellWithLocationSummary
import app.model.ClfLocation
import app.model.Geolocation

/**
 * Implements CellDao on top of the RoomDatabase passed to the constructor. Every field is assigned
 * once, either at its declaration or in init. After construction, each call therefore depends only
 * on its arguments and on what the database holds.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
public class CellDaoImpl(
  __db: RoomDatabase,
) : CellDao {
  /**
   * The database handed to every performBlocking and performSuspending call. Room's helpers use it
   * to pick a connection and, when asked, open a transaction around the block.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance is shared by the three bind functions and by every row reader that
   * rebuilds the bands list. Text written by insert or update and lists read back always pass
   * through the same encode and decode pair. A change to that encoding therefore affects both
   * directions, and it also affects rows already stored.
   */
  private val __bandConverter: BandListConverter = BandListConverter()

  /**
   * Used only by insertAll. Under the IGNORE conflict policy, a row that breaks a uniqueness or
   * primary key rule is skipped rather than failing the whole batch.
   */
  private val __insertIgnoreAdapter: EntityInsertAdapter<CellEntity>

  /**
   * Used only by insertOne. Under ABORT, a conflicting row raises an error from SQLite, and the
   * statement's changes are undone.
   */
  private val __insertAdapter: EntityInsertAdapter<CellEntity>

  /**
   * Used only by update. It rewrites a whole row, and the `_id` of the entity selects which row.
   */
  private val __updateAdapter: EntityDeleteOrUpdateAdapter<CellEntity>
  /**
   * The adapters read __bandConverter only when their bind functions run, not while they are being
   * built here. The statement text each adapter returns from createQuery must keep its placeholder
   * count equal to the positions its bind function fills.
   */
  init {
    this.__db = __db
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a fresh rowid for new entities. For
    // example, entity.id = 0 inserts under the next free id. entity.id = 42 inserts under 42, or
    // is silently skipped if a row with _id 42 already exists.
    this.__insertIgnoreAdapter = object : EntityInsertAdapter<CellEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `cell` (`_id`,`mcc`,`mnc`,`lac`,`cid`,`psc`,`cdma_latitude`,`cdma_longitude`,`was_current`,`last_mentioned`,`network_type`,`channel`,`flags`,`bands`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The bind positions follow the column list of the INSERT one to one, so reordering either
      // side breaks the mapping. Position 1 is the id that nullif inspects. The Int fields (lac,
      // psc, the cdma coordinates, network type and channel) are widened to Long for binding, and
      // wasCurrent is stored as 1 or 0.
      protected override fun bind(statement: SQLiteStatement, entity: CellEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.mcc)
        statement.bindText(3, entity.mnc)
        statement.bindLong(4, entity.lac.toLong())
        statement.bindLong(5, entity.cid)
        statement.bindLong(6, entity.psc.toLong())
        statement.bindLong(7, entity.cdmaLatitude.toLong())
        statement.bindLong(8, entity.cdmaLongitude.toLong())
        val _tmp: Int = if (entity.wasCurrent) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindLong(10, entity.lastMentioned)
        statement.bindLong(11, entity.networkType.toLong())
        statement.bindLong(12, entity.channel.toLong())
        statement.bindLong(13, entity.flags)
        // The bands list is stored as text produced by the converter. A null encoding becomes SQL
        // NULL, and readers pass that NULL back to decode unchanged.
        val _tmp_1: String? = __bandConverter.encode(entity.bands)
        if (_tmp_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_1)
        }
      }
    }
    // Same column list and binding as the ignore adapter, but with OR ABORT. A duplicate id or
    // another constraint violation makes insertOne throw instead of returning an id.
    this.__insertAdapter = object : EntityInsertAdapter<CellEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `cell` (`_id`,`mcc`,`mnc`,`lac`,`cid`,`psc`,`cdma_latitude`,`cdma_longitude`,`was_current`,`last_mentioned`,`network_type`,`channel`,`flags`,`bands`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 14 match the INSERT column order exactly, as in the ignore adapter. Keep
      // both bind functions in step if a column is added.
      protected override fun bind(statement: SQLiteStatement, entity: CellEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.mcc)
        statement.bindText(3, entity.mnc)
        statement.bindLong(4, entity.lac.toLong())
        statement.bindLong(5, entity.cid)
        statement.bindLong(6, entity.psc.toLong())
        statement.bindLong(7, entity.cdmaLatitude.toLong())
        statement.bindLong(8, entity.cdmaLongitude.toLong())
        val _tmp: Int = if (entity.wasCurrent) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindLong(10, entity.lastMentioned)
        statement.bindLong(11, entity.networkType.toLong())
        statement.bindLong(12, entity.channel.toLong())
        statement.bindLong(13, entity.flags)
        val _tmp_1: String? = __bandConverter.encode(entity.bands)
        if (_tmp_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_1)
        }
      }
    }
    // SET writes every column, `_id` included, and WHERE matches on `_id`. Both values come from
    // entity.id, so the row keeps its id. No nullif is applied here, so an entity with id 0
    // targets a row whose _id is 0.
    this.__updateAdapter = object : EntityDeleteOrUpdateAdapter<CellEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `cell` SET `_id` = ?,`mcc` = ?,`mnc` = ?,`lac` = ?,`cid` = ?,`psc` = ?,`cdma_latitude` = ?,`cdma_longitude` = ?,`was_current` = ?,`last_mentioned` = ?,`network_type` = ?,`channel` = ?,`flags` = ?,`bands` = ? WHERE `_id` = ?"

      // Positions 1 to 14 fill the SET list in the same order as the inserts. Position 15, bound
      // last, fills the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: CellEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.mcc)
        statement.bindText(3, entity.mnc)
        statement.bindLong(4, entity.lac.toLong())
        statement.bindLong(5, entity.cid)
        statement.bindLong(6, entity.psc.toLong())
        statement.bindLong(7, entity.cdmaLatitude.toLong())
        statement.bindLong(8, entity.cdmaLongitude.toLong())
        val _tmp: Int = if (entity.wasCurrent) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindLong(10, entity.lastMentioned)
        statement.bindLong(11, entity.networkType.toLong())
        statement.bindLong(12, entity.channel.toLong())
        statement.bindLong(13, entity.flags)
        val _tmp_1: String? = __bandConverter.encode(entity.bands)
        if (_tmp_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_1)
        }
        // The same entity.id locates the row to rewrite. When no row carries that id, the
        // statement changes nothing and handle reports 0.
        statement.bindLong(15, entity.id)
      }
    }
  }

  /**
   * Runs as a write inside a transaction. The subquery yields up to `limit` ids and the outer
   * DELETE removes those rows. There is no ORDER BY, so the rows SQLite returns first are the ones
   * removed. A limit of 0 deletes nothing, and a negative limit means no bound in SQLite, so every
   * row goes.
   */
  public override suspend fun deleteOldest(limit: Int): Int = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM cell WHERE _id IN (SELECT _id FROM cell LIMIT ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit.toLong())
      _stmt.step()
      // Reads SQLite's changed-row count for this connection right after the single step, so it
      // reflects only this DELETE. For example, limit 10 on a table holding 4 rows returns 4.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the rows whose `_id` equals the argument and returns how many went. The result is 0
   * when no row has that id.
   */
  public override suspend fun deleteByIdAsync(id: Long): Int = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM cell WHERE _id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * The whole list is inserted in one transaction through the IGNORE adapter. The returned array
   * holds one id per entity, in list order. Room's insert adapter reports -1 for an entity that
   * the conflict policy skipped, and an empty list yields an empty array.
   */
  public override fun insertAll(cellEntities: List<CellEntity>): LongArray = performBlocking(__db,
      false, true) { _connection ->
    __insertIgnoreAdapter.insertAndReturnIdsArray(_connection, cellEntities)
  }

  /**
   * COUNT(*) always produces exactly one row, so the else branch only covers a statement that
   * yields nothing. The Long count is narrowed to Int.
   */
  public override fun count(): Int = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM cell"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns a page of cells ordered by mcc, mnc, lac and cid, each paired with a geolocation
   * result and a clf result. When no clf row matches exactly, a second clf lookup that ignores the
   * cell's lac can fill in. The flag decides whether such filled-in info is marked with a leading
   * '*:'.
   */
  public override fun queryAllWithLocation(
    fallbackClf: Boolean,
    offset: Long,
    limit: Long,
  ): List<CellDetails> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, COALESCE(L1.info, CASE WHEN ? AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LIMIT 1) ORDER BY cell.mcc ASC, cell.mnc ASC, cell.lac ASC, cell.cid ASC LIMIT ?, ?"
    // G is matched with mcc and mnc cast to integers, so text such as '026' compares equal to 26,
    // while lac and cid compare directly. L1 requires mcc, mnc, lac and cid to match. When
    // network_type is 2, only the low 16 bits of cid are compared: cid 74565 becomes 74565 & 65535
    // = 9029. L2 joins only when L1 found no row and borrows the lac of the first clf row the
    // subquery returns for the same mcc, mnc and cid.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The flag is placeholder 1 because it sits in the SELECT list before the LIMIT
      // placeholders. For example, with the flag 1 and an L2 row that has coordinates and info
      // 'x', clf_info becomes '*:x'. With L2 info NULL it becomes '*:'. With the flag 0, clf_info
      // is L2.info unchanged. L1.info, when not NULL, wins over both.
      val _tmp: Int = if (fallbackClf) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      // SQLite reads `LIMIT a, b` as offset a and count b, so offset is bound before limit. For
      // example, offset 40 and limit 20 return rows 41 to 60 of the sorted result.
      _argIndex = 2
      _stmt.bindLong(_argIndex, offset)
      _argIndex = 3
      _stmt.bindLong(_argIndex, limit)
      // Indices are looked up by name because `cell.*` expands to the table's columns in schema
      // order. getColumnIndexOrThrow fails at once if a column is renamed or dropped, rather than
      // reading the wrong field.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfMcc: Int = getColumnIndexOrThrow(_stmt, "mcc")
      val _cursorIndexOfMnc: Int = getColumnIndexOrThrow(_stmt, "mnc")
      val _cursorIndexOfLac: Int = getColumnIndexOrThrow(_stmt, "lac")
      val _cursorIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "cid")
      val _cursorIndexOfPsc: Int = getColumnIndexOrThrow(_stmt, "psc")
      val _cursorIndexOfCdmaLatitude: Int = getColumnIndexOrThrow(_stmt, "cdma_latitude")
      val _cursorIndexOfCdmaLongitude: Int = getColumnIndexOrThrow(_stmt, "cdma_longitude")
      val _cursorIndexOfWasCurrent: Int = getColumnIndexOrThrow(_stmt, "was_current")
      val _cursorIndexOfLastMentioned: Int = getColumnIndexOrThrow(_stmt, "last_mentioned")
      val _cursorIndexOfNetworkType: Int = getColumnIndexOrThrow(_stmt, "network_type")
      val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
      val _cursorIndexOfBands: Int = getColumnIndexOrThrow(_stmt, "bands")
      val _cursorIndexOfGeolocationLatitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_latitude")
      val _cursorIndexOfGeolocationLongitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_longitude")
      val _cursorIndexOfGeolocationAccuracy: Int = getColumnIndexOrThrow(_stmt, "geolocation_accuracy")
      val _cursorIndexOfGeolocationInfo: Int = getColumnIndexOrThrow(_stmt, "geolocation_info")
      val _cursorIndexOfClfLatitude: Int = getColumnIndexOrThrow(_stmt, "clf_latitude")
      val _cursorIndexOfClfLongitude: Int = getColumnIndexOrThrow(_stmt, "clf_longitude")
      val _cursorIndexOfClfAccuracy: Int = getColumnIndexOrThrow(_stmt, "clf_accuracy")
      val _cursorIndexOfClfInfo: Int = getColumnIndexOrThrow(_stmt, "clf_info")
      val _result: MutableList<CellDetails> = mutableListOf<CellDetails>()
      // One CellDetails is built per result row. A cell that matches several geolocation_location
      // or clf rows appears once for each combination, so a page can contain the same cell more
      // than once.
      while (_stmt.step()) {
        val _item: CellDetails
        val _tmpCell: CellEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_cursorIndexOfId)
        val _tmpMcc: String
        _tmpMcc = _stmt.getText(_cursorIndexOfMcc)
        val _tmpMnc: String
        _tmpMnc = _stmt.getText(_cursorIndexOfMnc)
        val _tmpLac: Int
        // Integer columns come back as Long and are narrowed with toInt. A stored value outside
        // Int's range therefore keeps only its low 32 bits.
        _tmpLac = _stmt.getLong(_cursorIndexOfLac).toInt()
        val _tmpCid: Long
        _tmpCid = _stmt.getLong(_cursorIndexOfCid)
        val _tmpPsc: Int
        _tmpPsc = _stmt.getLong(_cursorIndexOfPsc).toInt()
        val _tmpCdmaLatitude: Int
        _tmpCdmaLatitude = _stmt.getLong(_cursorIndexOfCdmaLatitude).toInt()
        val _tmpCdmaLongitude: Int
        _tmpCdmaLongitude = _stmt.getLong(_cursorIndexOfCdmaLongitude).toInt()
        val _tmpWasCurrent: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_cursorIndexOfWasCurrent).toInt()
        // Any nonzero stored value counts as true. The adapters write only 1 or 0.
        _tmpWasCurrent = _tmp_1 != 0
        val _tmpLastMentioned: Long
        _tmpLastMentioned = _stmt.getLong(_cursorIndexOfLastMentioned)
        val _tmpNetworkType: Int
        _tmpNetworkType = _stmt.getLong(_cursorIndexOfNetworkType).toInt()
        val _tmpChannel: Int
        _tmpChannel = _stmt.getLong(_cursorIndexOfChannel).toInt()
        val _tmpFlags: Long
        _tmpFlags = _stmt.getLong(_cursorIndexOfFlags)
        val _tmpBands: List<Int>
        val _tmp_2: String?
        if (_stmt.isNull(_cursorIndexOfBands)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_cursorIndexOfBands)
        }
        _tmpBands = __bandConverter.decode(_tmp_2)
        _tmpCell =
            CellEntity(_tmpId,_tmpMcc,_tmpMnc,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaLatitude,_tmpCdmaLongitude,_tmpWasCurrent,_tmpLastMentioned,_tmpNetworkType,_tmpChannel,_tmpFlags,_tmpBands)
        val _tmpGeolocation: Geolocation
        val _tmpLatitude: Int
        // No null checks are needed here because IFNULL in the SQL replaces a missing match with
        // 0. A cell with no geolocation row therefore yields Geolocation(0, 0, 0, null), and only
        // info can arrive as NULL.
        _tmpLatitude = _stmt.getLong(_cursorIndexOfGeolocationLatitude).toInt()
        val _tmpLongitude: Int
        _tmpLongitude = _stmt.getLong(_cursorIndexOfGeolocationLongitude).toInt()
        val _tmpAccuracy: Int
        _tmpAccuracy = _stmt.getLong(_cursorIndexOfGeolocationAccuracy).toInt()
        val _tmpInfo: String?
        if (_stmt.isNull(_cursorIndexOfGeolocationInfo)) {
          _tmpInfo = null
        } else {
          _tmpInfo = _stmt.getText(_cursorIndexOfGeolocationInfo)
        }
        _tmpGeolocation = Geolocation(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpInfo)
        val _tmpClf: ClfLocation
        val _tmpLatitude_1: Int
        // The clf columns are also wrapped in IFNULL, so a cell with neither an L1 nor an L2 match
        // gets ClfLocation(0, 0, 0, null).
        _tmpLatitude_1 = _stmt.getLong(_cursorIndexOfClfLatitude).toInt()
        val _tmpLongitude_1: Int
        _tmpLongitude_1 = _stmt.getLong(_cursorIndexOfClfLongitude).toInt()
        val _tmpAccuracy_1: Int
        _tmpAccuracy_1 = _stmt.getLong(_cursorIndexOfClfAccuracy).toInt()
        val _tmpInfo_1: String?
        if (_stmt.isNull(_cursorIndexOfClfInfo)) {
          _tmpInfo_1 = null
        } else {
          _tmpInfo_1 = _stmt.getText(_cursorIndexOfClfInfo)
        }
        _tmpClf = ClfLocation(_tmpLatitude_1,_tmpLongitude_1,_tmpAccuracy_1,_tmpInfo_1)
        // The entity, geolocation and clf parts come from the same row, so they always describe
        // the same joined combination.
        _item = CellDetails(_tmpCell,_tmpGeolocation,_tmpClf)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up one cell by its exact mcc, mnc, lac and cid and attaches geolocation and L1 clf data.
   * There is no L2 fallback here, so a cell without an exact clf match gets zeros and null info.
   */
  public override fun findByCellWithLocation(
    mcc: String,
    mnc: String,
    lac: Int,
    cid: Long,
  ): CellDetails? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(L1.latitude, 0) AS clf_latitude, IFNULL(L1.longitude, 0) AS clf_longitude, IFNULL(L1.accuracy, 0) AS clf_accuracy, L1.info AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END WHERE cell.mcc = ? AND cell.mnc = ? AND cell.lac = ? AND cell.cid = ?"
    // In the WHERE clause, mcc and mnc compare as text against cell's columns, so '01' and '1' are
    // different keys. The geolocation join still casts them to integers.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, mcc)
      _argIndex = 2
      _stmt.bindText(_argIndex, mnc)
      _argIndex = 3
      _stmt.bindLong(_argIndex, lac.toLong())
      _argIndex = 4
      // The four placeholders all sit in the WHERE clause and are bound in the order they appear.
      _stmt.bindLong(_argIndex, cid)
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfMcc: Int = getColumnIndexOrThrow(_stmt, "mcc")
      val _cursorIndexOfMnc: Int = getColumnIndexOrThrow(_stmt, "mnc")
      val _cursorIndexOfLac: Int = getColumnIndexOrThrow(_stmt, "lac")
      val _cursorIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "cid")
      val _cursorIndexOfPsc: Int = getColumnIndexOrThrow(_stmt, "psc")
      val _cursorIndexOfCdmaLatitude: Int = getColumnIndexOrThrow(_stmt, "cdma_latitude")
      val _cursorIndexOfCdmaLongitude: Int = getColumnIndexOrThrow(_stmt, "cdma_longitude")
      val _cursorIndexOfWasCurrent: Int = getColumnIndexOrThrow(_stmt, "was_current")
      val _cursorIndexOfLastMentioned: Int = getColumnIndexOrThrow(_stmt, "last_mentioned")
      val _cursorIndexOfNetworkType: Int = getColumnIndexOrThrow(_stmt, "network_type")
      val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
      val _cursorIndexOfBands: Int = getColumnIndexOrThrow(_stmt, "bands")
      val _cursorIndexOfGeolocationLatitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_latitude")
      val _cursorIndexOfGeolocationLongitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_longitude")
      val _cursorIndexOfGeolocationAccuracy: Int = getColumnIndexOrThrow(_stmt, "geolocation_accuracy")
      val _cursorIndexOfGeolocationInfo: Int = getColumnIndexOrThrow(_stmt, "geolocation_info")
      val _cursorIndexOfClfLatitude: Int = getColumnIndexOrThrow(_stmt, "clf_latitude")
      val _cursorIndexOfClfLongitude: Int = getColumnIndexOrThrow(_stmt, "clf_longitude")
      val _cursorIndexOfClfAccuracy: Int = getColumnIndexOrThrow(_stmt, "clf_accuracy")
      val _cursorIndexOfClfInfo: Int = getColumnIndexOrThrow(_stmt, "clf_info")
      val _result: CellDetails?
      if (_stmt.step()) {
        val _tmpCell: CellEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_cursorIndexOfId)
        val _tmpMcc: String
        _tmpMcc = _stmt.getText(_cursorIndexOfMcc)
        val _tmpMnc: String
        _tmpMnc = _stmt.getText(_cursorIndexOfMnc)
        val _tmpLac: Int
        _tmpLac = _stmt.getLong(_cursorIndexOfLac).toInt()
        val _tmpCid: Long
        _tmpCid = _stmt.getLong(_cursorIndexOfCid)
        val _tmpPsc: Int
        _tmpPsc = _stmt.getLong(_cursorIndexOfPsc).toInt()
        val _tmpCdmaLatitude: Int
        _tmpCdmaLatitude = _stmt.getLong(_cursorIndexOfCdmaLatitude).toInt()
        val _tmpCdmaLongitude: Int
        _tmpCdmaLongitude = _stmt.getLong(_cursorIndexOfCdmaLongitude).toInt()
        val _tmpWasCurrent: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_cursorIndexOfWasCurrent).toInt()
        _tmpWasCurrent = _tmp != 0
        val _tmpLastMentioned: Long
        _tmpLastMentioned = _stmt.getLong(_cursorIndexOfLastMentioned)
        val _tmpNetworkType: Int
        _tmpNetworkType = _stmt.getLong(_cursorIndexOfNetworkType).toInt()
        val _tmpChannel: Int
        _tmpChannel = _stmt.getLong(_cursorIndexOfChannel).toInt()
        val _tmpFlags: Long
        _tmpFlags = _stmt.getLong(_cursorIndexOfFlags)
        val _tmpBands: List<Int>
        val _tmp_1: String?
        if (_stmt.isNull(_cursorIndexOfBands)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_cursorIndexOfBands)
        }
        _tmpBands = __bandConverter.decode(_tmp_1)
        _tmpCell =
            CellEntity(_tmpId,_tmpMcc,_tmpMnc,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaLatitude,_tmpCdmaLongitude,_tmpWasCurrent,_tmpLastMentioned,_tmpNetworkType,_tmpChannel,_tmpFlags,_tmpBands)
        val _tmpGeolocation: Geolocation
        val _tmpLatitude: Int
        _tmpLatitude = _stmt.getLong(_cursorIndexOfGeolocationLatitude).toInt()
        val _tmpLongitude: Int
        _tmpLongitude = _stmt.getLong(_cursorIndexOfGeolocationLongitude).toInt()
        val _tmpAccuracy: Int
        _tmpAccuracy = _stmt.getLong(_cursorIndexOfGeolocationAccuracy).toInt()
        val _tmpInfo: String?
        if (_stmt.isNull(_cursorIndexOfGeolocationInfo)) {
          _tmpInfo = null
        } else {
          _tmpInfo = _stmt.getText(_cursorIndexOfGeolocationInfo)
        }
        _tmpGeolocation = Geolocation(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpInfo)
        val _tmpClf: ClfLocation
        val _tmpLatitude_1: Int
        _tmpLatitude_1 = _stmt.getLong(_cursorIndexOfClfLatitude).toInt()
        val _tmpLongitude_1: Int
        _tmpLongitude_1 = _stmt.getLong(_cursorIndexOfClfLongitude).toInt()
        val _tmpAccuracy_1: Int
        _tmpAccuracy_1 = _stmt.getLong(_cursorIndexOfClfAccuracy).toInt()
        val _tmpInfo_1: String?
        if (_stmt.isNull(_cursorIndexOfClfInfo)) {
          _tmpInfo_1 = null
        } else {
          _tmpInfo_1 = _stmt.getText(_cursorIndexOfClfInfo)
        }
        _tmpClf = ClfLocation(_tmpLatitude_1,_tmpLongitude_1,_tmpAccuracy_1,_tmpInfo_1)
        _result = CellDetails(_tmpCell,_tmpGeolocation,_tmpClf)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Inserts through the ABORT adapter inside a transaction and returns the new row id. An entity
   * with id 0 receives a generated id, and a conflicting id throws.
   */
  public override fun insertOne(cellEntity: CellEntity): Long = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapter.insertAndReturnId(_connection, cellEntity)
  }

  /**
   * Returns plain entities without any joins. The query has no ORDER BY, so consecutive pages
   * follow whatever order SQLite scans the table in, and rows changed between calls can shift page
   * boundaries.
   */
  public override fun queryRange(offset: Long, limit: Long): List<CellEntity> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM cell LIMIT ?, ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, offset)
      _argIndex = 2
      // Offset is bound to the first placeholder and limit to the second, matching SQLite's `LIMIT
      // offset, count` form.
      _stmt.bindLong(_argIndex, limit)
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfMcc: Int = getColumnIndexOrThrow(_stmt, "mcc")
      val _cursorIndexOfMnc: Int = getColumnIndexOrThrow(_stmt, "mnc")
      val _cursorIndexOfLac: Int = getColumnIndexOrThrow(_stmt, "lac")
      val _cursorIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "cid")
      val _cursorIndexOfPsc: Int = getColumnIndexOrThrow(_stmt, "psc")
      val _cursorIndexOfCdmaLatitude: Int = getColumnIndexOrThrow(_stmt, "cdma_latitude")
      val _cursorIndexOfCdmaLongitude: Int = getColumnIndexOrThrow(_stmt, "cdma_longitude")
      val _cursorIndexOfWasCurrent: Int = getColumnIndexOrThrow(_stmt, "was_current")
      val _cursorIndexOfLastMentioned: Int = getColumnIndexOrThrow(_stmt, "last_mentioned")
      val _cursorIndexOfNetworkType: Int = getColumnIndexOrThrow(_stmt, "network_type")
      val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
      val _cursorIndexOfBands: Int = getColumnIndexOrThrow(_stmt, "bands")
      val _result: MutableList<CellEntity> = mutableListOf<CellEntity>()
      while (_stmt.step()) {
        val _item: CellEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_cursorIndexOfId)
        val _tmpMcc: String
        _tmpMcc = _stmt.getText(_cursorIndexOfMcc)
        val _tmpMnc: String
        _tmpMnc = _stmt.getText(_cursorIndexOfMnc)
        val _tmpLac: Int
        _tmpLac = _stmt.getLong(_cursorIndexOfLac).toInt()
        val _tmpCid: Long
        _tmpCid = _stmt.getLong(_cursorIndexOfCid)
        val _tmpPsc: Int
        _tmpPsc = _stmt.getLong(_cursorIndexOfPsc).toInt()
        val _tmpCdmaLatitude: Int
        _tmpCdmaLatitude = _stmt.getLong(_cursorIndexOfCdmaLatitude).toInt()
        val _tmpCdmaLongitude: Int
        _tmpCdmaLongitude = _stmt.getLong(_cursorIndexOfCdmaLongitude).toInt()
        val _tmpWasCurrent: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_cursorIndexOfWasCurrent).toInt()
        _tmpWasCurrent = _tmp != 0
        val _tmpLastMentioned: Long
        _tmpLastMentioned = _stmt.getLong(_cursorIndexOfLastMentioned)
        val _tmpNetworkType: Int
        _tmpNetworkType = _stmt.getLong(_cursorIndexOfNetworkType).toInt()
        val _tmpChannel: Int
        _tmpChannel = _stmt.getLong(_cursorIndexOfChannel).toInt()
        val _tmpFlags: Long
        _tmpFlags = _stmt.getLong(_cursorIndexOfFlags)
        val _tmpBands: List<Int>
        val _tmp_1: String?
        if (_stmt.isNull(_cursorIndexOfBands)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_cursorIndexOfBands)
        }
        // The same decode path as the joined readers, so null bands text is handled identically
        // here.
        _tmpBands = __bandConverter.decode(_tmp_1)
        _item =
            CellEntity(_tmpId,_tmpMcc,_tmpMnc,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaLatitude,_tmpCdmaLongitude,_tmpWasCurrent,_tmpLastMentioned,_tmpNetworkType,_tmpChannel,_tmpFlags,_tmpBands)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * The suspending lookup by `_id`, with geolocation and exact L1 clf data only. It returns null
   * when no cell has that id.
   */
  public override suspend fun findByIdWithLocation(id: Long): CellDetails? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(L1.latitude, 0) AS clf_latitude, IFNULL(L1.longitude, 0) AS clf_longitude, IFNULL(L1.accuracy, 0) AS clf_accuracy, L1.info AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END WHERE cell._id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfMcc: Int = getColumnIndexOrThrow(_stmt, "mcc")
      val _cursorIndexOfMnc: Int = getColumnIndexOrThrow(_stmt, "mnc")
      val _cursorIndexOfLac: Int = getColumnIndexOrThrow(_stmt, "lac")
      val _cursorIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "cid")
      val _cursorIndexOfPsc: Int = getColumnIndexOrThrow(_stmt, "psc")
      val _cursorIndexOfCdmaLatitude: Int = getColumnIndexOrThrow(_stmt, "cdma_latitude")
      val _cursorIndexOfCdmaLongitude: Int = getColumnIndexOrThrow(_stmt, "cdma_longitude")
      val _cursorIndexOfWasCurrent: Int = getColumnIndexOrThrow(_stmt, "was_current")
      val _cursorIndexOfLastMentioned: Int = getColumnIndexOrThrow(_stmt, "last_mentioned")
      val _cursorIndexOfNetworkType: Int = getColumnIndexOrThrow(_stmt, "network_type")
      val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
      val _cursorIndexOfBands: Int = getColumnIndexOrThrow(_stmt, "bands")
      val _cursorIndexOfGeolocationLatitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_latitude")
      val _cursorIndexOfGeolocationLongitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_longitude")
      val _cursorIndexOfGeolocationAccuracy: Int = getColumnIndexOrThrow(_stmt, "geolocation_accuracy")
      val _cursorIndexOfGeolocationInfo: Int = getColumnIndexOrThrow(_stmt, "geolocation_info")
      val _cursorIndexOfClfLatitude: Int = getColumnIndexOrThrow(_stmt, "clf_latitude")
      val _cursorIndexOfClfLongitude: Int = getColumnIndexOrThrow(_stmt, "clf_longitude")
      val _cursorIndexOfClfAccuracy: Int = getColumnIndexOrThrow(_stmt, "clf_accuracy")
      val _cursorIndexOfClfInfo: Int = getColumnIndexOrThrow(_stmt, "clf_info")
      val _result: CellDetails?
      if (_stmt.step()) {
        val _tmpCell: CellEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_cursorIndexOfId)
        val _tmpMcc: String
        _tmpMcc = _stmt.getText(_cursorIndexOfMcc)
        val _tmpMnc: String
        _tmpMnc = _stmt.getText(_cursorIndexOfMnc)
        val _tmpLac: Int
        _tmpLac = _stmt.getLong(_cursorIndexOfLac).toInt()
        val _tmpCid: Long
        _tmpCid = _stmt.getLong(_cursorIndexOfCid)
        val _tmpPsc: Int
        _tmpPsc = _stmt.getLong(_cursorIndexOfPsc).toInt()
        val _tmpCdmaLatitude: Int
        _tmpCdmaLatitude = _stmt.getLong(_cursorIndexOfCdmaLatitude).toInt()
        val _tmpCdmaLongitude: Int
        _tmpCdmaLongitude = _stmt.getLong(_cursorIndexOfCdmaLongitude).toInt()
        val _tmpWasCurrent: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_cursorIndexOfWasCurrent).toInt()
        _tmpWasCurrent = _tmp != 0
        val _tmpLastMentioned: Long
        _tmpLastMentioned = _stmt.getLong(_cursorIndexOfLastMentioned)
        val _tmpNetworkType: Int
        _tmpNetworkType = _stmt.getLong(_cursorIndexOfNetworkType).toInt()
        val _tmpChannel: Int
        _tmpChannel = _stmt.getLong(_cursorIndexOfChannel).toInt()
        val _tmpFlags: Long
        _tmpFlags = _stmt.getLong(_cursorIndexOfFlags)
        val _tmpBands: List<Int>
        val _tmp_1: String?
        if (_stmt.isNull(_cursorIndexOfBands)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_cursorIndexOfBands)
        }
        _tmpBands = __bandConverter.decode(_tmp_1)
        _tmpCell =
            CellEntity(_tmpId,_tmpMcc,_tmpMnc,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaLatitude,_tmpCdmaLongitude,_tmpWasCurrent,_tmpLastMentioned,_tmpNetworkType,_tmpChannel,_tmpFlags,_tmpBands)
        val _tmpGeolocation: Geolocation
        val _tmpLatitude: Int
        _tmpLatitude = _stmt.getLong(_cursorIndexOfGeolocationLatitude).toInt()
        val _tmpLongitude: Int
        _tmpLongitude = _stmt.getLong(_cursorIndexOfGeolocationLongitude).toInt()
        val _tmpAccuracy: Int
        _tmpAccuracy = _stmt.getLong(_cursorIndexOfGeolocationAccuracy).toInt()
        val _tmpInfo: String?
        if (_stmt.isNull(_cursorIndexOfGeolocationInfo)) {
          _tmpInfo = null
        } else {
          _tmpInfo = _stmt.getText(_cursorIndexOfGeolocationInfo)
        }
        _tmpGeolocation = Geolocation(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpInfo)
        val _tmpClf: ClfLocation
        val _tmpLatitude_1: Int
        _tmpLatitude_1 = _stmt.getLong(_cursorIndexOfClfLatitude).toInt()
        val _tmpLongitude_1: Int
        _tmpLongitude_1 = _stmt.getLong(_cursorIndexOfClfLongitude).toInt()
        val _tmpAccuracy_1: Int
        _tmpAccuracy_1 = _stmt.getLong(_cursorIndexOfClfAccuracy).toInt()
        val _tmpInfo_1: String?
        if (_stmt.isNull(_cursorIndexOfClfInfo)) {
          _tmpInfo_1 = null
        } else {
          _tmpInfo_1 = _stmt.getText(_cursorIndexOfClfInfo)
        }
        _tmpClf = ClfLocation(_tmpLatitude_1,_tmpLongitude_1,_tmpAccuracy_1,_tmpInfo_1)
        _result = CellDetails(_tmpCell,_tmpGeolocation,_tmpClf)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Like findByIdWithLocation, but adds the L2 clf fallback and the '*:' marking controlled by the
   * flag.
   */
  public override suspend fun findByIdWithFallbackClf(id: Long, fallbackClf: Boolean): CellDetails? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, COALESCE(L1.info, CASE WHEN ? AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LIMIT 1) WHERE cell._id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The flag must be bound before the id, because its placeholder lies in the SELECT list
      // while the id's placeholder lies in the trailing WHERE clause.
      val _tmp: Int = if (fallbackClf) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      // The id fills the last placeholder, in `WHERE cell._id = ?`.
      _stmt.bindLong(_argIndex, id)
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfMcc: Int = getColumnIndexOrThrow(_stmt, "mcc")
      val _cursorIndexOfMnc: Int = getColumnIndexOrThrow(_stmt, "mnc")
      val _cursorIndexOfLac: Int = getColumnIndexOrThrow(_stmt, "lac")
      val _cursorIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "cid")
      val _cursorIndexOfPsc: Int = getColumnIndexOrThrow(_stmt, "psc")
      val _cursorIndexOfCdmaLatitude: Int = getColumnIndexOrThrow(_stmt, "cdma_latitude")
      val _cursorIndexOfCdmaLongitude: Int = getColumnIndexOrThrow(_stmt, "cdma_longitude")
      val _cursorIndexOfWasCurrent: Int = getColumnIndexOrThrow(_stmt, "was_current")
      val _cursorIndexOfLastMentioned: Int = getColumnIndexOrThrow(_stmt, "last_mentioned")
      val _cursorIndexOfNetworkType: Int = getColumnIndexOrThrow(_stmt, "network_type")
      val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
      val _cursorIndexOfBands: Int = getColumnIndexOrThrow(_stmt, "bands")
      val _cursorIndexOfGeolocationLatitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_latitude")
      val _cursorIndexOfGeolocationLongitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_longitude")
      val _cursorIndexOfGeolocationAccuracy: Int = getColumnIndexOrThrow(_stmt, "geolocation_accuracy")
      val _cursorIndexOfGeolocationInfo: Int = getColumnIndexOrThrow(_stmt, "geolocation_info")
      val _cursorIndexOfClfLatitude: Int = getColumnIndexOrThrow(_stmt, "clf_latitude")
      val _cursorIndexOfClfLongitude: Int = getColumnIndexOrThrow(_stmt, "clf_longitude")
      val _cursorIndexOfClfAccuracy: Int = getColumnIndexOrThrow(_stmt, "clf_accuracy")
      val _cursorIndexOfClfInfo: Int = getColumnIndexOrThrow(_stmt, "clf_info")
      val _result: CellDetails?
      if (_stmt.step()) {
        val _tmpCell: CellEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_cursorIndexOfId)
        val _tmpMcc: String
        _tmpMcc = _stmt.getText(_cursorIndexOfMcc)
        val _tmpMnc: String
        _tmpMnc = _stmt.getText(_cursorIndexOfMnc)
        val _tmpLac: Int
        _tmpLac = _stmt.getLong(_cursorIndexOfLac).toInt()
        val _tmpCid: Long
        _tmpCid = _stmt.getLong(_cursorIndexOfCid)
        val _tmpPsc: Int
        _tmpPsc = _stmt.getLong(_cursorIndexOfPsc).toInt()
        val _tmpCdmaLatitude: Int
        _tmpCdmaLatitude = _stmt.getLong(_cursorIndexOfCdmaLatitude).toInt()
        val _tmpCdmaLongitude: Int
        _tmpCdmaLongitude = _stmt.getLong(_cursorIndexOfCdmaLongitude).toInt()
        val _tmpWasCurrent: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_cursorIndexOfWasCurrent).toInt()
        _tmpWasCurrent = _tmp_1 != 0
        val _tmpLastMentioned: Long
        _tmpLastMentioned = _stmt.getLong(_cursorIndexOfLastMentioned)
        val _tmpNetworkType: Int
        _tmpNetworkType = _stmt.getLong(_cursorIndexOfNetworkType).toInt()
        val _tmpChannel: Int
        _tmpChannel = _stmt.getLong(_cursorIndexOfChannel).toInt()
        val _tmpFlags: Long
        _tmpFlags = _stmt.getLong(_cursorIndexOfFlags)
        val _tmpBands: List<Int>
        val _tmp_2: String?
        if (_stmt.isNull(_cursorIndexOfBands)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_cursorIndexOfBands)
        }
        _tmpBands = __bandConverter.decode(_tmp_2)
        _tmpCell =
            CellEntity(_tmpId,_tmpMcc,_tmpMnc,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaLatitude,_tmpCdmaLongitude,_tmpWasCurrent,_tmpLastMentioned,_tmpNetworkType,_tmpChannel,_tmpFlags,_tmpBands)
        val _tmpGeolocation: Geolocation
        val _tmpLatitude: Int
        _tmpLatitude = _stmt.getLong(_cursorIndexOfGeolocationLatitude).toInt()
        val _tmpLongitude: Int
        _tmpLongitude = _stmt.getLong(_cursorIndexOfGeolocationLongitude).toInt()
        val _tmpAccuracy: Int
        _tmpAccuracy = _stmt.getLong(_cursorIndexOfGeolocationAccuracy).toInt()
        val _tmpInfo: String?
        if (_stmt.isNull(_cursorIndexOfGeolocationInfo)) {
          _tmpInfo = null
        } else {
          _tmpInfo = _stmt.getText(_cursorIndexOfGeolocationInfo)
        }
        _tmpGeolocation = Geolocation(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpInfo)
        val _tmpClf: ClfLocation
        val _tmpLatitude_1: Int
        _tmpLatitude_1 = _stmt.getLong(_cursorIndexOfClfLatitude).toInt()
        val _tmpLongitude_1: Int
        _tmpLongitude_1 = _stmt.getLong(_cursorIndexOfClfLongitude).toInt()
        val _tmpAccuracy_1: Int
        _tmpAccuracy_1 = _stmt.getLong(_cursorIndexOfClfAccuracy).toInt()
        val _tmpInfo_1: String?
        if (_stmt.isNull(_cursorIndexOfClfInfo)) {
          _tmpInfo_1 = null
        } else {
          _tmpInfo_1 = _stmt.getText(_cursorIndexOfClfInfo)
        }
        _tmpClf = ClfLocation(_tmpLatitude_1,_tmpLongitude_1,_tmpAccuracy_1,_tmpInfo_1)
        _result = CellDetails(_tmpCell,_tmpGeolocation,_tmpClf)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns a page of cell summaries with geolocation and exact clf data, optionally limited to
   * one operator. The SQL has no ORDER BY, so page order depends on SQLite's scan.
   */
  public override fun listByOperatorRange(
    mcc: String?,
    mnc: String?,
    offset: Long,
    limit: Long,
  ): List<CellWithLocationSummary> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT cell._id, cell.mcc, cell.mnc, cell.lac, cell.cid, cell.psc, cell.cdma_latitude, cell.cdma_longitude, cell.network_type, cell.channel, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(L1.latitude, 0) AS clf_latitude, IFNULL(L1.longitude, 0) AS clf_longitude, IFNULL(L1.accuracy, 0) AS clf_accuracy, L1.info AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END WHERE CASE WHEN ? IS NOT NULL AND ? IS NOT NULL THEN cell.mcc = ? AND cell.mnc = ? ELSE 1 END LIMIT ?, ?"
    // The WHERE CASE filters on mcc and mnc only when both arguments are non-null. With either one
    // null, ELSE 1 keeps every row. For example, mcc '123' with mnc null returns all cells, not
    // just those with mcc '123'.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (mcc == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mcc)
      }
      // Each argument is bound twice: placeholders 1 and 2 feed the IS NOT NULL test, and 3 and 4
      // feed the equality.
      _argIndex = 2
      if (mnc == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mnc)
      }
      _argIndex = 3
      if (mcc == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mcc)
      }
      _argIndex = 4
      if (mnc == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mnc)
      }
      // Offset and limit follow the four operator placeholders, using the `LIMIT offset, count`
      // form.
      _argIndex = 5
      _stmt.bindLong(_argIndex, offset)
      _argIndex = 6
      _stmt.bindLong(_argIndex, limit)
      // Fixed positions work here because the SELECT names its columns explicitly. Adding,
      // removing or reordering a column in that list requires renumbering these indices.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfMcc: Int = 1
      val _cursorIndexOfMnc: Int = 2
      val _cursorIndexOfLac: Int = 3
      val _cursorIndexOfCid: Int = 4
      val _cursorIndexOfPsc: Int = 5
      val _cursorIndexOfCdmaLatitude: Int = 6
      val _cursorIndexOfCdmaLongitude: Int = 7
      val _cursorIndexOfNetworkType: Int = 8
      val _cursorIndexOfChannel: Int = 9
      val _cursorIndexOfGeolocationLatitude: Int = 10
      val _cursorIndexOfGeolocationLongitude: Int = 11
      val _cursorIndexOfGeolocationAccuracy: Int = 12
      val _cursorIndexOfGeolocationInfo: Int = 13
      val _cursorIndexOfClfLatitude: Int = 14
      val _cursorIndexOfClfLongitude: Int = 15
      val _cursorIndexOfClfAccuracy: Int = 16
      val _cursorIndexOfClfInfo: Int = 17
      val _result: MutableList<CellWithLocationSummary> = mutableListOf<CellWithLocationSummary>()
      while (_stmt.step()) {
        val _item: CellWithLocationSummary
        val _tmpId: Long
        _tmpId = _stmt.getLong(_cursorIndexOfId)
        val _tmpMcc: String
        _tmpMcc = _stmt.getText(_cursorIndexOfMcc)
        val _tmpMnc: String
        _tmpMnc = _stmt.getText(_cursorIndexOfMnc)
        val _tmpLac: Int
        _tmpLac = _stmt.getLong(_cursorIndexOfLac).toInt()
        val _tmpCid: Long
        _tmpCid = _stmt.getLong(_cursorIndexOfCid)
        val _tmpPsc: Int
        _tmpPsc = _stmt.getLong(_cursorIndexOfPsc).toInt()
        val _tmpCdmaLatitude: Int
        _tmpCdmaLatitude = _stmt.getLong(_cursorIndexOfCdmaLatitude).toInt()
        val _tmpCdmaLongitude: Int
        _tmpCdmaLongitude = _stmt.getLong(_cursorIndexOfCdmaLongitude).toInt()
        val _tmpNetworkType: Int
        _tmpNetworkType = _stmt.getLong(_cursorIndexOfNetworkType).toInt()
        val _tmpChannel: Int
        _tmpChannel = _stmt.getLong(_cursorIndexOfChannel).toInt()
        val _tmpGeolocation: Geolocation
        val _tmpLatitude: Int
        _tmpLatitude = _stmt.getLong(_cursorIndexOfGeolocationLatitude).toInt()
        val _tmpLongitude: Int
        _tmpLongitude = _stmt.getLong(_cursorIndexOfGeolocationLongitude).toInt()
        val _tmpAccuracy: Int
        _tmpAccuracy = _stmt.getLong(_cursorIndexOfGeolocationAccuracy).toInt()
        val _tmpInfo: String?
        if (_stmt.isNull(_cursorIndexOfGeolocationInfo)) {
          _tmpInfo = null
        } else {
          _tmpInfo = _stmt.getText(_cursorIndexOfGeolocationInfo)
        }
        _tmpGeolocation = Geolocation(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpInfo)
        val _tmpClf: ClfLocation
        val _tmpLatitude_1: Int
        _tmpLatitude_1 = _stmt.getLong(_cursorIndexOfClfLatitude).toInt()
        val _tmpLongitude_1: Int
        _tmpLongitude_1 = _stmt.getLong(_cursorIndexOfClfLongitude).toInt()
        val _tmpAccuracy_1: Int
        _tmpAccuracy_1 = _stmt.getLong(_cursorIndexOfClfAccuracy).toInt()
        val _tmpInfo_1: String?
        if (_stmt.isNull(_cursorIndexOfClfInfo)) {
          _tmpInfo_1 = null
        } else {
          _tmpInfo_1 = _stmt.getText(_cursorIndexOfClfInfo)
        }
        _tmpClf = ClfLocation(_tmpLatitude_1,_tmpLongitude_1,_tmpAccuracy_1,_tmpInfo_1)
        // The summary carries no wasCurrent, lastMentioned, flags or bands, which is why the
        // SELECT skips those columns.
        _item =
            CellWithLocationSummary(_tmpId,_tmpMcc,_tmpMnc,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaLatitude,_tmpCdmaLongitude,_tmpNetworkType,_tmpChannel,_tmpGeolocation,_tmpClf)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * A lookup by the full cell key that also applies the L2 fallback and flag-controlled '*:'
   * marking. It returns the first joined row, or null when no cell matches.
   */
  public override fun findByCellWithFallbackClf(
    mcc: String,
    mnc: String,
    lac: Int,
    cid: Long,
    fallbackClf: Boolean,
  ): CellDetails? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, COALESCE(L1.info, CASE WHEN ? AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LIMIT 1) WHERE cell.mcc = ? AND cell.mnc = ? AND cell.lac = ? AND cell.cid = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Placeholder 1 is the flag in the SELECT list. mcc, mnc, lac and cid then fill placeholders
      // 2 to 5 in the WHERE clause.
      val _tmp: Int = if (fallbackClf) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, mcc)
      _argIndex = 3
      _stmt.bindText(_argIndex, mnc)
      _argIndex = 4
      _stmt.bindLong(_argIndex, lac.toLong())
      _argIndex = 5
      _stmt.bindLong(_argIndex, cid)
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfMcc: Int = getColumnIndexOrThrow(_stmt, "mcc")
      val _cursorIndexOfMnc: Int = getColumnIndexOrThrow(_stmt, "mnc")
      val _cursorIndexOfLac: Int = getColumnIndexOrThrow(_stmt, "lac")
      val _cursorIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "cid")
      val _cursorIndexOfPsc: Int = getColumnIndexOrThrow(_stmt, "psc")
      val _cursorIndexOfCdmaLatitude: Int = getColumnIndexOrThrow(_stmt, "cdma_latitude")
      val _cursorIndexOfCdmaLongitude: Int = getColumnIndexOrThrow(_stmt, "cdma_longitude")
      val _cursorIndexOfWasCurrent: Int = getColumnIndexOrThrow(_stmt, "was_current")
      val _cursorIndexOfLastMentioned: Int = getColumnIndexOrThrow(_stmt, "last_mentioned")
      val _cursorIndexOfNetworkType: Int = getColumnIndexOrThrow(_stmt, "network_type")
      val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
      val _cursorIndexOfBands: Int = getColumnIndexOrThrow(_stmt, "bands")
      val _cursorIndexOfGeolocationLatitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_latitude")
      val _cursorIndexOfGeolocationLongitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_longitude")
      val _cursorIndexOfGeolocationAccuracy: Int = getColumnIndexOrThrow(_stmt, "geolocation_accuracy")
      val _cursorIndexOfGeolocationInfo: Int = getColumnIndexOrThrow(_stmt, "geolocation_info")
      val _cursorIndexOfClfLatitude: Int = getColumnIndexOrThrow(_stmt, "clf_latitude")
      val _cursorIndexOfClfLongitude: Int = getColumnIndexOrThrow(_stmt, "clf_longitude")
      val _cursorIndexOfClfAccuracy: Int = getColumnIndexOrThrow(_stmt, "clf_accuracy")
      val _cursorIndexOfClfInfo: Int = getColumnIndexOrThrow(_stmt, "clf_info")
      val _result: CellDetails?
      if (_stmt.step()) {
        val _tmpCell: CellEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_cursorIndexOfId)
        val _tmpMcc: String
        _tmpMcc = _stmt.getText(_cursorIndexOfMcc)
        val _tmpMnc: String
        _tmpMnc = _stmt.getText(_cursorIndexOfMnc)
        val _tmpLac: Int
        _tmpLac = _stmt.getLong(_cursorIndexOfLac).toInt()
        val _tmpCid: Long
        _tmpCid = _stmt.getLong(_cursorIndexOfCid)
        val _tmpPsc: Int
        _tmpPsc = _stmt.getLong(_cursorIndexOfPsc).toInt()
        val _tmpCdmaLatitude: Int
        _tmpCdmaLatitude = _stmt.getLong(_cursorIndexOfCdmaLatitude).toInt()
        val _tmpCdmaLongitude: Int
        _tmpCdmaLongitude = _stmt.getLong(_cursorIndexOfCdmaLongitude).toInt()
        val _tmpWasCurrent: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_cursorIndexOfWasCurrent).toInt()
        _tmpWasCurrent = _tmp_1 != 0
        val _tmpLastMentioned: Long
        _tmpLastMentioned = _stmt.getLong(_cursorIndexOfLastMentioned)
        val _tmpNetworkType: Int
        _tmpNetworkType = _stmt.getLong(_cursorIndexOfNetworkType).toInt()
        val _tmpChannel: Int
        _tmpChannel = _stmt.getLong(_cursorIndexOfChannel).toInt()
        val _tmpFlags: Long
        _tmpFlags = _stmt.getLong(_cursorIndexOfFlags)
        val _tmpBands: List<Int>
        val _tmp_2: String?
        if (_stmt.isNull(_cursorIndexOfBands)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_cursorIndexOfBands)
        }
        _tmpBands = __bandConverter.decode(_tmp_2)
        _tmpCell =
            CellEntity(_tmpId,_tmpMcc,_tmpMnc,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaLatitude,_tmpCdmaLongitude,_tmpWasCurrent,_tmpLastMentioned,_tmpNetworkType,_tmpChannel,_tmpFlags,_tmpBands)
        val _tmpGeolocation: Geolocation
        val _tmpLatitude: Int
        _tmpLatitude = _stmt.getLong(_cursorIndexOfGeolocationLatitude).toInt()
        val _tmpLongitude: Int
        _tmpLongitude = _stmt.getLong(_cursorIndexOfGeolocationLongitude).toInt()
        val _tmpAccuracy: Int
        _tmpAccuracy = _stmt.getLong(_cursorIndexOfGeolocationAccuracy).toInt()
        val _tmpInfo: String?
        if (_stmt.isNull(_cursorIndexOfGeolocationInfo)) {
          _tmpInfo = null
        } else {
          _tmpInfo = _stmt.getText(_cursorIndexOfGeolocationInfo)
        }
        _tmpGeolocation = Geolocation(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpInfo)
        val _tmpClf: ClfLocation
        val _tmpLatitude_1: Int
        _tmpLatitude_1 = _stmt.getLong(_cursorIndexOfClfLatitude).toInt()
        val _tmpLongitude_1: Int
        _tmpLongitude_1 = _stmt.getLong(_cursorIndexOfClfLongitude).toInt()
        val _tmpAccuracy_1: Int
        _tmpAccuracy_1 = _stmt.getLong(_cursorIndexOfClfAccuracy).toInt()
        val _tmpInfo_1: String?
        if (_stmt.isNull(_cursorIndexOfClfInfo)) {
          _tmpInfo_1 = null
        } else {
          _tmpInfo_1 = _stmt.getText(_cursorIndexOfClfInfo)
        }
        _tmpClf = ClfLocation(_tmpLatitude_1,_tmpLongitude_1,_tmpAccuracy_1,_tmpInfo_1)
        _result = CellDetails(_tmpCell,_tmpGeolocation,_tmpClf)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Pages through all cells in mcc, mnc, lac, cid order with geolocation and exact clf data,
   * without the L2 fallback. Because the mcc and mnc columns are compared in sort order as stored
   * text, '100' sorts before '99'.
   */
  public override fun queryRangeWithLocation(offset: Long, limit: Long): List<CellDetails> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(L1.latitude, 0) AS clf_latitude, IFNULL(L1.longitude, 0) AS clf_longitude, IFNULL(L1.accuracy, 0) AS clf_accuracy, L1.info AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END ORDER BY cell.mcc ASC, cell.mnc ASC, cell.lac ASC, cell.cid ASC LIMIT ?, ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, offset)
      _argIndex = 2
      _stmt.bindLong(_argIndex, limit)
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfMcc: Int = getColumnIndexOrThrow(_stmt, "mcc")
      val _cursorIndexOfMnc: Int = getColumnIndexOrThrow(_stmt, "mnc")
      val _cursorIndexOfLac: Int = getColumnIndexOrThrow(_stmt, "lac")
      val _cursorIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "cid")
      val _cursorIndexOfPsc: Int = getColumnIndexOrThrow(_stmt, "psc")
      val _cursorIndexOfCdmaLatitude: Int = getColumnIndexOrThrow(_stmt, "cdma_latitude")
      val _cursorIndexOfCdmaLongitude: Int = getColumnIndexOrThrow(_stmt, "cdma_longitude")
      val _cursorIndexOfWasCurrent: Int = getColumnIndexOrThrow(_stmt, "was_current")
      val _cursorIndexOfLastMentioned: Int = getColumnIndexOrThrow(_stmt, "last_mentioned")
      val _cursorIndexOfNetworkType: Int = getColumnIndexOrThrow(_stmt, "network_type")
      val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
      val _cursorIndexOfBands: Int = getColumnIndexOrThrow(_stmt, "bands")
      val _cursorIndexOfGeolocationLatitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_latitude")
      val _cursorIndexOfGeolocationLongitude: Int = getColumnIndexOrThrow(_stmt, "geolocation_longitude")
      val _cursorIndexOfGeolocationAccuracy: Int = getColumnIndexOrThrow(_stmt, "geolocation_accuracy")
      val _cursorIndexOfGeolocationInfo: Int = getColumnIndexOrThrow(_stmt, "geolocation_info")
      val _cursorIndexOfClfLatitude: Int = getColumnIndexOrThrow(_stmt, "clf_latitude")
      val _cursorIndexOfClfLongitude: Int = getColumnIndexOrThrow(_stmt, "clf_longitude")
      val _cursorIndexOfClfAccuracy: Int = getColumnIndexOrThrow(_stmt, "clf_accuracy")
      val _cursorIndexOfClfInfo: Int = getColumnIndexOrThrow(_stmt, "clf_info")
      val _result: MutableList<CellDetails> = mutableListOf<CellDetails>()
      // Each step adds one entry, so the list length is at most `limit` and may include the same
      // cell repeatedly when the joins fan out.
      while (_stmt.step()) {
        val _item: CellDetails
        val _tmpCell: CellEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_cursorIndexOfId)
        val _tmpMcc: String
        _tmpMcc = _stmt.getText(_cursorIndexOfMcc)
        val _tmpMnc: String
        _tmpMnc = _stmt.getText(_cursorIndexOfMnc)
        val _tmpLac: Int
        _tmpLac = _stmt.getLong(_cursorIndexOfLac).toInt()
        val _tmpCid: Long
        _tmpCid = _stmt.getLong(_cursorIndexOfCid)
        val _tmpPsc: Int
        _tmpPsc = _stmt.getLong(_cursorIndexOfPsc).toInt()
        val _tmpCdmaLatitude: Int
        _tmpCdmaLatitude = _stmt.getLong(_cursorIndexOfCdmaLatitude).toInt()
        val _tmpCdmaLongitude: Int
        _tmpCdmaLongitude = _stmt.getLong(_cursorIndexOfCdmaLongitude).toInt()
        val _tmpWasCurrent: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_cursorIndexOfWasCurrent).toInt()
        _tmpWasCurrent = _tmp != 0
        val _tmpLastMentioned: Long
        _tmpLastMentioned = _stmt.getLong(_cursorIndexOfLastMentioned)
        val _tmpNetworkType: Int
        _tmpNetworkType = _stmt.getLong(_cursorIndexOfNetworkType).toInt()
        val _tmpChannel: Int
        _tmpChannel = _stmt.getLong(_cursorIndexOfChannel).toInt()
        val _tmpFlags: Long
        _tmpFlags = _stmt.getLong(_cursorIndexOfFlags)
        val _tmpBands: List<Int>
        val _tmp_1: String?
        if (_stmt.isNull(_cursorIndexOfBands)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_cursorIndexOfBands)
        }
        _tmpBands = __bandConverter.decode(_tmp_1)
        _tmpCell =
            CellEntity(_tmpId,_tmpMcc,_tmpMnc,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaLatitude,_tmpCdmaLongitude,_tmpWasCurrent,_tmpLastMentioned,_tmpNetworkType,_tmpChannel,_tmpFlags,_tmpBands)
        val _tmpGeolocation: Geolocation
        val _tmpLatitude: Int
        _tmpLatitude = _stmt.getLong(_cursorIndexOfGeolocationLatitude).toInt()
        val _tmpLongitude: Int
        _tmpLongitude = _stmt.getLong(_cursorIndexOfGeolocationLongitude).toInt()
        val _tmpAccuracy: Int
        _tmpAccuracy = _stmt.getLong(_cursorIndexOfGeolocationAccuracy).toInt()
        val _tmpInfo: String?
        if (_stmt.isNull(_cursorIndexOfGeolocationInfo)) {
          _tmpInfo = null
        } else {
          _tmpInfo = _stmt.getText(_cursorIndexOfGeolocationInfo)
        }
        _tmpGeolocation = Geolocation(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpInfo)
        val _tmpClf: ClfLocation
        val _tmpLatitude_1: Int
        _tmpLatitude_1 = _stmt.getLong(_cursorIndexOfClfLatitude).toInt()
        val _tmpLongitude_1: Int
        _tmpLongitude_1 = _stmt.getLong(_cursorIndexOfClfLongitude).toInt()
        val _tmpAccuracy_1: Int
        _tmpAccuracy_1 = _stmt.getLong(_cursorIndexOfClfAccuracy).toInt()
        val _tmpInfo_1: String?
        if (_stmt.isNull(_cursorIndexOfClfInfo)) {
          _tmpInfo_1 = null
        } else {
          _tmpInfo_1 = _stmt.getText(_cursorIndexOfClfInfo)
        }
        _tmpClf = ClfLocation(_tmpLatitude_1,_tmpLongitude_1,_tmpAccuracy_1,_tmpInfo_1)
        _item = CellDetails(_tmpCell,_tmpGeolocation,_tmpClf)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads one raw row by `_id` and returns null when none exists. No location joins are made.
   */
  public override suspend fun findById(id: Long): CellEntity? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT * FROM cell WHERE _id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _cursorIndexOfMcc: Int = getColumnIndexOrThrow(_stmt, "mcc")
      val _cursorIndexOfMnc: Int = getColumnIndexOrThrow(_stmt, "mnc")
      val _cursorIndexOfLac: Int = getColumnIndexOrThrow(_stmt, "lac")
      val _cursorIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "cid")
      val _cursorIndexOfPsc: Int = getColumnIndexOrThrow(_stmt, "psc")
      val _cursorIndexOfCdmaLatitude: Int = getColumnIndexOrThrow(_stmt, "cdma_latitude")
      val _cursorIndexOfCdmaLongitude: Int = getColumnIndexOrThrow(_stmt, "cdma_longitude")
      val _cursorIndexOfWasCurrent: Int = getColumnIndexOrThrow(_stmt, "was_current")
      val _cursorIndexOfLastMentioned: Int = getColumnIndexOrThrow(_stmt, "last_mentioned")
      val _cursorIndexOfNetworkType: Int = getColumnIndexOrThrow(_stmt, "network_type")
      val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
      val _cursorIndexOfBands: Int = getColumnIndexOrThrow(_stmt, "bands")
      val _result: CellEntity?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_cursorIndexOfId)
        val _tmpMcc: String
        _tmpMcc = _stmt.getText(_cursorIndexOfMcc)
        val _tmpMnc: String
        _tmpMnc = _stmt.getText(_cursorIndexOfMnc)
        val _tmpLac: Int
        _tmpLac = _stmt.getLong(_cursorIndexOfLac).toInt()
        val _tmpCid: Long
        _tmpCid = _stmt.getLong(_cursorIndexOfCid)
        val _tmpPsc: Int
        _tmpPsc = _stmt.getLong(_cursorIndexOfPsc).toInt()
        val _tmpCdmaLatitude: Int
        _tmpCdmaLatitude = _stmt.getLong(_cursorIndexOfCdmaLatitude).toInt()
        val _tmpCdmaLongitude: Int
        _tmpCdmaLongitude = _stmt.getLong(_cursorIndexOfCdmaLongitude).toInt()
        val _tmpWasCurrent: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_cursorIndexOfWasCurrent).toInt()
        _tmpWasCurrent = _tmp != 0
        val _tmpLastMentioned: Long
        _tmpLastMentioned = _stmt.getLong(_cursorIndexOfLastMentioned)
        val _tmpNetworkType: Int
        _tmpNetworkType = _stmt.getLong(_cursorIndexOfNetworkType).toInt()
        val _tmpChannel: Int
        _tmpChannel = _stmt.getLong(_cursorIndexOfChannel).toInt()
        val _tmpFlags: Long
        _tmpFlags = _stmt.getLong(_cursorIndexOfFlags)
        val _tmpBands: List<Int>
        val _tmp_1: String?
        if (_stmt.isNull(_cursorIndexOfBands)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_cursorIndexOfBands)
        }
        _tmpBands = __bandConverter.decode(_tmp_1)
        _result =
            CellEntity(_tmpId,_tmpMcc,_tmpMnc,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaLatitude,_tmpCdmaLongitude,_tmpWasCurrent,_tmpLastMentioned,_tmpNetworkType,_tmpChannel,_tmpFlags,_tmpBands)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Rewrites the row with the entity's id inside a transaction and returns the number of rows
   * changed, which is 0 when the id is absent.
   */
  public override fun update(cellEntity: CellEntity): Int = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapter.handle(_connection, cellEntity)
  }

  /**
   * Lists each distinct stored mcc and mnc pair once. Values are compared as stored text, so '01'
   * and '1' count as separate pairs. No ORDER BY is given.
   */
  public override suspend fun listMccMnc(): List<CellLogEntry> = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT DISTINCT mcc, mnc FROM cell"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<CellLogEntry> = mutableListOf<CellLogEntry>()
      while (_stmt.step()) {
        val _item: CellLogEntry
        val _tmpMcc: String
        _tmpMcc = _stmt.getText(0)
        val _tmpMnc: String
        _tmpMnc = _stmt.getText(1)
        _item = CellLogEntry(_tmpMcc,_tmpMnc)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Finds cells with no matching geolocation_cell row, most recently mentioned first. The inner
   * select casts mcc and mnc to integers, so the join compares numbers and the results carry them
   * as Int. `WHERE gc._id IS NULL` keeps only the cells the LEFT JOIN could not match.
   */
  public override suspend fun listCellsWithoutGeolocation(limit: Int, offset: Int): List<CellLocation2> = performSuspending(__db, true, false) { _connection
      ->
    val _sql: String = "\n        SELECT\n            c.mcc,\n            c.mnc,\n            c.lac,\n            c.cid\n        FROM (\n            SELECT\n                CAST(cell.mcc AS INTEGER) AS mcc,\n                CAST(cell.mnc AS INTEGER) AS mnc,\n                cell.lac,\n                cell.cid,\n                cell.last_mentioned\n            FROM cell\n        ) AS c\n        LEFT JOIN geolocation_cell AS gc ON\n            c.mcc = gc.mcc AND\n            c.mnc = gc.mnc AND\n            c.lac = gc.lac AND\n            c.cid = gc.cid\n        WHERE gc._id IS NULL\n        ORDER BY c.last_mentioned DESC\n        LIMIT ? OFFSET ?\n    "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // This query uses `LIMIT ? OFFSET ?`, so limit goes in the first placeholder and offset in
      // the second. That is the reverse of the `LIMIT ?, ?` queries above. For example, limit 50
      // and offset 100 return rows 101 to 150.
      _stmt.bindLong(_argIndex, limit.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, offset.toLong())
      val _cursorIndexOfMcc: Int = 0
      val _cursorIndexOfMnc: Int = 1
      val _cursorIndexOfLac: Int = 2
      val _cursorIndexOfCid: Int = 3
      val _result: MutableList<CellLocation2> = mutableListOf<CellLocation2>()
      while (_stmt.step()) {
        val _item: CellLocation2
        val _tmpMcc: Int
        // mcc and mnc arrive as integers from the CAST in the subquery, so they are read with
        // getLong rather than getText.
        _tmpMcc = _stmt.getLong(_cursorIndexOfMcc).toInt()
        val _tmpMnc: Int
        _tmpMnc = _stmt.getLong(_cursorIndexOfMnc).toInt()
        val _tmpLac: Int
        _tmpLac = _stmt.getLong(_cursorIndexOfLac).toInt()
        val _tmpCid: Long
        _tmpCid = _stmt.getLong(_cursorIndexOfCid)
        _item = CellLocation2(_tmpMcc,_tmpMnc,_tmpLac,_tmpCid)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Counts cells for one operator, or all cells when either argument is null, using the same CASE
   * filter and double binding as listByOperatorRange. The count therefore matches the total number
   * of rows that method can page through.
   */
  public override fun countByOperator(mcc: String?, mnc: String?): Int =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM cell WHERE CASE WHEN ? IS NOT NULL AND ? IS NOT NULL THEN cell.mcc = ? AND cell.mnc = ? ELSE 1 END"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (mcc == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mcc)
      }
      _argIndex = 2
      if (mnc == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mnc)
      }
      _argIndex = 3
      if (mcc == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mcc)
      }
      _argIndex = 4
      if (mnc == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, mnc)
      }
      // COUNT(*) always yields a row. The 0 fallback only covers a statement that returns none.
      var _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * The converter is constructed inside this class, so no converter has to be supplied from
   * outside and the list is empty.
   */
  public companion object {
    public fun getRequiredConverters(): List<Any?> = emptyList()
  }
}
