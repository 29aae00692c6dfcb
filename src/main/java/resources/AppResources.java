/*
 * Holds int constants grouped by resource kind (attributes, colors, dimensions, drawables, view
 * ids, one integer, layouts, strings and styles), laid out like an Android generated resource
 * table. Styleable adds int[] arrays of attribute ids and small position constants. Several array
 * entries repeat values declared in Attr, so the two nested classes have to change together. No
 * code runs here; it is a lookup table only.
 */
package resources;

/**
 * Each field is a static final int set to a literal, so javac copies the value into every class
 * that reads it. A changed number here takes effect in those classes only after they are
 * recompiled.
 */
public final class AppResources {

    /**
     * Ids here reappear in the Styleable arrays. attrO and attrP make up styleableArrayA, attrA
     * and attrM close styleableArrayD, and attrB, attrJ, attrK, attrL and attrQ close
     * styleableArrayR.
     */
    public static final class Attr {
        public static final int attrA = 2130903084;
        public static final int attrB = 2130903297;
        /**
         * attrC through attrL are ten consecutive values, 2130903299 to 2130903308. The first
         * seven form styleableArrayJ in order, and the last three sit in styleableArrayR.
         */
        public static final int attrC = 2130903299;
        public static final int attrD = 2130903300;
        public static final int attrE = 2130903301;
        public static final int attrF = 2130903302;
        public static final int attrG = 2130903303;
        public static final int attrH = 2130903304;
        public static final int attrI = 2130903305;
        public static final int attrJ = 2130903306;
        public static final int attrK = 2130903307;
        public static final int attrL = 2130903308;
        public static final int attrM = 2130903355;
        public static final int attrN = 2130903452;
        public static final int attrO = 2130903476;
        public static final int attrP = 2130903493;
        public static final int attrQ = 2130903615;
    }

    public static final class Color {
        public static final int colorA = 2131034139;
        public static final int colorB = 2131034140;
        public static final int colorC = 2131034161;
        public static final int colorD = 2131034162;
        public static final int colorE = 2131034266;
        public static final int colorF = 2131034267;
    }

    /**
     * dimenA through dimenG run consecutively from 2131100405 to 2131100411. dimenH through dimenV
     * are fifteen more consecutive values, 2131100537 to 2131100551.
     */
    public static final class Dimen {
        public static final int dimenA = 2131100405;
        public static final int dimenB = 2131100406;
        public static final int dimenC = 2131100407;
        public static final int dimenD = 2131100408;
        public static final int dimenE = 2131100409;
        public static final int dimenF = 2131100410;
        public static final int dimenG = 2131100411;
        public static final int dimenH = 2131100537;
        public static final int dimenI = 2131100538;
        public static final int dimenJ = 2131100539;
        public static final int dimenK = 2131100540;
        public static final int dimenL = 2131100541;
        public static final int dimenM = 2131100542;
        public static final int dimenN = 2131100543;
        public static final int dimenO = 2131100544;
        public static final int dimenP = 2131100545;
        public static final int dimenQ = 2131100546;
        public static final int dimenR = 2131100547;
        public static final int dimenS = 2131100548;
        public static final int dimenT = 2131100549;
        public static final int dimenU = 2131100550;
        public static final int dimenV = 2131100551;
    }

    /**
     * drawableA through drawableF are six consecutive values ending at 2131165336. drawableG
     * through drawableS are thirteen more, from 2131165372 to 2131165384.
     */
    public static final class Drawable {
        public static final int drawableA = 2131165331;
        public static final int drawableB = 2131165332;
        public static final int drawableC = 2131165333;
        public static final int drawableD = 2131165334;
        public static final int drawableE = 2131165335;
        public static final int drawableF = 2131165336;
        public static final int drawableG = 2131165372;
        public static final int drawableH = 2131165373;
        public static final int drawableI = 2131165374;
        public static final int drawableJ = 2131165375;
        public static final int drawableK = 2131165376;
        public static final int drawableL = 2131165377;
        public static final int drawableM = 2131165378;
        public static final int drawableN = 2131165379;
        public static final int drawableO = 2131165380;
        public static final int drawableP = 2131165381;
        public static final int drawableQ = 2131165382;
        public static final int drawableR = 2131165383;
        public static final int drawableS = 2131165384;
    }

