/*
 * Stand-in for the Magma platform's geo canvas, the view that features are made for; the
 * plug-ins only pass it on.
 */
package com.enterprisehorizons.magma.models;

public class GeoCanvas {
}
