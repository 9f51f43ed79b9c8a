/*
 * Holds the four tyre option lists side by side; each getter hands back its list as stored, which
 * stays null until it is filled, and the lists are not linked to each other.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * The tyre options: brands, models, treads and services.
 */
public class TireMessageData {

    private List<Brand> brand;
    private List<Model> model;
    private List<Stripe> stripe;
    private List<ServiceItem> service;

    public List<Brand> getBrand() {
        return brand;
    }

    public List<Model> getModel() {
        return model;
    }

    public List<Stripe> getStripe() {
        return stripe;
    }

    public List<ServiceItem> getService() {
        return service;
    }
}
