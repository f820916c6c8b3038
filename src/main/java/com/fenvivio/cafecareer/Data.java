/*
 * Defines a fixed, in-memory catalogue that is built once when the class initialises. ITEMS lists
 * menu entries, each carrying an ordered Step array, and EQUIP lists equipment entries with costs
 * and numeric effects. CAT and EQN are lookup tables for small integer codes: Item.cat indexes
 * CAT, while Item.equip and Equip.unlock both take values 0 to 6 that index EQN. Apart from a Step
 * factory the class has no methods, so all behaviour lives in whatever reads these public static
 * final arrays. Every Step, Item and Equip is built through a package-private constructor, so only
 * code in this package can create new ones.
 */
package com.fenvivio.cafecareer;

/**
 * Every member is static, and the nested classes are static nested types, so none of them needs a
 * Data instance. The tables are filled during class initialisation in declaration order, so CAT
 * and EQN already exist when ITEMS and EQUIP are built.
 */
public class Data {

    /**
     * One preparation action inside an item: a text label paired with a short lowercase key. Both
     * fields are final, so a Step cannot change after it is built. Each newStep call constructs
     * its own object, so two steps with the same text are distinct instances; compare them with
     * equals on their strings, never with == on Step.
     */
    public static class Step {
        /**
         * label holds Arabic text such as "غلي الماء". snd holds a key from a small vocabulary
         * repeated across the tables, for example boil, stir, pour, clink, plop, grind, wood,
         * machine, chop, blend, glass, oven, fry, pot, paper and water. Nothing here checks snd
         * against that set, so a new step should reuse one of the existing keys exactly as
         * spelled.
         */
        public final String label, snd;
        /**
         * Stores both strings as given, with no null or blank checks, so a bad value only shows up
         * where a reader uses it. Both this constructor and newStep are package-private, so code
         * outside the package can reach steps only through the existing tables.
         */
        Step(String l, String s) { label=l; snd=s; }
    }

    /**
     * One menu entry together with the actions that make it. Its steps array holds those actions
     * in listed order. The count varies by item, from three steps (for example "ساندوتش فول" and
     * "سندوتش تونة") up to nine ("لاتيه كراميل"), so readers must use steps.length rather than
     * assume a fixed length.
     */
    public static class Item {
        /**
         * Arabic display name. The names in ITEMS differ from one another as written, but no code
         * here enforces uniqueness, so a duplicated name would be accepted without error.
         */
        public final String name;
        /**
         * cat indexes CAT (0 hot drinks, 1 cold drinks, 2 desserts, 3 meals), and equip indexes
         * EQN, where 0 is the "بدون" (none) entry. In the table, price ranges from 15 to 150 and
         * level from 1 to 12. venue uses only 0, 1 and 2, and no table here names those codes. cat
         * and equip vary independently: "آيس لاتيه" has cat 1 but equip 1. Because these are bare
         * ints, an out-of-range cat or equip still compiles and fails only when it is used as an
         * array index.
         */
        public final int    cat, price, level, venue, equip;
        /**
         * The constructor stores the caller's array without copying it, and each row in ITEMS
         * builds its own inline array, so no two items share a steps array. Labels may repeat back
         * to back, as in "كوكتيل فواكه", which has two consecutive "تقطيع الفاكهة" steps. A step's
         * position in the array, not its label, identifies it.
         */
        public final Step[] steps;

        /**
         * The arguments follow the field order: name, cat, price, level, venue, equip, steps.
         * Tracing the first row, "شاي": cat 0 (CAT[0]), price 15, level 1, venue 2, equip 0
         * (EQN[0]), then five steps ending with the "clink" serving step. A second example is
         * "إسبريسو": cat 0, price 35, level 4, venue 0, equip 1, which is EQN[1], the espresso
         * machine.
         */
        Item(String n, int c, int p, int l, int v, int eq, Step[] s) {
            // This is plain assignment with no range checks. A null name or a null steps array is
            // accepted here and fails only later, when read.
            name=n; cat=c; price=p; level=l; venue=v; equip=eq; steps=s;
        }
    }

    /**
     * An equipment entry priced by cost. Unlike Item's cat, its category is a free-form string
     * (group) rather than an index, so entries belong together only when their group strings are
     * exactly equal. EQUIP uses four group strings, and the entries sharing a group sit next to
     * each other in the array.
     */
    public static class Equip {
        /**
         * desc is a short Arabic description, for example "تفتح مشروبات الإسبريسو الأساسية". The
         * group strings used are "ماكينات", "مطبخ", "الصالة" and "الخدمة". A new entry whose group
         * differs by even one character will not equal any of these.
         */
        public final String name, group, desc;
        /**
         * In the table, cost spans 2000 to 30000 and level spans 2 to 14. cap, rep and ticket are
         * small non-negative amounts, ranging 0–25, 0–3 and 0–5. unlock is an EQN index in the
         * same 0–6 range as Item.equip. Each index from 1 to 6 is the unlock value of at least one
         * entry; for example, all three espresso machines use 1, and 6 appears only on "ماكينة آيس
         * كريم". A value of 0 marks entries tied to no EQN category, such as the seating and
         * service upgrades.
         */
        public final int    cost, level, cap, rep, ticket, unlock;

