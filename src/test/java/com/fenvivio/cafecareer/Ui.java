package com.fenvivio.cafecareer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import android.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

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

    /** Answers yes to the dialog on screen. */
    static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** On a task screen, presses the right button, or a wrong one. */
    static void answer(MainActivity a, boolean right) {
        Engine.Task t = a.g.cust.cur();
        int pos = 0;
        if (t.kind == 0) {
            while ((t.order[pos] == t.progress) != right || t.used[pos]) pos++;
            ((Button) a.root.getChildAt(2 + pos)).performClick();
            idle();
        } else {
            while ((pos == t.correct) != right) pos++;
            press(a, (pos + 1) + ". ");
        }
    }

    static boolean onTask(MainActivity a) {
        Engine.Task t = a.g.cust == null ? null : a.g.cust.cur();
        return t != null && title(a).endsWith(t.prompt);
    }

    /** Plays the day's customers and scenarios without a mistake, up to the screen after them. */
    static void playWell(MainActivity a) {
        while (true) {
            if (button(a, "ابدأ الخدمة") != null) press(a, "ابدأ الخدمة");
            else if (title(a).startsWith("موقف تعامل")) {
                int pos = 0;
                while (a.g.curRound.order[pos] != 0) pos++;
                press(a, (pos + 1) + ". ");
            } else if (button(a, "التالي") != null) press(a, "التالي");
            else if (onTask(a)) answer(a, true);
            else return;
        }
    }

    /** A new game of the given profession, trained well at the first venue and hired. */
    static MainActivity hired(int prof) {
        MainActivity a = start();
        press(a, "لعبة جديدة");
        a.nameField.setText("سارة");
        press(a, Engine.PROF_SHORT[prof]);
        press(a, "كافيه قهوة الحارة");
        press(a, "ابدأ التدريب");
        playWell(a);
        press(a, "أقبل الوظيفة");
        return a;
    }

    /** A hired barista who has opened the first café: the owner's dashboard. */
    static MainActivity owner() {
        MainActivity a = hired(0);
        a.g.money = 12000;
        press(a, "فتح كافيه خاص");
        yes();
        press(a, "حسنًا");
        return a;
    }

    static String saved(MainActivity a) {
        return a.getSharedPreferences("cafe", MainActivity.MODE_PRIVATE).getString("save", null);
    }
}
