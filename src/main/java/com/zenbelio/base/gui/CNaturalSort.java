/*
 * Compares two strings for sorting so that runs of digits order by numeric value, most ASCII
 * punctuation is skipped, bracket-like and other listed symbols come before letters and digits,
 * and chars with an entry in a conversion table are first replaced by ASCII text. Sort is the
 * entry point: it hands non-null texts to strnatcmp0, falls back to a locale collator if that
 * throws, and negates the result for descending order. strnatcmp0 walks both converted strings in
 * step with two-slot cursors advanced by CharNext. It hands digit runs to compare_right and
 * compares fraction chars by value, either with each other or with a plain char. Once both cursors
 * reach their last char, the collator decides on the original texts, using the client's language
 * and country when the running application supplies them, otherwise English and US. The private
 * lookup tables are never written after class initialization, so calls share no mutable state.
 */
package com.zenbelio.base.gui;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.text.Collator;
import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 *	Natural sorting: strings are compared so that embedded numbers are ordered
 *	by their value rather than character by character.
 *
 */
public class CNaturalSort {
	
	// ****************************************************************************************	
	// DATA
	// ****************************************************************************************	
	
	public static boolean				DEBUG					= CMainFrame.DEBUG;
	
	// Extra debug output flag
	public static boolean				DEBUG_DIGITS			= false;	
	
