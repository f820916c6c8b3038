package com.fenvivio.cafecareer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** منطق اللعبة: مهن، رتب، تدريب، أيام عمل، مهام. */
public class Engine {

    // ---------- القراءات الساكنة ----------
    public static final String[] PROF_SHORT = {"باريستا", "ويتر", "كاشير", "طباخ"};
    public static final int[] RANK_START = {1, 4, 8, 14, 22};

    // ---------- حالة اللعبة ----------
    public int prof = 0;          // 0..3
    public double rep = 20;
    public int xp = 0;
    public int plevel = 1;
    public int level = 0;
    public int stage = 0;
    public int venue = -1;
    public int trainSkill = 0;
    public int trainManner = 0;
    public int pendingVenue = -1;
    public boolean courseToday = false;

    // ---------- حالة اليوم ----------
    public Random rnd = new Random();
    public List<Character> seq = new ArrayList<>();
    public int seqIdx = 0;
    public int pointsGot = 0, pointsMax = 0, dayTips = 0, dayCustomers = 0;
    public int scenQ = 0, scenM = 0, custQ = 0, custMax = 0, scenCount = 0, lastTip = 0;

    // ---------- جولة مواقف حالية ----------
    public static class Scenario {
        public String text;
        public String[] opts = new String[3];
        public int[] q = new int[3];
        public int[] m = new int[3];
        public String[] fb = new String[3];
    }
    public static class Round { public Scenario s; public int[] order = {0, 1, 2}; public int answered = -1; }
    public Round curRound;

    public static class Result { public int q, m; public String fb; }

    // ---------- زبائن ومهام ----------
    public static class Customer {
        public String type, intro;
        public int typeIdx;
        public List<Task> tasks = new ArrayList<>();
        public int taskIdx = 0, mistakes = 0, priceSum = 0;
        /**
         * Returns null after the last task. pressStep and answerChoice use the result unchecked,
         * so call them only while a task remains.
         */
        public Task cur() { return taskIdx < tasks.size() ? tasks.get(taskIdx) : null; }
    }
    public static class Task {
        public String prompt;
        public int kind;
        // وصفة
        public String[] labels; public int[] order; public boolean[] used; public int progress = 0;
        // تقديم
        public String[] snd; public boolean finished = false;
        public String sndCat = "clink";
        // اختيار
        public int correct = 0;

        public int mistakes = 0;
    }
    public Customer cust;

    // ---------- أماكن العمل ----------
    public static class Venue {
        public String name;
        public int type;
        public int clean;
        public int price;
        public int pay;
        public int minLevel;

        Venue(String name, int type, int clean, int price, int pay, int minLevel) {
            this.name = name;
            this.type = type;
            this.clean = clean;
            this.price = price;
            this.pay = pay;
            this.minLevel = minLevel;
        }

        public String typeName() { return type == 0 ? "كافيه" : "مطعم"; }
    }

    // ---------- ثوابت الزبائن: البقشيش ووزن الأخطاء لكل نوع ----------
    static final double[] CTIP = {1.0, 0.8, 1.3, 0.9, 0.6, 1.0, 1.2, 1.3, 1.6, 2.0};
    static final int[] CWEIGHT = {1, 2, 1, 2, 1, 2, 1, 1, 2, 1};

