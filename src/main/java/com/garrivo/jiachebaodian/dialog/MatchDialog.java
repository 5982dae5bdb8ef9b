/*
 * Shows the match layout as a dialog that ignores outside touches. Cancelable is left at its
 * default, so back still closes it.
 */
package com.garrivo.jiachebaodian.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.ExamRecordsData;
import com.garrivo.jiachebaodian.myinterface.SujectExamListener;

public class MatchDialog extends Dialog {

    public MatchDialog(@NonNull Context context, ExamRecordsData examRecordsData, SujectExamListener sujectExamListener) {
        super(context, 2131821624);
        setContentView(R.layout.dialog_match_layout);
        setCanceledOnTouchOutside(false);
    }

}