	/**
	 * Pairs of a char code, boxed as an Integer, and the ASCII text that ASCIIize puts in its
	 * place. ASCIIize binary-searches it by code, so the real entries must stay in ascending code
	 * order. The trailing {0, null} row is only reached when a char is above every real entry; its
	 * 0 then just moves the search past the end, and it is never used as a replacement because
	 * ASCIIize stops at a 0 char before searching. A replacement may be longer than one char, and
	 * ASCIIize steps over the whole inserted text.
	 */
	private static Object[][] 			m_aTable = 				
		{
		//	Char	String
			{170,	"A"},
			{178,	"2"},
			{179,	"3"},
			{185,	"1"},
			{186,	"O"},
			{192,	"A"},
			{193,	"A"},
			{194,	"A"},
			{195,	"A"},
			{196,	"A"},
			{197,	"A"},
			{198,	"AE"},
			{199,	"C"},
			{200,	"E"},
			{201,	"E"},
			{202,	"E"},
			{203,	"E"},
			{204,	"I"},
			{205,	"I"},
			{206,	"I"},
			{207,	"I"},
			{208,	"D"},
			{209,	"N"},
			{210,	"O"},
			{211,	"O"},
			{212,	"O"},
			{213,	"O"},
			{214,	"O"},
			{216,	"O"},
			{217,	"U"},
			{218,	"U"},
			{219,	"U"},
			{220,	"U"},
			{221,	"Y"},
			{223,	"ss"},
			{224,	"A"},
			{225,	"a"},
			{226,	"a"},
			{227,	"a"},
			{228,	"a"},
			{229,	"a"},
			{230,	"ae"},
			{231,	"c"},
			{232,	"e"},
			{233,	"e"},
			{234,	"e"},
			{235,	"e"},
			{236,	"i"},
			{237,	"i"},
			{238,	"i"},
			{239,	"i"},
			{240,	"d"},
			{241,	"n"},
			{242,	"o"},
			{243,	"o"},
			{244,	"o"},
			{245,	"o"},
			{246,	"o"},
			{248,	"o"},
			{249,	"u"},
			{250,	"u"},
			{251,	"u"},
			{252,	"u"},
			{253,	"y"},
			{255,	"y"},
			{256,	"A"},
			{257,	"a"},
			{258,	"A"},
			{259,	"a"},
			{260,	"A"},
			{261,	"a"},
			{262,	"C"},
			{263,	"c"},
			{264,	"C"},
			{265,	"c"},
			{266,	"C"},
			{267,	"c"},
			{268,	"C"},
			{269,	"c"},
			{270,	"D"},
			{271,	"d"},
			{272,	"D"},
			{273,	"d"},
			{274,	"E"},
			{275,	"e"},
			{276,	"E"},
			{277,	"e"},
			{278,	"E"},
			{279,	"e"},
			{280,	"E"},
			{281,	"e"},
			{282,	"E"},
			{283,	"e"},
			{284,	"G"},
			{285,	"g"},
			{286,	"G"},
			{287,	"g"},
			{288,	"G"},
			{289,	"g"},
			{290,	"G"},
			{291,	"g"},
			{292,	"H"},
			{293,	"h"},
			{294,	"H"},
			{295,	"h"},
			{296,	"I"},
			{297,	"i"},
			{298,	"I"},
			{299,	"i"},
			{300,	"I"},
			{301,	"i"},
			{302,	"I"},
			{303,	"i"},
			{304,	"I"},
			{305,	"i"},
			{306,	"IJ"},
			{307,	"ij"},
			{308,	"j"},
			{309,	"j"},
			{310,	"K"},
			{311,	"k"},
			{312,	"K"},
			{313,	"L"},
			{314,	"l"},
			{315,	"L"},
			{316,	"l"},
			{317,	"L"},
			{318,	"L"},
			{319,	"L"},
			{320,	"l"},
			{321,	"L"},
			{322,	"l"},
			{323,	"N"},
			{324,	"n"},
			{325,	"N"},
			{326,	"n"},
			{327,	"N"},
			{328,	"n"},
			{329,	"n"},
			{330,	"N"},
			{331,	"n"},
			{332,	"O"},
			{333,	"o"},
			{334,	"O"},
			{335,	"o"},
			{336,	"O"},
			{337,	"o"},
			{338,	"OE"},
			{339,	"oe"},
			{340,	"R"},
			{341,	"r"},
			{342,	"R"},
			{343,	"r"},
			{344,	"R"},
			{345,	"r"},
			{346,	"S"},
			{347,	"s"},
			{348,	"S"},
			{349,	"s"},
			{350,	"S"},
			{351,	"s"},
			{352,	"S"},
			{353,	"s"},
			{354,	"T"},
			{355,	"t"},
			{356,	"T"},
			{357,	"t"},
			{358,	"T"},
			{359,	"t"},
			{360,	"T"},
			{361,	"U"},
			{362,	"u"},
			{363,	"U"},
			{364,	"u"},
			{365,	"U"},
			{366,	"u"},
			{367,	"U"},
			{368,	"u"},
			{369,	"U"},
			{370,	"u"},
			{371,	"U"},
			{372,	"W"},
			{373,	"w"},
			{374,	"Y"},
			{375,	"y"},
			{376,	"Y"},
			{377,	"Z"},
			{378,	"z"},
			{379,	"Z"},
			{380,	"z"},
			{381,	"Z"},
			{382,	"z"},
			{383,	"T"},
			{384,	"b"},
			{385,	"B"},
			{386,	"b"},
			{387,	"B"},
			{388,	"b"},
			{389,	"B"},
			{390,	"C"},
			{391,	"C"},
			{392,	"C"},
			{393,	"D"},
			{394,	"D"},
			{395,	"a"},
			{396,	"D"},
			{397,	"D"},
			{398,	"E"},
			{399,	"E"},
			{400,	"E"},
			{401,	"F"},
			{402,	"F"},
			{403,	"G"},
			{404,	"H"},
			{405,	"HZ"},
			{406,	"I"},
			{407,	"I"},
			{408,	"K"},
			{409,	"K"},
			{410,	"L"},
			{411,	"L"},
			{412,	"M"},
			{413,	"N"},
			{414,	"n"},
			{415,	"O"},
			{416,	"O"},
			{417,	"O"},
			{418,	"P"},
			{419,	"p"},
			{420,	"P"},
			{421,	"Q"},
			{422,	"R"},
			{423,	"S"},
			{424,	"s"},
			{425,	"S"},
			{426,	"S"},
			{427,	"T"},
			{428,	"T"},
			{429,	"T"},
			{430,	"T"},
			{431,	"U"},
			{432,	"u"},
			{433,	"U"},
			{434,	"V"},
			{435,	"Y"},
			{436,	"y"},
			{437,	"Z"},
			{438,	"z"},
			{439,	"Z"},
			{440,	"Z"},
			{441,	"z"},
			{442,	"Z"},
			{443,	"2"},
			{444,	"5"},
			{445,	"5"},
			{447,	"W"},
			{451,	"!"},
			{452,	"DZ"},
			{453,	"Dz"},
			{454,	"dz"},
			{455,	"LJ"},
			{456,	"Lj"},
			{457,	"lj"},
			{458,	"NJ"},
			{459,	"Nj"},
			{460,	"nj"},
			{461,	"A"},
			{462,	"a"},
			{463,	"I"},
			{464,	"i"},
			{465,	"O"},
			{466,	"o"},
			{467,	"U"},
			{468,	"u"},
			{469,	"U"},
			{470,	"u"},
			{471,	"U"},
			{472,	"u"},
			{473,	"U"},
			{474,	"u"},
			{475,	"U"},
			{476,	"u"},
			{477,	"E"},
			{478,	"A"},
			{479,	"a"},
			{480,	"A"},
			{481,	"a"},
			{482,	"AE"},
			{483,	"ae"},
			{484,	"G"},
			{485,	"g"},
			{486,	"G"},
			{487,	"g"},
			{488,	"K"},
			{489,	"k"},
			{490,	"O"},
			{491,	"o"},
			{492,	"O"},
			{493,	"z"},
			{494,	"Z"},
			{495,	"z"},
			{496,	"J"},
			{497,	"DZ"},
			{498,	"Dz"},
			{499,	"dz"},
			{500,	"G"},
			{501,	"g"},
			{502,	"I"},
			{503,	"V"},
			{504,	"N"},
			{505,	"n"},
			{506,	"A"},
			{507,	"a"},
			{508,	"AE"},
			{509,	"ae"},
			{510,	"O"},
			{511,	"o"},
			{512,	"A"},
			{513,	"a"},
			{514,	"A"},
			{515,	"a"},
			{516,	"E"},
			{517,	"e"},
			{518,	"E"},
			{519,	"e"},
			{520,	"I"},
			{521,	"i"},
			{522,	"I"},
			{523,	"i"},
			{524,	"O"},
			{525,	"o"},
			{526,	"O"},
			{527,	"o"},
			{528,	"R"},
			{529,	"r"},
			{530,	"R"},
			{531,	"r"},
			{532,	"U"},
			{533,	"u"},
			{534,	"U"},
			{535,	"u"},
			{536,	"S"},
			{537,	"s"},
			{538,	"T"},
			{539,	"t"},
			{540,	"E"},
			{541,	"e"},
			{542,	"H"},
			{543,	"h"},
			{544,	"N"},
			{545,	"D"},
			{546,	"O"},
			{547,	"o"},
			{548,	"Z"},
			{549,	"z"},
			{550,	"A"},
			{551,	"a"},
			{552,	"E"},
			{553,	"e"},
			{554,	"O"},
			{555,	"o"},
			{556,	"O"},
			{557,	"o"},
			{558,	"O"},
			{559,	"o"},
			{560,	"O"},
			{561,	"o"},
			{562,	"Y"},
			{563,	"y"},
			{564,	"L"},
			{565,	"n"},
			{566,	"t"},
			{567,	"J"},
			{568,	"db"},
			{569,	"qp"},
			{570,	"A"},
			{571,	"C"},
			{572,	"c"},
			{573,	"L"},
			{574,	"T"},
			{575,	"s"},
			{576,	"z"},
			{577,	"Z"},
			{578,	"z"},
			{579,	"B"},
			{580,	"U"},
			{581,	"V"},
			{582,	"E"},
			{583,	"e"},
			{584,	"J"},
			{585,	"j"},
			{586,	"Q"},
			{587,	"q"},
			{588,	"R"},
			{589,	"r"},
			{590,	"Y"},
			{591,	"y"},
			{592,	"a"},
			{593,	"a"},
			{594,	"a"},
			{595,	"b"},
			{596,	"c"},
			{597,	"c"},
			{598,	"d"},
			{599,	"d"},
			{600,	"e"},
			{601,	"e"},
			{602,	"e"},
			{603,	"e"},
			{604,	"e"},
			{605,	"e"},
			{606,	"e"},
			{607,	"f"},
			{608,	"G"},
			{609,	"g"},
			{610,	"g"},
			{611,	"G"},
			{612,	"g"},
			{613,	"h"},
			{614,	"H"},
			{615,	"h"},
			{616,	"i"},
			{617,	"i"},
			{618,	"i"},
			{619,	"i"},
			{620,	"l"},
			{621,	"L"},
			{622,	"L"},
			{623,	"M"},
			{624,	"M"},
			{625,	"M"},
			{626,	"N"},
			{627,	"N"},
			{628,	"N"},
			{629,	"O"},
			{630,	"OE"},
			{631,	"oe"},
			{632,	"P"},
			{633,	"r"},
			{634,	"R"},
			{635,	"r"},
			{636,	"R"},
			{637,	"R"},
			{638,	"R"},
			{639,	"R"},
			{640,	"R"},
			{641,	"R"},
			{642,	"S"},
			{643,	"S"},
			{644,	"S"},
			{645,	"S"},
			{646,	"S"},
			{647,	"S"},
			{648,	"T"},
			{649,	"U"},
			{650,	"U"},
			{651,	"V"},
			{652,	"v"},
			{653,	"w"},
			{654,	"y"},
			{655,	"z"},
			{656,	"Z"},
			{657,	"Z"},
			{658,	"Z"},
			{659,	"Z"},
			{660,	"Z"},
			{661,	"Z"},
			{662,	"Z"},
			{663,	"C"},
			{666,	"E"},
			{667,	"G"},
			{668,	"H"},
			{669,	"J"},
			{670,	"K"},
			{671,	"L"},
			{672,	"Q"},
			{675,	"DZ"},
			{676,	"Dz"},
			{677,	"dz"},
			{678,	"TS"},
			{679,	"Ts"},
			{680,	"ts"},
			{681,	"FN"},
			{682,	"ls"},
			{683,	"lz"},
			{686,	"H"},
			{687,	"h"},
			{688,	"H"},
			{689,	"h"},
			{690,	"j"},
			{691,	"r"},
			{692,	"r"},
			{693,	"r"},
			{694,	"r"},
			{695,	"w"},
			{696,	"y"},
			{736,	"g"},
			{737,	"l"},
			{738,	"s"},
			{739,	"x"},
			{7424,	"A"},
			{7425,	"AE"},
			{7426,	"ae"},
			{7427,	"B"},
			{7428,	"C"},
			{7429,	"D"},
			{7430,	"d"},
			{7431,	"E"},
			{7432,	"e"},
			{7433,	"K"},
			{7434,	"J"},
			{7435,	"K"},
			{7436,	"L"},
			{7437,	"M"},
			{7438,	"N"},
			{7439,	"O"},
			{7440,	"C"},
			{7441,	"O"},
			{7442,	"C"},
			{7443,	"O"},
			{7444,	"OE"},
			{7445,	"O"},
			{7446,	"O"},
			{7447,	"O"},
			{7448,	"P"},
			{7449,	"R"},
			{7450,	"R"},
			{7451,	"T"},
			{7452,	"U"},
			{7453,	"N"},
			{7454,	"N"},
			{7455,	"M"},
			{7456,	"V"},
			{7457,	"W"},
			{7458,	"Z"},
			{7459,	"Z"},
			{7460,	"Z"},
			{7461,	"A"},
			{7468,	"A"},
			{7469,	"AE"},
			{7470,	"B"},
			{7471,	"b"},
			{7472,	"D"},
			{7473,	"E"},
			{7474,	"E"},
			{7475,	"G"},
			{7476,	"H"},
			{7477,	"I"},
			{7478,	"J"},
			{7479,	"K"},
			{7480,	"L"},
			{7481,	"M"},
			{7482,	"N"},
			{7483,	"N"},
			{7484,	"O"},
			{7485,	"O"},
			{7486,	"P"},
			{7487,	"R"},
			{7488,	"T"},
			{7489,	"U"},
			{7490,	"W"},
			{7491,	"a"},
			{7492,	"a"},
			{7493,	"a"},
			{7494,	"ae"},
			{7495,	"b"},
			{7496,	"d"},
			{7497,	"e"},
			{7498,	"e"},
			{7499,	"e"},
			{7500,	"e"},
			{7501,	"g"},
			{7502,	"i"},
			{7503,	"k"},
			{7504,	"M"},
			{7505,	"N"},
			{7506,	"O"},
			{7507,	"C"},
			{7508,	"O"},
			{7509,	"O"},
			{7510,	"P"},
			{7511,	"T"},
			{7512,	"U"},
			{7513,	"N"},
			{7514,	"M"},
			{7515,	"V"},
			{7516,	"A"},
			{7517,	"S"},
			{7518,	"Y"},
			{7519,	"R"},
			{7522,	"I"},
			{7523,	"R"},
			{7524,	"U"},
			{7525,	"V"},
			{7526,	"S"},
			{7527,	"Y"},
			{7531,	"UE"},
			{7532,	"B"},
			{7533,	"D"},
			{7534,	"F"},
			{7535,	"M"},
			{7536,	"N"},
			{7537,	"P"},
			{7538,	"R"},
			{7539,	"r"},
			{7540,	"S"},
			{7541,	"T"},
			{7542,	"Z"},
			{7545,	"G"},
			{7546,	"th"},
			{7547,	"I"},
			{7548,	"I"},
			{7549,	"p"},
			{7550,	"u"},
			{7551,	"u"},
			{7680,	"A"},
			{7681,	"a"},
			{7682,	"B"},
			{7683,	"b"},
			{7684,	"B"},
			{7685,	"b"},
			{7686,	"B"},
			{7687,	"b"},
			{7688,	"C"},
			{7689,	"c"},
			{7690,	"D"},
			{7691,	"d"},
			{7692,	"D"},
			{7693,	"d"},
			{7694,	"D"},
			{7695,	"d"},
			{7696,	"D"},
			{7697,	"d"},
			{7698,	"D"},
			{7699,	"d"},
			{7700,	"E"},
			{7701,	"e"},
			{7702,	"E"},
			{7703,	"e"},
			{7704,	"E"},
			{7705,	"e"},
			{7706,	"E"},
			{7707,	"e"},
			{7708,	"E"},
			{7709,	"e"},
			{7710,	"F"},
			{7711,	"f"},
			{7712,	"G"},
			{7713,	"g"},
			{7714,	"H"},
			{7715,	"h"},
			{7716,	"H"},
			{7717,	"h"},
			{7718,	"H"},
			{7719,	"h"},
			{7720,	"H"},
			{7721,	"h"},
			{7722,	"H"},
			{7723,	"h"},
			{7724,	"I"},
			{7725,	"i"},
			{7726,	"I"},
			{7727,	"i"},
			{7728,	"K"},
			{7729,	"k"},
			{7730,	"K"},
			{7731,	"k"},
			{7732,	"K"},
			{7733,	"k"},
			{7734,	"L"},
			{7735,	"l"},
			{7736,	"L"},
			{7737,	"l"},
			{7738,	"L"},
			{7739,	"l"},
			{7740,	"L"},
			{7741,	"l"},
			{7742,	"M"},
			{7743,	"m"},
			{7744,	"M"},
			{7745,	"m"},
			{7746,	"M"},
			{7747,	"m"},
			{7748,	"N"},
			{7749,	"n"},
			{7750,	"N"},
			{7751,	"n"},
			{7752,	"N"},
			{7753,	"n"},
			{7754,	"N"},
			{7755,	"n"},
			{7756,	"O"},
			{7757,	"o"},
			{7758,	"O"},
			{7759,	"o"},
			{7760,	"O"},
			{7761,	"o"},
			{7762,	"O"},
			{7763,	"o"},
			{7764,	"P"},
			{7765,	"p"},
			{7766,	"P"},
			{7767,	"p"},
			{7768,	"R"},
			{7769,	"r"},
			{7770,	"R"},
			{7771,	"r"},
			{7772,	"R"},
			{7773,	"r"},
			{7774,	"R"},
			{7775,	"r"},
			{7776,	"S"},
			{7777,	"s"},
			{7778,	"S"},
			{7779,	"s"},
			{7780,	"S"},
			{7781,	"s"},
			{7782,	"S"},
			{7783,	"s"},
			{7784,	"S"},
			{7785,	"s"},
			{7786,	"T"},
			{7787,	"t"},
			{7788,	"T"},
			{7789,	"t"},
			{7790,	"T"},
			{7791,	"t"},
			{7792,	"T"},
			{7793,	"t"},
			{7794,	"U"},
			{7795,	"u"},
			{7796,	"U"},
			{7797,	"u"},
			{7798,	"U"},
			{7799,	"u"},
			{7800,	"U"},
			{7801,	"u"},
			{7802,	"U"},
			{7803,	"u"},
			{7804,	"V"},
			{7805,	"v"},
			{7806,	"V"},
			{7807,	"v"},
			{7808,	"W"},
			{7809,	"w"},
			{7810,	"W"},
			{7811,	"w"},
			{7812,	"W"},
			{7813,	"w"},
			{7814,	"W"},
			{7815,	"w"},
			{7816,	"W"},
			{7817,	"w"},
			{7818,	"X"},
			{7819,	"x"},
			{7820,	"X"},
			{7821,	"x"},
			{7822,	"Y"},
			{7823,	"y"},
			{7824,	"Z"},
			{7825,	"z"},
			{7826,	"Z"},
			{7827,	"z"},
			{7828,	"Z"},
			{7829,	"z"},
			{7830,	"h"},
			{7831,	"t"},
			{7832,	"w"},
			{7833,	"y"},
			{7834,	"a"},
			{7835,	"s"},
			{7838,	"s"},
			{7839,	"d"},
			{7840,	"A"},
			{7841,	"a"},
			{7842,	"A"},
			{7843,	"a"},
			{7844,	"A"},
			{7845,	"a"},
			{7846,	"A"},
			{7847,	"a"},
			{7848,	"A"},
			{7849,	"a"},
			{7850,	"A"},
			{7851,	"a"},
			{7852,	"A"},
			{7853,	"a"},
			{7854,	"A"},
			{7855,	"a"},
			{7856,	"A"},
			{7857,	"a"},
			{7858,	"A"},
			{7859,	"a"},
			{7860,	"A"},
			{7861,	"a"},
			{7862,	"A"},
			{7863,	"a"},
			{7864,	"E"},
			{7865,	"e"},
			{7866,	"E"},
			{7867,	"e"},
			{7868,	"E"},
			{7869,	"e"},
			{7870,	"E"},
			{7871,	"e"},
			{7872,	"E"},
			{7873,	"e"},
			{7874,	"E"},
			{7875,	"e"},
			{7876,	"E"},
			{7877,	"e"},
			{7878,	"E"},
			{7879,	"e"},
			{7880,	"I"},
			{7881,	"i"},
			{7882,	"I"},
			{7883,	"i"},
			{7884,	"O"},
			{7885,	"o"},
			{7886,	"O"},
			{7887,	"o"},
			{7888,	"O"},
			{7889,	"o"},
			{7890,	"O"},
			{7891,	"o"},
			{7892,	"O"},
			{7893,	"o"},
			{7894,	"O"},
			{7895,	"o"},
			{7896,	"O"},
			{7897,	"o"},
			{7898,	"O"},
			{7899,	"o"},
			{7900,	"O"},
			{7901,	"o"},
			{7902,	"O"},
			{7903,	"o"},
			{7904,	"O"},
			{7905,	"o"},
			{7906,	"O"},
			{7907,	"o"},
			{7908,	"U"},
			{7909,	"u"},
			{7910,	"U"},
			{7911,	"u"},
			{7912,	"U"},
			{7913,	"u"},
			{7914,	"U"},
			{7915,	"u"},
			{7916,	"U"},
			{7917,	"u"},
			{7918,	"U"},
			{7919,	"u"},
			{7920,	"U"},
			{7921,	"u"},
			{7922,	"Y"},
			{7923,	"y"},
			{7924,	"Y"},
			{7925,	"y"},
			{7926,	"Y"},
			{7927,	"y"},
			{7928,	"Y"},
			{7929,	"y"},
			{8241,	"0"},
			{8252,	"!!"},
			{8253,	"!?"},
			{8263,	"??"},
			{8264,	"?!"},
			{8265,	"!?"},
			{8304,	"0"},
			{8308,	"4"},
			{8309,	"5"},
			{8310,	"6"},
			{8311,	"7"},
			{8312,	"8"},
			{8313,	"9"},
			{8320,	"0"},
			{8321,	"1"},
			{8322,	"2"},
			{8323,	"3"},
			{8324,	"4"},
			{8325,	"5"},
			{8326,	"6"},
			{8327,	"7"},
			{8328,	"8"},
			{8329,	"9"},
			{8336,	"a"},
			{8337,	"e"},
			{8338,	"o"},
			{8339,	"x"},
			{8340,	"e"},
			{8543,	"1"},
			{9312,	"1"},
			{9313,	"2"},
			{9314,	"3"},
			{9315,	"4"},
			{9316,	"5"},
			{9317,	"6"},
			{9318,	"7"},
			{9319,	"8"},
			{9320,	"9"},
			{9321,	"10"},
			{9322,	"11"},
			{9323,	"12"},
			{9324,	"13"},
			{9325,	"14"},
			{9326,	"15"},
			{9327,	"16"},
			{9328,	"17"},
			{9329,	"18"},
			{9330,	"19"},
			{9331,	"20"},
			{9332,	"1"},
			{9333,	"2"},
			{9334,	"3"},
			{9335,	"4"},
			{9336,	"5"},
			{9337,	"6"},
			{9338,	"7"},
			{9339,	"8"},
			{9340,	"9"},
			{9341,	"10"},
			{9342,	"11"},
			{9343,	"12"},
			{9344,	"13"},
			{9345,	"14"},
			{9346,	"15"},
			{9347,	"16"},
			{9348,	"17"},
			{9349,	"18"},
			{9350,	"19"},
			{9351,	"20"},
			{9352,	"1."},
			{9353,	"2."},
			{9354,	"3."},
			{9355,	"4."},
			{9356,	"5."},
			{9357,	"6."},
			{9358,	"7."},
			{9359,	"8."},
			{9360,	"9."},
			{9361,	"10."},
			{9362,	"11."},
			{9363,	"12."},
			{9364,	"13."},
			{9365,	"14."},
			{9366,	"15."},
			{9367,	"16."},
			{9368,	"17."},
			{9369,	"18."},
			{9370,	"19."},
			{9371,	"20."},
			{9372,	"a"},
			{9373,	"b"},
			{9374,	"c"},
			{9375,	"d"},
			{9376,	"e"},
			{9377,	"f"},
			{9378,	"g"},
			{9379,	"h"},
			{9380,	"i"},
			{9381,	"j"},
			{9382,	"k"},
			{9383,	"l"},
			{9384,	"m"},
			{9385,	"n"},
			{9386,	"o"},
			{9387,	"p"},
			{9388,	"q"},
			{9389,	"r"},
			{9390,	"s"},
			{9391,	"t"},
			{9392,	"u"},
			{9393,	"v"},
			{9394,	"w"},
			{9395,	"x"},
			{9396,	"y"},
			{9397,	"z"},
			{9398,	"A"},
			{9399,	"B"},
			{9400,	"C"},
			{9401,	"D"},
			{9402,	"E"},
			{9403,	"F"},
			{9404,	"G"},
			{9405,	"H"},
			{9406,	"I"},
			{9407,	"J"},
			{9408,	"K"},
			{9409,	"L"},
			{9410,	"M"},
			{9411,	"N"},
			{9412,	"O"},
			{9413,	"P"},
			{9414,	"Q"},
			{9415,	"R"},
			{9416,	"S"},
			{9417,	"T"},
			{9418,	"U"},
			{9419,	"V"},
			{9420,	"W"},
			{9421,	"X"},
			{9422,	"Y"},
			{9423,	"Z"},
			{9424,	"a"},
			{9425,	"b"},
			{9426,	"c"},
			{9427,	"d"},
			{9428,	"e"},
			{9429,	"f"},
			{9430,	"g"},
			{9431,	"h"},
			{9432,	"i"},
			{9433,	"j"},
			{9434,	"k"},
			{9435,	"l"},
			{9436,	"m"},
			{9437,	"n"},
			{9438,	"o"},
			{9439,	"p"},
			{9440,	"q"},
			{9441,	"r"},
			{9442,	"s"},
			{9443,	"t"},
			{9444,	"u"},
			{9445,	"v"},
			{9446,	"w"},
			{9447,	"x"},
			{9448,	"y"},
			{9449,	"z"},
			{9450,	"0"},
			{9451,	"11"},
			{9452,	"12"},
			{9453,	"13"},
			{9454,	"14"},
			{9455,	"15"},
			{9456,	"16"},
			{9457,	"17"},
			{9458,	"18"},
			{9459,	"19"},
			{9460,	"20"},
			{9461,	"1"},
			{9462,	"2"},
			{9463,	"3"},
			{9464,	"4"},
			{9465,	"5"},
			{9466,	"6"},
			{9467,	"7"},
			{9468,	"8"},
			{9469,	"9"},
			{9470,	"10"},
			{10102,	"1"},
			{10103,	"2"},
			{10104,	"3"},
			{10105,	"4"},
			{10106,	"5"},
			{10107,	"6"},
			{10108,	"7"},
			{10109,	"8"},
			{10110,	"9"},
			{10111,	"10"},
			{10112,	"1"},
			{10113,	"2"},
			{10114,	"3"},
			{10115,	"4"},
			{10116,	"5"},
			{10117,	"6"},
			{10118,	"7"},
			{10119,	"8"},
			{10120,	"9"},
			{10121,	"0"},
			{10122,	"1"},
			{10123,	"2"},
			{10124,	"3"},
			{10125,	"4"},
			{10126,	"5"},
			{10127,	"6"},
			{10128,	"7"},
			{10129,	"8"},
			{10130,	"9"},
			{10131,	"10"},
			{65296,	"0"},
			{65297,	"1"},
			{65298,	"2"},
			{65299,	"3"},
			{65300,	"4"},
			{65301,	"5"},
			{65302,	"6"},
			{65303,	"7"},
			{65304,	"8"},
			{65305,	"9"},
			{65313,	"A"},
			{65314,	"B"},
			{65315,	"C"},
			{65316,	"D"},
			{65317,	"E"},
			{65318,	"F"},
			{65319,	"G"},
			{65320,	"H"},
			{65321,	"I"},
			{65322,	"J"},
			{65323,	"K"},
			{65324,	"L"},
			{65325,	"M"},
			{65326,	"N"},
			{65327,	"O"},
			{65328,	"P"},
			{65329,	"Q"},
			{65330,	"R"},
			{65331,	"S"},
			{65332,	"T"},
			{65333,	"U"},
			{65334,	"V"},
			{65335,	"W"},
			{65336,	"X"},
			{65337,	"Y"},
			{65338,	"Z"},
			{65345,	"a"},
			{65346,	"b"},
			{65347,	"c"},
			{65348,	"d"},
			{65349,	"e"},
			{65350,	"f"},
			{65351,	"g"},
			{65352,	"h"},
			{65353,	"i"},
			{65354,	"j"},
			{65355,	"k"},
			{65356,	"l"},
			{65357,	"m"},
			{65358,	"n"},
			{65359,	"o"},
			{65360,	"p"},
			{65361,	"q"},
			{65362,	"r"},
			{65363,	"s"},
			{65364,	"t"},
			{65365,	"u"},
			{65366,	"v"},
			{65367,	"w"},
			{65368,	"x"},
			{65369,	"y"},
			{65370,	"z"},
			{0, 	null},
		};
	