    // ---------- توليد الزبائن والمواقف ----------
    public Customer newCustomer(int vType, int lvl, int pick) {
        Customer c = new Customer();
        c.typeIdx = rnd.nextInt(CTYPE.length);
        c.type = CTYPE[c.typeIdx];
        c.intro = CINTRO[c.typeIdx];
        List<Integer> pool = pool(vType, lvl);
        int p = prof;
        if (p == 0 || p == 3) {
            int n;
            // Two recipes come only from level 6, and then with a 1-in-3 chance.
            if (lvl >= 6 && rnd.nextInt(3) == 0) n = 2; else n = 1;
            for (int i = 0; i < n; i++) { int id = pickItem(pool); c.tasks.add(recipeTask(id)); c.priceSum += Data.ITEMS[id].price; }
            c.intro += " طلب " + (n == 2 ? "طلبين." : "طلب.");
            if (n == 1) c.intro = "" + c.intro;
            StringBuilder req = new StringBuilder();
            for (int i = 0; i < n; i++) {
                if (i > 0) req.append(" وبعدها ");
                // This expects each recipe prompt to have a fixed 7-character lead and a dot after
                // it. Without the dot, indexOf returns -1 and substring throws.
                req.append(c.tasks.get(i).prompt.substring(7, c.tasks.get(i).prompt.indexOf('.')));
            }
            c.intro += " الطلب: " + req.toString() + ".";
        } else if (p == 1) {
            int n = 2 + (lvl >= 8 ? 1 : 0);
            List<Integer> wanted = new ArrayList<>(); // أصناف الطلب، سعره مجموع أسعارها
            while (wanted.size() < n) {
                int id = pickItem(pool);
                // Repeats are accepted only when the pool is no larger than n, which lets the loop
                // end. A larger pool must still hold n distinct ids, or this never ends.
                if (!wanted.contains(id) || pool.size() <= n) wanted.add(id);
                // إذا تكررت وكان الخزان واسعاً تجاهلنا ودورنا صنفاً جديداً
            }
            for (int id : wanted) c.priceSum += Data.ITEMS[id].price;
            String right = list(wanted);
            String[] choices = new String[3]; choices[0] = right;
            for (int i = 1; i < 3; i++) {
                // بديل يستبدل صنفاً واحداً من الطلب السليم
                List<Integer> v = new ArrayList<>(wanted);
                int r = rnd.nextInt(v.size());
                int id; int guard = 0;
                // Retries stop after 20, so the swapped-in item may still be one already in the
                // order.
                do { id = pool.get(rnd.nextInt(pool.size())); guard++; } while (v.contains(id) && guard < 20);
                v.set(r, id);
                choices[i] = list(v);
                // The suffix keeps a wrong choice from reading the same as the right one.
                if (choices[i].equals(right)) choices[i] += " (بدون إضافات)";
            }
            c.intro += " الزبون بيقول: عاوز " + right + ".";
            c.tasks.add(choiceTask("سجّل الطلب: الزبون قال بالنص: " + right + ". اختار الطلب الصحيح كما قاله.", choices, 0, "paper"));
            c.tasks.add(serveTask(1 + rnd.nextInt(12)));
        } else {
            // Two or three items, plus one more from level 10.
            int n = 2 + rnd.nextInt(2) + (lvl >= 10 ? 1 : 0);
            List<Integer> wanted = new ArrayList<>();
            StringBuilder razma = new StringBuilder();
            int total = 0;
            for (int i = 0; i < n; i++) {
                int id = pickItem(pool);
                wanted.add(id); total += Data.ITEMS[id].price;
                if (i > 0) razma.append("، ");
                razma.append(Data.ITEMS[id].name).append(" ").append(Data.ITEMS[id].price).append(" جنيه");
            }
            c.priceSum = total;
            int[] aop = new int[2];
            aop[0] = total + (rnd.nextInt(3) + 1) * 5;
            aop[1] = Math.max(5, total - (rnd.nextInt(3) + 1) * 5);
            // The first wrong total is always above the real one. The second is below it unless
            // clamped at 5. This check keeps the two wrong totals from being equal.
            if (aop[0] == aop[1]) aop[1] = total + 10;
            String[] ch = new String[3];
            ch[0] = total + " جنيه"; ch[1] = aop[0] + " جنيه"; ch[2] = aop[1] + " جنيه";
            c.intro += " طلب: " + razma.toString() + ".";
            c.tasks.add(choiceTask("احسب الفاتورة: " + razma.toString() + ". كام الإجمالي؟", ch, 0, "type"));
            // The amount paid is the next multiple of 50 strictly above the total, so change is
            // never zero: a total of 120 gives 150 and change 30, and a total of 100 gives 150 and
            // change 50.
            int dfc = (total / 50 + 1) * 50;
            int change = dfc - total;
            int[] aoc = new int[2];
            aoc[0] = change + 5;
            aoc[1] = Math.max(1, change - 5);
            // For change of 5 or less, change minus 5 would clamp to 1 and could equal the right
            // answer (change 1), so the second wrong answer moves above it instead.
            if (change <= 5) aoc[1] = change + 10;
            String[] cc = new String[3];
            cc[0] = change + " جنيه"; cc[1] = aoc[0] + " جنيه"; cc[2] = aoc[1] + " جنيه";
            c.tasks.add(choiceTask("الزبون دفع " + dfc + " جنيه والفاتورة " + total + " جنيه. كام الباقي؟", cc, 0, "money"));
        }
        return c;
    }

