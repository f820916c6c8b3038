/*
 * Runs a café and restaurant career game: the player trains at a venue, works paid days serving
 * generated customers and answering staff dilemmas, then buys and runs a chain of branches. All
 * game state lives in public fields of one Engine instance, and the static tables (venues,
 * scenario bank, owner events, customer types, price and cleanliness factors) are read by index
 * from that state. A training, work or help day is a queue of 'S' and 'C' steps built by
 * startTraining, startWorkDay or startOwnerHelp. The caller pulls each step with nextStep and runs
 * a scenario through newScenarioRound, curRound and answerScenario, or a customer through
 * beginCustomer, pressStep or answerChoice, nextTask and finishCustomer. finishTraining,
 * endWorkDay or endOwnerHelp then turn the day's tallies into money, reputation and experience.
 * Owner days pair startOwnerDay with runOwnerDay, and save and load carry the between-day state as
 * JSON.
 */
package com.fenvivio.cafecareer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * المحرك: يحمل حالة اللعبة ويشغلها — الأيام، الفروع، الرواتب، المعدات، والحدث الصباحي.
 */
public class Engine {

    /**
     * Daily wage per staff member; runOwnerDay multiplies it by staff and by the branch count, so
     * 2 staff in 3 branches cost 720 a day.
     */
    public static final int STAFF_WAGE = 120;

    /**
     * Highest experience level; updateLevel stops climbing here and xpText reports it as the top.
     */
    public static final int MAXL = 40;
    /**
     * Fixed living cost that endWorkDay subtracts from each work day's earnings before adding them
     * to money.
     */
    public static final int LIVING = 60;
    /**
     * Fixed workplace a hired player can work at; type 0 is a cafe and 1 a restaurant, pay is the
     * base wage dailyPay scales, clean boosts tips in endWorkDay, and minLevel is the rank
     * canApply compares against.
     */
    public static class Venue {
        public String name; public int type; public int clean; public int price; public int pay; public int minLevel;
        Venue(String n,int ty,int cl,int pr,int py,int ml){name=n;type=ty;clean=cl;price=pr;pay=py;minLevel=ml;}
        public String typeName(){return type==0?"كافيه":"مطعم";}
    }

    // ===== رتب المهنة =====
    public static final String[] RANKS = {"متدرب","موظف","موظف أول","مشرف وردية","مدير فرع"};
    public static final int[] XP_NEED = {0,40,110,220,380}; // الخبرة لكل رتبة

    // ===== الدراسة =====
    public static final int COURSE_XP = 25;
    /**
     * Price of one course; buyCourse allows one per work day and grants COURSE_XP for it.
     */
    public static final int COURSE_COST = 400;

    // ===== نظام الممتلكات =====
    public static final int FIRST_CAFE_COST = 10000;   // كافيهك الأول
    /**
     * Base price of a restaurant branch; newBranchCost multiplies it by a factor that grows with
     * the branches already owned.
     */
    public static final int RESTAURANT_COST = 18000;   // مطعم

    // ===== رسائل تقييم التصرف مع الزبون =====
    static final String GOOD = "ممتاز. تصرف احترافي والزبون مبسوط.";
    static final String MID  = "مقبول، لكن كان ممكن تتصرف أحسن.";
    static final String BAD  = "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك.";

    // ===== المهن =====
    public static final String[] PROF = {"باريستا (صانع قهوة)","ويتر (جرسون)","كاشير","طباخ (شيف)"};
    /**
     * Short profession names indexed by prof like PROF; roleName appends one to the rank title.
     */
    public static final String[] PROF_SHORT = {"باريستا","ويتر","كاشير","طباخ"};

    /**
     * Listed in rising base pay; venue and pendingVenue store an index into this array, and
     * minLevel gates which entries canApply accepts, rank 0 being enough for the first three.
     */
    public static final Venue[] VENUES = {
        new Venue("قهوة الحارة",0,2,1,200,0),
        new Venue("ركن الصحاب",0,3,2,280,0),
        new Venue("مطعم الأصيل",1,3,2,320,0),
        new Venue("بن وهيل كافيه",0,4,3,420,1),
        new Venue("سرايا الشرق",1,5,4,600,2),
        new Venue("ماركيز كافيه",0,5,5,780,3),
        new Venue("برج النيل المطعم",1,5,5,1000,4),
    };

    /**
     * One staff dilemma with three answers; q and m hold each answer's skill and manner score (0
     * to 2 in the bank) and fb its feedback, all indexed by the answer's original position.
     */
    public static class Scenario {
        public String text;
        public String[] opts = new String[3];
        public int[] q = new int[3];
        public int[] m = new int[3];
        public String[] fb = new String[3];
    }