	/**
	 * Fraction chars that nat_isfraction recognises, with the 0x0000 entry ending its scan.
	 * Position i here pairs with position i of m_adFraction_Table, so both arrays must be edited
	 * together. None of these codes has an entry in m_aTable, so ASCIIize leaves them in place for
	 * strnatcmp0 to see.
	 */
	private static char[]				m_achFraction_Table =
		{
			// Unicode vulgar fraction characters, terminated by a null
			(char)0x00BC,(char)0x00BD,(char)0x00BE,(char)0x2153,
			(char)0x2154,(char)0x2155,(char)0x2156,(char)0x2157,
			(char)0x2158,(char)0x2159,(char)0x215A,(char)0x215B, 
			(char)0x215C,(char)0x215D,(char)0x215E,(char)0x0000
		};
	/**
	 * Numeric value of the m_achFraction_Table entry at the same index; the final 0 pairs with the
	 * terminator and is never read, because a terminator never matches a char above 0x7F.
	 */
	private static double[]				m_adFraction_Table =
		{
			// Values of the fraction characters above
			0.25d,(1d/2d),  (3d/4d),  0d+(1d/3d),
			0d+(2d/3d),0d+(1d/5d),  0d+(2d/5d),0d+(3d/5d),
			0d+(4d/5d),0d+(1d/6d),  0d+(5d/6d),(1d/8d),
			(3d/8d),   (5d/8d),     (7d/8d),   0L
		};
	
