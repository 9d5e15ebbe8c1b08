/*
 * Imports cells from a user-chosen CLF text document into the database, as an intent service.
 * onHandleIntent reads the parameters from the "data" extra, measures the document size for
 * progress, opens a reader and passes it to readCells. readCells parses line by line, turns usable
 * records into entities and inserts them in batches of 500. totalBytes and importedCount are
 * shared between the read loop and the notifications, which all use id 400, so the final result
 * replaces the progress bar. Result codes are 0 for success, -1 for a file that cannot be read and
 * -2 when too many lines fail to parse.
 */
package com.dalvavel.netmonitor.db.clf;

import analytics.AnalyticsEvents;
import analytics.AnalyticsTracker;
import analytics.ClfFormatParam;
import clf.ClfImportParams;
import clf.ClfParser;
import clf.ClfRecord;
import entity.CellEntity;
import log.Logger;

import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.dalvavel.netmonitor.NotificationHelper;
import com.dalvavel.netmonitor.R;
import com.dalvavel.netmonitor.db.AppDatabase;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ClfImportService extends ClfImportServiceBase {

    NotificationHelper notificationHelper;

    AnalyticsTracker tracker;

    AppDatabase database;

    private ClfImportParams importParams;

    private int durationSeconds;

    private int totalBytes;
    private int importedCount;

    public ClfImportService() {
        super("import_cell");
    }

    /**
     * Reads the size column from the provider's metadata for the URI, and returns 0 when the query
     * yields no cursor or no row.
     */
    private long getFileSize(Uri uri) {
        Cursor c = getContentResolver().query(uri, null, null, null, null);
        long size = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                int idx = c.getColumnIndex(OpenableColumns.SIZE);
                size = c.getLong(idx);
            }
            c.close();
        }

        return size;
    }

    /**
     * Progress is estimated from each line's bytes as re-encoded plus a separator, so the running
     * count can differ from the real file size.
     */
    @SuppressWarnings("ConstantConditions")
    private int readCells(ClfFormat format, BufferedReader reader) throws IOException {
        String line;

        List<CellEntity> cells = new ArrayList<>();

        float percentToUpdateNotification = 0.1f;
        int readBytes = 0;
        int corruptRecords = 0;
        while ((line = reader.readLine()) != null) {
            readBytes += line.getBytes().length + 2; // +2 - line separator length
            float currentPercent = (float) readBytes / totalBytes;
            // Publishes progress when the read fraction passes the next tenth. With totalBytes
            // 1000, reaching 100 bytes gives 0.1, which is not above 0.1; reaching 200 bytes
            // updates and raises the threshold to 0.2. A line that jumps several tenths triggers
            // one update and raises the threshold only once.
            if (currentPercent > percentToUpdateNotification) {
                updateProgressNotification(readBytes);
                percentToUpdateNotification += 0.1;
            }

            ClfRecord importRecord = ClfParser.parse(line, format);
            if (importRecord == null) {
                ++corruptRecords;
                // Max limit for corrupt records
                if (corruptRecords == 25) {
                    // The 25th unparsable line aborts with -2. Batches already inserted stay in
                    // the database, and cells still waiting in the list are not inserted.
                    return -2;
                }
                continue;
            }

            // Parsed records with neither a valid cell identity nor a location are dropped without
            // counting as corrupt.
            if (importRecord.isValidCell() || importRecord.hasLocation()) {
                CellEntity cell = new CellEntity(
                        importRecord.getMcc(),
                        importRecord.getMnc(),
                        importRecord.getLac(),
                        importRecord.getCid(),
                        importRecord.getPsc(),
                        importRecord.getLatitude(),
                        importRecord.getLongitude(),
                        importRecord.getDescription()
                );
                cells.add(cell);
                importedCount++;
            }

            // Inserting every 500 entities bounds the list's size; the remainder is flushed after
            // the loop.
            if (cells.size() == 500) {
                database.cellDao().insertCells(cells);
                cells.clear();
            }
        }

        if (!cells.isEmpty()) {
            database.cellDao().insertCells(cells);
            cells.clear();
        }

        return 0;
    }

    private void updateProgressNotification(int total) {
        Notification notification = notificationHelper.createProgressNotification(true, totalBytes, total);
        notificationHelper.showNotification(400, notification);
    }

    private void showResultNotification(int resultCode) {
        String notificationText;
        switch (resultCode) {
            case 0:
                notificationText = getString(R.string.import_cell_result, importedCount, durationSeconds);
                break;
            case -1:
                notificationText = getString(R.string.import_cell_check_file_error);
                break;
            case -2:
                notificationText = getString(R.string.import_cell_max_errors);
                break;
            default:
                notificationText = "";
                break;
        }

        Notification notification = notificationHelper.createResultNotification(true, notificationText);
        notificationHelper.showNotification(400, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug("intent=%s", intent);

        importParams = intent.getParcelableExtra("data");

        tracker.track(AnalyticsEvents.Clf.importStarted(ClfFormatParam.Factory.fromOrdinal(importParams.getFormat().ordinal())));

        importedCount = 0;
        // The size is narrowed to int, the type totalBytes and readBytes use.
        totalBytes = (int) getFileSize(importParams.getUri());

        BufferedReader reader;
        InputStream is;
        try {
            is = getContentResolver().openInputStream(importParams.getUri());
            reader = new BufferedReader(new InputStreamReader(is));
        } catch (FileNotFoundException e) {
            Logger.error(e);
            showResultNotification(-1);
            return;
        }

        long startTime = System.currentTimeMillis();

        // An empty progress bar is shown before reading starts.
        updateProgressNotification(0);
        int resultCode;
        try {
            resultCode = readCells(importParams.getFormat(), reader);
        } catch (IOException e) {
            Logger.error(e);
            resultCode = -1;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                Logger.error(e);
            }
        }

        if (resultCode == 0) {
            // complete import
            updateProgressNotification(totalBytes);

            long endTime = System.currentTimeMillis();
            durationSeconds = (int) ((endTime - startTime) / 1000);
        }
        showResultNotification(resultCode);
    }
}