    /**
     * Declaration order is not numeric order. idLowerA to idLowerZ hold the lowest values, 26 in a
     * row from 2131230728 to 2131230753, and idUpperA to idUpperG continue that run from
     * 2131230754 to 2131230760.
     */
    public static final class Id {
        public static final int idUpperA = 2131230754;
        public static final int idUpperB = 2131230755;
        public static final int idUpperC = 2131230756;
        public static final int idUpperD = 2131230757;
        public static final int idUpperE = 2131230758;
        public static final int idUpperF = 2131230759;
        public static final int idUpperG = 2131230760;
        /**
         * From here the values rise with gaps up to idUpperZ at 2131230945. The ids ending in 0
         * begin right after it, with idLowerA0 at 2131230946.
         */
        public static final int idUpperH = 2131230769;
        public static final int idUpperI = 2131230771;
        public static final int idUpperJ = 2131230772;
        public static final int idUpperK = 2131230779;
        public static final int idUpperL = 2131230780;
        public static final int idUpperM = 2131230792;
        public static final int idUpperN = 2131230796;
        public static final int idUpperO = 2131230816;
        public static final int idUpperP = 2131230836;
        public static final int idUpperQ = 2131230843;
        public static final int idUpperR = 2131230857;
        public static final int idUpperS = 2131230870;
        public static final int idUpperT = 2131230873;
        public static final int idUpperU = 2131230874;
        public static final int idUpperV = 2131230900;
        public static final int idUpperW = 2131230902;
        public static final int idUpperX = 2131230911;
        public static final int idUpperY = 2131230912;
        public static final int idUpperZ = 2131230945;
        public static final int idLowerA = 2131230728;
        /**
         * The 0-suffixed names pair letter for letter with the plain lower ids but hold separate
         * values. They stop at idLowerV0, so idLowerW to idLowerZ have no partner.
         */
        public static final int idLowerA0 = 2131230946;
        public static final int idLowerB = 2131230729;
        public static final int idLowerB0 = 2131230947;
        public static final int idLowerC = 2131230730;
        public static final int idLowerC0 = 2131230948;
        public static final int idLowerD = 2131230731;
        public static final int idLowerD0 = 2131230966;
        public static final int idLowerE = 2131230732;
        public static final int idLowerE0 = 2131230967;
        public static final int idLowerF = 2131230733;
        public static final int idLowerF0 = 2131231021;
        public static final int idLowerG = 2131230734;
        public static final int idLowerG0 = 2131231022;
        public static final int idLowerH = 2131230735;
        public static final int idLowerH0 = 2131231023;
        public static final int idLowerI = 2131230736;
        public static final int idLowerI0 = 2131231024;
        public static final int idLowerJ = 2131230737;
        public static final int idLowerJ0 = 2131231025;
        public static final int idLowerK = 2131230738;
        public static final int idLowerK0 = 2131231026;
        public static final int idLowerL = 2131230739;
        public static final int idLowerL0 = 2131231027;
        public static final int idLowerM = 2131230740;
        public static final int idLowerM0 = 2131231028;
        public static final int idLowerN = 2131230741;
        public static final int idLowerN0 = 2131231029;
        public static final int idLowerO = 2131230742;
        public static final int idLowerO0 = 2131231030;
        public static final int idLowerP = 2131230743;
        public static final int idLowerP0 = 2131231031;
        public static final int idLowerQ = 2131230744;
        public static final int idLowerQ0 = 2131231032;
        public static final int idLowerR = 2131230745;
        public static final int idLowerR0 = 2131231033;
        public static final int idLowerS = 2131230746;
        public static final int idLowerS0 = 2131231034;
        public static final int idLowerT = 2131230747;
        public static final int idLowerT0 = 2131231035;
        public static final int idLowerU = 2131230748;
        public static final int idLowerU0 = 2131231047;
        public static final int idLowerV = 2131230749;
        public static final int idLowerV0 = 2131231053;
        public static final int idLowerW = 2131230750;
        public static final int idLowerX = 2131230751;
        public static final int idLowerY = 2131230752;
        public static final int idLowerZ = 2131230753;
    }

    /**
     * Inside AppResources this nested class shadows java.lang.Integer, so code added here that
     * means the boxed type must spell out java.lang.Integer.
     */
    public static final class Integer {
        public static final int integerA = 2131296271;
    }

    public static final class Layout {
        public static final int layoutA = 2131427369;
        public static final int layoutB = 2131427391;
        public static final int layoutC = 2131427392;
        public static final int layoutD = 2131427399;
        public static final int layoutE = 2131427400;
        public static final int layoutF = 2131427407;
        public static final int layoutG = 2131427408;
        public static final int layoutH = 2131427412;
        public static final int layoutI = 2131427413;
    }