	// ****************************************************************************************	
	// METHODS
	// ****************************************************************************************	
	

	/**
	 *	Sort
	 */
	public static int Sort(boolean bIsAscending, String sText1, String sText2, boolean bIgnoreCase)
		{
		
		// nRet stays 0 when either text is null, so a null compares equal to anything, and it is
		// still 0 after the descending flip. Otherwise the result is negative, zero or positive,
		// and descending order only negates it, so a pair giving -1 ascending gives 1 descending.
		int		nRet	= 0;
		
		// Check
		if (sText1 != null && sText2 != null)
			{
			
				try {
					// Any exception thrown inside the natural comparison is caught below, and the
					// pair is then compared by the collator instead.
					nRet = CNaturalSort.strnatcmp0(sText1, sText2, bIgnoreCase);
					
				// Sorting failed
				} catch (Exception e) {
					// DEBUG takes CMainFrame.DEBUG's value when this class is initialized, and the
					// trace is printed only while it is true.
					if (DEBUG == true) {e.printStackTrace();}
					
					// Resort to alphabetical comparison
					nRet = CNaturalSort.Compare(sText1, sText2, bIgnoreCase);
					
				}
			
			} // End check
		
		
		// Descending order
		if (bIsAscending == false)
			{nRet *= -1;}
		
		// **************** End of function ******************
		return nRet;
		}
	
	
	/**
	 * Get next char.
	 * 
	 * @param anIndices Array holding the current position and the next position to look-ahead for the next character
	 * 
	 * @return The next character or 0 at the end of the string.
	 */	
	private static char CharNext(int[] anIndices, String sStr)
		{
		// anIndices[0] is the position of the char being returned and anIndices[1] the look-ahead.
		// Each call moves [0] up to the old look-ahead, reads that char and bumps the look-ahead
		// by one: from {3, 3} on "abcd" it returns 'd' and leaves {3, 4}. The next call returns 0
		// and leaves {4, 4}, and strnatcmp0 treats 0 as end of string. A null string also yields 0
		// after the move; a null array or one not of length 2 yields 0 and stays untouched.
		char		chNext = 0;
		
		// Check
		if (anIndices != null && anIndices.length == 2)
			{
			
				anIndices[0] = anIndices[1];
				
				if (sStr != null && anIndices[1] < sStr.length())
					{
						chNext = sStr.charAt(anIndices[1]);
						// Leaves the look-ahead one past the char just read.
						anIndices[1] = ++anIndices[1];
					}
			
			} // End check
		
		// **************** End of function ******************
		return chNext;
		}
	
	
	/**
	 * @return true for the ASCII digits '0' to '9'
	 */
	private static boolean nat_isdigit(char chTest)
		{
		boolean		bIsDigit	= false;
		
		// Only the ten ASCII digits count, so the 0 returned at end of string is rejected;
		// compare_right relies on that to detect where a run stops.
		if (chTest >= '0' && chTest <= '9')
			{bIsDigit = true;}
		
		// **************** End of function ******************
		return bIsDigit;
		}
	
	
	/**
	 * Determines if the character is a Unicode fraction character.
	 * If so, rdValue[0] receives the value of '0' plus the fraction.
	 * 
	 * @return true if the character is a fraction, otherwise false
	 */
	private static boolean nat_isfraction(char chChar, double[] rdValue)
		{
		
		// A char not in the table gives false and leaves rdValue untouched. On a match rdValue[0]
		// gets the code of '0', 48, plus the fraction, so a value of 0.5 becomes 48.5, which sorts
		// above '0' (48) and below '1' (49) when strnatcmp0 compares it with a plain char. The
		// caller must pass an array of at least one element.
		boolean		bIsFraction		= false;
		int			nIndex			= 0;
		int			nCharValue		= 0;
		
		// ASCII chars cannot be fractions, so the table scan is not run for them.
		if (chChar > 0x7F)
			{
			
				// Loop through the character list
				nCharValue = m_achFraction_Table[nIndex];
				
				// Go till we hit a null
				for (nIndex = 0;nCharValue != 0x00;nIndex++)
					{
						// The loop test checks the value read on the previous pass, so the
						// terminator is read and compared once, fails to match, and then ends the
						// loop without reading past the array.
						nCharValue = m_achFraction_Table[nIndex];
						
						// Match
						if (nCharValue == chChar)
							{
								// Same index in the value table; casting '0' to int makes the base
								// 48.
								rdValue[0] = ((int)'0') + m_adFraction_Table[nIndex];
								bIsFraction = true;
								
								
								// **************** Force a function exit ******************
								return true;						
							}
						
					}
			
			}
		
		// **************** End of function ******************
		return bIsFraction;
		}
	
	
	/**
	 * Skip leading zeroes if they are followed by a digit otherwise
	 * last zero retained.
	 * 
	 * @return Index of the first character after the skipped zeroes
	 */
	private static int skip_leading_zeros(String sTest, int nIndex)
		{
		// Moves past a '0' only while the next char is a digit, so one zero of a run always stays:
		// from 0, "007" gives 2, "000" gives 2, and "0" and "0a" give 0. Stopping one short of the
		// last char keeps the charAt(nIndex+1) look-ahead in range; an index at or past the end,
		// or an empty string where nStrMax is -1, is returned unchanged. This lets "007" and "7"
		// meet compare_right at the same first digit.
		int nStrMax = sTest.length() - 1;
		
		// None
		for (;nIndex < nStrMax && (sTest.charAt(nIndex) == '0' && nat_isdigit(sTest.charAt(nIndex+1)));nIndex++)
			{}
		
		// **************** End of function ******************
		return nIndex;
		}
	
	
	/**
	 * Compare the digit runs starting at the given positions.
	 * The longer number is greater; for numbers of the same length
	 * the first differing digit decides.
	 *
	 * @return +1 if the number in sTextA is greater,
	 *          0 if the numbers are the same
	 *         -1 if the number in sTextB is greater
	 */
	private static int compare_right(String sTextA, int nIndexA, String sTextB, int nIndexB)
		{
		// Walks both runs in step from the given positions; a position past the end reads as 0,
		// which is not a digit, so the loop always ends. The first run to meet a non-digit is the
		// shorter number and loses outright; if both end together, bias, the sign of the first
		// differing digit, decides. Example "99" against "100": 9>1 sets bias to +1, 9>0 is
		// ignored since bias is set, then A ends while B has a digit, so -1. Example "123" against
		// "129": bias becomes -1 at 3<9 and both end together, so -1.
		int  nRet = 0;
		char chA  = 0;
		char chB  = 0;
		int bias = 0;
		
		// Compare our current character position
		for (;;nIndexA++,nIndexB++)
			{
				// Reset on each pass so a string that has run out supplies 0, not its last digit.
				chA = 0;
				chB = 0;
				
				// Get the next digit of each number
				
				// A
				if (nIndexA < sTextA.length())
					{chA = sTextA.charAt(nIndexA);}
				
				// B
				if (nIndexB < sTextB.length())
					{chB = sTextB.charAt(nIndexB);}
				
				// Both numbers ended at the same length
				if (nat_isdigit(chA) == false && nat_isdigit(chB) == false)
					{
						// Same length: the first differing digit decides, or 0 if every digit
						// matched.
						nRet = bias;
						break;					
					}
				
				// If both are numbers, then continue to compare, otherwise a is less
				
				// B is digit
				if (nat_isdigit(chA) == false)
					{
						// A's run ended first, so A is the smaller number whatever digits were
						// seen so far.
						nRet = -1;
						break;				
					}
				// A is digit
				else if (nat_isdigit(chB) == false)
					{
						// B's run ended first, so A is the larger number.
						nRet = +1;
						break;					
					}
				
				// Bias unconditionally set but can be superseded
				
				// B>A
				if (chA < chB)
					{
						// Only the first difference is kept; later digits only matter through it
						// when the lengths tie.
						if (bias == 0)
							{bias = -1;}
						
						continue;
					}
				// B<A
				else if (chA > chB)
					{
						if (bias == 0)
							{bias = +1;}
						
						continue;
					}
				// B==A
				else if (chA == 0 && chB == 0)
					{
						nRet = bias;
						break;					
					}
				
				// Padded numbers, values match so far
				
			} // End for loop
		
		// **************** End of function ******************
		return nRet;
		}
	
	
	/**
	 * Replaces accented and other special characters with ASCII equivalents
	 * 
	 * @param pszStr Input string.
	 * 
	 * @return Changed string.
	 */
	public static String ASCIIize(String pszStr)
		{
		
		// Returns the input itself when it is null. Otherwise it builds a new string in which each
		// char above '~' that has an m_aTable entry is replaced by that entry's text, and every
		// other char is kept. It works on single UTF-16 units, so a surrogate half, having no
		// entry, stays as it is. Scanning stops at the first 0 char, leaving everything after it
		// unconverted. The output can be longer than the input when a replacement has more than
		// one char.
		String		sRet			= pszStr;
		char		chTableChar		= 0;		
		char		chChar			= 0;
		int			nNext			= 0;		
		int			nFirst			= 0;
		int			nLast			= 0;
		int			nMid			= 0;		
		StringBuilder	sStr		= null;
		
		// Check
		if (pszStr != null)
			{
			
				// Convert to a builder
				sStr = new StringBuilder(pszStr);
				
				// Loop through
				for (;nNext < sStr.length();nNext++)
					{
						// Current character
						chChar = sStr.charAt(nNext);
						
						// Stop at a null terminator
						if (chChar == 0x00)
							{break;}
						
						// ASCII character
						if (chChar <= "~".charAt(0))
							{continue;}
						
						// Binary search the conversion table
						nFirst = 0;
						// The search range includes the sentinel row; see m_aTable for why that
						// row never yields a match.
						nLast = m_aTable.length - 1;
						
						// Search table until we hit our character
						while (nFirst <= nLast)
							{
								
								nMid = (nFirst + nLast) / 2;								
								// Codes are boxed Integers in an Object table; all of them fit in
								// 16 bits, so narrowing to char keeps the value.
								chTableChar = (char)((Integer)m_aTable[nMid][0]).intValue();
								
								// Match
								if (chChar == chTableChar)
									{
										// Delete then insert at the same index swaps the single
										// char for the whole replacement. A two-char replacement
										// at index 3 fills 3 and 4, nNext moves to 4, and the
										// loop's increment resumes at 5, so inserted text is never
										// looked up again.
										sStr.deleteCharAt(nNext);
										sStr.insert(nNext, (String)m_aTable[nMid][1]);
										
										// Move to the last character of the replacement
										nNext += ((String)m_aTable[nMid][1]).length() - 1;
										
										// **************** Force a break ******************
										break;
										
									}
								else
									{
									
									if (chChar > chTableChar)
										{
										
												// Codes ascend, so a larger char can only lie to the
												// right of nMid.
												nFirst = nMid + 1;
											
										}
									else if (chChar < chTableChar)
										{
										
														nLast  = nMid - 1;
												
										} 
									// End conditional
									
									} // End conditional
								
							}
						
					}
				
				// Set return string
				sRet = sStr.toString();
			
			} // End check
		
		// **************** End of function ******************
		return sRet;
		}	
	
	
	/**
	 * @return true for ASCII letters and digits
	 */
	static boolean IsAlphaNum(char chChar)
		{
		// ASCII letters and digits only; an unmapped char above 0xBF is neither alphanumeric,
		// symbol nor punctuation here and is compared by its code alone.
		if ((chChar >= 'A' && chChar <= 'Z')
				|| (chChar >= 'a' && chChar <= 'z')
				|| (chChar >= '0' && chChar <= '9'))
			{return true;}
		else
			{return false;}
		}
	
	
	
