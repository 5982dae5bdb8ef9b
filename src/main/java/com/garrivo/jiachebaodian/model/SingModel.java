package com.garrivo.jiachebaodian.model;

import com.hfd.common.model.BaseModel;

import java.util.List;

/**
 * Response of the picture-list request (road signs, police gestures).
 */
public class SingModel extends BaseModel<List<SingData>> {
}
