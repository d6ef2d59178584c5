package com.weldato.mintapp.fitchart;

/**
 * One coloured arc of a FitChart: it begins at start and runs for length, both in the chart's
 * value units, and carries a label written along it.
 */
public class FitChartValue {

    private final float start;
    private final float length;
    private final String label;
    private final int color;

    public FitChartValue(float start, float length, String label, int color) {
        this.start = start;
        this.length = length;
        this.label = label;
        this.color = color;
    }

    float getStart() {
        return start;
    }

    float getLength() {
        return length;
    }

    String getLabel() {
        return label;
    }

    int getColor() {
        return color;
    }
}
