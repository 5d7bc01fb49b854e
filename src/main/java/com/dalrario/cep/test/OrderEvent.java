/*
 * Carries an order's item name and price together with a location, giving TestCEP's join statement
 * its OrderEvent side, matched on itemName.
 */
package com.dalrario.cep.test;

import com.enterprisehorizons.magma.designtime.artifact.GeoArtifact;

public class OrderEvent extends GeoArtifact {

    private String itemName;
    private double price;

    public OrderEvent(String itemName, double price, String coordinates) {
        this.itemName = itemName;
        this.price = price;
        setCoordinates(coordinates);
    }

    public String getItemName() {
        return itemName;
    }

    public double getPrice() {
        return price;
    }
}
