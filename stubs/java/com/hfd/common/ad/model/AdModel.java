// Replacement for com.hfd.common.ad.model.AdModel (maker's common library): the ad configuration response.
package com.hfd.common.ad.model;

import com.hfd.common.model.BaseModel;

import java.util.List;

public class AdModel extends BaseModel<List<AdData>> {
}