	/**
	 * @return true for symbols or false
	 */
	static boolean IsSymbol(char chChar)
		{
		// Two ranges: '[' through '`', and '{' through 0xBF, which also covers DEL and codes 0x80
		// to 0xBF. Chars such as '-', '(' and ',' fall outside both ranges and count as
		// punctuation instead.
		if ((chChar >= '[' && chChar <= '`')
				|| (chChar >= '{' && chChar <= 0xBF))
			{return true;}
		else
			{return false;}
		}
	
	/**
	 * @return true for ASCII punctuation other than '.', symbols and null
	 */
	private static boolean IsPunctuation(char chChar)
		{
		// Anything from 1 to '~' that is not '.', not a symbol and not a letter or digit: control
		// chars, space, '!' to '/' except '.', and ':' to '@'. 0 is excluded so the end-of-string
		// value from CharNext is never skipped, and '.' stays so it takes part in the comparison.
		if ((chChar == 0) == false
				&& (chChar == '.') == false
				&& !IsSymbol(chChar)
				&& !IsAlphaNum(chChar)
				&& (chChar <= '~'))
			{return true;}
		
		return false;
		}
	
	/**
	 * This functions determines if it needs to give priority
	 * to the symbol over the alphanumeric character.
	 *
	 * @return true if chPotentialSymbol is a symbol and
	 *         chPotentialAlphaNum is a letter or digit
	 *
	 */	
	
