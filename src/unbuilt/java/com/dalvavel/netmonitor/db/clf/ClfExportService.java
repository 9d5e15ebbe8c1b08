/*
 * Exports stored cells matching a requested MCC and MNC to a user-chosen document, one text line
 * per cell in the requested CLF format, as an intent service. onHandleIntent reads the parameters
 * from the intent's "data" extra, counts the matching cells, opens the output and passes it to
 * writeCells. writeCells pages through the database, formats each record and publishes throttled
 * progress. exportedCount and totalCount are shared between the write loop and the notification
 * helpers. Progress and result notifications share id 551, so the result replaces the progress
 * bar.
 */
package com.dalvavel.netmonitor.db.clf;

import analytics.AnalyticsEvents;
import analytics.AnalyticsTracker;
import analytics.ClfFormatParam;
import clf.ClfExportParams;
import clf.ClfFormatter;
import clf.ClfRecord;
import entity.CellEntity;
import log.Logger;

import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;

import com.dalvavel.netmonitor.NotificationHelper;
import com.dalvavel.netmonitor.R;
import com.dalvavel.netmonitor.db.AppDatabase;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class ClfExportService extends ClfExportServiceBase {

    NotificationHelper notificationHelper;

    AppDatabase database;

    AnalyticsTracker tracker;

    private ClfExportParams exportParams;

    private int durationSeconds;

    private int exportedCount;
    private int totalCount;

    public ClfExportService() {
        super("export_cell");
    }

    /**
     * Copies the cell's fields one to one into the record type the formatter accepts.
     */
    private static ClfRecord toExportRecord(CellEntity cell) {
        return new ClfRecord(
                cell.getMcc(),
                cell.getMnc(),
                cell.getLac(),
                cell.getCid(),
                cell.getPsc(),
                cell.getLatitude(),
                cell.getLongitude(),
                cell.getDescription());
    }

    /**
     * Pages through matching cells 500 at a time, advancing the offset until a page comes back
     * empty, then closes the writer and returns 0; I/O failures reach the caller as IOException.
     * For 1,200 cells the pages start at offsets 0, 500 and 1000 (200 rows), and the query at 1500
     * returns none.
     */
    private int writeCells(ClfFormat format, BufferedWriter writer) throws IOException {
        long period = 200;
        long timeLastPublishNotification = 0;
        long offset = 0;
        long limit = 500;

        while (true) {
            long currentTime = SystemClock.elapsedRealtime();
            // The zero check publishes on the first pass; after that progress is republished at
            // most once per 200 ms of elapsed realtime.
            if (timeLastPublishNotification == 0 || currentTime >= timeLastPublishNotification + period) {
                updateProgressNotification(exportedCount);
                timeLastPublishNotification = currentTime;
            }

            List<CellEntity> cells = database.cellDao().getCells(exportParams.getMcc(), exportParams.getMnc(), offset, limit);
            int cellsCount = cells.size();

            if (cellsCount <= 0) {
                writer.close();
                return 0;
            }

            for (int i = 0; i < cellsCount; ++i) {
                String line = ClfFormatter.format(toExportRecord(cells.get(i)), format);
                // A record the formatter cannot render is skipped, yet it still counts toward
                // exportedCount below.
                if (line != null) {
                    writer.write(line);
                    writer.newLine();
                }
            }

            exportedCount += cellsCount;
            // The offset advances by the full limit, not by cellsCount, so a short page is
            // followed by one more query that returns nothing and ends the loop.
            offset += limit;
        }
    }

    private void updateProgressNotification(int total) {
        Notification notification = notificationHelper.createProgressNotification(false, totalCount, total);
        notificationHelper.showNotification(551, notification);
    }

    private void showResultNotification(int resultCode) {
        String notificationText;
        // Code 0 reports count and seconds; -1 covers both an output that could not be opened and
        // a failed write.
        switch (resultCode) {
            case 0:
                notificationText = getString(R.string.export_cell_result, exportedCount, durationSeconds);
                break;
            case -1:
                notificationText = getString(R.string.export_cell_check_file_error);
                break;
            default:
                notificationText = "";
                break;
        }

        Notification notification = notificationHelper.createResultNotification(false, notificationText);
        notificationHelper.showNotification(551, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug("intent=%s", intent);

        exportParams = intent.getParcelableExtra("data");

        tracker.track(AnalyticsEvents.Clf.exportStarted(ClfFormatParam.Factory.fromOrdinal(exportParams.getFormat().ordinal())));

        // The counters are reset and the total counted before writing, because the fields keep
        // their values across calls and progress needs the denominator.
        exportedCount = 0;
        totalCount = database.cellDao().getCellCount(exportParams.getMcc(), exportParams.getMnc());

        int resultCode;

        OutputStream is;
        BufferedWriter writer;
        try {
            is = getContentResolver().openOutputStream(exportParams.getUri(), "wt");
            writer = new BufferedWriter(new OutputStreamWriter(is));
        } catch (IOException e) {
            Logger.error(e);
            // something went wrong
            showResultNotification(-1);
            return;
        }

        long startTime = System.currentTimeMillis();

        try {
            resultCode = writeCells(exportParams.getFormat(), writer);
        } catch (IOException e) {
            Logger.error(e);
            resultCode = -1;
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                Logger.error(e);
            }
        }

        if (resultCode == 0) {
            // complete export
            long endTime = System.currentTimeMillis();
            // Integer division truncates, so 2,999 ms reports 2 seconds.
            durationSeconds = (int) ((endTime - startTime) / 1000);
        }
        showResultNotification(resultCode);
    }
}
