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
        assertNull(button(a, "متابعة"));
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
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
}
