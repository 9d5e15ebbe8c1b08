/*
 * Converts the inherited JSON extras to a string in doInBackground. It then hands that string to
 * each registered listener whose id is in distinctEvents. onPostExecute casts the result to a
 * String and calls onResult. onResult notifies listeners first and only then defers to the base
 * class.
 */
package net.calsato;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import net.calsato.AsyncReportTask.ReportRequest;
import vd.ReportListener;
import xd.ReportListenerManager;

public class ReportTask extends ReportTaskBase {

    public ReportTask(ReportRequest reportRequest, HashSet<String> distinctEvents,
                          JSONObject extras, long currentDrump) {
        super(reportRequest, distinctEvents, extras, currentDrump);
    }

    @Override
    protected void onResult(String id) {
        notifyListeners(id);
        super.onResult(id);
    }

    @Override
    protected String doInBackground(Object... params) {
        // Returns the string on every run, even when it matches an earlier report.
        return extras.toString();
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((String) result);
    }


    /**
     * Does nothing when ReportListenerManager.getInstance() is null. Otherwise, each listener
     * whose id is in the set receives publishReport with the report and currentDrump.
     */
    private void notifyListeners(String report) {
        ReportListenerManager manager = ReportListenerManager.getInstance();
        if (manager != null) {
            for (ReportListener listener : (Collection<ReportListener>) manager.getListeners()) {
                if (distinctEvents.contains(listener.getId())) {
                    listener.getPublisher().publishReport(report, currentDrump);
                }
            }
        }
    }
}