    // Scenario groups; each scenario holds three options with their two scores and feedback.
    public static final Scenario[][] BANK = {
        {
            S("الكافيه زحمة وزبون مستعجل طلب لاتيه وكابتشينو، والمكنة مشغولة. تعمل إيه؟",
                "أعتذر له بلطف، أقول له المدة بالتقريب، وأجهز الطلبين بالترتيب", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أجهز الطلبين بسرعة من غير ما أكلمه", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أقول له الزحمة مش ذنبي ويستنى", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("زبون رجّع الكابتشينو وقال إنه بارد. التصرف الصح؟",
                "أعتذر وأعمل له كوب جديد سخن فورًا", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أسخّن نفس الكوب بالبخار وأرجعه", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أقنعه إنه ساخن وهو اللي اتأخر في الشرب", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("زبون طلب قهوة وعنده حساسية من اللبن. أول خطوة؟",
                "أتأكد من الحساسية وأستخدم أدوات نضيفة من غير لبن خالص", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أسأله بس وأكمل بنفس الأدوات", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أعملها عادي وأقول له يتأكد بنفسه", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("مكنة الإسبريسو بتطلع صوت غريب وقت التحضير. تعمل إيه؟",
                "أوقفها فورًا، أبلغ المشرف، وأعتذر للزباين", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أطفيها وأمشي من غير ما أقول لحد", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أكمل شغل وأقول نصلحها بعدين", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("آخر الوردية والأكواب المتسخة متكدسة والزباين لسه موجودين.",
                "أغسل الأكواب بالدور وأحافظ على نضافة منطقة التحضير", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أغسل اللي محتاجه دلوقتي بس", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أسيبها للوردية الجاية", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("زبون جديد مش عارف يختار من المنيو ويسألك عن الأفضل.",
                "أسأله عن ذوقه وأقترح له مشروب مناسب بلطف", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أقترح أغلى مشروب في المنيو", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أقول له اختار أي حاجة", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("طلب تيك أواي: ثلاث مشروبات مختلفة وزبون واقف مستني.",
                "أرتب الطلبات، أكتب الأسماء على الأكواب، وأجهزها بدقة", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أجهزها بأي ترتيب وأكتب الأسماء في الآخر", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أجهز مشروب واحد وأسيب الباقي", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
        },
        {
            S("طاولة وصلت وقعدت والمنيو لسه على الكاونتر.",
                "أرحب بيهم، أجيب المنيو فورًا، وأقترح الأطباق المميزة", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أجيب المنيو من غير كلام", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أخليهم يجيبوه بنفسهم", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("وقعت منك صينية عصير على الأرض قدام الزباين.",
                "أعتذر بسرعة، أنضف المكان، وأجيب بدل العصير", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أنضف في صمت", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أمشي وأسيب عامل النظافة", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("زبون استلم الاستيك نيء مع إنه طلبه مستوي كويس.",
                "أعتذر وأرجعه للمطبخ فورًا وأبلغ الشيف", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أرجعه من غير ما أعتذر", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أقول له الاستيك كده", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("تلات طاولات طلبوا في نفس الوقت.",
                "أرتب حسب وقت الوصول وأبلغ كل طاولة بوقت الانتظار", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أخدم الأقرب ليا الأول", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أخدم الأعلى صوتًا", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("زبون عنده حساسية مكسرات وطلب طبق فيه صوص مش معروف مكوناته.",
                "أسأل المطبخ عن المكونات وأطمنه قبل التقديم", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أحذره وأسيب القرار له من غير تأكد", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أقول له غالبًا مفيش مشكلة", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("الحساب وصل والزبون شايف خدمة مضافة مش مفهومة.",
                "أشرح له الفاتورة بهدوء وأصححها لو في خطأ", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أصححها من غير شرح", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أقول له ده النظام", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("طفل بيجري بين الطاولات وفي خطر يخبط في الصواني.",
                "أطلب من أهله بلطف الانتباه وأشيل الصينية بحذر", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أمشي ببطء وأتجاهل", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أصرخ على الطفل", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
        },
        {
            S("زبون دفع 200 جنيه لطلب بـ 135 جنيه. الباقي كام وتتصرف إزاي؟",
                "الباقي 65 جنيه، وأعدّه قدامه بصوت واضح", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "الباقي 65 وأديهم بسرعة من غير عد", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أديه 55 وأقول معنديش فكة", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("في طابور طويل وزبون عاوز يلغي طلب بعد الدفع.",
                "أطبق سياسة الاسترجاع بلطف وأبلغ المشرف", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أرجع الفلوس من غير ما أسجل", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أرفض وأقول خلاص دفعت", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("الورقة النقدية شكلها مشكوك فيه.",
                "أبلغ المشرف بهدوء وأطلب من الزبون بأدب طريقة دفع تانية", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أقبلها لتفادي المشكلة", 0, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أقول له إنت بتزوّر", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("نظام الدفع بالكارت وقع فجأة.",
                "أعتذر وأعرض الدفع نقدًا أو الانتظار لحد ما يرجع", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أقول لهم روحوا أقرب صراف", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أقفل الكاشير", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("زبون معاه كوبون خصم منتهي من يوم واحد.",
                "أشرح له بلطف وأسأل المشرف لو في استثناء", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أقبله من غير سؤال", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أرفضه بجفاء", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("زبون سأل عن عروض اليوم.",
                "أشرح العروض بوضوح وأقترح الأنسب لميزانيته", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أقول له اسأل حد تاني", 0, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أقول مش فاكر", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("ورق الإيصالات خلص وقت الزحمة.",
                "أطلب من زميل يغير الورق وأطمن الزبون وأسجل الطلب", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أكمل من غير إيصالات", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أوقف الطابور كله", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
        },
        {
            S("طلب مستعجل: بيتزتين وسلطة والفرن واحد بس.",
                "أرتب: البيتزا في الفرن أولًا وأجهز السلطة وقت الخبز", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أعمل السلطة الأول", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أعمل كل حاجة مرة واحدة من غير ترتيب", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("اكتشفت إن اللحمة قربت صلاحيتها تنتهي.",
                "أبلغ المسؤول وأتخلص منها حسب قواعد السلامة", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أرميها من غير ما أبلغ", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أستخدمها النهارده بسرعة", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("زبون بيشتكي إن الأكل قليل الملح.",
                "أتذوق الطبق، أعتذر، وأعدل التتبيل أو أقدم طبق جديد", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أقول له زوّد الملح بنفسك", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أتجاهله", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("في طلب لشخص عنده حساسية قمح.",
                "أستخدم أدوات ومساحة منفصلة وأتأكد من كل المكونات", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أطلب من الجرسون يتأكد", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أشيل القمح من فوق الطبق وخلاص", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("حلة الزيت قربت تولّع.",
                "أقفل المصدر فورًا، أغطي الحلة، وأبلغ الفريق", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أجري بره المطبخ", 1, 0, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أرش عليها مياه", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("زميلك جديد في المطبخ وبيغلط وسط الزحمة.",
                "أوضح له الخطوة بهدوء وأتابع شغله", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أعمل شغله بدل منه", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أصرخ فيه قدام الكل", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
            S("آخر اليوم والأدوات متسخة والمطبخ مزدحم.",
                "أنضف وأرتب بالدور وأحفظ الأكل في أماكنه", 2, 2, "ممتاز. تصرف احترافي والزبون مبسوط.",
                "أنضف نصف الشغل", 1, 1, "مقبول، لكن كان ممكن تتصرف أحسن.",
                "أمشي وأقول الصبح يتنضف", 0, 0, "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك."
            ),
        }
    };

    /**
     * Owner-day dilemma; money and rep hold each option's change, and runOwnerDay scales the money
     * by branchesFactor before applying it.
     */
    public static class OwnerEvent {
        public String text;
        public String[] opts = new String[3];
        public int[] money = new int[3];
        public int[] rep = new int[3];
        public String[] fb = new String[3];
    }
    /**
     * Pool from which startOwnerDay draws one event at random for each owner day.
     */
    public static final OwnerEvent[] EVENTS = {

            E(
                    "المورد عرض عليك خصم 20 في المية لو اشتريت كمية كبيرة.",
                    "أقبل العرض", 350, 0, "وفرت فلوس في التوريد.",
                    "أشتري بالكمية العادية", 100, 0, "قرار آمن.",
                    "أغيّر المورد لواحد أرخص بجودة أقل", 500, -3, "وفرت أكتر، لكن الزباين لاحظوا الفرق في الجودة."
            ),

            E(
                    "مفتش الصحة وصل فجأة للمعاينة.",
                    "أرحب بيه وأفتح له كل حاجة بشفافية", 0, 4, "المفتش سجل ملاحظة ممتازة عن النضافة.",
                    "أطلب منه يرجع بعدين", -100, -2, "المفتش مش مرتاح، ودفعت غرامة صغيرة.",
                    "أحاول أخبي مخالفة صغيرة", -400, -6, "اتكشفت المخالفة ودفعت غرامة كبيرة."
            ),

            E(
                    "زبون كتب شكوى على الإنترنت عن بطء الخدمة.",
                    "أرد باعتذار وأعرض عليه مشروب مجاني", -150, 3, "الزبون عدّل تقييمه وكتب إن الإدارة محترمة.",
                    "أتجاهل الشكوى", 0, -3, "الشكوى انتشرت شوية.",
                    "أرد بعصبية", 0, -8, "الرد العصبي اتصور وانتشر وسمعتك اتأثرت."
            ),

            E(
                    "حدث كبير قريب منك والزباين هيزيدوا النهارده.",
                    "أستدعي عمال إضافيين وأجهز مخزون زيادة", 600, 2, "خدمت الزحمة بنجاح وكسبت زيادة.",
                    "أشتغل بالطاقم العادي", 350, -1, "الشغل مشي بس في ناس انتظرت كتير.",
                    "أقفل بدري عشان الزحمة", 0, -2, "فوّت فرصة كبيرة."
            ),

            E(
                    "جهاز رئيسي عطلان وقت الشغل.",
                    "أصلحه فورًا عند فني موثوق", -500, 1, "الشغل رجع بسرعة وبجودة.",
                    "أصلحه بقطع رخيصة", -200, -2, "اتصلح مؤقتًا بس مش بالجودة المطلوبة.",
                    "أؤجل الإصلاح", -700, -3, "خسرت مبيعات كتير بسبب العطل."
            ),

            E(
                    "واحد من العاملين الممتازين طلب زيادة في المرتب.",
                    "أوافق وأشكره", -200, 2, "العامل اتحمس وبقى أحسن في الخدمة.",
                    "أعده بزيادة قريبًا", 0, 0, "العامل استنى وعدك.",
                    "أرفض بحدة", 0, -3, "الفريق زعل والروح المعنوية قلت."
            ),

            E(
                    "مؤثر معروف على الإنترنت جاي يزور المكان.",
                    "أرحب بيه وأقدم تجربة مميزة", -200, 6, "نشر عنك فيديو جميل وجاب زباين جديدة.",
                    "أعامله زي أي زبون", 0, 1, "زيارة هادية.",
                    "أتجاهله", 0, -1, "الفرصة فاتت."
            ),

            E(
                    "حد من الجيران اشتكى من الزحمة قدام المكان.",
                    "أعتذر وأنظم الطوابير بنفسي", -100, 2, "الجيران اتبسطوا من احترامك.",
                    "أتجاهل الشكوى", 0, -2, "الشكوى اتكررت.",
                    "أرد بعصبية", 0, -5, "الموضوع كبر في المنطقة."
            ),

            E(
                    "عرض من مطبعة لعمل منيو جديد بصور.",
                    "أطبع منيو جديد", -250, 3, "المنيو الجديد عجب الزباين.",
                    "أطبع كمية صغيرة", -100, 1, "تحسن بسيط.",
                    "أرفض", 0, 0, "مفيش تغيير."
            ),

            E(
                    "زبون وقع منه كوب في المكان وجرح صغير.",
                    "أسعفه وأتحمل المصاريف", -200, 3, "الزبون شكرك وقال إنك محترم.",
                    "أعتذر فقط", 0, -1, "الزبون مشي زعلان شوية.",
                    "أقول إنها مسؤوليته", 0, -6, "الزباين سمعوا الموضوع وزعلوا."
            ),

            E(
                    "فريق مدرسة جاي يحجز مجموعة كبيرة بكرة.",
                    "أجهز عمال إضافيين وطلبات مسبقة", 450, 3, "الحجز نجح والمجموعة ارتاحت.",
                    "أقبل بالطاقم العادي", 200, -1, "الخدمة كانت بطيئة شوية.",
                    "أرفض الحجز", 0, -1, "فاتتك فرصة."
            ),

            E(
                    "انقطعت الكهرباء ساعة وقت الذروة.",
                    "أستخدم إضاءة بديلة وأعتذر للزباين", -150, 1, "الزباين قدّروا تصرفك.",
                    "أقفل المكان", 0, -3, "فقدت زباين ومبيعات.",
                    "أكمل في الظلام", -300, -4, "الخدمة كانت سيئة والموقف خطر."
            ),

            E(
                    "صحفي بيعمل تقرير عن أحسن الكافيهات في المنطقة.",
                    "أقدم له أحسن ما عندي بكل شفافية", -100, 5, "التقرير طلع ممتاز عنك.",
                    "أعامله زي أي زبون", 0, 1, "زيارة هادية.",
                    "أرفض التصوير", 0, -1, "التقرير لم يذكرك."
            ),

            E(
                    "ارتفع سعر البن في السوق.",
                    "أثبت الأسعار وأتحمل الفرق", -300, 2, "الزباين مبسوطين من ثبات الأسعار.",
                    "أرفع الأسعار شوية", 200, -2, "بعض الزباين اشتكوا.",
                    "أقلل الكمية في الكوب", 300, -6, "الزباين لاحظوا النقص وزعلوا."
            ),

            E(
                    "موظفة جديدة موهوبة عاوزة تتدرب عندك.",
                    "أدربها وأدفع لها أجر تدريب", -200, 3, "اتعلمت بسرعة وبقت إضافة للفريق.",
                    "أطلب منها تتعلم بنفسها", 0, 0, "مفيش تغيير.",
                    "أرفض", 0, 0, "فاتتك فرصة."
            ),

            E(
                    "حفلة عيد ميلاد صغيرة في المكان.",
                    "أجهز كيكة وزينة بسيطة", -150, 3, "الأطفال فرحوا والأهل شكروك.",
                    "أرحب بدون تجهيز", 0, 1, "حفلة هادية.",
                    "أطلب منهم يخفضوا الصوت", 0, -1, "الأجواء قلت."
            ),

            E(
                    "زبون دائم نسي محفظته وعاوز يدفع بعدين.",
                    "أقول له خليها عليّ المرة دي", -80, 3, "الزبون بقى من أوفى زباينك.",
                    "أخليه يسيب هوية", 0, 0, "حل وسط.",
                    "أرفض بجفاء", 0, -3, "الزبون مش هيرجع بسهولة."
            ),

            E(
                    "جاءتك عروض من شركة تأمين على المكان.",
                    "أشتري تأمين أساسي", -200, 1, "ارتحت من المخاطر.",
                    "أؤجل القرار", 0, 0, "مفيش تغيير.",
                    "أرفض", 0, 0, "مفيش تغيير."
            ),

            E(
                    "الجو حر جدًا والزباين بيطلبوا مشروبات باردة أكتر.",
                    "أجهز كمية ثلج ومشروبات إضافية", 350, 1, "المبيعات زادت وارتاح الزباين.",
                    "أكمل عادي", 100, 0, "يوم عادي.",
                    "أرفع سعر المشروبات الباردة", 300, -3, "الزباين اتضايقوا من استغلال الجو."
            ),

            E(
                    "وفد من نقابة بيزور المكان للغدا.",
                    "أخدمهم بمنيو خاص ومميز", 500, 3, "الوفد انبسط وحجز تاني.",
                    "أخدمهم بالمنيو العادي", 250, 0, "خدمة عادية.",
                    "أتأخر في التجهيز", 0, -4, "الوفد اضطر ينتظر كتير."
            )
    };

    /**
     * First experience level of each rank; rankFor picks the last entry not above plevel, and
     * acceptOffer starts a new hire at the entry for the offered rank.
     */
    public static final int[] RANK_START = {1, 4, 8, 14, 22};
    /**
     * Customer type names; CINTRO, CTIP and CWEIGHT are parallel arrays read with the same
     * typeIdx, so all four must keep the same length and order.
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
    /**
     * Tip multiplier per customer type used in finishCustomer; type 9 doubles the tip and type 4
     * cuts it to 0.6.
     */
    static final double[] CTIP = {1.0, 0.8, 1.3, 0.9, 0.6, 1.0, 1.2, 1.3, 1.6, 2.0};
    /**
     * Mistake weight per customer type; finishCustomer multiplies mistakes by it, so one slip with
     * a weight-2 customer already lowers the rating to 1.
     */
    static final int[] CWEIGHT = {1, 2, 1, 2, 1, 2, 1, 1, 2, 1};
    /**
     * Labels for the owner's price setting; indexes 0 to 2 match the price field and the
     * PRICE_DEMAND and PRICE_MULT tables.
     */
    public static final String[] PRICE_N = {"أسعار رخيصة", "أسعار متوسطة", "أسعار مرتفعة"};
    public static final String[] CLEAN_N = {"نظافة أساسية", "نظافة جيدة", "نظافة فائقة"};
    /**
     * Price effects in runOwnerDay: cheap prices bring 30 percent more customers but sell at 0.8
     * of the average item price, and high prices bring 30 percent fewer at 1.25.
     */
    static final double[] PRICE_DEMAND = {1.3, 1.0, 0.7}, PRICE_MULT = {0.8, 1.0, 1.25};
    /**
     * Daily cleaning cost per branch for each clean setting.
     */
    static final int[] CLEAN_COST = {0, 80, 200};
    /**
     * Reputation change per clean setting, applied once per owner day; basic cleaning loses a full
     * point every day.
     */
    static final double[] CLEAN_REP = {-1.0, 0.1, 0.5};

    /**
     * Outcome of one scenario answer: skill score q, manner score m and the feedback text.
     */
    public static class Result { public int q, m; public String fb; }

    // ---------- زبائن ومهام ----------
    public static class Customer {
        /**
         * type and intro are display text that newCustomer copies from CTYPE and CINTRO; typeIdx
         * selects the tip factor and mistake weight.
         */
        public String type, intro;
        public int typeIdx;
        /**
         * Tasks are done in list order; taskIdx points at the current one and nextTask advances
         * it.
         */
        public List<Task> tasks = new ArrayList<>();
        /**
         * mistakes totals wrong answers across all tasks and sets the rating in finishCustomer;
         * priceSum is the order value the tip is based on.
         */
        public int taskIdx = 0, mistakes = 0, priceSum = 0;
        /**
         * Returns null once taskIdx has passed the last task, the point at which nextTask reports
         * false.
         */
        public Task cur() { return taskIdx < tasks.size() ? tasks.get(taskIdx) : null; }
    }
    /**
     * One step of serving a customer: an ordering puzzle when kind is 0, a multiple choice when
     * kind is 1.
     */
    public static class Task {
        public int kind; // 0 = ترتيب، 1 = اختيار من متعدد
        public String prompt;
        public String[] labels;
        /**
         * order[i] is the original step index shown at screen position i; pressStep accepts
         * position i only when order[i] equals progress, the next step due.
         */
        public int[] order;    // خلط الخطوات
        public String[] snd;   // صوت كل خطوة (قبل الخلط)
        /**
         * used is indexed by screen position, while progress counts steps done in the correct
         * order; shuffleInto resets both.
         */
        public boolean[] used;
        public int progress;
        public int correct;    // للاختيار: فهرس واحد
        public boolean finished;
        public int mistakes;
        /**
         * Sound category of a choice task; choiceTask replaces the default with the caller's
         * category.
         */
        public String sndCat = "clink";
    }

    /**
     * A scenario as laid out on screen: order[i] is the option shown at position i, and answered
     * holds the chosen option's original index, or -1 until answerScenario runs.
     */
    public static class Round {
        public Scenario s;
        public int[] order = {0, 1, 2};
        public int answered = -1;
    }
    /**
     * Owned outlet; upgrade raises level up to 5, and level both adds customers in runOwnerDay and
     * sets upgradeCost.
     */
    public static class Branch {
        public int type, level;   // type: 0 كافيه, 1 مطعم. level 1..5
        public String name;
    }

    // ================= الحالة =================
    public String name = "";
    /**
     * Index into PROF, PROF_SHORT and BANK, and the switch newCustomer and pool use: 0 and 3
     * prepare items, 1 takes and serves orders, any other value works the till.
     */
    public int prof = 0;
    public int day = 1;               // يوم العمل الحالي
    /**
     * money and rep are doubles so fractional daily changes accumulate; they are cast to int for
     * display.
     */
    public double money = 0;
    /**
     * Clamped to 0..100 on owner days and capped at 100 elsewhere; runOwnerDay's customer count
     * and the victory check read it.
     */
    public double rep = 20;
    /**
     * Cumulative experience, compared with the cumulative thresholds from need; acceptOffer resets
     * it to the threshold of the starting level.
     */
    public int xp = 0;
    public int plevel = 1;            // مستوى الخبرة، أعلاه 40
    public int level = 0;             // مستوى الرتبة (للراتب)
    /**
     * newGame sets 0, acceptOffer moves to 2 and openFirst to 3; status distinguishes only 3 from
     * the rest.
     */
    public int stage = 0;             // 2=جاهز يفتح مكان لنفسه, 3=صاحب مكان
    public int venue = -1;            // رقم المكان في VENUES اللي العامل شغال فيه، -1 لصاحب المكان
    public List<Branch> branches = new ArrayList<>();   // لصاحب المكان
    /**
     * Last training scores out of 10 each, written by finishTraining.
     */
    public int trainSkill = 0;
    public int trainManner = 0;
    /**
     * Venue of the training in progress, set by startTraining and read by beginCustomer and
     * finishTraining.
     */
    public int pendingVenue = -1;
    /**
     * Owner settings: price and clean index the 0..2 tables, staff is the worker count per branch,
     * each paid STAFF_WAGE and serving 10 customers a day.
     */
    public int price = 1, clean = 1, staff = 2;
    /**
     * Set once in runOwnerDay when 5 branches and reputation 70 are first reached, and it stays
     * true afterwards.
     */
    public boolean victory = false;
    /**
     * endWorkDay adds pay plus tip and runOwnerDay adds revenue, each before living costs, wages
     * or cleaning.
     */
    public double totalEarned = 0;
    public int daysWorked = 0, ownerDays = 0;
    /**
     * courseToday limits buyCourse to once per work day and is cleared by startWorkDay;
     * helpedToday limits owner help to once per owner day and is cleared by startOwnerDay.
     */
    public boolean courseToday = false;
    public boolean helpedToday = false;
    /**
     * Indexes into Data.EQUIP of owned equipment; being a set it holds no duplicates, and save
     * writes them in ascending order.
     */
    public Set<Integer> equip = new TreeSet<>();
    /**
     * Per-item switch the owner uses to take an item off sale; sized to Data.ITEMS and recreated
     * by newGame, openFirst and load.
     */
    public boolean[] disabled = new boolean[Data.ITEMS.length];

    /**
     * Single source for every random draw, so replacing it with a seeded Random makes customers,
     * shuffles and events repeatable.
     */
    public Random rnd = new Random();
    /**
     * Event chosen by startOwnerDay and read by runOwnerDay, so the two must run in that order.
     */
    public OwnerEvent todayEvent;

    // بيانات يوم الخدمة
    public List<Character> seq = new ArrayList<Character>();
    /**
     * Position of the next step; nextStep returns the seq entry there, 'S' for a scenario or 'C'
     * for a customer, and advances it.
     */
    public int seqIdx = 0;
    public int pointsGot = 0, pointsMax = 0;
    public int dayTips = 0;          // بقشيش اليوم
    public int dayCustomers = 0;     // عدد زبايين اليوم
    /**
     * Sums of q and m over today's scenarios; with scenCount they form the scenario share of
     * endWorkDay's performance ratio.
     */
    public int scenQ = 0, scenM = 0; // خدمة المواقف الجاهزة اليوم
    public int custQ = 0;            // تقييم الزبايين الحقيقيين
    /**
     * Grows by 2, the best rating, per finished customer; endOwnerHelp reads 0 here as no customer
     * served.
     */
    public int custMax = 0;          // القصوى الممكنة من الزبايين
    public int scenCount = 0;        // عدد المواقف الجاهزة
    /**
     * Set by endWorkDay to the names of items opened by the day's level gain, and to empty
     * otherwise.
     */
    public String lastUnlocks = "";   // آخر وصفات اتفتحت بسبب ترقية المستوى
    public List<Round> rounds = new ArrayList<Round>();
    public int roundIdx = 0;
    /**
     * Round being answered; the caller stores the result of newScenarioRound here before
     * answerScenario reads it.
     */
    public Round curRound;
    /**
     * Customer being served; pressStep, answerChoice, nextTask and finishCustomer all act on it,
     * so beginCustomer must run first.
     */
    public Customer cust;
    /**
     * lastTip is written by finishCustomer and the rest by runOwnerDay, kept for display after
     * those calls return.
     */
    public int lastRevenue, lastTip, lastServed, lastLost, lastProfit;

    /**
     * Builds a Scenario from the question and, for each of the three options in order, its text,
     * skill score, manner score and feedback.
     */
    static Scenario S(String q, String a, int qa, int ma, String fa, String b, int qb, int mb, String fb, String c, int qc, int mc, String fc) {
        Scenario s = new Scenario();
        s.text = q; s.opts[0] = a; s.q[0] = qa; s.m[0] = ma; s.fb[0] = fa;
        s.opts[1] = b; s.q[1] = qb; s.m[1] = mb; s.fb[1] = fb;
        s.opts[2] = c; s.q[2] = qc; s.m[2] = mc; s.fb[2] = fc;
        return s;
    }

    /**
     * Builds an OwnerEvent from the prompt and, per option, its text, money change, reputation
     * change and feedback.
     */
    static OwnerEvent E(String q, String a, int ma, int ra, String fa, String b, int mb, int rb, String fb, String c, int mc, int rc, String fc) {
        OwnerEvent e = new OwnerEvent();
        e.text = q; e.opts[0] = a; e.money[0] = ma; e.rep[0] = ra; e.fb[0] = fa;
        e.opts[1] = b; e.money[1] = mb; e.rep[1] = rb; e.fb[1] = fb;
        e.opts[2] = c; e.money[2] = mc; e.rep[2] = rc; e.fb[2] = fc;
        return e;
    }

    /**
     * Cumulative experience to reach level lvl, 20 times (lvl − 1) to the power 1.6, rounded:
     * level 2 needs 20, level 3 needs 61 and level 4 needs 116, while level 1 and below need none.
     */
    public static int need(int lvl) { return (lvl <= 1) ? 0 : (int) Math.round(20 * Math.pow(lvl - 1, 1.6)); }
    /**
     * RANK_START ascends, so the last entry not above plevel wins: plevel 10 gives rank 2 because
     * 8 ≤ 10 < 14.
     */
    public static int rankFor(int plevel) {
        int r = 0;
        for (int i = 0; i < RANK_START.length; i++) if (plevel >= RANK_START[i]) r = i;
        return r;
    }

    /** يحسب مستوى اللاعب (1-40) من الـ XP، والرُّتبة المشتقة منه. */
    public void updateLevel() {
        while (plevel < MAXL && xp >= need(plevel + 1)) plevel++;
        // The loop above can climb several levels in one call, so xp 116 at level 1 ends at level
        // 4; rank is then derived from the level and changes only when a RANK_START entry is
        // crossed.
        level = rankFor(plevel);
    }

    /**
     * Resets every between-day field for a fresh career, replacing a blank or null name with the
     * default; the remaining day tallies are zeroed by resetDay when a day starts.
     */
    public void newGame(String n, int p) {
        name = (n == null || n.trim().length() == 0) ? "لاعب" : n.trim();
        prof = p; day = 1; money = 150; rep = 20; xp = 0; plevel = 1; level = 0;
        stage = 0; venue = -1; trainSkill = 0; trainManner = 0;
        branches.clear(); price = 1; clean = 1; staff = 2;
        victory = false; totalEarned = 0; daysWorked = 0; ownerDays = 0;
        courseToday = false; helpedToday = false;
        equip.clear(); disabled = new boolean[Data.ITEMS.length];
        seq.clear(); seqIdx = 0; cust = null;
    }

    /**
     * Lists items a customer may order at venue type v and level lvl, where venue 2 fits any type;
     * prof 0 keeps categories up to 2, prof 3 drops categories 0 and 1, and other professions keep
     * all.
     */
    public List<Integer> pool(int v, int lvl) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < Data.ITEMS.length; i++) {
            Data.Item it = Data.ITEMS[i];
            if (it.level <= lvl && (it.venue == 2 || it.venue == v)) {
                boolean skill = prof != 0 || it.cat <= 1 || it.cat == 2;
                if (prof == 3 && (it.cat == 0 || it.cat == 1)) skill = false;
                if (skill) list.add(i);
            }
        }
        // When the profession filter leaves nothing it is dropped, and when even level and venue
        // leave nothing item 0 is used, so the returned list is never empty.
        if (list.isEmpty()) for (int i = 0; i < Data.ITEMS.length; i++)
            if (Data.ITEMS[i].level <= lvl && (Data.ITEMS[i].venue == 2 || Data.ITEMS[i].venue == v)) list.add(i);
        if (list.isEmpty()) list.add(0);
        return list;
    }

    /**
     * With more than three candidates, 40 percent of picks come from the highest-level third: for
     * 9 items sorted by descending level, one of the top 3; otherwise every item is equally
     * likely. The sort works on a copy, leaving the caller's pool order intact.
     */
    int pickItem(List<Integer> pool) {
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

    /**
     * Reshuffles up to 10 times while the result is the identity, which would show the steps
     * already in order; one-step tasks stop after the first shuffle, and after 10 identity results
     * the identity is kept.
     */
    static void shuffleInto(Task t, Random rnd) {
        int n = t.labels.length;
        List<Integer> perm = new ArrayList<Integer>();
        for (int i = 0; i < n; i++) perm.add(i);
        for (int attempt = 0; attempt < 10; attempt++) {
            Collections.shuffle(perm, rnd);
            boolean identity = true;
            for (int i = 0; i < n; i++) if (perm.get(i) != i) identity = false;
            if (!identity || n < 2) break;
        }
        // Writing the permutation also resets used and progress, so the task starts with no step
        // pressed.
        t.order = new int[n];
        for (int i = 0; i < n; i++) t.order[i] = perm.get(i);
        t.used = new boolean[n];
        t.progress = 0;
    }

    /**
     * Labels and sounds are copied in data order, which is the correct order; only order is
     * shuffled.
     */
    Task recipeTask(int itemIdx) {
        Data.Item it = Data.ITEMS[itemIdx];
        Task t = new Task();
        t.kind = 0;
        // newCustomer cuts the item name out of this prompt up to the first '.', so an item name
        // containing a dot would shorten that summary.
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

    /**
     * Fixed four-step serving routine; steps and sounds are listed in the correct order before
     * shuffleInto mixes their positions.
     */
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
        // Records where the correct option lands after the shuffle: with idx [2, 0, 1] and
        // correctIdx 0, labels become options 2, 0, 1 and correct becomes 1.
        Task t = new Task();
        t.kind = 1;
        t.prompt = prompt;
        List<Integer> idx = new ArrayList<Integer>();
        for (int i = 0; i < options.length; i++) idx.add(i);
        Collections.shuffle(idx, rnd);             // خلط الخيارات
        t.labels = new String[options.length];
        t.correct = 0;
        for (int i = 0; i < options.length; i++) {
            t.labels[i] = options[idx.get(i)];
            if (idx.get(i) == correctIdx) t.correct = i;
        }
        t.sndCat = cat;
        return t;
    }

    /**
     * Joins item names with " و"; decoy texts built the same way equal the correct text exactly
     * when the same names appear in the same order.
     */
    static String list(List<Integer> ids) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) b.append(" و");
            b.append(Data.ITEMS[ids.get(i)].name);
        }
        return b.toString();
    }

    // ---------- توليد الزبائن والمواقف ----------
    public Customer newCustomer(int vType, int lvl, int pick) {
        // Customer type is drawn uniformly from CTYPE, and every task draws from the pool for the
        // given venue type and level.
        Customer c = new Customer();
        c.typeIdx = rnd.nextInt(CTYPE.length);
        c.type = CTYPE[c.typeIdx];
        c.intro = CINTRO[c.typeIdx];
        List<Integer> pool = pool(vType, lvl);
        // Preparing professions get one item, or two with a one-in-three chance from level 6;
        // priceSum adds each item's price.
        if (prof == 0 || prof == 3) {
            int n;
            if (lvl >= 6 && rnd.nextInt(3) == 0) n = 2; else n = 1;
            for (int i = 0; i < n; i++) { int id = pickItem(pool); c.tasks.add(recipeTask(id)); c.priceSum += Data.ITEMS[id].price; }
            c.intro += " طلب " + (n == 2 ? "طلبين." : "طلب.");
            StringBuilder req = new StringBuilder();
            for (int i = 0; i < n; i++) {
                if (i > 0) req.append(" وبعدها ");
                // This expects each recipe prompt to have the fixed 6-character lead "حضّر: " and a
                // dot after it. Without the dot, indexOf returns -1 and substring throws.
                req.append(c.tasks.get(i).prompt.substring(6, c.tasks.get(i).prompt.indexOf('.')));
            }
            c.intro += " الطلب: " + req.toString() + ".";
        } else if (prof == 1) {
            // Waiter orders hold 2 items, 3 from level 8.
            int n = 2 + (lvl >= 8 ? 1 : 0);
            List<Integer> wanted = new ArrayList<>(); // أصناف الطلب، سعره مجموع أسعارها
            while (wanted.size() < n) {
                int id = pickItem(pool);
                // Repeats are accepted only when the pool holds no more than n items, since
                // otherwise the loop could never collect n distinct ones.
                if (!wanted.contains(id) || pool.size() <= n) wanted.add(id);
                // إذا تكررت وكان الخزان واسعاً تجاهلنا ودورنا صنفاً جديداً
            }
            for (int id : wanted) c.priceSum += Data.ITEMS[id].price;
            String right = list(wanted);
            // The correct text goes in slot 0; choiceTask shuffles the positions later.
            String[] choices = new String[3]; choices[0] = right;
            for (int i = 1; i < 3; i++) {
                // بديل يستبدل صنفاً واحداً من الطلب السليم
                List<Integer> v = new ArrayList<>(wanted);
                // Each decoy swaps one random position for a pool item not already in the order,
                // trying up to 20 draws; when nothing new turns up the swap can leave the text
                // unchanged, which the suffix check below keeps apart from the correct text.
                int r = rnd.nextInt(v.size());
                int id; int guard = 0;
                do { id = pool.get(rnd.nextInt(pool.size())); guard++; } while (v.contains(id) && guard < 20);
                v.set(r, id);
                choices[i] = list(v);
                if (choices[i].equals(right)) choices[i] += " (بدون إضافات)";
            }
            c.intro += " الزبون بيقول: عاوز " + right + ".";
            // The order is read out in the prompt itself and slot 0 marks the correct choice;
            // serving then goes to a table numbered 1 to 12.
            c.tasks.add(choiceTask("سجّل الطلب: الزبون قال بالنص: " + right + ". اختار الطلب الصحيح كما قاله.", choices, 0, "paper"));
            c.tasks.add(serveTask(1 + rnd.nextInt(12)));
        } else {
            // Till orders hold 2 or 3 items, one more from level 10, so 2 to 4 in all.
            int n = 2 + rnd.nextInt(2) + (lvl >= 10 ? 1 : 0);
            List<Integer> wanted = new ArrayList<>();
            StringBuilder bill = new StringBuilder();
            int total = 0;
            for (int i = 0; i < n; i++) {
                int id = pickItem(pool);
                wanted.add(id); total += Data.ITEMS[id].price;
                if (i > 0) bill.append("، ");
                bill.append(Data.ITEMS[id].name).append(" ").append(Data.ITEMS[id].price).append(" جنيه");
            }
            c.priceSum = total;
            int[] wrongTotals = new int[2];
            // Wrong totals lie 5, 10 or 15 above and below the true total, the lower floored at 5;
            // if the two coincide the second moves to total + 10.
            wrongTotals[0] = total + (rnd.nextInt(3) + 1) * 5;
            wrongTotals[1] = Math.max(5, total - (rnd.nextInt(3) + 1) * 5);
            if (wrongTotals[0] == wrongTotals[1]) wrongTotals[1] = total + 10;
            String[] ch = new String[3];
            ch[0] = total + " جنيه"; ch[1] = wrongTotals[0] + " جنيه"; ch[2] = wrongTotals[1] + " جنيه";
            c.intro += " طلب: " + bill.toString() + ".";
            c.tasks.add(choiceTask("احسب الفاتورة: " + bill.toString() + ". كام الإجمالي؟", ch, 0, "type"));
            // The customer pays the next multiple of 50 strictly above the total: 135 gives 150
            // and change 15, while exactly 150 gives 200 and change 50.
            int paid = (total / 50 + 1) * 50;
            int change = paid - total;
            int[] wrongChanges = new int[2];
            // Wrong changes are 5 above and 5 below; when change is 5 or less the lower one
            // becomes change + 10, so change 5 offers 5, 10 and 15.
            wrongChanges[0] = change + 5;
            wrongChanges[1] = Math.max(1, change - 5);
            if (change <= 5) wrongChanges[1] = change + 10;
            String[] cc = new String[3];
            cc[0] = change + " جنيه"; cc[1] = wrongChanges[0] + " جنيه"; cc[2] = wrongChanges[1] + " جنيه";
            c.tasks.add(choiceTask("الزبون دفع " + paid + " جنيه والفاتورة " + total + " جنيه. كام الباقي؟", cc, 0, "money"));
        }
        return c;
    }

    // ---------- تنفيذ مهام الزبون ----------
    public int pressStep(int idx) {
        // Takes the tapped screen position and returns 0 for a wrong or repeated tap, counted as a
        // mistake on both task and customer, 1 for a correct step, and 2 when the last step
        // completes the task; the current task must be of kind 0.
        Task t = cust.cur();
        if (t.order[idx] != t.progress || t.used[idx]) { t.mistakes++; cust.mistakes++; return 0; }
        t.used[idx] = true; t.progress++;
        if (t.progress >= t.labels.length) { t.finished = true; return 2; }
        return 1;
    }
    /**
     * One attempt only: any answer finishes the choice task, and a wrong one adds a mistake to
     * both task and customer.
     */
    public boolean answerChoice(int chosenIndex) {
        Task t = cust.cur();
        boolean right = chosenIndex == t.correct;
        if (!right) { t.mistakes++; cust.mistakes++; }
        t.finished = true;
        return right;
    }
    /**
     * Reports whether a task remains; once it returns false the caller finishes the customer.
     */
    public boolean nextTask() { cust.taskIdx++; return cust.taskIdx < cust.tasks.size(); }
    public int finishCustomer() {
        // Rating from weighted mistakes: 0 gives 2, 1 or 2 gives 1, more gives 0. Tip is priceSum
        // × 0.15 × type factor × rating/2, so priceSum 100, type 9 and one mistake give weight 1,
        // rating 1 and tip round(100 × 0.15 × 2.0 × 0.5) = 15.
        int mw = cust.mistakes * CWEIGHT[cust.typeIdx];
        int q;
        if (mw == 0) q = 2;
        else if (mw <= 2) q = 1;
        else q = 0;
        // These tallies feed finishTraining, endWorkDay and endOwnerHelp.
        custQ += q; custMax += 2; dayCustomers++;
        int tip = (int) Math.round(cust.priceSum * 0.15 * CTIP[cust.typeIdx] * q / 2.0);
        dayTips += tip; lastTip = tip;
        return q;
    }

    // ---------- التدريب ----------
    public Round newScenarioRound() { // موقف عشوائي بترتيب اختيارات عشوائي
        // Draws from the bank group of the player's profession, so prof must be 0 to 3, then
        // shuffles the option positions; the result must be stored in curRound before
        // answerScenario.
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
        // Maps the screen choice back through order to the original option: with order {2, 0, 1},
        // screen choice 0 scores option 2.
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
    /**
     * Remembers the venue being tried so beginCustomer and finishTraining use its type and name,
     * after clearing the previous day's tallies.
     */
    public void startTraining(int venueIdx) {
        pendingVenue = venueIdx;
        resetDay();
        // تدريب: 3 مواقف و2 زبائن بالتناوب
        seq.addAll(Arrays.asList('S', 'C', 'S', 'C', 'S'));
    }
    /**
     * Queues min(10, 4 + plevel/4) customers, 4 at level 1 and 10 from level 24, with a scenario
     * after the 2nd, 4th and 7th, so level 1 gives C C S C C S and a third scenario appears from
     * level 12; it also reopens the daily course.
     */
    public void startWorkDay() {
        resetDay();
        courseToday = false;
        int n = Math.min(10, 4 + plevel / 4);
        for (int i = 0; i < n; i++) { seq.add('C'); if (i == 1 || i == 3 || i == 6) seq.add('S'); }
    }
    /**
     * nextStep fails once seq is exhausted, so callers check hasNextStep first; stepNumber counts
     * steps already taken, 1 after the first nextStep.
     */
    public boolean hasNextStep() { return seqIdx < seq.size(); }
    public char nextStep() { return seq.get(seqIdx++); }
    public int stepNumber() { return seqIdx; }
    public int stepTotal() { return seq.size(); }
    /**
     * Training customers use the pending venue's type and level 1; work and help customers use
     * venueType() and plevel.
     */
    public Customer beginCustomer(boolean training) {
        cust = newCustomer(training ? VENUES[pendingVenue].type : venueType(), training ? 1 : plevel, 1 + rnd.nextInt(12));
        return cust;
    }

    // ---------- نتيجة التدريب والعرض الوظيفي ----------
    public static class Offer { public boolean hired; public int venue, level, pay; public String text; }
    /**
     * Skill adds customer and scenario q, at most 4 + 6 = 10, and manner scales scenario m from 6
     * to 10. Example: custQ 3, scenQ 5 and scenM 4 give skill 8, manner round(6.67) = 7 and total
     * 15, an offer at rank 1; thresholds 17, 12 and 7 give ranks 2, 1 and 0, and below 7 there is
     * no offer.
     */
    public Offer finishTraining() {
        trainSkill = custQ + scenQ;
        trainManner = (int) Math.round(scenM * 10.0 / 6.0);
        int total = trainSkill + trainManner;
        Offer o = new Offer();
        o.venue = pendingVenue;
        Venue V = VENUES[pendingVenue];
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
            // Manner bands: 9 or 10, 6 to 8, and below 6.
            String mannerNote = trainManner >= 9 ? "معاملتك للزباين كانت راقية جدًا." : (trainManner >= 6 ? "معاملتك للزباين كانت كويسة." : "معاملتك للزباين محتاجة تتحسن.");
            o.text = "نتيجة التدريب " + total + " من 20 (مهارة " + trainSkill + " من 10، معاملة " + trainManner + " من 10). " + mannerNote + " " + V.typeName() + " " + V.name + " بيعرض عليك وظيفة " + roleName(o.level) + ". المرتب اليومي " + o.pay + " جنيه.";
        }
        return o;
    }
    /**
     * Places the player at the offered venue on the first level of the offered rank with xp
     * exactly at that level's threshold, so rank 1 starts at level 4 with 116 xp; reputation
     * restarts at 20 plus 8 per rank. o.level indexes RANK_START, so only hired offers fit.
     */
    public void acceptOffer(Offer o) {
        stage = 2; venue = o.venue;
        plevel = RANK_START[o.level];
        xp = need(plevel);
        updateLevel();
        rep = 20 + level * 8;
    }

    // ---------- أدوات مشتركة ----------
    public String roleName(int lvl) { return RANKS[lvl] + " " + PROF_SHORT[prof]; }
    /**
     * Title for the current rank and profession.
     */
    public String roleName() { return roleName(level); }
    /**
     * Base venue pay rises 35 percent per rank, plus 15 percent when prof 0 works a cafe or prof 3
     * a restaurant: venue 0 (pay 200), rank 2, prof 0 gives round(200 × 1.7 × 1.15) = 391.
     */
    public int dailyPay(int v, int lvl) {
        Venue V = VENUES[v];
        double mult = (prof == 0 && V.type == 0) || (prof == 3 && V.type == 1) ? 1.15 : 1.0;
        return (int) Math.round(V.pay * (1 + lvl * 0.35) * mult);
    }
    public int myPay() { return dailyPay(venue, level); }
    /**
     * Compares rank, not experience level, with the venue's minLevel.
     */
    public boolean canApply(int v) { return level >= VENUES[v].minLevel; }
    /**
     * Switches venue without checking, so callers test canApply first; the quoted pay already
     * follows the new venue.
     */
    public String apply(int v) {
        venue = v;
        Venue V = VENUES[v];
        return "تم قبولك في " + V.typeName() + " " + V.name + " بوظيفة " + roleName() + ". المرتب اليومي " + myPay() + " جنيه.";
    }

    /**
     * Three branches give 2.0, so an event worth 350 pays 700.
     */
    public double branchesFactor(){
        return 1 + (branches.size()-1)*0.5;   // أول فرع عادي، كل فرع إضافي نص زيادة
    }

    // ================= إنهاء يوم العمل =================
    public String endWorkDay(){
        // Performance is points earned over points possible, 2 per customer and 4 per scenario
        // (skill plus manner). Example: custQ 6 of 8 and two scenarios with q 3 and m 4 give 13 of
        // 16 = 0.8125, so xp gained is round(14.625) + 12 = 27 and reputation rises by 1.95.
        Venue v=VENUES[venue];
        int served = custQ + scenQ + scenM;     // مجموع الخدمة الحقيقية + المواقف
        int maxQ   = custMax + scenCount*4;     // أقصى تقييم ممكن
        double perf = maxQ==0?0:(double)served/maxQ;
        int pay=myPay();
        // Tips rise 10 percent per point of the venue's clean rating, so clean 5 adds 50 percent.
        int tip=(int)Math.round(dayTips*(1+v.clean*0.1));     // بقشيش مع بوست للنظافة
        int earn=pay+tip;
        int expenses=LIVING;
        money+=earn-expenses; totalEarned+=earn;
        // Zero performance still yields 12 xp and full performance 30.
        int gainXp=(int)Math.round(perf*18)+12;
        int pbefore=plevel, lvlBefore=level;
        xp+=gainXp; updateLevel();
        rep=Math.min(100, rep+perf*2.4);
        day++; daysWorked++;
        StringBuilder sb=new StringBuilder();
        sb.append("انتهى يوم العمل. خدمت ").append(dayCustomers).append(" زبون. ");
        sb.append("أداءك ").append((int)Math.round(perf*100)).append(" في المية");
        sb.append(perf>=0.8?" وده ممتاز.":perf>=0.5?" وده كويس.":" وده ضعيف.");
        sb.append("\nالمرتب ").append(pay).append(" جنيه، البقشيش ").append(tip).append(" جنيه، ");
        sb.append("المصاريف المعيشية 60 جنيه.\nصافي اليوم ").append(earn-expenses).append(" جنيه. ");
        sb.append("رصيدك الآن ").append((int)money).append(" جنيه.\n");
        sb.append("اكتسبت ").append(gainXp).append(" نقطة خبرة.");
        lastUnlocks = "";
        // New items are those whose level lies above the old level and at most the new one, the
        // span gained today.
        if(plevel>pbefore){
            sb.append("\nوصلت للمستوى ").append(plevel).append(".");
            List<String> u=new ArrayList<>();
            for(Data.Item it:Data.ITEMS) if(it.level>pbefore && it.level<=plevel) u.add(it.name);
            if(!u.isEmpty()){ lastUnlocks=join(u); sb.append(" وصفات جديدة اتفتحت: ").append(lastUnlocks).append("."); }
        }
        if(level>lvlBefore){
            sb.append("\nمبروك! اترقيت إلى ").append(roleName()).append(". مرتبك اليومي بقى ").append(myPay()).append(" جنيه.");
        }
        return sb.toString();
    }
    /**
     * Joins names with an Arabic comma for the unlock list.
     */
    static String join(List<String> s){StringBuilder b=new StringBuilder();for(int i=0;i<s.size();i++){if(i>0)b.append("، ");b.append(s.get(i));}return b.toString();}
    // بيرجع true لو نص النتيجة فيه ترقية رتبة أو وصول لمستوى جديد
    public boolean levelUpHappened(String gainResult){
        // Detects level-ups from report text, so it depends on the exact phrases endWorkDay and
        // buyCourse append; rewording either breaks the check.
        return gainResult.contains("اترقيت") || gainResult.contains("وصلت للمستوى");
    }

    // ================= الدورات والتقدم والفروع =================
    public String buyCourse(){
        // A course already taken today or short funds return a message with no state change; the
        // level and rank notes compare against values saved before updateLevel.
        if(courseToday) return "خدت دورة النهارده بالفعل. كمل يومك الأول.";
        if(money<COURSE_COST) return "رصيدك مش كفاية. الدورة بـ 400 جنيه.";
        money-=COURSE_COST; xp+=COURSE_XP; courseToday=true;
        int lvl=plevel, oldR=level; updateLevel();
        String msg = "حضرت دورة تدريبية بـ 400 جنيه واكتسبت 25 نقطة خبرة.";
        if(plevel>lvl) msg += " وصلت للمستوى "+plevel+".";
        if(level>oldR) msg += " اترقيت إلى "+roleName()+". مرتبك اليومي بقى "+myPay()+" جنيه.";
        return msg;
    }

    /**
     * Shows cumulative xp against the next level's cumulative threshold, such as 30 of 61 on level
     * 2.
     */
    public String xpText(){
        if(plevel>=MAXL) return "المستوى "+plevel+" (أعلى مستوى)";
        return "المستوى "+plevel+". الخبرة "+xp+" من "+need(plevel+1)+" للمستوى التالي";
    }
    /**
     * Items at or below plevel, regardless of venue type, equipment or the disabled switch.
     */
    public List<Integer> unlockedItems(){
        List<Integer> a=new ArrayList<>();
        for(int i=0;i<Data.ITEMS.length;i++) if(Data.ITEMS[i].level<=plevel) a.add(i);
        return a;
    }

    /**
     * Requires the hired stage and the first-cafe price; openFirst deducts the money without
     * checking, so it follows a true canOpenFirst.
     */
    public boolean canOpenFirst(){ return stage==2 && money>=FIRST_CAFE_COST; }
    /**
     * Replaces any branches with one level-1 cafe, ends employment with venue -1, keeps reputation
     * at least at the hire baseline 20 + 8 × rank, and resets owner settings and equipment;
     * countSellable(0) thus counts cafe items needing no bought equipment.
     */
    public String openFirst(){
        money-=FIRST_CAFE_COST;
        Branch b=new Branch(); b.type=0; b.level=1; b.name="كافيه "+name;
        branches.clear(); branches.add(b);
        stage=3; venue=-1;
        rep=Math.max(rep,20+level*8);
        price=1; clean=1; staff=2; equip.clear(); disabled=new boolean[Data.ITEMS.length];
        return "مبروك! فتحت أول كافيه صغير باسم "+b.name+". من النهارده أنت صاحب مكان. كل الوصفات اللي اتعلمتها ("+countSellable(0)+" صنف متاح بدون معدات إضافية) جاهزة للبيع. اشتري معدات عشان تفتح أصناف أكتر.";
    }
    /**
     * Price steps up every two branches through integer division: a cafe costs 8000 with 1 or 2
     * branches owned, 16000 with 3 or 4 and 24000 with 5, and restaurants start from 18000
     * instead.
     */
    public int newBranchCost(int type){ return (type==0?8000:RESTAURANT_COST)*((branches.size()-1)/2+1); }
    /**
     * The new branch is named with its position in the list, one past the current count.
     */
    public String addBranch(int type){
        int c=newBranchCost(type);
        if(money<c) return "رصيدك مش كفاية. التكلفة "+c+" جنيه.";
        money-=c;
        Branch b=new Branch(); b.type=type; b.level=1;
        b.name=(type==0?"كافيه ":"مطعم ")+name+" فرع "+(branches.size()+1);
        branches.add(b);
        return "افتتحت "+b.name+". عدد فروعك الآن "+branches.size()+".";
    }
    /**
     * 3000 per current level, doubled for restaurants: a level 2 restaurant costs 12000 to reach
     * level 3.
     */
    public int upgradeCost(Branch b){ return 3000*b.level*(b.type==1?2:1); }
    /**
     * Level 5 is the cap, and i must index an existing branch.
     */
    public String upgrade(int i){
        Branch b=branches.get(i);
        if(b.level>=5) return b.name+" في أعلى مستوى.";
        int c=upgradeCost(b);
        if(money<c) return "رصيدك مش كفاية. الترقية بـ "+c+" جنيه.";
        money-=c; b.level++;
        return "اترقى "+b.name+" إلى المستوى "+b.level+".";
    }

    // ================= المعدات =================
    public boolean hasEquipCode(int c){ if(c==0) return true; for(int j:equip) if(Data.EQUIP[j].unlock==c) return true; return false; }
    /**
     * One purchase equips every branch, so the price multiplies by branch count; with no branches
     * the base price applies.
     */
    public int equipCost(int i){ return Data.EQUIP[i].cost * Math.max(1, branches.size()); }
    /**
     * Checks run in order: already owned, level, then funds; only a full pass deducts money.
     */
    public String buyEquip(int i){
        Data.Equip e=Data.EQUIP[i];
        if(equip.contains(i)) return "عندك "+e.name+" بالفعل.";
        if(plevel<e.level) return "محتاج مستوى "+e.level+" عشان تشتري "+e.name+". مستواك "+plevel+".";
        int cost=equipCost(i);
        if(money<cost) return "رصيدك مش كفاية. التكلفة "+cost+" جنيه (متركبة في كل الفروع).";
        money-=cost; equip.add(i);
        String msg="اشتريت "+e.name+" بـ "+cost+" جنيه. "+e.desc+".";
        // An unlock of 0 opens nothing new, as hasEquipCode treats code 0 as always held; other
        // codes are named through Data.EQN.
        if(e.unlock!=0) msg+=" اتفتحت أصناف جديدة ("+Data.EQN[e.unlock]+").";
        return msg;
    }

    // ================= مساعدات =================
    public boolean sellable(int ii,int vt){
        // An item sells at a branch type when its level is reached, it is not switched off, it
        // fits the type (venue 2 fits both) and its equipment code is held, code 0 always counting
        // as held and other codes needing any owned equipment with that unlock.
        Data.Item it=Data.ITEMS[ii];
        return it.level<=plevel && !disabled[ii] && (it.venue==2||it.venue==vt) && hasEquipCode(it.equip);
    }
    public int countSellable(int vt){int c=0;for(int i=0;i<Data.ITEMS.length;i++)if(sellable(i,vt))c++;return c;}
    /**
     * Reports the first failing condition in the order level, equipment, venue type, switch.
     */
    public String itemStatus(int ii,int vt){
        Data.Item it=Data.ITEMS[ii];
        if(it.level>plevel) return "مقفول حتى المستوى "+it.level;
        if(!hasEquipCode(it.equip)) return "يحتاج "+Data.EQN[it.equip];
        if(it.venue!=2&&it.venue!=vt) return "غير مناسب لهذا النوع";
        return disabled[ii]?"متوقف":"معروض للبيع";
    }
    /**
     * The result is added to the revenue multiplier in runOwnerDay next to the ticket bonus.
     */
    public double profBonus(Branch b){
        if(prof==0&&b.type==0) return 0.08;     // مهنة 0 في كافيه: +8%
        if(prof==3&&b.type==1) return 0.08;     // مهنة 3 في مطعم: +8%
        return 0;
    }
    /**
     * Must precede runOwnerDay, which reads todayEvent, and reopens owner help for the new day.
     */
    public void startOwnerDay(){ todayEvent=EVENTS[rnd.nextInt(EVENTS.length)]; helpedToday=false; }

    // kind: 0 السعة، 1 السمعة، غير كده التذكرة
    int equipSum(int kind){ int s=0; for(int j:equip){Data.Equip e=Data.EQUIP[j]; s+=(kind==0?e.cap:kind==1?e.rep:e.ticket);} return s; }

    // ================= الحفظ =================
    /** نص الحفظ: كل الحالة اللي بتفضل بين الأيام، من غير تفاصيل اليوم الجاري. */
    public String save() {
        // Writes only between-day fields; day tallies, seq, cust, rounds and todayEvent are left
        // out, and a JSONException is rethrown unchecked.
        try {
            JSONObject o = new JSONObject();
            o.put("name", name).put("prof", prof).put("day", day).put("money", money).put("rep", rep);
            o.put("xp", xp).put("plevel", plevel).put("level", level).put("stage", stage).put("venue", venue);
            o.put("price", price).put("clean", clean).put("staff", staff).put("victory", victory);
            o.put("totalEarned", totalEarned).put("daysWorked", daysWorked).put("ownerDays", ownerDays);
            o.put("courseToday", courseToday).put("helpedToday", helpedToday);
            JSONArray br = new JSONArray();
            for (Branch b : branches) br.put(new JSONObject().put("type", b.type).put("level", b.level).put("name", b.name));
            o.put("branches", br);
            // Built from the sorted set, so equipment indexes are written in ascending order;
            // disabled is stored as the list of switched-off indexes.
            o.put("equip", new JSONArray(equip));
            JSONArray off = new JSONArray();
            for (int i = 0; i < disabled.length; i++) if (disabled[i]) off.put(i);
            o.put("disabled", off);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** يرجّع الحالة من نص save()؛ false لو النص مش مقروء (فاضي، مقطوع، أو رقم مش رقم). */
    public boolean load(String data) {
        // Returns false for malformed JSON, a missing key, a wrong type, or an item index beyond
        // Data.ITEMS, the last caught as a RuntimeException from the array write.
        try {
            JSONObject o = new JSONObject(data);
            name = o.getString("name"); prof = o.getInt("prof"); day = o.getInt("day");
            money = o.getDouble("money"); rep = o.getDouble("rep"); xp = o.getInt("xp");
            plevel = o.getInt("plevel"); level = o.getInt("level"); stage = o.getInt("stage"); venue = o.getInt("venue");
            price = o.getInt("price"); clean = o.getInt("clean"); staff = o.getInt("staff");
            victory = o.getBoolean("victory"); totalEarned = o.getDouble("totalEarned");
            daysWorked = o.getInt("daysWorked"); ownerDays = o.getInt("ownerDays");
            courseToday = o.getBoolean("courseToday"); helpedToday = o.getBoolean("helpedToday");
            JSONArray br = o.getJSONArray("branches");
            branches.clear();
            for (int i = 0; i < br.length(); i++) {
                JSONObject j = br.getJSONObject(i);
                Branch b = new Branch(); b.type = j.getInt("type"); b.level = j.getInt("level"); b.name = j.getString("name");
                branches.add(b);
            }
            JSONArray eq = o.getJSONArray("equip");
            equip.clear();
            for (int i = 0; i < eq.length(); i++) equip.add(eq.getInt(i));
            JSONArray off = o.getJSONArray("disabled");
            // disabled is rebuilt at the current item table size before the saved indexes are set.
            disabled = new boolean[Data.ITEMS.length];
            for (int i = 0; i < off.length(); i++) disabled[off.getInt(i)] = true;
            return true;
        } catch (JSONException | RuntimeException e) {
            return false;
        }
    }

    // ================= حالة اللاعب =================
    public String status() {
        // Owners get day, branch count, equipment count and the victory goal; employees get role,
        // venue and pay, which reads VENUES[venue] and so expects a hired player.
        StringBuilder sb = new StringBuilder("الاسم: " + name + ".");
        if (stage == 3) {
            sb.append("\nصاحب مكان. اليوم ").append(day).append(".");
        } else {
            Venue v = VENUES[venue];
            sb.append("\nالوظيفة: ").append(roleName()).append(" في ").append(v.typeName()).append(" ").append(v.name).append(".");
            sb.append("\nاليوم ").append(day).append(".");
        }
        sb.append("\nالرصيد ").append((int) money).append(" جنيه. السمعة ").append((int) rep).append(" من 100.");
        sb.append("\n").append(xpText()).append(".");
        if (stage == 3) {
            sb.append("\nعدد الفروع ").append(branches.size()).append(". المعدات ").append(equip.size()).append(" من ").append(Data.EQUIP.length).append(".");
            sb.append(victory ? "\nحققت الهدف: 5 فروع وسمعة 70." : "\nالهدف: 5 فروع وسمعة 70 أو أكتر.");
        } else {
            sb.append("\nالمرتب اليومي ").append(myPay()).append(" جنيه.");
        }
        return sb.toString();
    }

    // ================= يوم التشغيل لصاحب المكان =================
    /** ينفذ اختيار موقف اليوم ويشغل كل الفروع، ويرجع تقرير نهاية اليوم. */
    public String runOwnerDay(int choice) {
        // choice indexes one of the event's three options.
        OwnerEvent ev = todayEvent;
        // أثر الموقف على الفلوس بيكبر مع عدد الفروع
        int evMoney = (int) Math.round(ev.money[choice] * branchesFactor());
        money += evMoney;
        rep = Math.max(0, Math.min(100, rep + ev.rep[choice]));
        // Equipment totals apply to every branch alike: cap adds to each branch's capacity, eqRep
        // feeds reputation and each ticket point adds 2 percent to revenue.
        int cap = equipSum(0), eqRep = equipSum(1), ticket = equipSum(2);
        int served = 0, lost = 0;
        double revenue = 0;
        for (Branch b : branches) {
            // Demand per branch is (10 + 0.3 × rep + 5 × level) × price factor, rounded, so rep
            // 40, level 1 and middle prices give 27.
            int come = (int) Math.round((10 + rep * 0.3 + b.level * 5) * PRICE_DEMAND[price]);
            int sum = 0, n = 0;
            for (int i = 0; i < Data.ITEMS.length; i++) if (sellable(i, b.type)) { sum += Data.ITEMS[i].price; n++; }
            // فرع مفيهوش أصناف معروضة مبيخدمش حد
            int s = n == 0 ? 0 : Math.min(come, staff * 10 + cap);
            // Each served customer pays the average price of sellable items, scaled by the price
            // level and by 1 plus ticket bonus plus profession bonus.
            if (n > 0) revenue += s * ((double) sum / n) * PRICE_MULT[price] * (1 + ticket * 0.02 + profBonus(b));
            served += s; lost += come - s;
        }
        // Wages and cleaning are charged per branch, even for a branch that sells nothing.
        int wages = STAFF_WAGE * staff * branches.size();
        int cleaning = CLEAN_COST[clean] * branches.size();
        lastServed = served; lastLost = lost;
        lastRevenue = (int) Math.round(revenue);
        // Profit covers only revenue, wages and cleaning; the event's money was applied separately
        // before.
        lastProfit = lastRevenue - wages - cleaning;
        money += lastProfit; totalEarned += lastRevenue;
        // Reputation falls by twice the share of customers turned away, so 7 lost of 27 costs
        // about 0.52, on top of the cleaning and equipment changes, and is clamped to 0..100.
        double lostShare = served + lost == 0 ? 0 : (double) lost / (served + lost);
        rep = Math.max(0, Math.min(100, rep + CLEAN_REP[clean] + eqRep * 0.05 - lostShare * 2));
        day++; ownerDays++;
        StringBuilder sb = new StringBuilder(ev.fb[choice]);
        if (evMoney != 0) sb.append(" (").append(evMoney).append(" جنيه)");
        sb.append("\nخدمت ").append(served).append(" زبون، وراح ").append(lost).append(" زبون من غير خدمة.");
        sb.append("\nالإيراد ").append(lastRevenue).append(" جنيه. أجور العاملين ").append(wages);
        sb.append(" جنيه. النظافة ").append(cleaning).append(" جنيه.");
        sb.append("\n").append(lastProfit >= 0 ? "الربح " : "الخسارة ").append(Math.abs(lastProfit)).append(" جنيه.");
        sb.append("\nرصيدك الآن ").append((int) money).append(" جنيه. السمعة ").append((int) rep).append(" من 100.");
        // Checked after the day's reputation update, and reported only the first time.
        if (!victory && branches.size() >= 5 && rep >= 70) {
            victory = true;
            sb.append("\nإنجاز كبير! وصلت لـ 5 فروع وسمعة 70. سلسلتك بقت من أشهر السلاسل.");
        }
        return sb.toString();
    }

    // ================= المساعدة وقت الذروة =================
    /** تلات زباين يخدمهم صاحب المكان بنفسه، مرة واحدة بين كل يوم تشغيل والتاني. */
    public void startOwnerHelp() {
        // resetDay runs even after help was given, leaving custMax at 0 so endOwnerHelp returns
        // its refusal; otherwise three customers are queued.
        resetDay();
        if (!helpedToday) seq.addAll(Arrays.asList('C', 'C', 'C'));
    }
    /**
     * Owner customers go through venueType(), which gives type 0 while venue is -1, so they are
     * built as cafe customers at plevel.
     */
    public Customer beginOwnerCustomer() { return beginCustomer(false); }
    public String endOwnerHelp() {
        if (custMax == 0) return "ساعدت في الخدمة بالفعل. ابدأ يوم تشغيل جديد الأول.";
        money += dayTips;
        // Reputation rises by up to 3 in proportion to ratings, so 4 of 6 adds 2; tips go straight
        // to money, without the cleanliness boost of work days.
        double gain = 3.0 * custQ / custMax;
        rep = Math.min(100, rep + gain);
        helpedToday = true;
        return "خدمت " + dayCustomers + " زباين بنفسك. البقشيش " + dayTips + " جنيه دخل رصيدك. " +
            "السمعة زادت " + Math.round(gain) + " وبقت " + (int) rep + " من 100.";
    }
}
