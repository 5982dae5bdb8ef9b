/*
 * Offers a choice before an ad-based unlock. The open button dismisses the dialog and then calls
 * the listener's enterListener, while the close image only dismisses. Cancelable is left at its
 * default, so back also closes the dialog without calling the listener.
 */
package com.garrivo.jiachebaodian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hfd.common.myinterface.UnlockListener;
import com.garrivo.jiachebaodian.R;

public class SuperManAdDialog extends Dialog {

    public SuperManAdDialog(@NonNull Context context, UnlockListener unlockListener) {
        super(context, 2131821624);
        setContentView(R.layout.dialog_superman_ad_layout);

        findViewById(R.id.btn_open_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                unlockListener.enterListener();
            }
        });

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
