/*
 * Turns an integer code into a string resource id through one static lookup, mapCode, which keeps
 * no state and needs no setup or call order. Most codes are matched by the labels of a single
 * switch, and each label returns the StringIds field named with the same number. Codes with no
 * label there fall to a default branch. That branch tries the 901 to 919 range with a nested
 * switch, then the single code 413. Anything still unmatched, including zero, negatives and holes
 * inside the numbered blocks, yields -1.
 */
package app.crossword;

import app.game.fragment.StringIds;

/**
 * Maps a numeric code to the string id shown for it; unknown codes map to -1.
 */
public class CodeMapper {

    /**
     * Static and stateless, so it needs no instance, and its result depends only on the argument.
     * The method does no arithmetic on the code, so no input can overflow, and no input throws.
     * The returned int is whatever the matching StringIds field holds. A caller that passes the
     * result on as a resource id must check for -1 first, because that is the only signal that
     * nothing matched.
     */
    public static int mapCode(int code) {
        // Every label returns at once, so no break is needed and nothing falls through. Reaching
        // default means the code matched none of the listed values. Labels come in blocks by
        // hundreds, but the switch matches exact values only. An unlisted number inside a block's
        // span, such as 1410, is not rounded to a neighbour; it goes to default. A label already
        // present in this switch cannot be added a second time, since Java rejects duplicate case
        // labels at compile time.
        switch (code) {
            // The first block runs without a gap from 1 to 24, so mapCode(24) returns code24.
            // Codes 25 through 100 have no label here; they reach default, miss both of its checks
            // and return -1.
            case 1: return StringIds.code1;
            case 2: return StringIds.code2;
            case 3: return StringIds.code3;
            case 4: return StringIds.code4;
            case 5: return StringIds.code5;
            case 6: return StringIds.code6;
            case 7: return StringIds.code7;
            case 8: return StringIds.code8;
            case 9: return StringIds.code9;
            case 10: return StringIds.code10;
            case 11: return StringIds.code11;
            case 12: return StringIds.code12;
            case 13: return StringIds.code13;
            case 14: return StringIds.code14;
            case 15: return StringIds.code15;
            case 16: return StringIds.code16;
            case 17: return StringIds.code17;
            case 18: return StringIds.code18;
            case 19: return StringIds.code19;
            case 20: return StringIds.code20;
            case 21: return StringIds.code21;
            case 22: return StringIds.code22;
            case 23: return StringIds.code23;
            case 24: return StringIds.code24;

            // The 101 block stops at 107, so mapCode(108) falls to default and returns -1.
            case 101: return StringIds.code101;
            case 102: return StringIds.code102;
            case 103: return StringIds.code103;
            case 104: return StringIds.code104;
            case 105: return StringIds.code105;
            case 106: return StringIds.code106;
            case 107: return StringIds.code107;

            // Block 201..208 has no holes; codes 209 to 300 have no label.
            case 201: return StringIds.code201;
            case 202: return StringIds.code202;
            case 203: return StringIds.code203;
            case 204: return StringIds.code204;
            case 205: return StringIds.code205;
            case 206: return StringIds.code206;
            case 207: return StringIds.code207;
            case 208: return StringIds.code208;

            // Block 301..306; a code such as 307 takes the default path and gives -1.
            case 301: return StringIds.code301;
            case 302: return StringIds.code302;
            case 303: return StringIds.code303;
            case 304: return StringIds.code304;
            case 305: return StringIds.code305;
            case 306: return StringIds.code306;

            // The 400 block is split into 401..407 here and 417..419 below, so 408 to 416 are
            // absent from this switch. Of that gap only 413 is resolved, by the equality test in
            // the default branch. For example, mapCode(410) reaches default, fails the 901..919
            // range test, fails the 413 test and returns -1.
            case 401: return StringIds.code401;
            case 402: return StringIds.code402;
            case 403: return StringIds.code403;
            case 404: return StringIds.code404;
            case 405: return StringIds.code405;
            case 406: return StringIds.code406;
            case 407: return StringIds.code407;
            // These three labels continue the 400 block after the gap, so mapCode(417) returns
            // code417 directly without reaching default.
            case 417: return StringIds.code417;
            case 418: return StringIds.code418;
            case 419: return StringIds.code419;

            // Block 501..509 has no holes.
            case 501: return StringIds.code501;
            case 502: return StringIds.code502;
            case 503: return StringIds.code503;
            case 504: return StringIds.code504;
            case 505: return StringIds.code505;
            case 506: return StringIds.code506;
            case 507: return StringIds.code507;
            case 508: return StringIds.code508;
            case 509: return StringIds.code509;

            // Block 601..620 covers twenty consecutive codes with no holes.
            case 601: return StringIds.code601;
            case 602: return StringIds.code602;
            case 603: return StringIds.code603;
            case 604: return StringIds.code604;
            case 605: return StringIds.code605;
            case 606: return StringIds.code606;
            case 607: return StringIds.code607;
            case 608: return StringIds.code608;
            case 609: return StringIds.code609;
            case 610: return StringIds.code610;
            case 611: return StringIds.code611;
            case 612: return StringIds.code612;
            case 613: return StringIds.code613;
            case 614: return StringIds.code614;
            case 615: return StringIds.code615;
            case 616: return StringIds.code616;
            case 617: return StringIds.code617;
            case 618: return StringIds.code618;
            case 619: return StringIds.code619;
            case 620: return StringIds.code620;

            // Block 701..716 has no holes; 717 and above in this hundred return -1.
            case 701: return StringIds.code701;
            case 702: return StringIds.code702;
            case 703: return StringIds.code703;
            case 704: return StringIds.code704;
            case 705: return StringIds.code705;
            case 706: return StringIds.code706;
            case 707: return StringIds.code707;
            case 708: return StringIds.code708;
            case 709: return StringIds.code709;
            case 710: return StringIds.code710;
            case 711: return StringIds.code711;
            case 712: return StringIds.code712;
            case 713: return StringIds.code713;
            case 714: return StringIds.code714;
            case 715: return StringIds.code715;
            case 716: return StringIds.code716;

            // Block 801..809. The 900 codes do not appear in this outer switch; they are matched
            // inside default. A 9xx label placed in this switch would match before default is
            // reached, which would leave the nested label for that code unreachable.
            case 801: return StringIds.code801;
            case 802: return StringIds.code802;
            case 803: return StringIds.code803;
            case 804: return StringIds.code804;
            case 805: return StringIds.code805;
            case 806: return StringIds.code806;
            case 807: return StringIds.code807;
            case 808: return StringIds.code808;
            case 809: return StringIds.code809;

            // Four-digit codes start at 1001. This method has no 1200 block, so mapCode(1201)
            // returns -1.
            case 1001: return StringIds.code1001;
            case 1002: return StringIds.code1002;
            case 1003: return StringIds.code1003;
            case 1004: return StringIds.code1004;
            case 1005: return StringIds.code1005;
            case 1006: return StringIds.code1006;
            case 1007: return StringIds.code1007;
            case 1008: return StringIds.code1008;
            case 1009: return StringIds.code1009;
            case 1010: return StringIds.code1010;
            case 1011: return StringIds.code1011;
            case 1012: return StringIds.code1012;
            case 1013: return StringIds.code1013;
            case 1014: return StringIds.code1014;
            case 1015: return StringIds.code1015;
            case 1016: return StringIds.code1016;
            case 1017: return StringIds.code1017;
            case 1018: return StringIds.code1018;
            case 1019: return StringIds.code1019;

            // Block 1101..1119 has no holes.
            case 1101: return StringIds.code1101;
            case 1102: return StringIds.code1102;
            case 1103: return StringIds.code1103;
            case 1104: return StringIds.code1104;
            case 1105: return StringIds.code1105;
            case 1106: return StringIds.code1106;
            case 1107: return StringIds.code1107;
            case 1108: return StringIds.code1108;
            case 1109: return StringIds.code1109;
            case 1110: return StringIds.code1110;
            case 1111: return StringIds.code1111;
            case 1112: return StringIds.code1112;
            case 1113: return StringIds.code1113;
            case 1114: return StringIds.code1114;
            case 1115: return StringIds.code1115;
            case 1116: return StringIds.code1116;
            case 1117: return StringIds.code1117;
            case 1118: return StringIds.code1118;
            case 1119: return StringIds.code1119;

            // Block 1301..1319; the 1400 block follows it with no blank line in between.
            case 1301: return StringIds.code1301;
            case 1302: return StringIds.code1302;
            case 1303: return StringIds.code1303;
            case 1304: return StringIds.code1304;
            case 1305: return StringIds.code1305;
            case 1306: return StringIds.code1306;
            case 1307: return StringIds.code1307;
            case 1308: return StringIds.code1308;
            case 1309: return StringIds.code1309;
            case 1310: return StringIds.code1310;
            case 1311: return StringIds.code1311;
            case 1312: return StringIds.code1312;
            case 1313: return StringIds.code1313;
            case 1314: return StringIds.code1314;
            case 1315: return StringIds.code1315;
            case 1316: return StringIds.code1316;
            case 1317: return StringIds.code1317;
            case 1318: return StringIds.code1318;
            case 1319: return StringIds.code1319;
            // The 1400 block skips 1410. mapCode(1410) finds no label, reaches default, fails the
            // 901..919 range and the 413 test, and returns -1.
            case 1401: return StringIds.code1401;
            case 1402: return StringIds.code1402;
            case 1403: return StringIds.code1403;
            case 1404: return StringIds.code1404;
            case 1405: return StringIds.code1405;
            case 1406: return StringIds.code1406;
            case 1407: return StringIds.code1407;
            case 1408: return StringIds.code1408;
            case 1409: return StringIds.code1409;
            // Resumes the 1400 block after the skipped 1410 and ends at 1416.
            case 1411: return StringIds.code1411;
            case 1412: return StringIds.code1412;
            case 1413: return StringIds.code1413;
            case 1414: return StringIds.code1414;
            case 1415: return StringIds.code1415;
            case 1416: return StringIds.code1416;

            // Block 1501..1509 has no holes.
            case 1501: return StringIds.code1501;
            case 1502: return StringIds.code1502;
            case 1503: return StringIds.code1503;
            case 1504: return StringIds.code1504;
            case 1505: return StringIds.code1505;
            case 1506: return StringIds.code1506;
            case 1507: return StringIds.code1507;
            case 1508: return StringIds.code1508;
            case 1509: return StringIds.code1509;

            // The 1600 block has two runs, 1601..1624 here and 1631..1654 further down. Codes 1625
            // to 1630 have no label and return -1.
            case 1601: return StringIds.code1601;
            case 1602: return StringIds.code1602;
            case 1603: return StringIds.code1603;
            case 1604: return StringIds.code1604;
            case 1605: return StringIds.code1605;
            case 1606: return StringIds.code1606;
            case 1607: return StringIds.code1607;
            case 1608: return StringIds.code1608;
            case 1609: return StringIds.code1609;
            case 1610: return StringIds.code1610;
            case 1611: return StringIds.code1611;
            case 1612: return StringIds.code1612;
            case 1613: return StringIds.code1613;
            case 1614: return StringIds.code1614;
            case 1615: return StringIds.code1615;
            case 1616: return StringIds.code1616;
            case 1617: return StringIds.code1617;
            case 1618: return StringIds.code1618;
            case 1619: return StringIds.code1619;
            case 1620: return StringIds.code1620;
            case 1621: return StringIds.code1621;
            case 1622: return StringIds.code1622;
            case 1623: return StringIds.code1623;
            case 1624: return StringIds.code1624;
            // Second run of the 1600 block, 1631..1654; mapCode(1631) returns code1631 while
            // mapCode(1630) returns -1.
            case 1631: return StringIds.code1631;
            case 1632: return StringIds.code1632;
            case 1633: return StringIds.code1633;
            case 1634: return StringIds.code1634;
            case 1635: return StringIds.code1635;
            case 1636: return StringIds.code1636;
            case 1637: return StringIds.code1637;
            case 1638: return StringIds.code1638;
            case 1639: return StringIds.code1639;
            case 1640: return StringIds.code1640;
            case 1641: return StringIds.code1641;
            case 1642: return StringIds.code1642;
            case 1643: return StringIds.code1643;
            case 1644: return StringIds.code1644;
            case 1645: return StringIds.code1645;
            case 1646: return StringIds.code1646;
            case 1647: return StringIds.code1647;
            case 1648: return StringIds.code1648;
            case 1649: return StringIds.code1649;
            case 1650: return StringIds.code1650;
            case 1651: return StringIds.code1651;
            case 1652: return StringIds.code1652;
            case 1653: return StringIds.code1653;
            case 1654: return StringIds.code1654;

            // Block 1701..1710 has no holes.
            case 1701: return StringIds.code1701;
            case 1702: return StringIds.code1702;
            case 1703: return StringIds.code1703;
            case 1704: return StringIds.code1704;
            case 1705: return StringIds.code1705;
            case 1706: return StringIds.code1706;
            case 1707: return StringIds.code1707;
            case 1708: return StringIds.code1708;
            case 1709: return StringIds.code1709;
            case 1710: return StringIds.code1710;

            // Block 1801..1810 has no holes.
            case 1801: return StringIds.code1801;
            case 1802: return StringIds.code1802;
            case 1803: return StringIds.code1803;
            case 1804: return StringIds.code1804;
            case 1805: return StringIds.code1805;
            case 1806: return StringIds.code1806;
            case 1807: return StringIds.code1807;
            case 1808: return StringIds.code1808;
            case 1809: return StringIds.code1809;
            case 1810: return StringIds.code1810;

            // Block 1901..1910, followed by the lone 1912 below. 1911 has no label and maps to -1.
            case 1901: return StringIds.code1901;
            case 1902: return StringIds.code1902;
            case 1903: return StringIds.code1903;
            case 1904: return StringIds.code1904;
            case 1905: return StringIds.code1905;
            case 1906: return StringIds.code1906;
            case 1907: return StringIds.code1907;
            case 1908: return StringIds.code1908;
            case 1909: return StringIds.code1909;
            case 1910: return StringIds.code1910;
            // Stands alone after the skipped 1911 and closes the 1900 block.
            case 1912: return StringIds.code1912;

            // The largest block, 2001..2086, is 86 consecutive labels with no holes.
            case 2001: return StringIds.code2001;
            case 2002: return StringIds.code2002;
            case 2003: return StringIds.code2003;
            case 2004: return StringIds.code2004;
            case 2005: return StringIds.code2005;
            case 2006: return StringIds.code2006;
            case 2007: return StringIds.code2007;
            case 2008: return StringIds.code2008;
            case 2009: return StringIds.code2009;
            case 2010: return StringIds.code2010;
            case 2011: return StringIds.code2011;
            case 2012: return StringIds.code2012;
            case 2013: return StringIds.code2013;
            case 2014: return StringIds.code2014;
            case 2015: return StringIds.code2015;
            case 2016: return StringIds.code2016;
            case 2017: return StringIds.code2017;
            case 2018: return StringIds.code2018;
            case 2019: return StringIds.code2019;
            case 2020: return StringIds.code2020;
            case 2021: return StringIds.code2021;
            case 2022: return StringIds.code2022;
            case 2023: return StringIds.code2023;
            case 2024: return StringIds.code2024;
            case 2025: return StringIds.code2025;
            case 2026: return StringIds.code2026;
            case 2027: return StringIds.code2027;
            case 2028: return StringIds.code2028;
            case 2029: return StringIds.code2029;
            case 2030: return StringIds.code2030;
            case 2031: return StringIds.code2031;
            case 2032: return StringIds.code2032;
            case 2033: return StringIds.code2033;
            case 2034: return StringIds.code2034;
            case 2035: return StringIds.code2035;
            case 2036: return StringIds.code2036;
            case 2037: return StringIds.code2037;
            case 2038: return StringIds.code2038;
            case 2039: return StringIds.code2039;
            case 2040: return StringIds.code2040;
            case 2041: return StringIds.code2041;
            case 2042: return StringIds.code2042;
            case 2043: return StringIds.code2043;
            case 2044: return StringIds.code2044;
            case 2045: return StringIds.code2045;
            case 2046: return StringIds.code2046;
            case 2047: return StringIds.code2047;
            case 2048: return StringIds.code2048;
            case 2049: return StringIds.code2049;
            case 2050: return StringIds.code2050;
            case 2051: return StringIds.code2051;
            case 2052: return StringIds.code2052;
            case 2053: return StringIds.code2053;
            case 2054: return StringIds.code2054;
            case 2055: return StringIds.code2055;
            case 2056: return StringIds.code2056;
            case 2057: return StringIds.code2057;
            case 2058: return StringIds.code2058;
            case 2059: return StringIds.code2059;
            case 2060: return StringIds.code2060;
            case 2061: return StringIds.code2061;
            case 2062: return StringIds.code2062;
            case 2063: return StringIds.code2063;
            case 2064: return StringIds.code2064;
            case 2065: return StringIds.code2065;
            case 2066: return StringIds.code2066;
            case 2067: return StringIds.code2067;
            case 2068: return StringIds.code2068;
            case 2069: return StringIds.code2069;
            case 2070: return StringIds.code2070;
            case 2071: return StringIds.code2071;
            case 2072: return StringIds.code2072;
            case 2073: return StringIds.code2073;
            case 2074: return StringIds.code2074;
            case 2075: return StringIds.code2075;
            case 2076: return StringIds.code2076;
            case 2077: return StringIds.code2077;
            case 2078: return StringIds.code2078;
            case 2079: return StringIds.code2079;
            case 2080: return StringIds.code2080;
            case 2081: return StringIds.code2081;
            case 2082: return StringIds.code2082;
            case 2083: return StringIds.code2083;
            case 2084: return StringIds.code2084;
            case 2085: return StringIds.code2085;
            case 2086: return StringIds.code2086;

            // Block 2101..2128 has no holes.
            case 2101: return StringIds.code2101;
            case 2102: return StringIds.code2102;
            case 2103: return StringIds.code2103;
            case 2104: return StringIds.code2104;
            case 2105: return StringIds.code2105;
            case 2106: return StringIds.code2106;
            case 2107: return StringIds.code2107;
            case 2108: return StringIds.code2108;
            case 2109: return StringIds.code2109;
            case 2110: return StringIds.code2110;
            case 2111: return StringIds.code2111;
            case 2112: return StringIds.code2112;
            case 2113: return StringIds.code2113;
            case 2114: return StringIds.code2114;
            case 2115: return StringIds.code2115;
            case 2116: return StringIds.code2116;
            case 2117: return StringIds.code2117;
            case 2118: return StringIds.code2118;
            case 2119: return StringIds.code2119;
            case 2120: return StringIds.code2120;
            case 2121: return StringIds.code2121;
            case 2122: return StringIds.code2122;
            case 2123: return StringIds.code2123;
            case 2124: return StringIds.code2124;
            case 2125: return StringIds.code2125;
            case 2126: return StringIds.code2126;
            case 2127: return StringIds.code2127;
            case 2128: return StringIds.code2128;

            // Block 2201..2205; 2206 and above in this hundred return -1.
            case 2201: return StringIds.code2201;
            case 2202: return StringIds.code2202;
            case 2203: return StringIds.code2203;
            case 2204: return StringIds.code2204;
            case 2205: return StringIds.code2205;

            // The 2300 block skips 2305. mapCode(2304) returns code2304, mapCode(2305) goes to
            // default and returns -1, and mapCode(2306) returns code2306.
            case 2301: return StringIds.code2301;
            case 2302: return StringIds.code2302;
            case 2303: return StringIds.code2303;
            case 2304: return StringIds.code2304;
            case 2306: return StringIds.code2306;
            case 2307: return StringIds.code2307;

            // Block 2401..2418 has no holes.
            case 2401: return StringIds.code2401;
            case 2402: return StringIds.code2402;
            case 2403: return StringIds.code2403;
            case 2404: return StringIds.code2404;
            case 2405: return StringIds.code2405;
            case 2406: return StringIds.code2406;
            case 2407: return StringIds.code2407;
            case 2408: return StringIds.code2408;
            case 2409: return StringIds.code2409;
            case 2410: return StringIds.code2410;
            case 2411: return StringIds.code2411;
            case 2412: return StringIds.code2412;
            case 2413: return StringIds.code2413;
            case 2414: return StringIds.code2414;
            case 2415: return StringIds.code2415;
            case 2416: return StringIds.code2416;
            case 2417: return StringIds.code2417;
            case 2418: return StringIds.code2418;

            // Block 2501..2509 has no holes.
            case 2501: return StringIds.code2501;
            case 2502: return StringIds.code2502;
            case 2503: return StringIds.code2503;
            case 2504: return StringIds.code2504;
            case 2505: return StringIds.code2505;
            case 2506: return StringIds.code2506;
            case 2507: return StringIds.code2507;
            case 2508: return StringIds.code2508;
            case 2509: return StringIds.code2509;

            // Block 2601..2609 has no holes.
            case 2601: return StringIds.code2601;
            case 2602: return StringIds.code2602;
            case 2603: return StringIds.code2603;
            case 2604: return StringIds.code2604;
            case 2605: return StringIds.code2605;
            case 2606: return StringIds.code2606;
            case 2607: return StringIds.code2607;
            case 2608: return StringIds.code2608;
            case 2609: return StringIds.code2609;

            // The last block, 2701..2718. Any code above 2718 reaches default and returns -1.
            case 2701: return StringIds.code2701;
            case 2702: return StringIds.code2702;
            case 2703: return StringIds.code2703;
            case 2704: return StringIds.code2704;
            case 2705: return StringIds.code2705;
            case 2706: return StringIds.code2706;
            case 2707: return StringIds.code2707;
            case 2708: return StringIds.code2708;
            case 2709: return StringIds.code2709;
            case 2710: return StringIds.code2710;
            case 2711: return StringIds.code2711;
            case 2712: return StringIds.code2712;
            case 2713: return StringIds.code2713;
            case 2714: return StringIds.code2714;
            case 2715: return StringIds.code2715;
            case 2716: return StringIds.code2716;
            case 2717: return StringIds.code2717;
            case 2718: return StringIds.code2718;

            // Every code without an outer label arrives here, including zero, negatives and values
            // past 2718. The checks run in order: the range test, then the single 413 test, then
            // the -1 fallback.
            default:
                // The guard admits only 901..919, which are exactly the nested labels, so a code
                // that passes it returns inside the nested switch. For example, mapCode(912)
                // returns code912. Codes outside the range skip straight to the 413 test.
                if (code >= 901 && code <= 919) {
                    // This nested switch has no default of its own. A code that passed the guard
                    // but matched no label here would continue to the 413 test below. All nineteen
                    // values in the range are listed, so that path is not taken today.
                    switch (code) {
                        case 901: return StringIds.code901;
                        case 902: return StringIds.code902;
                        case 903: return StringIds.code903;
                        case 904: return StringIds.code904;
                        case 905: return StringIds.code905;
                        case 906: return StringIds.code906;
                        case 907: return StringIds.code907;
                        case 908: return StringIds.code908;
                        case 909: return StringIds.code909;
                        case 910: return StringIds.code910;
                        case 911: return StringIds.code911;
                        case 912: return StringIds.code912;
                        case 913: return StringIds.code913;
                        case 914: return StringIds.code914;
                        case 915: return StringIds.code915;
                        case 916: return StringIds.code916;
                        case 917: return StringIds.code917;
                        case 918: return StringIds.code918;
                        case 919: return StringIds.code919;
                    }
                }
                // 413 lies in the 408..416 gap of the outer 400 block, so it arrives here after
                // the range guard has skipped it. A case 413 added to the outer switch would match
                // first, and this line would no longer be reached for that code.
                if (code == 413) return StringIds.code413;
                // Fallback for any code matched nowhere above. mapCode(0), mapCode(-5),
                // mapCode(3000) and mapCode(Integer.MIN_VALUE) all land here.
                return -1;
        }
    }
}
