// Replacement for com.hfd.common.util.ToastUtil (maker's common library).
package com.hfd.common.util;

import android.widget.Toast;

import com.hfd.common.CApplication;

public class ToastUtil {

    public static void showShortToast(String text) {
        Toast.makeText(CApplication.getInstance(), text == null ? "" : text, Toast.LENGTH_SHORT).show();
    }
}
