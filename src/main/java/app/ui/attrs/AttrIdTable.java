/*
 * Collects fixed sets of attribute resource ids as public static final int arrays. Each set is
 * meant to be handed as one unit to a styled attribute lookup. There are no methods and no
 * required call order: every field is assigned once when the class initializes. The literal arrays
 * are written out in place, while the last field aliases an array from the R.styleable class.
 * Every non-empty literal array lists its ids in strictly ascending order, so no id repeats within
 * one array, though many ids recur across arrays at different positions.
 */
package app.ui.attrs;

/**
 * Attribute resource id arrays for styled attribute lookups.
 * Each array is named after the hex id of its first attribute, plus the second one where
 * the first alone is shared; empty arrays are named after the array they follow.
 */
public final class AttrIdTable {

    /**
     * 2130969101 is 0x7f040000 (2130968576) plus 0x20d (525), which gives the name; 2130969107 is
     * the same base plus 0x213. The same base-plus-offset arithmetic maps each name here back to
     * its first element.
     */
    public static final int[] attrIds7f04020d = {
            2130969101,
            2130969107
    };

    /**
     * new int[0] gives this field its own zero-length array, and each empty field below gets its
     * own instance too, so two of them compare unequal with == even though their contents match.
     */
    public static final int[] noAttrIdsAfter7f04020d = new int[0];

    /**
     * 16842931 equals 0x010100b3. That id also opens attrIds010100b3And7f040241 and
     * attrIds010100b3And010100f4, which is why those two carry a second id in their names while
     * this single-element array keeps the bare one.
     */
    public static final int[] attrIds010100b3 = {
            16842931
    };

    /**
     * 16843071 also sits at index 9 of attrIds010100c4And010100d5 and at index 3 of
     * attrIds01010034And010100d5, so an id's position holds only within one array, not across the
     * table.
     */
    public static final int[] attrIds0101013f = {
            16843071
    };

    public static final int[] noAttrIdsAfter0101013f = new int[0];

    /**
     * Six ids, all at or above 0x7f040000, rising from 2130968653 to 2130969607.
     */
    public static final int[] attrIds7f04004d = {
            2130968653,
            2130968660,
            2130968804,
            2130969069,
            2130969507,
            2130969607
    };

    public static final int[] attrIds7f0401a5 = {
            2130968997,
            2130969108
    };

    public static final int[] noAttrIdsAfter7f0401a5 = new int[0];

    /**
     * Same six ids in the same order as attrIds0101011cRepeated further down, but the two fields
     * reference separate arrays, so writing an element in one would not show in the other.
     */
    public static final int[] attrIds0101011c = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    /**
     * The first id, 16842960 (0x010100d0), also leads attrIds010100d0And7f040107 and
     * attrIds010100d0And010100f2, so the second id, 16843161 (0x01010199), is added to the name to
     * tell the three apart.
     */
    public static final int[] attrIds010100d0And01010199 = {
            16842960,
            16843161
    };

    /**
     * Starts with the same id as attrIds01010199, so the name adds the second one: 16843849 is
     * 16842752 (0x01010000) plus 0x449 (1097).
     */
    public static final int[] attrIds01010199And01010449 = {
            16843161,
            16843849,
            16843850,
            16843851
    };

    public static final int[] noAttrIdsAfter01010199And01010449 = new int[0];

    public static final int[] attrIds7f040394 = {
            2130969492,
            2130969493,
            2130969495,
            2130969496
    };

    public static final int[] attrIds7f04027c = {
            2130969212,
            2130969213
    };

    /**
     * Mixes one id below 0x7f000000 with three in the 0x7f04 range; because ordering is ascending,
     * the smaller ids lead in every such mixed array, and the name follows that first id.
     */
    public static final int[] attrIds01010119 = {
            16843033,
            2130969483,
            2130969595,
            2130969596
    };

    public static final int[] attrIds01010142 = {
            16843074,
            2130969591,
            2130969592,
            2130969593
    };

