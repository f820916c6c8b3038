/*
 * Robolectric tests of the owner stage. Each starts from Ui.owner(), where a hired barista gets
 * 12000, opens a café and lands on the dashboard. The tests run operating days with an event
 * choice and a report, check the goal, help at the peak, cycle the policies, buy equipment, switch
 * menu items, upgrade branches and open new ones. They check the screen text, the Engine fields in
 * a.g and that each action's saved string matches g.save().
 */
package com.fenvivio.cafecareer;

import static com.fenvivio.cafecareer.Ui.*;
import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnerTest {
    @Test
    public void ownerDayReportsAndReachesTheGoal() {
        MainActivity a = owner();
        assertTrue(screen(a).contains("عدد الفروع 1."));
        press(a, "ابدأ يوم التشغيل");
        assertEquals("موقف اليوم", title(a));
        Engine.OwnerEvent ev = a.g.todayEvent;
        // Picks the second response to the day's event, so the report must include that response's
        // feedback, ev.fb[1].
        press(a, "2. ");
        assertEquals("تقرير نهاية اليوم", title(a));
        String s = screen(a);
        assertTrue(s.contains(ev.fb[1]));
        assertTrue(s.contains("خدمت " + a.g.lastServed + " زبون"));
        assertTrue(s.contains("رصيدك الآن " + (int) a.g.money + " جنيه"));
        assertEquals(1, a.g.ownerDays);
        assertEquals(a.g.save(), saved(a));
        press(a, "متابعة");
        // Adds the same branch object four more times to reach five branches, and sets rep above
        // 70 to meet the goal.
        for (int i = 0; i < 4; i++) a.g.branches.add(a.g.branches.get(0));
        a.g.rep = 90;
        press(a, "ابدأ يوم التشغيل");
        press(a, "1. ");
        assertTrue(screen(a).contains("إنجاز كبير"));
        press(a, "متابعة");
        // Back on the dashboard, the reached goal is reported.
        assertTrue(screen(a).contains("حققت الهدف"));
    }

    @Test
    public void helpAtThePeakOnceBetweenOwnerDays() {
        MainActivity a = owner();
        double money = a.g.money, rep = a.g.rep;
        press(a, "ساعد في الخدمة");
        // Helping plays three customers, adds their tips to money and raises rep by 3.
        playWell(a);
        assertEquals("نهاية وقت الذروة", title(a));
        assertEquals(3, a.g.dayCustomers);
        assertTrue(a.g.dayTips > 0);
        int tips = a.g.dayTips;
        assertEquals(money + tips, a.g.money, 0);
        assertEquals(rep + 3, a.g.rep, 1e-9);
        press(a, "حسنًا");
        // A second help before the next owner day is refused, and money is unchanged.
        press(a, "ساعد في الخدمة");
        assertEquals("نهاية وقت الذروة", title(a));
        assertTrue(screen(a).contains("بالفعل"));
        assertEquals(money + tips, a.g.money, 0);
    }

    @Test
    public void policyCyclesAndIsSavedByItsBackButton() throws Exception {
        MainActivity a = owner();
        press(a, "سياسة");
        // The price level cycles: one press gives 2 and the next wraps to 0. Two presses on
        // cleanliness give 0.
        press(a, "تغيير الأسعار");
        assertEquals(2, a.g.price);
        press(a, "تغيير الأسعار");
        assertEquals(0, a.g.price);
        press(a, "تغيير النظافة");
        press(a, "تغيير النظافة");
        assertEquals(0, a.g.clean);
        for (int i = 0; i < 7; i++) press(a, "زيادة عامل");
        // Seven presses from the default reach 8, which the later count of nine decreases shows to
        // be the top.
        assertEquals(8, a.g.staff);
        a.onBackPressed();
        idle();
        // System back leaves the screen, but the stored staff is still 2, the default, so this
        // path does not save the policy.
        assertEquals(2, new JSONObject(saved(a)).getInt("staff"));
        press(a, "سياسة");
        for (int i = 0; i < 9; i++) press(a, "تقليل عامل");
        // Nine decreases stop at 1. The screen's own back button writes the save, storing 1.
        assertEquals(1, a.g.staff);
        assertTrue(screen(a).contains("أسعار رخيصة"));
        press(a, "رجوع");
        assertEquals("لوحة المالك", title(a));
        assertEquals(1, new JSONObject(saved(a)).getInt("staff"));
    }

    @Test
    public void equipmentIsBoughtOnceByLevelAndMoney() {
        MainActivity a = owner();
        a.g.money = 5000;
        press(a, "المعدات");
        press(a, "مكنة إسبريسو ثنائية");
        // The double espresso machine needs level 14, which the new owner lacks.
        assertTrue(screen(a).contains("محتاج مستوى 14"));
        press(a, "حسنًا");
        int open = a.g.countSellable(0);
        press(a, "المعدات");
        press(a, "خلاط وعصارة");
        // 3500 is taken from 5000, leaving 1500. The blender opens more sellable items and is
        // saved.
        assertTrue(screen(a).contains("اشتريت خلاط وعصارة بـ 3500 جنيه"));
        assertEquals(1500, a.g.money, 0);
        assertTrue(a.g.countSellable(0) > open);
        assertEquals(a.g.save(), saved(a));
        press(a, "حسنًا");
        press(a, "المعدات");
        press(a, "خلاط وعصارة");
        // Buying it again is refused.
        assertTrue(screen(a).contains("عندك خلاط وعصارة بالفعل"));
        press(a, "حسنًا");
        press(a, "المعدات");
        // With 1500 left, the professional espresso machine is too expensive, and money stays put.
        press(a, "مكنة إسبريسو احترافية");
        assertTrue(screen(a).contains("رصيدك مش كفاية"));
        assertEquals(1500, a.g.money, 0);
    }

    @Test
    public void menuSwitchesItemsButNotLockedOnes() {
        MainActivity a = owner();
        String first = Data.ITEMS[0].name;
        press(a, "المنيو");
        // Toggling the first item turns it off, saves, and a second toggle turns it back on.
        press(a, first + ". معروض للبيع");
        assertTrue(screen(a).contains(first + " اتوقف."));
        assertTrue(a.g.disabled[0]);
        assertEquals(a.g.save(), saved(a));
        press(a, "حسنًا");
        press(a, "المنيو");
        press(a, first + ". متوقف");
        assertFalse(a.g.disabled[0]);
        press(a, "حسنًا");
        press(a, "المنيو");
        int locked = 0;
        while (!a.g.itemStatus(locked, 0).startsWith("يحتاج")) locked++;
        for (int p = 0; p < locked / MainActivity.PAGE; p++) press(a, "الصفحة التالية");
        press(a, Data.ITEMS[locked].name + ". يحتاج");
        // An item that needs equipment cannot be shown, and its disabled flag is unchanged.
        assertTrue(screen(a).contains("مش ممكن تعرضه دلوقتي"));
        assertFalse(a.g.disabled[locked]);
    }

    @Test
    public void branchUpgradesToLevelFive() {
        MainActivity a = owner();
        press(a, "فروعي");
        press(a, "كافيه سارة");
        // A level-1 branch upgrade costs 3000, which the new owner cannot pay.
        assertTrue(screen(a).contains("رصيدك مش كفاية. الترقية بـ 3000 جنيه"));
        a.g.money = 5000;
        press(a, "حسنًا");
        press(a, "فروعي");
        press(a, "كافيه سارة");
        assertTrue(screen(a).contains("اترقى كافيه سارة إلى المستوى 2"));
        // 5000 minus 3000 leaves 2000 after reaching level 2.
        assertEquals(2000, a.g.money, 0);
        a.g.branches.get(0).level = 5;
        press(a, "حسنًا");
        press(a, "فروعي");
        press(a, "كافيه سارة");
        // At level 5 the upgrade is refused, and money stays at 2000.
        assertTrue(screen(a).contains("في أعلى مستوى"));
        assertEquals(2000, a.g.money, 0);
    }

    @Test
    public void newBranchAtItsCostAndContinueAsOwner() {
        MainActivity a = owner();
        a.g.money = 20000;
        press(a, "فتح فرع جديد");
        // A second café costs 8000 and is named as branch 2. That leaves 12000, too little for an
        // 18000 restaurant.
        press(a, "فتح كافيه جديد بـ 8000 جنيه");
        assertTrue(screen(a).contains("افتتحت كافيه سارة فرع 2"));
        assertEquals(12000, a.g.money, 0);
        press(a, "حسنًا");
        press(a, "فتح فرع جديد");
        press(a, "فتح مطعم جديد بـ 18000 جنيه");
        assertTrue(screen(a).contains("رصيدك مش كفاية"));
        assertEquals(2, a.g.branches.size());
        // A fresh activity continues the saved game straight onto the owner dashboard, with both
        // branches restored.
        MainActivity b = start();
        press(b, "متابعة اللعبة المحفوظة");
        assertEquals("لوحة المالك", title(b));
        assertEquals(2, b.g.branches.size());
    }
}