        /**
         * The parameter order differs from the field declaration order: desc comes fifth, after
         * cost and level, and before the four remaining ints. Tracing the first row: name "مكنة
         * إسبريسو منزلية", group "ماكينات", cost 4000, level 3, its desc, then cap 0, rep 1,
         * ticket 0 and unlock 1. Swapping two int arguments compiles silently, so check new rows
         * against this order.
         */
        Equip(String n, String g, int c, int l, String d, int cap, int r, int t, int u) {
            // this.cap is required because the parameter named cap shadows the field; without it
            // the assignment would write the parameter to itself and leave the field at 0. The
            // other parameters have names that differ from their fields, so they assign directly.
            name=n; group=g; cost=c; level=l; desc=d; this.cap=cap; rep=r; ticket=t; unlock=u;
        }
    }

    /**
     * This only forwards to the constructor.
     */
    static Step newStep(String l, String s) { return new Step(l,s); }

    /**
     * Indexed by Item.cat, and the indices are positional. ITEMS lists its rows grouped by cat in
     * ascending order 0, 1, 2, 3. A new category therefore belongs at the end, so existing cat
     * codes keep their meaning.
     */
    public static final String[] CAT =
            {"مشروبات ساخنة","مشروبات باردة","حلويات","وجبات"};

    /**
     * Indexed by both Item.equip and Equip.unlock, so the order of this table is part of the data:
     * index 1 is the espresso machine, 2 the blender and juicer, 3 the oven, 4 the grill, 5 the
     * fryer, 6 the ice cream machine, and 0 the none entry. Inserting a name in the middle would
     * shift every later code in both ITEMS and EQUIP. Several EQUIP names extend these, such as
     * "فرن منزلي" for index 3.
     */
    public static final String[] EQN =
            {"بدون","مكنة إسبريسو","خلاط وعصارة","فرن","جريل","قلاية","ماكينة آيس كريم"};



