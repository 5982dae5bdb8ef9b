// Replacement for com.hfd.common.net.ConvertUtil (maker's common library): unwraps a response,
// giving its data when code is 200, otherwise showing the server's message and giving null.
package com.hfd.common.net;

import android.content.Context;
import android.widget.Toast;

import com.hfd.common.model.BaseModel;

public class ConvertUtil<T> {

    private final Context context;

    public ConvertUtil(Context context) {
        this.context = context;
    }

    public <D> D convert(BaseModel<D> model) {
        if (model == null) {
            return null;
        }
        if (model.getCode() == 200) {
            return model.getData();
        }
        if (context != null && model.getMsg() != null) {
            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
        }
        return null;
    }
}
