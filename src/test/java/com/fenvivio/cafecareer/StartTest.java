/*
 * Robolectric tests of the main menu: its title and buttons, the exit confirmation on back, the
 * exit button, the how-to-play and about screens, and focus landing on each screen's title.
 */
package com.fenvivio.cafecareer;

import static com.fenvivio.cafecareer.Ui.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensOnTheMenuAndAsksBeforeLeaving() {
        MainActivity a = start();
        assertEquals("مسيرة الكافيه", title(a));
        assertNotNull(button(a, "لعبة جديدة"));
        assertNotNull(button(a, "كيف تلعب"));
        assertNotNull(button(a, "حول اللعبة"));
        // button() matches by prefix, so null also rules out the continue-saved-game label when no
        // save exists.
        assertNull(button(a, "متابعة"));
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
        // Confirming the dialog finishes the activity. idle() runs the queued main-thread work
        // first.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitClosesTheApp() {
        MainActivity a = start();
        press(a, "خروج");
        assertTrue(a.isFinishing());
    }

    @Test
    public void howToPlayAndBack() {
        MainActivity a = start();
        press(a, "كيف تلعب");
        assertEquals("كيف تلعب", title(a));
        assertTrue(screen(a).contains("الهدف الأكبر: 5 فروع وسمعة 70"));
        press(a, "رجوع");
        assertEquals("مسيرة الكافيه", title(a));
    }

    @Test
    public void aboutCountsTheTablesAndCreditsTheSounds() {
        MainActivity a = start();
        press(a, "حول اللعبة");
        String s = screen(a);
        // The about text counts items, equipment and venues straight from the Data and Engine
        // tables.
        assertTrue(s.contains(Data.ITEMS.length + " صنف"));
        assertTrue(s.contains(Data.EQUIP.length + " قطعة معدات، و" + Engine.VENUES.length + " مكان عمل"));
        assertTrue(s.contains("مصادر الأصوات والتراخيص"));
        a.onBackPressed();
        idle();
        assertEquals("مسيرة الكافيه", title(a));
    }

    @Test
    public void eachScreenFocusesItsTitle() {
        MainActivity a = start();
        // title() reads firstFocus, so each new screen must put focus on its title view.
        assertTrue(a.firstFocus.isFocused());
        press(a, "لعبة جديدة");
        assertEquals("لعبة جديدة", title(a));
        assertTrue(a.firstFocus.isFocused());
    }
}