    /**
     * Rows are grouped by cat but are not sorted by level or price within a group. For example,
     * "قهوة فرنساوي" at level 5 comes after "موكا" at level 8. Code that needs level order must
     * therefore sort or filter rather than rely on position. The espresso-based rows, hot and cold
     * alike, carry equip 1, and most begin with the same grind, tamp and extract steps. Each of
     * those steps is still a separate Step object created by its own newStep call.
     */
    public static final Item[] ITEMS = {
            new Item("شاي",                 0,15, 1,2,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة الشاي",  "stir"),newStep("إضافة السكر",  "stir"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("شاي بالنعناع",        0,20, 1,2,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة الشاي",  "stir"),newStep("إضافة النعناع الطازج","plop"),newStep("إضافة السكر","stir"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("شاي بلبن",            0,22, 1,2,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة الشاي",  "stir"),newStep("تسخين اللبن",   "boil"),newStep("إضافة السكر","stir"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("ينسون",               0,18, 1,2,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة الشاي",  "stir"),newStep("إضافة السكر", "stir"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("قرفة بالمكسرات",      0,28, 2,0,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة الشاي",  "stir"),newStep("إضافة السكر", "stir"),newStep("التزيين","plop"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("قهوة تركي سادة",      0,25, 2,0,0, new Step[]{ newStep("وضع الماء في الكنكة",    "pour"),  newStep("إضافة البن التركي","stir"), newStep("التسوية على نار هادئة","boil"),newStep("الصب في الكوب","pour"), newStep("تقديم الكوب على الطبق","clink") }),
            new Item("قهوة تركي مظبوط",     0,25, 2,0,0, new Step[]{ newStep("وضع الماء في الكنكة",    "pour"),  newStep("إضافة البن التركي","stir"), newStep("إضافة السكر","stir"),newStep("التسوية على نار هادئة","boil"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("قهوة تركي زيادة",     0,25, 2,0,0, new Step[]{ newStep("وضع الماء في الكنكة",    "pour"),  newStep("إضافة البن التركي","stir"), newStep("إضافة السكر", "stir"),newStep("التقليب","stir"),newStep("التسوية على نار هادئة","boil"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("نسكافيه",             0,30, 2,0,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة المسحوق","stir"),newStep("إضافة السكر", "stir"),newStep("التقليب","stir"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("نسكافيه بالحليب",     0,35, 3,0,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("تسخين اللبن",  "boil"),newStep("إضافة المسحوق","stir"),newStep("التقليب","stir"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("سحلب",                0,35, 3,0,0, new Step[]{ newStep("تسخين اللبن",            "boil"),  newStep("إضافة المسحوق","stir"),newStep("التقليب","stir"),newStep("التزيين","plop"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("كاكاو ساخن",          0,35, 3,0,0, new Step[]{ newStep("تسخين اللبن",            "boil"),  newStep("إضافة المسحوق","stir"),newStep("التقليب","stir"),newStep("إضافة الكريمة","plop"), newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("حلبة",                0,20, 3,2,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة الشاي",  "stir"),newStep("إضافة السكر", "stir"),newStep("التصفية","pour"),newStep("الصب في الكوب","pour")}),
            new Item("إسبريسو",             0,35, 4,0,1, new Step[]{ newStep("طحن حبوب البن",           "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("صب الإسبريسو في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("أمريكانو",            0,38, 5,0,1, new Step[]{ newStep("طحن حبوب البن",           "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("غلي الماء","boil"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("ماكياتو",             0,40, 5,0,1, new Step[]{ newStep("طحن حبوب البن",           "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("إضافة رغوة اللبن","plop"),newStep("صب الإسبريسو في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("كورتادو",             0,42, 6,0,1, new Step[]{ newStep("طحن حبوب البن",           "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("تسخين اللبن بالبخار","boil"),newStep("صب الإسبريسو في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("كابتشينو",            0,50, 6,0,1, new Step[]{ newStep("طحن حبوب البن",           "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("تسخين اللبن بالبخار","boil"),newStep("صب الإسبريسو في الكوب","pour"),newStep("إضافة رغوة اللبن","plop"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("لاتيه",               0,55, 7,0,1, new Step[]{ newStep("طحن حبوب البن",           "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("تسخين اللبن بالبخار","boil"),newStep("صب الإسبريسو في الكوب","pour"),newStep("إضافة اللبن","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("فلات وايت",           0,58, 8,0,1, new Step[]{ newStep("طحن حبوب البن",           "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("تسخين اللبن بالبخار","boil"),newStep("صب الإسبريسو في الكوب","pour"),newStep("إضافة رغوة اللبن","plop"),newStep("التزيين","plop"), newStep("تقديم الكوب على الطبق","clink") }),
            new Item("موكا",                0,60, 8,0,1, new Step[]{ newStep("طحن حبوب البن",           "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("إضافة صوص الشوكولاتة","pour"),newStep("تسخين اللبن بالبخار","boil"),newStep("صب الإسبريسو في الكوب","pour"),newStep("إضافة الكريمة","plop"), newStep("تقديم الكوب على الطبق","clink") }),
            new Item("قهوة فرنساوي",        0,40, 5,0,0, new Step[]{ newStep("وضع الماء في الكنكة", "pour"),  newStep("إضافة البن التركي","stir"), newStep("تسخين اللبن","boil"),newStep("إضافة السكر","stir"),newStep("الصب في الكوب","pour"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("قهوة بالبندق",        0,55, 9,0,1, new Step[]{ newStep("طحن حبوب البن",           "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("إضافة الشراب","pour"),newStep("تسخين اللبن بالبخار","boil"),newStep("صب الإسبريسو في الكوب","pour"),newStep("إضافة رغوة اللبن","plop"), newStep("تقديم الكوب على الطبق","clink") }),
            new Item("لاتيه كراميل",        0,65,12,0,1, new Step[]{ newStep("طحن حبوب البن",           "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("إضافة الشراب","pour"),newStep("تسخين اللبن بالبخار","boil"),newStep("صب الإسبريسو في الكوب","pour"),newStep("إضافة الكريمة","plop"), newStep("التزيين","plop"),newStep("تقديم الكوب على الطبق","clink") }),
            new Item("عصير ليمون",          1,25, 1,2,2, new Step[]{ newStep("تقطيع الفاكهة",          "chop"),  newStep("عصر الفاكهة",  "blend"),newStep("إضافة السكر", "stir"),newStep("إضافة الثلج",                     "glass"),                                newStep("التقديم في كوب زجاج", "glass") }),
            new Item("ليمون بالنعناع",      1,30, 2,2,2, new Step[]{ newStep("تقطيع الفاكهة",          "chop"),  newStep("عصر الفاكهة",  "blend"),newStep("إضافة النعناع الطازج","plop"),  newStep("الخلط في الخلاط","blend"),newStep("إضافة الثلج",         "glass"),                  newStep("التقديم في كوب زجاج", "glass") }),
            new Item("عصير برتقال",         1,35, 2,2,2, new Step[]{ newStep("تقطيع الفاكهة",          "chop"),  newStep("عصر الفاكهة",  "blend"),newStep("التصفية",     "pour"),                                        newStep("إضافة الثلج",         "glass"),                  newStep("التقديم في كوب زجاج", "glass") }),
            new Item("عصير مانجو",          1,40, 3,2,2, new Step[]{ newStep("تقطيع الفاكهة",          "chop"),  newStep("الخلط في الخلاط","blend"),newStep("إضافة السكر", "stir"),newStep("الصب في الكوب",              "pour"),newStep("إضافة الثلج",         "glass"),  newStep("التقديم في كوب زجاج", "glass") }),
            new Item("عصير فراولة",         1,40, 3,2,2, new Step[]{ newStep("تقطيع الفاكهة",          "chop"),  newStep("الخلط في الخلاط","blend"),newStep("إضافة السكر", "stir"),newStep("الصب في الكوب",              "pour"),newStep("إضافة الثلج",         "glass"),  newStep("التقديم في كوب زجاج", "glass") }),
            new Item("عصير جوافة",          1,38, 3,2,2, new Step[]{ newStep("تقطيع الفاكهة",          "chop"),  newStep("الخلط في الخلاط","blend"),newStep("التصفية",     "pour"),newStep("الصب في الكوب",                               "pour"),newStep("إضافة الثلج",         "glass"),  newStep("التقديم في كوب زجاج", "glass") }),
            new Item("عصير قصب",            1,25, 3,2,2, new Step[]{ newStep("عصر الفاكهة",             "blend"), newStep("التصفية",     "pour"),newStep("إضافة الثلج",         "glass"),newStep("التقديم في كوب زجاج","glass") }),
            new Item("كركديه",              1,20, 2,2,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة الشاي",  "stir"),newStep("التصفية",      "pour"),                                        newStep("إضافة السكر",         "stir"),                  newStep("إضافة الثلج","glass"), newStep("التقديم في كوب زجاج", "glass") }),
            new Item("تمر هندي",            1,20, 2,2,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة الشاي",  "stir"),newStep("التصفية",      "pour"),                                        newStep("إضافة السكر",         "stir"),                  newStep("التبريد",            "glass"), newStep("التقديم في كوب زجاج", "glass") }),
            new Item("عرقسوس",              1,20, 2,2,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة الشاي",  "stir"),newStep("التصفية",      "pour"),                                        newStep("التبريد",             "glass"),                 newStep("إضافة الثلج","glass"), newStep("التقديم في كوب زجاج", "glass") }),
            new Item("ليموناضة",            1,35, 4,2,2, new Step[]{ newStep("تقطيع الفاكهة",          "chop"),  newStep("عصر الفاكهة",  "blend"),newStep("إضافة الشراب","pour"), newStep("إضافة الثلج",                           "glass"),                                newStep("التزيين","plop"),      newStep("التقديم في كوب زجاج", "glass") }),
            new Item("آيس تي",              1,35, 4,2,0, new Step[]{ newStep("غلي الماء",               "boil"),  newStep("إضافة الشاي",  "stir"),newStep("إضافة السكر","stir"), newStep("التبريد",                                "glass"),newStep("إضافة الثلج","glass"), newStep("التقديم في كوب زجاج", "glass") }),
            new Item("كوكتيل فواكه",        1,50, 6,2,2, new Step[]{ newStep("تقطيع الفاكهة",          "chop"),  newStep("تقطيع الفاكهة","chop"),newStep("الخلط في الخلاط","blend"),newStep("الصب في الكوب",              "pour"),newStep("إضافة الكريمة","plop"),  newStep("التقديم في كوب زجاج", "glass") }),
            new Item("سموذي فراولة وموز",   1,55, 7,0,2, new Step[]{ newStep("تقطيع الفاكهة",          "chop"),  newStep("إضافة اللبن",   "pour"), newStep("الخلط في الخلاط","blend"),newStep("الصب في الكوب",             "pour"),newStep("التزيين","plop"),      newStep("التقديم في كوب زجاج", "glass") }),
            new Item("ميلك شيك فانيليا",    1,55, 8,0,2, new Step[]{ newStep("غرف الآيس كريم",              "plop"),  newStep("إضافة اللبن",   "pour"), newStep("الخلط في الخلاط","blend"),newStep("الصب في الكوب",             "pour"),newStep("إضافة الكريمة","plop"),   newStep("التقديم في كوب زجاج", "glass") }),
            new Item("ميلك شيك شوكولاتة",   1,58, 8,0,2, new Step[]{ newStep("غرف الآيس كريم",              "plop"),  newStep("إضافة اللبن",   "pour"), newStep("إضافة صوص الشوكولاتة","pour"),newStep("الخلط في الخلاط","blend"),newStep("إضافة الكريمة","plop"),             newStep("التقديم في كوب زجاج", "glass") }),
            new Item("ميلك شيك أوريو",      1,60, 9,0,2, new Step[]{ newStep("غرف الآيس كريم",              "plop"),  newStep("إضافة اللبن",   "pour"), newStep("الخلط في الخلاط","blend"),newStep("التزيين","plop"),          newStep("إضافة الكريمة","plop"),                     newStep("التقديم في كوب زجاج", "glass") }),
            new Item("آيس لاتيه",           1,55, 9,0,1, new Step[]{ newStep("طحن حبوب البن",        "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("إضافة الثلج",                                    "glass"),                                newStep("إضافة اللبن","pour"),  newStep("صب الإسبريسو في الكوب", "pour"),newStep("التقديم في كوب زجاج", "glass") }),
            new Item("آيس موكا",            1,62,10,0,1, new Step[]{ newStep("طحن حبوب البن",        "grind"), newStep("حشو وضغط البن في الفلتر","wood"),newStep("استخراج الإسبريسو","machine"),newStep("إضافة صوص الشوكولاتة","pour"),           newStep("إضافة الثلج",               "glass"), newStep("إضافة اللبن","pour"),   newStep("إضافة الكريمة","plop"),            newStep("التقديم في كوب زجاج", "glass") }),
            new Item("فرابيه",              1,65,11,0,1, new Step[]{ newStep("طحن حبوب البن",        "grind"), newStep("استخراج الإسبريسو","machine"),newStep("إضافة الثلج",         "glass"),                                         newStep("الخلط في الخلاط","blend"),        newStep("إضافة الكريمة","plop"),          newStep("إضافة صوص الشوكولاتة","pour"),                                          newStep("التقديم في كوب زجاج", "glass") }),
            new Item("بسبوسة",              2,30, 2,2,3, new Step[]{ newStep("خلط المكونات الجافة",           "stir"),   newStep("خلط العجينة","stir"),newStep("الخبز في الفرن","oven"),newStep("إضافة الشراب","pour"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("رز بلبن",             2,28, 2,2,0, new Step[]{ newStep("سلق الأرز",           "boil"),   newStep("تسخين اللبن","boil"),newStep("إضافة السكر","stir"),newStep("التقليب","stir"),newStep("التزيين","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("بلح الشام",           2,32, 3,2,5, new Step[]{ newStep("خلط العجينة",           "stir"),   newStep("القلي العميق","fry"),newStep("تصفية الزيت","pot"),newStep("إضافة الشراب","pour"),newStep("التقديم في الطبق","clink") }),
            new Item("كنافة بالقشطة",       2,45, 4,2,3, new Step[]{ newStep("إذابة الزبدة أو الشوكولاتة",             "pot"),   newStep("الحشو","stir"),newStep("الخبز في الفرن","oven"),newStep("إضافة الشراب","pour"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("أم علي",              2,45, 4,2,3, new Step[]{ newStep("تسخين اللبن",           "boil"),   newStep("خلط المكونات الجافة","stir"),newStep("الخبز في الفرن","oven"),newStep("التزيين","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("قطايف",               2,40, 5,2,0, new Step[]{ newStep("خلط العجينة",           "stir"),   newStep("الحشو",       "stir"),newStep("القلي والتحمير","fry"),newStep("إضافة الشراب","pour"),newStep("التقديم في الطبق","clink") }),
            new Item("بودينج",              2,30, 3,2,0, new Step[]{ newStep("تسخين اللبن",           "boil"),   newStep("إضافة المسحوق", "stir"),newStep("التقليب",  "stir"),newStep("التبريد","glass"),newStep("التزيين","plop"),newStep("التقديم في كوب زجاج","glass") }),
            new Item("بان كيك",             2,50, 5,0,0, new Step[]{ newStep("كسر البيض",           "wood"),   newStep("خلط العجينة",  "stir"), newStep("تسخين المقلاة","pot"),newStep("تقليب القطع","fry"),newStep("إضافة الشراب","pour"),newStep("التقديم في الطبق","clink") }),
            new Item("ميني بان كيك",        2,45, 5,0,0, new Step[]{ newStep("كسر البيض",           "wood"),   newStep("خلط العجينة",  "stir"), newStep("تسخين المقلاة","pot"),newStep("تقليب القطع","fry"),newStep("التزيين","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("وافل",                2,55, 6,0,3, new Step[]{ newStep("كسر البيض",           "wood"),   newStep("خلط العجينة",  "stir"), newStep("الخبز في الفرن","oven"),newStep("إضافة الشراب","pour"),newStep("إضافة الكريمة","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("كريب",                2,55, 6,0,0, new Step[]{ newStep("كسر البيض",           "wood"),   newStep("خلط العجينة",  "stir"), newStep("تسخين المقلاة","pot"),newStep("تقليب القطع","fry"),newStep("إضافة صوص الشوكولاتة","pour"),newStep("التزيين","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("آيس كريم",            2,35, 6,2,6, new Step[]{ newStep("غرف الآيس كريم",              "plop"),  newStep("التزيين","plop"), newStep("إضافة الشراب","pour"),newStep("التقديم في الطبق","clink") }),
            new Item("كيك شوكولاتة",        2,60, 7,0,3, new Step[]{ newStep("خلط المكونات الجافة",           "stir"),   newStep("إذابة الزبدة أو الشوكولاتة","pot"),newStep("خلط العجينة","stir"),newStep("الخبز في الفرن","oven"),newStep("التبريد","glass"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("بروانيز",             2,55, 7,0,3, new Step[]{ newStep("خلط المكونات الجافة",           "stir"),   newStep("إذابة الزبدة أو الشوكولاتة","pot"),newStep("خلط العجينة","stir"),newStep("الخبز في الفرن","oven"),newStep("التبريد","glass"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("دونات",               2,35, 8,0,5, new Step[]{ newStep("العجن",               "stir"),   newStep("فرد العجين",  "wood"), newStep("القلي العميق","fry"),newStep("تصفية الزيت","pot"),newStep("إضافة صوص الشوكولاتة","pour"),newStep("التزيين","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("كرواسون",             2,45, 8,0,3, new Step[]{ newStep("العجن",               "stir"),   newStep("فرد العجين",  "wood"), newStep("الخبز في الفرن","oven"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("سينابون",             2,55, 9,0,3, new Step[]{ newStep("العجن",               "stir"),   newStep("فرد العجين",  "wood"), newStep("الحشو","stir"),newStep("الخبز في الفرن","oven"),newStep("إضافة الكريمة","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("تشيز كيك",            2,70,10,0,3, new Step[]{ newStep("خلط المكونات الجافة",           "stir"),   newStep("الخفق", "stir"), newStep("الخبز في الفرن","oven"),newStep("التبريد","glass"),newStep("إضافة الشراب","pour"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("تيراميسو",            2,75,12,0,0, new Step[]{ newStep("الخفق", "stir"),  newStep("إضافة الكريمة","plop"),newStep("تجميع الطبق","paper"),newStep("التبريد","glass"),newStep("التزيين","plop"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("بقلاوة",              2,60,11,2,3, new Step[]{ newStep("فرد العجين",               "wood"),   newStep("الحشو",    "stir"),newStep("الخبز في الفرن","oven"),newStep("إضافة الشراب","pour"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("ساندوتش جبنة رومي",   3, 25,  1,  2,0,  new Step[]{ newStep("إضافة الجبنة","plop"),newStep("تجميع الطبق","paper"),newStep("التغليف","paper") }),
            new Item("ساندوتش فول",         3, 15,  1,  2,0,  new Step[]{ newStep("الحشو","stir"),newStep("تجميع الطبق","paper"),newStep("التغليف","paper") }),
            new Item("ساندوتش طعمية",       3, 18,  1,  2,5,  new Step[]{ newStep("القلي العميق","fry"),newStep("تصفية الزيت","pot"),newStep("تجميع الطبق","paper"),newStep("التغليف","paper") }),
            new Item("بيض مقلي",            3, 25,  2,  2,0,  new Step[]{ newStep("كسر البيض","wood"),newStep("تسخين المقلاة","pot"),newStep("القلي والتحمير","fry"),newStep("التقديم في الطبق","clink") }),
            new Item("بيض بالبسطرمة",       3, 40,  3,  2,0,  new Step[]{ newStep("تسخين المقلاة","pot"),newStep("تقطيع اللحم","chop"),newStep("كسر البيض","wood"),newStep("القلي والتحمير","fry"),newStep("التقديم في الطبق","clink") }),
            new Item("فول بالزيت",          3, 20,  2,  1,0,  new Step[]{ newStep("السلق","boil"),newStep("التتبيل","stir"),newStep("التزيين","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("طعمية",               3, 20,  2,  1,5,  new Step[]{ newStep("خلط العجينة","stir"),newStep("القلي العميق","fry"),newStep("تصفية الزيت","pot"),newStep("التقديم في الطبق","clink") }),
            new Item("شكشوكة",              3, 45,  4,  1,0,  new Step[]{ newStep("تقطيع الخضار","chop"),newStep("تسخين المقلاة","pot"),newStep("تحضير الصلصة","stir"),newStep("كسر البيض","wood"),newStep("التقديم في الطبق","clink") }),
            new Item("بطاطس مقلية",         3, 25,  3,  2,5,  new Step[]{ newStep("تقطيع الخضار","chop"),newStep("القلي العميق","fry"),newStep("تصفية الزيت","pot"),newStep("التتبيل","stir"),newStep("التقديم في الطبق","clink") }),
            new Item("كبدة",                3, 50,  5,  1,4,  new Step[]{ newStep("تقطيع اللحم","chop"),newStep("التتبيل","stir"),newStep("تسخين المقلاة","pot"),newStep("القلي والتحمير","fry"),newStep("التقديم في الطبق","clink") }),
            new Item("برجر لحم",            3, 70,  5,  1,4,  new Step[]{ newStep("التتبيل","stir"),newStep("الشوي","fry"),newStep("تقليب القطع","fry"),newStep("تحميص الخبز","oven"),newStep("تجميع الطبق","paper"),newStep("التقديم في الطبق","clink") }),
            new Item("برجر دجاج",           3, 65,  5,  1,4,  new Step[]{ newStep("التتبيل","stir"),newStep("القلي العميق","fry"),newStep("تحميص الخبز","oven"),newStep("تجميع الطبق","paper"),newStep("التقديم في الطبق","clink") }),
            new Item("بيتزا مارجريتا",      3, 80,  6,  1,3,  new Step[]{ newStep("فرد العجين","wood"),newStep("تحضير الصلصة","stir"),newStep("إضافة الجبنة","plop"),newStep("تسخين الفرن","oven"),newStep("الخبز في الفرن","oven"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("بيتزا خضار",          3, 85,  7,  1,3,  new Step[]{ newStep("فرد العجين","wood"),newStep("تحضير الصلصة","stir"),newStep("تقطيع الخضار","chop"),newStep("إضافة الطبقات فوق العجين","plop"),newStep("الخبز في الفرن","oven"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("مكرونة بشاميل",       3, 60,  6,  1,3,  new Step[]{ newStep("السلق","boil"),newStep("طهي اللحم","fry"),newStep("تحضير الصلصة","stir"),newStep("تجميع الطبق","paper"),newStep("الخبز في الفرن","oven"),newStep("التقديم في الطبق","clink") }),
            new Item("مكرونة ألفريدو",      3, 75,  7,  1,0,  new Step[]{ newStep("السلق","boil"),newStep("تحضير الصلصة","stir"),newStep("إضافة الكريمة","plop"),newStep("تجميع الطبق","paper"),newStep("التزيين","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("كشري",                3, 35,  4,  1,0,  new Step[]{ newStep("سلق الأرز","boil"),newStep("السلق","boil"),newStep("تحضير الصلصة","stir"),newStep("القلي والتحمير","fry"),newStep("تجميع الطبق","paper"),newStep("التقديم في الطبق","clink") }),
            new Item("شوربة عدس",           3, 25,  3,  1,0,  new Step[]{ newStep("غسل الخضار","water"),newStep("السلق","boil"),newStep("التتبيل","stir"),newStep("التصفية","pour"),newStep("الصب في الكوب","pour"),newStep("التقديم في الطبق","clink") }),
            new Item("شاورما فراخ",         3, 55,  6,  1,4,  new Step[]{ newStep("تقطيع اللحم","chop"),newStep("التتبيل","stir"),newStep("الشوي","fry"),newStep("تجميع الطبق","paper"),newStep("التغليف","paper") }),
            new Item("حواوشي",              3, 45,  6,  1,3,  new Step[]{ newStep("التتبيل","stir"),newStep("الحشو","stir"),newStep("تحميص الخبز","oven"),newStep("الخبز في الفرن","oven"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("كفتة مشوية",          3, 95,  8,  1,4,  new Step[]{ newStep("التتبيل","stir"),newStep("الحشو","stir"),newStep("الشوي","fry"),newStep("تقليب القطع","fry"),newStep("التقديم في الطبق","clink") }),
            new Item("فراخ مشوية",          3, 90,  8,  1,4,  new Step[]{ newStep("التتبيل","stir"),newStep("تسخين الفرن","oven"),newStep("الشوي","fry"),newStep("تقليب القطع","fry"),newStep("التقديم في الطبق","clink") }),
            new Item("أرز بالخلطة",         3, 50,  5,  1,0,  new Step[]{ newStep("سلق الأرز","boil"),newStep("طهي اللحم","fry"),newStep("التتبيل","stir"),newStep("تجميع الطبق","paper"),newStep("التقديم في الطبق","clink") }),
            new Item("ملوخية بالفراخ",      3, 70,  8,  1,0,  new Step[]{ newStep("غسل الخضار","water"),newStep("تقطيع الخضار","chop"),newStep("السلق","boil"),newStep("التتبيل","stir"),newStep("الصب في الكوب","pour"),newStep("التقديم في الطبق","clink") }),
            new Item("محشي",                3, 65,  9,  1,0,  new Step[]{ newStep("غسل الخضار","water"),newStep("الحشو","stir"),newStep("السلق","boil"),newStep("التتبيل","stir"),newStep("التقديم في الطبق","clink") }),
            new Item("سمك مشوي",            3,110,10,  1,4,  new Step[]{ newStep("التتبيل","stir"),newStep("تسخين المقلاة","pot"),newStep("الشوي","fry"),newStep("تقليب القطع","fry"),newStep("التزيين","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("سلطة سيزر",           3, 60,  6,  1,0,  new Step[]{ newStep("غسل الخضار","water"),newStep("تقطيع الخضار","chop"),newStep("تحضير الصلصة","stir"),newStep("إضافة الجبنة","plop"),newStep("التزيين","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("ستيك",                3,150, 11,  1,4,  new Step[]{ newStep("التتبيل","stir"),newStep("تسخين المقلاة","pot"),newStep("الشوي","fry"),newStep("تقليب القطع","fry"),newStep("تحضير الصلصة","stir"),newStep("التقديم في الطبق","clink") }),
            new Item("ريزوتو",              3,110, 12,  1,0,  new Step[]{ newStep("سلق الأرز","boil"),newStep("تحضير الصلصة","stir"),newStep("إضافة الجبنة","plop"),newStep("التقليب","stir"),newStep("التزيين","plop"),newStep("التقديم في الطبق","clink") }),
            new Item("سندوتش دجاج كرسبي",   3, 65,  7,  2,5,  new Step[]{ newStep("التتبيل","stir"),newStep("خلط العجينة","stir"),newStep("القلي العميق","fry"),newStep("تصفية الزيت","pot"),newStep("تجميع الطبق","paper"),newStep("التغليف","paper") }),
            new Item("سندوتش بيض وجبنة",    3, 30,  2,  0,0,  new Step[]{ newStep("كسر البيض","wood"),newStep("تسخين المقلاة","pot"),newStep("القلي والتحمير","fry"),newStep("إضافة الجبنة","plop"),newStep("تجميع الطبق","paper"),newStep("التغليف","paper") }),
            new Item("توست بالجبنة",        3, 30,  2,  0,3,  new Step[]{ newStep("إضافة الجبنة","plop"),newStep("تجميع الطبق","paper"),newStep("تحميص الخبز","oven"),newStep("تقطيع الحلوى","chop"),newStep("التقديم في الطبق","clink") }),
            new Item("سندوتش تونة",         3, 40,  3,  0,0,  new Step[]{ newStep("تحضير الصلصة","stir"),newStep("تجميع الطبق","paper"),newStep("التغليف","paper") }),
            new Item("بيتزا ميني",          3, 45,  5,  0,3,  new Step[]{ newStep("فرد العجين","wood"),newStep("تحضير الصلصة","stir"),newStep("إضافة الجبنة","plop"),newStep("الخبز في الفرن","oven"),newStep("التقديم في الطبق","clink") }),
    };

    /**
     * Rows are ordered by group, not by cost or level: "خلاط وعصارة" at level 2 follows "مكنة
     * إسبريسو ثنائية" at level 14. Several rows share an unlock value at different levels and
     * costs; for example, both ovens use unlock 3, at levels 3 and 9 and costs 5000 and 16000. So
     * an unlock value does not identify a single row, and matching rows must be told apart by
     * another field.
     */
    public static final Equip[] EQUIP = {
            new Equip("مكنة إسبريسو منزلية",       "ماكينات",4000,  3,"تفتح مشروبات الإسبريسو الأساسية",0,1,0,1),
            new Equip("مكنة إسبريسو احترافية",     "ماكينات",12000, 8,"تزيد سرعة الخدمة وتحسن الجودة",10,2,3,1),
            new Equip("مكنة إسبريسو ثنائية",       "ماكينات",30000,14,"سرعة أعلى بكثير في وقت الزحمة",20,3,5,1),
            new Equip("خلاط وعصارة",              "ماكينات",3500,  2,"تفتح العصائر والميلك شيك",0,1,0,2),
            new Equip("خلاط صناعي",               "ماكينات",9000,  9,"عصائر أسرع وجودة أعلى",10,1,2,2),
            new Equip("ماكينة آيس كريم",           "ماكينات",8000,  5,"تفتح الآيس كريم",0,1,2,6),
            new Equip("ماكينة ثلج",               "ماكينات",5000,  4,"مشروبات باردة أسرع",8,1,1,0),
            new Equip("مطحنة بن احترافية",         "ماكينات",4500,  6,"قهوة أفضل وسمعة أعلى",0,2,2,0),
            new Equip("فرن منزلي",                "مطبخ",  5000,  3,"يفتح الحلويات والمخبوزات",0,1,0,3),
            new Equip("فرن احترافي",              "مطبخ", 16000,  9,"يزيد الطاقة الإنتاجية",12,2,3,3),
            new Equip("جريل",                    "مطبخ",  7000,  5,"يفتح المشويات والبرجر",0,1,0,4),
            new Equip("قلاية عميقة",              "مطبخ",  6000,  4,"يفتح المقليات",0,1,0,5),
            new Equip("ثلاجة عرض للحلويات",        "مطبخ",  6000,  5,"تزيد مبيعات الحلويات",5,1,3,0),
            new Equip("ثلاجة تخزين كبيرة",        "مطبخ",  5000,  4,"تقلل التلف وتزيد الاستقرار",5,1,0,0),
            new Equip("طاولات وكراسي إضافية",     "الصالة",4000,  2,"زيادة سعة الزباين",15,0,0,0),
            new Equip("كراسي مريحة",               "الصالة",6000,  4,"زباين يبقوا أكتر ويدفعوا أكتر",0,2,3,0),
            new Equip("تكييف",                    "الصالة",8000,  5,"راحة أعلى في الصيف",5,2,2,0),
            new Equip("ديكور مميز",               "الصالة",9000,  6,"سمعة أفضل وجذب زباين",5,3,2,0),
            new Equip("موسيقى هادئة",              "الصالة",2500,  3,"أجواء مريحة",0,1,1,0),
            new Equip("واي فاي للزباين",           "الصالة",2000,  3,"يجذب الطلبة والموظفين",8,1,0,0),
            new Equip("جلسة خارجية",              "الصالة",15000,10,"سعة إضافية كبيرة",25,1,2,0),
            new Equip("ماكينة كاشير حديثة",        "الخدمة",5000,  4,"تحاسب الزباين أسرع",8,0,0,0),
            new Equip("نظام طلبات إلكتروني",       "الخدمة",12000, 8,"يقلل الأخطاء ويسرّع الخدمة",12,1,0,0),
            new Equip("لافتة إعلانية",             "الخدمة",3000,  2,"تعريف أكبر بالمكان",5,2,0,0),
            new Equip("خدمة توصيل",               "الخدمة",18000,11,"زباين إضافيين من بره المكان",20,0,0,0),
    };
}
