// Replacement for com.hfd.common.model.ads.promote.PromoteModel (maker's common library).
package com.hfd.common.model.ads.promote;

import com.hfd.common.model.BaseModel;

public class PromoteModel extends BaseModel<PromoteWebData> {
}