    /**
     * Seven ids, all below 0x7f000000. It is named by its first two because 16842804 (0x01010034)
     * also leads attrIds01010034And0101057f, attrIds01010034And7f04019a and
     * attrIds01010034And010100d5.
     */
    public static final int[] attrIds01010034And0101016d = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };

    public static final int[] noAttrIdsAfter01010034And0101016d = new int[0];

    /**
     * Both empty arrays here follow the same non-empty array, so an ordinal prefix keeps their
     * names apart; the prefix carries no other meaning.
     */
    public static final int[] secondNoAttrIdsAfter01010034And0101016d = new int[0];

    /**
     * Thirteen consecutive ids, 2130968630 through 2130968642, so the element at index i equals
     * 2130968630 + i; index 12 holds 2130968642.
     */
    public static final int[] attrIds7f040036 = {
            2130968630,
            2130968631,
            2130968632,
            2130968633,
            2130968634,
            2130968635,
            2130968636,
            2130968637,
            2130968638,
            2130968639,
            2130968640,
            2130968641,
            2130968642
    };

    public static final int[] attrIds7f04004e = {
            2130968654,
            2130968664,
            2130968666,
            2130969085,
            2130969305,
            2130969342,
            2130969668
    };

    /**
     * Five separate empty arrays follow attrIds7f04004e; the prefixes from none to fifth only
     * order them.
     */
    public static final int[] noAttrIdsAfter7f04004e = new int[0];
    public static final int[] secondNoAttrIdsAfter7f04004e = new int[0];
    public static final int[] thirdNoAttrIdsAfter7f04004e = new int[0];
    public static final int[] fourthNoAttrIdsAfter7f04004e = new int[0];
    public static final int[] fifthNoAttrIdsAfter7f04004e = new int[0];

    public static final int[] attrIds7f040029 = {2130968617};

    public static final int[] attrIds7f04033a = {
            2130969402,
            2130969447
    };

    public static final int[] noAttrIdsAfter7f04033a = new int[0];
    public static final int[] secondNoAttrIdsAfter7f04033a = new int[0];

    /**
     * Shares 2130969440 and 2130969472 with attrIds7f04009f, where they sit at indexes 1 and 2
     * instead of 4 and 6 here.
     */
    public static final int[] attrIds7f0400a0 = {
            2130968736,
            2130968755,
            2130968756,
            2130968757,
            2130969440,
            2130969471,
            2130969472
    };

    /**
     * Four ids with gaps. 2130968777 and 2130968782 also appear in attrIds7f0400c8 below;
     * 2130968781 and 2130968787 appear in neither that array nor attrIds7f0400bf.
     */
    public static final int[] attrIds7f0400c9 = {
            2130968777,
            2130968781,
            2130968782,
            2130968787
    };

    public static final int[] attrIds7f0400bf = {
            2130968767,
            2130968768,
            2130968769,
            2130968770,
            2130968771,
            2130968772,
            2130968773,
            2130968774
    };

    /**
     * Fourteen ids covering 2130968776 to 2130968791 except 2130968781 and 2130968787. A simple
     * offset therefore stops working after index 4: index 5 holds 2130968782, not 2130968781.
     */
    public static final int[] attrIds7f0400c8 = {
            2130968776,
            2130968777,
            2130968778,
            2130968779,
            2130968780,
            2130968782,
            2130968783,
            2130968784,
            2130968785,
            2130968786,
            2130968788,
            2130968789,
            2130968790,
            2130968791
    };

    /**
     * Fourteen consecutive ids from 2130968876 to 2130968889; element i is 2130968876 + i.
     */
    public static final int[] attrIds7f04012c = {
            2130968876,
            2130968877,
            2130968878,
            2130968879,
            2130968880,
            2130968881,
            2130968882,
            2130968883,
            2130968884,
            2130968885,
            2130968886,
            2130968887,
            2130968888,
            2130968889
    };

    public static final int[] attrIds7f04020f = {
            2130969103,
            2130969105,
            2130969106
    };

    public static final int[] attrIds7f0400d9 = {
            2130968793,
            2130968796
    };

    public static final int[] attrIds7f0400da = {
            2130968794,
            2130969297,
            2130969441
    };

    public static final int[] noAttrIdsAfter7f0400da = new int[0];

    public static final int[] attrIds7f040244 = {
            2130969156,
            2130969157
    };

    /**
     * Its first id, 16843173 (0x010101a5), also opens attrIds010101a5And01010514, hence the second
     * id, 16843551 (0x0101031f), in the name.
     */
    public static final int[] attrIds010101a5And0101031f = {
            16843173,
            16843551,
            2130968618
    };

    /**
     * Holds 2130968712 (0x7f040088) at index 2, the same id that opens attrIds7f040088 and its
     * repeated copy.
     */
    public static final int[] attrIds01010107 = {
            16843015,
            2130968705,
            2130968712,
            2130968713
    };

    public static final int[] noAttrIdsAfter01010107 = new int[0];

    /**
     * The largest literal array in the table: 90 ids, 14 below 0x7f000000 followed by 76 in the
     * 0x7f04 range. Many of the latter also appear in attrIds010100c4And010100f4 at other indexes.
     * For example, 2130968668 is at index 14 here and at index 9 there, so an index taken from one
     * array does not apply to the other.
     */
    public static final int[] attrIds010100c4And010100d5 = {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843840,
            2130968668,
            2130968669,
            2130968670,
            2130968733,
            2130968835,
            2130968838,
            2130969023,
            2130969024,
            2130969025,
            2130969026,
            2130969027,
            2130969028,
            2130969029,
            2130969030,
            2130969031,
            2130969032,
            2130969033,
            2130969034,
            2130969035,
            2130969037,
            2130969038,
            2130969039,
            2130969040,
            2130969041,
            2130969150,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969191,
            2130969192,
            2130969193,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969198,
            2130969199,
            2130969201,
            2130969202,
            2130969203,
            2130969204,
            2130969205,
            2130969206,
            2130969207,
            2130969208,
            2130969211
    };

    public static final int[] attrIds7f040108 = {
            2130968840,
            2130969388
    };

    public static final int[] noAttrIdsAfter7f040108 = new int[0];

    public static final int[] attrIds7f040234 = {
            2130969140,
            2130969497
    };

    /**
     * Opens with 16842931, the lone id of attrIds010100b3, so 2130969153 (0x7f040241) is added to
     * the name. Its 2130969200, 2130969209 and 2130969210 are absent from the long run in
     * attrIds010100c4And010100d5.
     */
    public static final int[] attrIds010100b3And7f040241 = {
            16842931,
            2130969153,
            2130969154,
            2130969155,
            2130969200,
            2130969209,
            2130969210
    };

    /**
     * Thirty-two consecutive ids, 2130968890 through 2130968921; the last index, 31, holds
     * 2130968890 + 31.
     */
    public static final int[] attrIds7f04013a = {
            2130968890,
            2130968891,
            2130968892,
            2130968893,
            2130968894,
            2130968895,
            2130968896,
            2130968897,
            2130968898,
            2130968899,
            2130968900,
            2130968901,
            2130968902,
            2130968903,
            2130968904,
            2130968905,
            2130968906,
            2130968907,
            2130968908,
            2130968909,
            2130968910,
            2130968911,
            2130968912,
            2130968913,
            2130968914,
            2130968915,
            2130968916,
            2130968917,
            2130968918,
            2130968919,
            2130968920,
            2130968921
    };

    public static final int[] noAttrIdsAfter7f04013a = new int[0];

    public static final int[] attrIds7f040166 = {
            2130968934,
            2130969612,
            2130969688
    };

    public static final int[] noAttrIdsAfter7f040166 = new int[0];

    public static final int[] attrIds7f0400e7 = {
            2130968807,
            2130968976,
            2130969007,
            2130969076,
            2130969452,
            2130969456
    };

    /**
     * Named by both ids because its first, 2130968671 (0x7f04005f), is also the only id of
     * attrIds7f04005f two fields below.
     */
    public static final int[] attrIds7f04005fAnd7f040060 = {
            2130968671,
            2130968672
    };

    public static final int[] noAttrIdsAfter7f04005fAnd7f040060 = new int[0];

    /**
     * Same first id as attrIds7f04005fAnd7f040060 but without 2130968672, so it is a one-element
     * prefix of that array, not an equal one.
     */
    public static final int[] attrIds7f04005f = {2130968671};

    public static final int[] attrIds7f04022b = {
            2130969131,
            2130969218
    };

    public static final int[] attrIds7f0401d3 = {2130969043};
    public static final int[] attrIds7f0401dd = {2130969053};

    /**
     * Seven consecutive ids, 2130969045 through 2130969051.
     */
    public static final int[] attrIds7f0401d5 = {
            2130969045,
            2130969046,
            2130969047,
            2130969048,
            2130969049,
            2130969050,
            2130969051
    };

    public static final int[] noAttrIdsAfter7f0401d5 = new int[0];

    public static final int[] attrIds7f0401de = {2130969054};

    public static final int[] attrIds01010109 = {
            16843017,
            16843264,
            2130969057
    };

    /**
     * This array and attrIds01010003And010100d1 both start at 16842755 (0x01010003). This one
     * keeps 16842960 (0x010100d0); the other skips it and goes straight to 16842961 (0x010100d1),
     * which is what the second half of each name records.
     */
    public static final int[] attrIds01010003And010100d0 = {
            16842755,
            16842960,
            16842961
    };

    public static final int[] attrIds01010003And010100d1 = {
            16842755,
            16842961
    };

    public static final int[] noAttrIdsAfter01010003And010100d1 = new int[0];

    public static final int[] attrIds010101a5And01010514 = {
            16843173,
            16844052
    };

    public static final int[] noAttrIdsAfter010101a5And01010514 = new int[0];

    public static final int[] attrIds7f040309 = {
            2130969353,
            2130969355,
            2130969356
    };

    /**
     * Eight separate empty arrays follow attrIds7f040309, the longest such run in the table,
     * ordered by the prefixes from none through eighth.
     */
    public static final int[] noAttrIdsAfter7f040309 = new int[0];
    public static final int[] secondNoAttrIdsAfter7f040309 = new int[0];
    public static final int[] thirdNoAttrIdsAfter7f040309 = new int[0];
    public static final int[] fourthNoAttrIdsAfter7f040309 = new int[0];
    public static final int[] fifthNoAttrIdsAfter7f040309 = new int[0];
    public static final int[] sixthNoAttrIdsAfter7f040309 = new int[0];
    public static final int[] seventhNoAttrIdsAfter7f040309 = new int[0];
    public static final int[] eighthNoAttrIdsAfter7f040309 = new int[0];

    /**
     * Sixty-seven ids: nine below 0x7f000000, then 58 in the 0x7f04 range. Its first id, 16842948
     * (0x010100c4), also leads attrIds010100c4And010100d5 and attrIds010100c4. Its second,
     * 16842996 (0x010100f4), is also the second id of attrIds010100b3And010100f4.
     */
    public static final int[] attrIds010100c4And010100f4 = {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968668,
            2130968669,
            2130968670,
            2130968733,
            2130968838,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969190,
            2130969191,
            2130969192,
            2130969193,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969198,
            2130969199,
            2130969201,
            2130969202,
            2130969203,
            2130969204,
            2130969205,
            2130969206,
            2130969207,
            2130969208,
            2130969306,
            2130969310,
            2130969313,
            2130969317
    };

    public static final int[] noAttrIdsAfter010100c4And010100f4 = new int[0];

    /**
     * Carries a second id in its name because 16842931 (0x010100b3) also leads attrIds010100b3 and
     * attrIds010100b3And7f040241.
     */
    public static final int[] attrIds010100b3And010100f4 = {
            16842931,
            16842996,
            16842997,
            16843137
    };

    public static final int[] attrIds7f04020b = {
            2130969099,
            2130969104
    };

    public static final int[] attrIds010102ac = {
            16843436,
            16843437
    };

    public static final int[] attrIds7f0400bc = {
            2130968764,
            2130969096,
            2130969097
    };

    /**
     * Sixteen consecutive ids, 2130969240 through 2130969255; element i is 2130969240 + i.
     */
    public static final int[] attrIds7f040298 = {
            2130969240,
            2130969241,
            2130969242,
            2130969243,
            2130969244,
            2130969245,
            2130969246,
            2130969247,
            2130969248,
            2130969249,
            2130969250,
            2130969251,
            2130969252,
            2130969253,
            2130969254,
            2130969255
    };

    public static final int[] noAttrIdsAfter7f040298 = new int[0];

    public static final int[] attrIds7f04004f = {
            2130968655,
            2130968656,
            2130968657,
            2130968658
    };

    public static final int[] attrIds7f0402ba = {
            2130969274,
            2130969275,
            2130969276,
            2130969277,
            2130969278
    };

    public static final int[] attrIds01010220 = {16843296};

    public static final int[] noAttrIdsAfter01010220 = new int[0];

    public static final int[] attrIds7f04009f = {
            2130968735,
            2130969440,
            2130969472
    };

    /**
     * Three separate empty arrays follow attrIds7f04009f.
     */
    public static final int[] noAttrIdsAfter7f04009f = new int[0];
    public static final int[] secondNoAttrIdsAfter7f04009f = new int[0];
    public static final int[] thirdNoAttrIdsAfter7f04009f = new int[0];

    public static final int[] attrIds7f040088 = {
            2130968712,
            2130969665
    };

    /**
     * Same two ids in the same order as attrIds7f040088, held in a separate array; Arrays.equals
     * reports the two equal, while == does not.
     */
    public static final int[] attrIds7f040088Repeated = {
            2130968712,
            2130969665
    };

    /**
     * Eleven consecutive ids, 2130969414 through 2130969424.
     */
    public static final int[] attrIds7f040346 = {
            2130969414,
            2130969415,
            2130969416,
            2130969417,
            2130969418,
            2130969419,
            2130969420,
            2130969421,
            2130969422,
            2130969423,
            2130969424
    };

    public static final int[] attrIds7f040362 = {
            2130969442,
            2130969445
    };

    /**
     * Shares its last two ids, 16844159 and 2130969217, with attrIds01010034And0101057f; only the
     * first element differs, 16843958 here against 16842804 there.
     */
    public static final int[] attrIds010104b6 = {
            16843958,
            16844159,
            2130969217
    };

    /**
     * The second id, 16844159, is 16842752 plus 0x57f (1407), the value written into the name.
     */
    public static final int[] attrIds01010034And0101057f = {
            16842804,
            16844159,
            2130969217
    };

    public static final int[] attrIds7f0400db = {
            2130968795,
            2130969139
    };

    public static final int[] attrIds7f0402f8 = {2130969336};

    /**
     * Six ids below 0x7f000000. 16842960 at index 1 is the id that leads three other arrays, and
     * 16843156 at index 2 is index 1 of attrIds0101011c.
     */
    public static final int[] attrIds0101000e = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };

    public static final int[] noAttrIdsAfter0101000e = new int[0];
    public static final int[] secondNoAttrIdsAfter0101000e = new int[0];

    public static final int[] attrIds7f0402e6 = {
            2130969318,
            2130969319,
            2130969320,
            2130969321,
            2130969322,
            2130969323
    };

    public static final int[] attrIds7f04002f = {
            2130968623,
            2130968959,
            2130969326,
            2130969328,
            2130969367,
            2130969630
    };

    public static final int[] attrIds7f040301 = {
            2130969345,
            2130969348
    };

    /**
     * 2130969150 at index 2 also sits at index 38 of attrIds010100c4And010100d5.
     */
    public static final int[] attrIds7f040033 = {
            2130968627,
            2130968923,
            2130969150,
            2130969324,
            2130969327,
            2130969453
    };

    public static final int[] attrIds7f04016c = {
            2130968940,
            2130969151
    };

    public static final int[] attrIds7f0403c8 = {
            2130969544,
            2130969545,
            2130969546
    };

    public static final int[] noAttrIdsAfter7f0403c8 = new int[0];

    public static final int[] attrIds7f0400d8 = {
            2130968792,
            2130969543
    };

    public static final int[] noAttrIdsAfter7f0400d8 = new int[0];

    public static final int[] attrIds01010176 = {
            16843126,
            16843465,
            2130969350
    };

    public static final int[] attrIds7f040393 = {2130969491};

    /**
     * Ten consecutive ids, 2130969264 through 2130969273.
     */
    public static final int[] attrIds7f0402b0 = {
            2130969264,
            2130969265,
            2130969266,
            2130969267,
            2130969268,
            2130969269,
            2130969270,
            2130969271,
            2130969272,
            2130969273
    };

    /**
     * 2130969189 is also in attrIds010100c4And010100d5 but not in attrIds010100c4And010100f4.
     * 2130969327 is also index 4 of attrIds7f040033 but is absent from attrIds7f04002f.
     */
    public static final int[] attrIds010100dc = {
            16842972,
            16843551,
            2130969189,
            2130969327,
            2130969670
    };

    public static final int[] attrIds7f0402d1 = {2130969297};

    public static final int[] attrIds7f0402e3 = {
            2130969315,
            2130969667
    };

    public static final int[] attrIds7f040308 = {
            2130969352,
            2130969358
    };

    public static final int[] noAttrIdsAfter7f040308 = new int[0];

    public static final int[] attrIds7f040426 = {2130969638};

    public static final int[] attrIds7f0401e5 = {
            2130969061,
            2130969383,
            2130969384,
            2130969425,
            2130969608
    };

    public static final int[] attrIds7f040215 = {2130969109};

    public static final int[] attrIds7f040066 = {2130968678};

    public static final int[] noAttrIdsAfter7f040066 = new int[0];

    /**
     * Thirteen consecutive ids, 2130969457 through 2130969469.
     */
    public static final int[] attrIds7f040371 = {
            2130969457,
            2130969458,
            2130969459,
            2130969460,
            2130969461,
            2130969462,
            2130969463,
            2130969464,
            2130969465,
            2130969466,
            2130969467,
            2130969468,
            2130969469
    };

    /**
     * Ten ids from 2130968859 to 2130968869 with 2130968864 absent, so index 5 holds 2130968865.
     */
    public static final int[] attrIds7f04011b = {
            2130968859,
            2130968860,
            2130968861,
            2130968862,
            2130968863,
            2130968865,
            2130968866,
            2130968867,
            2130968868,
            2130968869
    };

    public static final int[] noAttrIdsAfter7f04011b = new int[0];

    public static final int[] attrIds7f040085 = {
            2130968709,
            2130968829,
            2130969429
    };

    public static final int[] noAttrIdsAfter7f040085 = new int[0];

    public static final int[] attrIds7f040383 = {
            2130969475,
            2130969476,
            2130969477
    };

    public static final int[] noAttrIdsAfter7f040383 = new int[0];

    public static final int[] attrIds010100b2 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969391
    };

    public static final int[] attrIds010100d0And7f040107 = {
            16842960,
            2130968839
    };

    /**
     * Same six ids as attrIds0101011c, held in its own array object.
     */
    public static final int[] attrIds0101011cRepeated = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    /**
     * 16843161 (0x01010199) alone; it is also index 1 of attrIds010100d0And01010199 and index 0 of
     * attrIds01010199And01010449.
     */
    public static final int[] attrIds01010199 = {16843161};

    public static final int[] attrIds7f04016f = {2130968943};

    public static final int[] noAttrIdsAfter7f04016f = new int[0];
    public static final int[] secondNoAttrIdsAfter7f04016f = new int[0];

    /**
     * 2130969665 (0x7f040441) alone; the same id ends both attrIds7f040088 arrays at index 1.
     */
    public static final int[] attrIds7f040441 = {2130969665};

    public static final int[] attrIds01010002 = {
            16842754,
            16842994,
            16843087
    };

    /**
     * Twenty-six ids from 2130969516 to 2130969542 with only 2130969539 missing. Element i is
     * 2130969516 + i for i up to 22, and 2130969517 + i from index 23 on, so index 25 holds
     * 2130969542.
     */
    public static final int[] attrIds7f0403ac = {
            2130969516,
            2130969517,
            2130969518,
            2130969519,
            2130969520,
            2130969521,
            2130969522,
            2130969523,
            2130969524,
            2130969525,
            2130969526,
            2130969527,
            2130969528,
            2130969529,
            2130969530,
            2130969531,
            2130969532,
            2130969533,
            2130969534,
            2130969535,
            2130969536,
            2130969537,
            2130969538,
            2130969540,
            2130969541,
            2130969542
    };

    public static final int[] noAttrIdsAfter7f0403ac = new int[0];

    public static final int[] attrIds7f0403e5 = { 2130969573 };

    public static final int[] noAttrIdsAfter7f0403e5 = new int[0];

    public static final int[] attrIds01010034And7f04019a = {
            16842804,
            2130968986,
            2130968987
    };

    public static final int[] attrIds7f040035 = {
            2130968629,
            2130968765,
            2130968955
    };

    public static final int[] noAttrIdsAfter7f040035 = new int[0];

    /**
     * 16843071 and 16843072 at indexes 3 and 4 also sit at indexes 9 and 10 of
     * attrIds010100c4And010100d5, and 16843087 at index 5 ends attrIds01010002.
     */
    public static final int[] attrIds01010034And010100d5 = {
            16842804,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968662
    };

    /**
     * Eleven ids: a consecutive run 16843552 to 16843560 at indexes 0 to 8, then 16843770 and
     * 16843840; 16843840 is also index 13 of attrIds010100c4And010100d5.
     */
    public static final int[] attrIds01010320 = {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840
    };

    public static final int[] noAttrIdsAfter01010320 = new int[0];

    public static final int[] attrIds7f040107 = {
            2130968839,
            2130969409,
            2130969410,
            2130969411,
            2130969412
    };

    public static final int[] attrIds01010000 = {
            16842752,
            16842970,
            2130969354,
            2130969357,
            2130969577
    };

    /**
     * Its 2130968662 is also the last element of attrIds01010034And010100d5.
     */
    public static final int[] attrIds010100d4 = {
            16842964,
            2130968662,
            2130968663
    };

    public static final int[] attrIds010100c4 = { 16842948 };

    public static final int[] attrIds010100d0And010100f2 = {
            16842960,
            16842994,
            16842995
    };

    public static final int[] attrIds7f040032 = {
            2130968626,
            2130968989,
            2130969058,
            2130969059
    };

    /**
     * Eleven ids in two consecutive runs: 2130968714 to 2130968717 at indexes 0 to 3, and
     * 2130969257 to 2130969263 at indexes 4 to 10.
     */
    public static final int[] attrIds7f04008a = {
            2130968714,
            2130968715,
            2130968716,
            2130968717,
            2130969257,
            2130969258,
            2130969259,
            2130969260,
            2130969261,
            2130969262,
            2130969263
    };

    public static final int[] attrIds7f040427 = {
            2130969639,
            2130969640,
            2130969641
    };

    /**
     * Thirteen consecutive ids, 2130969642 through 2130969654; element i is 2130969642 + i.
     */
    public static final int[] attrIds7f04042a = {
            2130969642,
            2130969643,
            2130969644,
            2130969645,
            2130969646,
            2130969647,
            2130969648,
            2130969649,
            2130969650,
            2130969651,
            2130969652,
            2130969653,
            2130969654
    };

    /**
     * Unlike the other fields, this one creates no array: it stores a reference to
     * R.styleable.RobotoTextView, so both names share one array object. Since an array field is
     * not a compile-time constant, reading it while this class initializes also initializes the
     * class that declares it.
     */
    public static final int[] robotoTextViewAttrs = com.welbetra.R.styleable.RobotoTextView;
}
