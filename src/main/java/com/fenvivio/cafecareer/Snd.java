/*
 * Maps sound category names to the raw audio resource ids that hold each category's variations,
 * using two parallel arrays that share one index. A caller turns a name into that index with idx,
 * then reads RES at the same index to get the ids it can choose between. idx compares each CATS
 * entry in turn with equals called on the entry, so a null or unknown name gives -1 rather than an
 * exception. Callers must check for -1 before indexing RES, since RES[-1] throws
 * ArrayIndexOutOfBoundsException. For example, idx("boil") returns 4, and RES[4] lists the four
 * boil variations.
 */
package com.fenvivio.cafecareer;

/** Sound categories and, for each, the raw resource ids of its variations (files res/raw/s_*). */
public class Snd {
    /**
     * Holds 42 category names in alphabetical order, and each position here is also the row of RES
     * for that name. idx scans the names linearly, so the order only has to match RES and does not
     * have to stay sorted. If a name appeared twice, idx would always return the first position
     * and the later row would never be found by name. A new category needs its name added here and
     * its row added to RES at the same position, or every later lookup would read the wrong row.
     */
    public static final String[] CATS = {
        "alarm","ambient","applause","blend","boil","cash_big","chop","clink","coin","crowd","cutlery","door","door_bell","fail","fanfare","fry","glass","grind","machine","money","oven","paper","plop","pot","pour","purchase","rise","service_bell","steps","stir","switch","type","ui_back","ui_click","ui_confirm","ui_error","ui_open","ui_select","ui_toggle","water","win","wood"
    };
    /**
     * Holds one row per CATS entry, in the same order, for 42 rows in total; the trailing comma
     * after the last row adds no extra row. Each row lists the resource ids of that category's
     * numbered files, from variation 1 upward. No row is empty, but the lengths differ widely:
     * ambient and purchase have one id, alarm has two, stir has 24 and money has 38. Code that
     * picks a variation should therefore bound its choice by the row's own length, for example an
     * index from 0 to 37 for money, and not assume a fixed count.
     */
    public static final int[][] RES = {
        {R.raw.s_alarm_1,R.raw.s_alarm_2},
        {R.raw.s_ambient_1},
        {R.raw.s_applause_1,R.raw.s_applause_2,R.raw.s_applause_3,R.raw.s_applause_4},
        {R.raw.s_blend_1,R.raw.s_blend_2,R.raw.s_blend_3,R.raw.s_blend_4,R.raw.s_blend_5},
        {R.raw.s_boil_1,R.raw.s_boil_2,R.raw.s_boil_3,R.raw.s_boil_4},
        {R.raw.s_cash_big_1,R.raw.s_cash_big_2,R.raw.s_cash_big_3,R.raw.s_cash_big_4,R.raw.s_cash_big_5},
        {R.raw.s_chop_1,R.raw.s_chop_2,R.raw.s_chop_3,R.raw.s_chop_4,R.raw.s_chop_5,R.raw.s_chop_6,R.raw.s_chop_7,R.raw.s_chop_8},
        {R.raw.s_clink_1,R.raw.s_clink_2,R.raw.s_clink_3,R.raw.s_clink_4,R.raw.s_clink_5,R.raw.s_clink_6,R.raw.s_clink_7,R.raw.s_clink_8,R.raw.s_clink_9,R.raw.s_clink_10,R.raw.s_clink_11,R.raw.s_clink_12},
        {R.raw.s_coin_1,R.raw.s_coin_2,R.raw.s_coin_3,R.raw.s_coin_4,R.raw.s_coin_5,R.raw.s_coin_6,R.raw.s_coin_7,R.raw.s_coin_8,R.raw.s_coin_9,R.raw.s_coin_10,R.raw.s_coin_11,R.raw.s_coin_12},
        {R.raw.s_crowd_1,R.raw.s_crowd_2,R.raw.s_crowd_3},
        {R.raw.s_cutlery_1,R.raw.s_cutlery_2,R.raw.s_cutlery_3,R.raw.s_cutlery_4,R.raw.s_cutlery_5,R.raw.s_cutlery_6,R.raw.s_cutlery_7},
        {R.raw.s_door_1,R.raw.s_door_2,R.raw.s_door_3,R.raw.s_door_4,R.raw.s_door_5,R.raw.s_door_6},
        {R.raw.s_door_bell_1,R.raw.s_door_bell_2,R.raw.s_door_bell_3},
        {R.raw.s_fail_1,R.raw.s_fail_2,R.raw.s_fail_3,R.raw.s_fail_4,R.raw.s_fail_5},
        {R.raw.s_fanfare_1,R.raw.s_fanfare_2,R.raw.s_fanfare_3,R.raw.s_fanfare_4},
        {R.raw.s_fry_1,R.raw.s_fry_2,R.raw.s_fry_3,R.raw.s_fry_4,R.raw.s_fry_5,R.raw.s_fry_6},
        {R.raw.s_glass_1,R.raw.s_glass_2,R.raw.s_glass_3},
        {R.raw.s_grind_1,R.raw.s_grind_2,R.raw.s_grind_3,R.raw.s_grind_4},
        {R.raw.s_machine_1,R.raw.s_machine_2,R.raw.s_machine_3},
        {R.raw.s_money_1,R.raw.s_money_2,R.raw.s_money_3,R.raw.s_money_4,R.raw.s_money_5,R.raw.s_money_6,R.raw.s_money_7,R.raw.s_money_8,R.raw.s_money_9,R.raw.s_money_10,R.raw.s_money_11,R.raw.s_money_12,R.raw.s_money_13,R.raw.s_money_14,R.raw.s_money_15,R.raw.s_money_16,R.raw.s_money_17,R.raw.s_money_18,R.raw.s_money_19,R.raw.s_money_20,R.raw.s_money_21,R.raw.s_money_22,R.raw.s_money_23,R.raw.s_money_24,R.raw.s_money_25,R.raw.s_money_26,R.raw.s_money_27,R.raw.s_money_28,R.raw.s_money_29,R.raw.s_money_30,R.raw.s_money_31,R.raw.s_money_32,R.raw.s_money_33,R.raw.s_money_34,R.raw.s_money_35,R.raw.s_money_36,R.raw.s_money_37,R.raw.s_money_38},
        {R.raw.s_oven_1,R.raw.s_oven_2,R.raw.s_oven_3,R.raw.s_oven_4},
        {R.raw.s_paper_1,R.raw.s_paper_2,R.raw.s_paper_3,R.raw.s_paper_4,R.raw.s_paper_5,R.raw.s_paper_6,R.raw.s_paper_7,R.raw.s_paper_8,R.raw.s_paper_9,R.raw.s_paper_10},
        {R.raw.s_plop_1,R.raw.s_plop_2,R.raw.s_plop_3,R.raw.s_plop_4},
        {R.raw.s_pot_1,R.raw.s_pot_2,R.raw.s_pot_3,R.raw.s_pot_4,R.raw.s_pot_5,R.raw.s_pot_6,R.raw.s_pot_7,R.raw.s_pot_8,R.raw.s_pot_9},
        {R.raw.s_pour_1,R.raw.s_pour_2,R.raw.s_pour_3,R.raw.s_pour_4,R.raw.s_pour_5,R.raw.s_pour_6},
        {R.raw.s_purchase_1},
        {R.raw.s_rise_1,R.raw.s_rise_2,R.raw.s_rise_3,R.raw.s_rise_4,R.raw.s_rise_5},
        {R.raw.s_service_bell_1,R.raw.s_service_bell_2,R.raw.s_service_bell_3},
        {R.raw.s_steps_1,R.raw.s_steps_2,R.raw.s_steps_3,R.raw.s_steps_4,R.raw.s_steps_5,R.raw.s_steps_6,R.raw.s_steps_7},
        {R.raw.s_stir_1,R.raw.s_stir_2,R.raw.s_stir_3,R.raw.s_stir_4,R.raw.s_stir_5,R.raw.s_stir_6,R.raw.s_stir_7,R.raw.s_stir_8,R.raw.s_stir_9,R.raw.s_stir_10,R.raw.s_stir_11,R.raw.s_stir_12,R.raw.s_stir_13,R.raw.s_stir_14,R.raw.s_stir_15,R.raw.s_stir_16,R.raw.s_stir_17,R.raw.s_stir_18,R.raw.s_stir_19,R.raw.s_stir_20,R.raw.s_stir_21,R.raw.s_stir_22,R.raw.s_stir_23,R.raw.s_stir_24},
        {R.raw.s_switch_1,R.raw.s_switch_2,R.raw.s_switch_3,R.raw.s_switch_4,R.raw.s_switch_5,R.raw.s_switch_6,R.raw.s_switch_7,R.raw.s_switch_8,R.raw.s_switch_9,R.raw.s_switch_10},
        {R.raw.s_type_1,R.raw.s_type_2,R.raw.s_type_3},
        {R.raw.s_ui_back_1,R.raw.s_ui_back_2,R.raw.s_ui_back_3,R.raw.s_ui_back_4},
        {R.raw.s_ui_click_1,R.raw.s_ui_click_2,R.raw.s_ui_click_3,R.raw.s_ui_click_4,R.raw.s_ui_click_5,R.raw.s_ui_click_6,R.raw.s_ui_click_7,R.raw.s_ui_click_8,R.raw.s_ui_click_9,R.raw.s_ui_click_10,R.raw.s_ui_click_11},
        {R.raw.s_ui_confirm_1,R.raw.s_ui_confirm_2,R.raw.s_ui_confirm_3,R.raw.s_ui_confirm_4},
        {R.raw.s_ui_error_1,R.raw.s_ui_error_2,R.raw.s_ui_error_3,R.raw.s_ui_error_4,R.raw.s_ui_error_5},
        {R.raw.s_ui_open_1,R.raw.s_ui_open_2,R.raw.s_ui_open_3,R.raw.s_ui_open_4},
        {R.raw.s_ui_select_1,R.raw.s_ui_select_2,R.raw.s_ui_select_3,R.raw.s_ui_select_4,R.raw.s_ui_select_5,R.raw.s_ui_select_6},
        {R.raw.s_ui_toggle_1,R.raw.s_ui_toggle_2,R.raw.s_ui_toggle_3},
        {R.raw.s_water_1,R.raw.s_water_2,R.raw.s_water_3},
        {R.raw.s_win_1,R.raw.s_win_2,R.raw.s_win_3,R.raw.s_win_4},
        {R.raw.s_wood_1,R.raw.s_wood_2,R.raw.s_wood_3},
    };

    /** Index of the category in CATS, or -1 if there is none. */
    public static int idx(String cat) { for(int i=0;i<CATS.length;i++) if(CATS[i].equals(cat)) return i; return -1; }


}
