/*
 * Shows a dialog for choosing the dBm adjustment type for each radio technology. show parses the
 * stored cell config JSON and fills three radio groups (gsm, lte, wcdma) with every DbmAdjustType,
 * checking each group's current value. It then wraps the layout in a scroll view. Pressing OK maps
 * each group's checked id back to a DbmAdjustType, writes the three types into the same parsed
 * config and saves its JSON to AppSettings.cellConfigJson. Closing the dialog any other way saves
 * nothing.
 */
package ui.settings;

import com.dalvavel.netmonitor.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import app.cellstate.CellDbmConfig;
import app.cellstate.DbmAdjustType;

import app.quadano.AppSettings;

public class EndpointPickerDialog {
    /**
     * Used to build each radio button, the scroll view and the dialog builder.
     */
    private final Context context;

    public EndpointPickerDialog(Context context) {
        this.context = context;
    }

    private void addRadioButton(RadioGroup radioGroup, int id, String str, boolean z) {
        RadioButton radioButton = new RadioButton(this.context);
        // -2 is WRAP_CONTENT for both width and height.
        radioButton.setLayoutParams(new RadioGroup.LayoutParams(-2, -2));
        radioButton.setId(id);
        radioButton.setText(str);
        // Only the option the caller found equal to the group's stored value starts out checked.
        radioButton.setChecked(z);
        radioGroup.addView(radioButton);
    }

    // Button ids are baseId + option index, so the checked id maps back to the option array.
    private void addRadioOptions(RadioGroup radioGroup, DbmAdjustType selected, DbmAdjustType[] adjustTypeArr, int baseId) {
        for (int i = 0; i < adjustTypeArr.length; i++) {
            DbmAdjustType dbmAdjustType = adjustTypeArr[i];
            addRadioButton(radioGroup, baseId + i, dbmAdjustType.getLabel(), dbmAdjustType == selected);
        }
    }

    public void show(LayoutInflater layoutInflater) {
        final CellDbmConfig cellDbmConfigFromJson = CellDbmConfig.parse(AppSettings.cellConfigJson.getValue());
        View layout = layoutInflater.inflate(R.layout.dbm_adjust_dialog, null);
        final RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.adjust_type_group_a);
        // The bases 4000, 5000 and 6000 keep the three groups' id ranges apart only while
        // DbmAdjustType has fewer than 1000 values. The OK handler subtracts the same bases.
        addRadioOptions(radioGroup, cellDbmConfigFromJson.gsm, DbmAdjustType.values(), 4000);
        final RadioGroup radioGroup2 = (RadioGroup) layout.findViewById(R.id.adjust_type_group_b);
        addRadioOptions(radioGroup2, cellDbmConfigFromJson.lte, DbmAdjustType.values(), 5000);
        final RadioGroup radioGroup3 = (RadioGroup) layout.findViewById(R.id.adjust_type_group_c);
        addRadioOptions(radioGroup3, cellDbmConfigFromJson.wcdma, DbmAdjustType.values(), 6000);
        ScrollView sv = new ScrollView(this.context);
        // -1 is MATCH_PARENT, so the layout fills the scroll view, which lets the three groups
        // scroll on small screens.
        sv.addView(layout, new ViewGroup.LayoutParams(-1, -1));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(Build.MANUFACTURER + " | " + Build.MODEL + " | " + Build.DEVICE);
        builder.setView(sv);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Subtracting each group's base turns the checked id back into an option index;
                // for example, id 5002 selects the second group's option 2.
                DbmAdjustType dbmAdjustType = DbmAdjustType.values()[radioGroup.getCheckedRadioButtonId() - 4000];
                DbmAdjustType dbmAdjustType2 = DbmAdjustType.values()[radioGroup2.getCheckedRadioButtonId() - 5000];
                DbmAdjustType dbmAdjustType3 = DbmAdjustType.values()[radioGroup3.getCheckedRadioButtonId() - 6000];
                // The instance parsed in show is changed in place, so any other fields it holds
                // are saved back as they were parsed.
                CellDbmConfig cellDbmConfig = cellDbmConfigFromJson;
                cellDbmConfig.gsm = dbmAdjustType;
                cellDbmConfig.lte = dbmAdjustType2;
                cellDbmConfig.wcdma = dbmAdjustType3;
                String strJson = CellDbmConfig.toJson(cellDbmConfig);
                // An empty JSON result leaves the stored setting as it was.
                if (!TextUtils.isEmpty(strJson)) {
                    AppSettings.cellConfigJson.setValue(strJson);
                }
            }
        });
        builder.create().show();
    }
}
