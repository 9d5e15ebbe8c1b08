/*
 * Works like a plain report task but drops a report that ReportValidator.isEqual finds equal to
 * the last one stored on the ReportRequest. In that case doInBackground returns null. Otherwise it
 * records the extras as the new last report and returns their string. onResult notifies matching
 * listeners through publishUpdate only for a non-empty result, and always calls the base onResult
 * afterwards.
 */
package net.calsato;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import ae.ReportValidator;
import net.calsato.AsyncReportTask.ReportRequest;
import vd.ReportListener;
import xd.ReportListenerManager;

public class ValidatedReportTask extends ReportTaskBase {

    public ValidatedReportTask(ReportRequest reportRequest, HashSet<String> distinctEvents,
                               JSONObject extras, long currentDrump) {
        super(reportRequest, distinctEvents, extras, currentDrump);
    }

    @Override
    protected void onResult(String id) {
        // TextUtils.isEmpty is true for both null and "", so an unchanged report sends no update.
        if (!TextUtils.isEmpty(id)) {
            notifyListeners(id);
        }
        super.onResult(id);
    }

    // Nothing is published when the report equals the last stored one
    @Override
    protected String doInBackground(Object... params) {
        if (ReportValidator.isEqual(extras, reportRequest.getLastReport()))
            return null;
        // The extras are stored before anything is published. As a result, a later task with equal
        // extras returns null and notifies no one.
        reportRequest.setLastReport(extras);
        return extras.toString();
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((String) result);
    }

    /**
     * Does nothing when ReportListenerManager.getInstance() is null. Otherwise, only listeners
     * whose id is in the set receive publishUpdate with the report and currentDrump.
     */
    private void notifyListeners(String report) {
        ReportListenerManager manager = ReportListenerManager.getInstance();
        if (manager != null) {
            for (ReportListener listener : (Collection<ReportListener>) manager.getListeners()) {
                if (distinctEvents.contains(listener.getId())) {
                    listener.getPublisher().publishUpdate(report, currentDrump);
                }
            }
        }
    }

}
