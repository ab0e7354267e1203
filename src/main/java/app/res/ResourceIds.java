/*
 * Pairs fixed int arrays with int constants that serve as zero-based positions within them, with
 * values from 0 to 62. The class has no methods, so nothing here ties a constant to a particular
 * array; that pairing exists only where both are used together. Every array lists its values in
 * ascending order. The arrays are built once, when the class is initialized. Each int constant is
 * a compile-time constant that Java copies into the code reading it, so a changed value reaches a
 * caller only after that caller is recompiled.
 */
package app.res;

// Styleable attribute arrays and the index constants used to read them.
public final class ResourceIds {
    /**
     * Holds 21 values, so positions 0 to 20 exist, and an index of 21 or more throws
     * ArrayIndexOutOfBoundsException at the read. Because the values rise from first to last, a
     * value added in its sorted place pushes each later entry up one position. Any constant naming
     * one of those later entries would then read its neighbor unless it is raised by one as well.
     */
    public static final int[] ARRAY_A = new int[]{16842804, 2130968647, 2130968648, 2130968649, 2130968650,
            2130968651, 2130968960, 2130968961, 2130968962, 2130968963, 2130968965, 2130968966, 2130968967,
            2130968968, 2130969021, 2130969044, 2130969055, 2130969144, 2130969217, 2130969547, 2130969575};
    /**
     * At 127 entries, positions 0 to 126, this is the longest array in the class, so every index
     * constant here, the largest being 62, falls inside it; fitting the range says nothing about
     * which constants are meant for it. Its values are not consecutive (2130968588 is followed by
     * 2130968590), so a position cannot be found by subtracting the first value.
     */
    public static final int[] ARRAY_B = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578,
            2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
            2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968612, 2130968613, 2130968614,
            2130968615, 2130968616, 2130968646, 2130968683, 2130968700, 2130968701, 2130968702, 2130968703,
            2130968704, 2130968710, 2130968711, 2130968734, 2130968743, 2130968812, 2130968813, 2130968814,
            2130968815, 2130968816, 2130968817, 2130968818, 2130968825, 2130968826, 2130968833, 2130968857,
            2130968947, 2130968948, 2130968949, 2130968952, 2130968954, 2130968970, 2130968971, 2130968973,
            2130968974, 2130968975, 2130969083, 2130969098, 2130969220, 2130969221, 2130969222, 2130969223,
            2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969359, 2130969360, 2130969361, 2130969390, 2130969392, 2130969403, 2130969405,
            2130969406, 2130969407, 2130969435, 2130969436, 2130969437, 2130969438, 2130969480, 2130969481,
            2130969514, 2130969558, 2130969560, 2130969561, 2130969562, 2130969564, 2130969565, 2130969566,
            2130969567, 2130969570, 2130969571, 2130969610, 2130969611, 2130969613, 2130969614, 2130969669,
            2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685,
            2130969686, 2130969687};
    /**
     * Seven entries, positions 0 to 6. ARRAY_R0 also has seven, and the run ID_S0 through ID_Y0
     * spans exactly 0 to 6, so seven entries is the fewest that run can index without going out of
     * bounds.
     */
    public static final int[] ARRAY_C = new int[]{2130968654, 2130968664, 2130968666, 2130969085, 2130969305, 2130969342, 2130969668};
    public static final int[] ARRAY_K = new int[]{16843065, 2130969074, 2130969102, 2130969314, 2130969448, 2130969450, 2130969621, 2130969624, 2130969626};
    /**
     * ARRAY_L and ARRAY_M hold the same two values at positions 0 and 1, so those indexes read
     * equal values from either array. From position 2 on they differ, so the shared start does not
     * let one stand in for the other; L has 11 entries and M has 12.
     */
    public static final int[] ARRAY_L = new int[]{2130968662, 2130968976, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969078, 2130969353, 2130969355, 2130969356};
    public static final int[] ARRAY_M = new int[]{2130968662, 2130968976, 2130969114, 2130969117, 2130969119, 2130969120, 2130969123, 2130969135, 2130969136, 2130969137, 2130969143, 2130969312};
    public static final int[] ARRAY_N = new int[]{16843840, 2130968662, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968679, 2130968680, 2130968681, 2130969063, 2130969442, 2130969445};
    public static final int[] ARRAY_R0 = new int[]{2130968736, 2130968755, 2130968756, 2130968757, 2130969440, 2130969471, 2130969472};
    /**
     * Three entries, so only positions 0, 1 and 2 are readable; short runs such as ID_t3 through
     * ID_v3 and ID_x3 through ID_z3, each counting 0 to 2, stay within that bound.
     */
    public static final int[] ARRAY_Z0 = new int[]{2130969103, 2130969105, 2130969106};
    /**
     * Two entries, positions 0 and 1 only; several other two-entry arrays follow (ARRAY_f,
     * ARRAY_i, ARRAY_u, ARRAY_i1), and constant pairs counting 0 and 1, such as ID_b1 and ID_c1,
     * fit any of them.
     */
    public static final int[] ARRAY_a1 = new int[]{2130968793, 2130968796};
    /**
     * Thirteen entries, positions 0 to 12; the line breaks inside the initializer carry no
     * meaning, only the order of the values counts.
     */
    public static final int[] ARRAY_b0 = new int[]{16843071, 16843072, 2130968725,
            2130968726, 2130968727,
            2130968729, 2130968730, 2130968731,
            2130968848, 2130968849, 2130968851, 2130968852, 2130968854};
    /**
     * Forty-two entries, positions 0 to 41. The constant run that starts at ID_d0 = 0 and climbs
     * through ID_z0 = 23 and ID_A0 = 24 ends at ID_Q0 = 41, the last position this array has.
     * Extending that run to 42 would need a forty-third entry in whatever array it is read from.
     */
    public static final int[] ARRAY_c0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968737, 2130968738, 2130968741, 2130968742, 2130968744, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968759, 2130968760, 2130968761, 2130968763, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968988, 2130969076, 2130969088, 2130969092, 2130969416, 2130969442, 2130969445, 2130969452, 2130969572, 2130969576};
    /**
     * Twenty-nine entries, positions 0 to 28. It shares its first two values, 2130968653 and
     * 2130968660, with ARRAY_e, but the third differs, so index 2 reads different values from the
     * two arrays.
     */
    public static final int[] ARRAY_a = new int[]{2130968653, 2130968660, 2130968661, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968931, 2130968950, 2130968951, 2130968976, 2130969069, 2130969077, 2130969083, 2130969084, 2130969087, 2130969100, 2130969122, 2130969236, 2130969337, 2130969391, 2130969398, 2130969399, 2130969504, 2130969507, 2130969597, 2130969607};
    /**
     * ARRAY_b and ARRAY_c have one entry each, so 0 is their only valid index; ARRAY_b's single
     * value also opens ARRAY_q1 and ARRAY_j2, where it likewise sits at position 0.
     */
    public static final int[] ARRAY_b = new int[]{16842931};
    public static final int[] ARRAY_c = new int[]{16843071};
    /**
     * Created with length zero: a loop over it runs no times, and reading any index, 0 included,
     * throws ArrayIndexOutOfBoundsException, so no index constant can be used with it.
     */
    public static final int[] ARRAY_d = new int[0];
    public static final int[] ARRAY_e = new int[]{2130968653, 2130968660, 2130968804, 2130969069, 2130969507, 2130969607};
    public static final int[] ARRAY_f = new int[]{2130968997, 2130969108};
    public static final int[] ARRAY_g = new int[]{16842994, 2130968707, 2130968708, 2130969224, 2130969225, 2130969333, 2130969455, 2130969470};
    /**
     * ARRAY_h and ARRAY_A4 list the same six values in the same order but are two separate array
     * objects, so == between them is false while Arrays.equals is true.
     */
    public static final int[] ARRAY_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * ARRAY_i, ARRAY_j and ARRAY_B4 all contain 16843161, at positions 1, 0 and 0 respectively. A
     * value's position depends on its array, so an index valid for one array cannot be carried to
     * another just because the value is present there.
     */
    public static final int[] ARRAY_i = new int[]{16842960, 16843161};
    public static final int[] ARRAY_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] ARRAY_k = new int[]{16842964, 16843919, 16844096, 2130968976, 2130968998, 2130969214, 2130969215, 2130969498};
    public static final int[] ARRAY_t = new int[]{2130969492, 2130969493, 2130969495, 2130969496};
    public static final int[] ARRAY_u = new int[]{2130969212, 2130969213};
    public static final int[] ARRAY_x = new int[]{16843033, 2130969483, 2130969595, 2130969596};
    public static final int[] ARRAY_y = new int[]{16843074, 2130969591, 2130969592, 2130969593};
    public static final int[] ARRAY_z = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ARRAY_a0 = new int[]{2130968617};
    public static final int[] ARRAY_d1 = new int[]{2130968794, 2130969297, 2130969441};
    /**
     * ARRAY_h1 and ARRAY_x1 each have 17 entries, positions 0 to 16, but share no leading value,
     * so equal length does not make their indexes interchangeable.
     */
    public static final int[] ARRAY_h1 = new int[]{2130968808, 2130968809, 2130968855, 2130969000, 2130969001,
            2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969308, 2130969430, 2130969432,
            2130969499, 2130969597, 2130969598, 2130969609};
    public static final int[] ARRAY_i1 = new int[]{2130969156, 2130969157};
    public static final int[] ARRAY_j1 = new int[]{16843173, 16843551, 2130968618};
    public static final int[] ARRAY_k1 = new int[]{16843015, 2130968705, 2130968712, 2130968713};
    /**
     * 109 entries, positions 0 to 108. ARRAY_o1 repeats most of this list but adds 16843189 and
     * 16843190 right after 16843072, adds 2130968946 after 2130968838, and leaves out the final
     * 2130969670: 109 + 3 - 1 gives its 111 entries. The inserts shift shared values; 16843551
     * sits at position 13 here and at 15 in ARRAY_o1, so one constant cannot address the same
     * value in both.
     */
    public static final int[] ARRAY_l1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968623, 2130968668, 2130968669, 2130968670, 2130968733, 2130968838, 2130968959,
            2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030,
            2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969037, 2130969038, 2130969039,
            2130969040, 2130969041, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163,
            2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
            2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179,
            2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
            2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969198, 2130969199, 2130969201, 2130969202, 2130969203, 2130969204,
            2130969205, 2130969206, 2130969207, 2130969208, 2130969327, 2130969328, 2130969367, 2130969382,
            2130969630, 2130969632, 2130969670};
    /**
     * Ninety entries, positions 0 to 89, overlapping ARRAY_l1 and ARRAY_o1 heavily but in a
     * different mix; position 1 here holds 16842965 where those two hold 16842960.
     */
    public static final int[] ARRAY_m1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968668,
            2130968669, 2130968670, 2130968733, 2130968835, 2130968838, 2130969023, 2130969024, 2130969025,
            2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033,
            2130969034, 2130969035, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969150,
            2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
            2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173,
            2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181,
            2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
            2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
            2130969198, 2130969199, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
            2130969207, 2130969208, 2130969211};
    public static final int[] ARRAY_n1 = new int[]{2130968840, 2130969388};
    /**
     * 111 entries, positions 0 to 110; its last value, 2130969632, is at position 110 here but at
     * 107 in ARRAY_l1, where 2130969670 follows it.
     */
    public static final int[] ARRAY_o1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968623, 2130968668, 2130968669, 2130968670, 2130968733, 2130968838,
            2130968946, 2130968959, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028,
            2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969037,
            2130969038, 2130969039, 2130969040, 2130969041, 2130969158, 2130969159, 2130969160, 2130969161,
            2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169,
            2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
            2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185,
            2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
            2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969201, 2130969202,
            2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969327, 2130969328,
            2130969367, 2130969382, 2130969630, 2130969632};
    public static final int[] ARRAY_p1 = new int[]{2130969140, 2130969497};
    public static final int[] ARRAY_q1 = new int[]{16842931, 2130969153, 2130969154, 2130969155, 2130969200, 2130969209, 2130969210};
    public static final int[] ARRAY_r1 = new int[]{2130968645, 2130968925, 2130968926, 2130968927, 2130968928,
            2130968929, 2130968930, 2130968932, 2130968933};
    public static final int[] ARRAY_s1 = new int[]{2130968643, 2130968644, 2130968667, 2130968811, 2130968964,
            2130969062, 2130969479, 2130969579};
    public static final int[] ARRAY_t1 = new int[]{2130968807, 2130968976, 2130969007, 2130969076, 2130969452, 2130969456};
    public static final int[] ARRAY_u1 = new int[]{2130968671, 2130968672};
    public static final int[] ARRAY_x1 = new int[]{16842766, 2130968662, 2130968663, 2130968682, 2130968976,
            2130968988, 2130969014, 2130969015, 2130969076, 2130969086, 2130969307, 2130969397, 2130969416,
            2130969442, 2130969445, 2130969452, 2130969664};
    public static final int[] ARRAY_N1 = new int[]{2130968671};
    public static final int[] ARRAY_P1 = new int[]{2130969131, 2130969218};
    public static final int[] ARRAY_S1 = new int[]{2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051};
    public static final int[] ARRAY_T1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969042,
            2130969052, 2130969055, 2130969056, 2130969637};
    public static final int[] ARRAY_U1 = new int[]{16843017, 16843264, 2130969057};
    /**
     * Twelve entries, positions 0 to 11; the single-letter run ID_O through ID_Z also spans 0 to
     * 11, and ARRAY_M, ARRAY_e2, ARRAY_i3, ARRAY_W3 and ARRAY_O3 have the same length.
     */
    public static final int[] ARRAY_Y1 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ARRAY_Z1 = new int[]{16843173, 16844052};
    public static final int[] ARRAY_a2 = new int[]{2130968620, 2130968699, 2130968856, 2130968922, 2130969351,
            2130969426, 2130969427, 2130969428, 2130969672};
    public static final int[] ARRAY_b2 = new int[]{2130969353, 2130969355, 2130969356};
    /**
     * Eighteen entries, positions 0 to 17. Its first ten values run 16843551 through 16843560
     * without a gap, while ARRAY_d2 and ARRAY_f2 skip 16843552 and 16843553. From position 1 on,
     * the same index reads different values here than in those two.
     */
    public static final int[] ARRAY_c2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968924, 2130969060, 2130969327,
            2130969329, 2130969630, 2130969632};
    /**
     * ARRAY_d2 and ARRAY_f2 each have 20 entries and agree at positions 0 to 15, but their last
     * four are offset by one: d2 ends 2130969674 to 2130969677, f2 ends 2130969673 to 2130969676.
     * So 2130969674 is at position 16 here and 17 in ARRAY_f2.
     */
    public static final int[] ARRAY_d2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968924, 2130969060, 2130969327, 2130969329, 2130969630,
            2130969632, 2130969674, 2130969675, 2130969676, 2130969677};
    public static final int[] ARRAY_e2 = new int[]{2130968924, 2130968959, 2130969060, 2130969138, 2130969329,
            2130969367, 2130969369, 2130969370, 2130969371, 2130969372, 2130969473, 2130969630};
    public static final int[] ARRAY_f2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968924, 2130969060, 2130969327, 2130969329, 2130969630,
            2130969632, 2130969673, 2130969674, 2130969675, 2130969676};
    public static final int[] ARRAY_g2 = new int[]{2130969060, 2130969329, 2130969330, 2130969331, 2130969344,
            2130969346, 2130969347, 2130969634, 2130969635, 2130969636};
    /**
     * 67 entries, positions 0 to 66. Its long middle stretch matches ARRAY_l1 and ARRAY_m1 except
     * that 2130969189 is absent, so 2130969190 follows 2130969188 directly. Every value after that
     * gap sits one position lower than a gapless count from 2130969158 would put it.
     */
    public static final int[] ARRAY_h2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843701, 16843702, 2130968668, 2130968669, 2130968670, 2130968733, 2130968838, 2130969158,
            2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166,
            2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
            2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
            2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191,
            2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
            2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
            2130969306, 2130969310, 2130969313, 2130969317};
    public static final int[] ARRAY_i2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968951,
            2130968953, 2130969311, 2130969451};
    public static final int[] ARRAY_j2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] ARRAY_k2 = new int[]{2130969099, 2130969104};
    public static final int[] ARRAY_l2 = new int[]{16843436, 16843437};
    public static final int[] ARRAY_m2 = new int[]{2130968655, 2130968656, 2130968657, 2130968658};
    public static final int[] ARRAY_n2 = new int[]{2130969274, 2130969275, 2130969276, 2130969277, 2130969278};
    public static final int[] ARRAY_o2 = new int[]{16843296};
    /**
     * 21 entries, positions 0 to 20, the same top index as the run ID_A2 = 9 through ID_J2 = 20,
     * which needs at least 21 entries wherever it is read.
     */
    public static final int[] ARRAY_q2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968662, 2130968663, 2130968864, 2130968976, 2130969087, 2130969089, 2130969090, 2130969091,
            2130969093, 2130969094, 2130969416, 2130969442, 2130969445, 2130969500, 2130969501};
    public static final int[] ARRAY_K2 = new int[]{2130968735, 2130969440, 2130969472};
    public static final int[] ARRAY_O2 = new int[]{16843277, 2130968935, 2130968936, 2130968937, 2130968938,
            2130969341, 2130969404, 2130969689, 2130969690, 2130969691};
    public static final int[] ARRAY_X2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969115, 2130969124,
            2130969125, 2130969132, 2130969133, 2130969137};
    public static final int[] ARRAY_i3 = new int[]{16843237, 2130968728, 2130968737, 2130968739, 2130968740,
            2130968741, 2130969416, 2130969442, 2130969445, 2130969494, 2130969500, 2130969501};
    /**
     * ARRAY_j3 and ARRAY_m3 hold the same two values in the same order as separate objects, as
     * ARRAY_h and ARRAY_A4 do; both also contain 2130969665, the sole entry of ARRAY_E4.
     */
    public static final int[] ARRAY_j3 = new int[]{2130968712, 2130969665};
    public static final int[] ARRAY_m3 = new int[]{2130968712, 2130969665};
    public static final int[] ARRAY_p3 = new int[]{2130969442, 2130969445};
    public static final int[] ARRAY_s3 = new int[]{16843958, 16844159, 2130969217};
    public static final int[] ARRAY_w3 = new int[]{16842804, 16844159, 2130969217};
    public static final int[] ARRAY_A3 = new int[]{2130968795, 2130969139};
    public static final int[] ARRAY_B3 = new int[]{2130969336};
    public static final int[] ARRAY_D3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 entries, positions 0 to 22, the same length as ARRAY_M3; the run from ID_y5 = 0 reaches
     * 27, beyond the end of either.
     */
    public static final int[] ARRAY_E3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609,
            2130968611, 2130968619, 2130968841, 2130969093, 2130969094, 2130969343, 2130969449, 2130969616};
    public static final int[] ARRAY_F3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969396, 2130969502};
    public static final int[] ARRAY_G3 = new int[]{2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323};
    public static final int[] ARRAY_H3 = new int[]{2130968623, 2130968959, 2130969326, 2130969328, 2130969367, 2130969630};
    public static final int[] ARRAY_I3 = new int[]{2130969345, 2130969348};
    public static final int[] ARRAY_J3 = new int[]{2130968627, 2130968923, 2130969150, 2130969324, 2130969327, 2130969453};
    public static final int[] ARRAY_K3 = new int[]{2130968940, 2130969151};
    public static final int[] ARRAY_L3 = new int[]{2130969544, 2130969545, 2130969546};
    public static final int[] ARRAY_M3 = new int[]{16842964, 16842973, 16843039, 2130968976, 2130969068,
            2130969114, 2130969116, 2130969118, 2130969119, 2130969120, 2130969121, 2130969124, 2130969125,
            2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969134, 2130969137, 2130969312,
            2130969442, 2130969445};
    public static final int[] ARRAY_N3 = new int[]{2130968792, 2130969543};
    public static final int[] ARRAY_O3 = new int[]{2130968956, 2130968957, 2130968958, 2130969216, 2130969302,
            2130969309, 2130969332, 2130969339, 2130969349, 2130969617, 2130969618, 2130969619};
    public static final int[] ARRAY_P3 = new int[]{16843126, 16843465, 2130969350};
    public static final int[] ARRAY_Q3 = new int[]{2130969491};
    public static final int[] ARRAY_R3 = new int[]{16842972, 16843551, 2130969189, 2130969327, 2130969670};
    public static final int[] ARRAY_S3 = new int[]{2130969297};
    public static final int[] ARRAY_U3 = new int[]{2130969315, 2130969667};
    public static final int[] ARRAY_V3 = new int[]{2130969352, 2130969358};
    public static final int[] ARRAY_W3 = new int[]{16842948, 16842987, 16842993, 2130969016, 2130969017,
            2130969018, 2130969019, 2130969020, 2130969152, 2130969413, 2130969478, 2130969484};
    public static final int[] ARRAY_X3 = new int[]{2130969109};
    public static final int[] ARRAY_Y3 = new int[]{2130968678};
    public static final int[] ARRAY_a4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968797, 2130968834,
            2130968942, 2130969064, 2130969095, 2130969149, 2130969400, 2130969401, 2130969433, 2130969434,
            2130969503, 2130969511, 2130969671};
    public static final int[] ARRAY_b4 = new int[]{2130968859, 2130968860, 2130968861, 2130968862, 2130968863,
            2130968865, 2130968866, 2130968867, 2130968868, 2130968869};
    public static final int[] ARRAY_m4 = new int[]{2130968848, 2130968849, 2130968850, 2130968851, 2130968852,
            2130968853, 2130968854, 2130969442, 2130969445, 2130969500, 2130969501};
    /**
     * 22 entries, positions 0 to 21; its first value, 16842766, also opens ARRAY_x1, ARRAY_D3 and
     * ARRAY_x5, but sits at position 1 in ARRAY_E3.
     */
    public static final int[] ARRAY_n4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969065,
            2130969066, 2130969141, 2130969142, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584,
            2130969588, 2130969589, 2130969590, 2130969594, 2130969621, 2130969622, 2130969623, 2130969625};
    public static final int[] ARRAY_o4 = new int[]{2130969475, 2130969476, 2130969477};
    public static final int[] ARRAY_p4 = new int[]{16843039, 2130968610, 2130968624, 2130968659, 2130968662,
            2130968663, 2130968976, 2130969303};
    public static final int[] ARRAY_y4 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969391};
    public static final int[] ARRAY_z4 = new int[]{16842960, 2130968839};
    public static final int[] ARRAY_A4 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ARRAY_B4 = new int[]{16843161};
    public static final int[] ARRAY_C4 = new int[]{2130968943};
    /**
     * Fourteen entries, positions 0 to 13; 16843074 at position 2 here is position 0 of ARRAY_y.
     */
    public static final int[] ARRAY_D4 = new int[]{16843044, 16843045, 16843074, 2130969454, 2130969482,
            2130969512, 2130969513, 2130969515, 2130969585, 2130969586, 2130969587, 2130969620, 2130969627,
            2130969628};
    public static final int[] ARRAY_E4 = new int[]{2130969665};
    public static final int[] ARRAY_F4 = new int[]{16842754, 16842994, 16843087};
    /**
     * 26 entries covering 2130969516 to 2130969542 with 2130969539 missing. Values up to
     * 2130969538 sit at value minus 2130969516 (2130969538 at 22), while later ones sit one lower
     * (2130969540 at 23, not 24).
     */
    public static final int[] ARRAY_G4 = new int[]{2130969516, 2130969517, 2130969518, 2130969519, 2130969520,
            2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528,
            2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536,
            2130969537, 2130969538, 2130969540, 2130969541, 2130969542};
    /**
     * Sixteen entries, positions 0 to 15; its last four values, 2130969044, 2130969055, 2130969547
     * and 2130969575, also appear in ARRAY_A at positions 15, 16, 19 and 20, against 12 to 15
     * here.
     */
    public static final int[] ARRAY_h5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969044, 2130969055, 2130969547,
            2130969575};
    public static final int[] ARRAY_v5 = new int[]{2130969573};
    /**
     * 63 entries, positions 0 to 62, the only array here with exactly that length. The run of
     * constants ending at ID_G6 = 62 reaches its last position.
     */
    public static final int[] ARRAY_x5 = new int[]{16842766, 16842906, 16843088, 2130968688, 2130968689,
            2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697,
            2130968698, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968980,
            2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968990, 2130968991, 2130968992,
            2130968993, 2130968994, 2130968995, 2130968996, 2130968999, 2130969070, 2130969071, 2130969072,
            2130969073, 2130969079, 2130969080, 2130969081, 2130969082, 2130969362, 2130969363, 2130969364,
            2130969365, 2130969366, 2130969385, 2130969386, 2130969387, 2130969393, 2130969394, 2130969395,
            2130969442, 2130969445, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969508,
            2130969509, 2130969510};
    public static final int[] ARRAY_H6 = new int[]{16842804, 2130968986, 2130968987};
    /**
     * Thirty entries, positions 0 to 29; positions 5 to 10 hold 2130968842 through 2130968847, the
     * same six consecutive values ARRAY_a holds at positions 3 to 8.
     */
    public static final int[] ARRAY_L6 = new int[]{16842927, 16843072, 2130968706, 2130968805, 2130968806,
            2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130969236, 2130969237,
            2130969304, 2130969312, 2130969334, 2130969335, 2130969391, 2130969504, 2130969505, 2130969506,
            2130969597, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605,
            2130969606};
    /**
     * Seven entries, positions 0 to 6, ending with 2130968662, which is position 0 of ARRAY_L and
     * ARRAY_M and position 1 of ARRAY_N.
     */
    public static final int[] ARRAY_M6 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662};
    public static final int[] ARRAY_N6 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] ARRAY_O6 = new int[]{16842960, 2130968652, 2130968836, 2130968837, 2130968972,
            2130969151, 2130969325, 2130969367, 2130969485, 2130969629, 2130969631};
    public static final int[] ARRAY_P6 = new int[]{2130968839, 2130969409, 2130969410, 2130969411, 2130969412};
    public static final int[] ARRAY_Q6 = new int[]{16842752, 16842970, 2130969354, 2130969357, 2130969577};
    public static final int[] ARRAY_R6 = new int[]{16842964, 2130968662, 2130968663};
    public static final int[] ARRAY_S6 = new int[]{16842948};
    public static final int[] ARRAY_T6 = new int[]{16842960, 16842994, 16842995};
    /**
     * The constants are listed in name order, not by value, so members of one counting run are
     * scattered. Read a run by its shared last character, as in ID_A0 = 24 following ID_z0 = 23.
     */
    public static final int ID_A0 = 24;
    public static final int ID_A1 = 2;
    public static final int ID_A2 = 9;
    public static final int ID_A5 = 2;
    /**
     * ID_A6 through ID_G6 count 56 to 62, continuing on from ID_z6 = 55, so an array read with
     * ID_G6 needs at least 63 entries.
     */
    public static final int ID_A6 = 56;
    public static final int ID_B0 = 25;
    public static final int ID_B1 = 3;
    public static final int ID_B2 = 10;
    public static final int ID_B5 = 3;
    public static final int ID_B6 = 57;
    public static final int ID_C0 = 26;
    public static final int ID_C1 = 4;
    public static final int ID_C2 = 11;
    /**
     * ID_C3, ID_T3, ID_Z3 and several other names share the value 0; equal values under different
     * names do not show that they index the same array.
     */
    public static final int ID_C3 = 0;
    public static final int ID_C5 = 4;
    public static final int ID_C6 = 58;
    /**
     * ID_D through ID_J count 0 to 6 without a gap; the next single-letter uppercase name, ID_O,
     * restarts at 0.
     */
    public static final int ID_D = 0;
    public static final int ID_D0 = 27;
    public static final int ID_D1 = 5;
    public static final int ID_D2 = 12;
    public static final int ID_D5 = 5;
    public static final int ID_D6 = 59;
    public static final int ID_E = 1;
    public static final int ID_E0 = 28;
    public static final int ID_E1 = 6;
    public static final int ID_E2 = 13;
    public static final int ID_E5 = 6;
    public static final int ID_E6 = 60;
    public static final int ID_F = 2;
    public static final int ID_F0 = 29;
    public static final int ID_F1 = 7;
    public static final int ID_F2 = 14;
    public static final int ID_F5 = 7;
    public static final int ID_F6 = 61;
    public static final int ID_G = 3;
    public static final int ID_G0 = 30;
    public static final int ID_G1 = 8;
    public static final int ID_G2 = 15;
    public static final int ID_G5 = 8;
    public static final int ID_G6 = 62;
    public static final int ID_H = 4;
    public static final int ID_H0 = 31;
    public static final int ID_H1 = 9;
    public static final int ID_H2 = 16;
    /**
     * ID_H4 through ID_Z4 count 0 to 18 with no gap, nineteen positions in all.
     */
    public static final int ID_H4 = 0;
    public static final int ID_H5 = 9;
    public static final int ID_I = 5;
    public static final int ID_I0 = 32;
    public static final int ID_I1 = 10;
    /**
     * ID_H2 is 16 and ID_I2 jumps to 19, so the run ID_A2 = 9 through ID_J2 = 20 leaves 17 and 18
     * without a name.
     */
    public static final int ID_I2 = 19;
    public static final int ID_I4 = 1;
    public static final int ID_I5 = 10;
    /**
     * ID_I6, ID_J6 and ID_K6 count 0 to 2, a run separate from the one beginning at ID_a6 = 28.
     */
    public static final int ID_I6 = 0;
    public static final int ID_J = 6;
    public static final int ID_J0 = 33;
    public static final int ID_J1 = 11;
    public static final int ID_J2 = 20;
    public static final int ID_J4 = 2;
    public static final int ID_J5 = 11;
    public static final int ID_J6 = 1;
    public static final int ID_K0 = 34;
    public static final int ID_K1 = 12;
    public static final int ID_K4 = 3;
    public static final int ID_K5 = 12;
    public static final int ID_K6 = 2;
    public static final int ID_L0 = 35;
    /**
     * ID_K1 is 12 and ID_L1 jumps to 15, with ID_M1 at 16, so the run from ID_A1 = 2 skips 13 and
     * 14.
     */
    public static final int ID_L1 = 15;
    public static final int ID_L2 = 0;
    public static final int ID_L4 = 4;
    public static final int ID_L5 = 13;
    public static final int ID_M0 = 36;
    public static final int ID_M1 = 16;
    public static final int ID_M2 = 1;
    public static final int ID_M4 = 5;
    public static final int ID_M5 = 14;
    public static final int ID_N0 = 37;
    public static final int ID_N2 = 2;
    public static final int ID_N4 = 6;
    public static final int ID_N5 = 15;
    /**
     * ID_O through ID_Z count 0 to 11, twelve positions.
     */
    public static final int ID_O = 0;
    /**
     * ID_N0 is 37 and ID_O0 is 39, so the run begun at ID_d0 = 0 gives position 38 no name; ID_P0
     * and ID_Q0 continue at 40 and 41.
     */
    public static final int ID_O0 = 39;
    public static final int ID_O1 = 0;
    public static final int ID_O4 = 7;
    public static final int ID_O5 = 16;
    public static final int ID_P = 1;
    public static final int ID_P0 = 40;
    public static final int ID_P2 = 1;
    public static final int ID_P4 = 8;
    public static final int ID_P5 = 17;
    public static final int ID_Q = 2;
    public static final int ID_Q0 = 41;
    public static final int ID_Q1 = 0;
    public static final int ID_Q2 = 2;
    public static final int ID_Q4 = 9;
    public static final int ID_Q5 = 18;
    public static final int ID_R = 3;
    public static final int ID_R1 = 1;
    public static final int ID_R2 = 3;
    public static final int ID_R4 = 10;
    public static final int ID_R5 = 19;
    public static final int ID_S = 4;
    /**
     * ID_S0 through ID_Y0 count 0 to 6, a run separate from the one starting at ID_d0, so two
     * names ending in 0 can hold the same value.
     */
    public static final int ID_S0 = 0;
    public static final int ID_S2 = 4;
    public static final int ID_S4 = 11;
    public static final int ID_S5 = 20;
    public static final int ID_T = 5;
    public static final int ID_T0 = 1;
    /**
     * ID_S2 is 4 and ID_T2 is 6, so the run from ID_P2 = 1 through ID_W2 = 9 leaves 5 without a
     * name.
     */
    public static final int ID_T2 = 6;
    public static final int ID_T3 = 0;
    public static final int ID_T4 = 12;
    public static final int ID_T5 = 21;
    public static final int ID_U = 6;
    public static final int ID_U0 = 2;
    public static final int ID_U2 = 7;
    public static final int ID_U4 = 13;
    public static final int ID_U5 = 22;
    public static final int ID_V = 7;
    public static final int ID_V0 = 3;
    public static final int ID_V1 = 0;
    public static final int ID_V2 = 8;
    public static final int ID_V4 = 14;
    public static final int ID_V5 = 23;
    public static final int ID_W = 8;
    public static final int ID_W0 = 4;
    public static final int ID_W1 = 1;
    public static final int ID_W2 = 9;
    public static final int ID_W4 = 15;
    public static final int ID_W5 = 24;
    public static final int ID_X = 9;
    public static final int ID_X0 = 5;
    public static final int ID_X1 = 2;
    public static final int ID_X4 = 16;
    public static final int ID_X5 = 25;
    public static final int ID_Y = 10;
    public static final int ID_Y0 = 6;
    public static final int ID_Y2 = 0;
    public static final int ID_Y4 = 17;
    public static final int ID_Y5 = 26;
    public static final int ID_Z = 11;
    public static final int ID_Z2 = 1;
    public static final int ID_Z3 = 0;
    public static final int ID_Z4 = 18;
    public static final int ID_Z5 = 27;
    /**
     * ID_a3 through ID_h3 count 2 to 9; this run starts at 2, not 0.
     */
    public static final int ID_a3 = 2;
    /**
     * ID_a5 through ID_g5 count 19 to 25, the same values ID_R5 through ID_X5 hold, so ID_a5 and
     * ID_R5 are both 19 while sitting in different runs.
     */
    public static final int ID_a5 = 19;
    public static final int ID_a6 = 28;
    public static final int ID_b1 = 0;
    public static final int ID_b3 = 3;
    public static final int ID_b5 = 20;
    public static final int ID_b6 = 29;
    public static final int ID_c1 = 1;
    public static final int ID_c3 = 4;
    public static final int ID_c4 = 0;
    public static final int ID_c5 = 21;
    public static final int ID_c6 = 30;
    public static final int ID_d0 = 0;
    public static final int ID_d3 = 5;
    public static final int ID_d4 = 1;
    public static final int ID_d5 = 22;
    public static final int ID_d6 = 31;
    public static final int ID_e0 = 1;
    public static final int ID_e1 = 0;
    public static final int ID_e3 = 6;
    public static final int ID_e4 = 2;
    public static final int ID_e5 = 23;
    public static final int ID_e6 = 32;

    /**
     * ID_e0 is 1 and ID_f0 is 3, so the run starting at ID_d0 = 0 leaves position 2 unnamed; the
     * names after it climb by one up to ID_z0 = 23.
     */
    public static final int ID_f0 = 3;
    public static final int ID_f1 = 1;
    public static final int ID_f3 = 7;
    public static final int ID_f4 = 3;
    public static final int ID_f5 = 24;
    public static final int ID_f6 = 33;
    public static final int ID_g0 = 4;
    public static final int ID_g1 = 2;
    public static final int ID_g3 = 8;
    public static final int ID_g4 = 4;
    public static final int ID_g5 = 25;
    public static final int ID_g6 = 34;
    public static final int ID_h0 = 5;
    public static final int ID_h3 = 9;
    public static final int ID_h4 = 5;
    public static final int ID_h6 = 35;
    public static final int ID_i0 = 6;
    public static final int ID_i4 = 6;
    /**
     * ID_i5 through ID_s5 count 0 to 10, then ID_t5 is 12 and ID_u5 is 14, so 11 and 13 have no
     * name in that run.
     */
    public static final int ID_i5 = 0;
    public static final int ID_i6 = 36;
    public static final int ID_j0 = 7;
    public static final int ID_j4 = 7;
    public static final int ID_j5 = 1;
    public static final int ID_j6 = 37;
    public static final int ID_k0 = 8;
    public static final int ID_k3 = 0;
    public static final int ID_k4 = 8;
    public static final int ID_k5 = 2;
    public static final int ID_k6 = 38;
    /**
     * ID_l through ID_s count 0 to 7; ID_v and ID_w then start again at 0 and 1.
     */
    public static final int ID_l = 0;
    public static final int ID_l0 = 9;
    public static final int ID_l3 = 1;
    public static final int ID_l4 = 9;
    public static final int ID_l5 = 3;
    public static final int ID_l6 = 39;
    public static final int ID_m = 1;
    public static final int ID_m0 = 10;
    public static final int ID_m5 = 4;
    public static final int ID_m6 = 40;
    public static final int ID_n = 2;
    public static final int ID_n0 = 11;
    public static final int ID_n3 = 0;
    public static final int ID_n5 = 5;
    public static final int ID_n6 = 41;
    public static final int ID_o = 3;
    public static final int ID_o0 = 12;
    public static final int ID_o3 = 1;
    public static final int ID_o5 = 6;
    public static final int ID_o6 = 42;
    public static final int ID_p = 4;
    public static final int ID_p0 = 13;
    public static final int ID_p2 = 0;
    public static final int ID_p5 = 7;
    public static final int ID_p6 = 43;
    public static final int ID_q = 5;
    public static final int ID_q0 = 14;
    public static final int ID_q3 = 0;
    /**
     * ID_q4 through ID_x4 count 0 to 7, a third run under the 4 suffix after the ID_H4 and ID_c4
     * runs.
     */
    public static final int ID_q4 = 0;
    public static final int ID_q5 = 8;
    public static final int ID_q6 = 44;
    public static final int ID_r = 6;
    public static final int ID_r0 = 15;
    public static final int ID_r2 = 0;
    public static final int ID_r3 = 1;
    public static final int ID_r4 = 1;
    public static final int ID_r5 = 9;
    public static final int ID_r6 = 45;
    public static final int ID_s = 7;
    public static final int ID_s0 = 16;
    public static final int ID_s2 = 1;
    public static final int ID_s4 = 2;
    public static final int ID_s5 = 10;
    public static final int ID_s6 = 46;
    public static final int ID_t0 = 17;
    public static final int ID_t2 = 2;
    public static final int ID_t3 = 0;
    public static final int ID_t4 = 3;
    public static final int ID_t5 = 12;
    public static final int ID_t6 = 47;
    public static final int ID_u0 = 18;
    public static final int ID_u2 = 3;
    public static final int ID_u3 = 1;
    public static final int ID_u4 = 4;
    public static final int ID_u5 = 14;
    public static final int ID_u6 = 48;
    public static final int ID_v = 0;
    public static final int ID_v0 = 19;
    public static final int ID_v1 = 0;
    public static final int ID_v2 = 4;
    public static final int ID_v3 = 2;
    public static final int ID_v4 = 5;
    public static final int ID_v6 = 49;
    public static final int ID_w = 1;
    public static final int ID_w0 = 20;
    public static final int ID_w1 = 1;
    public static final int ID_w2 = 5;
    public static final int ID_w4 = 6;
    public static final int ID_w5 = 0;
    public static final int ID_w6 = 50;
    public static final int ID_x0 = 21;
    public static final int ID_x2 = 6;
    public static final int ID_x3 = 0;
    public static final int ID_x4 = 7;
    public static final int ID_x6 = 51;
    public static final int ID_y0 = 22;
    public static final int ID_y1 = 0;
    public static final int ID_y2 = 7;
    public static final int ID_y3 = 1;
    /**
     * ID_y5 = 0 and ID_z5 = 1 lead into ID_A5 = 2 through ID_Z5 = 27, a run of 28 positions, so an
     * array read with ID_Z5 needs at least 28 entries.
     */
    public static final int ID_y5 = 0;
    public static final int ID_y6 = 52;
    public static final int ID_z0 = 23;
    public static final int ID_z1 = 1;
    public static final int ID_z2 = 8;
    public static final int ID_z3 = 2;
    public static final int ID_z5 = 1;
    /**
     * ID_y6 is 52 and ID_z6 is 55, so the run from ID_a6 = 28 leaves 53 and 54 unnamed before
     * ID_A6 continues at 56.
     */
    public static final int ID_z6 = 55;
}
