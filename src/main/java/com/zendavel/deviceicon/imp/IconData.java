package com.zendavel.deviceicon.imp;

public class IconData {
    public final String model;
    public final String name;       // Bitmap/Vector name
    public final byte[] svg;        // SVG image in byte array

    public IconData(String model, String name, byte[] svg) {
        this.model = model;
        this.name = name;
        this.svg = svg;
    }
}