    // ---------- تنفيذ مهام الزبون ----------
    public int pressStep(int idx) {
        Task t = cust.cur();
        // Pressing a step out of order, or one already pressed, counts a mistake on both the task
        // and the customer. It returns 0 on a mistake, 1 for an accepted step and 2 when the
        // recipe is done.
        if (t.order[idx] != t.progress || t.used[idx]) { t.mistakes++; cust.mistakes++; return 0; }
        t.used[idx] = true; t.progress++;
        if (t.progress >= t.labels.length) { t.finished = true; return 2; }
        return 1;
    }
    public boolean answerChoice(int chosenIndex) {
        Task t = cust.cur();
        boolean right = chosenIndex == t.correct;
        if (!right) { t.mistakes++; cust.mistakes++; }
        t.finished = true;
        return right;
    }
    public boolean nextTask() { cust.taskIdx++; return cust.taskIdx < cust.tasks.size(); }
    public int finishCustomer() {
        // Mistakes are weighted by customer type. None gives 2, a weighted 1–2 gives 1, and more
        // gives 0.
        int mw = cust.mistakes * CWEIGHT[cust.typeIdx];
        int q;
        if (mw == 0) q = 2;
        else if (mw <= 2) q = 1;
        else q = 0;
        custQ += q; custMax += 2; dayCustomers++;
        // With priceSum 100, a type factor of 1.3 and q 2, the tip is 100 × 0.15 × 1.3 = 19.5,
        // rounded to 20. When q is 0 there is no tip.
        int tip = (int) Math.round(cust.priceSum * 0.15 * CTIP[cust.typeIdx] * q / 2.0);
        dayTips += tip; lastTip = tip;
        return q;
    }

    // ---------- التدريب ----------
    public Round newScenarioRound() { // موقف عشوائي بترتيب اختيارات عشوائي
        Scenario[] pool = BANK[prof];
        Round r = new Round();
        r.s = pool[rnd.nextInt(pool.length)];
        List<Integer> o = new ArrayList<>(Arrays.asList(0, 1, 2));
        Collections.shuffle(o, rnd);
        for (int i = 0; i < 3; i++) r.order[i] = o.get(i);
        return r;
    }
    /** يسجل إجابة الموقف ويرجع الأثر. choiceIndex = اختيار شاشة اللاعب. */
    public Result answerScenario(int choiceIndex) {
        // choiceIndex is the on-screen position, and order maps it back to the scenario's own
        // option. curRound must be set first.
        int real = curRound.order[choiceIndex];
        curRound.answered = real;
        Result r = new Result();
        r.q = curRound.s.q[real];
        r.m = curRound.s.m[real];
        r.fb = curRound.s.fb[real];
        scenQ += r.q; scenM += r.m; scenCount++;
        return r;
    }

    // ---------- نوع المكان الحالي ----------
    public int venueType() { return venue >= 0 ? VENUES[venue].type : 0; }

