/*
 * Popup selection callback that stores the chosen TbridgeInfoEntity's oil id as the activity's
 * tbridgeId and shows its model name in the street field; index must lie within tbridgeInfo.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.bean.TbridgeInfoEntity;
import com.melratra.ucar.view.SelectPopupWindow;

class AddTruckActivityTbridgeSelect implements SelectPopupWindow.CallBack {
  final AddTruckActivity$1 outer;

  AddTruckActivityTbridgeSelect(AddTruckActivity$1 outer) {
    this.outer = outer;
  }

  @Override
  public void select(int index) {
    outer.activity.tbridgeId = ((TbridgeInfoEntity) outer.activity.tbridgeInfo.get(index)).getOilId();
    outer.activity.edt_street.setText(((TbridgeInfoEntity) outer.activity.tbridgeInfo.get(index)).getModelName());
  }
}
