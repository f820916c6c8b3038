/*
 * Robolectric tests that play MainActivity through the Ui helpers. Each test starts an activity,
 * presses buttons by the start of their labels, and checks the title, the screen text, the Engine
 * state held in a.g and the string saved in shared preferences. The tests cover new game, training
 * and the job offer, work days, courses, changing workplace, opening a café, continuing a save,
 * and sound playback. Helpers such as hired and playWell chain many presses, so every test depends
 * on the exact labels and screen order the activity produces.
 */
package com.fenvivio.cafecareer;

import static com.fenvivio.cafecareer.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The Robolectric runner supplies the Android framework on the JVM, so views, dialogs, shared
 * preferences and the SoundPool shadow all work here.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerTest {
    @Test
    public void newGameWithBlankNameOffersOnlyOpenVenues() {
        // The name field is left empty here, so the engine takes its default player name.
        MainActivity a = start();
        press(a, "لعبة جديدة");
        press(a, "ويتر");
        assertEquals("لاعب", a.g.name);
        // The second profession button maps to profession index 1.
        assertEquals(1, a.g.prof);
        assertEquals("اختار مكان التدريب", title(a));
        assertNotNull(button(a, "كافيه قهوة الحارة"));
        assertNotNull(button(a, "كافيه ركن الصحاب"));
        assertNotNull(button(a, "مطعم مطعم الأصيل"));
        // button() finds only enabled buttons, so null here means this venue is either disabled or
        // absent from the list.
        assertNull(button(a, "كافيه بن وهيل كافيه"));
    }

    @Test
    public void trainingDayEndsInAnOfferToDeclineOrAccept() {
        MainActivity a = start();
        press(a, "لعبة جديدة");
        press(a, "باريستا");
        press(a, "كافيه ركن الصحاب");
        press(a, "ابدأ التدريب");
        // The training day for this venue is fixed as five rounds alternating 'S' and 'C', which
        // playWell then walks through.
        assertEquals(Arrays.asList('S', 'C', 'S', 'C', 'S'), a.g.seq);
        playWell(a);
        assertEquals("عرض وظيفة", title(a));
        // playWell answers every task and scenario correctly, so the score is the full 20 of 20.
        assertTrue(screen(a).contains("نتيجة التدريب 20 من 20"));
        press(a, "أرفض");
        assertEquals("اختار مكان التدريب", title(a));
        // Declining writes nothing, so the "save" key is still missing and saved() returns null.
        assertNull(saved(a));
        press(a, "كافيه ركن الصحاب");
        press(a, "ابدأ التدريب");
        playWell(a);
        press(a, "أقبل الوظيفة");
        assertEquals("الرئيسية", title(a));
        assertEquals(2, a.g.stage);
        assertEquals(1, a.g.venue);
        // Accepting moves the game to stage 2 at venue index 1, and the stored string equals
        // g.save() taken now, so acceptance triggers a save.
        assertEquals(a.g.save(), saved(a));
    }

    @Test
    public void eachProfessionServesItsCustomerAndGetsAVerdict() {
        // Each of the four professions gets a fresh activity, so no state carries over between
        // passes.
        for (int prof = 0; prof < 4; prof++) {
            MainActivity a = start();
            press(a, "لعبة جديدة");
            press(a, Engine.PROF_SHORT[prof]);
            press(a, "مطعم مطعم الأصيل");
            press(a, "ابدأ التدريب");
            // Takes the first numbered option and moves on, which leads to the first customer's
            // screen.
            press(a, "1. ");
            press(a, "التالي");
            assertTrue(title(a).startsWith("زبون جديد"));
            press(a, "ابدأ الخدمة");
            Engine.Task first = a.g.cust.cur();
            // Kind 0 is a step-order task and any other kind is a numbered choice. Ui.answer
            // handles each kind in its own way.
            assertEquals(prof == 0 || prof == 3 ? 0 : 1, first.kind);
            // Exactly one wrong answer, then right answers until no task screen is left, so the
            // verdict must report one mistake.
            answer(a, false);
            while (onTask(a)) answer(a, true);
            // For profession 1 the second task is a step task. For profession 2 it asks for the
            // change due.
            if (prof == 1) assertEquals(0, a.g.cust.tasks.get(1).kind);
            if (prof == 2) assertTrue(a.g.cust.tasks.get(1).prompt.contains("كام الباقي"));
            assertEquals("الزبون راضي", title(a));
            // The tip shown on screen must match a.g.lastTip exactly.
            assertTrue(screen(a).contains("عدد الأخطاء 1. البقشيش " + a.g.lastTip + " جنيه."));
        }
    }

    @Test
    public void workDayEndsInASavedSummary() {
        // Profession 1, trained well at the first venue and hired.
        MainActivity a = hired(1);
        double before = a.g.money;
        press(a, "ابدأ يوم عمل");
        playWell(a);
        assertEquals("نهاية اليوم", title(a));
        String s = screen(a);
        assertTrue(s.contains("المرتب " + a.g.myPay() + " جنيه"));
        assertTrue(s.contains("المصاريف المعيشية 60 جنيه"));
        // Money rises only if pay plus tips exceed the 60 in living costs.
        assertTrue(a.g.money > before);
        assertEquals(1, a.g.daysWorked);
        // Ending the day saves the game.
        assertEquals(a.g.save(), saved(a));
        press(a, "متابعة");
        assertEquals("الرئيسية", title(a));
        // The home screen shows the balance cut to an int.
        assertTrue(screen(a).contains("الرصيد " + (int) a.g.money + " جنيه"));
        assertTrue(screen(a).contains(a.g.xpText()));
    }

    @Test
    public void recipeBookShowsStepsOrTheLevelThatOpensIt() {
        MainActivity a = hired(0);
        // Setting plevel directly means only level-1 recipes are open.
        a.g.plevel = 1;
        press(a, "دفتر الوصفات");
        press(a, "مشروبات ساخنة. مفتوح ");
        assertTrue(title(a).startsWith("مشروبات ساخنة. صفحة 1 من "));
        press(a, "الصفحة التالية");
        assertTrue(title(a).contains("صفحة 2 من"));
        press(a, "الصفحة السابقة");
        // Data.ITEMS[0] must be open at level 1 and appear on the first page. Its recipe screen
        // numbers the steps from 1.
        Data.Item open = Data.ITEMS[0];
        press(a, open.name + ". السعر");
        assertTrue(screen(a).contains("1. " + open.steps[0].label));
        press(a, "رجوع للقائمة");
        Data.Item locked = null;
        // Picks the first recipe above level 1 that has a button on the current page.
        for (Data.Item it : Data.ITEMS) if (locked == null && it.level > 1 && button(a, it.name + ". ") != null) locked = it;
        press(a, locked.name + ". ");
        assertTrue(screen(a).contains("هيتفتح عند المستوى " + locked.level));

        // From the owner dashboard the recipe book opens on its own title, and back returns to the
        // dashboard.
        MainActivity o = owner();
        press(o, "دفتر الوصفات");
        assertEquals("دفتر الوصفات", title(o));
        press(o, "رجوع");
        assertEquals("لوحة المالك", title(o));
    }

    @Test
    public void courseOnceADayAndOnlyWithMoney() {
        MainActivity a = hired(0);
        // One below the price. The next purchase takes 1000 down to 600, so a course costs 400.
        a.g.money = 399;
        press(a, "حضور دورة");
        assertTrue(screen(a).contains("رصيدك مش كفاية"));
        press(a, "حسنًا");
        a.g.money = 1000;
        int xp = a.g.xp;
        press(a, "حضور دورة");
        // A course grants 25 xp.
        assertEquals(xp + 25, a.g.xp);
        assertEquals(600, a.g.money, 0);
        press(a, "حسنًا");
        // A second course on the same day is refused, and the balance stays at 600.
        press(a, "حضور دورة");
        assertTrue(screen(a).contains("خدت دورة النهارده بالفعل"));
        assertEquals(600, a.g.money, 0);
    }

    @Test
    public void changeWorkplaceByRankAndConfirm() {
        MainActivity a = hired(0);
        press(a, "البحث عن مكان عمل");
        // The current workplace is listed with a suffix, and choosing it only reports that the
        // player already works there.
        press(a, "كافيه قهوة الحارة (مكانك الحالي)");
        assertEquals("أنت تعمل هنا بالفعل", title(a));
        press(a, "حسنًا");
        press(a, "البحث عن مكان عمل");
        press(a, "كافيه ماركيز كافيه");
        // This venue is not available at the player's rank, so the venue stays 0.
        assertEquals("غير متاح", title(a));
        assertEquals(0, a.g.venue);
        press(a, "حسنًا");
        press(a, "البحث عن مكان عمل");
        // The list row shows venue 3's daily pay at the player's current rank, computed by
        // dailyPay(3, level).
        assertTrue(button(a, "كافيه بن وهيل كافيه").getText().toString().contains("المرتب اليومي لك " + a.g.dailyPay(3, a.g.level)));
        press(a, "كافيه بن وهيل كافيه");
        // yes() confirms the move dialog. The new job is venue 3.
        yes();
        assertEquals("وظيفة جديدة", title(a));
        assertEquals(3, a.g.venue);
    }

    @Test
    public void openOwnCafeNeedsTenThousand() {
        MainActivity a = hired(0);
        press(a, "فتح كافيه خاص");
        assertEquals("رصيدك لا يكفي", title(a));
        // A freshly hired barista holds 150 after training.
        assertTrue(screen(a).contains("رصيدك الآن 150 جنيه"));
        press(a, "حسنًا");
        a.g.money = 10500;
        press(a, "فتح كافيه خاص");
        yes();
        assertEquals("مبروك", title(a));
        assertEquals(3, a.g.stage);
        // Opening costs 10000: 10500 leaves 500, and stage 3 is the owner stage.
        assertEquals(500, a.g.money, 0);
        press(a, "حسنًا");
        assertEquals("لوحة المالك", title(a));
    }

    @Test
    public void continueRestoresTheSavedGameOrSaysItCannot() {
        MainActivity a = hired(2);
        String home = screen(a);
        // The new activity reads the shared preferences that hired(2) wrote in this test, so
        // continuing must rebuild the same home screen text.
        MainActivity b = start();
        press(b, "متابعة اللعبة المحفوظة");
        assertEquals("الرئيسية", title(b));
        assertEquals(home, screen(b));

        // Overwrites the save with cut-off JSON. Loading then fails, and the menu shows an error
        // message plus a new-game button.
        a.getSharedPreferences("cafe", MainActivity.MODE_PRIVATE).edit().putString("save", "{\"name\":").commit();
        MainActivity c = start();
        press(c, "متابعة اللعبة المحفوظة");
        assertEquals("مسيرة الكافيه", title(c));
        assertTrue(screen(c).contains("تعذر تحميل الحفظ. ابدأ لعبة جديدة."));
        assertNotNull(button(c, "لعبة جديدة"));
    }

    @Test
    public void soundsPlayOnceLoadedAndEachStepHasItsOwn() {
        MainActivity a = start();
        // The shadow records which sound resource ids the activity's pool has played.
        ShadowSoundPool sp = shadowOf(a.pool);
        press(a, "كيف تلعب");
        // Until loading is reported, no resource of the click category has played.
        for (int id : Snd.RES[Snd.idx("ui_click")]) assertFalse(sp.wasResourcePlayed(id));
        // Marks every resource in every category row as loaded.
        for (int[] row : Snd.RES) for (int id : row) sp.notifyResourceLoaded(id, true);
        press(a, "رجوع");
        assertTrue(playedOf(sp, "ui_click"));
        press(a, "لعبة جديدة");
        press(a, "باريستا");
        press(a, "كافيه قهوة الحارة");
        press(a, "ابدأ التدريب");
        press(a, "1. ");
        press(a, "التالي");
        press(a, "ابدأ الخدمة");
        Engine.Task t = a.g.cust.cur();
        // The first sound category of the task. Clearing the record first means the later check
        // only counts this answer.
        String cat = t.snd[0];
        sp.clearPlayed();
        answer(a, true);
        assertTrue(playedOf(sp, cat));
    }

    /**
     * Returns true if any resource id in the category's row of Snd.RES was played, so a category
     * with several variants passes on any one of them.
     */
    static boolean playedOf(ShadowSoundPool sp, String cat) {
        for (int id : Snd.RES[Snd.idx(cat)]) if (sp.wasResourcePlayed(id)) return true;
        return false;
    }
}