    /**
     * stringA to stringG are seven consecutive values, 2131623987 to 2131623993; stringH stands
     * apart.
     */
    public static final class Strings {
        public static final int stringA = 2131623987;
        public static final int stringB = 2131623988;
        public static final int stringC = 2131623989;
        public static final int stringD = 2131623990;
        public static final int stringE = 2131623991;
        public static final int stringF = 2131623992;
        public static final int stringG = 2131623993;
        public static final int stringH = 2131624114;
    }

    public static final class Style {
        public static final int styleA = 2131689753;
        public static final int styleB = 2131689754;
        public static final int styleC = 2131689756;
        public static final int styleD = 2131689759;
        public static final int styleE = 2131689761;
        public static final int styleF = 2131689933;
        public static final int styleG = 2131689934;
    }

    /**
     * Holds int[] arrays of attribute ids and plain ints that are positions within such arrays,
     * which is how TypedArray reads values once obtainStyledAttributes is given an array. A
     * position means something only against the array it is used with. So styleableUpperA and
     * styleableUpperL, both 8, need not name the same attribute.
     */
    public static final class Styleable {
        public static final int styleableUpperA = 8;
        public static final int styleableUpperB = 9;
        /**
         * styleableUpperD through styleableUpperO count 0 to 11: twelve positions, the same number
         * as the entries in styleableArrayC.
         */
        public static final int styleableUpperD = 0;
        public static final int styleableUpperE = 1;
        public static final int styleableUpperF = 2;
        public static final int styleableUpperG = 3;
        public static final int styleableUpperH = 4;
        public static final int styleableUpperI = 5;
        public static final int styleableUpperJ = 6;
        public static final int styleableUpperK = 7;
        public static final int styleableUpperL = 8;
        public static final int styleableUpperM = 9;
        public static final int styleableUpperN = 10;
        public static final int styleableUpperO = 11;
        /**
         * styleableUpperQ and R, like styleableLowerB and C, count 0 to 1, matching the two-entry
         * arrays styleableArrayA and styleableArrayP.
         */
        public static final int styleableUpperQ = 0;
        public static final int styleableUpperR = 1;
        public static final int styleableLowerB = 0;
        public static final int styleableLowerC = 1;
        /**
         * styleableLowerE to styleableLowerI count 0 to 4: five positions, as many as
         * styleableArrayD holds.
         */
        public static final int styleableLowerE = 0;
        public static final int styleableLowerF = 1;
        public static final int styleableLowerG = 2;
        public static final int styleableLowerH = 3;
        public static final int styleableLowerI = 4;
        /**
         * styleableLowerK to styleableLowerQ count 0 to 6: seven positions, as many as
         * styleableArrayJ holds.
         */
        public static final int styleableLowerK = 0;
        public static final int styleableLowerL = 1;
        public static final int styleableLowerM = 2;
        public static final int styleableLowerN = 3;
        public static final int styleableLowerO = 4;
        public static final int styleableLowerP = 5;
        public static final int styleableLowerQ = 6;
        /**
         * styleableLowerS to styleableLowerZ count 0 to 7. With styleableUpperA at 8 and
         * styleableUpperB at 9, the values reach 9, which is the last position of the ten-entry
         * styleableArrayR.
         */
        public static final int styleableLowerS = 0;
        public static final int styleableLowerT = 1;
        public static final int styleableLowerU = 2;
        public static final int styleableLowerV = 3;
        public static final int styleableLowerW = 4;
        public static final int styleableLowerX = 5;
        public static final int styleableLowerY = 6;
        public static final int styleableLowerZ = 7;
        /**
         * Every array lists its ids in ascending order. Positions count from the start of an
         * array, so inserting or moving an entry changes which attribute each later position
         * reads.
         */
        public static final int[] styleableArrayA = {
            2130903476, 2130903493
        };
        /**
         * The first three values match no constant in Attr; the last two equal attrA and attrM.
         */
        public static final int[] styleableArrayD = {
            16843173, 16843551, 16844359, 2130903084, 2130903355
        };
        /**
         * Exactly attrC through attrI, in the order Attr declares them.
         */
        public static final int[] styleableArrayJ = {
            2130903299, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305
        };
        /**
         * The first five values match no Attr constant. The rest are attrB, attrJ, attrK, attrL
         * and attrQ, still in ascending order.
         */
        public static final int[] styleableArrayR = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903297, 2130903306, 2130903307,
            2130903308, 2130903615
        };
        /**
         * None of its twelve values appears in Attr.
         */
        public static final int[] styleableArrayC = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
        };
        /**
         * Its first value, 16843173, also opens styleableArrayD, so one attribute id can appear in
         * several arrays, each with its own positions.
         */
        public static final int[] styleableArrayP = {
            16843173, 16844052
        };
    }
}