    // ---------- سلسلة اليوم داخل مرفق التدريب/العمل ----------
    void resetDay() { pointsGot = 0; pointsMax = 0; dayTips = 0; dayCustomers = 0; scenQ = 0; scenM = 0; custQ = 0; custMax = 0; scenCount = 0; seq.clear(); seqIdx = 0; cust = null; }
    public void startTraining(int venueIdx) {
        pendingVenue = venueIdx;
        resetDay();
        // تدريب: 3 مواقف و2 زبائن بالتناوب
        seq.addAll(Arrays.asList('S', 'C', 'S', 'C', 'S'));
    }
    public void startWorkDay() {
        resetDay();
        courseToday = false;
        // At plevel 1 this gives 4 customers, with scenarios after the 2nd and 4th, for 6 steps.
        // From plevel 24 it caps at 10 customers plus 3 scenarios.
        int n = Math.min(10, 4 + plevel / 4);
        for (int i = 0; i < n; i++) { seq.add('C'); if (i == 1 || i == 3 || i == 6) seq.add('S'); }
    }
    public boolean hasNextStep() { return seqIdx < seq.size(); }
    public char nextStep() { return seq.get(seqIdx++); }
    public int stepNumber() { return seqIdx; }
    public int stepTotal() { return seq.size(); }
    public Customer beginCustomer(boolean training) {
        // Training uses the pending venue's type at level 1. Work uses the current venue and
        // plevel.
        cust = newCustomer(training ? VENUES[pendingVenue].type : venueType(), training ? 1 : plevel, 1 + rnd.nextInt(12));
        return cust;
    }

    // ---------- نتيجة التدريب والعرض الوظيفي ----------
    public static class Offer { public boolean hired; public int venue, level, pay; public String text; }
    public Offer finishTraining() {
        trainSkill = custQ + scenQ;
        // Manners are scaled to 10, so scenM 4 gives 6.67, rounded to 7.
        trainManner = (int) Math.round(scenM * 10.0 / 6.0);
        int total = trainSkill + trainManner;
        Offer o = new Offer();
        o.venue = pendingVenue;
        Venue V = VENUES[pendingVenue];
        // A total under 7 gives level -1, which means no offer.
        if (total >= 17) o.level = 2;
        else if (total >= 12) o.level = 1;
        else if (total >= 7) o.level = 0;
        else o.level = -1;
        if (o.level < 0) {
            o.hired = false;
            o.text = "نتيجة التدريب " + total + " من 20. صاحب " + V.typeName() + " " + V.name + " قال إن مستواك لسه ضعيف وإن معاملتك للزباين محتاجة تتحسن. جرّب تدريب تاني.";
        } else {
            o.hired = true;
            o.pay = dailyPay(pendingVenue, o.level);
            String mrat = trainManner >= 9 ? "معاملتك للزباين كانت راقية جدًا." : (trainManner >= 6 ? "معاملتك للزباين كانت كويسة." : "معاملتك للزباين محتاجة تتحسن.");
            o.text = "نتيجة التدريب " + total + " من 20 (مهارة " + trainSkill + " من 10، معاملة " + trainManner + " من 10). " + mrat + " " + V.typeName() + " " + V.name + " بيعرض عليك وظيفة " + roleName(o.level) + ". المرتب اليومي " + o.pay + " جنيه.";
        }
        return o;
    }
    public void acceptOffer(Offer o) {
        stage = 2; venue = o.venue;
        // Offer levels 0–2 use only the first three rank starts.
        plevel = RANK_START[o.level];
        xp = need(plevel);
        updateLevel();
        // Level 1 starts reputation at 28.
        rep = 20 + level * 8;
    }

    // ---------- أدوات مشتركة ----------
    public String roleName(int lvl) { return RANKS[lvl] + " " + PROF_SHORT[prof]; }
    public String roleName() { return roleName(level); }
    public int dailyPay(int v, int lvl) {
        Venue V = VENUES[v];
        // The 1.15 bonus applies to prof 0 at a type-0 venue or prof 3 at a type-1 venue.
        double mult = (prof == 0 && V.type == 0) || (prof == 3 && V.type == 1) ? 1.15 : 1.0;
        // A base of 100 at level 2 with the bonus gives 100 × 1.7 × 1.15 = 195.5, rounded to 196.
        return (int) Math.round(V.pay * (1 + lvl * 0.35) * mult);
    }
    public int myPay() { return dailyPay(venue, level); }
    public boolean canApply(int v) { return level >= VENUES[v].minLevel; }
    public String apply(int v) {
        venue = v;
        Venue V = VENUES[v];
        return "تم قبولك في " + V.typeName() + " " + V.name + " بوظيفة " + roleName() + ". المرتب اليومي " + myPay() + " جنيه.";
    }

}
