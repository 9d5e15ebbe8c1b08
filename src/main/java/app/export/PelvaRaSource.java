/*
 * Declares what a record store supplies for CSV transfer: headers, record-to-fields conversion,
 * row parsers for Commons CSV records and string arrays, a field-count check, clearing, batch
 * saving and offset-limit paging.
 */
package app.export;

import com.dalvavel.netmonitor.db.AppDatabase;

import java.util.List;

import org.apache.commons.csv.CSVRecord;

public abstract class PelvaRaSource<T> {
    protected final AppDatabase database;

    public PelvaRaSource(AppDatabase database) {
        this.database = database;
    }

    abstract void clearOldRecords();

    abstract String[] toFields(T record);

    abstract T parseRow(CSVRecord row);

    abstract T parseFields(String[] fields);

    abstract String[] getHeaders();

    abstract void saveBatch(List<T> records);

    abstract List<T> loadRange(long offset, long limit);

    abstract boolean isValidFieldCount(int count);
}