	static boolean SymbolCheck(char chPotentialSymbol, char chPotentialAlphaNum)
		{
			// strnatcmp0 calls this both ways round before the plain char comparison, so a symbol
			// sorts before a letter or digit even when its code is larger: '[' (91) against 'A'
			// (65) gives -1. When either char is 0, or neither pairing holds, it returns false and
			// code order decides.
			boolean bReturn = false;
			
			if (IsSymbol(chPotentialSymbol))
			{
				if (IsAlphaNum(chPotentialAlphaNum))
					{
						bReturn = true;
					}
			}
			return bReturn;
			
		}
	
	/**
	 * Performs a natural comparison between the two strings
	 *
	 * @return  < 0   if sTextA is less than sTextB
	 *         == 0   if sTextA is the equal to sTextB
	 *          > 0   if sTextA is greater than sTextB
	 */
	private static int strnatcmp0(String sTextA, String sTextB, boolean bIgnoreCase)
		{
		
		// Compares the ASCIIize'd copies one step at a time and returns at the first difference. A
		// step compares two digit runs, or fraction chars by value, or single chars after the
		// symbol rule and optional upper-casing. Once both cursors stand on their last char or
		// beyond, the collator compares the original texts instead.
		int			nResult			= 0;
		
		String		sStrA			= sTextA;		
		String		sStrB			= sTextB;		
		double		dValueA			= 0;
		double		dValueB			= 0;
		
		int 		pAStart			= 0;
		int 		pA				= 1;
		int 		pBStart			= 0;
		int 		pB				= 1;
		
		// Cursors for CharNext as {current position, look-ahead}; both start at 0, so the first
		// read takes index 0.
		int[]		anIndicesA		= { 0, 0 };
		int[]		anIndicesB		= { 0, 0 };
		
		boolean		bIsNumberA;		
		boolean		bIsNumberB;
		
		
		// Convert from Unicode to ASCII
		sStrA = CNaturalSort.ASCIIize(sTextA);	
		// sTextA and sTextB stay unconverted for the final collator call.
		sStrB = CNaturalSort.ASCIIize(sTextB);
		
		// Go through each character
		for (char ca,cb;;)
			{
				
				// Get next characters
				ca = CharNext(anIndicesA, sStrA);
				// After these reads anIndices[0] holds each char's position, which the punctuation
				// skip and skip_leading_zeros work from. The skip loops stop on the last char, so
				// in "ab!" the '!' is kept as the current char. For "ABC - Copy (2)" against "ABC
				// Copy", the " - " is skipped so both go on with "Copy".
				cb = CharNext(anIndicesB, sStrB);
				
				// Skip punctuation
				while (IsPunctuation(ca) && anIndicesA[0] < (sStrA.length() - 1))
					{ca = CharNext(anIndicesA, sStrA);}
				
				// Skip punctuation
				while (IsPunctuation(cb) && anIndicesB[0] < (sStrB.length() - 1))
					{cb = CharNext(anIndicesB, sStrB);}
				
				// Leading zeros of numbers are skipped
				anIndicesA[0] = skip_leading_zeros(sStrA, anIndicesA[0]);
				// skip_leading_zeros may have moved the position, so the look-ahead is reset to it
				// and the char is re-read; without this, ca would still be the first zero.
				anIndicesA[1] = anIndicesA[0];
				ca = CharNext(anIndicesA, sStrA);
				
				anIndicesB[0] = skip_leading_zeros(sStrB, anIndicesB[0]);
				anIndicesB[1] = anIndicesB[0];
				cb = CharNext(anIndicesB, sStrB);
				
				bIsNumberA = nat_isdigit(ca);
				bIsNumberB = nat_isdigit(cb);
				
				// Numbers only
				if (bIsNumberA && bIsNumberB)
					{				
						// compare_right reads the strings directly, so punctuation inside a number
						// is not skipped there: "Folder 2,100" against "Folder 10" gives runs "2"
						// and "10", and -1.
						nResult = compare_right(sStrA, anIndicesA[0], sStrB, anIndicesB[0]);
						
						// On 0 the two runs hold the same digits, so stepping through them one
						// char at a time below finds no difference.
						if (nResult != 0)
							{			
								// Get compare results
								// return the cmp
								return nResult;
								
							} // End if
						
					}
				// Number and fractional
				else
					{
					
						// Reached when at most one char is a digit. The fresh arrays hold 0.0 for
						// a char that is not a fraction; the flags below decide whether a value is
						// used.
						double[] adValA = new double[1];
						double[] adValB = new double[1];
						
						// Calculate our double values and true false return values
						bIsNumberA = nat_isfraction(ca, adValA);
						bIsNumberB = nat_isfraction(cb, adValB);
						
						// A fraction counts as '0' plus its value, so one worth 0.5 is 48.5:
						// against '1' (49) it is smaller, against '0' (48) larger, and two
						// fractions compare by value alone. Equal values, or a fraction facing the
						// end-of-string 0, fall through to the checks below.
						dValueA = adValA[0];
						dValueB = adValB[0];
						
						// Fractional
						if (bIsNumberA && bIsNumberB)
							{
							
								// Compare
								if (dValueA < dValueB)
									{
									
											// **************** Force a function exit ******************
											return -1;
										
									}
								else if (dValueA > dValueB)
									{
									
											// **************** Force a function exit ******************
											return 1;
										
									}
							
							}
						else if (bIsNumberA && cb != 0x00)
							{
							
								// Compare Double and ANSI
								if (dValueA < cb)
									{
									
											// **************** Force a function exit ******************
											return -1;
										
									}
								else if (dValueA > cb)
									{
									
											// **************** Force a function exit ******************
											return 1;
										
									}
							
							}
						else if (bIsNumberB && ca != 0x00)
							{
							
								// Compare Double and ANSI
								if (dValueB < ca)
									{
									
											// **************** Force a function exit ******************
											return 1;
										
									}
								else if (dValueB > ca)
									{
									
											// **************** Force a function exit ******************
											return -1;
										
									}
							
							}
						
					} // End conditional for numbers or not
				
				// ****************************************************************************
				//  Did we exceed the length yet?
				// ****************************************************************************
				
				// String
				if ((anIndicesA[0] + 1) >= sStrA.length() && (anIndicesB[0] + 1) >= sStrB.length())
					{
					
					// This runs before the current chars are compared, so when both cursors sit on
					// their last char the collator decides even if those chars differ, as "ab"
					// against "ac" does at 'b' and 'c'. It sees the original texts, accents and
					// punctuation included.
					return CNaturalSort.Compare(sTextA, sTextB, bIgnoreCase);
						
					}
				
				// A Symbol
				if (CNaturalSort.SymbolCheck(ca, cb))
					{
					
						// **************** Force a function exit ******************
						return -1;					
					}
				// B Symbol
				else if (CNaturalSort.SymbolCheck(cb, ca))
					{
					
						// **************** Force a function exit ******************
						return 1;				
					}
				
				// Compare the characters, then advance one character
				if (bIgnoreCase)
					{
					
						// Upper-casing only affects this single-char comparison; runs and
						// fractions above are compared without it.
						ca = Character.toUpperCase(ca);
						cb = Character.toUpperCase(cb);	
					
					} // End if
				// Plain UTF-16 code order. A string that has ended offers 0 here, so a string that
				// is a prefix of the other, punctuation aside, sorts first: "ABC" against "ABC -
				// Copy (2)" reaches 0 against 'C' and returns -1.
				if (ca < cb)
					{
						return -1;
					}
				else if (ca > cb)
					{
						return 1;
					}
				
				anIndicesA[0]++;
				anIndicesB[0]++;
				
			} // End for loop
		
		}
	
	
	/**
	 * Collator comparison used as Sort's fallback and as strnatcmp0's last step. Either text null
	 * gives 0. With bCompareNoCase both texts are lower-cased in the default locale first. A new
	 * Collator is fetched on every call for the locale built from the client's language and
	 * country codes.
	 */
	private static int Compare(String sText1, String sText2, boolean bCompareNoCase)
		{
		
		int				nRet		= 0;
		Collator		colr		= null;		
		
		String			sLanguageCode	= null;		
		String			sCountryCode	= null;		
		Locale			rUserLocale		= null;		
		
		// Check
		if (sText1 != null && sText2 != null)
			{
			
				// Convert to lowercase
				if (bCompareNoCase == true)
					{
					
						sText1 = sText1.toLowerCase();
						sText2 = sText2.toLowerCase();
					
					} // End if
				
				
				// Get locale ids
				sLanguageCode	= CNaturalSort.GetLanguageCode();
				sCountryCode	= CNaturalSort.GetCountryCode();
				
				// Create user local object
				rUserLocale = new Locale(sLanguageCode, sCountryCode);
				
				// Create a collator for this set of language and country codes
				colr = Collator.getInstance(rUserLocale);
				
				// Compare the two
				nRet = colr.compare(sText1, sText2);
			
			} // End check
		
		// **************** End of function ******************
		return nRet;
		}
	
	
	/**
	 * @return the client language code.
	 */
	private static String GetLanguageCode()
		{
		
		// Falls back to Locale.ENGLISH's language code unless both the application object and its
		// client info exist, in which case the client's code is used.
		String		sLanguageCode		= null;
		
		// Default
		sLanguageCode = Locale.ENGLISH.getLanguage();
		
		// Get language code
		if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetClientInfo() != null)
			{
			
				sLanguageCode = CMainFrame.GET_APP().GetClientInfo().GetLanguageCode();
			
			} // End if
		
