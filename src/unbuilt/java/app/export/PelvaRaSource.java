package app.export;

import com.dalvavel.netmonitor.db.AppDatabase;

import java.util.List;

import csvrecords.CsvRow;

/**
 * Adapts one kind of stored record to CSV rows, reading it in pages and saving it in batches.
 */
abstract class PelvaRaSource {
    protected final AppDatabase database;

    public PelvaRaSource(AppDatabase database) {
        this.database = database;
    }

    abstract void clearOldRecords();

    abstract String[] toFields(Object record);

    abstract Object parseRow(CsvRow row);

    abstract Object parseFields(String[] fields);

    abstract String[] getHeaders();

    abstract void saveBatch(List records);

    abstract List loadRange(long offset, long limit);

    /**
     * Rows failing this check stop an import instead of being skipped.
     */
    abstract boolean isValidFieldCount(int count);
}
