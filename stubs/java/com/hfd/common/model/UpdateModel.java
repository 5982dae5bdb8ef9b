// Replacement for com.hfd.common.model.UpdateModel (maker's common library): the update-check response.
package com.hfd.common.model;

public class UpdateModel extends BaseModel<UpdateData> {
}
