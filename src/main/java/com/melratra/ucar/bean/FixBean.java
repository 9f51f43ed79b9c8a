/*
 * Holds a per-kilometre price and a list of TirePartsEntity items, shaped like the sample in the
 * class comment, and FixResponse carries one as its data.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class FixBean {

        /**
         * priceOfKm : 0.2
         * tireParts : [{"partId":3,"partName":"添加氮气","partUnit":"个","partPrice":5},{"partId":4,"partName":"安装门套","partUnit":"个","partPrice":20}]
         */

        private double priceOfKm;
        /**
         * The field names match the keys in the sample above (priceOfKm, tireParts), and the list
         * is null unless set.
         */
        private List<TirePartsEntity> tireParts;

        public void setPriceOfKm(double priceOfKm) {
            this.priceOfKm = priceOfKm;
        }

        public void setTireParts(List<TirePartsEntity> tireParts) {
            this.tireParts = tireParts;
        }

        public double getPriceOfKm() {
            return priceOfKm;
        }

        public List<TirePartsEntity> getTireParts() {
            return tireParts;
        }

}
