/*
 * Plain JUnit tests of Engine rules with no Android involved. worker() creates a hired player at a
 * chosen venue, and owner() opens the first café and funds each extra branch with exactly its
 * cost. Each test then sets only the fields it needs and calls one rule: step scoring, customer
 * verdicts and tips, training offers, daily pay, work-day accounts, courses, branch, upgrade and
 * equipment costs, item status, item pools, generated customers, the owner day, the goal and
 * save/load. The expected numbers come from the Engine's formulas, worked out for these inputs.
 */
package com.fenvivio.cafecareer;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class EngineRulesTest {
    /**
     * Starts a new game and forces stage 2 at the given venue. Training tests pass -1 for no
     * workplace.
     */
    static Engine worker(int prof, int venue) {
        Engine e = new Engine();
        e.newGame("سارة", prof);
        e.stage = 2; e.venue = venue;
        return e;
    }

    /**
     * openFirst needs 10000, and money is then zeroed. Each extra branch gets exactly
     * newBranchCost(0) before addBranch(0), so money ends at 0. EVENTS[0] fixes the day's event.
     */
    static Engine owner(int branches) {
        Engine e = worker(0, 0);
        e.money = 10000;
        e.openFirst();
        e.money = 0;
        for (int i = 1; i < branches; i++) { e.money += e.newBranchCost(0); e.addBranch(0); }
        e.todayEvent = Engine.EVENTS[0];
        return e;
    }

    @Test
    public void stepOutOfOrderOrPressedTwiceIsAMistake() {
        Engine e = worker(0, 0);
        // A customer with a single recipe task for item 0.
        e.cust = new Engine.Customer();
        e.cust.tasks.add(e.recipeTask(0));
        Engine.Task t = e.cust.cur();
        int[] at = new int[t.labels.length];
        // order[i] is the step shown on button i, so at[step] gives that step's button. For
        // example, order {2,0,1} gives at[2]=0, at[0]=1 and at[1]=2.
        for (int i = 0; i < at.length; i++) at[t.order[i]] = i;
        // Step 1 first returns 0, a mistake. Step 0 returns 1, a correct press. Step 0 again
        // returns 0, since a used step counts as a mistake. The two mistakes are counted on both
        // the task and the customer.
        assertEquals(0, e.pressStep(at[1]));
        assertEquals(1, e.pressStep(at[0]));
        assertEquals(0, e.pressStep(at[0]));
        assertEquals(2, t.mistakes);
        assertEquals(2, e.cust.mistakes);
        for (int s = 1; s < at.length - 1; s++) assertEquals(1, e.pressStep(at[s]));
        // The last step returns 2 and marks the task finished.
        assertEquals(2, e.pressStep(at[at.length - 1]));
        assertTrue(t.finished);
    }

    @Test
    public void customerVerdictWeighsMistakesByTypeAndTips() {
        Engine e = worker(0, 0);
        // Columns are typeIdx, mistakes, expected verdict, and tip on a bill of 100. For example,
        // type 9 with no mistakes gets verdict 2 and tips 30, while type 1 with two mistakes gets
        // verdict 0 and no tip.
        int[][] cases = { // typeIdx, mistakes, verdict, tip for a bill of 100
            {9, 0, 2, 30}, {0, 2, 1, 8}, {1, 1, 1, 6}, {1, 2, 0, 0}, {0, 3, 0, 0}};
        for (int[] c : cases) {
            e.cust = new Engine.Customer();
            e.cust.typeIdx = c[0]; e.cust.mistakes = c[1]; e.cust.priceSum = 100;
            assertEquals(c[2], e.finishCustomer());
            assertEquals(c[3], e.lastTip);
        }
        // Five customers. custMax grows by 2 each, giving 10. custQ sums the verdicts:
        // 2+1+1+0+0=4. dayTips sums the tips: 30+8+6=44.
        assertEquals(5, e.dayCustomers);
        assertEquals(10, e.custMax);
        assertEquals(4, e.custQ);
        assertEquals(44, e.dayTips);
    }

    @Test
    public void trainingThresholdsGiveNoOfferOrARank() {
        // Columns are custQ, scenM and the expected offer level, where -1 means no offer. For
        // example, 6/0 gives none, 7/0 gives rank 0, 2/6 gives rank 1 and 7/6 gives rank 2.
        int[][] cases = { // skill, manners scenM, offer level
            {6, 0, -1}, {7, 0, 0}, {1, 6, 0}, {2, 6, 1}, {10, 1, 1}, {6, 6, 1}, {7, 6, 2}};
        for (int[] c : cases) {
            Engine e = worker(0, -1);
            e.startTraining(2);
            e.custQ = c[0]; e.scenM = c[1];
            Engine.Offer o = e.finishTraining();
            assertEquals(c[2], o.level);
            assertEquals(c[2] >= 0, o.hired);
            // The offer's pay is the daily pay at venue 2 for the offered rank.
            if (o.hired) assertEquals(e.dailyPay(2, o.level), o.pay);
        }
    }

    @Test
    public void acceptingAnOfferStartsTheRank() {
        Engine e = worker(1, -1);
        e.stage = 0;
        Engine.Offer o = new Engine.Offer();
        o.venue = 2; o.level = 1;
        // Accepting rank 1 at venue 2 as profession 1 sets plevel 4 with xp exactly need(4), rank
        // 1 and rep 28.
        e.acceptOffer(o);
        assertEquals(2, e.stage);
        assertEquals(2, e.venue);
        assertEquals(4, e.plevel);
        assertEquals(Engine.need(4), e.xp);
        assertEquals(1, e.level);
        assertEquals(28, e.rep, 0);
    }

    @Test
    public void dailyPayHasTheProfessionBonusOnlyAtItsVenue() {
        // At rank 0, profession 0 gets 230 at venue 0 while profession 1 gets 200, and profession
        // 3 gets 368 at venue 2 against 320. Each pair differs by the factor 1.15.
        assertEquals(230, worker(0, 0).dailyPay(0, 0));
        assertEquals(320, worker(0, 0).dailyPay(2, 0));
        assertEquals(368, worker(3, 0).dailyPay(2, 0));
        assertEquals(200, worker(1, 0).dailyPay(0, 0));
        // Rank 1 raises profession 1's pay at venue 0 from 200 to 270.
        assertEquals(270, worker(1, 0).dailyPay(0, 1));
    }

    @Test
    public void workDayPaysTipsWithCleanlinessAndTakesLivingCosts() {
        Engine e = worker(1, 0);
        e.money = 100; e.startWorkDay();
        // With full marks (custQ equal to custMax) the 50 in tips is reported as 60.
        e.dayTips = 50; e.custQ = 8; e.custMax = 8;
        String s = e.endWorkDay();
        // Starting money 100, plus pay 200, plus tips 60, minus 60 living costs.
        assertEquals(100 + 200 + 60 - 60, e.money, 0);
        // 30 xp from zero is enough for level 2, and the day counter moves to 2.
        assertEquals(30, e.xp);
        assertEquals(2, e.plevel);
        assertEquals(2, e.day);
        assertTrue(s.contains("البقشيش 60 جنيه"));
        assertTrue(s.contains("وصلت للمستوى 2"));
        StringBuilder unlocked = new StringBuilder();
        // The expected unlock text lists the names of all level-2 items in table order, joined by
        // the Arabic comma.
        for (Data.Item it : Data.ITEMS) if (it.level == 2) unlocked.append(unlocked.length() > 0 ? "، " : "").append(it.name);
        assertEquals(unlocked.toString(), e.lastUnlocks);
        assertTrue(s.contains("وصفات جديدة اتفتحت: " + unlocked + "."));
        assertFalse(s.contains("اترقيت"));

        // Starting at 110 xp, this day adds 12, reaching plevel 4, which also promotes the player
        // to rank 1.
        e.plevel = 3; e.xp = 110; e.startWorkDay();
        s = e.endWorkDay();
        assertEquals(12, e.xp - 110);
        assertEquals(4, e.plevel);
        assertEquals(1, e.level);
        assertTrue(s.contains("اترقيت إلى موظف ويتر"));
        assertTrue(e.levelUpHappened(s));
    }

    @Test
    public void courseCanRaiseTheLevel() {
        Engine e = worker(1, 0);
        e.money = 400; e.xp = 0;
        // The course takes all 400, and its 25 xp is enough for level 2.
        String s = e.buyCourse();
        assertEquals(0, e.money, 0);
        assertEquals(2, e.plevel);
        assertTrue(s.contains("وصلت للمستوى 2"));
        e.startWorkDay();
        // startWorkDay clears the once-a-day course flag.
        assertFalse(e.courseToday);
    }

    @Test
    public void openingTheFirstCafeMakesAnOwner() {
        Engine e = worker(0, 3);
        e.level = 3; e.rep = 30; e.money = 10400;
        e.equip.add(1); e.disabled[0] = true;
        // Charges 10000, moves to stage 3, drops the venue to -1, creates one branch named after
        // the player, raises rep from 30 to 44, and clears both equipment and the disabled flags.
        e.openFirst();
        assertEquals(400, e.money, 0);
        assertEquals(3, e.stage);
        assertEquals(-1, e.venue);
        assertEquals(1, e.branches.size());
        assertEquals("كافيه سارة", e.branches.get(0).name);
        assertEquals(44, e.rep, 0);
        assertTrue(e.equip.isEmpty());
        assertFalse(e.disabled[0]);
    }

    @Test
    public void branchCostsStepAndUpgradesStopAtFive() {
        Engine e = owner(1);
        // A new café costs 8000 and a restaurant 18000.
        assertEquals(8000, e.newBranchCost(0));
        assertEquals(18000, e.newBranchCost(1));
        e.money = 8000; e.addBranch(0);
        // After a second café the café price is still 8000. After a restaurant both prices double,
        // to 16000 and 36000.
        assertEquals(8000, e.newBranchCost(0));
        e.money = 18000; e.addBranch(1);
        assertEquals(16000, e.newBranchCost(0));
        assertEquals(36000, e.newBranchCost(1));
        // Upgrades cost 3000 from level 1 and 12000 from level 2.
        assertEquals(3000, e.upgradeCost(e.branches.get(0)));
        e.branches.get(2).level = 2;
        assertEquals(12000, e.upgradeCost(e.branches.get(2)));
        e.money = 12000;
        e.upgrade(2);
        assertEquals(3, e.branches.get(2).level);
        e.branches.get(2).level = 5;
        e.money = 100000;
        // At level 5 the upgrade is refused, and the level and money are left as they were.
        assertTrue(e.upgrade(2).contains("في أعلى مستوى"));
        assertEquals(5, e.branches.get(2).level);
        assertEquals(100000, e.money, 0);
    }

    @Test
    public void equipmentCostsTimesBranchesAndOpensItems() {
        // Two branches. Equipment 3 costs 7000 here, so 6999 is refused with a message giving the
        // cost.
        Engine e = owner(2);
        e.plevel = 40;
        e.money = 6999;
        assertTrue(e.buyEquip(3).contains("التكلفة 7000"));
        assertTrue(e.equip.isEmpty());
        e.money = 7000;
        e.buyEquip(3);
        assertEquals(0, e.money, 0);
        // Equipment index 3 provides code 2 and not code 1.
        assertTrue(e.hasEquipCode(2));
        assertFalse(e.hasEquipCode(1));
        e.plevel = 2;
        // At plevel 2, equipment 0 is refused because it needs level 3.
        assertTrue(e.buyEquip(0).contains("محتاج مستوى 3"));
    }

    @Test
    public void itemStatusAndSellableAgree() {
        Engine e = owner(1);
        for (int i = 0; i < Data.ITEMS.length; i++) {
            Data.Item it = Data.ITEMS[i];
            // Type 0 is café and 1 is restaurant. An item with venue 2 fits both types.
            int vt = it.venue == 1 ? 1 : 0;
            e.plevel = it.level - 1;
            // The checks run in a fixed order: level lock first, then missing equipment, then
            // wrong venue type, then disabled.
            assertFalse(e.sellable(i, vt));
            assertEquals("مقفول حتى المستوى " + it.level, e.itemStatus(i, vt));
            e.plevel = 40;
            // The owner has no equipment, so items that need some stop at that status.
            if (it.equip != 0) {
                assertFalse(e.sellable(i, vt));
                assertEquals("يحتاج " + Data.EQN[it.equip], e.itemStatus(i, vt));
                continue;
            }
            if (it.venue != 2) {
                assertFalse(e.sellable(i, 1 - vt));
                assertEquals("غير مناسب لهذا النوع", e.itemStatus(i, 1 - vt));
            }
            assertTrue(e.sellable(i, vt));
            assertEquals("معروض للبيع", e.itemStatus(i, vt));
            e.disabled[i] = true;
            assertFalse(e.sellable(i, vt));
            assertEquals("متوقف", e.itemStatus(i, vt));
        }
    }

    @Test
    public void poolFollowsTheProfession() {
        // For every profession and venue type, each pooled item at level 40 fits the type.
        for (int prof = 0; prof < 4; prof++) {
            Engine e = worker(prof, 0);
            for (int vt = 0; vt < 2; vt++) {
                boolean sawMeal = false;
                for (int i : e.pool(vt, 40)) {
                    Data.Item it = Data.ITEMS[i];
                    assertTrue(it.venue == 2 || it.venue == vt);
                    // Profession 0 gets only categories up to 2 and profession 3 only 2 and above.
                    // Category 3 appears only for professions other than 0.
                    if (prof == 0) assertTrue(it.cat <= 2);
                    if (prof == 3) assertTrue(it.cat >= 2);
                    sawMeal |= it.cat == 3;
                }
                assertEquals(prof != 0, sawMeal);
            }
        }
    }

    @Test
    public void wrongChoicesNeverEqualTheRightOne() {
        // Professions 1 and 2, over 300 seeded customers with varying venue types and levels from
        // 1 to 40. No wrong label on a choice task may repeat the right one.
        for (int prof = 1; prof <= 2; prof++) {
            Engine e = worker(prof, 0);
            for (int seed = 0; seed < 300; seed++) {
                e.rnd = new Random(seed);
                Engine.Customer c = e.newCustomer(seed % 2, 1 + seed % 40, 1);
                for (Engine.Task t : c.tasks) {
                    if (t.kind != 1) continue;
                    for (int i = 0; i < t.labels.length; i++)
                        if (i != t.correct) assertNotEquals(t.labels[t.correct], t.labels[i]);
                }
            }
        }
    }

    @Test
    public void orderIntroNamesEachItemWhole() {
        // For professions 0 and 3, each prompt's item name is the text between the prefix and the
        // first period. The intro must end by listing those names in task order. It is passed as
        // the failure message.
        for (int prof : new int[] {0, 3}) {
            Engine e = worker(prof, 0);
            for (int seed = 0; seed < 50; seed++) {
                e.rnd = new Random(seed);
                Engine.Customer c = e.newCustomer(1, 40, 1);
                StringBuilder names = new StringBuilder();
                for (Engine.Task t : c.tasks) {
                    String name = t.prompt.substring("حضّر: ".length(), t.prompt.indexOf('.'));
                    names.append(names.length() > 0 ? " وبعدها " : "").append(name);
                }
                assertTrue(c.intro, c.intro.endsWith(" الطلب: " + names + "."));
            }
        }
    }

    @Test
    public void ownerDayPolicyMovesTheDay() {
        // Same staff, low against high price: the low price serves more customers but earns less
        // revenue per customer.
        Engine cheap = owner(1), dear = owner(1);
        cheap.staff = dear.staff = 8;
        cheap.price = 0; dear.price = 2;
        cheap.runOwnerDay(1); dear.runOwnerDay(1);
        assertTrue(cheap.lastServed > dear.lastServed);
        assertTrue((double) cheap.lastRevenue / cheap.lastServed < (double) dear.lastRevenue / dear.lastServed);

        // With two branches, four staff serve more than one does, and the single worker loses
        // customers.
        Engine few = owner(2), many = owner(2);
        few.staff = 1; many.staff = 4;
        double fewMoney = few.money, manyMoney = many.money;
        few.runOwnerDay(1); many.runOwnerDay(1);
        assertTrue(many.lastServed > few.lastServed);
        assertTrue(few.lastLost > 0);
        // Profit is revenue minus 120 per staff per branch and 80 per branch. For example, 4 staff
        // and 2 branches cost 960+160.
        assertEquals(many.lastRevenue - 4 * 120 * 2 - 80 * 2, many.lastProfit);
        // Money grows by 100 times branchesFactor plus the profit.
        assertEquals(manyMoney + 100 * many.branchesFactor() + many.lastProfit, many.money, 1e-9);
        assertEquals(fewMoney + 100 * few.branchesFactor() + few.lastProfit, few.money, 1e-9);
        assertEquals(1, many.ownerDays);
        assertEquals(many.lastRevenue, many.totalEarned, 0);

        // With every item disabled there is nothing to sell: no revenue, a loss from the fixed
        // costs, and falling reputation.
        Engine empty = owner(1);
        for (int i = 0; i < Data.ITEMS.length; i++) empty.disabled[i] = true;
        double rep = empty.rep;
        empty.runOwnerDay(1);
        assertEquals(0, empty.lastRevenue);
        assertEquals(0, empty.lastServed);
        assertTrue(empty.lastProfit < 0);
        assertTrue(empty.rep < rep);
    }

    @Test
    public void goalIsReportedOnce() {
        // Five branches. Rep 69 is not enough, and 70 reaches the goal, sets victory and reports
        // it.
        Engine e = owner(5);
        e.staff = 8; e.clean = 2;
        e.rep = 69;
        assertFalse(e.runOwnerDay(1).contains("إنجاز كبير"));
        e.rep = 70;
        assertTrue(e.runOwnerDay(1).contains("إنجاز كبير"));
        assertTrue(e.victory);
        // Once victory is set, the goal message is not shown again.
        assertFalse(e.runOwnerDay(1).contains("إنجاز كبير"));
    }

    @Test
    public void saveRoundTripsAnOwnerAndRefusesDamage() {
        Engine e = owner(2);
        // The name holds quotes, braces, punctuation, a backslash and a newline, to exercise
        // escaping in the save string.
        e.name = "س\"ا{ر}ة,:;\\\n";
        e.branches.get(1).name = e.name;
        e.branches.get(1).type = 1;
        e.branches.get(1).level = 4;
        e.equip.add(3); e.equip.add(20);
        e.disabled[5] = true;
        e.money = 1234.5; e.rep = 66.25; e.price = 2; e.clean = 0; e.staff = 7;
        e.victory = true; e.ownerDays = 9; e.helpedToday = true;
        String s = e.save();
        Engine l = new Engine();
        assertTrue(l.load(s));
        // A load followed by a save reproduces the exact string.
        assertEquals(s, l.save());
        assertEquals(e.name, l.name);
        assertEquals(e.name, l.branches.get(1).name);
        assertEquals(1, l.branches.get(1).type);
        assertEquals(4, l.branches.get(1).level);
        assertEquals(e.equip, l.equip);
        assertTrue(l.disabled[5]);
        assertFalse(l.disabled[4]);

        // An empty string, half a save, or a text value where a number is expected all make load
        // return false.
        assertFalse(new Engine().load(""));
        assertFalse(new Engine().load(s.substring(0, s.length() / 2)));
        assertFalse(new Engine().load(s.replace("\"staff\":7", "\"staff\":\"سبعة\"")));
    }
}
