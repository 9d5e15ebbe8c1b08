package ui.settings;

import app.ads.LayoutIds;
import app.ads.ViewIds;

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

import androidx.appcompat.app.AlertDialog;

import app.cellstate.CellDbmConfig;
import app.cellstate.DbmAdjustType;

import app.quadano.AppSettings;

public class EndpointPickerDialog {
    private final Context context;

    public EndpointPickerDialog(Context context) {
        this.context = context;
    }

    private void addRadioButton(RadioGroup radioGroup, int id, String str, boolean z) {
        RadioButton radioButton = new RadioButton(this.context);
        radioButton.setLayoutParams(new RadioGroup.LayoutParams(-2, -2));
        radioButton.setId(id);
        radioButton.setText(str);
        radioButton.setChecked(z);
        radioGroup.addView(radioButton);
    }

    // Button ids are baseId + option index, so the checked id maps back to the option array.
    private void addRadioOptions(RadioGroup radioGroup, DbmAdjustType selected, DbmAdjustType[] adjustTypeArr, int baseId) {
        for (int i = 0; i < adjustTypeArr.length; i++) {
            DbmAdjustType dbmAdjustType = adjustTypeArr[i];
            // Only the option identical to the stored selection starts checked; if none matches,
            // the group starts with nothing checked.
            addRadioButton(radioGroup, baseId + i, dbmAdjustType.getLabel(), dbmAdjustType == selected);
        }
    }

    public void show(LayoutInflater layoutInflater) {
        // The config is parsed once when the dialog opens; the OK handler edits and saves this
        // same instance.
        final CellDbmConfig cellDbmConfigFromJson = CellDbmConfig.fromJson(AppSettings.cellConfigJson.getValue());
        View layout = layoutInflater.inflate(LayoutIds.dbmAdjustDialog, null);
        final RadioGroup radioGroup = (RadioGroup) layout.findViewById(ViewIds.adjustTypeGroupA);
        // Bases 4000, 5000 and 6000 keep the three groups' ids apart only while each has fewer
        // than 1000 options.
        addRadioOptions(radioGroup, cellDbmConfigFromJson.adjustTypeA, cellDbmConfigFromJson.adjustOptionsA, 4000);
        final RadioGroup radioGroup2 = (RadioGroup) layout.findViewById(ViewIds.adjustTypeGroupB);
        addRadioOptions(radioGroup2, cellDbmConfigFromJson.adjustTypeB, cellDbmConfigFromJson.adjustOptionsB, 5000);
        final RadioGroup radioGroup3 = (RadioGroup) layout.findViewById(ViewIds.adjustTypeGroupC);
        addRadioOptions(radioGroup3, cellDbmConfigFromJson.adjustTypeC, cellDbmConfigFromJson.adjustOptionsC, 6000);
        // The ScrollView lets the layout scroll when it is taller than the dialog.
        ScrollView sv = new ScrollView(this.context);
        sv.addView(layout, new ViewGroup.LayoutParams(-1, -1));
        AlertDialog.Builder builder = new oa.b_2(this.context);
        // The title joins manufacturer, model and device with " | ".
        builder.i(Build.MANUFACTURER + " | " + Build.MODEL + " | " + Build.DEVICE);
        builder.j(sv);
        builder.g(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Subtracting each group's base turns the checked id back into an option index;
                // for example, id 5002 selects adjustOptionsB[2].
                DbmAdjustType dbmAdjustType = cellDbmConfigFromJson.adjustOptionsA[radioGroup.getCheckedRadioButtonId() - 4000];
                DbmAdjustType dbmAdjustType2 = cellDbmConfigFromJson.adjustOptionsB[radioGroup2.getCheckedRadioButtonId() - 5000];
                DbmAdjustType dbmAdjustType3 = cellDbmConfigFromJson.adjustOptionsC[radioGroup3.getCheckedRadioButtonId() - 6000];
                CellDbmConfig cellDbmConfig = cellDbmConfigFromJson;
                cellDbmConfig.adjustTypeA = dbmAdjustType;
                cellDbmConfig.adjustTypeB = dbmAdjustType2;
                cellDbmConfig.adjustTypeC = dbmAdjustType3;
                String strJson = CellDbmConfig.toJson(cellDbmConfig);
                // If serialization yields null or an empty string, the stored setting stays
                // unchanged.
                if (!TextUtils.isEmpty(strJson)) {
                    AppSettings.cellConfigJson.setValue(strJson);
                }
            }
        });
        builder.a().show();
    }
}
