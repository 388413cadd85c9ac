package app.game.fragment;

/**
 * Resource identifier constants.
 */

@SuppressWarnings({"unused"})
public final class ResourceIds {
    // Each field is a static final int with a constant initializer, so the Java compiler copies
    // the value into every class that reads it. Editing a value here has no effect on callers
    // already compiled against the old one until they are compiled again. Values must be matched
    // by equality only. The names carry no ordering: sorting by name does not sort by value, and
    // the letter-plus-digit suffixes are labels, not indices to compute with. Within one letter
    // the values rise with the suffix, e.g. resIdA 2131296415, resIdA0 2131296575, resIdA1
    // 2131296729, resIdA2 2131296867. That rise is not a fixed step, so no constant can be derived
    // from another by adding an offset. All values sit below Integer.MAX_VALUE (2147483647), so
    // they fit the int type without wrapping.
    public static final int resIdA = 2131296415;
    public static final int resIdA0 = 2131296575;
    public static final int resIdA1 = 2131296729;
    public static final int resIdA2 = 2131296867;
    // Adjacent letters can differ by one, as with resIdA 2131296415 and resIdB 2131296416, but
    // gaps also occur (resIdC 2131296417 to resIdD 2131296427). Do not assume a constant lies
    // between two neighbours or that a range check covers a whole letter run.
    public static final int resIdB = 2131296416;
    public static final int resIdB0 = 2131296576;
    public static final int resIdB1 = 2131296736;
    public static final int resIdB2 = 2131296873;
    public static final int resIdC = 2131296417;
    public static final int resIdC0 = 2131296585;
    public static final int resIdC1 = 2131296737;
    // From resIdC onward, the upper-case letters have no member with the 2 suffix, unlike resIdA,
    // resIdB and the lower-case letters. A lookup built by appending "2" to a name would find no
    // such field here.
    public static final int resIdD = 2131296427;
    public static final int resIdD0 = 2131296586;
    public static final int resIdD1 = 2131296738;
    public static final int resIdE = 2131296442;
    public static final int resIdE0 = 2131296611;
    public static final int resIdE1 = 2131296739;
    public static final int resIdF = 2131296443;
    public static final int resIdF0 = 2131296613;
    public static final int resIdF1 = 2131296740;
    public static final int resIdG = 2131296450;
    public static final int resIdG0 = 2131296620;
    public static final int resIdG1 = 2131296741;
    public static final int resIdH = 2131296451;
    public static final int resIdH0 = 2131296621;
    public static final int resIdH1 = 2131296742;
    public static final int resIdI = 2131296456;
    public static final int resIdI0 = 2131296622;
    public static final int resIdI1 = 2131296743;
    public static final int resIdJ = 2131296457;
    public static final int resIdJ0 = 2131296623;
    public static final int resIdJ1 = 2131296744;
    public static final int resIdK = 2131296458;
    public static final int resIdK0 = 2131296625;
    public static final int resIdK1 = 2131296745;
    public static final int resIdL = 2131296459;
    public static final int resIdL0 = 2131296626;
    public static final int resIdL1 = 2131296746;
    public static final int resIdM = 2131296464;
    public static final int resIdM0 = 2131296627;
    public static final int resIdM1 = 2131296747;
    public static final int resIdN = 2131296465;
    public static final int resIdN0 = 2131296628;
    public static final int resIdN1 = 2131296748;
    public static final int resIdO = 2131296466;
    public static final int resIdO0 = 2131296635;
    public static final int resIdO1 = 2131296749;
    public static final int resIdP = 2131296467;
    public static final int resIdP0 = 2131296636;
    public static final int resIdP1 = 2131296750;
    public static final int resIdQ = 2131296470;
    public static final int resIdQ0 = 2131296637;
    public static final int resIdQ1 = 2131296751;
    public static final int resIdR = 2131296471;
    public static final int resIdR0 = 2131296638;
    public static final int resIdR1 = 2131296752;
    public static final int resIdS = 2131296476;
    public static final int resIdS0 = 2131296639;
    public static final int resIdS1 = 2131296753;
    public static final int resIdT = 2131296480;
    public static final int resIdT0 = 2131296640;
    public static final int resIdT1 = 2131296754;
    public static final int resIdU = 2131296483;
    public static final int resIdU0 = 2131296641;
    public static final int resIdU1 = 2131296755;
    public static final int resIdV = 2131296487;
    public static final int resIdV0 = 2131296642;
    public static final int resIdV1 = 2131296773;
    public static final int resIdW = 2131296489;
    public static final int resIdW0 = 2131296657;
    public static final int resIdW1 = 2131296778;
    public static final int resIdX = 2131296490;
    public static final int resIdX0 = 2131296658;
    public static final int resIdX1 = 2131296797;
    public static final int resIdY = 2131296491;
    public static final int resIdY0 = 2131296659;
    public static final int resIdY1 = 2131296813;
    public static final int resIdZ = 2131296492;
    public static final int resIdZ0 = 2131296662;
    public static final int resIdZ1 = 2131296814;
    // Lower-case names are separate fields from the upper-case ones with the same letter, since
    // Java names are case-sensitive. resIda (2131296304) is smaller than resIdA (2131296415), so
    // lower-case letters do not follow upper-case ones in value.
    public static final int resIda = 2131296304;
    public static final int resIda0 = 2131296493;
    public static final int resIda1 = 2131296663;
    public static final int resIda2 = 2131296815;
    public static final int resIdb = 2131296324;
    public static final int resIdb0 = 2131296501;
    public static final int resIdb1 = 2131296664;
    public static final int resIdb2 = 2131296816;
    public static final int resIdc = 2131296325;
    public static final int resIdc0 = 2131296503;
    public static final int resIdc1 = 2131296665;
    public static final int resIdc2 = 2131296817;
    public static final int resIdd = 2131296326;
    public static final int resIdd0 = 2131296504;
    public static final int resIdd1 = 2131296666;
    public static final int resIdd2 = 2131296818;
    public static final int resIde = 2131296327;
    public static final int resIde0 = 2131296505;
    public static final int resIde1 = 2131296667;
    public static final int resIde2 = 2131296822;
    // The gap of 21 between resIde (2131296327) and resIdf (2131296348) is one of several
    // irregular steps. Treat each value as given rather than computed.
    public static final int resIdf = 2131296348;
    public static final int resIdf0 = 2131296506;
    public static final int resIdf1 = 2131296668;
    public static final int resIdf2 = 2131296823;
    public static final int resIdg = 2131296354;
    public static final int resIdg0 = 2131296508;
    public static final int resIdg1 = 2131296671;
    public static final int resIdg2 = 2131296824;
    public static final int resIdh = 2131296356;
    public static final int resIdh0 = 2131296517;
    public static final int resIdh1 = 2131296672;
    public static final int resIdh2 = 2131296825;
    public static final int resIdi = 2131296364;
    public static final int resIdi0 = 2131296521;
    public static final int resIdi1 = 2131296673;
    public static final int resIdi2 = 2131296826;
    public static final int resIdj = 2131296365;
    public static final int resIdj0 = 2131296523;
    public static final int resIdj1 = 2131296674;
    public static final int resIdj2 = 2131296827;
    public static final int resIdk = 2131296366;
    public static final int resIdk0 = 2131296525;
    public static final int resIdk1 = 2131296678;
    public static final int resIdk2 = 2131296828;
    public static final int resIdl = 2131296369;
    public static final int resIdl0 = 2131296526;
    public static final int resIdl1 = 2131296679;
    public static final int resIdl2 = 2131296831;
    public static final int resIdm = 2131296370;
    public static final int resIdm0 = 2131296532;
    public static final int resIdm1 = 2131296680;
    public static final int resIdm2 = 2131296841;
    public static final int resIdn = 2131296377;
    public static final int resIdn0 = 2131296534;
    public static final int resIdn1 = 2131296681;
    public static final int resIdn2 = 2131296842;
    public static final int resIdo = 2131296378;
    public static final int resIdo0 = 2131296535;
    public static final int resIdo1 = 2131296682;
    public static final int resIdo2 = 2131296843;
    public static final int resIdp = 2131296393;
    public static final int resIdp0 = 2131296536;
    public static final int resIdp1 = 2131296694;
    public static final int resIdp2 = 2131296844;
    public static final int resIdq = 2131296396;
    public static final int resIdq0 = 2131296539;
    public static final int resIdq1 = 2131296696;
    public static final int resIdq2 = 2131296846;
    public static final int resIdr = 2131296397;
    public static final int resIdr0 = 2131296544;
    public static final int resIdr1 = 2131296702;
    public static final int resIdr2 = 2131296858;
    // resIdq, resIdr, resIds and resIdt run consecutively (2131296396 to 2131296399), yet resIdq1
    // and resIdr1 differ by 6. The suffixed series do not keep the spacing of their base letters.
    public static final int resIds = 2131296398;
    public static final int resIds0 = 2131296547;
    public static final int resIds1 = 2131296713;
    public static final int resIds2 = 2131296859;
    public static final int resIdt = 2131296399;
    public static final int resIdt0 = 2131296548;
    public static final int resIdt1 = 2131296714;
    public static final int resIdt2 = 2131296860;
    public static final int resIdu = 2131296402;
    public static final int resIdu0 = 2131296549;
    public static final int resIdu1 = 2131296715;
    public static final int resIdu2 = 2131296861;
    public static final int resIdv = 2131296403;
    public static final int resIdv0 = 2131296550;
    public static final int resIdv1 = 2131296719;
    public static final int resIdv2 = 2131296862;
    public static final int resIdw = 2131296404;
    public static final int resIdw0 = 2131296551;
    public static final int resIdw1 = 2131296720;
    public static final int resIdw2 = 2131296863;
    public static final int resIdx = 2131296407;
    public static final int resIdx0 = 2131296572;
    public static final int resIdx1 = 2131296721;
    public static final int resIdx2 = 2131296864;
    public static final int resIdy = 2131296413;
    public static final int resIdy0 = 2131296573;
    public static final int resIdy1 = 2131296722;
    public static final int resIdy2 = 2131296865;
    public static final int resIdz = 2131296414;
    public static final int resIdz0 = 2131296574;
    public static final int resIdz1 = 2131296724;
    public static final int resIdz2 = 2131296866;
}
