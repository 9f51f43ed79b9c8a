package com.melratra.ucar.eventbean;

/**
 * Event: the current truck changed; its model.
 */
public class CarEventBus {
    private String carModel;

    /**
     * The model is set only here; the class has no setter.
     */
    public CarEventBus(String carModel) {
        this.carModel = carModel;
    }

    public String getCarModel() {
        return carModel;
    }
}