		// **************** End of function ******************
		return sLanguageCode;
		}	
	
	
	/**
	 * @return the client country code.
	 */
	private static String GetCountryCode()
		{
		
		// Same rule as GetLanguageCode, with Locale.US's country as the fallback.
		String		sCountryCode		= null;
		
		
		// Default
		sCountryCode = Locale.US.getCountry();
		
		// Get country code
		if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetClientInfo() != null)
			{
			
			sCountryCode = CMainFrame.GET_APP().GetClientInfo().GetCountryCode();
			
			} // End if
		
		// **************** End of function ******************
		return sCountryCode;
		}	
	
	
	// ****************************************************************************************	
	// TEST
	// ****************************************************************************************	
	
	public static void main(String[] args)
	{
			
	
	// Runs sample comparisons, ascending and ignoring case, on the Swing event thread through
	// invokeLater and prints each result.
	SwingUtilities.invokeLater
		(
		new Runnable()
			{
			public void run()
				{
				
						boolean 	bDebugWebClient = false;
						int			nIdx			= 0;
						int			nVal			= 0;						
						
						if (bDebugWebClient == true)
							{
							
							boolean bDebugCompareRight = true;
							
							if (bDebugCompareRight)
								{
								
								String[] asTest = { "\u00c2\u00ae", "1" };

								for (nIdx = 0, nVal = 0; nIdx < asTest.length; nIdx += 2)
									{
									
									nVal = Sort(true, asTest[nIdx], asTest[nIdx + 1], true);
									 
									System.out.println(asTest[nIdx] + " vs. " + asTest[nIdx + 1] + " = " + nVal);
									
									}
								}
							else
								{
								
								String[] asTest = { Character.toString((char) 0x00BC)
										, Character.toString((char) 0x0031)
										, Character.toString((char) 0x00BD)
										, Character.toString((char) 0x00BE)
										, Character.toString((char) 0x0030)
										, Character.toString((char) 0x215A) };
								
								boolean bIsFraction = false;
								
								for (nIdx = 0, nVal = 0; nIdx < asTest.length; nIdx++)
									{
									
									double[] rdVal = { 0 };
									
									bIsFraction = nat_isfraction(asTest[nIdx].charAt(0), rdVal);
									 
									System.out.println(asTest[nIdx] + " IsFraction: " + bIsFraction + " Value: " + Double.toString(rdVal[0]));
									
									}							
								
								}
							
							} // End if
						else
							{
							
							// Runs "2" and "10" reach compare_right; 2>1 sets bias +1, then A hits
							// ',' while B has '0', so A is the shorter number: -1.
							String s1	= "Folder 2,100";
							String s2	= "Folder 10";
							int nOrder	= CNaturalSort.Sort(true, s1, s2, true);							
							System.out.println(s1 + " vs. " + s2 + " = " + nOrder);
							
							// "20" against "2": first digits match, then A has '0' while B hits
							// ',', so A is longer: 1.
							s1		= "Folder 20";
							s2		= "Folder 2,100";
							nOrder	= CNaturalSort.Sort(true, s1, s2, true);
							System.out.println(s1 + " vs. " + s2 + " = " + nOrder);
							
							// Runs "2" and "2" tie, B's comma is skipped, then A's end (0) meets
							// B's '1': -1.
							s1		= "Folder 2";
							s2		= "Folder 2,100";
							nOrder	= CNaturalSort.Sort(true, s1, s2, true);
							System.out.println(s1 + " vs. " + s2 + " = " + nOrder);
							
							// "20" against "1": 2>1, then A's '0' against B's ',' makes A longer:
							// 1.
							s1		= "20 Books";
							s2		= "1,000 Books";
							nOrder	= CNaturalSort.Sort(true, s1, s2, true);
							System.out.println(s1 + " vs. " + s2 + " = " + nOrder);
							
							// Same pair swapped, so -1.
							s1		= "1,000 Books";
							s2		= "20 Books";
							nOrder	= CNaturalSort.Sort(true, s1, s2, true);
							System.out.println(s1 + " vs. " + s2 + " = " + nOrder);
							
							// Space and "-" are skipped, "Copy" matches, then B's end (0) meets
							// A's '2': 1.
							s1		= "ABC - Copy (2)";
							s2		= "ABC Copy";
							nOrder	= CNaturalSort.Sort(true, s1, s2, true);
							System.out.println(s1 + " vs. " + s2 + " = " + nOrder);
							
							// Same pair swapped, so -1.
							s1		= "ABC Copy";
							s2		= "ABC - Copy (2)";
							nOrder	= CNaturalSort.Sort(true, s1, s2, true);
							System.out.println(s1 + " vs. " + s2 + " = " + nOrder);
							
							// After "ABC", B's end meets A's 'C' once the " - " is skipped: 1.
							s1		= "ABC - Copy (2)";
							s2		= "ABC";
							nOrder	= CNaturalSort.Sort(true, s1, s2, true);
							System.out.println(s1 + " vs. " + s2 + " = " + nOrder);
							
							// Run "1000" against "1": A still has a digit when B hits ',', so 1.
							s1		= "1000 Books (2)";
							s2		= "1,000 Books";
							nOrder	= CNaturalSort.Sort(true, s1, s2, true);
							System.out.println(s1 + " vs. " + s2 + " = " + nOrder);
							
							// Same pair swapped, so -1.
							s1		= "1,000 Books";
							s2		= "1000 Books (2)";
							nOrder	= CNaturalSort.Sort(true, s1, s2, true);
							System.out.println(s1 + " vs. " + s2 + " = " + nOrder);
							
							} // End if
				}
			}
		);
	
	}

}
