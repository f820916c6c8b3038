package com.fenvivio.cafecareer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Drives MainActivity as a player does: by the labels of its buttons. */
class Ui {
    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** The enabled button whose label starts with the given text, or null. */
    static Button button(MainActivity a, String label) {
        for (int i = 0; i < a.root.getChildCount(); i++) {
            View v = a.root.getChildAt(i);
            if (v instanceof Button && v.isEnabled() && ((Button) v).getText().toString().startsWith(label)) return (Button) v;
        }
        return null;
    }

    static void press(MainActivity a, String label) {
        Button b = button(a, label);
        assertNotNull("no button " + label + " on: " + screen(a), b);
        b.performClick();
        idle();
    }

    static String title(MainActivity a) { return a.firstFocus.getText().toString(); }

    /** Every text and label on the screen, one a line. */
    static String screen(MainActivity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.root, sb);
        return sb.toString();
    }

    private static void collect(ViewGroup g, StringBuilder sb) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
            else if (v instanceof ViewGroup) collect((ViewGroup) v, sb);
        }
    }
}
