package com.fenvivio.cafecareer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class Engine {
    public static final int[] RANK_START = {1, 4, 8, 14, 22};
    /**
     * CTYPE, CINTRO, CTIP and CWEIGHT are parallel by customer type index and must keep the same
     * length and order.
     */
    public static final String[] CTYPE = {
            "زبون عادي", "زبون مستعجل", "زبون لطيف", "زبون مدلل", "طالب جامعي",
            "موظف في استراحة", "عائلة", "سائح", "ضيف مهم", "زبون كريم"
    };
    public static final String[] CINTRO = {
            "دخل زبون عادي وطلب بهدوء.", "دخل زبون مستعجل وبيبص في ساعته.",
            "دخل زبون لطيف ابتسم لك وسلم عليك.", "دخل زبون مدلل وعاوز كل حاجة تبقى مظبوطة.",
            "دخل طالب جامعي ومعاه شنطة كتب.", "دخل موظف في استراحة الغدا.",
            "دخلت عائلة والأطفال متحمسين.", "دخل سائح بيحاول يفهم المنيو.",
            "دخل ضيف مهم والكل بيبص عليه.", "دخل زبون كريم بيحب يكافئ الخدمة الكويسة."
    };
    static final double[] CTIP = {1.0, 0.8, 1.3, 0.9, 0.6, 1.0, 1.2, 1.3, 1.6, 2.0};
    static final int[] CWEIGHT = {1, 2, 1, 2, 1, 2, 1, 1, 2, 1};
    public static final String[] PRICE_N = {"أسعار رخيصة", "أسعار متوسطة", "أسعار مرتفعة"};
    public static final String[] CLEAN_N = {"نظافة أساسية", "نظافة جيدة", "نظافة فائقة"};
    /**
     * These arrays are indexed by price (0 to 2). A lower price raises demand and lowers the
     * per-sale multiplier.
     */
    static final double[] PRICE_DEMAND = {1.3, 1.0, 0.7}, PRICE_MULT = {0.8, 1.0, 1.25};
    /**
     * CLEAN_COST and CLEAN_REP are indexed by clean (0 to 2).
     */
    static final int[] CLEAN_COST = {0, 80, 200};
    static final double[] CLEAN_REP = {-1.0, 0.1, 0.5};

    public static class Scenario {
        public String text;
        public String[] opts = new String[3];
        public int[] q = new int[3];
        public int[] m = new int[3];
        public String[] fb = new String[3];
    }

    public static class OwnerEvent {
        public String text;
        public String[] opts = new String[3];
        public int[] money = new int[3];
        public int[] rep = new int[3];
        public String[] fb = new String[3];
    }

    public static class Customer {
        public String type;
        public int typeIdx;
        public String intro;
        public List<Task> tasks = new ArrayList<Task>();
        public int taskIdx;
        public int mistakes;
        public int priceSum;
        public Task cur() {
            // Returns null once every task is past, which marks the customer as done.
            return taskIdx < tasks.size() ? tasks.get(taskIdx) : null;
        }
    }

    public static class Task {
        public int kind; // 0 = ترتيب، 1 = اختيار من متعدد
        public String prompt;
        public String[] labels;
        public int[] order;    // خلط الخطوات
        public String[] snd;   // صوت كل خطوة (قبل الخلط)
        public boolean[] used;
        public int progress;
        public int correct;    // للاختيار: فهرس واحد
        public boolean finished;
        public int mistakes;
        public String sndCat = "clink";
    }

    public static class Round {
        public Scenario s;
        public int[] order = {0, 1, 2};
        public int answered = -1;
    }

    public static class Branch {
        public int level;
        public String name;
        public int type;
    }

    public String name = "";
    public int prof = 0;
    public int day = 1;
    public double money = 0;
    public double rep = 20;
    public int xp = 0;
    public int plevel = 1;       // مستوى اللاعب (1-40)
    public int level = 0;        // الرُّتبة المشتقة
    public int stage = 0;
    public int venue = -1;
    public int trainSkill = 0;
    public int trainManner = 0;
    public int pendingVenue = -1;
    public List<Branch> branches = new ArrayList<Branch>();
    public int price = 1, clean = 1, staff = 2;

    public boolean victory = false;
    public double totalEarned = 0;
    public int daysWorked = 0, ownerDays = 0;
    public boolean courseToday = false, helpedToday = false;
    public Set<Integer> equip = new TreeSet<Integer>();
    public boolean[] disabled = new boolean[Data.ITEMS.length];
    public Random rnd = new Random();

    public List<Character> seq = new ArrayList<Character>();
    public int seqIdx = 0;
    public int pointsGot = 0, pointsMax = 0, dayTips = 0, dayCustomers = 0;
    public int scenQ = 0, scenM = 0, custQ = 0, custMax = 0, scenCount = 0;
    public List<Round> rounds = new ArrayList<Round>();
    public int roundIdx = 0;
    public Round curRound;
    public Customer cust;
    public int lastRevenue, lastTip, lastServed, lastLost, lastProfit;
    public String lastUnlocks = "";
    public OwnerEvent todayEvent;

    /**
     * Arguments come in groups per option: text, quality change, money change, feedback.
     */
    static Scenario S(String q, String a, int qa, int ma, String fa, String b, int qb, int mb, String fb, String c, int qc, int mc, String fc) {
        Scenario s = new Scenario();
        s.text = q; s.opts[0] = a; s.q[0] = qa; s.m[0] = ma; s.fb[0] = fa;
        s.opts[1] = b; s.q[1] = qb; s.m[1] = mb; s.fb[1] = fb;
        s.opts[2] = c; s.q[2] = qc; s.m[2] = mc; s.fb[2] = fc;
        return s;
    }

    /**
     * Arguments come in groups per option: text, money, reputation, feedback.
     */
    static OwnerEvent E(String q, String a, int ma, int ra, String fa, String b, int mb, int rb, String fb, String c, int mc, int rc, String fc) {
        OwnerEvent e = new OwnerEvent();
        e.text = q; e.opts[0] = a; e.money[0] = ma; e.rep[0] = ra; e.fb[0] = fa;
        e.opts[1] = b; e.money[1] = mb; e.rep[1] = rb; e.fb[1] = fb;
        e.opts[2] = c; e.money[2] = mc; e.rep[2] = rc; e.fb[2] = fc;
        return e;
    }

    /**
     * Level 1 costs nothing; after that the XP threshold grows as 20·(lvl−1)^1.6, rounded. For
     * example, need(2)=20 and need(3)=round(20·3.03)=61.
     */
    public static int need(int lvl) { return (lvl <= 1) ? 0 : (int) Math.round(20 * Math.pow(lvl - 1, 1.6)); }
    public static int rankFor(int plevel) {
        int r = 0;
        // RANK_START must stay ascending, because the last start that plevel reaches wins. For
        // example, plevel 8 through 13 gives rank 2, and anything from 22 up gives rank 4.
        for (int i = 0; i < RANK_START.length; i++) if (plevel >= RANK_START[i]) r = i;
        return r;
    }

    /** يحسب مستوى اللاعب (1-40) من الـ XP، والرُّتبة المشتقة منه. */
    public void updateLevel() {
        while (plevel < 40 && xp >= need(plevel + 1)) plevel++;
        level = rankFor(plevel);
    }

    public void newGame(String n, int p) {
        // A null or blank name falls back to the default name, and any other name is trimmed.
        name = (n == null || n.trim().length() == 0) ? "لاعب" : n.trim();
        prof = p; day = 1; money = 150; rep = 20; xp = 0; plevel = 1; level = 0;
        stage = 0; venue = -1; trainSkill = 0; trainManner = 0;
        branches.clear(); price = 1; clean = 1; staff = 2;
        victory = false; totalEarned = 0; daysWorked = 0; ownerDays = 0;
        courseToday = false; helpedToday = false;
        // disabled is reallocated so its length follows Data.ITEMS.
        equip.clear(); disabled = new boolean[Data.ITEMS.length];
        seq.clear(); seqIdx = 0; cust = null;
    }

    public List<Integer> pool(int v, int lvl) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < Data.ITEMS.length; i++) {
            Data.Item it = Data.ITEMS[i];
            if (it.level <= lvl && (it.venue == 2 || it.venue == v)) {
                // With prof 0 only categories 0 to 2 qualify, and prof 3 then drops categories 0
                // and 1.
                boolean skill = prof != 0 || it.cat <= 1 || it.cat == 2;
                if (prof == 3 && (it.cat == 0 || it.cat == 1)) skill = false;
                if (skill) list.add(i);
            }
        }
        // If the profession filter leaves nothing, it is dropped and only level and venue count.
        // Index 0 is the last resort, so the result is never empty.
        if (list.isEmpty()) for (int i = 0; i < Data.ITEMS.length; i++)
            if (Data.ITEMS[i].level <= lvl && (Data.ITEMS[i].venue == 2 || Data.ITEMS[i].venue == v)) list.add(i);
        if (list.isEmpty()) list.add(0);
        return list;
    }

    int pickItem(List<Integer> pool) {
        // With more than three candidates, 40% of picks come from the highest-level third. A pool
        // of 9 draws from its top 3.
        if (pool.size() > 3 && rnd.nextInt(100) < 40) {
            List<Integer> h = new ArrayList<Integer>(pool);
            Collections.sort(h, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) { return Data.ITEMS[b].level - Data.ITEMS[a].level; }
            });
            return h.get(rnd.nextInt(Math.max(1, h.size() / 3)));
        }
        return pool.get(rnd.nextInt(pool.size()));
    }

    static void shuffleInto(Task t, Random rnd) {
        int n = t.labels.length;
        List<Integer> perm = new ArrayList<Integer>();
        for (int i = 0; i < n; i++) perm.add(i);
        // Up to 10 reshuffles try to avoid showing the steps already in order. After 10 tries an
        // in-order result is kept, and with fewer than 2 steps the first shuffle is kept.
        for (int attempt = 0; attempt < 10; attempt++) {
            Collections.shuffle(perm, rnd);
            boolean identity = true;
            for (int i = 0; i < n; i++) if (perm.get(i) != i) identity = false;
            if (!identity || n < 2) break;
        }
        // labels and snd keep the true step order; order only holds the display permutation.
        t.order = new int[n];
        for (int i = 0; i < n; i++) t.order[i] = perm.get(i);
        // Progress and used marks restart on every shuffle.
        t.used = new boolean[n];
        t.progress = 0;
    }

    Task recipeTask(int itemIdx) {
        Data.Item it = Data.ITEMS[itemIdx];
        Task t = new Task();
        t.kind = 0;
        t.prompt = "حضّر: " + it.name + ". رتّب الخطوات بالترتيب الصحيح. اضغط على الخطوة التالية.";
        t.labels = new String[it.steps.length];
        t.snd = new String[it.steps.length];
        for (int i = 0; i < t.labels.length; i++) {
            t.labels[i] = it.steps[i].label;
            t.snd[i] = it.steps[i].snd;
        }
        shuffleInto(t, rnd);
        return t;
    }

    Task serveTask(int tableNo) {
        Task t = new Task();
        t.kind = 0;
        t.prompt = "قدّم الطلب للطاولة رقم " + tableNo + ". رتّب خطوات التقديم.";
        t.labels = new String[]{"ارفع الصينية بحذر", "امشي ناحية الطاولة رقم " + tableNo,
                "رتّب الأطباق والأكواب قدام الزبون", "اتمنى للزبون وجبة هنية"};
        t.snd = new String[]{"clink", "steps", "cutlery", "service_bell"};
        shuffleInto(t, rnd);
        return t;
    }

    /**
     * يبني تحدياً بأسلوب "اختر الصح من متعدد".
     */
    Task choiceTask(String prompt, String[] options, int correctIdx, String cat) {
        Task t = new Task();
        t.kind = 1;
        t.prompt = prompt;
        List<Integer> idx = new ArrayList<Integer>();
        for (int i = 0; i < options.length; i++) idx.add(i);
        Collections.shuffle(idx, rnd);             // خلط الخيارات
        t.labels = new String[options.length];
        // correct stays 0 if correctIdx matches no option.
        t.correct = 0;
        for (int i = 0; i < options.length; i++) {
            t.labels[i] = options[idx.get(i)];
            // This maps the original correct index to its position after the shuffle.
            if (idx.get(i) == correctIdx) t.correct = i;
        }
        t.sndCat = cat;
        return t;
    }

    static String list(List<Integer> ids) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            // Names are joined with the Arabic "and" prefix, and there is no separator before the
            // first name.
            if (i > 0) b.append(" و");
            b.append(Data.ITEMS[ids.get(i)].name);
        }
        return b.toString();
    }

}
