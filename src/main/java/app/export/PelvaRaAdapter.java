/*
 * Maps CellRecord objects to eight CSV columns and back, and hands clearing, batch inserts and
 * paged reads to the DAO from database.clfDao(). It extends the raw PelvaRaSource, so its
 * overrides take Object and a raw List and cast where needed.
 */
package app.export;

import com.dalvavel.netmonitor.db.AppDatabase;

import java.util.List;

import app.clf.CellRecord;
import org.apache.commons.csv.CSVRecord;

class PelvaRaAdapter extends PelvaRaSource {
    PelvaRaAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    void clearOldRecords() {
        database.clfDao().deleteAll();
    }

    @Override
    String[] toFields(Object record) {
        return toStrings((CellRecord) record);
    }

    @Override
    CellRecord parseRow(CSVRecord row) {
        // Columns 2, 4 and 5 parse as int and column 3 as long. The constructor gets column 7
        // before column 6, or 0 in its place when the row has only 7 fields.
        return new CellRecord(row.get(0), row.get(1), Integer.parseInt(row.get(2)), Long.parseLong(row.get(3)),
                Integer.parseInt(row.get(4)), Integer.parseInt(row.get(5)),
                row.size() >= 8 ? Integer.parseInt(row.get(7)) : 0, row.get(6));
    }

    @Override
    CellRecord parseFields(String[] fields) {
        // Same mapping as parseRow, for opencsv string arrays.
        return new CellRecord(fields[0], fields[1], Integer.parseInt(fields[2]), Long.parseLong(fields[3]),
                Integer.parseInt(fields[4]), Integer.parseInt(fields[5]),
                fields.length >= 8 ? Integer.parseInt(fields[7]) : 0, fields[6]);
    }

    @Override
    String[] getHeaders() {
        return new String[]{"mcc", "mnc", "lac", "cid", "latitude", "longitude", "info", "accuracy"};
    }

    @Override
    void saveBatch(List records) {
        database.clfDao().insertAll(records);
    }

    @Override
    List loadRange(long offset, long limit) {
        return database.clfDao().getRange(offset, limit);
    }

    @Override
    boolean isValidFieldCount(int count) {
        // Seven columns are required; the eighth, accuracy, is optional.
        return count >= 7;
    }

    String[] toStrings(CellRecord record) {
        return new String[]{record.getMcc(), record.getMnc(), String.valueOf(record.getLac()),
                String.valueOf(record.getCid()), String.valueOf(record.getLatitude()),
                String.valueOf(record.getLongitude()), record.getInfo(), String.valueOf(record.getAccuracy())};
    }
}
