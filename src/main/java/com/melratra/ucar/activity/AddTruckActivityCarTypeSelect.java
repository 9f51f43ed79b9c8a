/*
 * Popup selection callback that copies the chosen VinBean's car id into the add-truck activity and
 * shows its model in the car type field; index must lie within activity.list.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.bean.VinBean;
import com.melratra.ucar.view.SelectPopupWindow;

class AddTruckActivityCarTypeSelect implements SelectPopupWindow.CallBack {
  final AddTruckActivity$4 outer;

  AddTruckActivityCarTypeSelect(AddTruckActivity$4 outer) {
    this.outer = outer;
  }

  @Override
  public void select(int index) {
    outer.activity.carId = (((VinBean) outer.activity.list.get(index)).getCarId());
    outer.activity.edt_carType.setText(((VinBean) outer.activity.list.get(index)).getCarModel());
  }
}
