package com.weldato.mintapp.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.weldato.mintapp.R;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Picks colours from the app's colour resources by name.
 */
public class MaterialColor {

    private static final Random random = new Random();

    /**
     * Returns one colour, chosen at random among the R.color entries whose name matches regex
     * (e.g. "\\D*_500$" for the 500 shades such as md_red_500), as its name and resolved ARGB
     * value. Returns null when no name matches.
     */
    public static Map.Entry<String, Integer> random(Context context, String regex) {
        List<Field> matches = new ArrayList<>();
        for (Field field : R.color.class.getFields()) {
            if (field.getName().matches(regex)) {
                matches.add(field);
            }
        }
        if (matches.isEmpty()) {
            return null;
        }
        Field field = matches.get(random.nextInt(matches.size()));
        try {
            int color = ContextCompat.getColor(context, field.getInt(null));
            return new AbstractMap.SimpleEntry<>(field.getName(), color);
        } catch (IllegalAccessException e) {
            // R fields are public static, so this cannot happen.
            throw new IllegalStateException(e);
        }
    }
}
